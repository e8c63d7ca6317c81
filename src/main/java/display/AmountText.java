package display;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AmountText {
    private AmountText() {
    }

    public static String prefix() {
        return "$";
    }
}
