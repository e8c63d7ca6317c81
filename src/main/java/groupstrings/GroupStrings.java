package groupstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class GroupStrings {
    private GroupStrings() {
    }

    public static String errorTag() {
        return "ToastSubModifierMenuActivity";
    }

    public static String groupDescriptionKey() {
        return "Customize";
    }

    public static String regexKey() {
        return "\\s";
    }

    public static String uncheckedValue() {
        return "false";
    }
}
