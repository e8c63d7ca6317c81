/*
 * Returns login, tab, error-code and log strings from static methods. Each method returns a
 * constant literal, and nothing is stored between calls.
 */
package texts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String authenticateMode() {
        return "enableFinger";
    }

    public static String confirmedActionTag() {
        return "1";
    }

    public static String emailExtra() {
        return "email";
    }

    public static String fallbackErrorKey() {
        return "errorMessage";
    }

    public static String favoriteIdKey() {
        return "faveid";
    }

    public static String favoritesTabSuffix() {
        return " Favorites tab";
    }

    public static String fingerprintClickTag() {
        return "FingerprintLogin";
    }

    /**
     * This code and moreAuthRequiredError are matched as exact text. Any change in case or in the
     * underscores stops a comparison against them from matching.
     */
    public static String invalidInputError() {
        return "invalid_request";
    }

    public static String loginTypeKey() {
        return "SignInSignUp";
    }

    public static String loginTypeValue() {
        return "SignIn";
    }

    public static String moreAuthRequiredError() {
        return "insufficient_information_to_authenticate";
    }

    public static String qrTitle() {
        return "Text";
    }

    public static String responseLogPrefix() {
        return "onRepoResponse: ";
    }

    public static String responseLogTag() {
        return "LoginActivityDesign1";
    }

    public static String tierLabelMarker() {
        return "UNREG'D";
    }

    /**
     * Joined with a tab name, "Double tap to select " + "Rewards" gives "Double tap to select
     * Rewards". The trailing space is what separates the two words.
     */
    public static String unselectedTabPrefix() {
        return "Double tap to select ";
    }
}
