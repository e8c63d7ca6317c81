package keytext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyStrings {
    private KeyStrings() {
    }

    public static String getOrderSummaryLabel() {
        return "Order Summary Below";
    }

    public static String getDeleteTipLabel() {
        return "Delete tip";
    }

    public static String getSelectedCardKey() {
        return "selected_card";
    }

    public static String getTipJsonKey() {
        return "amount";
    }

    public static String getTipLogMessagePrefix() {
        return "Tip: ";
    }
}
