/*
 * Holds fixed key names, error codes and a user-facing error sentence for payment and submit
 * handling; each static accessor returns one literal, and clientSecretKey and
 * oloAccessTokenSecretKey return identical text, so either reads the same map or JSON entry.
 */
package messages;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MessageTable {
    private MessageTable() {
    }

    public static String clientSecretKey() {
        return "client_secret";
    }

    public static String errorCodeKey() {
        return "errorCode";
    }

    public static String oloAccessTokenSecretKey() {
        return "client_secret";
    }

    public static String oloErrorMessageKey() {
        return "errorMessage";
    }

    /**
     * A single colon, so splitting "a:b" on it yields two parts, "a" and "b".
     */
    public static String oloFirstSeparator() {
        return ":";
    }

    public static String oloMerchantIdKey() {
        return "merchantId";
    }

    public static String rechargeSuccessValue() {
        return "success";
    }

    public static String submitDeclineAltCode() {
        return "invalid_merchant";
    }

    public static String submitErrorCode() {
        return "server_error";
    }

    public static String submitFailureCode() {
        return "not_available_for_merchant";
    }

    public static String submitRefusalMessage() {
        return "An error has occurred. Please ask your server for assistance.";
    }

    public static String yKey() {
        return "y";
    }
}
