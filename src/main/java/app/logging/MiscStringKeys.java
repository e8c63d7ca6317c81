/*
 * Gathers the literal text used across the app's screens and its REST layer: intent extra and
 * preference keys, log tags and messages, UI labels and separators, Android system service,
 * provider, permission and intent action names, date and regex patterns, JSON field names, and
 * request paths and headers. Many accessors return identical text under different names. Pairs
 * that differ only in letter case or a trailing space are distinct values, because string
 * comparison and map, Bundle and JSON lookups are exact.
 */
package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MiscStringKeys {
    /**
     * Private and empty, so the class cannot be instantiated; each accessor returns the same
     * interned literal on every call.
     */
    private MiscStringKeys() {
    }

    public static String drawerLoadLogTag() {
        return "DrawerActivity";
    }

    public static String cardNumberForPicPrefKey() {
        return "cardNumberForPic";
    }

    /**
     * Returns a complete URL with scheme, host, port and path, whereas httpSchemePrefix holds only
     * the scheme part.
     */
    public static String termsPageUrl() {
        return "http://127.0.0.1:18080/pages/terms.html";
    }

    public static String menuButtonLabel() {
        return "Menu";
    }

    /**
     * Ends with a colon and space so a value appended to it reads as a label pair, e.g. appending
     * true gives "isSignedIn: true".
     */
    public static String isSignedInLogMessage() {
        return "isSignedIn: ";
    }

    public static String notSignedInLogMessage() {
        return "Not signed in";
    }

    /**
     * Lowercase action names, as with rechargeMenuAction and orderMenuAction; equals is
     * case-sensitive, so "Home" would not match.
     */
    public static String homeMenuAction() {
        return "home";
    }

    public static String rechargeMenuAction() {
        return "recharge";
    }

    public static String switchTitlePrefKey() {
        return "switchTitle";
    }

    public static String orderMenuAction() {
        return "order";
    }

    public static String logoutDialogPrefKey() {
        return "yes_bottom";
    }

    public static String logoutDialogValue() {
        return "Logout";
    }

    public static String rechargeAlertTitle() {
        return "Alert";
    }

    /**
     * Equals Context.WINDOW_SERVICE, the name getSystemService maps to the WindowManager;
     * accountWindowServiceName returns the same text.
     */
    public static String drawerWindowServiceName() {
        return "window";
    }

    public static String fromActionIntentExtraKey() {
        return "fromActionIntent";
    }

    /**
     * Joined to a field name it forms a view id name, e.g. "tv_" + "email" gives "tv_email", which
     * a lookup by name must match exactly.
     */
    public static String labelViewIdPrefix() {
        return "tv_";
    }

    /**
     * An underscore joins name parts because Android resource names allow letters, digits and
     * underscores but not hyphens.
     */
    public static String errorResourceSeparator() {
        return "_";
    }

    public static String fromApiPrefKey() {
        return "fromapi";
    }

    public static String fieldErrorSeparator() {
        return " ";
    }

    /**
     * Same text as passwordKey further down; editing one does not change the other.
     */
    public static String passwordFieldName() {
        return "password";
    }

    public static String homeLogTag() {
        return "Jalvivio";
    }

    /**
     * Equals Manifest.permission.ACCESS_COARSE_LOCATION; a permission check or request must pass
     * this exact string.
     */
    public static String coarseLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * Equals LocationManager.GPS_PROVIDER; gpsUpdatesProviderName and gpsProviderName return the
     * same "gps", so all three name one provider.
     */
    public static String gpsStatusProviderName() {
        return "gps";
    }

    /**
     * Equals LocationManager.NETWORK_PROVIDER, the provider that derives position from cell towers
     * and Wi-Fi access points.
     */
    public static String networkProviderName() {
        return "network";
    }

    /**
     * Uppercase "NAME"; map lookups are case-sensitive, so "name" would miss the entry.
     */
    public static String locationNameMapKey() {
        return "NAME";
    }

    public static String distancePrefKey() {
        return "distance";
    }

    public static String locationsTabPrefKey() {
        return "locations_tab";
    }

    public static String gpsUpdatesProviderName() {
        return "gps";
    }

    public static String titleExtraKey() {
        return "title";
    }

    /**
     * stopPopupResetPrefKey and stopPopupPrefKey both return "stopPopup", so they name the same
     * preference key.
     */
    public static String stopPopupResetPrefKey() {
        return "stopPopup";
    }

    public static String stopPopupPrefKey() {
        return "stopPopup";
    }

    /**
     * Equals Context.LOCATION_SERVICE, which getSystemService maps to the LocationManager.
     */
    public static String locationServiceName() {
        return "location";
    }

    /**
     * Same "location_geofence" text as geofencePrefKey.
     */
    public static String geofenceStatePrefKey() {
        return "location_geofence";
    }

    /**
     * The text "true", which is what String.valueOf(true) produces; equals is case-sensitive, so a
     * stored "True" would not match, while Boolean.parseBoolean accepts both.
     */
    public static String notificationEnabledValue() {
        return "true";
    }

    public static String notificationStatePrefKey() {
        return "notification_state";
    }

    public static String cancelButtonText() {
        return "Cancel";
    }

    public static String cateringButtonDrawableName() {
        return "catering_button_background";
    }

    /**
     * The defType argument Resources.getIdentifier takes to find a string resource by name;
     * getIdentifier returns 0 when no resource of that name exists.
     */
    public static String stringResourceType() {
        return "string";
    }

    public static String multiSsoLogTag() {
        return "MultiSSO";
    }

    /**
     * Carries the "//" after the colon, so a host appended directly forms a URL start without
     * adding slashes.
     */
    public static String httpSchemePrefix() {
        return "http://";
    }

    public static String myAccountHeadingSuffix() {
        return " heading";
    }

    public static String fcmTokenLogMessage() {
        return "FCM token: ";
    }

    public static String osDetailPrefix() {
        return "OS ";
    }

    /**
     * Colon plus space between a name and an amount, e.g. storedValueBalanceName + ": " + "5.00"
     * gives "Stored Value: 5.00".
     */
    public static String nameBalanceSeparator() {
        return ": ";
    }

    /**
     * Equals Context.LAYOUT_INFLATER_SERVICE, the name getSystemService maps to a LayoutInflater.
     */
    public static String layoutInflaterServiceName() {
        return "layout_inflater";
    }

    public static String accountWindowServiceName() {
        return "window";
    }

    public static String storedValueBalanceName() {
        return "Stored Value";
    }

    /**
     * Under SimpleDateFormat, dd is the two-digit day, MMM the abbreviated month name from the
     * formatter's locale and yyyy the year, so the output text changes with locale.
     */
    public static String expirationDisplayFormat() {
        return "dd-MMM-yyyy";
    }

    /**
     * The leading space lets it follow a number directly, e.g. 1 + " point" gives "1 point".
     */
    public static String pointSuffix() {
        return " point";
    }

    public static String onRepoErrorLogMessage() {
        return "onRepoError: ";
    }

    public static String wordSeparator() {
        return " ";
    }

    public static String lowRatingPrefKey() {
        return "lowrating";
    }

    public static String geofencePrefKey() {
        return "location_geofence";
    }

    public static String gcmCheckboxValue() {
        return "true";
    }

    public static String rechargeAlertMessage() {
        return "OK";
    }

    public static String noEmailFoundTitle() {
        return "No email found";
    }

    public static String enterEmailMessage() {
        return "Please enter your email address here";
    }

    public static String emailPromptOkButton() {
        return "OK";
    }

    public static String rechargeYesButtonText() {
        return "Yes";
    }

    /**
     * Equals Intent.ACTION_VIEW.
     */
    public static String viewIntentAction() {
        return "android.intent.action.VIEW";
    }

    /**
     * "sms_body" is the extra that SMS apps commonly read for prefilled message text.
     */
    public static String smsBodyExtraKey() {
        return "sms_body";
    }

    /**
     * Equals Intent.ACTION_PICK.
     */
    public static String pickIntentAction() {
        return "android.intent.action.PICK";
    }

    public static String rewardLabelSeparator() {
        return " ";
    }

    /**
     * locationTableName and locationInsertTableName both return "location", so queries and inserts
     * through them name one table.
     */
    public static String locationTableName() {
        return "location";
    }

    /**
     * A SQL selection with one "?" placeholder, so the selectionArgs passed with it must hold
     * exactly one value; with {"gps"} the condition becomes loc_type = 'gps', and the value is
     * bound, not spliced into the SQL text.
     */
    public static String locationTypeSelection() {
        return "loc_type = ?";
    }

    /**
     * Not one of LocationManager's built-in provider names, unlike gpsProviderName and
     * networkProviderName.
     */
    public static String databaseLocationProvider() {
        return "database";
    }

    public static String locationInsertTableName() {
        return "location";
    }

    public static String backPressedLogMessage() {
        return "onBackPressed";
    }

    /**
     * Lowercase "dispatch", the same as dispatchTipDeliveryMode, while dispatchModeText returns
     * "Dispatch"; equals treats these as different.
     */
    public static String dispatchDeliveryMode() {
        return "dispatch";
    }

    /**
     * addTipValidationLogTag and addTipLogTag return the same tag; addTipResponseLogTagPrefix adds
     * a trailing space so text appended to it stays separated.
     */
    public static String addTipValidationLogTag() {
        return "AddTipActivity";
    }

    /**
     * The leading space lets it follow a number, e.g. "15" + " percent" gives "15 percent";
     * dollarsSuffix and goBackLabelSuffix work the same way.
     */
    public static String percentLabelSuffix() {
        return " percent";
    }

    public static String addTipLogTag() {
        return "AddTipActivity";
    }

    public static String addTipResponseLogTagPrefix() {
        return "AddTipActivity ";
    }

    public static String goBackLabelSuffix() {
        return " go back";
    }

    public static String dollarsSuffix() {
        return " dollars";
    }

    public static String mainListKey() {
        return "mainList";
    }

    public static String suggestedItemIdKey() {
        return "itemId";
    }

    public static String mayWeSuggestStorePrefKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String itemsKey() {
        return "items";
    }

    /**
     * Same "okpopup" as favoriteSavedPopupPrefKey and ExtraStrings.deleteCouponPrefKey.
     */
    public static String loginPopupPrefKey() {
        return "okpopup";
    }

    /**
     * No trailing space, unlike applyLabelPrefix, whose trailing space lets a value follow it,
     * e.g. "Apply " + "10" gives "Apply 10".
     */
    public static String applyButtonLabel() {
        return "Apply";
    }

    public static String isEditItemExtraKey() {
        return "isEditItem";
    }

    /**
     * Built with a count and a group name: "Please select at least " + 2 + " for " + "Sides" gives
     * "Please select at least 2 for Sides"; selectionForText has spaces on both sides for this.
     */
    public static String selectAtLeastMessagePrefix() {
        return "Please select at least ";
    }

    public static String selectionForText() {
        return " for ";
    }

    public static String subItemsKey() {
        return "subItems";
    }

    public static String selectionJsonLogPrefix() {
        return "";
    }

    /**
     * Contains spaces; a Bundle key may be any String, and lookups must repeat the spaces exactly.
     */
    public static String billingSchemeIdExtraKey() {
        return "Billing Scheme Id";
    }

    /**
     * A camel-case view id name; lookups by name are case-sensitive.
     */
    public static String cardNumberFieldIdName() {
        return "tvCardNoEditText";
    }

    public static String giftCardBalanceLogTag() {
        return "Result";
    }

    public static String remainingLogLabel() {
        return "Remaining: ";
    }

    public static String giftAmountLogLabel() {
        return " gift amount: ";
    }

    public static String messageKey() {
        return "message";
    }

    public static String storeInfoPreviousScreenExtraKey() {
        return "IsStoreInfoPreviousScreen";
    }

    /**
     * Lowercase, while ExtraStrings.curbsideOrderType returns "Curbside".
     */
    public static String curbsideDeliveryMode() {
        return "curbside";
    }

    public static String gpsProviderName() {
        return "gps";
    }

    public static String selectedIdPrefKey() {
        return "selected_id";
    }

    /**
     * Contains a space, so "DriveThru" or "Drive-Thru" would not compare equal.
     */
    public static String driveThruOrderType() {
        return "Drive Thru";
    }

    /**
     * savedBasketIdPrefKey, basketIdPrefKey, pickupBasketIdPrefKey and rewardBasketIdPrefKey all
     * return "BasketID", so they name one preference key.
     */
    public static String savedBasketIdPrefKey() {
        return "BasketID";
    }

    public static String basketIdPrefKey() {
        return "BasketID";
    }

    /**
     * Same text as fineLocationPermission; both equal Manifest.permission.ACCESS_FINE_LOCATION.
     */
    public static String fineLocationRequestPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String locationMaxDistancePrefKey() {
        return "locationMaxDistance";
    }

    public static String applyLabelPrefix() {
        return "Apply ";
    }

    /**
     * The leading space lets it follow a number, e.g. "5" + " miles" gives "5 miles".
     */
    public static String milesSuffix() {
        return " miles";
    }

    public static String fineLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String favoritesCountLogMessage() {
        return "favorites: ";
    }

    public static String storesCountLogLabel() {
        return " stores: ";
    }

    /**
     * "StoreId" starts with a capital S and so differs from the "storeId" returned by
     * storeIdExtraKey and similar accessors.
     */
    public static String storeIdPrefKey() {
        return "StoreId";
    }

    public static String nearbyLocationsApiName() {
        return "getNearbyLocationsCallback";
    }

    /**
     * Same text as storeByStoreTagDuplicateTag.
     */
    public static String storeByStoreTagDuplicateApiName() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String citySearchApiName() {
        return "getCitySearchCallback";
    }

    public static String invalidPostalCodeMarker() {
        return "invalid_postal_code";
    }

    /**
     * Uppercase "OK"; a status compared with equals must match this case.
     */
    public static String okGeocodeStatus() {
        return "OK";
    }

    /**
     * "Pickup" and dispatchModeText's "Dispatch" are capitalized, unlike pickupDeliveryMode and
     * dispatchDeliveryMode.
     */
    public static String pickupOrderTypeText() {
        return "Pickup";
    }

    public static String dispatchModeText() {
        return "Dispatch";
    }

    public static String cityZipSeparator() {
        return " ";
    }

    /**
     * streetBuildingSeparator, streetAddressSuffix and addressLineSeparator all return ", ", e.g.
     * "A" + ", " + "B" gives "A, B".
     */
    public static String streetBuildingSeparator() {
        return ", ";
    }

    public static String streetAddressSuffix() {
        return ", ";
    }

    public static String deliveryInstructionsLabelPrefix() {
        return "Delivery instructions ";
    }

    public static String subtotalLabelPrefix() {
        return "Subtotal ";
    }

    public static String tipLabelPrefix() {
        return "Tip ";
    }

    /**
     * Under SimpleDateFormat, hh is the 12-hour clock hour padded to two digits and a is the AM/PM
     * marker, so 14:05 formats as "02:05 PM"; placedTimeFormat returns the same pattern.
     */
    public static String readyTimeFormat() {
        return "hh:mm a";
    }

    public static String orderPlacedLogTag() {
        return "OrderPlacedActivity";
    }

    public static String placedTimeFormat() {
        return "hh:mm a";
    }

    public static String orderIdExtraKey() {
        return "orderId";
    }

    /**
     * Same "fromActionIntent" as fromActionIntentExtraKey.
     */
    public static String marketFromActionExtraKey() {
        return "fromActionIntent";
    }

    /**
     * A tel URI is "tel:" followed directly by the number with no slashes, the form Uri.parse
     * takes for a dial intent.
     */
    public static String telUriPrefix() {
        return "tel:";
    }

    /**
     * Four-digit year, then two-digit month and day joined by hyphens, the ISO 8601 calendar-date
     * layout; MM is month, while mm would mean minutes.
     */
    public static String isoDateFormat() {
        return "yyyy-MM-dd";
    }

    /**
     * storeInfoExtraKey and storeExtraKey return "store", but storeSerializableExtraKey returns
     * "Store"; Bundle keys are case-sensitive, so these name different extras.
     */
    public static String storeInfoExtraKey() {
        return "store";
    }

    public static String postFavoriteItemNameTag() {
        return "post_favorite_item_name_tag";
    }

    public static String postCancelOrderTag() {
        return "post_cancel_order_tag";
    }

    public static String favoriteSavedPopupPrefKey() {
        return "okpopup";
    }

    public static String fromOrderAgainExtraKey() {
        return "isFromOrderAgain";
    }

    public static String phoneNumberLogTag() {
        return "PhoneNumberActivity";
    }

    /**
     * Country calling code 1 and a space; contactPhoneCountryPrefix returns the same text, so a
     * number appended to either reads "+1 " and then the digits.
     */
    public static String phoneCountryPrefix() {
        return "+1 ";
    }

    public static String giftCardDetailsExtraKey() {
        return "GiftCardDetails";
    }

    public static String storeSerializableExtraKey() {
        return "Store";
    }

    public static String isNewCardExtraKey() {
        return "IsNewCard";
    }

    public static String newCreditCardDetailsExtraKey() {
        return "NewCreditCardDetails";
    }

    public static String accountExtraKey() {
        return "Account";
    }

    public static String giftCardInfoExtraKey() {
        return "GiftCardInfo";
    }

    public static String contactPhoneCountryPrefix() {
        return "+1 ";
    }

    public static String orderTypeActionArrayName() {
        return "od_order_type_action";
    }

    public static String doneButtonLabel() {
        return "Done Button ";
    }

    /**
     * Same text as postCreateBasketTag.
     */
    public static String postCreateBasketResponseTag() {
        return "post_create_basket_tag";
    }

    public static String putAddDispatchAddressTag() {
        return "put_add_dispatch_address_tag";
    }

    public static String getUserDeliveryAddressesTag() {
        return "get_user_delivery_addresses_tag";
    }

    public static String buttonDisabledLabelSuffix() {
        return " button disabled";
    }

    public static String pickupOrCurbsideLogTag() {
        return "PickupOrCurbside";
    }

    public static String basketCostPrefKey() {
        return "basketCost";
    }

    public static String storeIdResultExtraKey() {
        return "storeId";
    }

    public static String pickupBasketIdPrefKey() {
        return "BasketID";
    }

    /**
     * Two spaces, paired with doubleSpaceReplacement; one String.replace pass handles pairs left
     * to right, so four spaces become two and three also become two, and a single pass does not
     * guarantee single spacing.
     */
    public static String doubleSpace() {
        return "  ";
    }

    /**
     * This key and billingFieldsKey, authTokenKey, userTypeKey, expiryYearKey, streetAddressKey
     * and countryCodeKey are lowercase and run together, unlike camel-case keys such as lastName
     * below; JSON field names are case-sensitive.
     */
    public static String saveOnFileKey() {
        return "saveonfile";
    }

    public static String billingFieldsKey() {
        return "billingfields";
    }

    public static String authTokenKey() {
        return "authtoken";
    }

    public static String userTypeKey() {
        return "usertype";
    }

    public static String dispatchTipDeliveryMode() {
        return "dispatch";
    }

    /**
     * Same "creditcard" as StringKeys.cardTypeValue.
     */
    public static String creditCardBillingMethod() {
        return "creditcard";
    }

    public static String expiryYearKey() {
        return "expiryyear";
    }

    public static String streetAddressKey() {
        return "streetaddress";
    }

    public static String layoutTypeLogMessage() {
        return "Layout type ";
    }

    public static String countryCodeKey() {
        return "countrycode";
    }

    public static String cardNumberFieldName() {
        return "number";
    }

    public static String signedInUserType() {
        return "user";
    }

    public static String storedValueBillingMethod() {
        return "storedvalue";
    }

    public static String pinFieldName() {
        return "pin";
    }

    public static String rateUsNavigationPrefKey() {
        return "rateUsPopNavigation";
    }

    /**
     * rateUsPendingValue and rateUsNavigationValue both return "true".
     */
    public static String rateUsPendingValue() {
        return "true";
    }

    public static String rateVersionPrefKey() {
        return "version";
    }

    public static String runCountPrefKey() {
        return "runcount";
    }

    public static String rewardErrorOkButton() {
        return "OK";
    }

    public static String fromBasketSliceRewardExtraKey() {
        return "isFromBasketSliceReward";
    }

    public static String rateUsNavigationValue() {
        return "true";
    }

    public static String buttonLabelSuffix() {
        return " button";
    }

    public static String highRatingPrefKey() {
        return "highrating";
    }

    public static String rewardBasketIdPrefKey() {
        return "BasketID";
    }

    /**
     * Prepended to an amount, e.g. "$" + "4.50" gives "$4.50"; itemPricePrefix returns the same
     * symbol.
     */
    public static String cardPricePrefix() {
        return "$";
    }

    /**
     * A dotted, package-qualified key, unlike the short extra keys elsewhere in this class.
     */
    public static String hideCardIoLogoExtraKey() {
        return "io.card.payment.hideLogo";
    }

    public static String balancePayableExtraKey() {
        return "balancePayable";
    }

    public static String couponDiscountExtraKey() {
        return "couponDiscountt";
    }

    public static String availableCardsAssetName() {
        return "available_cards.json";
    }

    /**
     * Every Java platform must support UTF-8, so Charset.forName with this name does not throw;
     * requestCharsetName returns the same name.
     */
    public static String assetCharsetName() {
        return "UTF-8";
    }

    public static String splitPaymentLogPrefix() {
        return "SplitPayment";
    }

    /**
     * splitPaymentLogTag and splitPaymentSortLogTag share "SplitPaymentActivity", while
     * splitPaymentLogPrefix is the shorter "SplitPayment".
     */
    public static String splitPaymentLogTag() {
        return "SplitPaymentActivity";
    }

    public static String splitPaymentSortLogTag() {
        return "SplitPaymentActivity";
    }

    public static String singlePaymentDetailsExtraKey() {
        return "SinglePaymentDetails";
    }

    public static String isCreditCardExtraKey() {
        return "IsCreditCard";
    }

    public static String payInStoreName() {
        return "Pay In Store";
    }

    public static String payRestaurantDirectlyName() {
        return "Pay Restaurant Directly";
    }

    public static String creditCardAvailableLogTag() {
        return "isCreditCardAvailable";
    }

    public static String giftCardAvailableLogTag() {
        return "isGiftCardAvailable";
    }

    public static String pickupDeliveryMode() {
        return "pickup";
    }

    /**
     * Same "order_type" as ExtraStrings.startOrderPrefKey.
     */
    public static String orderTypeFilterPrefKey() {
        return "order_type";
    }

    /**
     * storeIdInfoExtraKey, storeIdResultExtraKey and storeIdExtraKey return "storeId", as does
     * ExtraStrings.storeIdExtraKey.
     */
    public static String storeIdInfoExtraKey() {
        return "storeId";
    }

    public static String addressLineSeparator() {
        return ", ";
    }

    /**
     * One space, the replacement for doubleSpace's two.
     */
    public static String doubleSpaceReplacement() {
        return " ";
    }

    /**
     * Appended to an hour value, e.g. "9" + ":00" gives "9:00".
     */
    public static String zeroMinutesSuffix() {
        return ":00";
    }

    /**
     * Same text as orderOrStoreIdExtraKey and ExtraStrings.orderGuideIdExtraKey.
     */
    public static String orderOrStoreIdPrefKey() {
        return "order_or_store_id";
    }

    public static String tagLogLabel() {
        return " tag: ";
    }

    public static String basketTransferTag() {
        return "basket_transfer_tag";
    }

    public static String postCreateBasketTag() {
        return "post_create_basket_tag";
    }

    /**
     * HH is the 0 to 23 hour, so "14:05" parses to five past two in the afternoon, which
     * readyTimeFormat then shows as "02:05 PM".
     */
    public static String hourMinuteParseFormat() {
        return "HH:mm";
    }

    /**
     * A comma with no space, e.g. 1.5 + "," + 2.5 gives "1.5,2.5".
     */
    public static String coordinateSeparator() {
        return ",";
    }

    public static String errorDialogOkButton() {
        return "OK";
    }

    public static String minSelectsLogMessage() {
        return "minSelects: ";
    }

    /**
     * Same text as minimumSelectionTextPrefix.
     */
    public static String minimumSelectionMessagePrefix() {
        return "Please select minimum ";
    }

    /**
     * maxSelectionAlertTitle, minSelectionAlertTitle and selectionRangeAlertTitle all return
     * "Alert".
     */
    public static String maxSelectionAlertTitle() {
        return "Alert";
    }

    public static String minSelectionAlertTitle() {
        return "Alert";
    }

    public static String maxSelectionOkButton() {
        return "OK";
    }

    public static String minSelectionOkButton() {
        return "OK";
    }

    public static String subModifierMenuLogTag() {
        return "SubModifierMenuActivity";
    }

    public static String navigationYesButtonText() {
        return "Yes";
    }

    public static String sizeOptionDescription() {
        return "Size";
    }

    /**
     * A hyphenated lowercase key, in the same style as OptionMetadataKeys.tileMetadataKey.
     */
    public static String autoContinueMetadataKey() {
        return "apps-auto-continue";
    }

    /**
     * Same text as twoOptionGroupPrefKey.
     */
    public static String infoTwoOptionGroupPrefKey() {
        return "APIStructureTwoOptionGroup";
    }

    /**
     * Same "itemprice" as itemPriceExtraKey.
     */
    public static String infoItemPriceExtraKey() {
        return "itemprice";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String itemPriceExtraKey() {
        return "itemprice";
    }

    public static String returnToMenuLabelSuffix() {
        return " return to Menu Screen";
    }

    public static String menuDescriptionExtraKey() {
        return "MenuDescription";
    }

    public static String itemPricePrefix() {
        return "$";
    }

    /**
     * Same as storeInfoExtraKey and ExtraStrings.storeExtraKey.
     */
    public static String storeExtraKey() {
        return "store";
    }

    public static String orderOrStoreIdExtraKey() {
        return "order_or_store_id";
    }

    public static String hideCustomLayoutsPrefKey() {
        return "isHideCustomlayouts";
    }

    public static String toastHomeResponseLogTag() {
        return "ToastHomeModifierActivity";
    }

    public static String getModifiersServiceType() {
        return "get_modifiers";
    }

    public static String toastHomeErrorLogTag() {
        return "ToastHomeModifierActivity";
    }

    public static String onErrorLogMessage() {
        return "onError: ";
    }

    public static String addProductToBasketTag() {
        return "add_product_to_basket_tag";
    }

    public static String addItemToExistingOrderTag() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String descriptionKey() {
        return "description";
    }

    /**
     * Java escaping doubles each backslash; as a regex it matches "(", then a run without ")",
     * then ")", and captures the inner text in group 1. Repeated find calls on "Fries (large) (no
     * salt)" yield "large", then "no salt"; for "(a(b)c)" the match stops at the first ")" and
     * captures "a(b".
     */
    public static String parenthesizedTextPattern() {
        return "\\(([^)]*)\\)";
    }

    public static String itemsMarkedMessagePrefix() {
        return "Items marked are ";
    }

    public static String toppingsOkButton() {
        return "OK";
    }

    public static String optionsKey() {
        return "options";
    }

    /**
     * "choicecustomfields" differs from the "customfields" returned by basketCustomFieldsKey and
     * childCustomFieldsKey.
     */
    public static String choiceCustomFieldsKey() {
        return "choicecustomfields";
    }

    public static String twoOptionGroupPrefKey() {
        return "APIStructureTwoOptionGroup";
    }

    public static String optionCheckedValue() {
        return "true";
    }

    public static String editItemForOloResetKey() {
        return "isEditItemForOLOReset";
    }

    public static String editItemForOloKey() {
        return "isEditItemForOLO";
    }

    /**
     * A preferences file name rather than a key: getSharedPreferences with it opens that named
     * file, separate from any other preference file.
     */
    public static String silentFlowPrefsName() {
        return "MySharedPref";
    }

    public static String customizeGroupDescription() {
        return "Customize";
    }

    public static String fromSingleCustomizationKey() {
        return "isFromSingleCustomizationScreen";
    }

    /**
     * Contains a closing parenthesis but no opening one, so the text before it must supply "(",
     * e.g. "(2" + " more)" gives "(2 more)".
     */
    public static String moreItemsSuffix() {
        return " more)";
    }

    /**
     * Three full stops, length 3, not the single Unicode ellipsis character.
     */
    public static String ellipsis() {
        return "...";
    }

    public static String customizeOptionName() {
        return "Customize";
    }

    public static String toastSubModifierLogTag() {
        return "ToastSubModifierMenuActivity";
    }

    public static String minimumSelectionTextPrefix() {
        return "Please select minimum ";
    }

    /**
     * Integer.parseInt turns it into 0.
     */
    public static String defaultMinSelectsText() {
        return "0";
    }

    public static String selectionRangeAlertTitle() {
        return "Alert";
    }

    public static String selectionRangeOkButton() {
        return "OK";
    }

    public static String selectedOptionIdsLogMessage() {
        return "Selected option ids: ";
    }

    public static String quantityLimitSuffix() {
        return " quantity is limit";
    }

    public static String checkInCodeLogPrefix() {
        return "Check-in code: ";
    }

    public static String qrCodeFeature() {
        return "qrcode";
    }

    public static String iconLogLabel() {
        return " icon: ";
    }

    /**
     * The leading space keeps it off the preceding word, e.g. "Fries" + " (" gives "Fries (", with
     * the closing parenthesis added separately.
     */
    public static String caloriesOpenParenthesis() {
        return " (";
    }

    public static String splitPaymentListLogTag() {
        return "SplitPaymentListAdapter";
    }

    public static String subCategoryListLogTag() {
        return "SubCategoryExpandableListAdapter";
    }

    public static String defaultCheckedValue() {
        return "true";
    }

    public static String caloriesRangeSpacer() {
        return " ";
    }

    public static String singleLayoutViewTag() {
        return "SingleLayout";
    }

    /**
     * optionDetailSeparator and costCaloriesSeparator both return " | ", e.g. "1.00" + " | " +
     * "200" gives "1.00 | 200".
     */
    public static String optionDetailSeparator() {
        return " | ";
    }

    public static String costCaloriesSeparator() {
        return " | ";
    }

    public static String caloriesPrefix() {
        return "";
    }

    public static String defaultOptionCheckedValue() {
        return "true";
    }

    public static String selectedCheckedValue() {
        return "true";
    }

    /**
     * The four-letter text, not a null reference; String.valueOf on a null Object returns exactly
     * this, so equals can spot text that was built from null.
     */
    public static String nullText() {
        return "null";
    }

    /**
     * choiceIdKey, idKey and couponIdKey all return "id".
     */
    public static String choiceIdKey() {
        return "id";
    }

    public static String noteKey() {
        return "note";
    }

    public static String basketCustomFieldsKey() {
        return "customfields";
    }

    public static String costKey() {
        return "cost";
    }

    public static String indentKey() {
        return "indent";
    }

    public static String metricKey() {
        return "metric";
    }

    public static String idKey() {
        return "id";
    }

    public static String childCustomFieldsKey() {
        return "customfields";
    }

    public static String valueKey() {
        return "value";
    }

    /**
     * couponCodeKey, cardTypeCodeKey and paymentCodeKey all return "code".
     */
    public static String couponCodeKey() {
        return "code";
    }

    public static String couponOrderTypeKey() {
        return "type";
    }

    public static String couponIdKey() {
        return "id";
    }

    public static String phoneNumberKey() {
        return "phonenumber";
    }

    public static String disclaimerNameKey() {
        return "name";
    }

    public static String imagesKey() {
        return "images";
    }

    /**
     * Same column name as locationTimeColumn.
     */
    public static String locationTimeQueryColumn() {
        return "loc_time";
    }

    public static String locationTimeColumn() {
        return "loc_time";
    }

    /**
     * Same " heading" as myAccountHeadingSuffix.
     */
    public static String driveThruHeadingSuffix() {
        return " heading";
    }

    /**
     * Matches the three-letter day name an EEE date pattern gives under an English locale, like
     * fridayAbbreviation; other locales produce other text.
     */
    public static String wednesdayAbbreviation() {
        return "Wed";
    }

    public static String fridayAbbreviation() {
        return "Fri";
    }

    public static String enterCvvMessage() {
        return "Please enter CVV";
    }

    public static String storeByStoreTagDuplicateTag() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String cardCreatedSuccessValue() {
        return "cardCreatedSuccess";
    }

    public static String additionalCardsKey() {
        return "additionalCards";
    }

    public static String storedValueBalanceKey() {
        return "storedValueBalance";
    }

    public static String cityKey() {
        return "city";
    }

    public static String enrolledKey() {
        return "enrolled";
    }

    public static String thresholdKey() {
        return "threshold";
    }

    public static String walletCodeKey() {
        return "walletCode";
    }

    public static String balanceNameKey() {
        return "name";
    }

    public static String cardTypeCodeKey() {
        return "code";
    }

    /**
     * Same "processorReferenceNumber" as chargeReferenceNumberKey.
     */
    public static String chargeHistoryReferenceNumberKey() {
        return "processorReferenceNumber";
    }

    public static String transactionDatetimeKey() {
        return "transactionDatetime";
    }

    public static String transactionStateKey() {
        return "transactionState";
    }

    public static String chargeReferenceNumberKey() {
        return "processorReferenceNumber";
    }

    public static String authCodeKey() {
        return "authCode";
    }

    public static String seatKey() {
        return "seat";
    }

    public static String isVoidedKey() {
        return "isVoided";
    }

    public static String fullPriceKey() {
        return "fullPrice";
    }

    public static String checkKey() {
        return "check";
    }

    /**
     * The short "lat", while longitudeKey and ServiceStrings.nearbyLongitudeKey use the full word
     * "longitude".
     */
    public static String latitudeKey() {
        return "lat";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String paymentCodeKey() {
        return "code";
    }

    public static String dateKey() {
        return "date";
    }

    public static String longitudeKey() {
        return "longitude";
    }

    public static String itemIdKey() {
        return "itemId";
    }

    public static String discountTypeKey() {
        return "type";
    }

    public static String quantityKey() {
        return "quantity";
    }

    public static String fieldsKey() {
        return "fields";
    }

    public static String lastNameKey() {
        return "lastName";
    }

    public static String appIdentifierKey() {
        return "appIdentifier";
    }

    public static String serviceChargeType() {
        return "serviceCharge";
    }

    public static String maxDistanceKey() {
        return "maxDistance";
    }

    /**
     * storeByStoreAuthenticationKey, userInformationAuthenticationKey, openCheckAuthenticationKey,
     * surveyDetailsAuthenticationKey and enrollConfigAuthenticationKey all return
     * "authentication", like ServiceStrings.nearbyAuthenticationKey.
     */
    public static String storeByStoreAuthenticationKey() {
        return "authentication";
    }

    public static String storeGroupCodeKey() {
        return "storeGroupCode";
    }

    /**
     * saleCardNumberKey, autoRechargeCardNumberKey, openCheckCardNumberKey,
     * paymentDetailsCardNumberKey, checkInCardNumberKey and rewardsCardNumberKey all return
     * "printedCardNumber".
     */
    public static String saleCardNumberKey() {
        return "printedCardNumber";
    }

    public static String itemNumberKey() {
        return "itemNumber";
    }

    public static String orderItemsKey() {
        return "orderItems";
    }

    /**
     * The request paths here begin with "/", so a base URL joined to them must not end in "/", or
     * the result contains "//".
     */
    public static String executeSaleForAccountPath() {
        return "/sale/executeSaleForAccount.json";
    }

    /**
     * saleClientIdKey, accountInfoClientIdKey, deleteCardClientIdKey, surveyClientIdKey and
     * oloClientIdKey all return "client_id".
     */
    public static String saleClientIdKey() {
        return "client_id";
    }

    /**
     * accountInfoOauthValue, surveySubmitOauthValue, surveyDetailsOauthValue and
     * paymentDetailsOauthValue all return "oauth".
     */
    public static String accountInfoOauthValue() {
        return "oauth";
    }

    /**
     * accessTokenKey, paymentAccessTokenKey and rewardsAccessTokenKey all return "access_token".
     */
    public static String accessTokenKey() {
        return "access_token";
    }

    public static String accountInfoClientIdKey() {
        return "client_id";
    }

    /**
     * accountInfoAuthorizationHeader, openCheckAuthorizationHeader, savedCardAuthorizationHeader
     * and surveyAuthorizationHeader all return the standard HTTP "Authorization" header name.
     */
    public static String accountInfoAuthorizationHeader() {
        return "Authorization";
    }

    public static String sourceCardNumberKey() {
        return "sourceCardNumber";
    }

    public static String editSavedCreditCardPath() {
        return "/payment/editSavedCreditCard.json";
    }

    public static String savedCardCodeKey() {
        return "savedCardCode";
    }

    public static String deleteCardClientIdKey() {
        return "client_id";
    }

    public static String autoRechargeCardNumberKey() {
        return "printedCardNumber";
    }

    /**
     * A colon between client id and secret, the user-id:password layout HTTP Basic encodes in
     * Base64, matching ServiceStrings.userInfoCredentialSeparator.
     */
    public static String clientCredentialsSeparator() {
        return ":";
    }

    public static String userInformationAuthenticationKey() {
        return "authentication";
    }

    public static String referralUrlPath() {
        return "/guest/referralUrl.json";
    }

    public static String requestCharsetName() {
        return "UTF-8";
    }

    public static String applyRewardsToCheckPath() {
        return "/mobilepayment/applyRewardsToCheck.json";
    }

    public static String openCheckAuthenticationKey() {
        return "authentication";
    }

    public static String openCheckCardNumberKey() {
        return "printedCardNumber";
    }

    /**
     * openCheckStoreCodeKey, orderableItemsStoreCodeKey and checkInStoreCodeKey all return
     * "storeCode".
     */
    public static String openCheckStoreCodeKey() {
        return "storeCode";
    }

    public static String openCheckAuthorizationHeader() {
        return "Authorization";
    }

    public static String completedOrdersMerchantIdKey() {
        return "merchantId";
    }

    public static String orderableItemsStoreCodeKey() {
        return "storeCode";
    }

    public static String postLogTag() {
        return "RestClient";
    }

    /**
     * restVersionHeader and clientRestVersionHeader both return this name, which has a "PTX"
     * segment that ServiceStrings.registerVersionKey lacks.
     */
    public static String restVersionHeader() {
        return "X-PTX-Client-Rest-Version";
    }

    public static String clientRestVersionHeader() {
        return "X-PTX-Client-Rest-Version";
    }

    public static String emptyResponseMessage() {
        return "Empty response from server";
    }

    public static String responseDumpLogTag() {
        return "RestClient";
    }

    public static String passwordKey() {
        return "password";
    }

    /**
     * As a regex it matches a JSON member written "password":"..." with no whitespace around the
     * colon, and [^"]* takes the value up to the next quote; in {"password":"abc","x":1} it
     * matches "password":"abc". cardSecurityCodePattern has the same form.
     */
    public static String passwordPattern() {
        return "\"password\":\"[^\"]*\"";
    }

    public static String cardSecurityCodePattern() {
        return "\"cardSecurityCode\":\"[^\"]*\"";
    }

    /**
     * Same "Basic " as ServiceStrings.accountInfoAuthorizationPrefix.
     */
    public static String basicAuthPrefix() {
        return "Basic ";
    }

    public static String savedCardAuthorizationHeader() {
        return "Authorization";
    }

    public static String surveySubmitOauthValue() {
        return "oauth";
    }

    public static String surveyCodeKey() {
        return "surveyCode";
    }

    public static String answersKey() {
        return "answers";
    }

    public static String submitSurveyPath() {
        return "/survey/submitSurvey.json";
    }

    public static String surveyClientIdKey() {
        return "client_id";
    }

    public static String surveyDetailsAuthenticationKey() {
        return "authentication";
    }

    public static String surveyDetailsOauthValue() {
        return "oauth";
    }

    public static String surveyAuthorizationHeader() {
        return "Authorization";
    }

    public static String enrollConfigAuthenticationKey() {
        return "authentication";
    }

    public static String cardTemplateCodeKey() {
        return "cardTemplateCode";
    }

    public static String resultKey() {
        return "result";
    }

    /**
     * Lowercase "success", the same as surveySuccessStatus.
     */
    public static String savedCardSuccessResult() {
        return "success";
    }

    public static String paymentAccessTokenKey() {
        return "access_token";
    }

    public static String updatePaymentType() {
        return "update";
    }

    public static String paymentDetailsOauthValue() {
        return "oauth";
    }

    public static String paymentDetailsMerchantIdKey() {
        return "merchantId";
    }

    public static String paymentDetailsCardNumberKey() {
        return "printedCardNumber";
    }

    public static String checkInCardNumberKey() {
        return "printedCardNumber";
    }

    public static String checkInStoreCodeKey() {
        return "storeCode";
    }

    public static String checkinDateTimeKey() {
        return "checkinDateTime";
    }

    public static String checkInLogTag() {
        return "JalvivioAPIImpl";
    }

    public static String checkinExpirationParseLogMessage() {
        return "Could not parse the check-in expiration time";
    }

    public static String rewardsAccessTokenKey() {
        return "access_token";
    }

    public static String rewardsCardNumberKey() {
        return "printedCardNumber";
    }

    /**
     * Same "anonymous" as ServiceStrings.nearbyAuthentication.
     */
    public static String anonymousAuthenticationValue() {
        return "anonymous";
    }

    public static String oloClientIdKey() {
        return "client_id";
    }

    public static String invalidTokenType() {
        return "invalid";
    }

    public static String surveyKey() {
        return "survey";
    }

    public static String surveySuccessStatus() {
        return "success";
    }

    public static String apiImplLogTag() {
        return "JalvivioAPIImpl";
    }

    /**
     * "errorMessage" differs from the "message" returned by messageKey, so the two read different
     * JSON fields.
     */
    public static String errorMessageKey() {
        return "errorMessage";
    }
}
