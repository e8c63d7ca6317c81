package resources;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String initialCount() {
        return "0";
    }

    public static String layoutInflaterService() {
        return "layout_inflater";
    }

    public static String printedCardNumberKey() {
        return "printedCardNumber";
    }

    public static String usernameHint() {
        return "Username";
    }
}
