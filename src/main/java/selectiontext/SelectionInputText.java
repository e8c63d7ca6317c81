package selectiontext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SelectionInputText {
    private SelectionInputText() {
    }

    public static String selectionInputType() {
        return "checkbox";
    }
}
