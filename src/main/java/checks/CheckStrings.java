package checks;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CheckStrings {
    private CheckStrings() {
    }

    public static String alertButtonText() {
        return "OK";
    }

    public static String americanImageCardType() {
        return "AMEX";
    }

    public static String amountFormat() {
        return "%.2f";
    }

    public static String defaultAmountText() {
        return "0.00";
    }

    public static String initialTipAmount() {
        return "0.00";
    }

    public static String jcbImageCardType() {
        return "JCB";
    }
}
