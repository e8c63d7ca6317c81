/*
 * Holds string constants behind static accessors: preference and extra keys, literal values,
 * separators, log prefixes and one number format. The private constructor blocks instances, so
 * callers only use the static methods. Each accessor returns a string literal, so repeated calls
 * give the same interned instance. Accessors with equal text, such as the two that return ASAP,
 * return the very same object.
 */
package basketstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    /**
     * Private and empty so the class cannot be instantiated from outside; it holds no state.
     */
    private BasketKeys() {
    }

    public static String addressLineArgKey() {
        return "addressLine";
    }

    public static String alternateWalletNameEnding() {
        return "S";
    }

    public static String appMessageDescriptionExtra() {
        return "appMessageDescription";
    }

    /**
     * Same text as initialOrderTime; changing one without the other makes the two values stop
     * matching under equals.
     */
    public static String asapOrderTime() {
        return "ASAP";
    }

    public static String backgroundResourceName() {
        return "home_bg";
    }

    public static String backgroundResourceType() {
        return "drawable";
    }

    public static String basketDetailsResetKey() {
        return "basketCost";
    }

    /**
     * Returns the same text as storeIdExtraKey, so both name one key string.
     */
    public static String basketResetKey() {
        return "storeId";
    }

    public static String clearablePrefKey() {
        return "user_Address";
    }

    public static String dateSecondPartKey() {
        return "month";
    }

    public static String distributionTypeReadKey() {
        return "distributionType";
    }

    public static String errorCallbackName() {
        return "requestOlOGuestTokenCallback";
    }

    public static String expandableGroupAltName() {
        return "CustomizeRightHalf";
    }

    public static String oldValueLogPrefix() {
        return "oldVal: ";
    }

    public static String fingerprintDialogTag() {
        return "FingerprintDialog";
    }

    /**
     * The platform's fine-location permission name, written out in full as Android expects it.
     */
    public static String firstPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Zero-pads an integer to at least two digits with String.format: 5 becomes 05, 12 stays 12,
     * and 123 stays 123, since the width is only a minimum.
     */
    public static String minuteFormat() {
        return "%02d";
    }

    public static String gridButtonSource() {
        return "grid";
    }

    public static String gridGroupAltName() {
        return "SelectRightHalfPizza";
    }

    public static String systemPackageName() {
        return "android";
    }

    public static String inactiveRedeemSuffix() {
        return " (not enough points)";
    }

    public static String initialOrderTime() {
        return "ASAP";
    }

    public static String laterOrderTime() {
        return "Later";
    }

    public static String layoutWidthSeparator() {
        return " width: ";
    }

    public static String listButtonSource() {
        return "list";
    }

    public static String menuIntentPrefKey() {
        return "order_or_store_id";
    }

    public static String menuSelectionValue() {
        return "Catering";
    }

    /**
     * Same text as minuteIdName, so both accessors give one string.
     */
    public static String minuteKey() {
        return "minute";
    }

    public static String numberPickerClassName() {
        return "NumberPicker";
    }

    public static String dateTimeSeparator() {
        return " ";
    }

    public static String orderTypeFlagKey() {
        return "value";
    }

    /**
     * Same text as uncheckedValue; both give the string false, not a boolean, so it must be
     * compared or parsed as text.
     */
    public static String manualFireValue() {
        return "false";
    }

    public static String peekHeightPrefix() {
        return "peekHeight: ";
    }

    public static String preferencesName() {
        return "OrderType";
    }

    public static String priceSeparator() {
        return " ";
    }

    public static String productIdExtra() {
        return "editproductID";
    }

    public static String resetFlagKey() {
        return "isHideCustomlayouts";
    }

    public static String screenHeightKey() {
        return "ScreenHeight";
    }

    public static String selectedItemKeyPrefix() {
        return "SelectedItem";
    }

    public static String serviceChannelIdReadKey() {
        return "serviceChannelId";
    }

    public static String specialCostOverrideLabelExtra() {
        return "CostOverrideLabel";
    }

    public static String startOrderSecondExtraValue() {
        return "SignInSignUp";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String timeSelectionFlagKey() {
        return "pickuptimevalue";
    }

    /**
     * Together with minuteFormat, hour 9 and minute 5 can be joined as 9:05.
     */
    public static String timeSeparator() {
        return ":";
    }

    public static String uncheckedValue() {
        return "false";
    }

    public static String hourKey() {
        return "hour";
    }

    public static String minuteIdName() {
        return "minute";
    }

    /**
     * Equals the window service name that Context.getSystemService takes for the window manager.
     */
    public static String windowServiceName() {
        return "window";
    }

    public static String dateSeparator() {
        return "/";
    }
}
