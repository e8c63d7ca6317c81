/*
 * Hands out fixed string keys through static accessors. Each call returns the same literal, and
 * the private constructor keeps the class from being instantiated.
 */
package extras;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    /**
     * The key text differs from the accessor name here, as with paddingKey and minimumPriceKey, so
     * trace uses by the literal, not only by the method name.
     */
    public static String iconSizeKey() {
        return "screenwidth";
    }

    public static String paddingKey() {
        return "topbottomspace";
    }

    public static String usernameKey() {
        return "username";
    }

    public static String descriptionKey() {
        return "MenuDescription";
    }

    public static String minimumPriceKey() {
        return "itemprice";
    }

    public static String positionKey() {
        return "itemPositiontoDelete";
    }

    public static String sideDrawerLocationEnableKey() {
        return "isSideDrawerLocationEnable";
    }

    public static String basketTransferForMmKey() {
        return "isBasketTransferForMM";
    }
}
