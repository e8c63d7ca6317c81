package format;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FormatTable {
    private FormatTable() {
    }

    public static String getExplanationSuffix() {
        return ")";
    }

    public static String getMinCountPrefix() {
        return "Min ";
    }

    public static String getPriceSuffix() {
        return ")";
    }

    public static String getSelectedFlagValue() {
        return "true";
    }

    public static String getUnsetSelectsValue() {
        return "null";
    }
}
