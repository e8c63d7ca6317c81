/*
 * Holds a large set of fixed strings as static accessors: keys, tags, labels, regular expressions,
 * date patterns and SQL fragments, each returned as a literal with no state or side effects. Many
 * accessors return identical text under different names. Editing one leaves its twins unchanged,
 * so code that compares values from two of them can start to disagree. Some values are meant to be
 * combined, such as a prefix followed by a number, or a column name that must match inside a
 * selection string. The private constructor keeps the class from being instantiated.
 */
package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String logTag() {
        return "DateBottomSheet";
    }

    public static String closeStateKey() {
        return "close_bottom";
    }

    public static String applyLabel() {
        return "Apply button";
    }

    /**
     * Equals the platform's Context.WINDOW_SERVICE name, the same text that windowService returns.
     */
    public static String systemServiceName() {
        return "window";
    }

    public static String firstHiddenPickerName() {
        return "day";
    }

    /**
     * Has the form of the package argument to Resources.getIdentifier. Given there with
     * idResourceType, a name is looked up among the platform's own ids rather than the app's.
     * systemPackageName returns the same text.
     */
    public static String resourcePackageName() {
        return "android";
    }

    /**
     * Follows the shape of customQuestionPrefix plus a number, as do sixthCustomQuestionField and
     * fifthCustomField.
     */
    public static String thirdCustomQuestionField() {
        return "custom3";
    }

    public static String sixthCustomQuestionField() {
        return "custom6";
    }

    public static String parseFailedMessage() {
        return "Custom question number parse failed";
    }

    public static String spinnerLogMessage() {
        return "Selection field";
    }

    public static String entryType() {
        return "entry";
    }

    public static String getOptOutLabel() {
        return "Email opt in checkbox, not checked";
    }

    /**
     * As a date pattern, MMMM gives the full month name and d the day without a leading zero.
     * getDateSeparator's comma and space can then precede a year.
     */
    public static String getLeadingDatePattern() {
        return "MMMM d";
    }

    public static String getDateSeparator() {
        return ", ";
    }

    public static String getFirstWrapperField() {
        return "dateOfBirth";
    }

    public static String uniquenessCode() {
        return "uniquenessConflict";
    }

    /**
     * Returns "message", the same key as rewardsListMessageKey, applyCouponMessageKey,
     * getErrorMessageJsonKey and basketErrorMessageKey. Changing one of these literals does not
     * change the others.
     */
    public static String messageKey() {
        return "message";
    }

    public static String errorCodeEight() {
        return "getStoreByStoreTag";
    }

    public static String fingerprintEnabledPrefKey() {
        return "isFingerPrintEnable";
    }

    /**
     * Returns the same text as responsePrefKey, so both accessors name one key.
     */
    public static String popupKey() {
        return "okpopup";
    }

    public static String requiredFieldError() {
        return "olo_required_field";
    }

    /**
     * Appending a number gives names in the form the numbered accessors return: "custom" + 3
     * yields "custom3", the value of thirdCustomQuestionField. customQuestionKeyPrefix returns the
     * same text.
     */
    public static String customQuestionPrefix() {
        return "custom";
    }

    public static String idResourceType() {
        return "id";
    }

    /**
     * As a regular expression this matches any single character that is not a digit 0 to 9.
     * Replacing every match with "" turns "(555) 123-4567" into "5551234567".
     * mobileNumberFilterPattern returns the same pattern.
     */
    public static String phoneStripPattern() {
        return "[^0-9]";
    }

    /**
     * The leading space lets a field name go directly in front: "Phone" gives "Phone is too
     * short".
     */
    public static String phoneShortSuffix() {
        return " is too short";
    }

    public static String dobLogTag() {
        return "DOB";
    }

    /**
     * Month labels are three-letter English abbreviations, the same short form an MMM date pattern
     * produces in an English locale.
     */
    public static String monthLabel1() {
        return "Jan";
    }

    public static String monthLabel2() {
        return "Feb";
    }

    public static String monthValue4() {
        return "1924-03-31";
    }

    public static String monthValue8() {
        return "1924-07-31";
    }

    public static String monthLabel10() {
        return "Oct";
    }

    public static String monthLabel11() {
        return "Nov";
    }

    public static String monthLabel12() {
        return "Dec";
    }

    public static String perkSeparator() {
        return ":";
    }

    public static String windowService() {
        return "window";
    }

    public static String responseLogPrefix() {
        return "Response: ";
    }

    public static String forgotPasswordTag() {
        return "setResetPasswordApiCallback";
    }

    public static String responsePrefKey() {
        return "okpopup";
    }

    /**
     * The trailing space lets a field name follow directly, as in "Double tap to Enter Email" with
     * emailFieldFirst.
     */
    public static String emptyFieldLabelPrefix() {
        return "Double tap to Enter ";
    }

    public static String titleExtraKey() {
        return "title";
    }

    /**
     * Ends in a colon and space so a value can be appended, for example "Tip value: 2.00".
     */
    public static String logMessagePrefix() {
        return "Tip value: ";
    }

    public static String checkinCodeExtra() {
        return "checkincode";
    }

    /**
     * Returns the same text as pendingCheckinKey, so both accessors name one key.
     */
    public static String checkinStateKey() {
        return "corporate_checkin";
    }

    public static String clearedCheckinKey() {
        return "loc_printed_card_number";
    }

    /**
     * Equals LocationManager.GPS_PROVIDER. primaryProviderName returns the same text.
     */
    public static String locationProvider() {
        return "gps";
    }

    public static String pendingCheckinKey() {
        return "corporate_checkin";
    }

    public static String getPrefKey() {
        return "showdistancestate";
    }

    public static String geofencePrefKey() {
        return "location_geofence";
    }

    /**
     * Equals Manifest.permission.ACCESS_FINE_LOCATION, the exact name that a runtime permission
     * request and check must both use. locationPermissionName returns the same text.
     */
    public static String getPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Equals the platform's Intent.ACTION_SENDTO action string.
     */
    public static String shareIntentAction() {
        return "android.intent.action.SENDTO";
    }

    public static String urlSeparator() {
        return " ";
    }

    public static String twitterLoggedInKey() {
        return "isTwitterLogedIn";
    }

    public static String referralTypeContacts() {
        return "contacts";
    }

    public static String fieldSeparator() {
        return ",";
    }

    /**
     * Starts with a comma and space so it can follow a previous name: "Country" + ", State" gives
     * "Country, State".
     */
    public static String stateFieldNext() {
        return ", State";
    }

    public static String countryFieldFirst() {
        return "Country";
    }

    public static String emailFieldFirst() {
        return "Email";
    }

    public static String walletNameEnding() {
        return "s";
    }

    public static String labelSeparator() {
        return " ";
    }

    public static String fifthCustomField() {
        return "custom5";
    }

    public static String customFieldParseError() {
        return "Custom field parse error";
    }

    public static String getExternalAccountIdKey() {
        return "user_externalIdentifier";
    }

    public static String getDefaultErrorMessage() {
        return "Invalid value";
    }

    public static String getOptionalFieldKey() {
        return "password";
    }

    /**
     * Same text as idResourceType and minuteIdResourceType. getStringResourceType gives the
     * matching type name for string resources.
     */
    public static String getIdResourceType() {
        return "id";
    }

    public static String getStringResourceType() {
        return "string";
    }

    /**
     * Key and value are both the text "1", and getThirdPageKey is "3". These are strings, so
     * comparing them with int values needs Integer.parseInt first.
     */
    public static String getFirstPageKey() {
        return "1";
    }

    public static String getFirstPageValue() {
        return "1";
    }

    public static String getThirdPageKey() {
        return "3";
    }

    public static String countrySheetName() {
        return "Country";
    }

    public static String salutationSheetName() {
        return "Salutation";
    }

    public static String userNamePrefKey() {
        return "user_Name";
    }

    public static String monthSheetTitle() {
        return "Select Month";
    }

    public static String dateOfBirthSheetTitle() {
        return "Choose Birthday";
    }

    public static String nearbyLocationsTag() {
        return "getNearbyLocationsCallback";
    }

    /**
     * Returns the same text as registerErrorTag, so a response and an error built from these two
     * accessors carry one tag.
     */
    public static String registerResponseTag() {
        return "postRegisterOrPostCreateAndRegister";
    }

    public static String guestTokenTag() {
        return "requestOlOGuestTokenCallback";
    }

    public static String registerErrorTag() {
        return "postRegisterOrPostCreateAndRegister";
    }

    public static String mobileNumberFilterPattern() {
        return "[^0-9]";
    }

    public static String requiredFieldsSeparator() {
        return ",";
    }

    public static String firstPhoneFieldKey() {
        return "phone";
    }

    public static String seventhTextFieldKey() {
        return "favoriteStore";
    }

    public static String customQuestionKeyPrefix() {
        return "custom";
    }

    public static String editTextLogSuffix() {
        return " is EditText";
    }

    /**
     * Combined with a field key, "error_" + "phone" gives "error_phone". keyValueSeparator
     * supplies an underscore for building other composite names in the same way.
     */
    public static String errorViewIdPrefix() {
        return "error_";
    }

    public static String keyValueSeparator() {
        return "_";
    }

    /**
     * A plain substring rather than a pattern. A key such as "confirmEmail" contains it, and so
     * does "confirmation".
     */
    public static String matchingFieldFragment() {
        return "confirm";
    }

    public static String matchingFieldErrorText() {
        return "Values do not match";
    }

    /**
     * Equals Context.LOCATION_SERVICE.
     */
    public static String locationService() {
        return "location";
    }

    public static String getReplacement() {
        return " ";
    }

    public static String getExpectedValue() {
        return "true";
    }

    public static String childCountLogPrefix() {
        return "childCount: ";
    }

    public static String surveyDetailsKey() {
        return "surveyDetails";
    }

    public static String attachErrorMessage() {
        return "Class does not implemented OnUpdateSurveyContinueButtonUIListener";
    }

    /**
     * Returns the text "-1", not a number. lowestValue and zeroValue both return "0", so string
     * comparisons treat those two as equal to each other.
     */
    public static String sentinelValue() {
        return "-1";
    }

    public static String lowestValue() {
        return "0";
    }

    public static String zeroValue() {
        return "0";
    }

    public static String tipBasketPrefKey() {
        return "tipvalue";
    }

    public static String rewardsListMessageKey() {
        return "message";
    }

    public static String deleteRewardsLogTag() {
        return "Result";
    }

    public static String applyCouponMessageKey() {
        return "message";
    }

    public static String couponErrorMessage() {
        return "Invalid coupon code";
    }

    /**
     * Capitalised "Delivery", while trackedDeliveryMode returns lowercase "delivery".
     * String.equals is case-sensitive, so the two match only under equalsIgnoreCase.
     */
    public static String changedModeOrderType() {
        return "Delivery";
    }

    public static String basketListPrefKey() {
        return "basketCost";
    }

    public static String fromMenuScreenKey() {
        return "fromMenu";
    }

    public static String savedFirstNameKey() {
        return "firstname";
    }

    public static String oldCreditCardDetailsKey() {
        return "OldCreditCardDetails";
    }

    public static String isNewGiftCardKey() {
        return "IsNewGiftCard";
    }

    public static String giftCardInfoKey() {
        return "GiftCardInfo";
    }

    public static String giftBalanceKey() {
        return "giftBalance";
    }

    public static String giftCardNumberKey() {
        return "GiftCardNumber";
    }

    public static String adaLabelSeparator() {
        return " ";
    }

    /**
     * Starts with a space so a value can precede it: "Ann" gives "Ann entered. Double tap to
     * change".
     */
    public static String adaLabelSuffix() {
        return " entered. Double tap to change";
    }

    public static String phoneLabelReplacement() {
        return " ";
    }

    /**
     * Placed between two values: "$" + "5.99" + " | " + "250" + calorieSuffix gives "$5.99 | 250
     * Cal".
     */
    public static String priceCaloriesSeparator() {
        return " | ";
    }

    public static String pricePrefix() {
        return "$";
    }

    public static String hintPrefix() {
        return " ";
    }

    /**
     * Same text as screenHeightKey. widthKey gives the matching "ScreenWidth".
     */
    public static String heightKey() {
        return "ScreenHeight";
    }

    /**
     * Same text as resetFlagKey here and as preferenceKey in OptionConstants, so all three name
     * one key.
     */
    public static String flagKey() {
        return "isHideCustomlayouts";
    }

    /**
     * The Java literal holds backslash-s, a regex matching one whitespace character. Replacing all
     * matches with "" turns rightHalfLabel's "Right Half" into "RightHalf", the value of
     * rightHalfGroupName. stripPattern and whitespacePattern return the same pattern.
     */
    public static String nameCleanupRegex() {
        return "\\s";
    }

    public static String otherDefaultOptionName() {
        return "Whole";
    }

    public static String editModeKey() {
        return "DirectEdit";
    }

    /**
     * The trailing space lets a count follow: with 2 this gives "Please select maximum 2".
     * minSelectionMessagePrefix and minSelectPrefix have the same shape.
     */
    public static String maxSelectionMessagePrefix() {
        return "Please select maximum ";
    }

    public static String selectionDescriptionSeparator() {
        return " ";
    }

    public static String minSelectionMessagePrefix() {
        return "Please select minimum ";
    }

    public static String getMenuNameExtraKey() {
        return "MenuName";
    }

    public static String getModifiersKey() {
        return "add_product_to_basket_tag";
    }

    public static String getAddItemKey() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String getErrorMessageJsonKey() {
        return "message";
    }

    /**
     * The Java literal becomes the regex \(([^)]+)\), which matches text in one pair of
     * parentheses. Group 1 captures the inside without the brackets, so "Cheese (Extra)" yields
     * "Extra". Empty parentheses do not match because + needs at least one character.
     */
    public static String getToppingRegex() {
        return "\\(([^)]+)\\)";
    }

    public static String getOkButtonText() {
        return "OK";
    }

    public static String storeArg() {
        return "Store";
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String screenHeightKey() {
        return "ScreenHeight";
    }

    public static String resetFlagKey() {
        return "isHideCustomlayouts";
    }

    /**
     * Ends in a space so a count can follow: with 2 it reads "ADD TO ORDER 2".
     */
    public static String addToOrderCountPrefix() {
        return "ADD TO ORDER ";
    }

    public static String cancelButtonText() {
        return "Cancel";
    }

    public static String basketTotalKey() {
        return "basketCost";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String itemScreenFlagKey() {
        return "IsEnableReviewBasketButton";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String countExtraKey() {
        return "order_or_store_id";
    }

    public static String selectedItemKey() {
        return "SelectedItem";
    }

    public static String quantityKey() {
        return "quantity";
    }

    public static String backPressedKey() {
        return "flow";
    }

    /**
     * Joins two parts as "tag : value", with spaces on both sides of the colon.
     */
    public static String responseLogSeparator() {
        return " : ";
    }

    public static String addItemServiceCode() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String menuServiceCode() {
        return "get_menu";
    }

    public static String errorLogPrefix() {
        return "Error: ";
    }

    public static String errorServiceCode() {
        return "post_create_basket_tag";
    }

    /**
     * Same text as defaultPreferenceValue, "Pick Up" with a space and capital U. An exact
     * comparison with "Pickup" would not match.
     */
    public static String pickupOrderType() {
        return "Pick Up";
    }

    public static String primaryProviderName() {
        return "gps";
    }

    public static String locationPermissionName() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String labelSeparatorReplacement() {
        return " ";
    }

    /**
     * serviceTypeNameKey, storeChangeResetKey and storeSwitchResetKey all return this one key.
     */
    public static String serviceTypeNameKey() {
        return "selected_order_service_type";
    }

    public static String storeChangeResetKey() {
        return "selected_order_service_type";
    }

    public static String storeSwitchResetKey() {
        return "selected_order_service_type";
    }

    public static String diningOptionExtraKey() {
        return "deliveryMode";
    }

    public static String actionButtonLabel() {
        return "Location button";
    }

    public static String transferStoreIdKey() {
        return "vendorid";
    }

    public static String acceptedUrlPrefix() {
        return "http://";
    }

    public static String defaultUrlPrefix() {
        return "https://";
    }

    public static String directMenuOrderType() {
        return "Drive Thru";
    }

    public static String makeCustomFieldLabel() {
        return "make";
    }

    public static String defaultPreferenceValue() {
        return "Pick Up";
    }

    /**
     * Same text as getPreferencesName. orderTypeFilterKey and getDeliveryModeKey likewise share
     * "order_type".
     */
    public static String preferencesFileName() {
        return "OrderType";
    }

    public static String orderTypeFilterKey() {
        return "order_type";
    }

    public static String vendorIdKey() {
        return "vendorID";
    }

    public static String hiddenFieldValue() {
        return "hidden";
    }

    public static String driverNameLabel() {
        return "Driver name ";
    }

    public static String addressSeparator() {
        return ", ";
    }

    /**
     * A newline, so joining address parts with it puts each part on its own line, while
     * addressSeparator keeps them on one line with ", ".
     */
    public static String addressLineJoin() {
        return "\n";
    }

    public static String storeLabel() {
        return "Store ";
    }

    public static String orderNumberLabel() {
        return "Order number ";
    }

    /**
     * The labels from storeLabel to typeLabel end in a space so a value follows directly: "Tax " +
     * "$1.20" reads "Tax $1.20". taxLabelFilter is the same word without the space, so "Tax
     * ".equals("Tax") is false.
     */
    public static String taxLabel() {
        return "Tax ";
    }

    public static String totalLabel() {
        return "Total ";
    }

    public static String deliveryChargeLabel() {
        return "Delivery charge ";
    }

    public static String deliveryModeAlias() {
        return "dispatch";
    }

    public static String deliveryTipLabel() {
        return "Tip ";
    }

    public static String deliveryInstructionLabel() {
        return "Delivery instructions ";
    }

    public static String relabeledModeText() {
        return "Curbside";
    }

    public static String typeLabel() {
        return "Order type ";
    }

    /**
     * Same text as storeIdExtraKey.
     */
    public static String basketVendorIdKey() {
        return "storeId";
    }

    public static String favoriteSheetTitle() {
        return "Save Favorite";
    }

    public static String favoriteNameHint() {
        return "Favorite name";
    }

    public static String taxLabelFilter() {
        return "Tax";
    }

    public static String payableLogTag() {
        return "PaymentOptionActivity";
    }

    /**
     * Exact text with a dollar sign and two decimals. "0.00" or "$0.0" do not equal it.
     */
    public static String continueCompareText() {
        return "$0.00";
    }

    public static String deleteCouponTag() {
        return "delete_coupon_tag";
    }

    public static String basketListErrorTag() {
        return "get_basket_list_tag";
    }

    /**
     * Same as getCashSchemeName and placeOrderExtraValue. cashPaymentTypeValue is lowercase
     * "cash", which String.equals treats as different.
     */
    public static String cashSchemeName() {
        return "Cash";
    }

    public static String couponOptionType() {
        return "coupon";
    }

    /**
     * Same key as placeOrderExtraKey.
     */
    public static String continueExtraKey() {
        return "ScreenType";
    }

    public static String storeKey() {
        return "Store";
    }

    public static String payableTotalKey() {
        return "payableTotal";
    }

    public static String giftDetailsKey() {
        return "GiftCardDetails";
    }

    public static String cashPaymentTypeValue() {
        return "cash";
    }

    public static String singlePaymentArrayKey() {
        return "SinglePaymentDetails";
    }

    public static String placeOrderExtraValue() {
        return "Cash";
    }

    public static String placeOrderExtraKey() {
        return "ScreenType";
    }

    public static String placeOrderLogTag() {
        return "PaymentOptionActivity";
    }

    /**
     * As a date pattern, yyyyMMdd writes the date as eight digits without separators and HH is the
     * 0 to 23 hour. A 2:07 pm time therefore ends in "14:07".
     */
    public static String getDisplayTimeFormat() {
        return "yyyyMMdd HH:mm";
    }

    public static String getEmailKey() {
        return "emailaddress";
    }

    /**
     * Same text as creditCardType. giftCardType is the matching "giftcard" value.
     */
    public static String getCardPaymentType() {
        return "creditcard";
    }

    public static String getSaveOnFileKey() {
        return "saveonfile";
    }

    public static String submitOrderExtraKey() {
        return "SubmitOrderArg";
    }

    public static String basketIdExtraKey() {
        return "BasketID";
    }

    public static String orderPlacedTag() {
        return "submit_basket_multiple_tag";
    }

    public static String orderIdTag() {
        return "create_open_dining_order";
    }

    public static String addressDeleteLogTag() {
        return "AddressDelete";
    }

    public static String addressDeleteLogMessage() {
        return "Address deleted";
    }

    public static String dispatchAddressLogTag() {
        return "DispatchAddress";
    }

    public static String trackedDeliveryMode() {
        return "delivery";
    }

    public static String basketErrorMessageKey() {
        return "message";
    }

    public static String getBasketExtraKey() {
        return "basket";
    }

    /**
     * Same text as getMakeApplyTag.
     */
    public static String getApplyTag() {
        return "ApplyRewards";
    }

    public static String getMakeApplyTag() {
        return "ApplyRewards";
    }

    /**
     * getDismissResponseName, getDismissRequestName and getDismissErrorName all return this one
     * tag.
     */
    public static String getDismissResponseName() {
        return "post_suggest_list_tag";
    }

    public static String getDismissLogPrefix() {
        return "Delete rewards: ";
    }

    public static String getApplyLogPrefix() {
        return "Apply rewards: ";
    }

    public static String getDismissRequestName() {
        return "post_suggest_list_tag";
    }

    public static String getProgressErrorName() {
        return "put_apply_rewards_tag";
    }

    public static String getApplyErrorName() {
        return "delete_selected_rewards_tag";
    }

    public static String getDismissErrorName() {
        return "post_suggest_list_tag";
    }

    public static String fromScreenExtraKey() {
        return "fromScreen";
    }

    public static String creditCardType() {
        return "creditcard";
    }

    public static String idSeparator() {
        return ",";
    }

    public static String maxSelectionDialogTitle() {
        return "Maximum Selection";
    }

    /**
     * Same text as getModifiersKey. getAddItemKey and addItemServiceCode likewise share one value.
     */
    public static String createBasketTag() {
        return "add_product_to_basket_tag";
    }

    /**
     * The escaped dollar matches a literal "$", which unescaped is a regex end anchor.
     */
    public static String firstPattern() {
        return "\\$";
    }

    /**
     * The escaped dot matches only a literal ".", where a bare dot would match any character.
     * Replacing matches with secondReplacement turns "4.50" into "4 point 50".
     */
    public static String secondPattern() {
        return "\\.";
    }

    public static String secondReplacement() {
        return " point ";
    }

    public static String menuNameKey() {
        return "MenuName";
    }

    public static String frontEndDescriptionKey() {
        return "front_end_description";
    }

    public static String excludedGroupMarker() {
        return "Sauce";
    }

    public static String noOptionGroupMessage() {
        return "No option group found";
    }

    public static String modifierManagerPrefKey() {
        return "isFromSingleCustomizationScreen";
    }

    public static String requestedTimeKey() {
        return "fulfillmentDateTime";
    }

    public static String numericIdKey() {
        return "orderGuideId";
    }

    public static String serviceChannelIdKey() {
        return "serviceChannelId";
    }

    public static String mayWeSuggestStorePrefKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String widthKey() {
        return "ScreenWidth";
    }

    public static String selectedMenuIdKey() {
        return "selected_id";
    }

    public static String adaSeparator() {
        return " ";
    }

    /**
     * The four-letter text "null", not a Java null reference. An equals check against it matches
     * that text only, never a missing value. nullSelectsValue and missingMaxSelects return the
     * same text.
     */
    public static String ignoredSelectsValue() {
        return "null";
    }

    public static String minSelectPrefix() {
        return "Please select minimum ";
    }

    public static String limitAlertButtonLabel() {
        return "Ok";
    }

    public static String cancelAdaLabel() {
        return "Double Tap to Cancel and return to order";
    }

    public static String getTrueValue() {
        return "true";
    }

    /**
     * Returns a comma and a space, unlike ConstantTable.getSeparator, which returns a single
     * space. selectedOptionSeparator returns the same text as this accessor.
     */
    public static String getSeparator() {
        return ", ";
    }

    public static String addItemInstructions() {
        return "AddItem";
    }

    public static String stripPattern() {
        return "\\s";
    }

    public static String checkedValue() {
        return "true";
    }

    /**
     * Returned as text, so a tag compared with these must be the string "18", not the int 18. The
     * four button-tag accessors return "17" through "20".
     */
    public static String buttonTagType1Reset() {
        return "18";
    }

    public static String buttonTagType1Uncheck() {
        return "17";
    }

    public static String buttonTagType3Reset() {
        return "20";
    }

    public static String countInstructions() {
        return "Count";
    }

    public static String buttonTagType2Uncheck() {
        return "19";
    }

    public static String type4PrimaryGroupDescription() {
        return "ChooseSauce";
    }

    public static String getTotalKey() {
        return "total";
    }

    public static String getFieldValueKey() {
        return "value";
    }

    public static String getColorValueTag() {
        return "color";
    }

    public static String getPreferencesName() {
        return "OrderType";
    }

    public static String getDeliveryModeKey() {
        return "order_type";
    }

    public static String subModifierType() {
        return "submodifier";
    }

    /**
     * Same as optionCostPrefix: "+$" + "1.50" gives "+$1.50".
     */
    public static String costPrefix() {
        return "+$";
    }

    public static String costLabelPrefix() {
        return " ";
    }

    public static String costLabelSuffix() {
        return " ";
    }

    /**
     * The leading space separates the number: "250" + " Cal" gives "250 Cal".
     */
    public static String calorieSuffix() {
        return " Cal";
    }

    public static String checkedState() {
        return "true";
    }

    public static String feeAmountPrefix() {
        return " ";
    }

    public static String giftCardType() {
        return "giftcard";
    }

    public static String directionsActionName() {
        return "Directions";
    }

    /**
     * flowPrefKey, flowResetPrefKey and backPressedKey all return "flow".
     */
    public static String flowPrefKey() {
        return "flow";
    }

    public static String whitespacePattern() {
        return "\\s";
    }

    public static String leftHalfName() {
        return "LeftHalf";
    }

    public static String optionNameLogTag() {
        return "name";
    }

    /**
     * Has a space, unlike rightHalfGroupName and getRightSideName, which return "RightHalf". Only
     * stripping whitespace makes it equal to them.
     */
    public static String rightHalfLabel() {
        return "Right Half";
    }

    /**
     * The trailing comma and space let a description follow, as in "Required, Choose up to 2".
     * optionalAdaPrefix has the same shape.
     */
    public static String requiredAdaPrefix() {
        return "Required, ";
    }

    public static String optionalLabel() {
        return "Optional";
    }

    public static String optionalAdaPrefix() {
        return "Optional, ";
    }

    public static String optionCostPrefix() {
        return "+$";
    }

    public static String noSauceOptionName() {
        return "No Sauce";
    }

    public static String rightHalfGroupName() {
        return "RightHalf";
    }

    public static String selectedOptionSeparator() {
        return ", ";
    }

    public static String nullSelectsValue() {
        return "null";
    }

    public static String minChoicePrefix() {
        return "Choose up to ";
    }

    public static String customizeLeftHalfName() {
        return "CustomizeLeftHalf";
    }

    public static String customizeRightHalfName() {
        return "CustomizeRightHalf";
    }

    /**
     * sharedPrefsName, prefName and preferencesFileName are three distinct names. As
     * SharedPreferences file names, each opens a separate store, so a key written through one is
     * not read through another.
     */
    public static String sharedPrefsName() {
        return "MySharedPref";
    }

    public static String flowResetPrefKey() {
        return "flow";
    }

    public static String previousMenuKey() {
        return "premenu";
    }

    public static String missingMaxSelects() {
        return "null";
    }

    public static String selectedValue() {
        return "true";
    }

    public static String autoOpenOptionName() {
        return "Customize";
    }

    public static String getColorCodeTag() {
        return "colorCode";
    }

    public static String getMenusKey() {
        return "menus";
    }

    public static String getOpenDiningCategoriesKey() {
        return "categories";
    }

    public static String getImagePathKey() {
        return "imagepath";
    }

    public static String getIsDefaultKey() {
        return "isdefault";
    }

    public static String orderGuidesKey() {
        return "orderGuides";
    }

    public static String distributionTypeIdKey() {
        return "distributionTypeId";
    }

    public static String cvvFieldAdaRole() {
        return "CVV";
    }

    public static String zipFieldAdaSuffix() {
        return " Zip code";
    }

    public static String expiryReplaceTarget() {
        return "/";
    }

    public static String thirdEnabledScanExtra() {
        return "io.card.payment.requireCVV";
    }

    public static String secondDisabledScanExtra() {
        return "io.card.payment.requirePostalCode";
    }

    public static String expiredCardMessage() {
        return "Card has expired";
    }

    public static String hourKey() {
        return "hour";
    }

    public static String systemPackageName() {
        return "android";
    }

    public static String minuteLogPrefix() {
        return "minute: ";
    }

    public static String monthKey() {
        return "month";
    }

    public static String dayTypeKey() {
        return "daytype";
    }

    public static String minuteIdResourceType() {
        return "id";
    }

    /**
     * String.split(",") on "a,b,,c" gives four parts with an empty third, and trailing empty parts
     * are dropped.
     */
    public static String getSplitDelimiter() {
        return ",";
    }

    public static String getCashSchemeName() {
        return "Cash";
    }

    /**
     * An alternative to getCashSchemeName's "Cash". A check that accepts either needs to compare
     * against both values.
     */
    public static String getCashSchemeAltName() {
        return "Pay In Store";
    }

    public static String errorLogTag() {
        return "ShowSelectedItemsDialog";
    }

    public static String restaurantArrayKey() {
        return "restaurants";
    }

    public static String secondWeekDayLabel() {
        return "Mon";
    }

    public static String sixthWeekDayLabel() {
        return "Fri";
    }

    public static String currentDateLogTag() {
        return "currentDate";
    }

    public static String prefName() {
        return "PREFERENCE";
    }

    public static String externalReferenceKey() {
        return "externalreference";
    }

    public static String validMinutesKey() {
        return "validminutes";
    }

    public static String storeForOrderAction() {
        return "get_order_details_tag";
    }

    public static String recentOrdersPrefKey() {
        return "saveRecentOrders";
    }

    public static String orderAgainAction() {
        return "post_create_from_order_tag";
    }

    public static String orderRefParamKey() {
        return "orderref";
    }

    public static String apiServiceTag() {
        return "RecentOrderViewModel";
    }

    public static String forgotPasswordAuthentication() {
        return "anonymous";
    }

    public static String existingCardClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    public static String existingCardMerchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String missingIdentityError() {
        return "No identity found";
    }

    public static String refreshClientId() {
        return "YOUR_CLIENT_ID";
    }

    /**
     * As a regular expression "." matches any character, so "1.2".split(".") returns an empty
     * array, while splitting on "\\." gives "1" and "2".
     */
    public static String versionSeparator() {
        return ".";
    }

    public static String signUpClientSecretKey() {
        return "client_secret";
    }

    public static String accountFieldsKey() {
        return "setAccountFields";
    }

    public static String nestedClientSecretKey() {
        return "client_secret";
    }

    public static String getListSeparator() {
        return ",";
    }

    public static String getRemovedMessagePrefix() {
        return "Removed: ";
    }

    public static String getTag() {
        return "LRUBitmapCache";
    }

    public static String getMissMessagePrefix() {
        return "Cache miss: ";
    }

    /**
     * Same text as ssoTokenTable, so both name one table.
     */
    public static String identitiesTable() {
        return "identity";
    }

    public static String identityIdColumn() {
        return "_id";
    }

    public static String cardNumColumn() {
        return "card_num";
    }

    public static String isRegisteredColumn() {
        return "is_registered";
    }

    public static String refreshTokenColumn() {
        return "refresh_token";
    }

    public static String expirationTimeColumn() {
        return "expiration_time";
    }

    /**
     * A SQL WHERE clause with a single ? that must be bound to exactly one selection argument. Its
     * column must stay equal to cardNumColumn and defaultCardNumColumn. thirdPartyTokenSelection
     * and thirdPartyFingerSelection return the same text.
     */
    public static String tokenLookupSelection() {
        return "card_num = ?";
    }

    public static String usernameColumn() {
        return "username";
    }

    public static String defaultCardNumColumn() {
        return "card_num";
    }

    public static String messageCodeColumn() {
        return "messagecode";
    }

    public static String messagesTable() {
        return "messages";
    }

    public static String fingerprintTokenColumn() {
        return "messages_pcn";
    }

    public static String shortCardNumberColumn() {
        return "short_card_number";
    }

    public static String thirdPartyTokenSelection() {
        return "card_num = ?";
    }

    public static String ssoTokenTable() {
        return "identity";
    }

    public static String thirdPartyFingerSelection() {
        return "card_num = ?";
    }

    /**
     * The column inside must stay equal to fingerprintTokenColumn, "messages_pcn", for the clause
     * to refer to that column.
     */
    public static String ssoFingerSelection() {
        return "messages_pcn = ?";
    }

    public static String storeNameKey() {
        return "name";
    }

    public static String storeAddressKey() {
        return "address";
    }

    public static String categoryIdLogTag() {
        return "categoryId";
    }

    public static String itemNameLogTag() {
        return "itemName";
    }

    public static String orderableItemsLogTag() {
        return "orderableItems";
    }

    public static String missingPerkCodeMessage() {
        return "Perk code missing";
    }

    public static String questionRequiredKey() {
        return "required";
    }

    public static String questionTypeKey() {
        return "questionType";
    }

    public static String notApplicableAllowedKey() {
        return "notApplicableAllowed";
    }

    public static String resetFieldsKey() {
        return "fields";
    }

    public static String rewardItemTypeKey() {
        return "itemType";
    }

    public static String customerPriceEnabledKey() {
        return "customerPriceEnabled";
    }

    public static String initialPriceKey() {
        return "initialPrice";
    }

    public static String rewardStylesKey() {
        return "styles";
    }

    public static String cardLastFourKey() {
        return "lastFour";
    }

    public static String payByMobileDefaultKey() {
        return "payByMobileDefault";
    }

    public static String savedCardCodeWriteKey() {
        return "savedCardCode";
    }

    public static String nickNameWriteKey() {
        return "nickName";
    }

    public static String storedValuePaymentMethodTypeKey() {
        return "paymentMethodType";
    }

    /**
     * As a date pattern, Z writes the zone offset as a sign and four digits, such as -0500, after
     * the seconds and a space.
     */
    public static String dateFormatPattern() {
        return "yyyy-MM-dd HH:mm:ss Z";
    }

    public static String clientIdKey() {
        return "client_id";
    }

    public static String merchantIdKey() {
        return "merchantId";
    }

    public static String checkinDateKey() {
        return "checkinDateTime";
    }

    public static String checkinResultKey() {
        return "result";
    }

    /**
     * Same text as registerSuccessResult. resultKey, checkinResultKey and savedCardResultKey share
     * the key "result".
     */
    public static String checkinSuccessValue() {
        return "success";
    }

    public static String errorCodeKey() {
        return "errorCode";
    }

    public static String errorMessageKey() {
        return "errorMessage";
    }

    public static String alreadyCheckedInCode() {
        return "already_checked_in";
    }

    public static String defaultStoreCode() {
        return "LAST_ME";
    }

    public static String savedCardObjectKey() {
        return "savedCard";
    }

    public static String savedCardResultKey() {
        return "result";
    }

    /**
     * signUpClientSecretKey, nestedClientSecretKey, rechargeClientSecretKey and
     * fingerClientSecretKey return this same key.
     */
    public static String rechargeClientSecretKey() {
        return "client_secret";
    }

    public static String rechargeAccessTokenKey() {
        return "access_token";
    }

    public static String rechargeCardNumberKey() {
        return "printedCardNumber";
    }

    public static String rechargeInputErrorValue() {
        return "invalidInputs";
    }

    public static String resultKey() {
        return "result";
    }

    /**
     * Same key as rechargeAccessTokenKey.
     */
    public static String accessTokenKey() {
        return "access_token";
    }

    public static String integrationKey() {
        return "integrationIdentifier";
    }

    public static String uniqueFieldsKey() {
        return "enforceUniqueFields";
    }

    public static String registerSuccessResult() {
        return "success";
    }

    public static String conflictingFieldsKey() {
        return "conflictingFields";
    }

    public static String editClientIdKey() {
        return "client_id";
    }

    /**
     * Returns "identifier", which differs from integrationKey's "integrationIdentifier". A value
     * stored under one key is not found under the other.
     */
    public static String editIntegrationIdKey() {
        return "identifier";
    }

    public static String editUniqueFieldsKey() {
        return "enforceUniqueFields";
    }

    public static String submitStaticKey() {
        return "authentication";
    }

    public static String submitErrorMessage() {
        return "Unable to submit the order.";
    }

    public static String submitDenialCode() {
        return "invalid_merchant";
    }

    /**
     * Same text as clientIdKey, editClientIdKey and ssoTokenClientIdKey.
     */
    public static String oloCompositeKey() {
        return "client_id";
    }

    public static String oloErrorKey() {
        return "error";
    }

    /**
     * The same text as refreshTokenColumn, though one serves as a grant value and the other as a
     * column name.
     */
    public static String fingerRefreshGrantType() {
        return "refresh_token";
    }

    public static String fingerAuthenticationKey() {
        return "authentication";
    }

    public static String fingerGrantTypeKey() {
        return "grant_type";
    }

    public static String fingerClientSecretKey() {
        return "client_secret";
    }

    /**
     * submitStaticKey, fingerAuthenticationKey, ssoSignInAuthenticationKey and
     * ssoTokenAuthenticationKey all return "authentication".
     */
    public static String ssoSignInAuthenticationKey() {
        return "authentication";
    }

    public static String ssoSignInTemplateCodeKey() {
        return "cardTemplateCode";
    }

    public static String ssoSignInFieldsKey() {
        return "fields";
    }

    public static String ssoTokenSavedLogMessage() {
        return "SSO refresh token saved";
    }

    public static String ssoTokenAuthenticationKey() {
        return "authentication";
    }

    public static String ssoTokenGrantTypeKey() {
        return "grant_type";
    }

    public static String ssoTokenClientIdKey() {
        return "client_id";
    }

    public static String signInScopeKey() {
        return "scope";
    }

    public static String signInFieldsKey() {
        return "fields";
    }

    /**
     * Same text as oloErrorKey.
     */
    public static String signInErrorKey() {
        return "error";
    }

    public static String tryMethodsKey() {
        return "tryMethods";
    }

    public static String invalidRequestError() {
        return "invalid_request";
    }

    /**
     * Keys here are matched exactly and case-sensitively, so "errorsbyfield" would not match this
     * camel-case key.
     */
    public static String errorsByFieldKey() {
        return "errorsByField";
    }
}
