package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceNames {
    private PreferenceNames() {
    }

    public static String deliveryPrefName() {
        return "isDeliverySelected";
    }
}
