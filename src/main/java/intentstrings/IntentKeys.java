package intentstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class IntentKeys {
    private IntentKeys() {
    }

    public static String itemNumberToDeleteExtra() {
        return "itemPositiontoDelete";
    }

    public static String resetItemOloExtra() {
        return "resetitem";
    }

    public static String productQuantityExtra() {
        return "productQuantity";
    }

    public static String optionGroupsKeyExtra() {
        return "optionGroupEdit";
    }

    public static String storeKey() {
        return "Store";
    }
}
