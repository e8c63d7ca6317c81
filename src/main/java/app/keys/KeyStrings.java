/*
 * Provides basket-screen intent extra keys, preference keys, log text and user-facing basket
 * messages through static accessors.
 */
package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyStrings {
    private KeyStrings() {
    }

    public static String showStoreInfoExtraKey() {
        return "showStoreInfo";
    }

    public static String orderTypeLogTag() {
        return "BasketActivity";
    }

    public static String timeSelectionLogMessage() {
        return "Showing ASAP or later sheet";
    }

    /**
     * Returns the same literal "basket" as MiscKeys.basketExtraKey. An extra written with one
     * accessor and read with the other only matches while both stay equal.
     */
    public static String basketExtraKey() {
        return "basket";
    }

    public static String basketIdExtraKey() {
        // Extras keys are case-sensitive, so "BasketID" differs from "basketId".
        return "BasketID";
    }

    public static String addMoreItemsPrefKey() {
        return "catering_add_more_clicked";
    }

    public static String emptyBasketMessage() {
        return "Your basket is empty";
    }

    public static String deleteDialogPositiveText() {
        return "Yes";
    }

    public static String quantityKey() {
        return "quantity";
    }
}
