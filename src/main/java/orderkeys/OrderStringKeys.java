package orderkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderStringKeys {
    private OrderStringKeys() {
    }

    public static String getCreditCardDetailsKey() {
        return "NewCreditCardDetails";
    }

    public static String getPayableTotalKey() {
        return "payableTotal";
    }

    public static String getMultiplePaymentDetailsKey() {
        return "multiplePaymentDetails";
    }

    public static String getSignedInPrefix() {
        return "isSignedIn: ";
    }
}
