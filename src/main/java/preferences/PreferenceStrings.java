package preferences;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceStrings {
    private PreferenceStrings() {
    }

    public static String editFlagKey() {
        return "editAddress";
    }

    public static String orderTypeValue() {
        return "takeout";
    }

    public static String addressListKey() {
        return "DeliveryAddress";
    }
}
