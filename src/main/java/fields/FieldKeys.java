/*
 * Returns fixed field keys through static accessors. The private constructor blocks instantiation,
 * so every member is reached statically.
 */
package fields;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FieldKeys {
    private FieldKeys() {
    }

    /**
     * accessTokenKey and expiresInKey use snake_case while the other keys here are camelCase, so a
     * change to one naming style must not be applied to these two.
     */
    public static String accessTokenKey() {
        return "access_token";
    }

    public static String anniversaryDateKey() {
        return "anniversaryDate";
    }

    public static String custom2Key() {
        return "custom2";
    }

    public static String custom6Key() {
        return "custom6";
    }

    public static String emailVerifiedKey() {
        return "emailVerified";
    }

    public static String expiresInKey() {
        return "expires_in";
    }

    public static String passwordKey() {
        return "password";
    }

    public static String salutationKey() {
        return "salutation";
    }

    public static String startDateTimeKey() {
        return "startDateTime";
    }

    public static String subTotalKey() {
        return "subTotal";
    }

    public static String textCampaignOptInKey() {
        return "textCampaignOptIn";
    }

    public static String tipTotalKey() {
        return "tipTotal";
    }
}
