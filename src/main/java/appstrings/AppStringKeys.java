/*
 * Holds a non-instantiable class whose static methods each return one fixed string literal:
 * preference and intent-extra keys, JSON field names, request and log tags, display labels,
 * regular-expression and date patterns, and platform service names. There is no field or state, so
 * calls need no order and every call returns equal text. Several accessors return the same text
 * under different names, such as the three that return the whitespace pattern, so changing one
 * leaves the others as they were. Values such as "null", "true", "false", "0" and "1" are text,
 * not Java null, booleans or numbers, and must be compared with String.equals.
 */
package appstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    /**
     * Private so no instance can be made; the static methods are the only way in.
     */
    private AppStringKeys() {
    }

    /**
     * Four letters of text, not a null reference; it equals what String.valueOf gives for a null
     * object, so only an equals test finds it and a null check on the compared value does not.
     */
    public static String absentMinSelectsValue() {
        return "null";
    }

    /**
     * The trailing space keeps an appended reward name apart from the word "for".
     */
    public static String activeRedeemPrefix() {
        return "Redeem for ";
    }

    public static String adaValueSuffix() {
        return " ";
    }

    public static String addItemRequestName() {
        return "delete_basket_item_tag";
    }

    public static String addressArgKey() {
        return "address";
    }

    /**
     * Ends in a space, so a value appended directly stays one space away from the colon.
     */
    public static String timeLogPrefix() {
        return "Time: ";
    }

    public static String balanceErrorTag() {
        return "post_retrieve_gift_card_balance";
    }

    public static String basketCreationPrefKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String basketRequestLogPrefix() {
        return "Request: ";
    }

    public static String basketResetPrefKey() {
        return "catering_item_request";
    }

    public static String leftRightOptionName() {
        return "Left/Right";
    }

    /**
     * Comma and space, so joined names read "a, b"; moreCountSuffix carries its own leading space,
     * so a count of 3 placed before it reads "3 more".
     */
    public static String moreCountSeparator() {
        return ", ";
    }

    /**
     * Text, so Boolean.parseBoolean turns it into true; parseBoolean ignores letter case, but an
     * equals test against this literal does not.
     */
    public static String checkedPrefValue() {
        return "true";
    }

    public static String continueEnabledLabel() {
        return "Double tab to Continue";
    }

    public static String customFieldSeparator() {
        return ",";
    }

    public static String customQuestionLabelPrefix() {
        return "custom";
    }

    public static String dateFirstPartKey() {
        return "year";
    }

    public static String dateSelectedLogTag() {
        return "AddCardBottomSheet";
    }

    /**
     * A hyphen, the separator of the yyyy-MM-dd layout; splitting such text on it gives year,
     * month and day in that order.
     */
    public static String dateSeparator() {
        return "-";
    }

    /**
     * Same text as getCustomizeKey; the two are separate methods, so editing one does not change
     * the other.
     */
    public static String detailGroupName() {
        return "Customize";
    }

    public static String diningOptionPrefKey() {
        return "storeDiningOption";
    }

    public static String dispatchOrderType() {
        return "Delivery";
    }

    public static String driveThruOrderType() {
        return "Drive Thru";
    }

    public static String editItemExtra() {
        return "isEditItem";
    }

    public static String editItemForOloExtra() {
        return "isEditItemForOLO";
    }

    public static String editItemForOloResetExtra() {
        return "isEditItemForOLOReset";
    }

    public static String enabledScanExtra() {
        return "io.card.payment.requireExpiry";
    }

    public static String enrollConfigKey() {
        return "enrollmentConfig";
    }

    public static String errorCallbackName() {
        return "refreshTokenApiCallback";
    }

    public static String expirationSuffix() {
        return " days";
    }

    public static String expiryDelimiter() {
        return "/";
    }

    public static String favoriteStoreFieldSeparator() {
        return ",";
    }

    public static String firstButtonIdName() {
        return "button1";
    }

    /**
     * The platform's fine-location permission name; same text as BasketKeys.permissionName and
     * BasketKeys.firstLocationPermission, and permission checks compare it as exact text.
     */
    public static String firstPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String flagExtraKey() {
        return "IsItemQuantityScreen";
    }

    public static String fromMayWeSuggestExtra() {
        return "isFromMayWesuggest";
    }

    /**
     * Same text as BasketKeys.gcmCheckboxStateKey, so a preference written under either name is
     * the same entry.
     */
    public static String gcmNotificationKey() {
        return "gcm_checkbox_mode";
    }

    public static String getCrustTwoHeader() {
        return "Customize Pizza";
    }

    public static String getCustomizeKey() {
        return "Customize";
    }

    /**
     * Same text as BasketKeys.menuDescriptionPrefKey, so both read and write one preference entry.
     */
    public static String getDescriptionKey() {
        return "MenuDescription";
    }

    /**
     * Same text as editItemForOloResetExtra; they are separate methods, so editing one lets the
     * log tag and the extra key drift apart.
     */
    public static String getEditLogTag() {
        return "isEditItemForOLOReset";
    }

    public static String getEditProductIdExtra() {
        return "editProductIdForReset";
    }

    public static String getImagePathKey() {
        return "imagepath";
    }

    public static String getLeftSideGroupName() {
        return "LeftHalf";
    }

    public static String getLeftSideName() {
        return "CustomizeLeftHalfPizza";
    }

    public static String getNameKey() {
        return "name";
    }

    /**
     * Text "null" again, like absentMinSelectsValue, ignoredSelectsValue and
     * nestedIgnoredSelectsValue; each must be compared with equals.
     */
    public static String getNoMaxSelectsValue() {
        return "null";
    }

    public static String getOdNameKey() {
        return "name";
    }

    public static String getOptionalPrefix() {
        return "Optional ";
    }

    public static String getPriceGroupKey() {
        return "price_group";
    }

    public static String getRightListGroupName() {
        return "CustomizeRightHalf";
    }

    /**
     * The digit one as text; "01" or " 1" would not equal it, so compared values need this exact
     * form.
     */
    public static String getSingleSelectValue() {
        return "1";
    }

    public static String getWholeName() {
        return "Whole";
    }

    /**
     * Same text as screenWidthKey; BasketKeys.getHeightKey supplies the matching "ScreenHeight"
     * key.
     */
    public static String getWidthKey() {
        return "ScreenWidth";
    }

    public static String gridGroupName() {
        return "SelectLeftHalfPizza";
    }

    public static String nestedUncheckedValue() {
        return "false";
    }

    /**
     * "id" is the resource-type name that Resources.getIdentifier takes as its defType argument.
     */
    public static String idResourceType() {
        return "id";
    }

    public static String ignoredSelectsValue() {
        return "null";
    }

    public static String initialOrderType() {
        return "Pick Up";
    }

    /**
     * Matches Context.INPUT_METHOD_SERVICE, the name getSystemService takes to return the
     * input-method manager.
     */
    public static String inputMethodServiceName() {
        return "input_method";
    }

    /**
     * Binary class name of a nested id class; the "$" is how Class.forName names a nested class,
     * where a "." would not resolve.
     */
    public static String internalIdClassName() {
        return "com.android.internal.R$id";
    }

    public static String labelReplacement() {
        return " ";
    }

    public static String leftRightGroupName() {
        return "Left/Right";
    }

    public static String listViewField() {
        return "stateProvince";
    }

    public static String locationPrefKey() {
        return "zipcity";
    }

    /**
     * Matches Context.LOCATION_SERVICE, the name getSystemService takes for the location manager.
     */
    public static String locationServiceName() {
        return "location";
    }

    public static String logTag() {
        return "LocationsDetails";
    }

    public static String loginModePrefKey() {
        return "from";
    }

    public static String loginModeValue() {
        return "fromLogin";
    }

    public static String menuIntentIdKey() {
        return "storeId";
    }

    public static String menuNamePrefKey() {
        return "MenuName";
    }

    /**
     * Regular expression for one ASCII digit; replaceAll with an empty replacement removes every
     * digit, so "Menu 12" becomes "Menu ".
     */
    public static String menuTitlePattern() {
        return "[0-9]";
    }

    /**
     * Trailing space, so "Min " followed by 2 reads "Min 2"; nestedMinPrefix returns the same
     * text.
     */
    public static String minPrefix() {
        return "Min ";
    }

    /**
     * Zero as text, so "00" or "0.0" would not equal it.
     */
    public static String minSelectsCompareValue() {
        return "0";
    }

    public static String nestedIgnoredSelectsValue() {
        return "null";
    }

    public static String nestedMaxPrefix() {
        return "Max ";
    }

    public static String nestedMinPrefix() {
        return "Min ";
    }

    public static String nestedOptionalPrefix() {
        return "Optional ";
    }

    public static String numberOfGuestKey() {
        return "numberOfGuest";
    }

    public static String okButtonText() {
        return "OK";
    }

    /**
     * SimpleDateFormat layout: four-digit year, two-digit month and day with no separators, a
     * space, then 24-hour HH and minutes mm; uppercase MM is month and lowercase mm is minute, so
     * swapping their case reads the wrong field.
     */
    public static String pickerTimePattern() {
        return "yyyyMMdd HH:mm";
    }

    public static String oloProviderName() {
        return "OlO";
    }

    public static String openDiningOrderPrefKey() {
        return "ODOrderType";
    }

    public static String otherCheckinHidingFeature() {
        return "hide_checkin";
    }

    public static String pickupDistributionType() {
        return "Pickup";
    }

    public static String popupDescriptionKey() {
        return "description-loggedout";
    }

    public static String tappedUncheckedValue() {
        return "false";
    }

    public static String quantitySumType() {
        return "add";
    }

    public static String hourLogPrefix() {
        return "the time is hourssss ";
    }

    public static String registeredDeviceMode() {
        return "enableFinger";
    }

    public static String replacementServiceTypeName() {
        return "Order Ahead";
    }

    public static String requiredFieldSeparator() {
        return ",";
    }

    /**
     * Zero as text; Integer.parseInt turns it into 0.
     */
    public static String resetQuantity() {
        return "0";
    }

    public static String restaurantArrayKey() {
        return "restaurants";
    }

    public static String restaurantIdKey() {
        return "id";
    }

    public static String restaurantsServiceTag() {
        return "get_restaurants";
    }

    public static String resumePrefValue() {
        return "true";
    }

    public static String rewardLabel() {
        return "Rewards";
    }

    public static String screenWidthKey() {
        return "ScreenWidth";
    }

    public static String secondButtonIdName() {
        return "button2";
    }

    public static String sixthButtonIdName() {
        return "button6";
    }

    public static String leftHalfCustomizeGroupName() {
        return "CustomizeLeftHalf";
    }

    public static String specialInstructionsArgKey() {
        return "specialInc";
    }

    public static String stateKey() {
        return "state";
    }

    public static String storeDetailsExtraKey() {
        return "store";
    }

    public static String storeListErrorMessage() {
        return "Unable to load stores. Please try again.";
    }

    public static String storeNumberKey() {
        return "extref";
    }

    /**
     * The Java literal holds a backslash and "s", the regular expression for one whitespace
     * character; replaceAll with "" removes all whitespace, so "Left Half" becomes "LeftHalf".
     */
    public static String stripPattern() {
        return "\\s";
    }

    public static String thirdButtonIdName() {
        return "button3";
    }

    public static String timeSelectionLogTag() {
        return "changeTimrTime";
    }

    /**
     * Spaces on both sides, so an old and a new value joined with it read "a -> b".
     */
    public static String valueChangeLogSeparator() {
        return " -> ";
    }

    public static String uncheckedStateValue() {
        return "false";
    }

    /**
     * Prepended to a one-digit value it gives two digits, so 7 becomes "07"; a two-digit value
     * such as 12 would become "012".
     */
    public static String leadingZeroPrefix() {
        return "0";
    }

    public static String moreCountSuffix() {
        return " more";
    }

    /**
     * Same whitespace regular expression as stripPattern; a separate method, so changing one
     * leaves the other.
     */
    public static String halfNameStripPattern() {
        return "\\s";
    }

    public static String childViewLogTag() {
        return "getitem";
    }

    public static String descriptionStripPattern() {
        return "\\s";
    }

    public static String zipCodeKey() {
        return "zipcode";
    }
}
