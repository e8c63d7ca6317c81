package paymentkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PaymentStringKeys {
    private PaymentStringKeys() {
    }

    public static String getBillingMethodKey() {
        return "paymentType";
    }

    public static String getAccountKey() {
        return "Account";
    }

    public static String getMultiplePaymentScreenType() {
        return "Cash";
    }

    public static String getCardSuffixValueKey() {
        return "creditCardSuffixValue";
    }
}
