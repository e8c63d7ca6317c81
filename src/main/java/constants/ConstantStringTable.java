package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ConstantStringTable {
    private ConstantStringTable() {
    }

    public static String guestPromoKey() {
        return "auto-apply-reward-code";
    }

    public static String itemPricePrefKey() {
        return "ItemPrice";
    }
}
