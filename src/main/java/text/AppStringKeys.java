/*
 * A static holder of request field names, auth values, custom-field names and display separators;
 * a private constructor blocks instances. Each accessor returns one fixed literal, with no state
 * shared between them.
 */
package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    /**
     * Equals the OAuth 2.0 client secret parameter name.
     */
    public static String clientSecretKey() {
        return "client_secret";
    }

    /**
     * "custom" plus a number gives a field name, for example "custom" + 4 gives "custom4", the
     * value of fourthCustomField.
     */
    public static String customFieldPrefix() {
        return "custom";
    }

    public static String editAuthMode() {
        return "oauth";
    }

    public static String editAuthModeKey() {
        return "authentication";
    }

    public static String editConflictingFieldsKey() {
        return "conflictingFields";
    }

    public static String editErrorsByFieldKey() {
        return "errorsByField";
    }

    public static String editTemplateCodeKey() {
        return "cardTemplateCode";
    }

    public static String fourthCustomField() {
        return "custom4";
    }

    /**
     * getLabelSeparator and tabSuffix both return a single space.
     */
    public static String getLabelSeparator() {
        return " ";
    }

    /**
     * The leading space keeps the link text apart from the text it follows.
     */
    public static String getLinkSuffix() {
        return " View more";
    }

    public static String integrationIdKey() {
        return "identifier";
    }

    public static String integrationSecretKey() {
        return "secret";
    }

    public static String locationsKey() {
        return "locations";
    }

    public static String logTag() {
        return "JalvivioAPIImpl";
    }

    public static String perksField() {
        return "perks";
    }

    public static String storeLocationProvider() {
        return "store";
    }

    public static String tabSuffix() {
        return " ";
    }

    public static String userFieldsKey() {
        return "setUserFields";
    }
}
