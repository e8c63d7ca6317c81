/*
 * Returns fixed vehicle field labels, an order type, and the permission, service and provider
 * names used for location lookup, one literal per static method.
 */
package locationkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LocationStrings {
    private LocationStrings() {
    }

    public static String vehicleMakeLabel() {
        return "make";
    }

    /**
     * Same text as colorCustomFieldLabel(); each method keeps its own literal.
     */
    public static String vehicleColorLabel() {
        return "color";
    }

    public static String menuOnlyOrderType() {
        return "Pick Up";
    }

    public static String modelCustomFieldLabel() {
        return "model";
    }

    public static String colorCustomFieldLabel() {
        return "color";
    }

    /**
     * Full Android permission name for fine location, in the form permission checks and requests
     * take it.
     */
    public static String primaryPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String locationServiceName() {
        return "location";
    }

    /**
     * gps here and network below equal the provider names Android's LocationManager defines.
     */
    public static String primaryLocationProvider() {
        return "gps";
    }

    public static String secondaryLocationProvider() {
        return "network";
    }
}
