/*
 * Provides basket, payment and card-scan field keys and log labels. The simple name BasketKeys
 * also exists in app.extras and app.fields, so imports must name this package.
 */
package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String basketIdLogPrefix() {
        return "Basket id: ";
    }

    public static String payableTotalKey() {
        return "payableTotal";
    }

    public static String scanResultLogPrefix() {
        return "Scan result: ";
    }

    public static String expiryLabel() {
        return "Expiration Date: ";
    }

    /**
     * Joins month and year, so an expiry is shown as MM/YY when the two parts are concatenated
     * around it.
     */
    public static String expirySeparator() {
        return "/";
    }

    public static String cardNumberKey() {
        return "cardnumber";
    }

    public static String saveOnFileKey() {
        return "saveonfile";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String giftCardSuffixKey() {
        return "giftCardSuffixValue";
    }
}
