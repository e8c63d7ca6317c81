package vocabulary;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class Vocabulary {
    private Vocabulary() {
    }

    public static String checkedValue() {
        return "true";
    }

    public static String itemSeparator() {
        return ", ";
    }

    public static String selectedValue() {
        return "true";
    }

    public static String tagOptionName() {
        return "Half";
    }
}
