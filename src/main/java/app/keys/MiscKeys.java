/*
 * Serves as a broad string table for drawer, location, rewards, tip, basket, order, payment,
 * store-hours, item-customization and web-request code, with each value returned by its own static
 * accessor. Many literals recur under different names, among them "OK", "true", " ", "Response: ",
 * "authentication", "UTF-8" and "Basic ". This lets each caller change its own text without
 * affecting the others, but any pair used to write and then read the same preference or extra must
 * stay equal. Regex and date-format strings appear as Java source, with backslashes already
 * doubled.
 */
package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MiscKeys {
    /**
     * Private so that no instance can be made. Every member is static and holds no state, so the
     * accessors can be called from any thread in any order.
     */
    private MiscKeys() {
    }

    public static String signInExtraKey() {
        return "sign_in";
    }

    /**
     * Equals Context.INPUT_METHOD_SERVICE, the name getSystemService takes to return the
     * InputMethodManager.
     */
    public static String inputMethodService() {
        return "input_method";
    }

    public static String drawerErrorLogTag() {
        return "DrawerActivity";
    }

    public static String loadMenuLogMessage() {
        return "loadMenu";
    }

    public static String loadMenuSignedInLogMessage() {
        return "loadMenu signed in state";
    }

    /**
     * SharedPreferences keys are case-sensitive, so isSignedOutMenu must be written and read with
     * exactly this casing.
     */
    public static String signedOutMenuPrefKey() {
        return "isSignedOutMenu";
    }

    public static String editAccountMenuId() {
        return "editaccount";
    }

    public static String switchMenuId() {
        return "switch";
    }

    /**
     * Returns the same tag as drawerErrorLogTag, so log lines written under either accessor appear
     * under one tag.
     */
    public static String drawerResponseLogTag() {
        return "DrawerActivity";
    }

    /**
     * Starts with a dot, so appending it to a class or tag name gives a name of the form
     * Name.loadMenu.
     */
    public static String loadMenuTagSuffix() {
        return ".loadMenu";
    }

    /**
     * Package argument for Resources.getIdentifier when the lookup targets a framework resource
     * rather than one of the app's own.
     */
    public static String androidPackageName() {
        return "android";
    }

    /**
     * With type id and package android, getIdentifier resolves the framework action bar container.
     * A result of 0 means the platform has no such resource, and passing 0 to findViewById returns
     * null.
     */
    public static String actionBarContainerId() {
        return "action_bar_container";
    }

    public static String unverifiedEmailOkText() {
        return "OK";
    }

    /**
     * Returns the same literal width as accountScreenWidthKey. If both are used in the same
     * preferences file, they address one entry.
     */
    public static String screenWidthSaveKey() {
        return "width";
    }

    /**
     * Lowercase height, while screenWidthPrefKey below returns ScreenWidth. Width and height
     * stored under these keys therefore do not follow one naming scheme.
     */
    public static String screenHeightPrefKey() {
        return "height";
    }

    /**
     * Equals Manifest.permission.ACCESS_COARSE_LOCATION. A runtime request for it only succeeds if
     * the manifest also declares it.
     */
    public static String coarseLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String createCardTaskMode() {
        return "create";
    }

    /**
     * A plain key string. Pair it with a boolean or string getter consistently, because reading a
     * value with a different type than it was stored with throws ClassCastException.
     */
    public static String locationGrantedPrefKey() {
        return "locationgranted";
    }

    /**
     * Returns the same stopPopup literal as stopPopupDestroyPrefKey, so both accessors point at
     * one stored value.
     */
    public static String stopPopupPrefKey() {
        return "stopPopup";
    }

    /**
     * Equals LocationManager.GPS_PROVIDER. Location requests against that provider need the fine
     * location permission.
     */
    public static String gpsProvider() {
        return "gps";
    }

    public static String distanceKey() {
        return "DISTANCE";
    }

    /**
     * Returns the same DISTANCE literal as distanceKey, in uppercase.
     */
    public static String permissionDistanceKey() {
        return "DISTANCE";
    }

    public static String stopPopupDestroyPrefKey() {
        return "stopPopup";
    }

    public static String locationsTabPrefKey() {
        return "locations_tab";
    }

    /**
     * A single space used to join the parts of an accessibility phrase. Several accessors here
     * return the same one-character string.
     */
    public static String checkboxAdaSpace() {
        return " ";
    }

    public static String tabPrefKey() {
        return "tab_pref";
    }

    public static String notificationPrefLogPrefix() {
        return "Notification pref: ";
    }

    public static String locationServicePrefKey() {
        return "location_service";
    }

    /**
     * Scheme for package: URIs. Uri.fromParts with this scheme, a package name and a null fragment
     * gives package:<name>, the form the app-details settings screen expects.
     */
    public static String packageUriScheme() {
        return "package";
    }

    public static String drawableResourceType() {
        return "drawable";
    }

    /**
     * Together with drawableResourceType, getIdentifier resolves a drawable named catering if the
     * app has one, and returns 0 otherwise.
     */
    public static String cateringImageName() {
        return "catering";
    }

    /**
     * The scheme plus its separator. Prepending it to a bare host gives an absolute https URL, but
     * prepending it to a value that already carries a scheme doubles it.
     */
    public static String httpsPrefix() {
        return "https://";
    }

    public static String accountScreenWidthKey() {
        return "width";
    }

    /**
     * The leading space keeps the suffix apart from the label it follows, so "Rewards" plus this
     * gives "Rewards button".
     */
    public static String rewardsButtonAdaSuffix() {
        return " button";
    }

    public static String showRateBottomSheetPrefKey() {
        return "showratebottomsheet";
    }

    public static String fcmTokenLogPrefix() {
        return "FCM token: ";
    }

    public static String integrationDetailSpace() {
        return " ";
    }

    /**
     * SimpleDateFormat pattern. MM must stay uppercase for the month, because lowercase mm means
     * minutes. Input that does not begin in year-month-day form makes parse throw ParseException.
     */
    public static String expirationSourcePattern() {
        return "yyyy-MM-dd";
    }

    /**
     * Padded with a space on both sides so it can sit between two values without extra joining.
     */
    public static String expirationDateInfix() {
        return " on ";
    }

    public static String ratingButtonAdaSuffix() {
        return " button";
    }

    /**
     * Names a SharedPreferences file rather than a key inside one. getSharedPreferences with this
     * name opens that file or creates it empty.
     */
    public static String preferencePrefsName() {
        return "PREFERENCE";
    }

    public static String dialogShownKey() {
        return "dialog_Shown";
    }

    public static String refreshExtraValue() {
        return "refresh";
    }

    /**
     * Equals Context.WINDOW_SERVICE, the name getSystemService takes to return the WindowManager.
     * rewardsWindowService and externalStoreWindowService return the same value.
     */
    public static String referFriendWindowService() {
        return "window";
    }

    public static String smsReferralType() {
        return "sms";
    }

    public static String rewardAdaLabelPart() {
        return " days";
    }

    /**
     * The plural counterpart of daySuffix. A count of 3 joined with it reads "3 days", while
     * daySuffix gives the singular "1 day".
     */
    public static String daysSuffix() {
        return " days";
    }

    public static String daySuffix() {
        return " day";
    }

    public static String rewardsWindowService() {
        return "window";
    }

    public static String locationTimeColumn() {
        return "loc_time";
    }

    /**
     * A SQLite table name. Together with locationTimeColumn and locationTypeWhereClause, it
     * addresses rows by type and time.
     */
    public static String locationTableName() {
        return "location";
    }

    /**
     * A selection with exactly one ? placeholder, so its selectionArgs array must hold one value.
     * SQLite binds that value, which keeps it out of the SQL text.
     */
    public static String locationTypeWhereClause() {
        return "loc_type = ?";
    }

    /**
     * Concatenated in order with notificationMessageLabel and notificationExpirationTimeLabel and
     * the three field values, this gives text of the form Notification{id=…, message=…,
     * expirationTime=….
     */
    public static String notificationIdLabel() {
        return "Notification{id=";
    }

    public static String notificationMessageLabel() {
        return ", message=";
    }

    /**
     * Returns the same text as shortCardExpirationTimeLabel. The leading comma and space separate
     * it from the field before it.
     */
    public static String notificationExpirationTimeLabel() {
        return ", expirationTime=";
    }

    public static String appApiKey() {
        return "YOUR_API_KEY";
    }

    public static String subTotalExtraKey() {
        return "subTotal";
    }

    public static String suggestedTipAmountExtraKey() {
        return "getSuggestedtipamount";
    }

    public static String continueAdaSpace() {
        return " ";
    }

    public static String tipCalculationLogMessage() {
        return "Tip calculation started";
    }

    /**
     * Returns the lowercase literal first; secondTipOption returns second. Comparisons with equals
     * are case-sensitive.
     */
    public static String firstTipOption() {
        return "first";
    }

    public static String selectedAdaSuffix() {
        return " selected";
    }

    public static String secondTipOption() {
        return "second";
    }

    public static String tipOptionLabelPrefix() {
        return " select ";
    }

    /**
     * Returns the same text as tipOptionLabelPrefix, with spaces on both sides so it can sit
     * between two words.
     */
    public static String secondTipSelectText() {
        return " select ";
    }

    /**
     * Returns the same tag as deleteBasketItemTag.
     */
    public static String tipDeleteBasketItemTag() {
        return "delete_basket_item_tag";
    }

    public static String goHomeAdaText() {
        return " go to ";
    }

    /**
     * Returns the same literal as ConstantStrings.deliveryAddressKey, so both accessors address
     * one preference entry.
     */
    public static String cateringItemRequestPrefKey() {
        return "catering_item_request";
    }

    /**
     * A plain dollar sign for display. To split on it, use ConstantStrings.totalSplitPattern,
     * because split reads an unescaped $ as the end-of-input anchor and would not cut at the
     * symbol.
     */
    public static String currencySymbol() {
        return "$";
    }

    public static String productItemsKey() {
        return "items";
    }

    public static String itemNameKey() {
        return "itemName";
    }

    public static String orderOrStoreIdExtraKey() {
        return "order_or_store_id";
    }

    /**
     * Ends in a space, so a destination name appended directly reads as one phrase.
     * splitPaymentGoHomeAdaPrefix returns the same text.
     */
    public static String basketGoHomeAdaPrefix() {
        return "Double tap to go to ";
    }

    public static String deleteCouponAdaLabel() {
        return "Delete coupon";
    }

    public static String childPositionExtraKey() {
        return "ChildPositionArg";
    }

    /**
     * Contains a space, so a comparison against it must keep that space to match.
     */
    public static String groupQuantityInputType() {
        return "group quantity";
    }

    public static String subItemIdKey() {
        return "itemId";
    }

    public static String quantityLogPrefix() {
        return "Quantity: ";
    }

    public static String currentQuantityLogPrefix() {
        return "Current quantity: ";
    }

    /**
     * Contains spaces. Extras keys may be any string, but the reader must use this exact text.
     */
    public static String billingSchemeIdExtraKey() {
        return "Billing Scheme Id";
    }

    public static String cardNumberFieldId() {
        return "cardNoEditText";
    }

    public static String retrieveGiftCardBalanceTag() {
        return "post_retrieve_gift_card_balance";
    }

    public static String giftCardBalanceKey() {
        return "balance";
    }

    public static String giftCardResponseLogPrefix() {
        return "Response: ";
    }

    public static String errorLogInfix() {
        return " error: ";
    }

    public static String orderTypePrefKey() {
        return "order_type";
    }

    /**
     * Display text with a capital and a space; driveThruDeliveryMode returns drivethru. A
     * comparison must use the accessor whose form matches the value being checked.
     */
    public static String driveThruOrderType() {
        return "Drive Thru";
    }

    public static String driveThruDeliveryMode() {
        return "drivethru";
    }

    /**
     * Equals Manifest.permission.ACCESS_FINE_LOCATION; newOrderFineLocationPermission returns the
     * same string.
     */
    public static String fineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String externalStoreWindowService() {
        return "window";
    }

    public static String customFieldIdKey() {
        return "id";
    }

    /**
     * Capitalized StoreId, which differs from storeExtraKey's lowercase store.
     */
    public static String storeIdPrefKey() {
        return "StoreId";
    }

    public static String showBasketScreenPrefKey() {
        return "IsShowBasketScreen";
    }

    /**
     * Returns the same literal as showBasketScreenPrefKey, so a save through one accessor is seen
     * by a read through the other.
     */
    public static String showBasketScreenSaveKey() {
        return "IsShowBasketScreen";
    }

    public static String newOrderFineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String zipCityPrefKey() {
        return "zipcity";
    }

    public static String searchAdaLabel() {
        return "Search";
    }

    public static String lastVisibleScreenPrefKey() {
        return "LastVisibleScreen";
    }

    public static String locationsForStateProvinceTag() {
        return "getLocationsForStateProvinceTag";
    }

    /**
     * A single hyphen, the same text as hoursRangeSeparator.
     */
    public static String orderNumberDash() {
        return "-";
    }

    public static String timePlacedAdaPrefix() {
        return "Time placed ";
    }

    public static String deliveryChargeAdaPrefix() {
        return "Delivery charge ";
    }

    public static String serviceFeeAdaPrefix() {
        return "Service fee ";
    }

    /**
     * SimpleDateFormat pattern: eight digits with no separators for the date, a space, then a
     * 24-hour HH and minutes. Input in any other shape makes parse throw ParseException.
     */
    public static String readyTimeInputPattern() {
        return "yyyyMMdd HH:mm";
    }

    /**
     * Output pattern with the month first and slashes; MM is uppercase for the month.
     */
    public static String readyDateOutputPattern() {
        return "MM/dd/yyyy";
    }

    public static String readyAtAdaPrefix() {
        return "Ready at ";
    }

    /**
     * Equals Intent.ACTION_VIEW. An intent with this action and a URI opens whatever app handles
     * that URI.
     */
    public static String viewIntentAction() {
        return "android.intent.action.VIEW";
    }

    public static String favoriteSuccessOkText() {
        return "OK";
    }

    public static String editOrderResponseLogPrefix() {
        return "Response: ";
    }

    public static String restaurantIdPrefKey() {
        return "restaurantId";
    }

    public static String orderPlacedScreenName() {
        return "OrderPlacedActivity";
    }

    public static String okPopupPrefKey() {
        return "okpopup";
    }

    /**
     * Returns the same okpopup literal as okPopupPrefKey.
     */
    public static String okPopupSourcePrefKey() {
        return "okpopup";
    }

    public static String statusAdaPrefix() {
        return "Status ";
    }

    public static String openParenthesis() {
        return "(";
    }

    public static String isOnlyCashExtraKey() {
        return "isOnlyCash";
    }

    public static String multiplePaymentDetails2ExtraKey() {
        return "multiplePaymentDetails2";
    }

    public static String oldCreditCardDetailsExtraKey() {
        return "OldCreditCardDetails";
    }

    public static String giftCardNumberExtraKey() {
        return "GiftCardNumber";
    }

    public static String contactDetailsKey() {
        return "contactdetails";
    }

    /**
     * Regex for one or more zeros. With String.matches, "000" gives true, "100" gives false
     * because matches must cover the whole string, and "" gives false because + needs at least one
     * zero.
     */
    public static String zerosOnlyPattern() {
        return "0+";
    }

    public static String vehicleMakeAdaPrefix() {
        return "Vehicle make ";
    }

    public static String vehicleModelAdaPrefix() {
        return "Vehicle model ";
    }

    public static String enterFieldAdaPrefix() {
        return "Double tap to enter ";
    }

    public static String storeByRefCallbackTag() {
        return "getStoreByRefCallback";
    }

    public static String onDismissLogTag() {
        return "onDismiss";
    }

    public static String recentOrderListTag() {
        return "get_recent_order_list_tag";
    }

    /**
     * Returns the same text as recentOrderListTag and getRecentOrderListTag, so a tag-based lookup
     * cannot tell these three apart.
     */
    public static String recentOrderListErrorTag() {
        return "get_recent_order_list_tag";
    }

    public static String restaurantsKey() {
        return "restaurants";
    }

    /**
     * Capitalized display value, compared case-sensitively with equals.
     */
    public static String deliveryOrderType() {
        return "Delivery";
    }

    /**
     * Capitalized Store, like storeObjectExtraKey. storeExtraKey returns lowercase store, which is
     * a different extras key.
     */
    public static String storeLogTag() {
        return "Store";
    }

    public static String pickupHeadingSuffix() {
        return " heading";
    }

    public static String dashAdaText() {
        return " dash ";
    }

    public static String multiplePaymentLogPrefix() {
        return "Multiple payment request: ";
    }

    public static String fieldValueKey() {
        return "value";
    }

    public static String emailAddressKey() {
        return "emailaddress";
    }

    public static String lastNameKey() {
        return "lastname";
    }

    public static String placeOrderLogTag() {
        return "PlaceOrderActivity";
    }

    public static String billingMethodKey() {
        return "billingmethod";
    }

    public static String tipPortionKey() {
        return "tipportion";
    }

    public static String signedInUserType() {
        return "user";
    }

    /**
     * Zero as text. Parsing it gives 0, and it differs from an empty string.
     */
    public static String defaultPaymentValue() {
        return "0";
    }

    /**
     * Returns the same literal as BasketKeys.cardNumberKey.
     */
    public static String cardNumberKey() {
        return "cardnumber";
    }

    public static String expiryDateSeparator() {
        return "/";
    }

    /**
     * The billing method values prepaid, cash and creditcard are all lowercase with no spaces, and
     * comparisons with equals must match that exactly.
     */
    public static String prepaidBillingMethod() {
        return "prepaid";
    }

    public static String cvvKey() {
        return "cvv";
    }

    /**
     * Returns the same literal as constants.AppStringKeys.expiryMonthKey.
     */
    public static String expiryMonthKey() {
        return "expirymonth";
    }

    public static String paymentsAddedLogMessage() {
        return "Payments added";
    }

    public static String cashBillingMethod() {
        return "cash";
    }

    public static String creditCardBillingMethod() {
        return "creditcard";
    }

    public static String rewardRatingLogTag() {
        return "RewapMySliceRewardActivity";
    }

    public static String coldStartVersionPrefKey() {
        return "coldStartVersion";
    }

    public static String shouldShowAlertPrefKey() {
        return "shouldShowAlert";
    }

    /**
     * The text false. Boolean.parseBoolean returns false for it, and also for any string other
     * than a case-insensitive true.
     */
    public static String rateAlertOffValue() {
        return "false";
    }

    public static String highRatingPrefKey() {
        return "highrating";
    }

    public static String submitAdaSpace() {
        return " ";
    }

    public static String lowRatingPrefKey() {
        return "lowrating";
    }

    /**
     * A namespaced extra name. The receiving activity only sees it if the string matches its key
     * exactly.
     */
    public static String suppressManualEntryExtraKey() {
        return "io.card.payment.suppressManual";
    }

    public static String storeObjectExtraKey() {
        return "Store";
    }

    /**
     * Returns the same literal as KeyStrings.basketExtraKey.
     */
    public static String basketExtraKey() {
        return "basket";
    }

    public static String splitPaymentGoHomeAdaPrefix() {
        return "Double tap to go to ";
    }

    /**
     * Regex \. for a literal dot. "12.50" splits into "12" and "50", whereas an unescaped "."
     * matches every character and split would return an empty array.
     */
    public static String dotSplitPattern() {
        return "\\.";
    }

    public static String splitAmountLogTag() {
        return "SplitPaymentActivity";
    }

    public static String checkSelectedItemLogTag() {
        return "SplitPaymentActivity";
    }

    /**
     * Returns multiplePaymentDetails2, the same literal as multiplePaymentDetails2ExtraKey.
     */
    public static String otherBlankValueKey() {
        return "multiplePaymentDetails2";
    }

    public static String isOnlyGiftExtraKey() {
        return "IsOnlyGift";
    }

    public static String deleteBillingAccountTag() {
        return "delete_billing_account_tag";
    }

    /**
     * Returns the same tag as splitAmountLogTag and checkSelectedItemLogTag.
     */
    public static String applyCouponLogTag() {
        return "SplitPaymentActivity";
    }

    public static String ebtSnapPickupName() {
        return "EBT/SNAP at Pickup";
    }

    public static String timePickerDialogTag() {
        return "TimePickerDialog";
    }

    public static String maximumCardsAddedTitle() {
        return "Maximum cards added";
    }

    public static String screenWidthPrefKey() {
        return "ScreenWidth";
    }

    public static String businessHoursLogTag() {
        return "BusinessHours";
    }

    public static String hoursRangeSeparator() {
        return "-";
    }

    /**
     * A single space, so a replaceAll with some pattern and this value leaves a space where the
     * match was.
     */
    public static String endTimeSecondsReplacement() {
        return " ";
    }

    /**
     * Spaced on both sides so it can sit between two logged values.
     */
    public static String vendorLogInfix() {
        return " vendor: ";
    }

    public static String addFavoriteAdaPrefix() {
        return "Add ";
    }

    public static String restaurantsByRefTag() {
        return "restaurants_byref";
    }

    public static String restaurantsByIdTag() {
        return "get_restaurants_by_id_tag";
    }

    /**
     * Extends restaurantsByIdTag with a _for_fav suffix, so the two tags stay distinct.
     */
    public static String restaurantsByIdForFavTag() {
        return "get_restaurants_by_id_tag_for_fav";
    }

    public static String driveThruCalendarType() {
        return "drivethru";
    }

    /**
     * Lowercase with no spaces. driveThruCalendarType returns drivethru, the same as
     * driveThruDeliveryMode.
     */
    public static String dispatchDeliveryType() {
        return "dispatch";
    }

    public static String storeIdNotFoundMessage() {
        return "Store Id not found";
    }

    public static String minSelectionButtonText() {
        return "OK";
    }

    public static String maxSelectionButtonText() {
        return "OK";
    }

    public static String leftRightOptionName() {
        return "Left/Right";
    }

    /**
     * Returns "OK", like minSelectionButtonText, maxSelectionButtonText and several others here.
     * Each can be relabelled on its own.
     */
    public static String maxSelectionAlertButtonText() {
        return "OK";
    }

    public static String subModifierBackAction() {
        return "back";
    }

    public static String cancelButtonText() {
        return "Cancel";
    }

    public static String subModifierWholeName() {
        return "Whole";
    }

    /**
     * Ends in a space. "Maximum " plus 5 plus quantityLimitSuffix gives "Maximum 5 quantity is
     * limit".
     */
    public static String subModifierMaximumPrefix() {
        return "Maximum ";
    }

    public static String maximumQuantityPrefix() {
        return "Maximum ";
    }

    public static String quantityLimitSuffix() {
        return " quantity is limit";
    }

    public static String cancelNoText() {
        return "No";
    }

    /**
     * Ends in a space, so a group name appended directly reads "Please make a selection for Size".
     */
    public static String makeSelectionMessagePrefix() {
        return "Please make a selection for ";
    }

    /**
     * The text true, compared with equals, so "True" or "TRUE" would not match. The same holds for
     * the other "true" accessors.
     */
    public static String infoCustomizeCheckedValue() {
        return "true";
    }

    public static String customizeGroupDescription() {
        return "Customize";
    }

    public static String infoCustomizeOptionName() {
        return "Customize";
    }

    public static String menuDescriptionKey() {
        return "MenuDescription";
    }

    public static String itemCaloriesKey() {
        return "itemcalories";
    }

    public static String maximumPriceKey() {
        return "maximum_price";
    }

    public static String editItemForOloResetKey() {
        return "isEditItemForOLOReset";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String selectionGroupItemsKey() {
        return "selection_group_items";
    }

    public static String basketCostPrefKey() {
        return "basketCost";
    }

    public static String responseLogSeparator() {
        return " : ";
    }

    public static String deleteBasketItemTag() {
        return "delete_basket_item_tag";
    }

    public static String postOrdersListTag() {
        return "post_orders_list_tag";
    }

    public static String totalAmountKey() {
        return "total_amount";
    }

    public static String productQuantityKey() {
        return "quantity";
    }

    public static String selectedOptionCheckedValue() {
        return "true";
    }

    public static String selectedIdKey() {
        return "selected_id";
    }

    public static String quantityPrefKey() {
        return "quantity";
    }

    public static String productIdPrefKey() {
        return "productid";
    }

    /**
     * Regex for one whitespace character such as a space, tab or newline. replaceAll with it and
     * "" turns "a b\tc" into "abc".
     */
    public static String whitespacePattern() {
        return "\\s";
    }

    public static String customizeOptionName() {
        return "Customize";
    }

    public static String costOverrideLabelKey() {
        return "CostOverrideLabel";
    }

    public static String itemPriceKey() {
        return "itemprice";
    }

    public static String menuProductIdKey() {
        return "menuProductID";
    }

    /**
     * The four-letter text null, not a null reference. String.valueOf on a null object gives
     * exactly this text, so comparisons against it catch such values.
     */
    public static String nullText() {
        return "null";
    }

    public static String quantityAdaSpace() {
        return " ";
    }

    public static String customizeWholeName() {
        return "CustomizeWhole";
    }

    public static String customizeOptionCheckedValue() {
        return "true";
    }

    public static String summaryItemSeparator() {
        return ", ";
    }

    public static String validSelectionCheckedValue() {
        return "true";
    }

    public static String normalFinishAction() {
        return "normal";
    }

    public static String maxSelectsLogSeparator() {
        return " max: ";
    }

    public static String selectionRequiredTitle() {
        return "Selection Required";
    }

    public static String nullMinSelects() {
        return "null";
    }

    /**
     * Zero as text, alongside nullMinSelects. A minimum-selects value may arrive as either string.
     */
    public static String zeroMinSelects() {
        return "0";
    }

    public static String labelValueSpace() {
        return " ";
    }

    public static String maxSelectionsOkText() {
        return "OK";
    }

    public static String minSelectionsOkText() {
        return "OK";
    }

    public static String wholeOptionName() {
        return "Whole";
    }

    public static String requiredSelectionsOkText() {
        return "OK";
    }

    /**
     * Returns back, like subModifierBackAction; normalFinishAction returns normal.
     */
    public static String backFinishAction() {
        return "back";
    }

    public static String cancelConfirmYesText() {
        return "Yes";
    }

    public static String checkinPageName() {
        return "checkin";
    }

    public static String homeContentGridLogTag() {
        return "HomeContentGridAdapter";
    }

    public static String basketPageName() {
        return "basket";
    }

    public static String couponTitle() {
        return "Coupon";
    }

    public static String defaultAmountInput() {
        return "0";
    }

    /**
     * A literal dot for concatenation or indexOf. In a regex it would match any character; use
     * dotSplitPattern for splitting.
     */
    public static String decimalPoint() {
        return ".";
    }

    public static String dotPresetReplacement() {
        return "0";
    }

    public static String splitPaymentAdapterLogTag() {
        return "SplitPaymentListAdapter";
    }

    /**
     * Returns "0", the same as dotPresetReplacement and defaultAmountInput.
     */
    public static String dotInputReplacement() {
        return "0";
    }

    /**
     * Plain text, not a regex. "+$" plus "1.50" gives "+$1.50".
     */
    public static String extraCostPrefix() {
        return "+$";
    }

    public static String costOverrideLabelSpace() {
        return " ";
    }

    /**
     * Opens a parenthesised part with a leading space. " (" plus "200" plus caloriesSuffix gives "
     * (200 Cal".
     */
    public static String caloriesRangePrefix() {
        return " (";
    }

    public static String subCategoryCheckedValue() {
        return "true";
    }

    public static String customizeModifierDescription() {
        return "Customize";
    }

    public static String expandableAdapterLogTag() {
        return "ToastHomeExpandableAdapter";
    }

    public static String noOptionsLogMessage() {
        return "No options";
    }

    public static String caloriesSuffix() {
        return " Cal";
    }

    /**
     * Begins with a space so it follows an item label directly.
     */
    public static String selectAdaSuffix() {
        return " Double tap to select";
    }

    public static String uncheckedValue() {
        return "false";
    }

    /**
     * Ends in a space, so "Choose up to " plus 3 gives "Choose up to 3".
     */
    public static String chooseUpToPrefix() {
        return "Choose up to ";
    }

    public static String upChargeKey() {
        return "upCharge";
    }

    public static String choiceNameKey() {
        return "name";
    }

    public static String itemDiscountKey() {
        return "itemDiscount";
    }

    public static String metricKey() {
        return "metric";
    }

    public static String indentKey() {
        return "indent";
    }

    public static String deliveryAddressIdKey() {
        return "id";
    }

    public static String specialInstructionsKey() {
        return "specialinstructions";
    }

    public static String disclaimersKey() {
        return "disclaimers";
    }

    public static String disclaimerKey() {
        return "disclaimer";
    }

    /**
     * A three-letter English day abbreviation, the form SimpleDateFormat "EEE" gives in an English
     * locale. A comparison with such formatted output holds only under that kind of locale.
     */
    public static String mondayShortName() {
        return "Mon";
    }

    public static String fridayShortName() {
        return "Fri";
    }

    public static String currentDateLogTag() {
        return "currentDate";
    }

    public static String getRecentOrderListTag() {
        return "get_recent_order_list_tag";
    }

    public static String saturdayShortName() {
        return "Sat";
    }

    public static String businessHoursHeadingSuffix() {
        return " heading";
    }

    public static String timePartSeparator() {
        return " ";
    }

    public static String enterCardNumberMessage() {
        return "Please enter card number";
    }

    public static String loginCallbackTag() {
        return "loginApiCallback";
    }

    public static String saveEditAccountCallbackTag() {
        return "saveEditAccountApiCallback";
    }

    public static String accountInformationCallbackTag() {
        return "GetAccountInformation";
    }

    public static String registerResultKey() {
        return "result";
    }

    /**
     * Lowercase success, compared case-sensitively with a result value.
     */
    public static String registerSuccessValue() {
        return "success";
    }

    public static String oauthTokensKey() {
        return "oauthTokens";
    }

    /**
     * Concatenated in order with shortCardNumLabel, shortCardExpirationTimeLabel and the field
     * values, this gives text of the form ShortCardNum{id=…, shortCardNum=…, expirationTime=….
     */
    public static String shortCardNumIdLabel() {
        return "ShortCardNum{id=";
    }

    public static String shortCardNumLabel() {
        return ", shortCardNum=";
    }

    public static String shortCardExpirationTimeLabel() {
        return ", expirationTime=";
    }

    public static String externalAccountsKey() {
        return "externalAccounts";
    }

    public static String usernameGuestPbmKey() {
        return "usernameGuestPBM";
    }

    public static String isRegisteredKey() {
        return "isRegistered";
    }

    public static String primaryCardKey() {
        return "primaryCard";
    }

    public static String cityKey() {
        return "city";
    }

    public static String postalCodeKey() {
        return "postalCode";
    }

    public static String countryKey() {
        return "country";
    }

    public static String rewardNameKey() {
        return "name";
    }

    public static String shortNameKey() {
        return "shortName";
    }

    public static String balanceKey() {
        return "balance";
    }

    public static String chargeHistoryAmountKey() {
        return "amount";
    }

    public static String cardTypeKey() {
        return "cardType";
    }

    public static String lastFourKey() {
        return "lastFour";
    }

    public static String referenceLineKey() {
        return "referenceLine";
    }

    /**
     * Plural results, distinct from registerResultKey's singular result.
     */
    public static String cityResultsKey() {
        return "results";
    }

    public static String geometryLocationKey() {
        return "location";
    }

    public static String menuItemsKey() {
        return "menuItems";
    }

    public static String shippingPhoneKey() {
        return "phone";
    }

    public static String expirationAmountKey() {
        return "amount";
    }

    public static String integrationKey() {
        return "integration";
    }

    public static String integrationDetailKey() {
        return "integrationDetail";
    }

    public static String accountCodeKey() {
        return "accountCode";
    }

    public static String integrationDetailOutputKey() {
        return "integrationDetail";
    }

    public static String radiusKey() {
        return "radius";
    }

    public static String storeCodeKey() {
        return "storeCode";
    }

    public static String comboItemType() {
        return "combo";
    }

    /**
     * Returns the count 100 as text, like stateProvinceDefaultMaxLocations and
     * RequestStrings.nearbyDefaultLimit.
     */
    public static String nearbyDefaultMaxLocations() {
        return "100";
    }

    public static String nearbyMaxLocationsKey() {
        return "maxLocations";
    }

    public static String stateProvinceAuthenticationKey() {
        return "authentication";
    }

    public static String anonymousAuthentication() {
        return "anonymous";
    }

    public static String stateProvinceDefaultMaxLocations() {
        return "100";
    }

    public static String stateProvinceMaxLocationsKey() {
        return "maxLocations";
    }

    public static String storeGroupCodeKey() {
        return "storeGroupCode";
    }

    /**
     * Returns the same path as RequestStrings.storePath.
     */
    public static String storesByStoreGroupPath() {
        return "/store/storesByStoreGroup.json";
    }

    public static String saleOauthValue() {
        return "oauth";
    }

    public static String shippingContactKey() {
        return "shippingContact";
    }

    public static String rewardItemQuantityKey() {
        return "quantity";
    }

    public static String rewardItemCodeKey() {
        return "code";
    }

    public static String saleCharset() {
        return "UTF-8";
    }

    /**
     * The HTTP Basic scheme token with its trailing space. Several authorization-prefix accessors
     * here return the same text.
     */
    public static String saleAuthorizationPrefix() {
        return "Basic ";
    }

    public static String accountInfoCredentialSeparator() {
        return ":";
    }

    public static String cardAuthAuthenticationKey() {
        return "authentication";
    }

    public static String transferAuthenticationKey() {
        return "authentication";
    }

    public static String deleteCardAuthenticationKey() {
        return "authentication";
    }

    public static String deleteSavedCreditCardPath() {
        return "/payment/deleteSavedCreditCard.json";
    }

    /**
     * A header name. HTTP treats header names as case-insensitive, so this matches authorization
     * in any casing.
     */
    public static String deleteCardAuthorizationHeader() {
        return "Authorization";
    }

    public static String autoRechargeAuthenticationKey() {
        return "authentication";
    }

    public static String autoRechargeOauthValue() {
        return "oauth";
    }

    public static String autoRechargeAccessTokenKey() {
        return "access_token";
    }

    public static String autoRechargeCharset() {
        return "UTF-8";
    }

    public static String autoRechargeAuthorizationPrefix() {
        return "Basic ";
    }

    public static String autoRechargeAuthorizationHeader() {
        return "Authorization";
    }

    public static String editAccountPath() {
        return "/enrollment/editAccount.json";
    }

    public static String userInfoCharset() {
        return "UTF-8";
    }

    public static String userInfoAuthorizationPrefix() {
        return "Basic ";
    }

    public static String userInfoAuthorizationHeader() {
        return "Authorization";
    }

    public static String deleteMessageOauthValue() {
        return "oauth";
    }

    public static String deleteMessageClientIdKey() {
        return "client_id";
    }

    public static String deleteMessageAuthorizationPrefix() {
        return "Basic ";
    }

    public static String deleteMessageAuthorizationHeader() {
        return "Authorization";
    }

    public static String mobilePaymentCodeKey() {
        return "mobilePaymentCode";
    }

    public static String openCheckPath() {
        return "/mobilepayment/openCheck.json";
    }

    public static String openCheckAuthorizationPrefix() {
        return "Basic ";
    }

    public static String completedOrdersPath() {
        return "/mobilepayment/completedOrders.json";
    }

    public static String completedOrdersClientIdKey() {
        return "client_id";
    }

    public static String completedOrdersCharset() {
        return "UTF-8";
    }

    public static String payCheckPath() {
        return "/mobilepayment/payCheck.json";
    }

    public static String orderableItemsAccessTokenKey() {
        return "access_token";
    }

    public static String pageSizeKey() {
        return "pageSize";
    }

    public static String pageNumberKey() {
        return "pageNumber";
    }

    public static String orderableItemsByCategoryPath() {
        return "/mobilepayment/orderableItemsByCategory.json";
    }

    /**
     * Returns the same text as RequestStrings.signInVersionPrefix, including the trailing space.
     */
    public static String apiVersionHeaderPrefix() {
        return "JalvivioAPI-Android ";
    }

    public static String errorDescriptionHeader() {
        return "error_description";
    }

    /**
     * Colon plus space, so "Authorization" plus this plus a value gives a header line in name:
     * value form.
     */
    public static String headerNameValueSeparator() {
        return ": ";
    }

    /**
     * The string holds "password":"****" with its quotes, escaped here in source. There is no
     * space around the colon, so JSON printed with spaces there would not match it textually.
     */
    public static String maskedPasswordJson() {
        return "\"password\":\"****\"";
    }

    /**
     * As a regex it matches a cardNumber member whose value is digits only, with no space around
     * the colon. [0-9]* also matches an empty value, while digits separated by spaces or dashes do
     * not match.
     */
    public static String cardNumberJsonPattern() {
        return "\"cardNumber\":\"[0-9]*\"";
    }

    public static String saveCardOauthValue() {
        return "oauth";
    }

    public static String saveCardClientIdKey() {
        return "client_id";
    }

    public static String surveyAuthenticationKey() {
        return "authentication";
    }

    public static String surveyCredentialSeparator() {
        return ":";
    }

    public static String surveyCharset() {
        return "UTF-8";
    }

    public static String surveyAuthorizationPrefix() {
        return "Basic ";
    }

    public static String surveyAuthorizationHeader() {
        return "Authorization";
    }

    public static String surveyMerchantIdKey() {
        return "merchantId";
    }

    public static String surveyUsernameKey() {
        return "username";
    }

    public static String surveyCodeKey() {
        return "code";
    }

    public static String surveyDetailsPath() {
        return "/survey/surveyDetails.json";
    }

    public static String paymentMethodIdKey() {
        return "paymentMethodId";
    }

    public static String paymentClientSecretKey() {
        return "client_secret";
    }

    public static String editPaymentSuccessResult() {
        return "success";
    }

    /**
     * SimpleDateFormat pattern with 24-hour HH and seconds. Z writes and reads an RFC 822 offset
     * such as -0500.
     */
    public static String checkInDateTimeFormat() {
        return "yyyy-MM-dd HH:mm:ss Z";
    }

    public static String checkInClientIdKey() {
        return "client_id";
    }

    public static String checkInUsernameKey() {
        return "username";
    }

    public static String checkInSuccessResult() {
        return "success";
    }

    public static String applyRewardsAuthenticationKey() {
        return "authentication";
    }

    public static String applyRewardsOauthValue() {
        return "oauth";
    }

    public static String applyRewardsClientSecretKey() {
        return "client_secret";
    }

    public static String refreshTokenLogPrefix() {
        return "Refresh token: ";
    }

    /**
     * grant_type and token_type are OAuth 2.0 parameter names, compared exactly by servers that
     * follow that standard.
     */
    public static String grantTypeKey() {
        return "grant_type";
    }

    public static String userAgentKey() {
        return "user_agent";
    }

    public static String tokenTypeKey() {
        return "token_type";
    }

    public static String saleConfigResultKey() {
        return "result";
    }

    /**
     * Returns result, the same literal as saleConfigResultKey and registerResultKey.
     */
    public static String accountInfoResultKey() {
        return "result";
    }
}
