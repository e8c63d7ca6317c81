/*
 * Holds the string constants used across ordering, payment, location, loyalty and accessibility
 * code, each returned by its own static accessor; the private constructor leaves no instances to
 * make. Every accessor returns a literal except giftCardListItemName, which reads a field of
 * SplitPaymentActivity. The values fall into request keys and endpoint paths, callback tags,
 * intent and preference keys, date and number patterns, accessibility text fragments, and Android
 * framework names that only work with the platform's exact spelling. Many accessors return
 * identical text under different names; they are separate methods, so changing one never changes
 * another.
 */
package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppConstantKeys {
    private AppConstantKeys() {
    }

    /**
     * The unquoted counterpart of quotedFieldsKey; the two differ only by the surrounding double
     * quotes.
     */
    public static String fieldsStateKey() {
        return "fields";
    }

    public static String signInTaskType() {
        return "signin";
    }

    public static String drawerAdaSpace() {
        return " ";
    }

    public static String showDistanceKey() {
        return "showdistance";
    }

    /**
     * Ends with a colon and a space, as the log prefixes here do, so a value follows directly:
     * this plus 5 reads "typedArray length: 5".
     */
    public static String typedArrayLengthLogMessage() {
        return "typedArray length: ";
    }

    public static String locationsMenuAction() {
        return "locations";
    }

    public static String logoutCancelText() {
        return "Cancel";
    }

    /**
     * Ends with an underscore so whatever is attached forms a full name: adding "3" gives
     * "drawer_menu_item_3".
     */
    public static String drawerMenuItemPrefix() {
        return "drawer_menu_item_";
    }

    /**
     * Android's type name for array resources, alongside stringResourceType for string resources;
     * a by-name lookup such as Resources.getIdentifier given one of these searches only resources
     * of that type.
     */
    public static String arrayResourceType() {
        return "array";
    }

    public static String missingEmailPopupKey() {
        return "popup";
    }

    public static String unverifiedEmailCancelText() {
        return "Cancel";
    }

    public static String rechargeCancelText() {
        return "Cancel";
    }

    public static String stringResourceType() {
        return "string";
    }

    public static String invalidEmailMessage() {
        return "Please enter a valid email address";
    }

    /**
     * Starts with a space so it follows a field name: "Email" plus this reads "Email is required".
     */
    public static String requiredFieldSuffix() {
        return " is required";
    }

    public static String loadWebviewKey() {
        return "loadWebview";
    }

    public static String userFirstNameKey() {
        return "userFirstName";
    }

    public static String qrCodeFeatureValue() {
        return "qrcode";
    }

    public static String dashboardIndexKey() {
        return "dash_index";
    }

    public static String browserNotFoundMessage() {
        return "Browser not found";
    }

    /**
     * "network" and "gps" are the exact provider names Android's LocationManager defines;
     * grantedNetworkProvider and grantedGpsProvider return the same two values.
     */
    public static String networkProvider() {
        return "network";
    }

    public static String gpsProvider() {
        return "gps";
    }

    public static String grantedNetworkProvider() {
        return "network";
    }

    public static String grantedGpsProvider() {
        return "gps";
    }

    public static String groupNameKey() {
        return "NAME";
    }

    /**
     * The same Android permission string as fineLocationPermission and locationInfoFinePermission;
     * the system recognises a permission only by this exact text.
     */
    public static String requestedFineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String fineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String coarseLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String locationsMapLogTag() {
        return "LocationsMap";
    }

    public static String notificationCoarsePermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String settingsPromptSourceKey() {
        return "yes_bottom";
    }

    public static String fromSettingsKey() {
        return "fromSettings";
    }

    public static String tagLogPrefix() {
        return "tag__";
    }

    public static String geofenceSuccessStatus() {
        return "success";
    }

    public static String appLogoResourceName() {
        return "app_logo";
    }

    /**
     * Ends with an underscore so an index can be appended, as in "multi_sso_browser_url_2".
     */
    public static String ssoBrowserUrlPrefix() {
        return "multi_sso_browser_url_";
    }

    /**
     * Ends with a space so the target follows directly: this plus "rewards" reads "Double tap to
     * view rewards".
     */
    public static String viewRewardsAdaPrefix() {
        return "Double tap to view ";
    }

    public static String firstRunKey() {
        return "isFirstRun";
    }

    public static String versionPrefKey() {
        return "version";
    }

    public static String runCountPrefKey() {
        return "runcount";
    }

    public static String rewardNameHyphen() {
        return "-";
    }

    public static String hyphenAdaReplacement() {
        return "";
    }

    public static String submitAdaSpace() {
        return " ";
    }

    /**
     * Starts with a space so it follows a label: "5 stars" plus this reads "5 stars Selected";
     * tipSelectedSuffix, rateThreeSelectedSuffix and mixMatchSelectedSuffix return the same text.
     */
    public static String rateFiveSelectedSuffix() {
        return " Selected";
    }

    /**
     * The text "true", which Boolean.parseBoolean reads as true in any letter case;
     * exactCheckedValue, optionCheckedText, checkedValue and sizeCheckedValue return the same
     * text.
     */
    public static String geofenceEnabledValue() {
        return "true";
    }

    public static String preferencePrefsName() {
        return "PREFERENCE";
    }

    public static String dialogShownKey() {
        return "dialog_Shown";
    }

    public static String gcmCheckboxModeKey() {
        return "gcm_checkbox_mode";
    }

    public static String refreshPopupExtraKey() {
        return "popup";
    }

    public static String facebookReferralType() {
        return "facebook";
    }

    public static String shareViaTitle() {
        return "Share via";
    }

    /**
     * Includes the colon, so appending a number gives a complete URI such as "sms:123".
     */
    public static String smsUriScheme() {
        return "sms:";
    }

    public static String referMessageUrlSeparator() {
        return " ";
    }

    public static String referralPressedKey() {
        return "pressed";
    }

    public static String daysLeftText() {
        return "days left";
    }

    /**
     * locLatitudeColumn and locLongitudeColumn return the same pair of column names as this and
     * longitudeColumn.
     */
    public static String latitudeColumn() {
        return "latitude";
    }

    public static String longitudeColumn() {
        return "longitude";
    }

    public static String surveyDetailsArgKey() {
        return "surveyDetails";
    }

    public static String singlePaymentLogMessage() {
        return "single payment mode";
    }

    public static String savedCardListKey() {
        return "savedCardList";
    }

    public static String deliveryModeKey() {
        return "deliveryMode";
    }

    /**
     * Read as a DecimalFormat pattern, "0.00" prints exactly two decimals and at least one integer
     * digit: 2.5 gives "2.50" and 0.456 gives "0.46" under the default half-even rounding.
     */
    public static String tipDecimalPattern() {
        return "0.00";
    }

    public static String deliveryModeValue() {
        return "delivery";
    }

    /**
     * Appended to a number with no space, so 15 reads "15%".
     */
    public static String tipPercentSuffix() {
        return "%";
    }

    public static String itemIdLogMessage() {
        return "item id: ";
    }

    public static String otherTipLabelInfix() {
        return " ";
    }

    public static String tipSelectedSuffix() {
        return " Selected";
    }

    public static String addTipLogTag() {
        return "AddTipActivity";
    }

    public static String tipContinueAdaSpace() {
        return " ";
    }

    public static String tipAdaLabel() {
        return "Tip";
    }

    public static String tipAmountAdaPrefix() {
        return "Tip amount ";
    }

    public static String itemNameKey() {
        return "itemName";
    }

    public static String itemPriceKey() {
        return "itemPrice";
    }

    public static String quantityKey() {
        return "quantity";
    }

    /**
     * Capital S "Store", while orderDetailsStoreExtraKey and menuStoreExtraKey return "store";
     * intent extra keys are case-sensitive, so these name different entries.
     */
    public static String placeOrderStoreExtraKey() {
        return "Store";
    }

    public static String loginSignUpPopupValue() {
        return "Login or Sign up";
    }

    public static String deleteAlertCancelLabel() {
        return "Cancel";
    }

    public static String selectionGroupItemsKey() {
        return "selection_group_items";
    }

    public static String subItemQuantityKey() {
        return "quantity";
    }

    public static String quantityLogSeparator() {
        return " ";
    }

    public static String giftCardStoreExtraKey() {
        return "Store";
    }

    public static String giftCardLogTag() {
        return "GiftCardActivity";
    }

    public static String exceptionLogMessage() {
        return "Exception: ";
    }

    /**
     * Same text as giftCardPinErrorTag; they are separate accessors, so editing one alone makes
     * them differ.
     */
    public static String giftCardPinValidationTag() {
        return "post_gift_card_pin_validation_tag";
    }

    public static String giftCardPinErrorTag() {
        return "post_gift_card_pin_validation_tag";
    }

    public static String giftBalanceSuccessKey() {
        return "success";
    }

    public static String lastSelectedMakeKey() {
        return "lastSelectedMake";
    }

    public static String deliveryOrderTypeFilter() {
        return "Delivery";
    }

    /**
     * "location" is the name Context uses for its location service; newOrderLocationService,
     * storeInfoLocationService and homeGridLocationService return the same text.
     */
    public static String locationInfoLocationService() {
        return "location";
    }

    public static String locationInfoFinePermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String selectedServiceTypeKey() {
        return "selected_order_service_type";
    }

    public static String cateringServiceType() {
        return "Catering";
    }

    public static String cateringStoreIdKey() {
        return "storeId";
    }

    public static String newOrderLocationService() {
        return "location";
    }

    public static String locationMaxDistanceKey() {
        return "locationMaxDistance";
    }

    public static String distanceLabelPrefix() {
        return "Distance ";
    }

    public static String selectedMilesAdaReplacement() {
        return " ";
    }

    public static String selectedMilesPrefix() {
        return "Selected ";
    }

    public static String milesLabelSuffix() {
        return " miles";
    }

    public static String postalCodeSearchStatusKey() {
        return "postal_code_search_status";
    }

    /**
     * "StoreId" differs from storeIdExtraKey's "storeId" only in case, which makes them distinct
     * keys in a Bundle or in SharedPreferences.
     */
    public static String lastStoreIdKey() {
        return "StoreId";
    }

    public static String postalCodeLocationsTag() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String storeByStoreTag() {
        return "getStoreByStoreTag";
    }

    public static String stateProvinceLocationsTag() {
        return "getLocationsForStateProvinceTag";
    }

    public static String postalSearchResultKey() {
        return "result";
    }

    public static String noLocationsFoundText() {
        return "No locations found.";
    }

    public static String dispatchOrderTypeLabel() {
        return "Delivery";
    }

    public static String curbsideOrderTypeLabel() {
        return "curbside";
    }

    public static String pickupDeliveryMode() {
        return "pickup";
    }

    /**
     * Ends with a space so the number follows directly: this plus "42" reads "Order number 42";
     * taxAdaPrefix and discountAdaPrefix work the same way.
     */
    public static String orderNumberAdaPrefix() {
        return "Order number ";
    }

    public static String taxAdaPrefix() {
        return "Tax ";
    }

    public static String discountAdaPrefix() {
        return "Discount ";
    }

    public static String handOffChargeLogTag() {
        return "hand_off_charge";
    }

    public static String deliveryTipAdaPrefix() {
        return "Tip ";
    }

    /**
     * Read as a SimpleDateFormat pattern, yyyyMMdd packs year, month and day into eight digits
     * with no separators, and HH is the 24-hour hour, so 2:05 PM prints its time part as "14:05".
     */
    public static String readyTimeLogFormat() {
        return "yyyyMMdd HH:mm";
    }

    /**
     * In a SimpleDateFormat pattern "+0000" holds no pattern letters, so it is written and
     * expected as literal text; the formatter does not shift times to that offset, and the time
     * zone set on the formatter decides which clock the digits show.
     */
    public static String orderTimeServerFormat() {
        return "yyyy-MM-dd HH:mm:ss +0000";
    }

    public static String isClickedStoreInfoKey() {
        return "isClickedStoreInfo";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String orderResponseLogPrefix() {
        return "response: ";
    }

    public static String recentOrderListTag() {
        return "get_recent_order_list_tag";
    }

    /**
     * Same text as popupScreenPrefKey in app.basket.BasketKeys, held in a different class.
     */
    public static String okPopupKey() {
        return "okpopup";
    }

    public static String orderIdKey() {
        return "orderId";
    }

    public static String clickedOrderDetailsKey() {
        return "isClickedOrderDetails";
    }

    public static String orderDetailsStoreExtraKey() {
        return "store";
    }

    public static String driverLabelPrefix() {
        return "Driver ";
    }

    public static String cashScreenType() {
        return "Cash";
    }

    public static String multiplePaymentDetailsKey() {
        return "multiplePaymentDetails";
    }

    public static String giftBalanceKey() {
        return "giftBalance";
    }

    public static String contactDetailsTag() {
        return "get_contact_details_tag";
    }

    public static String contactDetailsErrorTag() {
        return "get_contact_details_tag";
    }

    public static String phoneNumberLogTag() {
        return "PhoneNumberActivity";
    }

    public static String orderTypePrefsName() {
        return "OrderType";
    }

    public static String fromMySliceRewardKey() {
        return "isFromMySliceReward";
    }

    public static String editTextTopMarginLogTag() {
        return "editTextTopMargin";
    }

    public static String vehicleColorAdaPrefix() {
        return "Vehicle color ";
    }

    public static String vehicleEditBoxSuffix() {
        return " Edit box";
    }

    /**
     * nearbyLocationsTag, citySearchTag, storeByStoreTag and stateProvinceLocationsTag return the
     * same texts as repoNearbyLocationsTag, repoCitySearchTag, repoStoreByStoreTag and
     * repoStateProvinceTag; each pair is two methods, so both must change together to stay equal.
     */
    public static String nearbyLocationsTag() {
        return "getNearbyLocationsCallback";
    }

    public static String citySearchTag() {
        return "getCitySearchCallback";
    }

    /**
     * Same text as modifierCreateBasketTag under a separate accessor.
     */
    public static String createBasketTag() {
        return "post_create_basket_tag";
    }

    public static String deliveryOrderTypeValue() {
        return "Delivery";
    }

    public static String menuStoreExtraKey() {
        return "store";
    }

    public static String addressEditBoxSuffix() {
        return " Edit box";
    }

    public static String billingAccountsKey() {
        return "billingaccounts";
    }

    public static String contactNumberKey() {
        return "contactnumber";
    }

    public static String billingAccountIdKey() {
        return "billingaccountid";
    }

    public static String creditCardStreetAddressKey() {
        return "streetaddress";
    }

    public static String cvvKey() {
        return "cvv";
    }

    public static String skippedCardLogMessage() {
        return "skipped unchecked card";
    }

    public static String cashTipValue() {
        return "0";
    }

    public static String cashCardNumberKey() {
        return "cardnumber";
    }

    public static String cashExpiryYearKey() {
        return "expiryyear";
    }

    public static String cashExpiryMonthKey() {
        return "expirymonth";
    }

    public static String prepaidStreetAddressKey() {
        return "streetaddress";
    }

    public static String layoutTypeLogMessage() {
        return "layout type: ";
    }

    public static String pinFieldName() {
        return "pin";
    }

    public static String authTokenKey() {
        return "authtoken";
    }

    public static String savedExpirySeparator() {
        return "/";
    }

    public static String savedCardExpiryYearKey() {
        return "expiryyear";
    }

    public static String giftCardBillingMethod() {
        return "billingaccount";
    }

    /**
     * HH runs 00 to 23, unlike the hh in driveThruHourFormat and storeListHourFormat, which runs
     * 01 to 12: 2:30 PM formats as "14:30" here and "02:30" there.
     */
    public static String expiry24HourFormat() {
        return "HH:mm";
    }

    public static String rateUsNavigationKey() {
        return "rateUsPopNavigation";
    }

    public static String rateThreeSelectedSuffix() {
        return " Selected";
    }

    public static String cardErrorDialogTitle() {
        return "OK";
    }

    public static String dateMonthYearLogTag() {
        return "date_month_year";
    }

    public static String expiryDateSeparator() {
        return "/";
    }

    public static String totalKey() {
        return "total";
    }

    /**
     * Starts with a space so a count follows: 50 plus this reads "50 cents".
     */
    public static String centsSuffix() {
        return " cents";
    }

    public static String paymentScreenTitle() {
        return "Payment";
    }

    public static String creditCardMethodName() {
        return "Credit Card";
    }

    public static String phoneNumberStoreExtraKey() {
        return "Store";
    }

    public static String payableTotalKey() {
        return "payableTotal";
    }

    public static String applyCouponTag() {
        return "put_apply_coupon_tag";
    }

    public static String basketValidateTag() {
        return "basket_validate_tag";
    }

    /**
     * Returns SplitPaymentActivity.GIFT_CARD rather than a literal, so its value is whatever that
     * field holds.
     */
    public static String giftCardListItemName() {
        return com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.GIFT_CARD;
    }

    public static String responseMessageKey() {
        return "message";
    }

    public static String splitPaymentLogTag() {
        return "SplitPaymentActivity";
    }

    public static String dayHoursPlaceholder() {
        return "perks";
    }

    public static String featureDaysLogTag() {
        return "featureDays";
    }

    /**
     * Same text as isClickedStoreInfoKey under another name.
     */
    public static String orderNowClickableKey() {
        return "isClickedStoreInfo";
    }

    public static String orderOrStoreIdKey() {
        return "order_or_store_id";
    }

    /**
     * A comma is not a regular-expression metacharacter, so String.split with it splits literally:
     * "9:00,17:00" gives "9:00" and "17:00".
     */
    public static String hoursSeparator() {
        return ",";
    }

    public static String dayLogMessage() {
        return "day: ";
    }

    public static String splitLengthLogMessage() {
        return "split length: ";
    }

    public static String hoursMinutesReplacement() {
        return " ";
    }

    /**
     * Appended to an hour with no space, so "9" becomes "9:00".
     */
    public static String zeroMinutesSuffix() {
        return ":00";
    }

    public static String singleCustomizationFlagKey() {
        return "isFromSingleCustomizationScreen";
    }

    public static String favoriteSelectedAdaSuffix() {
        return "  selected as  favorite store. Double tap to unselect";
    }

    public static String createFavoriteStoreTag() {
        return "post_create_favorite_store_tag";
    }

    public static String deleteFavoriteTag() {
        return "delete_favorite_selection_tag";
    }

    public static String curbsidePickupType() {
        return "curbsidepickup";
    }

    public static String storeInfoLocationService() {
        return "location";
    }

    public static String enableLocationMessage() {
        return "In order to use this feature please enable location services.";
    }

    public static String mapViewAction() {
        return "android.intent.action.VIEW";
    }

    public static String fromStoreInfoKey() {
        return "fromStoreInfo";
    }

    public static String browserViewAction() {
        return "android.intent.action.VIEW";
    }

    public static String fromActionIntentKey() {
        return "fromActionIntent";
    }

    public static String browsableCategory() {
        return "android.intent.category.BROWSABLE";
    }

    public static String storeFeatureDateFormat() {
        return "yyyyMMdd";
    }

    public static String normalFinishFlow() {
        return "normal";
    }

    public static String subModifierLogTag() {
        return "SubModifierMenuActivity";
    }

    /**
     * The four-letter text "null", not a null reference; "null".equals(x) is false when x is a
     * null reference, so the two cases stay apart.
     */
    public static String nullMinSelectsText() {
        return "null";
    }

    public static String zeroMinSelectsText() {
        return "0";
    }

    public static String toppingsMessageSpace() {
        return " ";
    }

    public static String maxSelectsButtonText() {
        return "OK";
    }

    public static String backMinSelectsButtonText() {
        return "OK";
    }

    public static String addItemMinSelectsButtonText() {
        return "OK";
    }

    public static String selectAtLeastOneMessage() {
        return "Select at least one item";
    }

    public static String quantityInputType() {
        return "quantity";
    }

    public static String selectionRangeButtonText() {
        return "OK";
    }

    public static String infoCustomizationListKey() {
        return "infocustomizationlist";
    }

    public static String isEditItemKey() {
        return "isEditItem";
    }

    public static String maximumPriceKey() {
        return "maximum_price";
    }

    public static String itemCaloriesKey() {
        return "itemcalories";
    }

    public static String nullCaloriesText() {
        return "null";
    }

    /**
     * Space, bar, space between two parts: "$5.00" and "300 Cal" join as "$5.00 | 300 Cal".
     */
    public static String priceCaloriesSeparator() {
        return " | ";
    }

    public static String backgroundImageUrlKey() {
        return "BackgroundImageUrl";
    }

    public static String twoOptionGroupKey() {
        return "twoOptionGroup";
    }

    public static String enableReviewBasketKey() {
        return "IsEnableReviewBasketButton";
    }

    public static String doneCustomizationClickedKey() {
        return "isDoneCustomizationClicked";
    }

    /**
     * Same text as singleCustomizationFlagKey under another name.
     */
    public static String fromSingleCustomizationKey() {
        return "isFromSingleCustomizationScreen";
    }

    public static String serviceResponseLogPrefix() {
        return "response: ";
    }

    public static String modifierCreateBasketTag() {
        return "post_create_basket_tag";
    }

    public static String updateBasketTag() {
        return "put_update_basket_tag";
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String productIdKey() {
        return "productid";
    }

    public static String optionIdSeparator() {
        return ",";
    }

    /**
     * Same text as backgroundImageUrlKey under another name.
     */
    public static String backgroundImageExtraKey() {
        return "BackgroundImageUrl";
    }

    public static String menuNameKey() {
        return "MenuName";
    }

    public static String singleSelectionStoreExtraKey() {
        return "store";
    }

    /**
     * Ends with a space so an action follows: this plus "select" reads "Double tap to select".
     */
    public static String doubleTapAdaPrefix() {
        return "Double tap to ";
    }

    public static String viewYourSeparator() {
        return " ";
    }

    /**
     * A regular expression with its backslashes escaped for Java; \r? makes the carriage return
     * optional, so splitting "a\r\nb\nc" on it gives "a", "b" and "c" whichever line end each part
     * used.
     */
    public static String lineBreakPattern() {
        return "\\r?\\n";
    }

    /**
     * Has no separator at its end, so an appended index gives names such as "SelectedItem0".
     */
    public static String selectedItemKeyPrefix() {
        return "SelectedItem";
    }

    public static String toppingsOptionName() {
        return "Toppings";
    }

    public static String exactCheckedValue() {
        return "true";
    }

    public static String minSelectsLogMessage() {
        return "minSelects: ";
    }

    public static String rangeAlertButtonText() {
        return "OK";
    }

    public static String minSelectsAlertButtonText() {
        return "OK";
    }

    public static String groupMinSelectsButtonText() {
        return "OK";
    }

    public static String minimumQuantityMessage() {
        return "Minimum 1 quantity is limit";
    }

    /**
     * Ends with a space so a limit follows: this plus 5 reads "Maximum 5".
     */
    public static String maximumQuantityPrefix() {
        return "Maximum ";
    }

    public static String resetQuantityValue() {
        return "0";
    }

    public static String homeGridLocationService() {
        return "location";
    }

    public static String locationIconName() {
        return "location_icon";
    }

    public static String mixMatchSelectedSuffix() {
        return " Selected";
    }

    public static String mixMatchNotSelectedSuffix() {
        return " Not selected";
    }

    public static String enteredChangeAdaText() {
        return " have been entered and Double tap to change";
    }

    public static String tryAgainButtonText() {
        return "Try Again";
    }

    public static String giftCardCancelButtonText() {
        return "Cancel";
    }

    public static String balanceLogMessage() {
        return "balance: ";
    }

    public static String amountLogMessage() {
        return "amount: ";
    }

    public static String defaultAmountText() {
        return "0.00";
    }

    public static String customizeLabel() {
        return "Customize";
    }

    public static String optionCheckedText() {
        return "true";
    }

    public static String optionalLabel() {
        return "Optional - ";
    }

    /**
     * Ends with a space for the count: this plus 2 reads "Choose only 2", while chooseOnlyOneText
     * holds the finished one-item text.
     */
    public static String chooseOnlyPrefix() {
        return "Choose only ";
    }

    public static String chooseOnlyOneText() {
        return "Choose only 1";
    }

    public static String editFlowExtraKey() {
        return "key";
    }

    public static String editProductIdKey() {
        return "editProductIdForReset";
    }

    public static String noCustomizationsName() {
        return "NoCustomizations";
    }

    /**
     * Boolean.parseBoolean returns false for this text and for any text other than "true" in some
     * letter case.
     */
    public static String uncheckedValue() {
        return "false";
    }

    public static String checkedValue() {
        return "true";
    }

    /**
     * Two commas together; as a String.split regex it matches only the pair, so "a,,b,c" splits
     * into "a" and "b,c", leaving single commas inside parts.
     */
    public static String itemListSeparator() {
        return ",,";
    }

    public static String sizeCheckedValue() {
        return "true";
    }

    public static String couponDiscountKey() {
        return "coupondiscount";
    }

    public static String choiceNameKey() {
        return "name";
    }

    public static String choiceOptionIdKey() {
        return "optionid";
    }

    public static String optionIdKey() {
        return "optionid";
    }

    public static String choiceCostKey() {
        return "cost";
    }

    public static String couponPercentKey() {
        return "percent";
    }

    public static String deliveryStreetAddressKey() {
        return "streetaddress";
    }

    public static String locLatitudeColumn() {
        return "latitude";
    }

    public static String locLongitudeColumn() {
        return "longitude";
    }

    /**
     * Three-letter English day abbreviations, the form the EEE date pattern prints under an
     * English locale; storeListSundayName returns the same "Sun".
     */
    public static String driveThruSundayName() {
        return "Sun";
    }

    public static String wednesdayShortName() {
        return "Wed";
    }

    public static String daysLogTag() {
        return "days";
    }

    /**
     * Same eight-digit year, month, day pattern as storeFeatureDateFormat.
     */
    public static String driveThruFeatureDateFormat() {
        return "yyyyMMdd";
    }

    public static String driveThruHourFormat() {
        return "hh:mm";
    }

    /**
     * A single space, so splitting "11:00 AM" on it gives "11:00" and "AM".
     */
    public static String timeSplitSeparator() {
        return " ";
    }

    public static String restaurantsKey() {
        return "restaurants";
    }

    public static String noFavoritesAdaSpace() {
        return " ";
    }

    public static String storeListSundayName() {
        return "Sun";
    }

    public static String tuesdayShortName() {
        return "Tue";
    }

    public static String thursdayShortName() {
        return "Thu";
    }

    public static String storeListHourFormat() {
        return "hh:mm";
    }

    public static String invalidCardDetailsMessage() {
        return "Please enter valid card details";
    }

    public static String repoResponseLogTag() {
        return "onRepoResponse";
    }

    public static String repoStoreByStoreTag() {
        return "getStoreByStoreTag";
    }

    public static String repoNearbyLocationsTag() {
        return "getNearbyLocationsCallback";
    }

    public static String refreshTokenApiTag() {
        return "refreshTokenApiCallback";
    }

    public static String repoStateProvinceTag() {
        return "getLocationsForStateProvinceTag";
    }

    public static String repoCitySearchTag() {
        return "getCitySearchCallback";
    }

    public static String authGrantSuccessValue() {
        return "success";
    }

    public static String authorizationGrantKey() {
        return "authorizationGrant";
    }

    public static String tokenInfoPrefKey() {
        return "tokenInfo";
    }

    public static String locationCodeSeparator() {
        return ":";
    }

    public static String usernameKey() {
        return "username";
    }

    public static String streetKey() {
        return "street";
    }

    public static String postalCodeKey() {
        return "postalCode";
    }

    public static String countryKey() {
        return "country";
    }

    public static String savedCardKey() {
        return "savedCard";
    }

    public static String giftableKey() {
        return "giftable";
    }

    public static String additionalExpiringBalanceKey() {
        return "additionalExpiringBalance";
    }

    public static String descriptionKey() {
        return "description";
    }

    public static String longNameKey() {
        return "longName";
    }

    public static String categoryTypeKey() {
        return "categoryType";
    }

    public static String categoryIdKey() {
        return "id";
    }

    public static String categoryNameKey() {
        return "name";
    }

    public static String processorResponseMessageKey() {
        return "processorResponseMessage";
    }

    public static String checkItemTypeKey() {
        return "type";
    }

    public static String categoriesKey() {
        return "categories";
    }

    public static String baseTipAmountKey() {
        return "baseTipAmount";
    }

    public static String geocodingStatusKey() {
        return "status";
    }

    /**
     * The status text returned when a geocoding request matches nothing; it is compared as exact,
     * upper-case text.
     */
    public static String zeroResultsStatus() {
        return "ZERO_RESULTS";
    }

    public static String coordinatesLatitudeKey() {
        return "latitude";
    }

    public static String expirationAmountKey() {
        return "amount";
    }

    public static String expirationDateKey() {
        return "expirationDate";
    }

    public static String integrationKey() {
        return "integration";
    }

    public static String appIdentifierKey() {
        return "appIdentifier";
    }

    public static String regionTypeKey() {
        return "regionType";
    }

    public static String nearbyLatitudeKey() {
        return "latitude";
    }

    /**
     * Starts with a slash so it attaches to a base address that ends without one; storePath,
     * accountInformationPath, deleteMessagePath and savedCardPath follow the same form.
     */
    public static String nearbyLocationsPath() {
        return "/store/nearbyLocations.json";
    }

    public static String storeAnonymousAuthType() {
        return "anonymous";
    }

    /**
     * The dot is part of the key text itself, so the whole string "storeIdentity.code" is one
     * parameter name.
     */
    public static String storeIdentityCodeKey() {
        return "storeIdentity.code";
    }

    public static String storePath() {
        return "/store/store.json";
    }

    public static String programTypeKey() {
        return "programType";
    }

    public static String pointsPaymentType() {
        return "POINTS";
    }

    public static String tenderPaymentMethodKey() {
        return "paymentMethod";
    }

    public static String groupNumberKey() {
        return "groupNumber";
    }

    public static String orderItemGroupsKey() {
        return "orderItemGroups";
    }

    public static String accountInfoMerchantIdKey() {
        return "merchantId";
    }

    public static String accountInfoCardNumberKey() {
        return "printedCardNumber";
    }

    /**
     * Same path as cardAuthAccountInfoPath under a separate accessor.
     */
    public static String accountInformationPath() {
        return "/guest/accountInformation.json";
    }

    public static String cardAuthMerchantIdKey() {
        return "merchantId";
    }

    public static String cardAuthAccountInfoPath() {
        return "/guest/accountInformation.json";
    }

    public static String transferOauthType() {
        return "oauth";
    }

    /**
     * A charset name accepted by URLEncoder.encode and String.getBytes; in UTF-8, "é" becomes two
     * bytes and is URL-encoded as "%C3%A9".
     */
    public static String deleteCardEncoding() {
        return "UTF-8";
    }

    public static String deleteMessageAuthKey() {
        return "authentication";
    }

    public static String deleteMessageMerchantIdKey() {
        return "merchantId";
    }

    public static String deleteMessageUsernameKey() {
        return "username";
    }

    public static String deleteMessagePath() {
        return "/message/deleteMessage.json";
    }

    public static String submitCategoryItemsPath() {
        return "/mobilepayment/submitCategoryItems.json";
    }

    public static String openCheckMerchantIdKey() {
        return "merchantId";
    }

    public static String openCheckClientIdKey() {
        return "client_id";
    }

    public static String openCheckEncoding() {
        return "UTF-8";
    }

    public static String completedOrdersAccessTokenKey() {
        return "access_token";
    }

    /**
     * The HTTP Basic scheme name with its trailing space; the header value is this followed by the
     * Base64 of "id:secret", so "a:b" gives "Basic YTpi".
     */
    public static String basicAuthPrefix() {
        return "Basic ";
    }

    public static String orderableItemsOauthType() {
        return "oauth";
    }

    public static String orderableItemsMerchantIdKey() {
        return "merchantId";
    }

    /**
     * The HTTP header name; HTTP treats header names without regard to letter case.
     */
    public static String authorizationHeaderKey() {
        return "Authorization";
    }

    public static String postBodyEncoding() {
        return "UTF-8";
    }

    public static String headerPostBodyEncoding() {
        return "UTF-8";
    }

    public static String responseBodyEncoding() {
        return "UTF-8";
    }

    public static String errorHeaderKey() {
        return "error";
    }

    /**
     * Error codes of the OAuth 2.0 bearer-token scheme: "invalid_token" marks an expired or
     * unusable token and "insufficient_scope" a token without the needed scope.
     */
    public static String invalidTokenError() {
        return "invalid_token";
    }

    public static String insufficientScopeError() {
        return "insufficient_scope";
    }

    /**
     * Includes the double quotes, so it matches the key only as it appears in raw JSON text such
     * as {"fields":[]}, while the unquoted fieldsStateKey would also match inside a word like
     * "subfields".
     */
    public static String quotedFieldsKey() {
        return "\"fields\"";
    }

    public static String restClientLogTag() {
        return "RestClient";
    }

    public static String savedCardAccessTokenKey() {
        return "access_token";
    }

    public static String savedCardPath() {
        return "/payment/savedCard.json";
    }

    public static String savedCardEncoding() {
        return "UTF-8";
    }

    public static String surveyMerchantIdKey() {
        return "merchantId";
    }

    public static String chainCodeKey() {
        return "chainCode";
    }

    public static String surveyCardNumberKey() {
        return "printedCardNumber";
    }

    public static String surveyClientIdKey() {
        return "client_id";
    }

    /**
     * A colon, the separator the Basic scheme puts between id and secret before they are encoded.
     */
    public static String surveyCredentialsSeparator() {
        return ":";
    }

    public static String surveyEncoding() {
        return "UTF-8";
    }

    public static String missingEnrollCodeMessage() {
        return "Null response returned";
    }

    public static String enrollAnonymousAuthType() {
        return "anonymous";
    }

    public static String websiteStoreIdKey() {
        return "websiteStoreId";
    }

    public static String paymentAuthKey() {
        return "authentication";
    }

    public static String paymentStoreCodeKey() {
        return "storeCode";
    }

    public static String paymentMethodKey() {
        return "paymentMethod";
    }

    public static String addressKey() {
        return "address";
    }

    public static String nullResponseMessage() {
        return "Server responded with null.";
    }

    public static String paymentResultKey() {
        return "result";
    }

    public static String addPaymentSuccessValue() {
        return "success";
    }

    public static String invalidInputsResult() {
        return "invalidInputs";
    }

    public static String paymentErrorMessageKey() {
        return "errorMessage";
    }

    public static String clientSecretKey() {
        return "client_secret";
    }

    public static String cardKey() {
        return "card";
    }

    public static String checkInResultKey() {
        return "result";
    }

    public static String shortCardNumberKey() {
        return "shortCardNumber";
    }

    public static String rewardsStoreCodeKey() {
        return "storeCode";
    }

    public static String walletCodeKey() {
        return "walletCode";
    }

    public static String rewardsAmountKey() {
        return "amount";
    }

    /**
     * The OAuth 2.0 grant type used to exchange a refresh token for a new access token.
     */
    public static String refreshTokenGrantType() {
        return "refresh_token";
    }

    public static String ssoNotesSeparator() {
        return ":";
    }

    /**
     * Two scopes in one string; OAuth separates scope values with single spaces, so this requests
     * both.
     */
    public static String ssoTokenScope() {
        return "account_read user_read";
    }

    public static String ssoErrorMessageKey() {
        return "errorMessage";
    }

    public static String surveyResultKey() {
        return "result";
    }

    public static String surveySuccessValue() {
        return "success";
    }

    public static String optedInDateTimeKey() {
        return "optedInDateTime";
    }

    public static String saleConfigSuccessValue() {
        return "success";
    }

    public static String programKey() {
        return "program";
    }

    public static String accountInfoSuccessValue() {
        return "success";
    }
}
