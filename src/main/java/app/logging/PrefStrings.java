package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefStrings {
    private PrefStrings() {
    }

    public static String cateringItemRequestKey() {
        return "catering_item_request";
    }

    public static String checkedValue() {
        return "true";
    }

    public static String selectedValue() {
        return "true";
    }
}
