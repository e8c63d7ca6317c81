/*
 * Returns constant result values, request keys and a location provider name through static
 * accessors. Some pairs return equal text, such as the two account-field keys and the two
 * created-card results, yet each is its own literal.
 */
package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    public static String accountFieldsKey() {
        return "setAccountFields";
    }

    /**
     * "gps" equals Android's LocationManager.GPS_PROVIDER name.
     */
    public static String currentLocationProvider() {
        return "gps";
    }

    public static String editAccountFieldsKey() {
        return "setAccountFields";
    }

    public static String editAlternateSuccessResult() {
        return "cardCreatedSuccess";
    }

    public static String editIntegrationKey() {
        return "integrationIdentifier";
    }

    public static String editSuccessResult() {
        return "success";
    }

    public static String locationsSuccessResult() {
        return "failure";
    }

    public static String merchantIdKey() {
        return "merchantId";
    }

    public static String registerAlternateSuccessResult() {
        return "cardCreatedSuccess";
    }

    public static String templateCodeKey() {
        return "cardTemplateCode";
    }
}
