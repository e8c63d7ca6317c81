/*
 * A static holder of key names for account, transaction and total fields; a private constructor
 * blocks instances. Each accessor returns one fixed literal, and none relies on another.
 */
package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextKeys {
    private TextKeys() {
    }

    public static String companyNameKey() {
        return "companyName";
    }

    public static String descriptionKey() {
        return "description";
    }

    public static String discountTotalKey() {
        return "discountTotal";
    }

    public static String emailKey() {
        return "email";
    }

    public static String firstNameKey() {
        return "firstName";
    }

    /**
     * An uppercase value rather than a key, unlike the other accessors here.
     */
    public static String loyaltyCardTypeValue() {
        return "LOYALTY_CARD";
    }

    public static String mobilePhoneKey() {
        return "mobilePhone";
    }

    public static String nameKey() {
        return "name";
    }

    public static String passwordHintAnswerKey() {
        return "passwordHintAnswer";
    }

    public static String phoneKey() {
        return "phone";
    }

    public static String questionsKey() {
        return "questions";
    }

    /**
     * Equals the OAuth 2.0 refresh token parameter name.
     */
    public static String refreshTokenKey() {
        return "refresh_token";
    }

    public static String serviceChargeTotalKey() {
        return "serviceChargeTotal";
    }

    public static String tenderTotalKey() {
        return "tenderTotal";
    }

    public static String titleKey() {
        return "title";
    }

    /**
     * Returns "transactions", a plural key unlike the method name.
     */
    public static String transactionHistoryKey() {
        return "transactions";
    }

    public static String typeKey() {
        return "type";
    }

    public static String usernameKey() {
        return "username";
    }
}
