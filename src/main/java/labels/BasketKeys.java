package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String countryFieldNext() {
        return ", Country";
    }

    public static String heightLabel() {
        return " height: ";
    }

    public static String priceLabelPrefix() {
        return "Redeem ";
    }
}
