package headerkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class HeaderStringKeys {
    private HeaderStringKeys() {
    }

    public static String fixedTextInputType() {
        return "fixedtext";
    }

    public static String htmlColorPrefix() {
        return "<font color='";
    }

    public static String htmlMaxSelectionsSeparator() {
        return "</font> items, selections up to <font color='";
    }
}
