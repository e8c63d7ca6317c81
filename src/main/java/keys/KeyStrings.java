/*
 * Returns fixed strings from static methods: request and error tags, intent extra and preference
 * keys, JSON keys, labels, separators and regular expressions; nothing is stored. Many values
 * repeat under several names, for example true from checkedState, nestedMatchCheckedValue and
 * nestedCheckedState, and storeId from storeCodeKey and storeIdKey, so changing one method leaves
 * its twins as they were.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyStrings {
    private KeyStrings() {
    }

    public static String addDispatchAddressTag() {
        return "put_add_dispatch_address_tag";
    }

    public static String addProductErrorTag() {
        return "add_product_to_basket_tag";
    }

    public static String addTipTag() {
        return "add_tip_tag";
    }

    public static String addToOrderCountKey() {
        return "productQuantity";
    }

    public static String addressKey() {
        return "deliveryAddressForLocation";
    }

    public static String addressSeparator() {
        // Comma and space, the same string as addressSuffix and cityStateSeparator; joining two
        // parts with it gives A, B.
        return ", ";
    }

    public static String addressSuffix() {
        return ", ";
    }

    public static String alternateLoginType() {
        return "Facebook";
    }

    public static String apostropheReplacement() {
        return "'";
    }

    public static String basketTotalExtra() {
        return "Price";
    }

    public static String basketTotalPrefKey() {
        return "basketCost";
    }

    public static String basketUpdateTag() {
        return "post_orders_list_tag";
    }

    public static String buildingKey() {
        return "building";
    }

    public static String chooseLeftHalfGroupName() {
        return "ChooseLeftHalfPizza";
    }

    public static String caloriesExtra() {
        return "itemcalories";
    }

    public static String checkedState() {
        return "true";
    }

    public static String childPositionExtra() {
        return "OptionsGroupChildPosition";
    }

    public static String cityStateSeparator() {
        return ", ";
    }

    public static String codeKey() {
        return "code";
    }

    public static String countedInputType() {
        return "count";
    }

    public static String defaultMinSelectsText() {
        // Digits as text; Integer.parseInt turns it into 1, and a non-numeric value here would
        // make that call throw NumberFormatException.
        return "1";
    }

    public static String optionIdStripPattern() {
        // Regular expression \s: it matches one space, tab, line break or other whitespace
        // character, and replaceAll replaces every such match, not just the first.
        return "\\s";
    }

    public static String ebtSnapExtraKey() {
        return "IsEbtSnapFlag";
    }

    public static String editProductIdExtra() {
        return "editproductID";
    }

    public static String errorKey() {
        return "error";
    }

    public static String errorMessageKey() {
        return "message";
    }

    public static String facebookStoredKey() {
        return "user_AccessToken";
    }

    public static String firstPlaceholder() {
        // MessageFormat index placeholder; MessageFormat.format with the pattern Max {0} and the
        // argument 3 gives Max 3.
        return "{0}";
    }

    public static String fromCartKey() {
        return "isFromBasketScreen";
    }

    public static String chooseOnlyOneText() {
        return "Choose only 1";
    }

    public static String selectLeftHalfGroupName() {
        return "SelectLeftHalfPizza";
    }

    public static String doubleCommaSeparator() {
        return ",,";
    }

    public static String ignoredCaloriesValue() {
        // The text null rather than a null reference, the same string String.valueOf returns for a
        // null object; ignoredMaxSelectsValue returns it too.
        return "null";
    }

    public static String ignoredMaxSelectsValue() {
        return "null";
    }

    public static String imageGroupName() {
        return "mobile-webapp-menu";
    }

    public static String itemsJsonPrefKey() {
        return "catering_item_request";
    }

    public static String labelSeparator() {
        return ", ";
    }

    public static String layoutWidthLogLabel() {
        // Begins and ends with a space, so a log line such as height: 40 width: 60 reads without
        // extra spacing.
        return " width: ";
    }

    public static String logPrefix() {
        return "currentQuantity: ";
    }

    public static String loggedInKey() {
        return "fromfb";
    }

    public static String loginDataKeyFirst() {
        return "user_Email";
    }

    public static String loginDataKeySeventh() {
        return "user_Location";
    }

    public static String loginDataKeyThird() {
        return "user_FirstName";
    }

    public static String mainExtraFirst() {
        return "IsNeedToClearAdapterObject";
    }

    public static String mainExtraSecond() {
        return "clearStoreInfoCountDown";
    }

    public static String maxPrefix() {
        return "Max ";
    }

    public static String messageKey() {
        // HostActivity reads its message intent extra under this string, so whatever sends its
        // restart intent must put the message under the same key.
        return "message";
    }

    public static String minQuantityErrorMessage() {
        return "Please select the minimum quantity.";
    }

    public static String minSelectionButtonText() {
        return "OK";
    }

    public static String nestedMatchCheckedValue() {
        return "true";
    }

    public static String negativeButtonLabel() {
        return "Cancel";
    }

    public static String nestedCheckedState() {
        return "true";
    }

    public static String oloRequestErrorTag() {
        return "requestOlOGuestTokenCallback";
    }

    public static String optionsJsonKey() {
        return "options";
    }

    public static String viewAdaInfix() {
        return " view ";
    }

    public static String pickerDialogTag() {
        return "timePicker";
    }

    public static String pidKey() {
        return "pid";
    }

    public static String postLoginKeyFirst() {
        return "loc_printed_card_number";
    }

    public static String postLoginKeySecond() {
        return "printed_card_number";
    }

    public static String priceLabelPrefix() {
        return "$";
    }

    public static String quantityJsonKey() {
        return "quantity";
    }

    public static String recipientJsonKey() {
        return "recipient";
    }

    public static String resetQuantity() {
        // Zero as text; Integer.parseInt gives 0.
        return "0";
    }

    public static String responseLogTag() {
        return "MyMessageActivityDesign1";
    }

    public static String screenWidthKey() {
        return "ScreenWidth";
    }

    public static String selectionGroupInputType() {
        return "quantity";
    }

    public static String sharedPreferencesName() {
        // Preference file name given to getSharedPreferences; another name opens a separate file,
        // where values saved under the old name are not found.
        return "MySharedPref";
    }

    public static String signUpFlagKey() {
        return "fromLogin";
    }

    public static String startupPrefValue() {
        return "Menu";
    }

    public static String statusKey() {
        // Holds result, not status; a JSON lookup uses the string returned, whatever the method is
        // called.
        return "result";
    }

    public static String storeCodeKey() {
        return "storeId";
    }

    public static String storeIdKey() {
        return "storeId";
    }

    public static String storeObjectKey() {
        return "SelectedStoreObject";
    }

    public static String storePrefKey() {
        return "Store";
    }

    public static String successValue() {
        return "success";
    }

    public static String surveyFlagValue() {
        return "survey";
    }

    public static String thirdPartyTokenErrorTag() {
        return "refreshTokenApiCallback";
    }

    public static String thirdPartyTokenTag() {
        // Equal to oloRequestErrorTag; likewise userInfoTag equals userInfoErrorTag, so a filter
        // on either tag string catches both.
        return "requestOlOGuestTokenCallback";
    }

    public static String titleKey() {
        return "surveyTitle";
    }

    public static String childViewLogMessage() {
        return "getChildView";
    }

    public static String userInfoErrorTag() {
        return "GetUserInformation";
    }

    public static String userInfoTag() {
        return "GetUserInformation";
    }

    public static String widthPrefKey() {
        return "ScreenWidth";
    }

    public static String nestedNameStripText() {
        // Regular expression \S, upper-case: it matches one character that is not whitespace, the
        // complement of optionIdStripPattern's \s.
        return "\\S";
    }

    public static String editAdaInfix() {
        // Padded with a space on each side, as viewAdaInfix is, so Crust plus this infix plus
        // Options reads Crust edit Options with no extra spaces.
        return " edit ";
    }

    public static String zipcodeKey() {
        return "zipcode";
    }
}
