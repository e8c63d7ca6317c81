package screentext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ScreenStrings {
    private ScreenStrings() {
    }

    public static String amountFormat() {
        return "%.2f";
    }

    public static String titleExtraKey() {
        return "title";
    }
}
