/*
 * Provides fixed literals for location permissions, store list parsing and order modes; the
 * accessors keep no state.
 */
package stringguard;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class GuardStrings {
    private GuardStrings() {
    }

    /**
     * Android's coarse location permission name, the same text as
     * AppStringKeys.secondLocationPermission.
     */
    public static String locationPermissionSecondary() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String responseArrayKey() {
        return "restaurants";
    }

    public static String orderModeParamKey() {
        return "deliverymode";
    }

    /**
     * Lowercase pickup, equal to StringTable.getDeliveryModeOne.
     */
    public static String firstOrderMode() {
        return "pickup";
    }

    public static String vendorErrorMessage() {
        return "This store is not available for online ordering.";
    }

    public static String mmFlagKey() {
        return "isMMEnabled";
    }
}
