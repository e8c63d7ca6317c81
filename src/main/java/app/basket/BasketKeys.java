/*
 * Supplies basket, recharge, logging and screen string constants through static accessors that
 * each return one literal, and the private constructor leaves no instances to make. Some values
 * are Android framework names, a permission string and a system-service name, so they only work if
 * they match the platform's spelling exactly.
 */
package app.basket;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String alternateDeliveryMode() {
        return "dispatch";
    }

    /**
     * Returns the same permission text as secondRequiredPermission; the two are separate methods,
     * so editing one leaves the other unchanged.
     */
    public static String alternateLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String amountButtonName1() {
        return "btnFirst";
    }

    public static String amountButtonName2() {
        return "btnSecond";
    }

    /**
     * A bare dollar sign with no trailing space, so "$" plus "10" reads "$10".
     */
    public static String belowAmountPrefix() {
        return "$";
    }

    public static String modalDialogTag() {
        return "Modelpoup";
    }

    public static String cacheHitLogTag() {
        return "LRUBitmapCache";
    }

    public static String cacheSetLogPrefix() {
        return "putBitmap: ";
    }

    public static String circleBelowButtonName3() {
        return "autoRechargeBalanceBelowAmountButton3";
    }

    public static String createLogTag() {
        return "Splash_Screen";
    }

    public static String deliveryType() {
        return "Delivery";
    }

    public static String densityLogTag() {
        return "density";
    }

    public static String disclaimerLogTag() {
        return "Disclaimer";
    }

    public static String modalTypeKey() {
        return "model_type";
    }

    public static String errorLogPrefix() {
        return "onError: ";
    }

    public static String errorMessageKey() {
        return "error";
    }

    public static String firstTimeSpinnerName() {
        return "mHourSpinner";
    }

    public static String idKey() {
        return "id";
    }

    /**
     * Matches the name Android's Context uses for the layout inflater service; getSystemService
     * returns null for a name it does not know, so the spelling must stay exact.
     */
    public static String inflaterServiceName() {
        return "layout_inflater";
    }

    /**
     * A charset name the Java charset APIs accept; ISO-8859-1 maps each byte value 0 to 255 to
     * exactly one char, so converting bytes to text and back loses nothing.
     */
    public static String isoCharsetName() {
        return "ISO-8859-1";
    }

    public static String popupScreenPrefKey() {
        return "okpopup";
    }

    /**
     * The message states an inclusive range, so 0.05 and 0.8 themselves are described as allowed.
     */
    public static String memCachePercentError() {
        return "setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)";
    }

    public static String nameSeparator() {
        return " ";
    }

    public static String oloResetTextKey() {
        return "changePickupTimeTime";
    }

    public static String openDiningNameKey() {
        return "name";
    }

    /**
     * Starts with a dot, so appending it to a package name such as "a.b" gives the class name
     * "a.b.RewapMySliceRewardActivity".
     */
    public static String pushNotificationActivitySuffix() {
        return ".RewapMySliceRewardActivity";
    }

    public static String pushNotificationFlagKey() {
        return "from_push_notification";
    }

    public static String resetFlagKey() {
        return "showratebottomsheet";
    }

    public static String resetTextKey() {
        return "addcard";
    }

    /**
     * Ends with a comma and a space so a time follows directly: "Today, " plus "5:30" reads
     * "Today, 5:30".
     */
    public static String sameDayPrefix() {
        return "Today, ";
    }

    public static String savedAmountButtonName1() {
        return "autoRechargeAmountButton1";
    }

    public static String savedThresholdTextName3() {
        return "autoRechargeBalanceBelowAmountTextView3";
    }

    public static String secondRequiredPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String shippingDescriptionSuffix() {
        return " to:";
    }

    public static String walletNameSuffix() {
        return "s";
    }

    public static String buttonTextKey() {
        return "buttonText";
    }

    public static String rightButtonLogPrefix() {
        return "Btn2:";
    }
}
