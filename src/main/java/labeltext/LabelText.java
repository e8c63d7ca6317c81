package labeltext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LabelText {
    private LabelText() {
    }

    public static String disabledLabelInfix() {
        return " ";
    }
}
