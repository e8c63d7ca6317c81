/*
 * Accessibility labels, a key, a delivery mode value and a log prefix, each returned as a constant
 * literal.
 */
package screentext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    /**
     * The trailing space lets a screen name follow, so this + "Menu" gives "Double tap to go back
     * to Menu".
     */
    public static String getPreviousScreenPrefix() {
        return "Double tap to go back to ";
    }

    public static String getCardTypeLabel() {
        return "Card type";
    }

    public static String getPlaceOrderLabel() {
        return "Place order button";
    }

    public static String getDisclaimersKey() {
        return "disclaimers";
    }

    public static String getDeliveryModeValue() {
        return "dispatch";
    }

    /**
     * The trailing space separates the amount, so this + "2.50" gives "Tip value: 2.50".
     */
    public static String getTipLogPrefix() {
        return "Tip value: ";
    }
}
