/*
 * Screen strings: a permission name, sheet titles, labels and keys for order service and
 * addresses, each returned as a fixed literal.
 */
package screenstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ScreenStringKeys {
    private ScreenStringKeys() {
    }

    /**
     * The full platform permission name for coarse location, in the form the Android permission
     * APIs expect.
     */
    public static String secondPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String serviceChannelIdWriteKey() {
        return "serviceChannelId";
    }

    public static String pickupTimeSheetTitle() {
        return "Select Pickup Time";
    }

    public static String stateSheetTitle() {
        return "Select State";
    }

    /**
     * Same text as servicekeys.ServiceTypeKeys.serviceTypeKey, so both accessors name one entry.
     */
    public static String menuSelectionKey() {
        return "selected_order_service_type";
    }

    /**
     * Lowercase "store" equals PhraseStrings.basketStoreExtraKey but not the capitalised "Store"
     * of placeOrderStoreExtraKey.
     */
    public static String menuIntentNameKey() {
        return "store";
    }

    public static String secondItemLabel() {
        return "Delivery";
    }

    public static String otherAddressKey() {
        return "addressLine2";
    }
}
