/*
 * Holds a non-instantiable class whose static methods each return one fixed label or log string.
 */
package apptext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    /**
     * Ends in a space, so an appended action such as getAddTipLabel reads "Double tap to Add tip";
     * same text as BasketKeys.doubleTapAdaPrefix.
     */
    public static String getHomeNavigationPrefix() {
        return "Double tap to ";
    }

    public static String getDeliveryInstructionLabel() {
        return "Delivery instructions";
    }

    public static String getAddTipLabel() {
        return "Add tip";
    }

    public static String getDeliveryInfoLabel() {
        return "Delivery information";
    }

    public static String getInfoLabel() {
        return "Information";
    }

    public static String getSelectedCardLogPrefix() {
        return "Selected card: ";
    }

    public static String getNotFromPaymentLog() {
        return "Not from payment";
    }

    public static String getNoTipCalcLog() {
        return "No tip calculation";
    }
}
