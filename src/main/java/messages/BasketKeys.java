package messages;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String descriptionLabelSeparator() {
        return " ";
    }

    public static String itemLogPrefix() {
        return "Item: ";
    }

    public static String openDiningLogMessage() {
        return "OpenDining basket item";
    }

    public static String productLogPrefix() {
        return "Basket product: ";
    }

    public static String viewMorePricePrefix() {
        return "$";
    }
}
