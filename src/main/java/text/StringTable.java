package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String customFieldParseErrorMessage() {
        return "Unable to parse custom field number";
    }

    public static String customFieldPrefix() {
        return "custom";
    }

    public static String perksFieldName() {
        return "perks";
    }

    public static String perksLogTag() {
        return "Perks";
    }
}
