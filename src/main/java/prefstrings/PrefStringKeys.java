/*
 * Preference keys, a system service name, an intent value and a log tag used around ordering; each
 * accessor returns one fixed literal.
 */
package prefstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefStringKeys {
    private PrefStringKeys() {
    }

    public static String distributionTypeWriteKey() {
        return "distributionType";
    }

    /**
     * Matches the platform's Context.LAYOUT_INFLATER_SERVICE value, so passing it to
     * getSystemService yields a LayoutInflater.
     */
    public static String layoutInflaterServiceName() {
        return "layout_inflater";
    }

    public static String pickupOrDeliveryFlagKey() {
        return "pickuptimevalue";
    }

    public static String menuIntentNameValue() {
        return "Demo Vendor";
    }

    /**
     * Keys that share the "catering_" start are still distinct, because keys match only on the
     * whole text.
     */
    public static String resetFlagKey() {
        return "catering_add_more_clicked";
    }

    public static String addProductLogTag() {
        return "Result";
    }

    public static String addedItemRequestKey() {
        return "catering_item_request";
    }

    public static String cityKey() {
        return "addressCity";
    }
}
