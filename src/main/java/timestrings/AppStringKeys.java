package timestrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String asapMarker() {
        return "ASAP";
    }

    public static String checkBoxTagLogTag() {
        return "CheckBoxTag";
    }

    public static String dateValidLogPrefix() {
        return "isDateValid: ";
    }

    public static String whenAsapValue() {
        return "ASAP";
    }

    public static String laterTimePrefKey() {
        return "timeMode";
    }
}
