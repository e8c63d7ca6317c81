/*
 * Returns fixed strings from static methods: preference and JSON keys, log tags, labels,
 * separators, date and number patterns, and Android permission, action and service names. No state
 * is kept and no method takes an argument, so each call yields the same value. Many values repeat
 * under different names, such as true from four methods and code from four; each method is
 * separate, so editing one value leaves its twins unchanged.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String addressOrderTypeValue() {
        return "delivery";
    }

    public static String addressPrefKey() {
        return "address";
    }

    public static String asapItemName() {
        return "ASAP";
    }

    public static String asapOptionName() {
        return "ASAP";
    }

    public static String backAction() {
        return "back";
    }

    public static String specialInstructionPrefKey() {
        return "SpecialInstruction";
    }

    public static String barcodeFeature() {
        return "barcode";
    }

    public static String cardTypeWriteKey() {
        return "cardType";
    }

    public static String chatReferralPrefKey() {
        return "pressed";
    }

    /**
     * Compared with String.equals this matches only lower-case true; a stored True or TRUE does
     * not match, while Boolean.parseBoolean would accept either.
     */
    public static String checkedFlag() {
        return "true";
    }

    /**
     * Joins with a comma and a space; splitting such text on the plain comma from fieldSeparator
     * keeps the space, so "a, b" splits into "a" and " b" unless each part is trimmed.
     */
    public static String choiceSeparator() {
        return ", ";
    }

    public static String continueButtonText() {
        return "Continue";
    }

    public static String costLabelLogPrefix() {
        return "costoverridelabel: ";
    }

    public static String dayTypeKey() {
        return "daytype";
    }

    public static String deliveryListLogTag() {
        return "DeliveryListFragment";
    }

    public static String descriptionMetadataKey() {
        return "description";
    }

    /**
     * Two commas with no regex metacharacters; given to String.split it breaks only where two
     * commas are adjacent, so "x,,y,z" yields "x" and "y,z".
     */
    public static String doubleCommaRegex() {
        return ",,";
    }

    /**
     * A SQL selection clause in the form a content-provider query takes; data1 is the generic data
     * column of the contacts provider, and with no ? placeholders the clause needs no selection
     * arguments.
     */
    public static String emailSelection() {
        return "data1 NOT LIKE ''";
    }

    public static String quantityPrefKey() {
        return "quantity";
    }

    public static String errorTag() {
        return "post_orders_display_tag";
    }

    public static String expirationYearKey() {
        return "expirationYear";
    }

    /**
     * SimpleDateFormat pattern: four-digit year, two-digit month and two-digit day with no
     * separators, always eight characters; uppercase MM is the month, while lowercase mm would be
     * minutes.
     */
    public static String featureDaysDatePattern() {
        return "yyyyMMdd";
    }

    public static String fieldSeparator() {
        return ",";
    }

    public static String geoRegionsKey() {
        return "geoRegions";
    }

    public static String getAlertMessagePrefix() {
        return "Please select ";
    }

    public static String getCaloriesSuffix() {
        return " Cal";
    }

    public static String getCheckedOverrideValue() {
        return "true";
    }

    public static String getCostOverrideSuffix() {
        return "";
    }

    public static String getDateFormatPattern() {
        return "yyyy-MM-dd";
    }

    public static String getDeviceId() {
        return "android";
    }

    public static String getDeviceIdKey() {
        return "deviceid";
    }

    public static String getDoubleCommaDelimiter() {
        return ",,";
    }

    public static String getEnabledButtonText() {
        return "Add to Order";
    }

    public static String getJoinDelimiter() {
        return ",";
    }

    public static String getLogTag() {
        return "HomeModifierActivity";
    }

    /**
     * Returns basketCost, not the mainMenu returned by menuNamePreferenceKey; a preference is read
     * back only under the exact string it was written with.
     */
    public static String getMenuNamePrefKey() {
        return "basketCost";
    }

    public static String getMonthPeriodKey() {
        return "month";
    }

    public static String getOrderDetailListKey() {
        return "post_orders_list_tag";
    }

    /**
     * hh is the hour from 01 to 12 and a adds the AM or PM marker, whose text follows the
     * formatter's locale; parsing a server string requires the same field order, slash separators
     * and marker.
     */
    public static String getServerTimeFormat() {
        return "MM/dd/yyyy hh:mm a";
    }

    public static String getStoreIdExtraKey() {
        return "storeId";
    }

    public static String getTitleExtraKey() {
        return "title";
    }

    public static String getToStringPrefix() {
        return "BasketProductManager{";
    }

    /**
     * The four-letter text null, not a null reference; String.valueOf on a null object and string
     * concatenation with null both produce this same text.
     */
    public static String getUnsetValue() {
        return "null";
    }

    public static String getWebViewUrlMissingMessage() {
        return "No URL passed to WebViewActivity";
    }

    public static String hoursLabelSuffix() {
        return " ";
    }

    public static String hoursOfOperationWriteKey() {
        return "hoursOfOperation";
    }

    public static String itemSeparator() {
        return ", ";
    }

    public static String specialInstructionsGroupName() {
        return "SpecialInstructions";
    }

    public static String leadingNotApplicableType() {
        return "NOT_APPLICABLE_FIRST";
    }

    public static String logMessagePrefix() {
        return "Date: ";
    }

    public static String logTag() {
        return "BasketAdapter";
    }

    public static String menuNamePreferenceKey() {
        return "mainMenu";
    }

    public static String menuParseKey() {
        return "OlO";
    }

    public static String mondayName() {
        return "Mon";
    }

    public static String needItemLogDetailKey() {
        return "name";
    }

    public static String needItemLogSeparator() {
        return " ";
    }

    public static String noLimitMarker() {
        return "null";
    }

    public static String notApplicableChoiceValue() {
        return "N/A";
    }

    public static String onCardRewardWalletCodeKey() {
        return "onCardRewardWalletCode";
    }

    public static String optionKey() {
        return "catering_item";
    }

    public static String orderTypeMatch() {
        return "Pickup";
    }

    public static String passwordHintQuestionWriteKey() {
        return "passwordHintQuestion";
    }

    public static String passwordHintSheetName() {
        return "Password Hint Question";
    }

    public static String payByMobileActiveKey() {
        return "isPayByMobileActive";
    }

    public static String perkCodeKey() {
        return "code";
    }

    public static String permissionName() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Equal to Intent.ACTION_PICK, as is pickEmailAction; the two return the same string, so the
     * action alone does not tell a contact pick from an email pick.
     */
    public static String pickContactAction() {
        return "android.intent.action.PICK";
    }

    public static String pickEmailAction() {
        return "android.intent.action.PICK";
    }

    /**
     * DecimalFormat pattern that always prints two decimals and at least one integer digit: 5
     * gives 5.00 and 0.5 gives 0.50; no grouping separator is added.
     */
    public static String priceFormatPattern() {
        return "0.00";
    }

    public static String pricePrefix() {
        return "$";
    }

    public static String priceRangeHighKey() {
        return "priceRangeHigh";
    }

    public static String questionChoicesKey() {
        return "choices";
    }

    public static String questionCodeKey() {
        return "code";
    }

    public static String questionTitleKey() {
        return "title";
    }

    public static String recipientKey() {
        return "recipient";
    }

    public static String referralPrefKey() {
        return "emails";
    }

    public static String referralTypeContacts() {
        return "contacts";
    }

    public static String resetEmailKey() {
        return "email";
    }

    public static String rewardImageKey() {
        return "thumbnailImage";
    }

    public static String secondPermissionName() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String selectedState() {
        return "true";
    }

    public static String separator() {
        return " ";
    }

    /**
     * Equal to Context.LAYOUT_INFLATER_SERVICE, the name getSystemService takes to return a
     * LayoutInflater.
     */
    public static String serviceName() {
        return "layout_inflater";
    }

    public static String storeCodeKey() {
        return "code";
    }

    public static String storeCodeWriteKey() {
        return "code";
    }

    public static String storeExtraKey() {
        return "Store";
    }

    public static String storeMetadataKey() {
        return "metadata";
    }

    public static String suggestedItemsPrefKey() {
        return "menu_response";
    }

    /**
     * Three-letter English weekday abbreviation, as mondayName returns; SimpleDateFormat's EEE
     * gives this form in an English locale, while other locales give text that will not equal it.
     */
    public static String thirdWeekDay() {
        return "Tue";
    }

    public static String thirdWeekDayName() {
        return "Tue";
    }

    public static String toastErrorMessageExtra() {
        return "toastErrorMessage";
    }

    public static String tokenKey() {
        return "saveODAccessToken";
    }

    public static String validationErrorPrefix() {
        return "Exception";
    }

    public static String checkedOptionValue() {
        return "true";
    }
}
