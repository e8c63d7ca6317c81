package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class DialogLabels {
    private DialogLabels() {
    }

    public static String positiveButtonLabel() {
        return "OK";
    }
}
