package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SelectionLabels {
    private SelectionLabels() {
    }

    public static String getSelectedSuffix() {
        return " selected";
    }
}
