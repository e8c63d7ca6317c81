/*
 * Returns fixed literals for keys, labels and text fragments used by ordering, rewards and
 * location code; no field is stored, and every accessor returns the same interned string on each
 * call. Several accessors return equal text under different names, such as savedCardCodeKey and
 * savedCardKey, or inflaterServiceName and layoutInflaterService.
 */
package strings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    /**
     * Private so no instance is made; all members are static.
     */
    private StringTable() {
    }

    /**
     * A trailing space lets an action word follow directly: "Double tap to " + "select" gives
     * "Double tap to select".
     */
    public static String actionLabelPrefix() {
        return "Double tap to ";
    }

    public static String addressKey() {
        return "deliveryAddress";
    }

    public static String autoRechargeDefaultWriteKey() {
        return "autoRechargeDefault";
    }

    public static String cardHolderNameKey() {
        return "cardHolderName";
    }

    public static String checkTotalsKey() {
        return "totals";
    }

    public static String checkedValue() {
        return "true";
    }

    /**
     * The digit zero as text; Integer.parseInt turns it into 0.
     */
    public static String compactItemValue() {
        return "0";
    }

    /**
     * Unlike AppStringKeys.defaultCheckedValue, which returns true, this default is the text
     * false, and Boolean.parseBoolean reads it as false.
     */
    public static String defaultCheckedValue() {
        return "false";
    }

    public static String defaultTitle() {
        return "Customize";
    }

    public static String defaultedPreferenceKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String deliveringLogTag() {
        return "ODOrderTypeActivity";
    }

    /**
     * Ends in a space so a count can follow: "Expires in " + "3" gives "Expires in 3".
     */
    public static String expirationPrefix() {
        return "Expires in ";
    }

    public static String externalStoreNumberKey() {
        return "externalStoreNumber";
    }

    /**
     * Android's fine location permission name, equal to LockStrings.locationPermissionPrimary.
     */
    public static String firstPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String getCheckedValue() {
        return "true";
    }

    public static String getCustomizationCategoryType() {
        return "customization";
    }

    public static String getDeliveryModeOne() {
        return "pickup";
    }

    public static String getDeliveryModeTwo() {
        return "drivethru";
    }

    public static String getDeliveryModeTwoValue() {
        return "Drive Thru";
    }

    public static String getDisabledButtonText() {
        return "Add to Order";
    }

    public static String getExplanationSuffix() {
        return ")";
    }

    public static String getLogTag() {
        return "disclaimerDescText";
    }

    public static String getMakeValueTag() {
        return "make";
    }

    public static String getMinCountPrefix() {
        return "Min ";
    }

    public static String getParamKey() {
        return "deliverymode";
    }

    /**
     * Ends in a space so a number can follow: "Choose " + "2" gives "Choose 2".
     */
    public static String getRangePrefix() {
        return "Choose ";
    }

    public static String getShowCouponLayoutKey() {
        return "showCouponLayout";
    }

    public static String getSubTotalKey() {
        return "total";
    }

    public static String handleWorkMessage() {
        return "onHandleWork";
    }

    public static String inactiveRedeemPrefix() {
        return "Redeem for ";
    }

    /**
     * This and layoutInflaterService both return layout_inflater, the platform's layout inflater
     * system service name.
     */
    public static String inflaterServiceName() {
        return "layout_inflater";
    }

    public static String intentExtraKey() {
        return "url";
    }

    public static String itemCaloriesPrefKey() {
        return "ItemCalories";
    }

    public static String latitudeKey() {
        return "latitude";
    }

    public static String layoutInflaterService() {
        return "layout_inflater";
    }

    public static String modifiersResponseTag() {
        return "get_modifiers";
    }

    public static String needItemNameKey() {
        return "name";
    }

    /**
     * The four letters null, not a null reference, so comparing a null value against it with
     * equals gives false.
     */
    public static String noLocationValue() {
        return "null";
    }

    public static String onCardRewardGiftableKey() {
        return "giftable";
    }

    public static String onlineOrderPrefName() {
        return "isOnlineOrder";
    }

    public static String perkLabelWriteKey() {
        return "label";
    }

    public static String pickupKey() {
        return "isPickup";
    }

    public static String preferenceKey() {
        return "currentLocation";
    }

    public static String priceListKey() {
        return "prices";
    }

    public static String productIdPrefKey() {
        return "productid";
    }

    /**
     * Spaces on both sides, so "2" + " x " + name gives "2 x " followed by the name.
     */
    public static String quantitySeparator() {
        return " x ";
    }

    public static String questionDescriptionKey() {
        return "description";
    }

    /**
     * Starts with a comma and ends with an opening single quote, so any value appended after it
     * still needs its closing quote.
     */
    public static String rangesAfterStart() {
        return ",end = '";
    }

    public static String regionDefinitionsTag() {
        return "getregionDefinitionsApiCallback";
    }

    public static String regionEventAccessTokenKey() {
        return "regionEventAccessToken";
    }

    public static String repoResponsePrefix() {
        return "Response for ";
    }

    public static String repoResponseTag() {
        return "Geofencing";
    }

    public static String resetErrorMessageKey() {
        return "errorMessage";
    }

    public static String rewardCodeKey() {
        return "code";
    }

    public static String rewardDescriptionKey() {
        return "description";
    }

    public static String savedCardCodeKey() {
        return "savedCardCode";
    }

    /**
     * Returns the same text as savedCardCodeKey, so the two accessors name one key.
     */
    public static String savedCardKey() {
        return "savedCardCode";
    }

    public static String splashExtraKey() {
        return "fromActionIntent";
    }

    /**
     * Returns okpopup, the same text as AppStringKeys.getPopupKey.
     */
    public static String startupPreferenceKey() {
        return "okpopup";
    }

    public static String storeAddressWriteKey() {
        return "address";
    }

    public static String storeNameWriteKey() {
        return "name";
    }

    public static String titleKey() {
        return "title";
    }
}
