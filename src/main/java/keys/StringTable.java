/*
 * Centralises constant text: Android system service and permission names, intent extra and
 * preference keys, database table and column names, JSON request keys, date and number patterns,
 * and user-facing labels. Each static accessor returns one literal and keeps no state, so calls
 * can happen in any order. Many accessors return the same text as another one (three return
 * "layout_inflater"), but each literal is separate, so editing one accessor leaves its twins
 * unchanged and code comparing the two would stop finding a match.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    /**
     * Private and empty so no instance can be created from outside the class; all accessors are
     * static.
     */
    private StringTable() {
    }

    /**
     * A single space rather than a tab character; prepending it to "Rewards" yields " Rewards".
     */
    public static String tabPrefix() {
        return " ";
    }

    /**
     * Matches the value of Android's Context.LAYOUT_INFLATER_SERVICE, so passing it to
     * getSystemService yields a LayoutInflater; inflaterServiceName and getServiceName return the
     * same text.
     */
    public static String layoutInflaterService() {
        return "layout_inflater";
    }

    public static String salutationSheetTitle() {
        return "Select Salutation";
    }

    public static String stateSheetTitle() {
        return "Select State";
    }

    /**
     * Full manifest permission name, equal to Manifest.permission.ACCESS_COARSE_LOCATION;
     * getPermissionSecondary returns the identical string.
     */
    public static String permissionName() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String fingerprintNotSelectedLabel() {
        return "Double tap to Select enable Biometric";
    }

    public static String fingerprintTabName() {
        return "Biometric";
    }

    public static String newPasswordFieldName() {
        return "newPassword";
    }

    /**
     * Resource type name for Resources.getIdentifier; with "id" a lookup searches view IDs such as
     * the one named by fourthButtonIdName, and 0 comes back when no resource has that name.
     */
    public static String idResourceType() {
        return "id";
    }

    public static String getTag() {
        return "EditAccountActivityDesign1";
    }

    public static String getPermissionSecondary() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String getIntentExtraKey() {
        return "popup";
    }

    public static String fourthButtonIdName() {
        return "btn_reservations";
    }

    public static String inflaterServiceName() {
        return "layout_inflater";
    }

    public static String longitudeExtraKey() {
        return "last_location_long";
    }

    public static String printedCardPrefKey() {
        return "loc_printed_card_number";
    }

    /**
     * Type "array" makes Resources.getIdentifier search array resources rather than IDs.
     */
    public static String resourceType() {
        return "array";
    }

    public static String logTag() {
        return "StringTable";
    }

    public static String dialogButtonText() {
        return "OK";
    }

    /**
     * Same text as heightKey, as widthKey is to screenWidthKey; a value stored under one
     * accessor's key is found under the other only while both literals stay equal.
     */
    public static String heightPrefKey() {
        return "ScreenHeight";
    }

    /**
     * Comma plus space: "Email" + this + "Country" gives "Email, Country".
     */
    public static String emailFieldNext() {
        return ", ";
    }

    public static String descriptionSeparator() {
        return " ";
    }

    public static String priceSeparator() {
        return " ";
    }

    /**
     * Log label ending in a space, so appending 240 yields "peekHeight: 240".
     */
    public static String peekHeightLabel() {
        return "peekHeight: ";
    }

    public static String fingerprintEnabledKey() {
        return "switchaccountenable";
    }

    public static String fingerprintMode() {
        return "enable";
    }

    public static String dialogFragmentTag() {
        return "myFragment";
    }

    /**
     * Identical to confirmPasswordTarget, just as newPasswordFieldName and newPasswordTarget share
     * "newPassword"; string comparisons between such pairs succeed only while their texts stay
     * equal.
     */
    public static String mismatchErrorTarget() {
        return "confirmPassword";
    }

    public static String viewResourceType() {
        return "id";
    }

    public static String confirmPasswordTarget() {
        return "confirmPassword";
    }

    public static String newPasswordTarget() {
        return "newPassword";
    }

    /**
     * Equals Context.WINDOW_SERVICE, the name getSystemService maps to the WindowManager.
     */
    public static String windowService() {
        return "window";
    }

    public static String multiSelectionType() {
        return "multi-selection";
    }

    /**
     * custom1 is also returned by exactFieldName and custom1Key; custom2 and custom6 follow the
     * same numbered form.
     */
    public static String firstCustomField() {
        return "custom1";
    }

    public static String secondCustomField() {
        return "custom2";
    }

    public static String sixthCustomField() {
        return "custom6";
    }

    public static String facebookExtraKey() {
        return "ISFB";
    }

    public static String emailPrefKey() {
        return "emailaddress";
    }

    public static String birthdayPrefKey() {
        return "birthday";
    }

    public static String mobileOptInDescHtml() {
        return "I agree to receive text messages.";
    }

    public static String legalDesc1Html() {
        return "By signing up you agree to the Terms and Privacy Policy.";
    }

    /**
     * Space-colon-space separator: "code" + this + "200" gives "code : 200". getSeparatorLabel
     * returns the same text.
     */
    public static String responseLogSeparator() {
        return " : ";
    }

    public static String storeByStoreTag() {
        return "getStoreByStoreTag";
    }

    public static String errorLogPrefix() {
        return "error: ";
    }

    public static String mobileOptInFieldKey() {
        return "textCampaignOptIn";
    }

    public static String textViewLogSuffix() {
        return " TextView";
    }

    public static String customQuestionLabelPrefix() {
        return "Custom question ";
    }

    public static String fieldErrorSeparator() {
        return " ";
    }

    public static String exactFieldName() {
        return "custom1";
    }

    public static String getSeparator() {
        return " ";
    }

    public static String retrieveUserInfoLogTag() {
        return "RetrieveUserInformation";
    }

    /**
     * secondValueKey and fourthValueKey both return "0", while firstValueKey and thirdValueKey
     * both return "1".
     */
    public static String secondValueKey() {
        return "0";
    }

    public static String firstValueKey() {
        return "1";
    }

    public static String messageKey() {
        return "surveyMessage";
    }

    public static String fourthValueKey() {
        return "0";
    }

    public static String thirdValueKey() {
        return "1";
    }

    public static String rangeSeparator() {
        return " ";
    }

    public static String deliveryTimeSetMessageKey() {
        return "message";
    }

    /**
     * Two delivery-mode strings with different text; a case-sensitive equals check against one
     * never matches the other.
     */
    public static String addressDeliveryMode() {
        return "dispatch";
    }

    public static String alternateAddressDeliveryMode() {
        return "delivery";
    }

    /**
     * Same text as basketTotalPrefKey in LabelStrings, so a value saved under either key name can
     * be read back through the other.
     */
    public static String basketStatePrefKey() {
        return "basketCost";
    }

    public static String nextButtonLabel() {
        return "Next button ";
    }

    public static String phonePrefKey() {
        return "contactnumber";
    }

    public static String screenTypeKey() {
        return "ScreenType";
    }

    public static String cardInfoKey() {
        return "CardInfo";
    }

    public static String addItemLabel() {
        return "Continue to Customize";
    }

    /**
     * "true" as text; Boolean.parseBoolean on it returns true, but it never equals a Boolean
     * object in an equals check.
     */
    public static String checkedValue() {
        return "true";
    }

    /**
     * Same "quantity" text as getQuantityKey here and quantityJsonKey in StringKeys.
     */
    public static String extrasInputType() {
        return "quantity";
    }

    public static String validSelectionMessage() {
        return "Please make a valid selection";
    }

    /**
     * Hyphen with spaces on both sides: joining 1 and 3 with it gives "1 - 3".
     */
    public static String selectionRangeSeparator() {
        return " - ";
    }

    public static String screenWidthKey() {
        return "ScreenWidth";
    }

    public static String confirmButtonText() {
        return "Confirm";
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String addItemServiceCode() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String disabledSuffix() {
        return " Disabled";
    }

    /**
     * Two spaces, unlike the single-space separators elsewhere in this class.
     */
    public static String labelSeparator() {
        return "  ";
    }

    public static String orderGuideIdKey() {
        return "OrderGuideID";
    }

    public static String cateringDetailsShownKey() {
        return "catering_add_more_clicked";
    }

    /**
     * Same key text as PrefStringTable.menuDataKey.
     */
    public static String menuPrefKey() {
        return "menu_response";
    }

    public static String menuExtraValue() {
        return "catering";
    }

    public static String restaurantNotFoundMessage() {
        return "Store Id not found";
    }

    public static String startupPreferenceValue() {
        return "Login or Sign up";
    }

    public static String widthKey() {
        return "ScreenWidth";
    }

    public static String heightKey() {
        return "ScreenHeight";
    }

    /**
     * Holds an HTML anchor whose attribute quotes are escaped for Java; the tags show literally
     * unless the text is rendered as HTML, for example through Html.fromHtml.
     */
    public static String termsAndConditionsHtml() {
        return "I agree to the <a href=\"http://127.0.0.1:18080/terms\">Terms and Conditions</a>";
    }

    public static String deliveryInstructionLabelPrefix() {
        return "Delivery instructions ";
    }

    /**
     * "0" and "0.00" are different strings: String.equals between unsetTipValue and noTipValue
     * returns false even though both parse to zero.
     */
    public static String unsetTipValue() {
        return "0";
    }

    public static String noTipValue() {
        return "0.00";
    }

    /**
     * As a DecimalFormat pattern this forces two fraction digits and at least one integer digit:
     * 7.5 formats as "7.50" and 12 as "12.00".
     */
    public static String percentPattern() {
        return "0.00";
    }

    public static String tipPrefix() {
        return "Tip ";
    }

    public static String cardNumberKey() {
        return "cardNumber";
    }

    public static String thirdListHeader() {
        return "Questions";
    }

    public static String thirdGroupSecondItem() {
        return "Rewards may expire";
    }

    /**
     * SimpleDateFormat pattern: MM is month, mm minutes, hh the 12-hour clock from 01 to 12 and a
     * the AM/PM marker.
     */
    public static String sourceDateFormat() {
        return "MM/dd/yyyy hh:mm a";
    }

    public static String orderFlagKey() {
        return "isAsap";
    }

    public static String getSeparatorLabel() {
        return " : ";
    }

    public static String getShownLabel() {
        return "shown: ";
    }

    public static String getHiddenLabel() {
        return "hidden: ";
    }

    public static String getTitleSeparator() {
        return " ";
    }

    public static String getEmptyLabel() {
        return "empty: ";
    }

    public static String getSecondBlockingOptionName() {
        return "Recipe:NoCustomizations";
    }

    /**
     * Two commas with nothing between: String.split with it on "a,,b" gives "a" and "b", while
     * "a,b" stays one piece.
     */
    public static String getDoubleCommaSeparator() {
        return ",,";
    }

    /**
     * Preference file name; getPrefName returns a different name, so preferences opened through
     * the two are separate stores.
     */
    public static String getPrefsFileName() {
        return "MySharedPref";
    }

    public static String getQuantityKey() {
        return "quantity";
    }

    public static String getEditFlagExtra() {
        return "isEditItemForOLOReset";
    }

    public static String getPriceExtra() {
        return "itemprice";
    }

    public static String getImageUrlExtra() {
        return "BackgroundImageUrl";
    }

    /**
     * Java literal for the regex \s, which matches one whitespace character; String.replaceAll
     * with it and "" turns "Left Half" into "LeftHalf".
     */
    public static String getStripRegex() {
        return "\\s";
    }

    /**
     * Text "null", not a null reference, like ignoredMaxSelectsValue in StringKeys.
     */
    public static String getNoSelectsValue() {
        return "null";
    }

    public static String getCrustHeaderSuffix() {
        return " Pizza";
    }

    public static String getOptionalPrefix() {
        return "Optional - ";
    }

    public static String getRemovableName() {
        return "NoCustomizations";
    }

    public static String getMainVisibilityTag() {
        return "1";
    }

    public static String getLeftSideName() {
        return "CustomizeLeftHalfPizza";
    }

    public static String getExpandableVisibilityTag() {
        return "3";
    }

    public static String getOptionLogTag() {
        return "get_namee";
    }

    public static String getWholeName() {
        return "Whole";
    }

    public static String getTotalKey() {
        return "total";
    }

    public static String getBasketKey() {
        return "basket";
    }

    /**
     * getDeliveryModeErrorTag returns this same tag text.
     */
    public static String getDeliveryModeTag() {
        return "put_add_delivery_mode_tag";
    }

    public static String getDeliveryModeErrorTag() {
        return "put_add_delivery_mode_tag";
    }

    public static String getLogTag() {
        return "VehicleInfoActivity";
    }

    public static String getDeliveryModeThreeValue() {
        return "Curbside";
    }

    public static String getViewTypeKey() {
        return "SPLIT_PAYMENT";
    }

    public static String getServiceName() {
        return "layout_inflater";
    }

    /**
     * MM/dd/yy renders years with two digits, unlike the four-digit yyyy in sourceDateFormat.
     */
    public static String expiryOutputFormat() {
        return "MM/dd/yy";
    }

    public static String buttonAdaSuffix() {
        return " button";
    }

    public static String openCloseTimeSeparator() {
        return " - ";
    }

    public static String cvvToggleLogTag() {
        return "AddCardBottomSheetDialogFragment";
    }

    /**
     * Fully qualified extra names; two Intent extras match only when the key text is identical.
     */
    public static String secondEnabledScanExtra() {
        return "io.card.payment.requireCVV";
    }

    public static String disabledScanExtra() {
        return "io.card.payment.requirePostalCode";
    }

    public static String descriptionKey() {
        return "description";
    }

    public static String finePrintKey() {
        return "fineprint";
    }

    public static String imageUrlKey() {
        return "imageurl";
    }

    public static String labelKey() {
        return "label";
    }

    public static String membershipIdKey() {
        return "membershipid";
    }

    public static String quantityAppliedKey() {
        return "quantityapplied";
    }

    public static String quantityAvailableKey() {
        return "quantityavailable";
    }

    public static String rewardIdKey() {
        return "rewardid";
    }

    public static String existingCardClientId() {
        return "YOUR_CLIENT_ID";
    }

    public static String identityRefreshClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    public static String refreshClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    public static String refreshMerchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String versionHeaderPrefix() {
        return "JalvivioAPI-Android ";
    }

    public static String cardTemplateKey() {
        return "cardTemplateCode";
    }

    public static String merchantIdKey() {
        return "merchantId";
    }

    public static String uniqueFieldsKey() {
        return "enforceUniqueFields";
    }

    /**
     * Ends in a space: appending "#" gives "Invalid character: #".
     */
    public static String getInvalidCharacterPrefix() {
        return "Invalid character: ";
    }

    public static String getPrefName() {
        return "OloPreferences";
    }

    /**
     * Database column names repeat: cardNumColumn and shortCardCardNumColumn both give "card_num",
     * and both closing-time accessors give "closing_time".
     */
    public static String cardNumColumn() {
        return "card_num";
    }

    public static String isRegisteredColumn() {
        return "is_registered";
    }

    public static String accessTokenColumn() {
        return "access_token";
    }

    /**
     * SQLite selection with one ? placeholder, so the accompanying selectionArgs array needs
     * exactly one value, which is bound to _id.
     */
    public static String identityIdSelection() {
        return "_id = ?";
    }

    public static String defaultUsernameColumn() {
        return "username";
    }

    /**
     * defaultIdentityTable and defaultIdentityUpdateTable name the same table; the username column
     * text likewise appears under two accessors.
     */
    public static String defaultIdentityTable() {
        return "default_identity";
    }

    public static String defaultIdentityUsernameColumn() {
        return "username";
    }

    public static String defaultIdentityUpdateTable() {
        return "default_identity";
    }

    public static String shortCardCardNumColumn() {
        return "card_num";
    }

    public static String shortCardNumColumn() {
        return "short_card_num";
    }

    public static String shortCardExpirationColumn() {
        return "expiration_time";
    }

    public static String messagesTable() {
        return "messages";
    }

    public static String fingerprintAccessTokenColumn() {
        return "refershtoken";
    }

    public static String fingerprintDeviceIdColumn() {
        return "device_id";
    }

    public static String storeNameColumn() {
        return "store_name";
    }

    public static String checkinClosingTimeColumn() {
        return "closing_time";
    }

    public static String closingTimeColumn() {
        return "closing_time";
    }

    public static String printedCardNumberColumn() {
        return "printedcardnumber";
    }

    public static String thirdPartyRefreshTokenColumn() {
        return "third_party_refresh_token";
    }

    public static String fingerprintTable() {
        return "fingerprint";
    }

    public static String codeKey() {
        return "code";
    }

    public static String creditCardTypeValue() {
        return "creditCard";
    }

    public static String referenceLineKey() {
        return "referenceLine";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String scopeKey() {
        return "scope";
    }

    public static String taxTotalKey() {
        return "taxTotal";
    }

    public static String itemizedTotalsKey() {
        return "itemizedTotals";
    }

    public static String optInKey() {
        return "optIn";
    }

    public static String address1Key() {
        return "address1";
    }

    public static String address2Key() {
        return "address2";
    }

    public static String cityKey() {
        return "city";
    }

    public static String stateProvinceKey() {
        return "stateProvince";
    }

    public static String postalCodeKey() {
        return "postalCode";
    }

    public static String passwordHintQuestionKey() {
        return "passwordHintQuestion";
    }

    public static String custom1Key() {
        return "custom1";
    }

    public static String checkinModeValue() {
        return "oauth";
    }

    public static String rechargeModeKey() {
        return "authentication";
    }

    /**
     * "merchantId" is returned here, by merchantIdKey and by ssoMerchantIdKey; scopeKey and
     * fingerScopeKey likewise share "scope".
     */
    public static String rechargeMerchantIdKey() {
        return "merchantId";
    }

    public static String paymentMethodKey() {
        return "paymentMethod";
    }

    public static String rechargeSuccessValue() {
        return "success";
    }

    public static String rechargeErrorsKey() {
        return "errorsByField";
    }

    public static String fingerScopeKey() {
        return "scope";
    }

    public static String ssoMerchantIdKey() {
        return "merchantId";
    }

    public static String ssoErrorKey() {
        return "error";
    }

    /**
     * OAuth parameter name; client_id from signInClientIdKey follows the same snake_case form,
     * while most other request keys here are camelCase.
     */
    public static String refreshTokenParam() {
        return "refresh_token";
    }

    /**
     * Two scope values in one string, separated by a single space as OAuth scope lists are.
     */
    public static String ssoTokenScope() {
        return "account_read user_read";
    }

    public static String signInAuthenticationValue() {
        return "anonymous";
    }

    public static String signInClientIdKey() {
        return "client_id";
    }

    /**
     * Same text as cardTemplateKey.
     */
    public static String signInTemplateCodeKey() {
        return "cardTemplateCode";
    }
}
