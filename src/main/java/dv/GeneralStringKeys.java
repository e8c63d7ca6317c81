/*
 * Supplies the literal strings used across many screens: preference and extra keys, log tags,
 * request tags, JSON field names, platform service and action names, database columns, date
 * patterns and pieces of display text. Each static accessor returns one fixed literal and keeps no
 * state, so any accessor may be called at any time and always yields equal text. Many literals
 * repeat under different names, such as "OK", "true", "merchantId" and "layout_inflater". Each
 * accessor has its own copy, so changing one leaves the others as they were. Fragments with
 * leading or trailing spaces carry those spaces as part of the value.
 */
package dv;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class GeneralStringKeys {
    /**
     * Private, so no instance can be made; every member is static.
     */
    private GeneralStringKeys() {
    }

    /**
     * Same text as Context.LAYOUT_INFLATER_SERVICE, so passing it to getSystemService returns a
     * LayoutInflater; ssoInflaterService and myAccountInflaterService return it too.
     */
    public static String addCardInflaterService() {
        return "layout_inflater";
    }

    /**
     * restoredTaskTypeKey and savedTaskTypeKey both return "task"; state saved under one is found
     * under the other only while the two literals stay equal.
     */
    public static String restoredTaskTypeKey() {
        return "task";
    }

    public static String savedTaskTypeKey() {
        return "task";
    }

    /**
     * Keys are case-sensitive, so "Fields" would address a different entry from this lowercase
     * "fields".
     */
    public static String ssoFieldsStateKey() {
        return "fields";
    }

    public static String facebookUserIdPrefKey() {
        return "user_ID";
    }

    /**
     * Same text as Intent.ACTION_VIEW, the platform action for showing the data at a URI, such as
     * a web page.
     */
    public static String termsViewAction() {
        return "android.intent.action.VIEW";
    }

    /**
     * Menu identifiers are lowercase single words with no spaces; a comparison with equals fails
     * on any difference in case.
     */
    public static String rewardYourselfMenuItem() {
        return "rewardyourself";
    }

    public static String popdeemMenuItem() {
        return "popdeem";
    }

    public static String myAccountMenuItem() {
        return "myaccount";
    }

    public static String signedInMenuItem() {
        return "signedin";
    }

    /**
     * drawerMenuLogTag and drawerErrorLogTag return the same tag, so log lines from both can be
     * picked out with one filter.
     */
    public static String drawerMenuLogTag() {
        return "DrawerActivity";
    }

    /**
     * Ends with a colon and a space, so "Response: " + body reads as a labelled log line.
     */
    public static String responseLogPrefix() {
        return "Response: ";
    }

    public static String drawerMyMessagesTag() {
        return "getMyMessagesApiCallback";
    }

    public static String drawerErrorLogPrefix() {
        return "Error: ";
    }

    public static String drawerErrorLogTag() {
        return "DrawerActivity";
    }

    public static String logoutConfirmButton() {
        return "Yes";
    }

    public static String missingEmailExtraValue() {
        return "refresh";
    }

    /**
     * Word for word the same as addEmailAlertMessage; the two are separate literals, so a wording
     * change has to be made in both to keep them alike.
     */
    public static String addEmailDialogMessage() {
        return "Please add an email address to your account to continue.";
    }

    public static String emailRequiredTitle() {
        return "Email Required";
    }

    public static String addEmailAlertMessage() {
        return "Please add an email address to your account to continue.";
    }

    public static String emailRequiredOkButton() {
        return "OK";
    }

    public static String rechargeConfirmOkButton() {
        return "OK";
    }

    public static String clearHomeAdapterLogMessage() {
        return "clearHomeAdapterInstance";
    }

    /**
     * Resource type names used when turning a resource name into an identifier; "id" and
     * "drawable" match the platform's type names, and a lookup with the wrong type returns 0.
     */
    public static String idResourceType() {
        return "id";
    }

    public static String confirmFieldMarker() {
        return "confirm";
    }

    public static String valuesMismatchMessage() {
        return "Values do not match";
    }

    public static String editAccountInputMethodService() {
        return "input_method";
    }

    /**
     * Four capital Ms in a date pattern give the full month name in the formatter's locale, while
     * "MM" gives a two-digit number.
     */
    public static String monthNameFormat() {
        return "MMMM";
    }

    /**
     * The exact permission string from the platform manifest; three accessors return it
     * separately, and if one drifted it would name a different or unknown permission.
     */
    public static String locationsFineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Same text as Context.LOCATION_SERVICE, so getSystemService with it yields a LocationManager;
     * instantGpsLocationService returns the same text.
     */
    public static String gpsStatusLocationService() {
        return "location";
    }

    public static String instantGpsLocationService() {
        return "location";
    }

    public static String requestedFineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String stopPopupPrefKey() {
        return "stopPopup";
    }

    /**
     * The tab number is held as the text "2", so it compares with equals against strings, not
     * against the int 2.
     */
    public static String locationsTabValue() {
        return "2";
    }

    public static String notificationFineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String locationAlertsInfoText() {
        return "Turn on location alerts to hear about offers and rewards when you are near one of our restaurants. We use your device's location only while alerts are on, to tell when you arrive at or leave a restaurant; you can turn them off at any time. Learn more in Privacy Policy.";
    }

    /**
     * Same text as LocationManager.GPS_PROVIDER, the provider name for satellite fixes.
     */
    public static String gpsProvider() {
        return "gps";
    }

    public static String geofenceDisabledValue() {
        return "false";
    }

    public static String mobileNotificationScreenValue() {
        return "MobileNotification";
    }

    /**
     * Same key text as getGeofenceKey in AppStringKeys, so both classes name one stored entry;
     * geofenceDisabledValue's "false" also equals getFalseValue there.
     */
    public static String geofencePrefKey() {
        return "location_geofence";
    }

    /**
     * Same text as Settings.ACTION_APPLICATION_DETAILS_SETTINGS; that settings screen expects the
     * app's package given as a "package:" URI in the intent data.
     */
    public static String appDetailsSettingsAction() {
        return "android.settings.APPLICATION_DETAILS_SETTINGS";
    }

    public static String mobileNotificationLogTag() {
        return "MobileNotificationDesign1";
    }

    /**
     * A request tag works only while the sending and matching sides use equal text, so renaming it
     * here renames it everywhere this accessor is read.
     */
    public static String regionDefinitionsTag() {
        return "getregionDefinitionsApiCallback";
    }

    public static String notificationDialogOkButton() {
        return "OK";
    }

    public static String ssoInflaterService() {
        return "layout_inflater";
    }

    /**
     * Same text as StringTable.getDefType; the two classes carry it independently.
     */
    public static String drawableResourceType() {
        return "drawable";
    }

    public static String invalidUrlLogMessage() {
        return "Invalid URL";
    }

    public static String pageOpenErrorMessage() {
        return "Unable to open the page";
    }

    public static String myAccountInflaterService() {
        return "layout_inflater";
    }

    /**
     * "height" is a generic key; any other entry under "height" in the same preferences store
     * would collide with it.
     */
    public static String screenHeightPrefKey() {
        return "height";
    }

    public static String myAccountTitle() {
        return "My Account";
    }

    public static String myAccountLogTag() {
        return "MyAccountActivityDesign1";
    }

    /**
     * Held as text; a boolean stored under shouldShowAlertPrefKey would need converting before it
     * could be compared with this string.
     */
    public static String showAlertDefaultValue() {
        return "true";
    }

    public static String shouldShowAlertPrefKey() {
        return "shouldShowAlert";
    }

    /**
     * integrationNotesSeparator and integrationVersionSeparator are each one space, so joining
     * "a", " " and "b" gives "a b".
     */
    public static String integrationNotesSeparator() {
        return " ";
    }

    public static String integrationVersionSeparator() {
        return " ";
    }

    public static String editExternalClientId() {
        return "YOUR_CLIENT_ID";
    }

    /**
     * Same text as externalAccountCallbackTag in AppStringKeys.
     */
    public static String editExternalAccountsTag() {
        return "postEditExternalAccountsCallback";
    }

    public static String accountInformationTag() {
        return "GetAccountInformation";
    }

    public static String deleteAccountTitle() {
        return "Delete Account";
    }

    public static String deleteAccountConfirmButton() {
        return "Yes";
    }

    /**
     * Referral types are lowercase and compared exactly, so "SMS" would not equal smsReferralType.
     */
    public static String twitterReferralType() {
        return "twitter";
    }

    public static String smsReferralType() {
        return "sms";
    }

    /**
     * twitterLoggedInPrefKey and twitterLoggedInSaveKey return equal text, so a flag written under
     * one is found under the other.
     */
    public static String twitterLoggedInPrefKey() {
        return "isTwitterLogedIn";
    }

    /**
     * Column names of the platform contacts provider: "contact_id" names the contact a data row
     * belongs to, and "data1" is the generic first data column, which holds the address in email
     * rows.
     */
    public static String contactIdSelection() {
        return "contact_id";
    }

    public static String emailDataColumn() {
        return "data1";
    }

    public static String twitterTokenPrefKey() {
        return "oauth_token";
    }

    public static String twitterLoggedInSaveKey() {
        return "isTwitterLogedIn";
    }

    public static String twitterUserNamePrefKey() {
        return "twitter_user_name";
    }

    /**
     * latitudeColumn, longitudeQueryColumn, locationTimeColumn and locationTypeColumn name columns
     * of the "location" table, and locationTypeSelection filters on the same loc_type column.
     */
    public static String latitudeColumn() {
        return "latitude";
    }

    public static String locationTimeColumn() {
        return "loc_time";
    }

    public static String locationTypeColumn() {
        return "loc_type";
    }

    /**
     * Starts with a comma and a space, the shape of a field that follows another in a listing,
     * such as "id=3" + ", notificationTime=" + "10" giving "id=3, notificationTime=10".
     */
    public static String notificationTimeFieldLabel() {
        return ", notificationTime=";
    }

    /**
     * Leading slash and no trailing one; joined to a path that itself starts with a slash, as in
     * "/v1.1" + "/guest", each join gives a single slash.
     */
    public static String restVersionPath() {
        return "/v1.1";
    }

    public static String addTipLogTag() {
        return "AddTipActivity";
    }

    public static String tipValueExtra() {
        return "tipvalue";
    }

    /**
     * The leading space lets it follow a label: "Tip" + " not selected" gives "Tip not selected".
     */
    public static String tipNotSelectedSuffix() {
        return " not selected";
    }

    public static String tipContinueLabelSpace() {
        return " ";
    }

    /**
     * "15" + "%" gives "15%"; with tipContinueIsSuffix, "Tip" + " is " + "15" + "%" reads "Tip is
     * 15%".
     */
    public static String tipPercentSuffix() {
        return "%";
    }

    public static String tipContinueIsSuffix() {
        return " is ";
    }

    public static String tipAmountHintLabel() {
        return "Enter tip amount";
    }

    /**
     * Same text as idKey in AppStringKeys.
     */
    public static String suggestedItemIdKey() {
        return "itemId";
    }

    public static String suggestedMenusKey() {
        return "menus";
    }

    public static String suggestedItemPriceKey() {
        return "itemPrice";
    }

    public static String menuItemsPrefKey() {
        return "menuItems";
    }

    public static String cateringStoreExtra() {
        return "store_arg";
    }

    /**
     * Trailing space before a count: "You can select up to " + 3 gives "You can select up to 3".
     */
    public static String maxSelectionPrefix() {
        return "You can select up to ";
    }

    /**
     * JSON field names are case-sensitive, so "Success" or "Balance" would be different fields
     * from these lowercase keys.
     */
    public static String balanceSuccessKey() {
        return "success";
    }

    public static String balanceMessageKey() {
        return "message";
    }

    public static String giftCardIdPrefKey() {
        return "CardId";
    }

    public static String balanceResultKey() {
        return "balance";
    }

    /**
     * startStoreExtra, serviceTypeStoreExtra and storeInfoStoreKey all return "store", so an entry
     * put under one is found under any of them.
     */
    public static String startStoreExtra() {
        return "store";
    }

    public static String sideDrawerLocationExtra() {
        return "isSideDrawerLocationEnable";
    }

    public static String orderTypePrefsName() {
        return "OrderType";
    }

    public static String deliveryModeKey() {
        return "deliverymode";
    }

    /**
     * The order type filters keep their capitals and the space in "Pick Up"; a comparison with
     * equals must match both.
     */
    public static String curbsideOrderTypeFilter() {
        return "Curbside";
    }

    public static String isGuestPrefKey() {
        return "isguest";
    }

    public static String selectedServiceTypePrefKey() {
        return "selected_order_service_type";
    }

    /**
     * suggestStoreResetKey and suggestStorePrefKey return the same text, so both refer to one
     * stored entry.
     */
    public static String suggestStoreResetKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String serviceTypeStoreExtra() {
        return "store";
    }

    public static String transferVendorIdKey() {
        return "vendorid";
    }

    public static String pickUpOrderTypeFilter() {
        return "Pick Up";
    }

    public static String vehicleInfoValueKey() {
        return "value";
    }

    public static String filterCancelButtonLabel() {
        return "Cancel button";
    }

    /**
     * storeByGroupRequestTag equals storeByGroupErrorTag, and postalNearbyErrorTag equals
     * postalNearbyResponseTag, so success and error handling share one tag per request.
     */
    public static String storeByGroupRequestTag() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String newOrderLogTag() {
        return "NewOrderActivity";
    }

    public static String firstShowPrefKey() {
        return "isFirstshow";
    }

    public static String postalNearbyErrorTag() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String storeByGroupErrorTag() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String invalidPostalCodeMessage() {
        return "Please enter a valid postal code.";
    }

    public static String postalSearchErrorFlag() {
        return "true";
    }

    /**
     * Upper case with an underscore; a status comparison has to use exactly this text.
     */
    public static String zeroResultsStatus() {
        return "ZERO_RESULTS";
    }

    /**
     * The four-letter text "null", not a null reference; equals against it is false for a real
     * null, and calling equals on a null reference throws instead.
     */
    public static String orderTypeNullText() {
        return "null";
    }

    public static String orderTypeLabel() {
        return "Order type ";
    }

    /**
     * Spaces on both sides of the word, so "A" + " dash " + "B" gives "A dash B".
     */
    public static String dashSpokenText() {
        return " dash ";
    }

    public static String deliveryOrderType() {
        return "Delivery";
    }

    public static String deliveryAddressPrefKey() {
        return "DeliveryAddress";
    }

    /**
     * With AmountText.prefix, "Total " + "$" + "12.50" gives "Total $12.50".
     */
    public static String totalLabelPrefix() {
        return "Total ";
    }

    /**
     * A hyphen-minus placed before an amount, so "-" + "$2.00" gives "-$2.00".
     */
    public static String discountMinusPrefix() {
        return "-";
    }

    /**
     * Same pattern as BasketKeys.datePattern; lowercase "mm" would mean minutes, so the capital Ms
     * matter.
     */
    public static String timePlacedDateFormat() {
        return "MM/dd/yyyy";
    }

    /**
     * timePlacedSeparator and timeRangeSeparator are each a single space used between parts.
     */
    public static String timePlacedSeparator() {
        return " ";
    }

    public static String emptyFavoriteName() {
        return "";
    }

    /**
     * Same text as Intent.ACTION_DIAL, which opens the dialer with the number filled in and needs
     * no call permission.
     */
    public static String dialAction() {
        return "android.intent.action.DIAL";
    }

    public static String orderDispatchStatusTag() {
        return "get_order_dispatch_status_details_tag";
    }

    public static String favoriteSavedMessage() {
        return "Your favorite has been saved.";
    }

    public static String orderPlacedLogTag() {
        return "OrderPlacedActivity";
    }

    public static String basketCostPrefKey() {
        return "basketCost";
    }

    /**
     * savedBasketIdPrefKey and curbsideBasketIdPrefKey both return "BasketID", so both name one
     * stored entry.
     */
    public static String savedBasketIdPrefKey() {
        return "BasketID";
    }

    /**
     * Status values start with a capital and compare exactly; canceledDeliveryStatus is spelled
     * with one l, so "Cancelled" would not match.
     */
    public static String deliveredStatus() {
        return "Delivered";
    }

    public static String dispatchNullText() {
        return "null";
    }

    public static String deliveryServiceLabel() {
        return "Delivery service ";
    }

    public static String deliveryStatusLogTag() {
        return "DeliveryStatus";
    }

    public static String canceledDeliveryStatus() {
        return "Canceled";
    }

    public static String phoneNumberScreenName() {
        return "PhoneNumberActivity";
    }

    /**
     * Extra keys in mixed case; the side that puts an extra and the side that reads it must use
     * the same case.
     */
    public static String onlyGiftExtra() {
        return "IsOnlyGift";
    }

    public static String cardInfoExtra() {
        return "CardInfo";
    }

    public static String newGiftCardExtra() {
        return "IsNewGiftCard";
    }

    public static String payableTotalExtra() {
        return "payableTotal";
    }

    public static String giftCardSuffixExtra() {
        return "giftCardSuffixValue";
    }

    /**
     * Same "message" text as balanceMessageKey.
     */
    public static String contactErrorMessageKey() {
        return "message";
    }

    public static String fontSizeLogTag() {
        return "fontSize";
    }

    /**
     * The labels end with a space so a value can follow: "Vehicle color " + "red" gives "Vehicle
     * color red".
     */
    public static String vehicleColorLabel() {
        return "Vehicle color ";
    }

    public static String vehicleMakeLabel() {
        return "Vehicle make ";
    }

    public static String vehicleModelLabel() {
        return "Vehicle model ";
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

    public static String deliveryAddressLogTag() {
        return "DeliveryAddress";
    }

    /**
     * "StoreId" with a capital S differs from "storeId" in homeStoreIdExtra and
     * customizeStoreIdExtra; keys are case-sensitive, so they are not the same entry.
     */
    public static String storeIdPrefKey() {
        return "StoreId";
    }

    public static String curbsideBasketIdPrefKey() {
        return "BasketID";
    }

    /**
     * Spaces on both sides: "Button" + " go back to " + "Cart" gives "Button go back to Cart".
     */
    public static String goBackToText() {
        return " go back to ";
    }

    /**
     * "Next" + " disabled" gives "Next disabled".
     */
    public static String disabledLabelSuffix() {
        return " disabled";
    }

    public static String addressLabelSpace() {
        return " ";
    }

    /**
     * These field keys are all lowercase with no separators, such as "billingschemeid" and
     * "expiryyear", so camelCase forms would not match.
     */
    public static String zipCodeKey() {
        return "zip";
    }

    public static String billingSchemeIdKey() {
        return "billingschemeid";
    }

    /**
     * Delivery mode and billing method values are lowercase words, while creditCardMethodName has
     * capitals and a space.
     */
    public static String dispatchDeliveryMode() {
        return "dispatch";
    }

    public static String paymentCvvKey() {
        return "cvv";
    }

    public static String layoutTypeLogMessage() {
        return "Layout type: ";
    }

    public static String cashBillingMethod() {
        return "cash";
    }

    public static String expiryYearKey() {
        return "expiryyear";
    }

    /**
     * "0" held as text, as in zeroMinSelects; parse it before any arithmetic.
     */
    public static String zeroTipValue() {
        return "0";
    }

    public static String paymentStreetAddressKey() {
        return "streetaddress";
    }

    public static String storedValueBillingMethod() {
        return "storedvalue";
    }

    public static String placeOrderLogTag() {
        return "PlaceOrderActivity";
    }

    public static String noPaymentLogMessage() {
        return "No payment selected";
    }

    public static String guestUserType() {
        return "guest";
    }

    public static String userGetOrCreateCode() {
        return "user_get_or_create";
    }

    public static String cardValidationOkButton() {
        return "OK";
    }

    /**
     * These dotted extra keys share one prefix with requireCvvExtraKey and suppressManualExtraKey
     * in AppStringKeys and differ only in the last segment.
     */
    public static String cardScanRequireExpiryExtra() {
        return "io.card.payment.requireExpiry";
    }

    public static String cardScanRequirePostalCodeExtra() {
        return "io.card.payment.requirePostalCode";
    }

    public static String totalPaymentLabelSeparator() {
        return " ";
    }

    /**
     * "Amount: " + "10.00" gives "Amount: 10.00".
     */
    public static String splitAmountLogPrefix() {
        return "Amount: ";
    }

    public static String giftCardMethodName() {
        return "giftcard";
    }

    /**
     * splitPaymentErrorLogTag and billingSchemesLogTag return the same tag.
     */
    public static String splitPaymentErrorLogTag() {
        return "SplitPaymentActivity";
    }

    /**
     * "Credit Card" has capitals and a space, unlike giftCardMethodName's lowercase "giftcard";
     * each must be compared as written.
     */
    public static String creditCardMethodName() {
        return "Credit Card";
    }

    public static String billingSchemesLogTag() {
        return "SplitPaymentActivity";
    }

    public static String maxCardsOkButton() {
        return "OK";
    }

    public static String storeInfoStoreKey() {
        return "store";
    }

    public static String bottomSheetAppliedExtra() {
        return "isBottomsheetApplied";
    }

    /**
     * A comma then a space: "City" + ", " + "ST" gives "City, ST".
     */
    public static String stateSeparator() {
        return ", ";
    }

    public static String dayLogTag() {
        return "Day";
    }

    /**
     * Two spaces, one more than timeRangeSeparator.
     */
    public static String hoursDoubleSpace() {
        return "  ";
    }

    /**
     * Feature names are lowercase single words compared exactly.
     */
    public static String qrCheckinFeature() {
        return "qrcheckin";
    }

    public static String barCheckinFeature() {
        return "barcheckin";
    }

    /**
     * "Add" + " to favorites" gives "Add to favorites".
     */
    public static String addFavoriteLabelSuffix() {
        return " to favorites";
    }

    public static String checkinExpiredOkButton() {
        return "OK";
    }

    /**
     * Same text as drawerErrorLogPrefix.
     */
    public static String storeInfoErrorPrefix() {
        return "Error: ";
    }

    public static String storeInfoLogTag() {
        return "StoreInfoActivity";
    }

    public static String storeBusinessHoursTag() {
        return "get_store_business_hours_tag";
    }

    public static String businessHoursType() {
        return "business";
    }

    public static String timeRangeSeparator() {
        return " ";
    }

    /**
     * Begins with an ampersand, so it can only follow a query string whose first parameter already
     * comes after a question mark; an address put after "=" needs URL encoding, since it may hold
     * spaces.
     */
    public static String destinationAddressParam() {
        return "&daddr=";
    }

    public static String zeroMinSelects() {
        return "0";
    }

    /**
     * " to " between bounds: "1" + " to " + "3" gives "1 to 3"; toastSubRangeSeparator returns the
     * same.
     */
    public static String subModifierRangeSeparator() {
        return " to ";
    }

    public static String minSelectsLogMessage() {
        return "Min selects: ";
    }

    /**
     * minimumAlertOkButton gives "OK" while minimumAlertOkText gives "Ok"; the two differ in case.
     */
    public static String minimumAlertOkButton() {
        return "OK";
    }

    public static String minimumAlertOkText() {
        return "Ok";
    }

    /**
     * The Java literal holds two characters, a backslash and s; as a regular expression it matches
     * one whitespace character, so removing every match from "Customize Whole" yields
     * "CustomizeWhole", the text of subModifierCustomizeWholeName.
     */
    public static String subModifierWhitespacePattern() {
        return "\\s";
    }

    /**
     * The same "Whole" text is returned by wholeItemName and toastSubWholeName.
     */
    public static String subModifierWholeName() {
        return "Whole";
    }

    public static String uncheckedValue() {
        return "false";
    }

    public static String selectedOptionIdsLogMessage() {
        return "Selected option ids: ";
    }

    public static String subModifierCustomizeWholeName() {
        return "CustomizeWhole";
    }

    /**
     * "Left/Right" has no whitespace, so the whitespace pattern leaves it unchanged;
     * customizeRightLeftName puts Right first.
     */
    public static String subModifierLeftRightName() {
        return "Left/Right";
    }

    public static String subModifierQuantityInputType() {
        return "quantity";
    }

    public static String navigationConfirmButton() {
        return "Yes";
    }

    /**
     * Each joiner has spaces on both sides: "2" + " and " + "4" gives "2 and 4", and "A" + " for "
     * + "B" gives "A for B".
     */
    public static String selectionRangeJoiner() {
        return " and ";
    }

    public static String selectionProductJoiner() {
        return " for ";
    }

    public static String selectionAlertOkButton() {
        return "OK";
    }

    /**
     * Same pattern as subModifierWhitespacePattern; with no quantifier it matches one character at
     * a time, so "a  b" has two matches.
     */
    public static String infoWhitespacePattern() {
        return "\\s";
    }

    public static String menuProductIdExtra() {
        return "menuProductID";
    }

    public static String editItemForOloExtra() {
        return "isEditItemForOLO";
    }

    public static String infoTitleExtra() {
        return "title";
    }

    public static String menuNameExtra() {
        return "MenuName";
    }

    public static String frontEndDescriptionExtra() {
        return "front_end_description";
    }

    public static String menuNameRecipePrefix() {
        return "Recipe:";
    }

    public static String mainMenuPrefKey() {
        return "mainMenu";
    }

    public static String itemHintSpace() {
        return " ";
    }

    public static String customizeGroupDescription() {
        return "Customize";
    }

    public static String customizationCheckedValue() {
        return "true";
    }

    public static String homeStoreIdExtra() {
        return "storeId";
    }

    public static String getMenuServiceType() {
        return "get_menu";
    }

    public static String updateBasketTag() {
        return "put_update_basket_tag";
    }

    public static String suggestStorePrefKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String noCustomizationsName() {
        return "NoCustomizations";
    }

    public static String customizeDescriptionName() {
        return "Customize";
    }

    public static String menuDescriptionExtraKey() {
        return "MenuDescription";
    }

    public static String itemCaloriesExtraKey() {
        return "itemcalories";
    }

    public static String customizeStoreIdExtra() {
        return "storeId";
    }

    public static String cancelButtonLabelSuffix() {
        return " button";
    }

    public static String leftRightName() {
        return "Left/Right";
    }

    public static String customizeRightLeftName() {
        return "CustomizeRight/Left";
    }

    public static String customizeWhitespacePattern() {
        return "\\s";
    }

    /**
     * Equals "Recipe:" from menuNameRecipePrefix followed by noCustomizationsName's text, so
     * "Recipe:" + "NoCustomizations" builds an equal string.
     */
    public static String recipeNoCustomizationsName() {
        return "Recipe:NoCustomizations";
    }

    /**
     * A space then a plus sign before a count: " +" + 3 gives " +3".
     */
    public static String remainingCountPrefix() {
        return " +";
    }

    public static String popupMenuRecipePrefix() {
        return "Recipe:";
    }

    public static String excludedToppingName() {
        return "NoCustomizations";
    }

    public static String basketToppingCheckedValue() {
        return "true";
    }

    public static String toastSubRangeSeparator() {
        return " to ";
    }

    /**
     * "Please select minimum " + 2 gives "Please select minimum 2".
     */
    public static String selectMinimumPrefix() {
        return "Please select minimum ";
    }

    public static String toastRangeAlertOkButton() {
        return "OK";
    }

    public static String isValidLogMessage() {
        return "isValid: ";
    }

    public static String toastMinimumAlertOkButton() {
        return "OK";
    }

    public static String toastSubWhitespacePattern() {
        return "\\s";
    }

    public static String childPositionLogTag() {
        return "childposition";
    }

    public static String toastSubCustomizeWholeName() {
        return "CustomizeWhole";
    }

    public static String toastSubWholeName() {
        return "Whole";
    }

    public static String toastSubQuantityInputType() {
        return "quantity";
    }

    /**
     * Closes a parenthesis that it doesn't open: "(" + "250" + " Cal)" gives "(250 Cal)", so the
     * opening bracket has to come from elsewhere.
     */
    public static String caloriesSuffix() {
        return " Cal)";
    }

    /**
     * Another four-letter "null" text, like orderTypeNullText, subCategoryNullText and
     * selectBoundNullText.
     */
    public static String maxSelectsNullText() {
        return "null";
    }

    public static String splitPaymentInputMethodService() {
        return "input_method";
    }

    public static String checkedCountValue() {
        return "true";
    }

    public static String subCategoryNullText() {
        return "null";
    }

    /**
     * Two commas, not the comma and space of selectionItemsSeparator; splitting text joined with
     * one by the other's text finds no matches.
     */
    public static String checkedItemsSeparator() {
        return ",,";
    }

    public static String selectionItemsSeparator() {
        return ", ";
    }

    public static String defaultOptionCheckedValue() {
        return "true";
    }

    public static String gridLayoutTag() {
        return "grid";
    }

    /**
     * "+$" before an amount: "+$" + "1.50" gives "+$1.50".
     */
    public static String costPrefix() {
        return "+$";
    }

    public static String optionSelectedValue() {
        return "true";
    }

    public static String clickedOptionCheckedValue() {
        return "true";
    }

    public static String selectBoundNullText() {
        return "null";
    }

    public static String wholeItemName() {
        return "Whole";
    }

    public static String selectedItemsSeparator() {
        return ", ";
    }

    /**
     * Same "quantity" text as subModifierQuantityInputType and toastSubQuantityInputType.
     */
    public static String choiceQuantityKey() {
        return "quantity";
    }

    public static String orderDiscountKey() {
        return "orderDiscount";
    }

    public static String discountTypeKey() {
        return "discountType";
    }

    public static String childChoicesKey() {
        return "childChoices";
    }

    /**
     * Same "id" text as idResourceType; the two accessors are independent.
     */
    public static String choiceIdKey() {
        return "id";
    }

    public static String customFieldIdKey() {
        return "fieldid";
    }

    public static String couponAutoApplyKey() {
        return "autoApply";
    }

    public static String deliveryAddressesKey() {
        return "deliveryaddresses";
    }

    public static String deliveryCityKey() {
        return "city";
    }

    public static String disclaimerImagePathKey() {
        return "imagepath";
    }

    public static String longitudeQueryColumn() {
        return "longitude";
    }

    /**
     * An SQL selection with one "?" placeholder, so a query using it needs exactly one selection
     * argument, which is bound in place of the mark instead of being spliced into the text.
     */
    public static String locationTypeSelection() {
        return "loc_type = ?";
    }

    /**
     * locationQueryTable and locationInsertTable both return "location"; rows inserted through one
     * can be queried through the other only while the names stay equal.
     */
    public static String locationQueryTable() {
        return "location";
    }

    public static String locationInsertTable() {
        return "location";
    }

    /**
     * Gives eight digits, year first, with no separators; such strings sort in time order when
     * compared as text, which "MM/dd/yyyy" strings do not.
     */
    public static String currentDatePattern() {
        return "yyyyMMdd";
    }

    public static String storeTimeListLogTag() {
        return "StoreTimeList";
    }

    public static String featureDaysLogTag() {
        return "featureDays";
    }

    public static String currentDateLogTag() {
        return "currentDate";
    }

    public static String missingExpiryMessage() {
        return "Please enter expiry date";
    }

    public static String cardExpiredMessage() {
        return "Card has expired";
    }

    public static String responseTagLogMessage() {
        return "Response tag: ";
    }

    /**
     * Same text as postalNearbyErrorTag.
     */
    public static String postalNearbyResponseTag() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String surveyDetailsTag() {
        return "getsurveyDetailsApiCallback";
    }

    public static String myMessagesResponseTag() {
        return "getMyMessagesApiCallback";
    }

    public static String deleteAccountTag() {
        return "DeleteAccount";
    }

    public static String registerResponseTag() {
        return "postRegisterOrPostCreateAndRegister";
    }

    public static String enrollmentConfigTag() {
        return "GetEnrollmentConfig";
    }

    public static String userInformationTag() {
        return "GetUserInformation";
    }

    public static String resetPasswordTag() {
        return "setResetPasswordApiCallback";
    }

    public static String tokenInfoPrefsName() {
        return "TokenInfoPref";
    }

    public static String tokenInfoPrefKey() {
        return "tokenInfo";
    }

    /**
     * Same ", name=" shape as notificationTimeFieldLabel.
     */
    public static String cardNumFieldLabel() {
        return ", cardNum=";
    }

    public static String customerNumberKey() {
        return "customerNumber";
    }

    public static String cardTemplateLabelKey() {
        return "cardTemplateLabel";
    }

    public static String tierCodeKey() {
        return "tierCode";
    }

    public static String tierLabelKey() {
        return "tierLabel";
    }

    public static String chargeBalanceKey() {
        return "chargeBalance";
    }

    public static String address2StateKey() {
        return "stateProvince";
    }

    public static String address1Key() {
        return "address1";
    }

    public static String address2Key() {
        return "address2";
    }

    /**
     * autoRechargeAmountKey and chargeAmountKey both return "amount".
     */
    public static String autoRechargeAmountKey() {
        return "amount";
    }

    public static String walletCodeKey() {
        return "walletCode";
    }

    public static String balanceShortNameKey() {
        return "shortName";
    }

    public static String cardTypeLabelKey() {
        return "label";
    }

    public static String processorResponseCodeKey() {
        return "processorResponseCode";
    }

    public static String authCodeKey() {
        return "authCode";
    }

    public static String chargeExpDateKey() {
        return "expDate";
    }

    public static String chargeAmountKey() {
        return "amount";
    }

    /**
     * checkItemNameKey and chargeItemNameKey both return "name".
     */
    public static String checkItemNameKey() {
        return "name";
    }

    public static String chargeItemPriceKey() {
        return "price";
    }

    public static String chargeItemNameKey() {
        return "name";
    }

    public static String isVoidedKey() {
        return "isVoided";
    }

    public static String shippingFirstNameKey() {
        return "firstName";
    }

    public static String shippingEmailKey() {
        return "email";
    }

    public static String accountCodeKey() {
        return "accountCode";
    }

    public static String integrationRequiredMessage() {
        return "Integration is required";
    }

    /**
     * The camelCase "accessToken" differs from the "access_token" keys such as saleAccessTokenKey;
     * the two are not interchangeable.
     */
    public static String externalAccountJsonTokenKey() {
        return "accessToken";
    }

    public static String geoRegionCoordinatesKey() {
        return "coordinates";
    }

    public static String itemTypeKey() {
        return "type";
    }

    /**
     * "discount" and "tender" are values of the "type" field from itemTypeKey and are compared
     * exactly.
     */
    public static String discountItemType() {
        return "discount";
    }

    public static String tenderItemType() {
        return "tender";
    }

    /**
     * nearbyAuthenticationValue and storeLookupAuthenticationValue give "anonymous", the same text
     * as postalAuthentication in AppStringKeys.
     */
    public static String nearbyAuthenticationKey() {
        return "authentication";
    }

    public static String nearbyAuthenticationValue() {
        return "anonymous";
    }

    public static String nearbyMerchantIdKey() {
        return "merchantId";
    }

    public static String nearbyLongitudeKey() {
        return "longitude";
    }

    public static String nearbyStoreGroupCodeKey() {
        return "storeGroupCode";
    }

    public static String stateProvinceQueryKey() {
        return "stateProvince";
    }

    /**
     * A path under "/store/", like postalLocationsPath, with a leading slash and a .json ending.
     */
    public static String stateLocationsPath() {
        return "/store/locationsForStateProvince.json";
    }

    public static String storeCodeAuthenticationKey() {
        return "authentication";
    }

    public static String storeCodeMerchantIdKey() {
        return "merchantId";
    }

    public static String storeLookupAuthenticationValue() {
        return "anonymous";
    }

    public static String saleMerchantIdKey() {
        return "merchantId";
    }

    public static String saleAccessTokenKey() {
        return "access_token";
    }

    public static String saleShippingAddressKey() {
        return "shippingAddress";
    }

    public static String salePaymentMethodTypeKey() {
        return "paymentMethodType";
    }

    public static String saleExternalIdKey() {
        return "externalId";
    }

    /**
     * saleCredentialSeparator, deleteCardCredentialSeparator, deleteMessageCredentialSeparator and
     * orderableItemsCredentialSeparator are each one colon, the joiner between an identifier and a
     * secret in Basic credentials.
     */
    public static String saleCredentialSeparator() {
        return ":";
    }

    public static String accountInfoCharset() {
        return "UTF-8";
    }

    /**
     * Repeats the "Basic " prefix, trailing space included, that orderableItemsBasicPrefix and
     * three AppStringKeys accessors also return.
     */
    public static String accountInfoBasicPrefix() {
        return "Basic ";
    }

    public static String transferMerchantIdKey() {
        return "merchantId";
    }

    public static String transferClientIdKey() {
        return "client_id";
    }

    public static String transferAccessTokenKey() {
        return "access_token";
    }

    public static String transferDestinationCardKey() {
        return "destinationCardNumber";
    }

    public static String deleteCardMerchantIdKey() {
        return "merchantId";
    }

    public static String deleteCardPrintedNumberKey() {
        return "printedCardNumber";
    }

    public static String deleteCardCodeKey() {
        return "savedCardCode";
    }

    public static String deleteCardAccessTokenKey() {
        return "access_token";
    }

    public static String deleteCardCredentialSeparator() {
        return ":";
    }

    public static String autoRechargeMerchantIdKey() {
        return "merchantId";
    }

    public static String autoRechargeStatusPath() {
        return "/payment/autoRechargeStatus.json";
    }

    public static String autoRechargeClientIdKey() {
        return "client_id";
    }

    public static String editExternalAccountsPath() {
        return "/enrollment/editExternalAccounts.json";
    }

    public static String userInfoMerchantIdKey() {
        return "merchantId";
    }

    public static String userInfoUsernameKey() {
        return "username";
    }

    public static String userInfoAccessTokenKey() {
        return "access_token";
    }

    public static String userInfoClientIdKey() {
        return "client_id";
    }

    public static String guestTokenPath() {
        return "/oauth/requestGuestToken.json";
    }

    public static String deleteMessageCodeKey() {
        return "messageCode";
    }

    public static String deleteMessageCredentialSeparator() {
        return ":";
    }

    public static String openCheckAccessTokenKey() {
        return "access_token";
    }

    public static String completedOrdersAuthenticationKey() {
        return "authentication";
    }

    public static String orderableCategoryKey() {
        return "category";
    }

    public static String orderableItemsClientIdKey() {
        return "client_id";
    }

    public static String orderableItemsCredentialSeparator() {
        return ":";
    }

    public static String orderableItemsCharset() {
        return "UTF-8";
    }

    public static String orderableItemsBasicPrefix() {
        return "Basic ";
    }

    public static String postUrlLogTag() {
        return "RestClient";
    }

    public static String headersUrlLogTag() {
        return "RestClient";
    }

    public static String headersBodyLogTag() {
        return "RestClient";
    }

    /**
     * Same text as postalVersionPrefix and registerVersionPrefix in AppStringKeys, with the same
     * trailing space before a version.
     */
    public static String userAgentPrefix() {
        return "JalvivioAPI-Android ";
    }

    public static String responseBodyLogTag() {
        return "RestClient";
    }

    /**
     * The escaped quotes make the runtime text the JSON pair "cardSecurityCode":"***" with its
     * quotes; a plain text search finds it only where the pair appears with no spaces around the
     * colon.
     */
    public static String maskedSecurityCode() {
        return "\"cardSecurityCode\":\"***\"";
    }

    public static String savedCardsMerchantIdKey() {
        return "merchantId";
    }

    public static String surveyAccessTokenKey() {
        return "access_token";
    }

    public static String enrollConfigMerchantIdKey() {
        return "merchantId";
    }

    public static String enrollmentConfigPath() {
        return "/enrollment/enrollmentConfig.json";
    }

    public static String savedCardsErrorMessageKey() {
        return "errorMessage";
    }

    public static String paymentIsPrimaryKey() {
        return "isPrimary";
    }

    public static String checkInMerchantIdKey() {
        return "merchantId";
    }

    /**
     * A lowercase reason value with underscores, compared exactly.
     */
    public static String alreadyCheckedInReason() {
        return "already_checked_in";
    }

    public static String rewardsMerchantIdKey() {
        return "merchantId";
    }

    public static String ssoTokenScopeKey() {
        return "scope";
    }

    public static String ssoTokenLocaleKey() {
        return "locale";
    }

    public static String surveyResultKey() {
        return "result";
    }

    public static String saleConfigErrorMessageKey() {
        return "errorMessage";
    }

    /**
     * The apostrophe is part of the text, so a match must include it exactly.
     */
    public static String unregisteredTierMarker() {
        return "UNREG'D";
    }
}
