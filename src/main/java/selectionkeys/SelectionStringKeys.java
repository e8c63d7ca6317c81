package selectionkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SelectionStringKeys {
    private SelectionStringKeys() {
    }

    public static String htmlSelectionsSuffix() {
        return " selections</font>";
    }

    public static String seekBarMinimumText() {
        return "0";
    }

    public static String selectionInputType() {
        return "selection";
    }
}
