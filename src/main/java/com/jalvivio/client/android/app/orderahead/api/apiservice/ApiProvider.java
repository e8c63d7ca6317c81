package com.jalvivio.client.android.app.orderahead.api.apiservice;

/**
 * Which ordering back end the order-ahead screens talk to. One provider is current at a time; it
 * starts as OlO. The three flags mirror the current provider and change with it.
 */
public class ApiProvider {

    /**
     * toString() gives the names the parsers compare provider strings with ("OlO", "MM",
     * "OPENDINING").
     */
    public enum Provider {
        OlO, MM, OPENDINING
    }

    private static final ApiProvider INSTANCE = new ApiProvider();

    private static Provider currentProvider = Provider.OlO;

    public static boolean isOlOEnabled = true;
    public static boolean isMMEnabled = false;
    public static boolean isOpenDining = false;

    private ApiProvider() {
    }

    public static ApiProvider getInstance() {
        return INSTANCE;
    }

    public static Provider getApiCurrentProvider() {
        return currentProvider;
    }

    public static void setApiCurrentProvider(Provider provider) {
        currentProvider = provider;
        isOlOEnabled = provider == Provider.OlO;
        isMMEnabled = provider == Provider.MM;
        isOpenDining = provider == Provider.OPENDINING;
    }

    public static boolean isMMProvider() {
        return currentProvider == Provider.MM;
    }

    public static boolean isOpenDiningProvider() {
        return currentProvider == Provider.OPENDINING;
    }
}
