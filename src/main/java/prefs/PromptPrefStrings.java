package prefs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PromptPrefStrings {
    private PromptPrefStrings() {
    }

    public static String promptKey() {
        return "yes_bottom";
    }

    public static String promptValue() {
        return "EditUserProfile";
    }
}
