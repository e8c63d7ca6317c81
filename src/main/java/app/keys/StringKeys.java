package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringKeys {
    private StringKeys() {
    }

    public static String cardTypeValue() {
        return "creditcard";
    }

    public static String logTag() {
        return "PlaceOrderActivity";
    }
}
