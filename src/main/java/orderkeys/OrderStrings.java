package orderkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderStrings {
    private OrderStrings() {
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String productIdKey() {
        return "productid";
    }

    public static String modifierAdapterTag() {
        return "modifier";
    }

    public static String optionalPrefix() {
        return "(Optional) ";
    }
}
