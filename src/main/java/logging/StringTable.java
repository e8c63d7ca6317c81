/*
 * Returns fixed keys for JSON, preferences and intent extras, SQL table, column and selection
 * text, date, number and regex patterns, and display labels and separators, each as one literal
 * from its own static method. No field holds state and no method calls another, so any call order
 * gives the same results. Many literals repeat under different method names, and some differ from
 * similar keys in other classes only by case, such as BasketID here against basketId in
 * LoggingStrings, so a lookup must use the exact method its counterpart uses.
 */
package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    /**
     * Private and empty, so the class serves only as a holder of static accessors.
     */
    private StringTable() {
    }

    public static String accountKey() {
        return "Account";
    }

    public static String addProductObjectKey() {
        return "catering_item_request";
    }

    public static String addressPrefKey() {
        return "address";
    }

    public static String anniversaryFieldName() {
        return "anniversaryDate";
    }

    /**
     * Ends in a dollar sign so the amount follows with no gap; formatting 3.5 with formatPattern()
     * and appending it gives Applied: $3.50.
     */
    public static String appliedAmountPrefix() {
        return "Applied: $";
    }

    public static String appliedKey() {
        return "applied";
    }

    public static String autoRechargeDefaultKey() {
        return "autoRechargeDefault";
    }

    public static String availableOfflineKey() {
        return "availableoffline";
    }

    public static String availableOnlineKey() {
        return "availableonline";
    }

    /**
     * Capital ID, unlike basketId in LoggingStrings; case-sensitive key lookups treat the two as
     * different keys.
     */
    public static String basketIdKey() {
        return "BasketID";
    }

    public static String basketTotalExtraKey() {
        return "Price";
    }

    public static String caloriesPrefix() {
        return "";
    }

    public static String cardAddressKey() {
        return "address";
    }

    public static String cardObjectKey() {
        return "card";
    }

    public static String categoriesKey() {
        return "categories";
    }

    public static String checkHeaderKey() {
        return "header";
    }

    public static String checkinModeKey() {
        return "authentication";
    }

    public static String choiceQuantitySeparator() {
        return " ";
    }

    public static String choicesLogPrefix() {
        return "choices: ";
    }

    public static String closeButtonLabel() {
        return "Close";
    }

    /**
     * Space, vertical bar, space; joining A and B with it gives A | B.
     */
    public static String costCaloriesSeparator() {
        return " | ";
    }

    public static String curbsideOrderType() {
        return "Curbside";
    }

    public static String customQuestionLogPrefix() {
        return "Iteration: ";
    }

    public static String dividerLogTag() {
        return "DividerItemDecoration";
    }

    public static String dateParseErrorMessage() {
        return "Unable to parse date";
    }

    /**
     * One as text; Integer.parseInt on it yields 1.
     */
    public static String defaultMinSelects() {
        return "1";
    }

    public static String deleteLabelPrefix() {
        return "Delete ";
    }

    public static String deliveryModeName() {
        return "delivery";
    }

    public static String descriptionSeparator() {
        return ", ";
    }

    public static String detailKey() {
        return "error_description";
    }

    public static String distanceKey() {
        return "distance";
    }

    /**
     * Equals distanceKey(); the read and write keys are separate methods, so changing one makes
     * them differ.
     */
    public static String distanceWriteKey() {
        return "distance";
    }

    public static String distributionTypeKey() {
        return "distributionType";
    }

    public static String fingerErrorKey() {
        return "error";
    }

    /**
     * Capital letters and the inner space are part of the value, so an exact comparison must keep
     * both.
     */
    public static String driveThruOrderType() {
        return "Drive Thru";
    }

    /**
     * Equals optInFieldName() in AppStringKeys.
     */
    public static String emailOptInField() {
        return "optIn";
    }

    public static String enrollErrorTag() {
        return "GetEnrollmentConfig";
    }

    public static String enrollResponseTag() {
        return "GetEnrollmentConfig";
    }

    /**
     * Equals fieldErrorsKey() here and errorsByFieldKey() in StringResources.
     */
    public static String ssoErrorsByFieldKey() {
        return "errorsByField";
    }

    public static String errorCodeFour() {
        return "DeleteAccount";
    }

    public static String errorCodeOne() {
        return "GetAccountInformation";
    }

    public static String errorServiceCode() {
        return "get_modifiers";
    }

    /**
     * Prefix error_, unlike the tv_ prefix in labels.StringTable; appending a field name gives
     * error_ plus that name as one identifier.
     */
    public static String errorViewPrefix() {
        return "error_";
    }

    /**
     * id is Android's resource type name for view ids.
     */
    public static String errorViewResourceType() {
        return "id";
    }

    public static String expirationDateKey() {
        return "expirationdate";
    }

    public static String expirationDaysKey() {
        return "expirationDays";
    }

    public static String fieldErrorsKey() {
        return "errorsByField";
    }

    public static String fieldLogTag() {
        return "fieldvalue";
    }

    /**
     * Comma with no space, unlike descriptionSeparator(), which adds one.
     */
    public static String fieldSeparator() {
        return ",";
    }

    public static String fifthTextFieldKey() {
        return "custom5";
    }

    /**
     * Equals firstCustomQuestionField() in labels.StringTable, so both name the same field key
     * text.
     */
    public static String firstTextFieldKey() {
        return "custom1";
    }

    /**
     * Formatter pattern for two decimals with rounding: String.format with 2.456 gives 2.46 and
     * with 3.0 gives 3.00.
     */
    public static String formatPattern() {
        return "%.2f";
    }

    public static String identityDeleteTable() {
        return "identity";
    }

    public static String fromApiPrefKey() {
        return "fromapi";
    }

    public static String getIndexTag() {
        return "VehicleColorAdapter";
    }

    public static String getLogTag() {
        return "OloSSO";
    }

    public static String getOutlinedColorName() {
        return "White";
    }

    public static String getPlaceholder() {
        return " ";
    }

    /**
     * Ends in a colon and space, so appended pattern text reads as a separate word.
     */
    public static String getUnterminatedQuoteMessage() {
        return "Unterminated quote in pattern: ";
    }

    public static String giftCardLabel() {
        return "Gift Card";
    }

    public static String giftCardSuffixKey() {
        return "giftCardSuffixValue";
    }

    public static String ssoTokenErrorKey() {
        return "error";
    }

    /**
     * SQL selection with a ? placeholder; the value comes from a separate argument, not from this
     * string.
     */
    public static String cardNumLookupSelection() {
        return "username = ?";
    }

    public static String guestCountKey() {
        return "guestCount";
    }

    public static String guestTokenTag() {
        return "requestOlOGuestTokenCallback";
    }

    /**
     * Same text as heightKey() in LogStrings.
     */
    public static String heightPrefKey() {
        return "ScreenHeight";
    }

    public static String inchesSpacer() {
        return " ";
    }

    public static String isNewCardKey() {
        return "IsNewCard";
    }

    public static String isOnlyCashKey() {
        return "isOnlyCash";
    }

    public static String itemsKey() {
        return "items";
    }

    public static String signInAuthenticationKey() {
        return "authentication";
    }

    public static String directionsActionName() {
        return "Directions";
    }

    public static String signInMerchantIdKey() {
        return "merchantId";
    }

    /**
     * grant_type uses an underscore, unlike most camel-case keys in this class.
     */
    public static String ssoGrantTypeKey() {
        return "grant_type";
    }

    public static String defaultIdentityIndexTable() {
        return "default_identity";
    }

    public static String labelActionSeparator() {
        return " ";
    }

    public static String labelKey() {
        return "label";
    }

    public static String labelSuffix() {
        return "";
    }

    public static String latitudeWriteKey() {
        return "latitude";
    }

    public static String listViewFieldKey() {
        return "stateProvince";
    }

    public static String locationLogMessage() {
        return "Current location: ";
    }

    public static String logTag() {
        return "Enroll.makeUserFIelds";
    }

    public static String longitudeWriteKey() {
        return "longitude";
    }

    /**
     * Hex RGB with every channel at FF, which is white.
     */
    public static String lowContrastButtonColor() {
        return "#FFFFFF";
    }

    public static String maxResponseLengthKey() {
        return "maxResponseLength";
    }

    public static String maxSelectionAlertButton() {
        return "OK";
    }

    /**
     * A single line feed character.
     */
    public static String messageSeparator() {
        return "\n";
    }

    /**
     * Equals inputDatePattern() in LoggingStrings: eight date digits, a space, then 24-hour time.
     */
    public static String hoursParsePattern() {
        return "yyyyMMdd HH:mm";
    }

    public static String minSelectionAlertTitle() {
        return "";
    }

    /**
     * Equals errorServiceCode() here and getToppingsKey() in LogStringTable.
     */
    public static String modifiersServiceCode() {
        return "get_modifiers";
    }

    public static String monthSheetName() {
        return "Month";
    }

    /**
     * refresh_token here and access_token below are snake-case column names.
     */
    public static String refreshTokenColumn() {
        return "refresh_token";
    }

    /**
     * Backslash-s in the literal, the regex for one whitespace character; removing matches turns
     * Add Item into AddItem.
     */
    public static String nameCleanupRegex() {
        return "\\s";
    }

    public static String navigationDialogFirstOption() {
        return "Yes";
    }

    public static String navigationDialogSecondOption() {
        return "No";
    }

    public static String nearbyLocationsTag() {
        return "getNearbyLocationsCallback";
    }

    public static String needItemLogPrefix() {
        return "Need item: ";
    }

    public static String needItemsCategoryKey() {
        return "categoryId";
    }

    public static String needItemsOrderableKey() {
        return "orderableItems";
    }

    public static String newCreditCardDetailsKey() {
        return "NewCreditCardDetails";
    }

    public static String newPasswordErrorViewName() {
        return "tv_newPassword";
    }

    /**
     * Equals navigationDialogSecondOption(); the two methods keep separate literals.
     */
    public static String noLabel() {
        return "No";
    }

    /**
     * layout_inflater matches the layout inflater service name of Android's Context;
     * systemServiceName() returns the same text.
     */
    public static String inflaterServiceName() {
        return "layout_inflater";
    }

    /**
     * 12-hour clock with an AM/PM marker; 09:30 in 24-hour time formats as 09:30 AM in an English
     * locale.
     */
    public static String hoursDisplayPattern() {
        return "hh:mm a";
    }

    /**
     * Same table name as checkinDeleteTable().
     */
    public static String checkinTable() {
        return "checkin";
    }

    /**
     * Equals thirdSpinnerField() in LabelTable.
     */
    public static String passwordHintQuestionKey() {
        return "passwordHintQuestion";
    }

    public static String payByMobileDefaultWriteKey() {
        return "payByMobileDefault";
    }

    public static String paymentMethodTypeCodeKey() {
        return "code";
    }

    public static String paymentMethodTypeKey() {
        return "paymentMethodType";
    }

    /**
     * Equals labelKey(), perkLabelKey() and rewardLabelKey(), each a separate method.
     */
    public static String paymentMethodTypeLabelKey() {
        return "label";
    }

    public static String perkLabelKey() {
        return "label";
    }

    public static String phoneLabelTarget() {
        return " ";
    }

    public static String prefsKey() {
        return "tip_final_value";
    }

    public static String priceKey() {
        return "price";
    }

    public static String productLogTag() {
        return "BasketAdapter";
    }

    public static String checkinDeleteTable() {
        return "checkin";
    }

    public static String rangesKey() {
        return "ranges";
    }

    public static String rechargeClientIdKey() {
        return "client_id";
    }

    public static String rechargeResultKey() {
        return "result";
    }

    /**
     * Space, hyphen, space; joining A and B with it gives A - B.
     */
    public static String recipientSeparator() {
        return " - ";
    }

    /**
     * Comma with no space, so splitting a list on it leaves any spaces inside the pieces.
     */
    public static String requiredFieldsSeparator() {
        return ",";
    }

    public static String resetEmailWriteKey() {
        return "email";
    }

    public static String resetErrorCodeKey() {
        return "errorCode";
    }

    public static String resetOnStoreSwitchKey() {
        return "selected_order_service_type";
    }

    public static String resetResultKey() {
        return "result";
    }

    public static String responseLogPrefix() {
        return "Response: ";
    }

    /**
     * Equals restaurantsKey().
     */
    public static String restaurantsArrayKey() {
        return "restaurants";
    }

    public static String restaurantsKey() {
        return "restaurants";
    }

    public static String rewardLabelKey() {
        return "label";
    }

    public static String closingTimeColumn() {
        return "closing_time";
    }

    public static String savedCardErrorMessageKey() {
        return "errorMessage";
    }

    public static String savedCardSuccessValue() {
        return "success";
    }

    public static String savedRequestPrefKey() {
        return "SelectedStoreObject";
    }

    public static String secondTextFieldKey() {
        return "custom2";
    }

    public static String secondaryOptInFieldKey() {
        return "textCampaignOptIn";
    }

    /**
     * android_id is the key name of Android's Settings.Secure.ANDROID_ID.
     */
    public static String secureIdKey() {
        return "android_id";
    }

    /**
     * true as text; unselectedFlag() returns false, so a stored flag is compared as a string.
     */
    public static String selectedFlag() {
        return "true";
    }

    public static String serverSelectionKey() {
        return "server_key";
    }

    public static String sixthTextFieldKey() {
        return "custom6";
    }

    /**
     * The leading underscore is part of the column name.
     */
    public static String idColumn() {
        return "_id";
    }

    /**
     * Same column name as defaultCardNumColumn() and the column named in ssoTokenSelection();
     * renaming one alone makes them disagree.
     */
    public static String cardNumColumn() {
        return "card_num";
    }

    /**
     * SQL selection on card_num with a ? placeholder bound to a separate argument.
     */
    public static String ssoTokenSelection() {
        return "card_num = ?";
    }

    public static String startLocationProvider() {
        return "start";
    }

    public static String stateKey() {
        return "state";
    }

    public static String stateSheetName() {
        return "State";
    }

    public static String stateSheetTitle() {
        return "State";
    }

    public static String storeChangeClearedKey() {
        return "storeId";
    }

    public static String storeExtraKey() {
        return "store";
    }

    /**
     * Equals storeChangeClearedKey() and vendorIdKey().
     */
    public static String storeIdKey() {
        return "storeId";
    }

    public static String storeLocationProvider() {
        return "store";
    }

    public static String stringResourceType() {
        return "string";
    }

    public static String systemServiceName() {
        return "layout_inflater";
    }

    /**
     * Quotes around T make it a literal letter between the date and the 24-hour time with seconds;
     * no zone part is parsed or written.
     */
    public static String targetDateFormat() {
        return "yyyy-MM-dd'T'HH:mm:ss";
    }

    /**
     * Equals thirdPhoneField() in LabelTable.
     */
    public static String thirdPhoneFieldKey() {
        return "mobilePhone";
    }

    public static String titleExtraKey() {
        return "title";
    }

    public static String totalField() {
        return "total";
    }

    public static String accessTokenColumn() {
        return "access_token";
    }

    public static String typeKey() {
        return "type";
    }

    public static String ssoTryMethodsKey() {
        return "tryMethods";
    }

    public static String payByMobileActiveColumn() {
        return "is_paybymobile_active";
    }

    public static String uniquenessKey() {
        return "conflictingFields";
    }

    public static String unselectedFlag() {
        return "false";
    }

    public static String vendorIdKey() {
        return "storeId";
    }

    /**
     * Comma plus space, while viewMoreRecipientSeparator() uses a bare comma.
     */
    public static String viewMoreChoiceSeparator() {
        return ", ";
    }

    /**
     * Starts with a space so it follows earlier text without running into it.
     */
    public static String viewMoreChoicesLogPrefix() {
        return " The choice value: ";
    }

    /**
     * DecimalFormat pattern with two forced decimals: 5 formats as 5.00 and 0.5 as 0.50.
     */
    public static String viewMorePriceFormatPattern() {
        return "0.00";
    }

    public static String viewMoreRecipientSeparator() {
        return ",";
    }

    /**
     * Spaces before the word and after the colon keep the text on both sides apart.
     */
    public static String widthLabel() {
        return " width: ";
    }

    /**
     * Pairs with heightPrefKey(); both keys are capitalized camel case.
     */
    public static String widthPrefKey() {
        return "ScreenWidth";
    }

    /**
     * window matches the window service name of Android's Context.
     */
    public static String windowServiceName() {
        return "window";
    }

    public static String defaultCardNumColumn() {
        return "card_num";
    }

    public static String locationCodeColumn() {
        return "checkin_location_code";
    }

    public static String directionsAdaSuffix() {
        return " to this store";
    }

    /**
     * The trailing space keeps the word appended after it separate.
     */
    public static String doubleTapAdaPrefix() {
        return "Double tap to ";
    }

    /**
     * Differs from locationCodeColumn(), which adds a checkin_ prefix.
     */
    public static String shortCardLocationCodeColumn() {
        return "location_code";
    }
}
