/*
 * Returns the fixed strings that activities and helpers use. These include task types, intent
 * extra keys, preference keys, request and log tags, JSON and column names, resource and
 * permission names, system service names, labels and text fragments. Every member is a static
 * method returning a string literal and the class has no fields, so results never change and calls
 * need no particular order. Many accessors repeat another's text, such as the five "oauth"
 * authentication values. Each literal stands alone, so a key written through one accessor and read
 * through another works only while both literals match.
 */
package vm;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ActivityKeys {
    /**
     * The constructor is private and the class is final, so no instance can be created; only the
     * static methods are used.
     */
    private ActivityKeys() {
    }

    /**
     * ssoLoginTaskType and savedSsoTaskType both return "SSOLoginTask". A task type compared with
     * equals matches only this exact, case-sensitive text.
     */
    public static String ssoLoginTaskType() {
        return "SSOLoginTask";
    }

    /**
     * Lowercase "signin" differs from StringTable.loginTypeValue's "SignIn". equals tells the two
     * apart, and only equalsIgnoreCase treats them as the same.
     */
    public static String signInTaskType() {
        return "signin";
    }

    public static String savedSsoTaskType() {
        return "SSOLoginTask";
    }

    /**
     * Returns the same "fromActionIntent" key as callFromActionExtraKey, so an extra put through
     * one accessor is found through the other.
     */
    public static String termsFromActionExtraKey() {
        return "fromActionIntent";
    }

    /**
     * Log prefixes here end in ": " so an appended value reads cleanly. "Card number: " + "1234"
     * gives "Card number: 1234".
     */
    public static String lastRegisteredCardLogPrefix() {
        return "Last registered card number: ";
    }

    public static String cardNumberLogPrefix() {
        return "Card number: ";
    }

    /**
     * drawerMenuItemPrefix + accountDrawerItem gives "drawer_menu_item_account".
     * Resources.getIdentifier with that name and type "array" returns 0 when no such array
     * resource exists.
     */
    public static String drawerMenuItemPrefix() {
        return "drawer_menu_item_";
    }

    public static String arrayResourceType() {
        return "array";
    }

    public static String accountDrawerItem() {
        return "account";
    }

    /**
     * "always" and "signed_out" are plain text values. Any comparison against them is exact,
     * including the underscore and lowercase letters.
     */
    public static String alwaysShownValue() {
        return "always";
    }

    public static String signedOutOnlyValue() {
        return "signed_out";
    }

    /**
     * This suffix begins with a dot. Appended to a tag such as "Home", it gives "Home.loadMenu".
     */
    public static String loadMenuLogTagSuffix() {
        return ".loadMenu";
    }

    public static String myMessagesCallbackTag() {
        return "getMyMessagesApiCallback";
    }

    /**
     * "id" is the Resources.getIdentifier type for view ids, unlike arrayResourceType's "array".
     * The same text also appears as the JSON key in editOrderBasketIdKey and cancelOrderIdKey,
     * where it has an unrelated meaning.
     */
    public static String idResourceType() {
        return "id";
    }

    /**
     * rechargeDialogOkLabel and most other button labels here return "OK", but
     * locationSettingsOkLabel returns "Ok". A text comparison against button labels must allow for
     * that case difference.
     */
    public static String rechargeDialogOkLabel() {
        return "OK";
    }

    /**
     * Equals Manifest.permission.ACCESS_FINE_LOCATION. mapCoarseLocationPermission and
     * coarseLocationPermission both return the separate coarse-location permission name, which is
     * requested and granted as its own permission.
     */
    public static String fineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Lowercase "anniversarydate" differs from the camel-case "anniversaryDate" in TextStrings and
     * ValueTable. JSON and map keys are case-sensitive, so these address different fields.
     */
    public static String anniversaryDateField() {
        return "anniversarydate";
    }

    /**
     * Equals Context.LAYOUT_INFLATER_SERVICE, so getSystemService with it returns a
     * LayoutInflater. bottomSheetInflaterServiceName, locationInfoInflaterServiceName and
     * addCardInflaterServiceName return the same text.
     */
    public static String homeInflaterServiceName() {
        return "layout_inflater";
    }

    public static String barcodeButtonFeature() {
        return "barcode";
    }

    /**
     * Equals LocationManager.NETWORK_PROVIDER. networkProviderName and grantedNetworkProvider are
     * identical, just as notificationGpsProvider and homeGridGpsProvider both give "gps".
     */
    public static String networkProviderName() {
        return "network";
    }

    public static String grantedNetworkProvider() {
        return "network";
    }

    public static String mapCoarseLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * "postal_Code" has an uppercase C. Preference keys are case-sensitive, so every read and
     * write must use this exact spelling.
     */
    public static String postalCodePrefKey() {
        return "postal_Code";
    }

    public static String geofencePrefKey() {
        return "location_geofence";
    }

    /**
     * notificationEnabledValue and notificationDisabledValue are the strings "true" and "false",
     * not booleans. A preference written with putString and then read with getBoolean throws
     * ClassCastException, so these must be stored and compared as text.
     */
    public static String notificationEnabledValue() {
        return "true";
    }

    public static String gcmCheckboxModePrefKey() {
        return "gcm_checkbox_mode";
    }

    public static String notificationDisabledValue() {
        return "false";
    }

    public static String permissionGrantedPrefKey() {
        return "granted";
    }

    public static String locationSettingsOkLabel() {
        return "Ok";
    }

    public static String goToSettingsLabel() {
        return "Go to Setting";
    }

    public static String notificationGpsProvider() {
        return "gps";
    }

    /**
     * Equals Settings.ACTION_LOCATION_SOURCE_SETTINGS. An Intent with this action opens the system
     * location settings screen.
     */
    public static String locationSourceSettingsAction() {
        return "android.settings.LOCATION_SOURCE_SETTINGS";
    }

    /**
     * regionStatusKey and oauthGrantResultKey both return "result", the same text as
     * values.BasketKeys.resultKey.
     */
    public static String regionStatusKey() {
        return "result";
    }

    public static String invalidUrlMessage() {
        return "Invalid URL";
    }

    public static String coldStartVersionPrefKey() {
        return "coldStartVersion";
    }

    /**
     * platformName and the three integration separators build one line. "Android" + ", " + A + ",
     * " + B + ", " + C gives "Android, A, B, C". The three separators are equal, so swapping them
     * changes nothing.
     */
    public static String platformName() {
        return "Android";
    }

    public static String integrationOsSeparator() {
        return ", ";
    }

    public static String integrationVersionSeparator() {
        return ", ";
    }

    public static String integrationSdkSeparator() {
        return ", ";
    }

    public static String expirationAmountSeparator() {
        return " ";
    }

    /**
     * The separator has spaces on both sides. "email" + " : " + "required" gives "email :
     * required".
     */
    public static String keyErrorSeparator() {
        return " : ";
    }

    /**
     * lowRatingPrefKey matches rewardLowRatingPrefKey ("lowrating"), and highRatingResetPrefKey
     * matches highRatingPrefKey ("highrating"). Each pair therefore reads and writes a single
     * preference entry.
     */
    public static String lowRatingPrefKey() {
        return "lowrating";
    }

    public static String highRatingResetPrefKey() {
        return "highrating";
    }

    public static String highRatingPrefKey() {
        return "highrating";
    }

    public static String noButtonLabel() {
        return "No";
    }

    public static String loadingMessage() {
        return "Loading please wait ...";
    }

    public static String referralEmailsPrefKey() {
        return "emails";
    }

    public static String oauthTokenSecretPrefKey() {
        return "oauth_token_secret";
    }

    /**
     * The text is padded with spaces at both ends. "Reward" + this + "3 days" reads "Reward
     * expires in 3 days".
     */
    public static String expiresInText() {
        return " expires in ";
    }

    /**
     * Concatenating an int turns it into its decimal digits, so "Days left: " + 3 reads "Days
     * left: 3".
     */
    public static String daysLeftPrefix() {
        return "Days left: ";
    }

    public static String expiresTodayText() {
        return "Expires today";
    }

    /**
     * SimpleDateFormat pattern with a two-digit day, an abbreviated month name and a four-digit
     * year. MMM depends on the formatter's Locale, so parsing English month names under a
     * non-English locale can throw ParseException.
     */
    public static String expiryDatePattern() {
        return "dd-MMM-yyyy";
    }

    /**
     * queryLongitudeColumn and longitudeColumn both return "longitude", and latitudeColumn matches
     * queryLatitudeColumn. SQLite rejects a query that names an unknown column, so these must
     * equal the column names in the table definition.
     */
    public static String queryLongitudeColumn() {
        return "longitude";
    }

    public static String latitudeColumn() {
        return "latitude";
    }

    public static String longitudeColumn() {
        return "longitude";
    }

    public static String locationTimeColumn() {
        return "loc_time";
    }

    public static String bottomSheetInflaterServiceName() {
        return "layout_inflater";
    }

    public static String surveyMessageArgKey() {
        return "surveyMessage";
    }

    public static String paymentTypeExtraKey() {
        return "paymentType";
    }

    /**
     * The key "getSuggestedtippercentage" has a lowercase t in the middle and must be used exactly
     * as written, because Bundle and Intent extra keys are exact strings.
     */
    public static String suggestedTipPercentExtraKey() {
        return "getSuggestedtippercentage";
    }

    /**
     * This goes between two parts: "Total" + " is " + "5.00" gives "Total is 5.00".
     */
    public static String continueLabelSuffix() {
        return " is ";
    }

    public static String itemLogPrefix() {
        return "Item: ";
    }

    public static String isClickedLogPrefix() {
        return "isClicked: ";
    }

    public static String addTipTag() {
        return "add_tip_tag";
    }

    public static String paymentMethodLabel() {
        return "Payment Method";
    }

    public static String mayWeSuggestKey() {
        return "mayWeSuggest";
    }

    public static String basketItemsKey() {
        return "item";
    }

    public static String itemNameKey() {
        return "itemName";
    }

    public static String restaurantIdExtraKey() {
        return "restaurantId";
    }

    public static String cateringJsonLogTag() {
        return "OBJECT::";
    }

    public static String addType() {
        return "add";
    }

    /**
     * startBasketExtraKey and intentBasketExtraKey both return "basket". An extra put through
     * either accessor can be fetched through the other.
     */
    public static String startBasketExtraKey() {
        return "basket";
    }

    public static String intentBasketExtraKey() {
        return "basket";
    }

    /**
     * pinEditTextIdName and pinLabelTextViewIdName are view id names for Resources.getIdentifier
     * with type "id". The lookup returns 0 when the package has no id of that name.
     */
    public static String pinEditTextIdName() {
        return "pinNoEditText";
    }

    public static String pinLabelTextViewIdName() {
        return "tvPinNoEditText";
    }

    /**
     * billingSchemesTag and billingSchemesErrorTag return one tag, so anything keyed on the
     * request tag and on the error tag shares a single name.
     */
    public static String billingSchemesTag() {
        return "billings_schemes_tag";
    }

    public static String retrieveGiftCardBalanceTag() {
        return "post_retrieve_gift_card_balance";
    }

    public static String billingSchemesErrorTag() {
        return "billings_schemes_tag";
    }

    public static String addGiftCardSheetTag() {
        return "AddGiftCardBottomSheetDialogFragment";
    }

    /**
     * giftOrCreditExtraKey and isCreditCardExtraKey both return "IsCreditCard", so an extra put
     * with one is read with the other.
     */
    public static String giftOrCreditExtraKey() {
        return "IsCreditCard";
    }

    public static String giftCardInfoExtraKey() {
        return "GiftCardInfo";
    }

    /**
     * Equals Context.LOCATION_SERVICE, so getSystemService with this name returns the
     * LocationManager.
     */
    public static String locationServiceName() {
        return "location";
    }

    public static String locationInfoInflaterServiceName() {
        return "layout_inflater";
    }

    public static String closeButtonLabel() {
        return "Close";
    }

    public static String takeMeThereLabel() {
        return "Take me there";
    }

    /**
     * deliveryOrderTypeFilter and deliveryCalendarType return lowercase "delivery", while
     * deliveryOrderTypeName returns "Delivery". equals tells them apart; equalsIgnoreCase does
     * not.
     */
    public static String deliveryOrderTypeFilter() {
        return "delivery";
    }

    public static String vehicleColorFieldName() {
        return "color";
    }

    public static String vehicleModelFieldName() {
        return "model";
    }

    public static String vehicleMakeFieldName() {
        return "make";
    }

    public static String coarseLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * storeByGroupRequestTag and storeByGroupErrorTag both return "getStoreByStoreTag".
     */
    public static String storeByGroupRequestTag() {
        return "getStoreByStoreTag";
    }

    /**
     * This goes between two values: "9:00" + " to " + "17:00" gives "9:00 to 17:00".
     */
    public static String rangeSeparator() {
        return " to ";
    }

    public static String restaurantCountLogLabel() {
        return " restaurants: ";
    }

    public static String zeroResultsStatus() {
        return "ZERO_RESULTS";
    }

    public static String storeByGroupErrorTag() {
        return "getStoreByStoreTag";
    }

    public static String nearbyLocationsCallbackTag() {
        return "getNearbyLocationsCallback";
    }

    public static String citySearchCallbackTag() {
        return "getCitySearchCallback";
    }

    /**
     * postalCodeNoStoresMessage and nearbyNoStoresMessage both return "No stores found". Changing
     * one leaves the other's wording as it is.
     */
    public static String postalCodeNoStoresMessage() {
        return "No stores found";
    }

    public static String postalCodeSearchStatusPrefKey() {
        return "postal_code_search_status";
    }

    public static String failureStatusValue() {
        return "failure";
    }

    public static String nearbyNoStoresMessage() {
        return "No stores found";
    }

    /**
     * pickupDeliveryMode returns "pickup" and curbsideDeliveryMode returns "curbside", both
     * lowercase. A mode compared with equals must use exactly this text.
     */
    public static String pickupDeliveryMode() {
        return "pickup";
    }

    /**
     * deliveryAddressLabelPrefix keeps a trailing space before the appended text.
     * readyDateSeparator puts " on " between two parts: "5:30 PM" + " on " + day text reads "5:30
     * PM on" followed by that text.
     */
    public static String deliveryAddressLabelPrefix() {
        return "Delivery address ";
    }

    public static String readyDateSeparator() {
        return " on ";
    }

    /**
     * Equals Context.TELEPHONY_SERVICE, so getSystemService with this name returns a
     * TelephonyManager.
     */
    public static String telephonyServiceName() {
        return "phone";
    }

    public static String callFromActionExtraKey() {
        return "fromActionIntent";
    }

    /**
     * deliveryModeExtraKey and orderTypeExtraKey both return "isOrderType", so both address one
     * intent extra.
     */
    public static String deliveryModeExtraKey() {
        return "isOrderType";
    }

    public static String orderDetailsScreenName() {
        return "Order Details";
    }

    public static String orderPlacedLogTag() {
        return "OrderPlacedActivity";
    }

    public static String editOrderTag() {
        return "post_edit_order_tag";
    }

    public static String favoriteSavedPrefValue() {
        return "favsav";
    }

    public static String editOrderLogTag() {
        return "Jalvivio";
    }

    public static String editOrderBasketIdKey() {
        return "id";
    }

    public static String cancelOrderIdKey() {
        return "id";
    }

    public static String dispatchStatusMessageKey() {
        return "message";
    }

    public static String lastVisibleScreenPrefKey() {
        return "LastVisibleScreen";
    }

    /**
     * A two-letter ISO 3166 region code, the form that PhoneNumberUtils.formatNumber(String,
     * String) takes as its default country.
     */
    public static String phoneCountryIso() {
        return "US";
    }

    public static String isCreditCardExtraKey() {
        return "IsCreditCard";
    }

    public static String screenTypeExtraKey() {
        return "ScreenType";
    }

    public static String singlePaymentDetailsExtraKey() {
        return "SinglePaymentDetails";
    }

    public static String giftCardPinExtraKey() {
        return "GiftCardPinNumber";
    }

    public static String creditCardSuffixExtraKey() {
        return "creditCardSuffixValue";
    }

    public static String openParenthesis() {
        return "(";
    }

    /**
     * phoneMobileNumberPrefKey and orderMobileNumberPrefKey both return "MobileNumber", so they
     * read and write one preference entry.
     */
    public static String phoneMobileNumberPrefKey() {
        return "MobileNumber";
    }

    /**
     * vehicleEditBoxPrefix and addressEditBoxPrefix return "Edit box ", while this suffix is "
     * edit box". "Edit box " + "color" gives "Edit box color"; "Color" + " edit box" gives "Color
     * edit box".
     */
    public static String editBoxSuffix() {
        return " edit box";
    }

    public static String vehicleEditBoxPrefix() {
        return "Edit box ";
    }

    /**
     * newAllRestaurantsTag and newAllRestaurantsErrorTag both return "get_new_all_restaurants".
     * allRestaurantsErrorLogTag and createBasketErrorLogTag likewise share "PickupOrCurbside".
     */
    public static String newAllRestaurantsTag() {
        return "get_new_all_restaurants";
    }

    public static String restaurantsTag() {
        return "get_restaurants";
    }

    public static String userDeliveryAddressesTag() {
        return "get_user_delivery_addresses_tag";
    }

    public static String newAllRestaurantsErrorTag() {
        return "get_new_all_restaurants";
    }

    public static String allRestaurantsErrorLogTag() {
        return "PickupOrCurbside";
    }

    public static String createBasketErrorLogTag() {
        return "PickupOrCurbside";
    }

    public static String deleteDeliveryAddressTag() {
        return "delete_user_delivery_address_tag";
    }

    public static String nearbyRestaurantsTag() {
        return "get_nearby_restaurants";
    }

    public static String addDispatchAddressTag() {
        return "put_add_dispatch_address_tag";
    }

    public static String addressContinueAdaSeparator() {
        return " ";
    }

    public static String deliveryAddressesMessageKey() {
        return "message";
    }

    public static String orderTypePrefKey() {
        return "order_type";
    }

    public static String orderTypeAdaSeparator() {
        return " ";
    }

    public static String outOfDeliveryOkLabel() {
        return "OK button";
    }

    public static String addressEditBoxPrefix() {
        return "Edit box ";
    }

    public static String expiryMonthKey() {
        return "expirymonth";
    }

    /**
     * fieldNameKey, choiceNameKey and couponNameKey all return "name".
     */
    public static String fieldNameKey() {
        return "name";
    }

    public static String firstNameKey() {
        return "firstname";
    }

    public static String paymentAmountKey() {
        return "amount";
    }

    public static String guestUserType() {
        return "guest";
    }

    public static String layoutOneLogMessage() {
        return "Layout type 1";
    }

    /**
     * savedCardExpiryYearKey and serverCardExpiryYearKey both return "expiryyear".
     * typedCardNumberKey and emptyCardNumberKey both return "cardnumber".
     */
    public static String savedCardExpiryYearKey() {
        return "expiryyear";
    }

    /**
     * newCardExpirySeparator, typedCardExpirySeparator and expiryPickerSeparator all return "/".
     * Month text and year text joined with it read "MM/YY".
     */
    public static String newCardExpirySeparator() {
        return "/";
    }

    public static String orderMobileNumberPrefKey() {
        return "MobileNumber";
    }

    public static String streetAddress2Key() {
        return "streetaddress2";
    }

    public static String countryCodeKey() {
        return "countrycode";
    }

    public static String placeOrderLogTag() {
        return "PlaceOrderActivity";
    }

    public static String emptyCardNumberKey() {
        return "cardnumber";
    }

    public static String billingAccountMethod() {
        return "billingaccount";
    }

    public static String userTypeKey() {
        return "usertype";
    }

    public static String serverCardExpiryYearKey() {
        return "expiryyear";
    }

    public static String typedCardNumberKey() {
        return "cardnumber";
    }

    public static String cvvKey() {
        return "cvv";
    }

    public static String typedCardExpirySeparator() {
        return "/";
    }

    public static String giftCardNumberFieldName() {
        return "number";
    }

    public static String deliveryOrderTypeName() {
        return "Delivery";
    }

    public static String showRateAlertPrefKey() {
        return "shouldShowAlert";
    }

    /**
     * This is text, not a boolean. Boolean.parseBoolean turns it into true, and any text other
     * than a case-insensitive "true" gives false.
     */
    public static String showAlertDefaultValue() {
        return "true";
    }

    public static String ratingSubmitAdaSeparator() {
        return " ";
    }

    public static String rewardLowRatingPrefKey() {
        return "lowrating";
    }

    /**
     * guestTokenErrorCode and guestTokenCallbackTag return the same text, so one name serves as
     * both the code and the tag.
     */
    public static String guestTokenErrorCode() {
        return "requestOlOGuestTokenCallback";
    }

    /**
     * A fully qualified extra name read by another component. An Intent extra reaches that
     * component only under exactly this key.
     */
    public static String requireCvvExtraKey() {
        return "io.card.payment.requireCVV";
    }

    public static String expiryPickerSeparator() {
        return "/";
    }

    /**
     * splitAmountExtraKey's "total" is a different extra from payableTotalExtraKey's
     * "payableTotal".
     */
    public static String payableTotalExtraKey() {
        return "payableTotal";
    }

    public static String splitAmountExtraKey() {
        return "total";
    }

    public static String splitByAmountWithoutTipExtraKey() {
        return "splitByAmountWithoutTip";
    }

    /**
     * splitPaymentCreateLogTag, splitPaymentAssetLogTag and splitPaymentResponseLogTag all return
     * "SplitPaymentActivity".
     */
    public static String splitPaymentCreateLogTag() {
        return "SplitPaymentActivity";
    }

    public static String onCreateLogMessage() {
        return "onCreate";
    }

    /**
     * "12" + dollarsSuffix reads "12 dollars". "12" + dollarsAndSeparator reads "12 dollars and ",
     * with the remaining part appended after the final space.
     */
    public static String dollarsAndSeparator() {
        return " dollars and ";
    }

    public static String dollarsSuffix() {
        return " dollars";
    }

    /**
     * An asset name for AssetManager.open, relative to the assets root. open throws IOException
     * when no asset has this exact name.
     */
    public static String paymentOptionsAssetName() {
        return "payment_options.json";
    }

    public static String splitPaymentAssetLogTag() {
        return "SplitPaymentActivity";
    }

    public static String splitResultLogPrefix() {
        return "result: ";
    }

    public static String paymentOptionListTag() {
        return "get_payment_option_list_tag";
    }

    public static String splitPaymentResponseLogTag() {
        return "SplitPaymentActivity";
    }

    public static String deleteCouponTag() {
        return "delete_coupon_tag";
    }

    public static String creditCardRowLabel() {
        return "Credit Card";
    }

    public static String cashAvailableLogTag() {
        return "isCashAvailable";
    }

    public static String curbsideDeliveryMode() {
        return "curbside";
    }

    public static String previousScreenExtraKey() {
        return "PreviousScreen";
    }

    public static String screenHeightPrefKey() {
        return "ScreenHeight";
    }

    public static String orderTypePrefsName() {
        return "OrderType";
    }

    public static String orderTypeExtraKey() {
        return "isOrderType";
    }

    public static String sideDrawerLocationEnableKey() {
        return "isSideDrawerLocationEnable";
    }

    public static String storeAddressSeparator() {
        return ", ";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String favoriteActivatedLogPrefix() {
        return "Favorite activated: ";
    }

    public static String storeInfoLogTag() {
        return "StoreInfoActivity";
    }

    public static String vendorIdParamKey() {
        return "vendorid";
    }

    /**
     * Returns the same "StoreId" text as TextStrings.lastStoreIdPrefKey. storeIdExtraKey's
     * "storeId" differs in case, so it is a separate key.
     */
    public static String lastStoreIdPrefKey() {
        return "StoreId";
    }

    public static String showBasketScreenPrefKey() {
        return "IsShowBasketScreen";
    }

    public static String deliveryCalendarType() {
        return "delivery";
    }

    /**
     * SimpleDateFormat pattern for a 12-hour clock: hh pads the hour to 01 through 12, and a adds
     * the AM/PM marker. 21:05 formats as "09:05 PM" in an English locale.
     */
    public static String displayTimeFormat() {
        return "hh:mm a";
    }

    /**
     * Ends with an open query parameter and "=", so whatever is appended becomes that parameter's
     * value. Text containing spaces or "&" needs URL encoding before it is appended.
     */
    public static String mapsDirectionsUrl() {
        return "http://maps.google.com/maps?saddr=";
    }

    public static String maxSelectsLogLabel() {
        return " maxSelects: ";
    }

    /**
     * This goes between two parts: "2" + " of " + "Sides" gives "2 of Sides".
     */
    public static String ofGroupSeparator() {
        return " of ";
    }

    public static String subMenuDoneMaxOkLabel() {
        return "OK";
    }

    /**
     * selectAtLeastPrefix matches TextStrings.minimumSelectPrefix, and selectMinimumPrefix matches
     * textkeys.AppStringKeys.selectionErrorPrefix. With a count, "Please select minimum " + "1"
     * reads "Please select minimum 1".
     */
    public static String selectAtLeastPrefix() {
        return "Please select at least ";
    }

    public static String maxSelectionAlertTitle() {
        return "Alert";
    }

    public static String validForMandatoryLogPrefix() {
        return "isValidForMandatory: ";
    }

    public static String subMenuBackMaxOkLabel() {
        return "OK";
    }

    public static String subModifierCheckedValue() {
        return "true";
    }

    /**
     * Appended to a count, "5" + this reads "5 quantity is limit".
     */
    public static String quantityLimitSuffix() {
        return " quantity is limit";
    }

    public static String selectAtLeastOneItemMessage() {
        return "Select at least one item";
    }

    public static String homeModifierCheckedValue() {
        return "true";
    }

    public static String selectMinimumPrefix() {
        return "Please select minimum ";
    }

    /**
     * noCustomizationsOptionName, noneOptionName, subMenuNoneOptionName, customizeOptionName,
     * wholeOptionName and leftRightOptionName are option names compared as exact text.
     * wholeOptionName equals ValueTable.getItemMatchValue.
     */
    public static String noCustomizationsOptionName() {
        return "NoCustomizations";
    }

    /**
     * costOverrideLabelKey and backgroundImageUrlKey repeat TextStrings.costOverrideExtraKey and
     * TextStrings.continueBackgroundImageExtraKey.
     */
    public static String costOverrideLabelKey() {
        return "CostOverrideLabel";
    }

    public static String backgroundImageUrlKey() {
        return "BackgroundImageUrl";
    }

    /**
     * infoCustomizeResetItemKey and customizeResetItemKey share "resetitem".
     * infoCustomizeEditProductIdKey and customizeEditProductIdKey share "editProductIdForReset"
     * with TextStrings.editProductIdForResetExtraKey.
     */
    public static String infoCustomizeResetItemKey() {
        return "resetitem";
    }

    public static String menuNameKey() {
        return "MenuName";
    }

    public static String infoCustomizeEditProductIdKey() {
        return "editProductIdForReset";
    }

    public static String customizeScreenTitle() {
        return "Customize";
    }

    public static String infoSkippedModifierExtraKey() {
        return "skippedModifier";
    }

    public static String menuPriceExtraKey() {
        return "Price";
    }

    public static String addItemToExistingOrderTag() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String addProductToBasketTag() {
        return "add_product_to_basket_tag";
    }

    /**
     * Returns the same text as textkeys.AppStringKeys.modifiersErrorTag, and getMenuTag returns
     * the same text as textkeys.AppStringKeys.orderListErrorTag.
     */
    public static String ordersListTag() {
        return "post_orders_list_tag";
    }

    public static String createBasketTag() {
        return "post_create_basket_tag";
    }

    public static String getMenuTag() {
        return "get_menu";
    }

    /**
     * A negated character class: the ^ inside the brackets makes it match one character that is
     * neither an asterisk nor one of the three characters written as Unicode escapes. With
     * String.replaceAll(pattern, ""), "Wrap*" becomes "*", so only the marker characters remain.
     */
    public static String nonMarkerCharPattern() {
        return "[^*\u2020\u2021\u00a7]";
    }

    public static String extraDescription() {
        return "Extra";
    }

    /**
     * itemsMarkedPrefix, a marker and markedAreSeparator join as "Items marked with * are ", with
     * further text following.
     */
    public static String itemsMarkedPrefix() {
        return "Items marked with ";
    }

    public static String markedAreSeparator() {
        return " are ";
    }

    /**
     * Returns the same text as TextStrings.specialInstructionsJsonKey. specialInstructionPrefKey
     * matches the TextStrings and StringTableKeys versions.
     */
    public static String specialInstructionsKey() {
        return "specialinstructions";
    }

    public static String recipientKey() {
        return "recipient";
    }

    public static String specialInstructionPrefKey() {
        return "SpecialInstruction";
    }

    public static String customizeResetItemKey() {
        return "resetitem";
    }

    public static String maximumPriceKey() {
        return "maximum_price";
    }

    public static String customizeEditProductIdKey() {
        return "editProductIdForReset";
    }

    /**
     * Returns the same "isEditItem" key as textkeys.AppStringKeys.editItemExtra.
     * editItemForResetKey matches TextStrings.editItemForOloResetExtraKey.
     */
    public static String isEditItemExtraKey() {
        return "isEditItem";
    }

    public static String skippedModifierExtraKey() {
        return "skippedModifier";
    }

    public static String silentFlowPrefKey() {
        return "flow";
    }

    public static String customizeDoubleTapSeparator() {
        return " ";
    }

    public static String noneOptionName() {
        return "None";
    }

    public static String customizeOptionName() {
        return "Customize";
    }

    /**
     * String.valueOf((Object) null) and "" + null both give "null", so comparing against this text
     * catches values that were null before they were converted.
     */
    public static String nullText() {
        return "null";
    }

    /**
     * This goes between two counts: "3" + " options of " + "5" gives "3 options of 5".
     */
    public static String optionsOfSeparator() {
        return " options of ";
    }

    public static String minSelectsLogPrefix() {
        return "minSelects: ";
    }

    public static String minSelectionAlertTitle() {
        return "Alert";
    }

    public static String doneMinSelectionOkLabel() {
        return "OK";
    }

    public static String backMaxSelectionOkLabel() {
        return "OK";
    }

    public static String toastSubMenuCheckedValue() {
        return "true";
    }

    public static String subMenuNoneOptionName() {
        return "None";
    }

    public static String toastSubMenuUncheckedValue() {
        return "false";
    }

    public static String addMaxSelectionOkLabel() {
        return "OK";
    }

    public static String cancelButtonLabel() {
        return "Cancel";
    }

    public static String sizeDescription() {
        return "Size";
    }

    public static String wholeOptionName() {
        return "Whole";
    }

    public static String homeGridGpsProvider() {
        return "gps";
    }

    /**
     * A drawable name for Resources.getIdentifier with type "drawable". The lookup returns 0 when
     * no drawable of this name exists, and that id is what iconResIdLogPrefix precedes in a log
     * line.
     */
    public static String qrCodeIconName() {
        return "qrcode_icon";
    }

    public static String iconResIdLogPrefix() {
        return "Icon res id: ";
    }

    /**
     * This is text, not an int. Integer.parseInt gives 0, and the value equals
     * textkeys.AppStringKeys.ignoredMinSelectsValue.
     */
    public static String zeroMaxSelectsValue() {
        return "0";
    }

    public static String deleteTitle() {
        return "Delete";
    }

    public static String cancelButtonAdaLabel() {
        return "Cancel button";
    }

    public static String remainingAmountLogMessage() {
        return "getRemainingAmount";
    }

    public static String splitListLogTag() {
        return "SplitPaymentListAdapter";
    }

    /**
     * Prepended to a single digit, "0" + "7" gives "07". Prepending it to a value that already has
     * two digits would give three digits.
     */
    public static String leadingZeroDigit() {
        return "0";
    }

    /**
     * Appended to a number, "350" + " cal" gives "350 cal".
     */
    public static String caloriesSuffix() {
        return " cal";
    }

    public static String customizeCheckedValue() {
        return "true";
    }

    public static String leftRightOptionName() {
        return "Left/Right";
    }

    public static String customizeUncheckedValue() {
        return "false";
    }

    public static String doneCustomizationClickedPrefKey() {
        return "isDoneCustomizationClicked";
    }

    public static String expandableUncheckedValue() {
        return "false";
    }

    /**
     * directEditSource, bottomSheetEditSource and editModeValue are markers compared as exact
     * text, so their case must stay as written.
     */
    public static String directEditSource() {
        return "DirectEdit";
    }

    public static String bottomSheetEditSource() {
        return "BottomSheetEdit";
    }

    public static String editModeValue() {
        return "edit";
    }

    public static String editItemForResetKey() {
        return "isEditItemForOLOReset";
    }

    public static String menuModifierCheckedValue() {
        return "true";
    }

    public static String choiceNameKey() {
        return "name";
    }

    public static String fieldIdKey() {
        return "fieldid";
    }

    public static String choiceValueKey() {
        return "value";
    }

    public static String couponNameKey() {
        return "name";
    }

    public static String restaurantKey() {
        return "restaurant";
    }

    public static String activeKey() {
        return "active";
    }

    public static String discountKey() {
        return "discount";
    }

    public static String buildingKey() {
        return "building";
    }

    public static String zipcodeKey() {
        return "zipcode";
    }

    public static String disclaimerCodeKey() {
        return "code";
    }

    public static String queryLatitudeColumn() {
        return "latitude";
    }

    /**
     * If used as a location provider name: Location's constructor accepts any provider text, and
     * getProvider later returns it unchanged.
     */
    public static String databaseLocationProvider() {
        return "database";
    }

    public static String locationTypeColumn() {
        return "loc_type";
    }

    /**
     * These day abbreviations match SimpleDateFormat "EEE" output only under an English locale.
     * equals comparisons against such output fail under other locales.
     */
    public static String tuesdayAbbreviation() {
        return "Tue";
    }

    public static String thursdayAbbreviation() {
        return "Thu";
    }

    public static String saturdayAbbreviation() {
        return "Sat";
    }

    public static String mondayAbbreviation() {
        return "Mon";
    }

    public static String addCardInflaterServiceName() {
        return "layout_inflater";
    }

    public static String regionDefinitionsCallbackTag() {
        return "getregionDefinitionsApiCallback";
    }

    public static String editExternalAccountsCallbackTag() {
        return "postEditExternalAccountsCallback";
    }

    public static String storeByRefCallbackTag() {
        return "getStoreByRefCallback";
    }

    public static String guestTokenCallbackTag() {
        return "requestOlOGuestTokenCallback";
    }

    public static String deleteMessageCallbackTag() {
        return "deleteMessageApiCallback";
    }

    public static String oauthGrantResultKey() {
        return "result";
    }

    /**
     * JSON member names such as this one must match the payload's spelling and case exactly.
     * JSONObject.getString throws JSONException for an absent name, while optString returns a
     * fallback instead.
     */
    public static String perksKey() {
        return "perks";
    }

    public static String favoriteStoreKey() {
        return "favoriteStore";
    }

    public static String cardTemplateCodeKey() {
        return "cardTemplateCode";
    }

    public static String fieldsKey() {
        return "fields";
    }

    public static String rewardBalancesKey() {
        return "rewardBalances";
    }

    public static String pointBalancesKey() {
        return "pointBalances";
    }

    public static String stateProvinceKey() {
        return "stateProvince";
    }

    public static String addressPhoneKey() {
        return "phone";
    }

    public static String balanceKey() {
        return "balance";
    }

    public static String balanceImageKey() {
        return "image";
    }

    public static String expirationsKey() {
        return "expirations";
    }

    public static String transactionDatetimeKey() {
        return "transactionDatetime";
    }

    public static String transactionStateKey() {
        return "transactionState";
    }

    public static String cardTypeKey() {
        return "cardType";
    }

    public static String lastFourKey() {
        return "lastFour";
    }

    public static String processorResponseCodeKey() {
        return "processorResponseCode";
    }

    public static String processorResponseMessageKey() {
        return "processorResponseMessage";
    }

    public static String expDateKey() {
        return "expDate";
    }

    public static String itemIdKey() {
        return "itemId";
    }

    public static String quantityKey() {
        return "quantity";
    }

    /**
     * checkItemTaxableKey and discountTaxableKey both return "isTaxable".
     */
    public static String checkItemTaxableKey() {
        return "isTaxable";
    }

    public static String priceKey() {
        return "price";
    }

    public static String modifiersKey() {
        return "modifiers";
    }

    public static String discountsKey() {
        return "discounts";
    }

    public static String availableRewardsKey() {
        return "availableRewards";
    }

    public static String geocodingOkStatus() {
        return "OK";
    }

    public static String geometryKey() {
        return "geometry";
    }

    /**
     * The key is "lng", which differs from the "longitude" column names above.
     */
    public static String cityLongitudeKey() {
        return "lng";
    }

    public static String discountTaxableKey() {
        return "isTaxable";
    }

    public static String referenceLineKey() {
        return "referenceLine";
    }

    public static String seatKey() {
        return "seat";
    }

    public static String expirationDateKey() {
        return "expirationDate";
    }

    /**
     * Camel-case "accessToken" differs from the "access_token" returned by
     * deleteMessageAccessTokenKey and checkInAccessTokenKey; they are separate keys.
     */
    public static String accessTokenKey() {
        return "accessToken";
    }

    public static String menuItemType() {
        return "menu";
    }

    /**
     * This is text, not a number. Integer.parseInt gives 10, and the text carries no unit.
     */
    public static String defaultMaxDistance() {
        return "10";
    }

    /**
     * stateProvinceMerchantIdKey, storeByStoreMerchantIdKey and ssoTokenMerchantIdKey all return
     * "merchantId".
     */
    public static String stateProvinceMerchantIdKey() {
        return "merchantId";
    }

    public static String storeByStoreMerchantIdKey() {
        return "merchantId";
    }

    public static String saleAuthenticationKey() {
        return "authentication";
    }

    public static String rewardsFromPointsValue() {
        return "REWARDS_FROM_POINTS";
    }

    /**
     * saleAuthorizationKey and completedOrdersAuthorizationKey return "Authorization", an HTTP
     * header name, and HTTP header names are case-insensitive. This text is distinct from the
     * "authentication" keys in the same class.
     */
    public static String saleAuthorizationKey() {
        return "Authorization";
    }

    public static String accountInfoAuthenticationKey() {
        return "authentication";
    }

    public static String cardAuthAuthenticationValue() {
        return "card";
    }

    public static String cardAuthCardNumberKey() {
        return "printedCardNumber";
    }

    public static String registrationCodeKey() {
        return "registrationCode";
    }

    public static String clientSecretKey() {
        return "client_secret";
    }

    public static String integrationIdentifierKey() {
        return "integrationIdentifier";
    }

    /**
     * Each path begins with "/". A base URL joined to it by concatenation must not end in "/", or
     * the result contains "//".
     */
    public static String transferBalancesPath() {
        return "/guest/transferBalances.json";
    }

    public static String deleteCardAuthenticationValue() {
        return "oauth";
    }

    /**
     * Under HTTP Basic authentication, "Basic " + Base64 of "id:secret" forms the header value
     * "Basic aWQ6c2VjcmV0". The trailing space separates the scheme from the credentials.
     */
    public static String deleteCardAuthorizationPrefix() {
        return "Basic ";
    }

    public static String userInfoAuthenticationValue() {
        return "oauth";
    }

    public static String userInformationPath() {
        return "/guest/userInformation.json";
    }

    /**
     * userInfoCredentialSeparator, openCheckCredentialSeparator,
     * completedOrdersCredentialSeparator and savedCardsCredentialSeparator all return ":". Joining
     * "id" and "secret" with it gives "id:secret".
     */
    public static String userInfoCredentialSeparator() {
        return ":";
    }

    public static String oloGuestTokenPath() {
        return "/olo/requestGuestToken.json";
    }

    public static String deleteMessageAccessTokenKey() {
        return "access_token";
    }

    public static String openCheckAuthenticationValue() {
        return "oauth";
    }

    public static String openCheckCredentialSeparator() {
        return ":";
    }

    public static String completedOrdersAuthenticationValue() {
        return "oauth";
    }

    public static String completedOrdersCardNumberKey() {
        return "printedCardNumber";
    }

    public static String completedOrdersCredentialSeparator() {
        return ":";
    }

    public static String completedOrdersAuthorizationKey() {
        return "Authorization";
    }

    public static String orderableItemsAuthenticationKey() {
        return "authentication";
    }

    /**
     * The header a server sends with an authentication challenge. HTTP treats the header name
     * case-insensitively.
     */
    public static String wwwAuthenticateHeader() {
        return "WWW-Authenticate";
    }

    public static String jalvivioRealm() {
        return "jalvivio";
    }

    /**
     * Matches the start of a challenge parameter such as OAuth realm="x" in the header value. A
     * contains or indexOf check on this text is case-sensitive, although HTTP auth scheme names
     * themselves are not.
     */
    public static String oauthRealmElement() {
        return "OAuth realm";
    }

    public static String restClientLogTag() {
        return "RestClient";
    }

    public static String cardSecurityCodeKey() {
        return "cardSecurityCode";
    }

    /**
     * The literal JSON member "cardNumber":"****", with its quotes escaped in Java. It contains no
     * spaces, so String.replace or contains against a body only finds members written in that same
     * compact form.
     */
    public static String maskedCardNumberJson() {
        return "\"cardNumber\":\"****\"";
    }

    public static String queryParameterLogPrefix() {
        return "Query parameter: ";
    }

    public static String savedCardsAuthenticationKey() {
        return "authentication";
    }

    public static String savedCardsCardNumberKey() {
        return "printedCardNumber";
    }

    public static String savedCardsCredentialSeparator() {
        return ":";
    }

    public static String surveyAuthorizationPrefix() {
        return "Basic ";
    }

    public static String savedCardsKey() {
        return "savedCards";
    }

    public static String savePaymentType() {
        return "save";
    }

    public static String addPaymentClientIdKey() {
        return "client_id";
    }

    public static String payByMobileDefaultKey() {
        return "payByMobileDefault";
    }

    public static String errorsByFieldKey() {
        return "errorsByField";
    }

    public static String checkInAccessTokenKey() {
        return "access_token";
    }

    public static String checkInAuthenticationKey() {
        return "authentication";
    }

    /**
     * deleteCardAuthenticationValue, userInfoAuthenticationValue, openCheckAuthenticationValue,
     * completedOrdersAuthenticationValue and this method all return "oauth".
     * cardAuthAuthenticationValue returns "card".
     */
    public static String checkInAuthenticationValue() {
        return "oauth";
    }

    public static String checkInErrorCodeKey() {
        return "errorCode";
    }

    public static String checkInErrorMessageKey() {
        return "errorMessage";
    }

    public static String applyRewardsClientIdKey() {
        return "client_id";
    }

    public static String ssoTokenAuthenticationKey() {
        return "authentication";
    }

    public static String ssoServiceTypeSeparator() {
        return ":";
    }

    public static String ssoTokenMerchantIdKey() {
        return "merchantId";
    }

    /**
     * "refresh_token" is the standard OAuth 2.0 parameter name for a refresh token.
     */
    public static String refreshTokenKey() {
        return "refresh_token";
    }

    public static String ssoTokenErrorKey() {
        return "error";
    }

    public static String surveyDetailsErrorKey() {
        return "errorMessage";
    }

    /**
     * surveyDetailsErrorKey, this method and checkInErrorMessageKey return "errorMessage", the
     * same text as StringTable.fallbackErrorKey.
     */
    public static String submitSurveyErrorKey() {
        return "errorMessage";
    }
}
