package config;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ApiConfig {
    private ApiConfig() {
    }

    public static String getServiceParameter() {
        return "PaymentCategoryViewModel";
    }
}
