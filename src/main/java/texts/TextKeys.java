package texts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextKeys {
    private TextKeys() {
    }

    public static String customPrefix() {
        return "custom";
    }

    public static String customQuestionLogTag() {
        return "CustomQuestions";
    }

    public static String locationPrefKey() {
        return "location_service";
    }

    public static String locationServiceName() {
        return "location";
    }

    public static String perkSeparator() {
        return ":";
    }

    public static String positiveButtonText() {
        return "Yes";
    }
}
