/*
 * Supplies catering, basket and location-settings strings through static accessors. Each call
 * returns the same interned literal, so repeated calls allocate nothing.
 */
package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ConstantStrings {
    private ConstantStrings() {
    }

    public static String cateringTransferExtraKey() {
        return "isBasketTransferForMM";
    }

    public static String orderTypeSheetTag() {
        return "OrderTypeSelectionBottomSheetDialog";
    }

    public static String cateringToastMessage() {
        return "This option is not available for catering orders";
    }

    public static String errorAlertPrefKey() {
        return "yes_bottom";
    }

    public static String totalSplitPattern() {
        // In Java source this is the regex \$, so split treats the dollar sign as a literal
        // character. For example "$12.50" splits into "" and "12.50", because a match at the start
        // keeps an empty leading part.
        return "\\$";
    }

    public static String basketTotalPrefKey() {
        return "basketCost";
    }

    /**
     * Equals Settings.ACTION_LOCATION_SOURCE_SETTINGS, the intent action for the system location
     * settings screen.
     */
    public static String settingsIntentAction() {
        return "android.settings.LOCATION_SOURCE_SETTINGS";
    }

    public static String deliveryAddressKey() {
        return "catering_item_request";
    }

    public static String cateringEditExtraKey() {
        return "IsCateringDeatilsAddressApplied";
    }
}
