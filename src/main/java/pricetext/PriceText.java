package pricetext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PriceText {
    private PriceText() {
    }

    public static String separator() {
        return ".";
    }
}
