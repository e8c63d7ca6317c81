/*
 * Returns fixed literals for request parameter names, preference and database keys, SQL
 * selections, log tags and screen text; the class holds no fields, so each accessor always returns
 * the same interned string. Many accessors share a value under different names: for example,
 * ssoTokenClientSecretKey and signInClientSecretKey both return client_secret, and several
 * accessors return true or layout_inflater. Changing one literal changes only that accessor, even
 * when others return equal text.
 */
package strings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    /**
     * Private so the class cannot be instantiated; every accessor is static.
     */
    private AppStringKeys() {
    }

    /**
     * access_token is the OAuth 2.0 response field that carries the issued token.
     */
    public static String accessTokenKey() {
        return "access_token";
    }

    public static String selectedItemPrefKey() {
        return "SelectedItem";
    }

    public static String altPayInStoreType() {
        return "cash";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String backPressedLogMessage() {
        return "onBackPressed";
    }

    public static String backgroundImageUrlKey() {
        return "BackgroundImageUrl";
    }

    /**
     * Ends in a dollar sign, so a formatted amount follows directly: " - Balance: $" + "12.50"
     * gives " - Balance: $12.50".
     */
    public static String balanceSeparator() {
        return " - Balance: $";
    }

    public static String fingerprintTable() {
        return "fingerprint";
    }

    /**
     * The prefix and the suffix below bracket a count: "+" + 120 + " Cal" gives "+120 Cal".
     */
    public static String caloriesPrefix() {
        return "+";
    }

    public static String caloriesSuffix() {
        return " Cal";
    }

    public static String categoryKey() {
        return "category";
    }

    /**
     * This is the text true, not a boolean; Boolean.parseBoolean reads it as true, but equals
     * against "True" fails because equals is case-sensitive.
     */
    public static String checkedValue() {
        return "true";
    }

    /**
     * A comma then a space, so appending a city after a street gives "street, city".
     */
    public static String cityPrefix() {
        return ", ";
    }

    /**
     * Ends with a question mark, so query parameters can be appended directly without another
     * separator.
     */
    public static String citySearchBaseUrl() {
        return "https://127.0.0.1:18081/olo/maps/api/geocode/json?";
    }

    /**
     * client_secret, like the scope and token_type values returned elsewhere here, is a parameter
     * name from OAuth 2.0.
     */
    public static String signInClientSecretKey() {
        return "client_secret";
    }

    public static String clearActivityStackKey() {
        return "isClearActivityInStack";
    }

    public static String confirmPasswordErrorViewName() {
        return "tv_conformPassword";
    }

    public static String countryKey() {
        return "country";
    }

    public static String couponRedeemLabel() {
        return "";
    }

    public static String couponRewardConflictMessage() {
        return "A coupon and a reward cannot be used together on the same order.";
    }

    public static String custom5Key() {
        return "custom5";
    }

    public static String customTextSuffix() {
        return " (Custom)";
    }

    public static String customizeOptionName() {
        return "Customize";
    }

    /**
     * A SimpleDateFormat or DateTimeFormatter pattern with a four-digit year, a two-digit month
     * and a two-digit day joined by dashes; uppercase MM means month, while lowercase mm would
     * mean minutes.
     */
    public static String datePattern() {
        return "yyyy-MM-dd";
    }

    /**
     * Returns the same column name as payByMobileStatusColumn.
     */
    public static String payByMobileActiveColumn() {
        return "is_paybymobile_active";
    }

    public static String defaultCheckedValue() {
        return "true";
    }

    public static String defaultFingerprintKey() {
        return "isFingerPrintEnable";
    }

    /**
     * Same text as StringTable.actionLabelPrefix; the trailing space lets the action word follow
     * directly.
     */
    public static String deleteLabelPrefix() {
        return "Double tap to ";
    }

    public static String deliveryModeExtraKey() {
        return "deliveryMode";
    }

    public static String detailsKey() {
        return "surveyDetails";
    }

    public static String ssoTokenClientSecretKey() {
        return "client_secret";
    }

    public static String disclaimerLogTag() {
        return "MenuActivity";
    }

    public static String disclaimersResponseTag() {
        return "get_disclaimers";
    }

    /**
     * A SQLite selection with one placeholder, so exactly one selection argument must be bound; a
     * value passed that way is not pasted into the SQL text.
     */
    public static String tierLabelSelection() {
        return "card_num = ?";
    }

    /**
     * The column that checkinDeleteSelection filters on first.
     */
    public static String printedCardNumberColumn() {
        return "printedcardnumber";
    }

    /**
     * default_identity and the identity name returned by thirdPartyFingerTable are distinct table
     * names.
     */
    public static String defaultIdentityTable() {
        return "default_identity";
    }

    public static String emptyDeliveryInstructionLabel() {
        return "Delivery instructions, optional";
    }

    /**
     * The four letters null, not a null reference; a Java null compared with equals against it
     * gives false. missingValue and getIgnoredExpirationDate return the same text.
     */
    public static String emptyNoteValue() {
        return "null";
    }

    public static String enableReviewBasketKey() {
        return "IsEnableReviewBasketButton";
    }

    /**
     * Starts with a space so it can follow a value directly: "Name" + this gives "Name entered.
     * Double tap to change".
     */
    public static String enteredLabelSuffix() {
        return " entered. Double tap to change";
    }

    public static String entryQuestionLogMessage() {
        return "EntryField field";
    }

    /**
     * Returns the same text as errorPrefix.
     */
    public static String errorLogPrefix() {
        return "onRepoError: ";
    }

    public static String errorLogSeparator() {
        return " : ";
    }

    public static String errorLogTag() {
        return "SignUpWithFacebookActivityDesign1";
    }

    public static String errorPrefix() {
        return "onRepoError: ";
    }

    public static String expirationDateTimeKey() {
        return "expirationDateTime";
    }

    public static String favoriteStoreJsonKey() {
        return "code";
    }

    /**
     * A single comma with no space, so String.split on it keeps any surrounding spaces inside each
     * piece and drops trailing empty pieces.
     */
    public static String fieldDelimiter() {
        return ",";
    }

    /**
     * Two letters plus an underscore: "tv_" + "email" gives "tv_email". getErrorViewPrefix returns
     * the same text.
     */
    public static String fieldIdPrefix() {
        return "tv_";
    }

    public static String fieldListSeparator() {
        return ",";
    }

    public static String fifthCustomQuestionField() {
        return "custom5";
    }

    public static String fingerprintPrefKey() {
        return "isFingerPrintEnable";
    }

    public static String fingerprintSelectedLabel() {
        return "enable Biometric Selected. Double tap to deselect";
    }

    public static String fingerprintSourceKey() {
        return "enableFinger";
    }

    /**
     * The custom question keys differ only in their final digit (custom1, custom3, custom4 and
     * custom5); fifthCustomQuestionField returns the same text as custom5Key.
     */
    public static String firstCustomQuestionField() {
        return "custom1";
    }

    public static String firstListHeader() {
        return "Rewards";
    }

    public static String firstNamePrefKey() {
        return "firstname";
    }

    public static String firstPhoneField() {
        return "phone";
    }

    public static String firstSpinnerField() {
        return "salutation";
    }

    public static String firstWrapperField() {
        return "dateOfBirth";
    }

    public static String flagKey() {
        return "flag";
    }

    public static String fourthCustomQuestionField() {
        return "custom4";
    }

    public static String fourthTextFieldKey() {
        return "country";
    }

    public static String getAddButtonText() {
        return "Add to Order";
    }

    public static String getApplyResponseName() {
        return "delete_selected_rewards_tag";
    }

    public static String getApplyRewardLogPrefix() {
        return " Posting failed rsponse: ";
    }

    public static String getAutoContinueKey() {
        return "auto-continue";
    }

    /**
     * Four lowercase x characters: "xxxx" + "1234" gives "xxxx1234".
     */
    public static String getCardPrefix() {
        return "xxxx";
    }

    /**
     * A leading space lets it follow a number: "50" + " cents" gives "50 cents".
     */
    public static String getCentsSuffix() {
        return " cents";
    }

    public static String getCheckedValue() {
        return "true";
    }

    /**
     * A bare colon: "A" + ":" + "B" gives "A:B" with no spaces, unlike errorLogSeparator, which
     * pads the colon with spaces.
     */
    public static String getCodeLabelSeparator() {
        return ":";
    }

    public static String getColorNameTag() {
        return "VehicleColorAdapter";
    }

    public static String getEditAccountTabLabel() {
        return "Edit Account selected";
    }

    public static String getEmailOptinLabel() {
        return "Receive emails Selected. Double tap to deselect";
    }

    /**
     * Returns isFromReward, the same text as getResultExtraKey, so either accessor names one
     * extra.
     */
    public static String getErrorResultKey() {
        return "isFromReward";
    }

    public static String getErrorViewPrefix() {
        return "tv_";
    }

    public static String getIgnoredExpirationDate() {
        return "null";
    }

    public static String getKeySeparator() {
        return "/";
    }

    public static String getLabelPrefix() {
        return "Card number ";
    }

    /**
     * layout_inflater is the platform's layout inflater system service name;
     * getLayoutInflaterServiceName, inflaterServiceName, layoutInflaterService and
     * layoutInflaterServiceName all return it.
     */
    public static String getLayoutInflaterServiceName() {
        return "layout_inflater";
    }

    public static String getLoyaltyFailName() {
        return "get_loyalty_schemes_tag";
    }

    public static String getMetadataKey() {
        return "display-group-name";
    }

    public static String getOptInKey() {
        return "optIn";
    }

    public static String getPopupKey() {
        return "okpopup";
    }

    public static String getPopupValue() {
        return "EditUserProfile";
    }

    /**
     * The same OK text as minSelectionAlertButton.
     */
    public static String getPositiveButtonText() {
        return "OK";
    }

    public static String getResponseLogPrefix() {
        return "onResponse: ";
    }

    public static String getResponseLogTag() {
        return "OrderApp";
    }

    public static String getResultExtraKey() {
        return "isFromReward";
    }

    public static String getSelectedValue() {
        return "true";
    }

    /**
     * A comma and a space: String.join with it over "a", "b" and "c" gives "a, b, c".
     */
    public static String getSeparator() {
        return ", ";
    }

    public static String getShowRewardsKey() {
        return "showCartIcon";
    }

    public static String getSignInImageKey() {
        return "sign_in_button_image";
    }

    public static String getSpinnerFieldKey() {
        return "country";
    }

    public static String getStoreArgKey() {
        return "Store";
    }

    public static String getTipKey() {
        return "amount";
    }

    public static String gifDurationMessage() {
        return "GIF duration: ";
    }

    public static String giftCardDetailsKey() {
        return "GiftCardDetails";
    }

    public static String giftCardTypeValue() {
        return "giftCard";
    }

    /**
     * The digit zero as text; Integer.parseInt turns it into 0.
     */
    public static String ignoredMinSelectsValue() {
        return "0";
    }

    public static String inflaterServiceName() {
        return "layout_inflater";
    }

    public static String isCreditCardKey() {
        return "IsCreditCard";
    }

    public static String itemCountKey() {
        return "productQuantity";
    }

    public static String itemIdKey() {
        return "itemId";
    }

    public static String itemsKey() {
        return "items";
    }

    public static String fingerMerchantIdKey() {
        return "merchantId";
    }

    /**
     * Two placeholders joined with AND, so two selection arguments are bound in order, the card
     * number first and the location code second; a row must match both.
     */
    public static String checkinDeleteSelection() {
        return "printedcardnumber = ? AND checkin_location_code = ?";
    }

    public static String guestPbmColumn() {
        return "is_guest_pbm";
    }

    public static String ssoTokenScopeKey() {
        return "scope";
    }

    public static String knownErrorMessage() {
        return "Unable to submit your information. Please do not fill in more than one field on this page.";
    }

    public static String orderServiceTypePrefKey() {
        return "selected_order_service_type";
    }

    public static String labelTitleSeparator() {
        return " ";
    }

    public static String layoutInflaterService() {
        return "layout_inflater";
    }

    public static String layoutInflaterServiceName() {
        return "layout_inflater";
    }

    public static String logTag() {
        return "JalvivioAPIImpl";
    }

    public static String payByMobileStatusColumn() {
        return "is_paybymobile_active";
    }

    public static String mandatorySelectionLabel() {
        return "Required";
    }

    /**
     * "Up to " + "3" gives "Up to 3".
     */
    public static String maxSelectionPrefix() {
        return "Up to ";
    }

    public static String menuImageAdaSuffix() {
        return " return to Menu Screen";
    }

    public static String menuResponseTag() {
        return "get_menu";
    }

    public static String messageKey() {
        return "surveyMessage";
    }

    public static String metadataKey() {
        return "display-group-name";
    }

    public static String minSelectionAlertButton() {
        return "OK";
    }

    /**
     * Same text as emptyNoteValue.
     */
    public static String missingValue() {
        return "null";
    }

    public static String modifierGroupTitle() {
        return "Modifiers";
    }

    /**
     * card_num is also the column in tierLabelSelection's placeholder condition.
     */
    public static String cardsCardNumColumn() {
        return "card_num";
    }

    /**
     * Same text as perksFieldType.
     */
    public static String multiSelectionType() {
        return "multiSelection";
    }

    public static String multiplePaymentDetailsKey() {
        return "multiplePaymentDetails";
    }

    /**
     * The text N/A with a slash, not a missing value.
     */
    public static String naValueKey() {
        return "N/A";
    }

    public static String newPasswordErrorType() {
        return "newPassword";
    }

    public static String ssoFieldsetGrantType() {
        return "http://loyalty.example/oauth/fieldset";
    }

    /**
     * grant_type with the value refresh_token is the OAuth 2.0 form for trading a refresh token
     * for a new access token.
     */
    public static String oloSecondParamKey() {
        return "grant_type";
    }

    public static String oloSecondParamValue() {
        return "refresh_token";
    }

    public static String oloSecondSeparator() {
        return ":";
    }

    public static String oloThirdParamKey() {
        return "scope";
    }

    /**
     * Two scope names separated by a single space, the separator OAuth 2.0 uses in a scope list.
     */
    public static String oloThirdParamValue() {
        return "user_read account_read";
    }

    public static String openResponseQuestionsKey() {
        return "surveyQuestion";
    }

    public static String optionKey() {
        return "option";
    }

    public static String optionalSelectionLabel() {
        return "Optional";
    }

    /**
     * Ends in a space so a count can follow: "Select " + "2" gives "Select 2".
     */
    public static String optionalSelectionPrefix() {
        return "Select ";
    }

    public static String orderOrStoreIdKey() {
        return "order_or_store_id";
    }

    public static String thirdPartyFingerTable() {
        return "identity";
    }

    /**
     * The page number as text; Integer.parseInt("2") gives 2, and SignUpKeys.secondPageKey returns
     * the same text.
     */
    public static String pageIndex() {
        return "2";
    }

    public static String payInStoreType() {
        return "payinstore";
    }

    public static String payableTotalKey() {
        return "payableTotal";
    }

    /**
     * " (" + "15" + "%)" gives " (15%)"; the leading space separates it from the text before it.
     */
    public static String percentPrefix() {
        return " (";
    }

    public static String percentSuffix() {
        return "%)";
    }

    public static String perksAdapterKey() {
        return "perks";
    }

    public static String perksFieldType() {
        return "multiSelection";
    }

    public static String perksLogTag() {
        return "Perks";
    }

    public static String signInGrantTypeKey() {
        return "grant_type";
    }

    public static String insufficientInfoError() {
        return "insufficient_information_to_authenticate";
    }

    /**
     * The same EditUserProfile text as getPopupValue.
     */
    public static String popupValue() {
        return "EditUserProfile";
    }

    public static String paymentOptionListTag() {
        return "get_payment_option_list_tag";
    }

    public static String preferencesName() {
        return "MySharedPref";
    }

    public static String previousScreenKey() {
        return "PreviousScreen";
    }

    public static String previousScreenValue() {
        return "StoreInfo";
    }

    public static String priceKey() {
        return "Price";
    }

    /**
     * readStateColumn and markReadColumn both return the column name read.
     */
    public static String readStateColumn() {
        return "read";
    }

    public static String defaultIdentityUsernameColumn() {
        return "username";
    }

    /**
     * questionsKey and openResponseQuestionsKey both return surveyQuestion.
     */
    public static String questionsKey() {
        return "surveyQuestion";
    }

    /**
     * Spaces on both sides: "1" + " and " + "3" gives "1 and 3".
     */
    public static String rangeJoiner() {
        return " and ";
    }

    public static String recentOrderListTag() {
        return "get_recent_order_list_tag";
    }

    public static String rechargeErrorMessageKey() {
        return "errorMessage";
    }

    public static String referenceKey() {
        return "reference";
    }

    /**
     * Returns anonymous, the same text as fingerAuthenticationValue.
     */
    public static String refreshAuthentication() {
        return "anonymous";
    }

    /**
     * requiredHint and requiredHintSuffix both return a single asterisk.
     */
    public static String requiredHint() {
        return "*";
    }

    public static String requiredHintSuffix() {
        return "*";
    }

    public static String resourceErrorTag() {
        return "NavDrawerListAdapter";
    }

    /**
     * id is the resource type name that Resources.getIdentifier takes when looking up view ids by
     * name.
     */
    public static String resourceType() {
        return "id";
    }

    public static String responseLogPrefix() {
        return "onRepoResponse: ";
    }

    /**
     * Intent actions match by exact string, so whoever sends this action and whoever receives it
     * must use the same text.
     */
    public static String restartAction() {
        return "app.restart.RESTART";
    }

    /**
     * The second column that checkinDeleteSelection filters on.
     */
    public static String checkinLocationCodeColumn() {
        return "checkin_location_code";
    }

    public static String saveDisabledLabel() {
        return "Save button disabled";
    }

    public static String savedCardsMessage() {
        return "Saved cards";
    }

    public static String savedEmailKey() {
        return "emailaddress";
    }

    public static String savedOrderGuideIdKey() {
        return "OrderGuideID";
    }

    public static String savedPhoneKey() {
        return "contactnumber";
    }

    public static String seatKey() {
        return "seat";
    }

    /**
     * Android's coarse location permission, equal to GuardStrings.locationPermissionSecondary.
     */
    public static String secondLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String secondPhoneFieldKey() {
        return "fax";
    }

    public static String secondReplacement() {
        return "Jalvivio";
    }

    public static String secondSpinnerField() {
        return "stateProvince";
    }

    public static String secondaryOptionName() {
        return "Extra";
    }

    public static String selectionQuestionLogMessage() {
        return "SelectionField field";
    }

    public static String signUpClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    public static String signUpMerchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String stateFieldFirst() {
        return "State";
    }

    public static String stateProvinceLocationsTag() {
        return "getLocationsForStateProvinceTag";
    }

    /**
     * storeByStoreRequestTag and storeByStoreTag both return getStoreByStoreTag.
     */
    public static String storeByStoreRequestTag() {
        return "getStoreByStoreTag";
    }

    public static String storeByStoreTag() {
        return "getStoreByStoreTag";
    }

    public static String storeCodeKey() {
        return "storeCode";
    }

    public static String storeHoursKey() {
        return "calendar";
    }

    public static String storeReferenceTag() {
        return "RecentOrdersActivity";
    }

    public static String submitDeclineCode() {
        return "no_orderable_items_for_request";
    }

    public static String submitDeclineMessage() {
        return "We're sorry, this item is not able to be ordered yet. Please ask your server for this item.";
    }

    /**
     * Ends in a space so the email address can follow directly.
     */
    public static String successMessagePrefix() {
        return "An email to reset your password was sent to ";
    }

    public static String successPrefKey() {
        return "Email";
    }

    public static String tenderItemDetailsKey() {
        return "tenderItemDetails";
    }

    public static String thirdCustomQuestionField() {
        return "custom3";
    }

    public static String thirdTextFieldKey() {
        return "passwordHintQuestion";
    }

    public static String titleExtraKey() {
        return "title";
    }

    public static String tokenTypeKey() {
        return "token_type";
    }

    public static String toppingCheckedValue() {
        return "true";
    }

    public static String creditCardSchemeType() {
        return "creditcard";
    }

    /**
     * The text false; Boolean.parseBoolean gives false for it, and for any text other than true in
     * any casing.
     */
    public static String uncheckedValue() {
        return "false";
    }

    public static String userFieldsKey() {
        return "setUserFields";
    }

    public static String valueKey() {
        return "value";
    }

    public static String vendorRefsKey() {
        return "vendorrefs";
    }

    public static String viewModeKey() {
        return "BottomSheetEdit";
    }

    public static String markReadColumn() {
        return "read";
    }

    public static String walletInfoKey() {
        return "walletInfo";
    }

    /**
     * A single uppercase S, so equals or endsWith against a lowercase s fails.
     */
    public static String walletNameEnding() {
        return "S";
    }

    /**
     * ScreenWidth and the width key from widthPrefKey are different keys, and keys are matched
     * exactly.
     */
    public static String widthKey() {
        return "ScreenWidth";
    }

    public static String widthPrefKey() {
        return "width";
    }

    public static String fingerAuthenticationValue() {
        return "anonymous";
    }

    public static String ssoSignInScopeKey() {
        return "scope";
    }

    public static String yesLabel() {
        return "Yes";
    }

    public static String storedValueSchemeType() {
        return "storedvalue";
    }

    public static String thirdPartyRefreshTokenColumn() {
        return "third_party_refresh_token";
    }

    public static String zipcodeKey() {
        return "zipcode";
    }
}
