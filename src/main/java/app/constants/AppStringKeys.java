/*
 * Supplies fixed payment and card-scan key strings through static accessors. Each is a method call
 * rather than a constant field, so its result cannot be a switch case label or an annotation
 * value.
 */
package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String multiplePaymentDetailsKey() {
        return "multiplePaymentDetails";
    }

    public static String balanceAmountKey() {
        return "balanceAmount";
    }

    public static String creditCardSuffixKey() {
        return "creditCardSuffixValue";
    }

    public static String scanOptionKey() {
        // Returns the requireExpiry extra name, whatever the method is called. The namespaced
        // string must match, character for character, the key the receiving side reads.
        return "io.card.payment.requireExpiry";
    }

    public static String extraScanOptionKey() {
        return "io.card.payment.requireCVV";
    }

    public static String scanResultKey() {
        return "io.card.payment.scanResult";
    }

    public static String cardNumberLabel() {
        return "Card Number: ";
    }

    public static String scanLogTag() {
        return "CardIO";
    }

    public static String cvvLabel() {
        return "CVV Length: ";
    }

    public static String expiryMonthKey() {
        return "expirymonth";
    }
}
