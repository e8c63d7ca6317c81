package cards;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CardStrings {
    private CardStrings() {
    }

    public static String getPaymentTypeKey() {
        return "billingmethod";
    }

    public static String getCardNumberKey() {
        return "cardnumber";
    }

    public static String getAccountPaymentType() {
        return "billingaccount";
    }

    public static String getCvvKey() {
        return "cvv";
    }

    public static String getLogTag() {
        return "PlaceOrderActivity";
    }
}
