package payment;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PaymentStrings {
    private PaymentStrings() {
    }

    public static String getExpirationSeparator() {
        return "/";
    }

    public static String getZipKey() {
        return "zip";
    }

    public static String getNoPaymentType() {
        return "cash";
    }

    public static String getCardSchemeName() {
        return "Credit Card";
    }
}
