package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SharedKeys {
    private SharedKeys() {
    }

    public static String billingTag() {
        return "billings_schemes_tag";
    }

    public static String cateringChannelName() {
        return "Catering";
    }

    public static String idsKey() {
        return "ids";
    }

    public static String itemsKey() {
        return "items";
    }

    public static String storeExtraKey() {
        return "Store";
    }
}
