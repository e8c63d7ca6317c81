package requestkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String productIdKey() {
        return "productid";
    }

    public static String menuItemIdKey() {
        return "options";
    }

    public static String recipientKey() {
        return "recipient";
    }
}
