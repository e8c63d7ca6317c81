/*
 * Supplies fixed log tags, preference keys and labels as string literals; nothing is stored or
 * computed.
 */
package statictext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StaticText {
    private StaticText() {
    }

    /**
     * Returns the same text as SignInStrings.bottomSheetLogTag, so either accessor yields an equal
     * tag.
     */
    public static String bottomSheetLogTag() {
        return "BottomSheet";
    }

    /**
     * The key is all lowercase isguest, and key matching is case-sensitive.
     */
    public static String devPrefKey() {
        return "isguest";
    }

    public static String errorMessageKey() {
        return "error";
    }

    public static String facebookFlagPrefKey() {
        return "fromfb";
    }

    public static String logMessage() {
        return "Login button clicked";
    }

    public static String logTag() {
        return "SignInSignUpActivityDesign1";
    }

    public static String loginLabel() {
        return "Login or Sign up";
    }

    public static String startOrderLabel() {
        return "Start Order";
    }
}
