package servicekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceTypeKeys {
    private ServiceTypeKeys() {
    }

    public static String serviceTypeKey() {
        return "selected_order_service_type";
    }
}
