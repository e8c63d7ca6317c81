package phrasebook;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class Phrasebook {
    private Phrasebook() {
    }

    public static String caloriePrefix() {
        return "";
    }

    public static String checkedValue() {
        return "true";
    }

    public static String customTextDefault() {
        return "Customize";
    }

    public static String customTextSuffix() {
        return " ";
    }
}
