/*
 * Holds string constants for tip and basket handling behind static accessors; the private
 * constructor allows no instances.
 */
package baskettext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String getOrderContentsLabel() {
        return "Order Content Below";
    }

    public static String getAddTipLabel() {
        return "Add tip";
    }

    public static String getPreferencesName() {
        return "Pref";
    }

    /**
     * Zero tip as text with two decimals, unlike getNoTipValue, which is a bare 0, so the two
     * differ under equals.
     */
    public static String getZeroTip() {
        return "0.00";
    }

    public static String getTipLogTag() {
        return "Tip";
    }

    public static String getBasketIdPrefKey() {
        return "BasketID";
    }

    public static String getNoTipValue() {
        return "0";
    }

    public static String getTipRequestValue() {
        return "amount";
    }
}
