package constantkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ConstantKeys {
    private ConstantKeys() {
    }

    public static String availabilityTrailingTextKey() {
        return "enddate";
    }

    public static String billingCardSuffixKey() {
        return "cardsuffix";
    }

    public static String canCheckBalanceKey() {
        return "cancheckbalance";
    }

    public static String categoryIdKey() {
        return "id";
    }

    public static String cityKey() {
        return "city";
    }

    public static String imagesKey() {
        return "images";
    }

    public static String zipCodeKey() {
        return "zipcode";
    }
}
