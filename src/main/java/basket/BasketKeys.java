/*
 * Holds a non-instantiable class whose static methods each return one fixed string literal, mixing
 * JSON and preference keys, request and log tags, SQL table, column and selection strings, date
 * and number patterns, platform permission and service names, and display text. There is no field
 * or state, so calls need no order and every call returns equal text. Many accessors return
 * identical text under different names, and some differ from a sibling only by letter case, which
 * matters wherever the text is compared or looked up as a key. Values such as "true", "null", "0"
 * and the page tags are strings and need equals for comparison.
 */
package basket;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    /**
     * Private so no instance can be made; the static methods are the only way in.
     */
    private BasketKeys() {
    }

    /**
     * MessageFormat placeholder for the second argument, because indices start at zero:
     * MessageFormat.format("x {1}", a, b) puts b in its place.
     */
    public static String secondPlaceholder() {
        return "{1}";
    }

    /**
     * Format string with one %s conversion, so String.format returns its single argument's text,
     * and a null argument gives "null".
     */
    public static String appNameFormat() {
        return "%s";
    }

    public static String titleKey() {
        return "title";
    }

    public static String pointsNameKey() {
        return "name";
    }

    /**
     * A single letter with no leading space, so it attaches directly to the word before it.
     */
    public static String amountSuffix() {
        return "s";
    }

    /**
     * Spaces on both sides keep the text before and the date after it apart.
     */
    public static String datePrefix() {
        return " on ";
    }

    public static String expirationAmountKey() {
        return "expiration";
    }

    public static String closeStateValue() {
        return "Favorite Store";
    }

    public static String monthSheetTitle() {
        return "Select Month";
    }

    /**
     * Same text as firstLocationPermission and appstrings firstPermission; permission checks
     * compare it as exact text.
     */
    public static String permissionName() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String logTag() {
        return "BasketKeys";
    }

    /**
     * Same text as statusKey, oloResultKey and resetResultWriteKey, so all of them name one field
     * wherever they are looked up.
     */
    public static String errorCodeKey() {
        return "result";
    }

    public static String errorCodeTwo() {
        return "saveEditAccountApiCallback";
    }

    public static String invalidInputsCode() {
        return "invalidInputs";
    }

    public static String fieldErrorPrefKey() {
        return "fieldError";
    }

    public static String errorCodeFive() {
        return "getNearbyLocationsCallback";
    }

    public static String biometricPrefKey() {
        return "switchaccountenable";
    }

    public static String requiredFlagPrefKey() {
        return "fromapi";
    }

    public static String requiredLogTag() {
        return "requiredFields";
    }

    public static String listSeparator() {
        return ",";
    }

    public static String customQuestionLabel() {
        return "Custom question ";
    }

    public static String firstLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Written in the hyphenated layout of dateFormatPattern, so a SimpleDateFormat built from that
     * pattern parses it; monthValue3 and monthValue11 share that layout.
     */
    public static String monthValue2() {
        return "1924-01-31";
    }

    public static String monthValue3() {
        return "1924-02-29";
    }

    /**
     * Three-letter English month abbreviation, the form SimpleDateFormat gives for MMM in an
     * English locale.
     */
    public static String monthLabel6() {
        return "Jun";
    }

    public static String monthValue11() {
        return "1924-10-31";
    }

    /**
     * yyyy is the calendar year and dd the day of month; uppercase YYYY or DD would switch to
     * week-year and day-of-year and give other values.
     */
    public static String dateFormatPattern() {
        return "yyyy-MM-dd";
    }

    public static String accessTokenPrefKey() {
        return "user_AccessToken";
    }

    public static String phoneFieldThird() {
        return "mobilePhone";
    }

    /**
     * Matches Context.LAYOUT_INFLATER_SERVICE; layoutInflaterServiceName and layoutInflaterService
     * return the same text.
     */
    public static String layoutInflaterServiceKey() {
        return "layout_inflater";
    }

    /**
     * Same text as appstrings gcmNotificationKey, so a preference written under either name is the
     * same entry.
     */
    public static String gcmCheckboxStateKey() {
        return "gcm_checkbox_mode";
    }

    public static String locationCheckboxKey() {
        return "location_checkbox_mode";
    }

    /**
     * The platform's coarse-location permission name; secondPermission returns the same text.
     */
    public static String secondLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String latitudeExtraKey() {
        return "last_location_lat";
    }

    public static String createdPrefValue() {
        return "true";
    }

    public static String storedShortCardPrefKey() {
        return "loc_short_card_number";
    }

    /**
     * Ends in an underscore, so appending an index such as 2 yields "location_details_button_2".
     */
    public static String buttonArrayPrefix() {
        return "location_details_button_";
    }

    /**
     * "array" is the resource-type name that Resources.getIdentifier takes as its defType
     * argument.
     */
    public static String arrayResourceType() {
        return "array";
    }

    /**
     * Trailing space, so a missing resource name appended after the colon stays separate.
     */
    public static String resourceErrorPrefix() {
        return "Resource not found: ";
    }

    /**
     * Standard charset name accepted by Charset.forName and String.getBytes(String); every Java
     * platform supports it.
     */
    public static String characterSet() {
        return "UTF-8";
    }

    public static String getPrefKey() {
        return "showdistance";
    }

    /**
     * Matched as exact text, so a distance rendered as "0 mi" or "0.00 mi" does not equal it.
     */
    public static String getHideMarker() {
        return "0.0 mi";
    }

    /**
     * URI scheme with its colon; the recipient number is appended directly after it, with no
     * slashes.
     */
    public static String smsUri() {
        return "sms:";
    }

    public static String chatType() {
        return "contacts";
    }

    /**
     * SQL WHERE clause with no placeholders, so no selection arguments are needed; rows whose
     * data1 is NULL are also left out, because NULL != '' is not true in SQL.
     */
    public static String emailSelection() {
        return "data1 != ''";
    }

    /**
     * Three separate periods, adding three characters, not the one-character ellipsis; a cut
     * length must leave room for all three.
     */
    public static String truncationSuffix() {
        return "...";
    }

    public static String dateOfBirthPrefKey() {
        return "dateOfBirth";
    }

    /**
     * Page numbers as text; Integer.parseInt turns them into 1, 2 and 3, and equals comparisons
     * need this exact form.
     */
    public static String firstPageTag() {
        return "1";
    }

    public static String secondPageTag() {
        return "2";
    }

    public static String thirdPageTag() {
        return "3";
    }

    /**
     * Same single comma as listSeparator; used with String.split it breaks on every comma, so
     * "a,b" gives "a" and "b".
     */
    public static String fieldSeparator() {
        return ",";
    }

    public static String emailOptInFieldKey() {
        return "optIn";
    }

    public static String firstNamePrefKey() {
        return "firstname";
    }

    public static String lastNamePrefKey() {
        return "lastname";
    }

    public static String countrySheetTitle() {
        return "Select Country";
    }

    public static String passwordHintSheetTitle() {
        return "Select Password Hint Question";
    }

    public static String responseLogTag() {
        return "SignUpWithFacebookActivityDesign1";
    }

    public static String stateProvinceLocationsTag() {
        return "getLocationsForStateProvinceTag";
    }

    /**
     * Matches LocationManager.GPS_PROVIDER; secondaryProviderName returns the text of
     * NETWORK_PROVIDER.
     */
    public static String gpsProvider() {
        return "gps";
    }

    public static String getSignedInKey() {
        return "isSignedIn";
    }

    public static String surveyDetailsKey() {
        return "surveyDetails";
    }

    public static String messageKey() {
        return "message";
    }

    public static String giftCardDetailsValue() {
        return "GiftCardDetails";
    }

    public static String savedLastNameKey() {
        return "lastname";
    }

    public static String cashScreenType() {
        return "Cash";
    }

    /**
     * Capital S, so as a key it differs from the lowercase "store" returned by getStoreExtraKey,
     * serializedStoreKey, basketStoreKey and storeExtraKey; key lookup is case-sensitive.
     */
    public static String storeKey() {
        return "Store";
    }

    public static String creditCardSuffixKey() {
        return "creditCardSuffixValue";
    }

    public static String multiplePaymentDetails2Key() {
        return "multiplePaymentDetails2";
    }

    public static String singlePaymentDetailsKey() {
        return "SinglePaymentDetails";
    }

    public static String giftCardPinNumberKey() {
        return "GiftCardPinNumber";
    }

    public static String isOnlyGiftKey() {
        return "IsOnlyGift";
    }

    /**
     * Trailing space, so a field name appended directly reads "Double tap to edit name".
     */
    public static String adaLabelPrefix() {
        return "Double tap to edit ";
    }

    public static String phoneLabelSpacer() {
        return " ";
    }

    /**
     * Differs from appstrings getOptionalPrefix, which has no hyphen, so the two give different
     * labels.
     */
    public static String optionalPrefix() {
        return "Optional - ";
    }

    public static String errorTag() {
        return "Excep";
    }

    public static String uncheckedState() {
        return "false";
    }

    public static String errorTagSecond() {
        return "Exception";
    }

    public static String countLogPrefix() {
        return "count: ";
    }

    public static String defaultOptionName() {
        return "Whole";
    }

    public static String minimumQuantityMessage() {
        return "Minimum 1 quantity is limit";
    }

    /**
     * Trailing space pairs with the leading space of maximumQuantityMessageSuffix: prefix, 5,
     * suffix read "Maximum 5 quantity is limit".
     */
    public static String maximumQuantityMessagePrefix() {
        return "Maximum ";
    }

    public static String maximumQuantityMessageSuffix() {
        return " quantity is limit";
    }

    public static String maxSelectionAlertTitle() {
        return "Oops";
    }

    public static String getStoreExtraKey() {
        return "store";
    }

    public static String getResponseLogPrefix() {
        return "response: ";
    }

    /**
     * Spaces on both sides, so two logged values joined with it read "a : b".
     */
    public static String getResponseLogSeparator() {
        return " : ";
    }

    /**
     * Request tags such as this one are compared as exact text, so each must keep its spelling.
     */
    public static String getEditItemKey() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String getErrorLogPrefix() {
        return "error: ";
    }

    public static String getToppingsMarker() {
        return "topping";
    }

    public static String getUpdateBasketKey() {
        return "post_orders_list_tag";
    }

    public static String getDeleteKey() {
        return "delete_basket_item_tag";
    }

    public static String fetchIntentLogMessage() {
        return "fetchIntent";
    }

    public static String serializedStoreKey() {
        return "store";
    }

    public static String lineSeparator() {
        return ", ";
    }

    public static String menuErrorTag() {
        return "get_menu";
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String idleResetKey() {
        return "selected_order_service_type";
    }

    public static String appMessageDescriptionKey() {
        return "app-message-description";
    }

    public static String menuDescriptionPrefKey() {
        return "MenuDescription";
    }

    public static String secondaryProviderName() {
        return "network";
    }

    public static String storeGroupRequestValue() {
        return "getStoreByStoreTag";
    }

    public static String replacedServiceTypeName() {
        return "Curbside";
    }

    public static String cateringServiceTypeName() {
        return "Catering";
    }

    public static String menuResetPrefKey() {
        return "selected_id";
    }

    /**
     * Same text as storeIdExtraKey, pendingPrefKey and appstrings menuIntentIdKey, so all four
     * name one extra or preference entry.
     */
    public static String vendorIdExtraKey() {
        return "storeId";
    }

    public static String layoutInflaterServiceName() {
        return "layout_inflater";
    }

    public static String secondPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String filteredRestaurantsKey() {
        return "restaurant";
    }

    public static String locationServiceName() {
        return "location";
    }

    public static String createBasketLogTag() {
        return "createBasket";
    }

    public static String createBasketParameter() {
        return "YOUR_API_KEY";
    }

    public static String deliveringErrorLogTag() {
        return "ODOrderTypeActivity";
    }

    public static String savedAddressKey() {
        return "DeliveryAddress";
    }

    public static String errorLogTag() {
        return "ODOrderTypeActivity";
    }

    public static String requestTag() {
        return "post_create_basket_tag";
    }

    public static String callTag() {
        return "put_update_basket_tag";
    }

    public static String operationTag() {
        return "post_orders_list_tag";
    }

    /**
     * The key text is "saveODAccessToken"; orderTypeKey below shares its text with appstrings
     * openDiningOrderPrefKey, so both name one entry.
     */
    public static String accessTokenKey() {
        return "saveODAccessToken";
    }

    public static String orderTypeKey() {
        return "ODOrderType";
    }

    public static String orderDetailsActionsKey() {
        return "order_details_action";
    }

    public static String feedbackActionMarker() {
        return "Feedback";
    }

    public static String deliveryStatusLabel() {
        return "Status ";
    }

    public static String dispatchLogTag() {
        return "Result";
    }

    public static String salesTaxLogTag() {
        return "salestax";
    }

    public static String timePlacedLabel() {
        return "Time placed ";
    }

    /**
     * An ASCII hyphen-minus, not a typographic minus sign, placed directly before the amount with
     * no space.
     */
    public static String discountPrefix() {
        return "-";
    }

    public static String discountLabel() {
        return "Discount ";
    }

    public static String tipLabel() {
        return "Tip ";
    }

    public static String basketStoreKey() {
        return "store";
    }

    public static String reorderFlagKey() {
        return "isFromOrderAgain";
    }

    public static String orderDetailsSourceKey() {
        return "isClickedBasket";
    }

    public static String basketRefreshKey() {
        return "clearStoreInfoCountDown";
    }

    public static String layoutInflaterService() {
        return "layout_inflater";
    }

    /**
     * Matches Context.WINDOW_SERVICE, the name getSystemService takes for the window manager.
     */
    public static String windowService() {
        return "window";
    }

    public static String getRequestLogPrefix() {
        return "submit request: ";
    }

    public static String getAuthTokenKey() {
        return "authtoken";
    }

    public static String getMobileKey() {
        return "contactnumber";
    }

    public static String getAccountIdKey() {
        return "billingaccountid";
    }

    public static String getExpiryYearKey() {
        return "expiryyear";
    }

    public static String getExpiryMonthKey() {
        return "expirymonth";
    }

    public static String getGiftCardPaymentType() {
        return "storedvalue";
    }

    public static String responseLogPrefix() {
        return "response: ";
    }

    public static String submitOrderTag() {
        return "submit_basket_tag";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String specialInstructionTag() {
        return "get_dispatch_address_tag";
    }

    public static String pendingPrefKey() {
        return "storeId";
    }

    public static String deleteAddressTag() {
        return "delete_user_delivery_address_tag";
    }

    /**
     * Leading and trailing spaces keep the logged text apart from what comes before and after it.
     */
    public static String orderIdLogPrefix() {
        return " Posting success rsponse: ";
    }

    public static String deliveryLogTag() {
        return "PlaceOrderActivity";
    }

    public static String deliveryErrorLogPrefix() {
        return "delivery error: ";
    }

    public static String getBasketKey() {
        return "basket";
    }

    public static String getApplyButtonLabel() {
        return "Apply button";
    }

    public static String getMembershipIdKey() {
        return "membershipid";
    }

    public static String getApplyMessage() {
        return "apply rewards";
    }

    public static String getApplyRewardResponseName() {
        return "put_apply_rewards_tag";
    }

    public static String getLoyaltyLogPrefix() {
        return " Posting failed rsponse: ";
    }

    public static String getFinishResponseName() {
        return "basket_validate_tag";
    }

    public static String getErrorLogTag() {
        return "RewardSelectedItemActivity";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String recipientJsonKey() {
        return "recipient";
    }

    public static String descriptionSeparator() {
        return " for ";
    }

    public static String excludedMinSelectsValue() {
        return "null";
    }

    /**
     * Zero as text, unlike the "null" of excludedMinSelectsValue, so matching either needs two
     * separate equals tests.
     */
    public static String otherExcludedMinSelectsValue() {
        return "0";
    }

    public static String minSelectionButtonText() {
        return "OK";
    }

    public static String minSelectionDialogTitle() {
        return "Oops";
    }

    public static String mandatoryFieldsLogPrefix() {
        return "validOptions: ";
    }

    /**
     * Same slash as appstrings expiryDelimiter; splitting on it gives the part before and after
     * the slash.
     */
    public static String entrySeparator() {
        return "/";
    }

    public static String modifierGroupMarker() {
        return "Customize";
    }

    public static String selectedValue() {
        return "true";
    }

    public static String itemCaloriesKey() {
        return "itemcalories";
    }

    public static String pricePrefix() {
        return "$";
    }

    /**
     * With pricePrefix before a price formatted by priceFormatPattern and caloriesSuffix after the
     * calorie count, 4.5 and 250 would read "$4.50 | 250 Cal".
     */
    public static String priceCaloriesSeparator() {
        return " | ";
    }

    public static String deselectMandatoryModifierKey() {
        return "isDeSelectMandetoryModifier";
    }

    public static String largeDataIdKey() {
        return "subItemCacheId";
    }

    /**
     * String.split treats it as a regular expression for one space, so text in the "yyyyMMdd
     * HH:mm" layout splits into its date part and its time part; two spaces in a row would add an
     * empty element.
     */
    public static String timeSplitPattern() {
        return " ";
    }

    public static String dateTimeSeparator() {
        return " ";
    }

    public static String addressLine1Key() {
        return "addressLine1";
    }

    public static String addressLine2Key() {
        return "addressLine2";
    }

    public static String cityKey() {
        return "city";
    }

    public static String fixedCodeKey() {
        return "countryId";
    }

    public static String recipientPrefKey() {
        return "recipient";
    }

    public static String editItemForOloResetExtraKey() {
        return "isEditItemForOLOReset";
    }

    public static String editProductIdExtraKey() {
        return "editProductIdForReset";
    }

    public static String resetItemExtraKey() {
        return "resetitem";
    }

    public static String defaultCheckedState() {
        return "true";
    }

    public static String restaurantArrayKey() {
        return "restaurants";
    }

    /**
     * Trailing space, so an appended range built with getRangeSeparator reads "Please select
     * between 1 - 3".
     */
    public static String betweenPrefix() {
        return "Please select between ";
    }

    public static String selectedItemKey() {
        return "SelectedItem";
    }

    /**
     * Pairs with appstrings screenWidthKey and getWidthKey, which hold "ScreenWidth".
     */
    public static String getHeightKey() {
        return "ScreenHeight";
    }

    public static String getMenuIdKey() {
        return "productid";
    }

    public static String getKeyLogTag() {
        return "xxxx";
    }

    public static String getFlowLogTag() {
        return "getSelectedModifier";
    }

    public static String getListLogMessage() {
        return "option list empty";
    }

    public static String getRightExpandableGroupName() {
        return "CustomizeRightHalf";
    }

    public static String getLeftListGroupName() {
        return "ChooseLeftHalfPizza";
    }

    public static String getDescriptionLogTag() {
        return "get_value3";
    }

    /**
     * This prefix followed by 1 gives exactly the text of getMandatoryLabel.
     */
    public static String getMinPrefix() {
        return "Choose only ";
    }

    public static String getMandatoryLabel() {
        return "Choose only 1";
    }

    public static String getOptionalLabel() {
        return "Optional";
    }

    public static String getModifierLogTag() {
        return "modifiers";
    }

    public static String getQuantityGroupName() {
        return "LeftHalf";
    }

    public static String getRightSideName() {
        return "CustomizeRightHalfPizza";
    }

    public static String childPositionExtraKey() {
        return "OptionsGroupChildPosition";
    }

    public static String primaryGroupDescription() {
        return "Customize";
    }

    public static String primaryOptionName() {
        return "Whole";
    }

    public static String alternateOptionName() {
        return "Customize Whole";
    }

    public static String buttonTagType2Reset() {
        return "20";
    }

    /**
     * Same text as chooseUpToPrefix; separate methods, so changing one leaves the other.
     */
    public static String getMaxCountPrefix() {
        return "Choose up to ";
    }

    public static String getMandatoryText() {
        return "Required";
    }

    public static String getRangeSeparator() {
        return " - ";
    }

    /**
     * As a String.split pattern it breaks only on two commas in a row, so "a,b,,c" gives "a,b" and
     * "c"; newLinePattern returns the same text.
     */
    public static String getItemDelimiter() {
        return ",,";
    }

    public static String intentGroupPosition() {
        return "groupPosition";
    }

    public static String intentParentName() {
        return "AddItemHeadingString";
    }

    public static String defaultCheckedValue() {
        return "true";
    }

    /**
     * One double-quote character; the backslash only escapes it inside the Java literal.
     */
    public static String inchesReplacement() {
        return "\"";
    }

    public static String modifierHintText() {
        return "Out of stock";
    }

    public static String initialLoadPrefKey() {
        return "isHideCustomlayouts";
    }

    public static String secondExcludedName() {
        return "Recipe:NoCustomizations";
    }

    public static String uncheckedValue() {
        return "false";
    }

    public static String noLimitValue() {
        return "null";
    }

    /**
     * DecimalFormat pattern with at least one integer digit and exactly two decimals, so 3.5 gives
     * "3.50", 12 gives "12.00" and 0.5 gives "0.50"; DecimalFormat rounds half-even by default.
     */
    public static String priceFormatPattern() {
        return "0.00";
    }

    public static String choiceSeparator() {
        return ", ";
    }

    public static String expiryPrefix() {
        return "Expires ";
    }

    public static String noExpiryText() {
        return "No expiration";
    }

    /**
     * Same pattern as dateFormatPattern; a separate method, so changing one leaves the other.
     */
    public static String dateDiffFormat() {
        return "yyyy-MM-dd";
    }

    public static String checkActionMarker() {
        return "Check";
    }

    public static String qrCodeFeature() {
        return "qrcode";
    }

    public static String barcodeFeature() {
        return "barcode";
    }

    public static String callActionName() {
        return "Call";
    }

    /**
     * Leading space, so it follows a label such as closeButtonAccessibilityLabel to read "Close
     * button".
     */
    public static String buttonAdaSuffix() {
        return " button";
    }

    /**
     * Same text as apptext getHomeNavigationPrefix; the trailing space keeps an appended action
     * apart.
     */
    public static String doubleTapAdaPrefix() {
        return "Double tap to ";
    }

    public static String bottomSheetEditMode() {
        return "BottomSheetEdit";
    }

    /**
     * Four letters of text, equal to what String.valueOf gives for a null object, not a null
     * reference.
     */
    public static String nullText() {
        return "null";
    }

    public static String noCustomizationsOptionName() {
        return "NoCustomizations";
    }

    public static String checkedLogTag() {
        return "chcked";
    }

    public static String childCheckedLogTag() {
        return "c";
    }

    public static String spaceSeparator() {
        return " ";
    }

    public static String customizeItemSuffix() {
        return " | Customize Item";
    }

    public static String customizeLabel() {
        return "Customize";
    }

    public static String caloriesSuffix() {
        return " Cal";
    }

    public static String customizeRightHalfGroupName() {
        return "CustomizeRightHalf";
    }

    public static String optionCheckedValue() {
        return "true";
    }

    public static String customizeLeftHalfGroupName() {
        return "CustomizeLeftHalf";
    }

    /**
     * A plus sign with no space, so a count of 3 placed after it reads "+3".
     */
    public static String moreCountPrefix() {
        return "+";
    }

    public static String countedItemSeparator() {
        return ", ";
    }

    public static String chooseUpToPrefix() {
        return "Choose up to ";
    }

    public static String selectRightHalfGroupName() {
        return "SelectRightHalfPizza";
    }

    public static String newLinePattern() {
        return ",,";
    }

    public static String moreItemsPrefix() {
        return "+";
    }

    public static String alternateAutoOpenOptionName() {
        return "CustomizeWhole";
    }

    public static String separator() {
        return " ";
    }

    public static String autoOpenFlowType() {
        return "autoOpen";
    }

    public static String getNameKey() {
        return "name";
    }

    public static String rootKey() {
        return "orderGuides";
    }

    public static String typeKey() {
        return "type";
    }

    public static String nameKey() {
        return "name";
    }

    public static String providerKey() {
        return "apiProviderType";
    }

    public static String totalCostKey() {
        return "totalcost";
    }

    public static String cardFieldAdaSuffix() {
        return " card number";
    }

    public static String adaSpacer() {
        return " ";
    }

    public static String cvvLengthAdaSuffix() {
        return " characters ";
    }

    public static String amountPrefix() {
        return "$";
    }

    public static String cvvToggleLogMessage() {
        return "cvv toggle";
    }

    public static String laterTimeMode() {
        return "advance";
    }

    public static String closeButtonAccessibilityLabel() {
        return "Close";
    }

    /**
     * Eight digits with no separators; the fields run from year down to day at fixed widths, so
     * texts in this layout sort as strings in date order.
     */
    public static String currentDatePattern() {
        return "yyyyMMdd";
    }

    public static String dialogTag() {
        return "AsapOrLaterBottomSheetDialogFragment";
    }

    public static String scheduleOptionName() {
        return "SCHEDULE";
    }

    /**
     * Same layout as appstrings pickerTimePattern: month MM and minute mm differ only by letter
     * case.
     */
    public static String timingsDatePattern() {
        return "yyyyMMdd HH:mm";
    }

    public static String invalidTimingMessage() {
        return "Selected time is not available";
    }

    public static String dayOfWeekDatePattern() {
        return "yyyyMMdd";
    }

    /**
     * Matches what SimpleDateFormat's EEE gives for Thursday in an English locale; other locales
     * give other text.
     */
    public static String thursdayName() {
        return "Thu";
    }

    public static String thirdWeekDayLabel() {
        return "Tue";
    }

    public static String fourthWeekDayLabel() {
        return "Wed";
    }

    public static String featureDaysLogTag() {
        return "featureDays";
    }

    public static String featureDaysPattern() {
        return "yyyyMMdd";
    }

    public static String restaurantListKey() {
        return "restaurants";
    }

    public static String optionExpandGroupKey() {
        return "optionexpandGroup";
    }

    public static String optionExpandGroupStoreKey() {
        return "optionexpandGroup";
    }

    /**
     * Equals what a DecimalFormat built from priceFormatPattern gives for zero.
     */
    public static String initialAmount() {
        return "0.00";
    }

    public static String identityUsernameColumn() {
        return "username";
    }

    public static String expirationTimeColumn() {
        return "expiration_time";
    }

    /**
     * Same table name as tierLabelUpdateTable, cardsQueryTable and refreshTokenQueryTable, so all
     * of them address one table.
     */
    public static String identityUpdateTable() {
        return "identity";
    }

    public static String tierLabelUpdateTable() {
        return "identity";
    }

    /**
     * One placeholder, so the selection-arguments array must hold exactly one value;
     * defaultIdentityIdSelection is the same text.
     */
    public static String identityIdSelection() {
        return "_id = ?";
    }

    public static String defaultCardNumColumn() {
        return "card_num";
    }

    public static String cardsQueryTable() {
        return "identity";
    }

    public static String defaultUsernameColumn() {
        return "username";
    }

    public static String defaultIdentityIdSelection() {
        return "_id = ?";
    }

    /**
     * Two placeholders bound in order, first messages_pcn and then messagecode; readStateSelection
     * lists the columns the other way round, so its arguments go in reverse order.
     */
    public static String messageDeleteSelection() {
        return "messages_pcn = ? AND messagecode = ?";
    }

    public static String readStateSelection() {
        return "messagecode = ? AND messages_pcn = ?";
    }

    /**
     * Same column name as checkinShortCardNumberColumn, while the preference key
     * storedShortCardPrefKey has different text.
     */
    public static String shortCardNumberColumn() {
        return "short_card_number";
    }

    public static String storeNameColumn() {
        return "store_name";
    }

    /**
     * Differs only in letter case from printedCardNumberKey and cardNumberKey; as JSON or map keys
     * they would not match.
     */
    public static String printedCardNumberColumn() {
        return "printedcardnumber";
    }

    public static String checkinLocationCodeColumn() {
        return "checkin_location_code";
    }

    public static String checkinShortCardNumberColumn() {
        return "short_card_number";
    }

    public static String checkinStoreNameColumn() {
        return "store_name";
    }

    public static String refreshTokenQueryTable() {
        return "identity";
    }

    /**
     * Same column name as fingerSsoRefreshTokenColumn, so both read one column.
     */
    public static String ssoRefreshTokenColumn() {
        return "single_sso_refresh_token";
    }

    public static String fingerSsoRefreshTokenColumn() {
        return "single_sso_refresh_token";
    }

    public static String hoursOfOperationKey() {
        return "hoursOfOperation";
    }

    public static String longitudeKey() {
        return "longitude";
    }

    public static String checkItemsKey() {
        return "items";
    }

    public static String perkCodeWriteKey() {
        return "code";
    }

    public static String trailingNotApplicableType() {
        return "MULTIPLE_CHOICE";
    }

    public static String regionTypeKey() {
        return "regionType";
    }

    public static String regionStoreCodeKey() {
        return "storeCode";
    }

    public static String resetResultWriteKey() {
        return "result";
    }

    public static String resetErrorCodeWriteKey() {
        return "errorCode";
    }

    public static String resetErrorMessageWriteKey() {
        return "errorMessage";
    }

    public static String thumbnailImageKey() {
        return "thumbnailImage";
    }

    public static String priceRangeLowKey() {
        return "priceRangeLow";
    }

    public static String onCardRewardAmountKey() {
        return "onCardRewardAmount";
    }

    public static String savedCardLastFourKey() {
        return "lastFour";
    }

    public static String cardTypeKey() {
        return "cardType";
    }

    public static String expirationMonthKey() {
        return "expirationMonth";
    }

    public static String nickNameKey() {
        return "nickName";
    }

    public static String cardHolderNameWriteKey() {
        return "cardHolderName";
    }

    public static String lastFourWriteKey() {
        return "lastFour";
    }

    public static String expirationMonthWriteKey() {
        return "expirationMonth";
    }

    public static String expirationYearWriteKey() {
        return "expirationYear";
    }

    /**
     * Trailing space, so an appended error message stays apart from the colon.
     */
    public static String tenderItemErrorPrefix() {
        return "TenderItemJSON error: ";
    }

    public static String tenderItemLogTag() {
        return "TenderItemJSON";
    }

    public static String usernameKey() {
        return "username";
    }

    public static String printedCardNumberKey() {
        return "printedCardNumber";
    }

    public static String checkTotalKey() {
        return "checkTotal";
    }

    public static String transactionHistoryErrorPrefix() {
        return "TransactionHistoryJSON error: ";
    }

    public static String transactionHistoryLogTag() {
        return "TransactionHistoryJSON";
    }

    public static String lastNameKey() {
        return "lastName";
    }

    public static String faxKey() {
        return "fax";
    }

    public static String dateOfBirthKey() {
        return "dateOfBirth";
    }

    public static String custom3Key() {
        return "custom3";
    }

    public static String custom4Key() {
        return "custom4";
    }

    /**
     * Same "result" text as errorCodeKey, oloResultKey and resetResultWriteKey.
     */
    public static String statusKey() {
        return "result";
    }

    public static String submitStaticValue() {
        return "oauth";
    }

    public static String merchantIdKey() {
        return "merchantId";
    }

    public static String cardNumberKey() {
        return "printedCardNumber";
    }

    public static String itemsKey() {
        return "items";
    }

    public static String submitFailureAltCode() {
        return "invalid_store";
    }

    public static String submitErrorAltCode() {
        return "not_available_for_merchant";
    }

    public static String submitRejectionMessage() {
        return "We're sorry, we your check in not ready to be viewed. Please ask your server to enter your check-in code to Pay by Mobile.";
    }

    /**
     * The key text is "client_secret", so a lookup with it returns that field's value whatever the
     * method name says.
     */
    public static String oloAccessTokenKey() {
        return "client_secret";
    }

    public static String oloRefreshTokenKey() {
        return "refresh_token";
    }

    public static String oloResultKey() {
        return "result";
    }

    public static String citySearchLogTag() {
        return "Loc_Search";
    }
}
