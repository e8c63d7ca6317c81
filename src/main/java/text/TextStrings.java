package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextStrings {
    private TextStrings() {
    }

    public static String cateringPricePrefix() {
        return "$";
    }

    public static String excludedRecipientType() {
        return "OrderPlacedActivity";
    }

    public static String labelQuantitySeparator() {
        return " ";
    }

    public static String mmProviderLogMessage() {
        return "MM basket item";
    }

    public static String quantitySeparator() {
        return " x ";
    }

    public static String viewMoreLogTag() {
        return "Jalvivio";
    }
}
