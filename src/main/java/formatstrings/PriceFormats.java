package formatstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PriceFormats {
    private PriceFormats() {
    }

    public static String priceFormat() {
        return "%.2f";
    }
}
