package messages;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MessageStrings {
    private MessageStrings() {
    }

    public static String addProductErrorTag() {
        return "add_product_to_basket_tag";
    }

    public static String asapOrderTimeName() {
        return "ASAP";
    }

    public static String asapTimeMode() {
        return "asap";
    }

    public static String autoContinueMetadataKey() {
        return "apps-auto-continue";
    }

    public static String balanceLogPrefix() {
        return "Balance: ";
    }

    public static String basketIdKey() {
        return "BasketID";
    }

    public static String basketListTag() {
        return "get_basket_list_tag";
    }

    public static String bslke() {
        return "";
    }

    public static String choiceCustomFieldsJsonKey() {
        return "choicecustomfields";
    }

    public static String creditCardOptionType() {
        return "creditcard";
    }

    public static String defaultMinSelects() {
        return "1";
    }

    public static String deleteCouponLogPrefix() {
        return " Posting success rsponse: ";
    }

    public static String dialogTag() {
        return "AsapOrLaterBottomSheetDialogFragment";
    }

    public static String errorMessageKey() {
        return "message";
    }

    public static String fourthWeekDay() {
        return "Thu";
    }

    public static String fourthWeekDayName() {
        return "Thursday";
    }

    public static String fqoft() {
        return "true";
    }

    public static String ftmax() {
        return "Make a selection";
    }

    public static String gbqsx() {
        return "CustomizeLeftHalf";
    }

    public static String giftCardOptionType() {
        return "giftcard";
    }

    public static String groupPositionKey() {
        return "groupPosition";
    }

    public static String hiddenTitleValue() {
        return "null";
    }

    public static String laterItemName() {
        return "SCHEDULE";
    }

    public static String laterOptionName() {
        return "SCHEDULE";
    }

    public static String logSeparator() {
        return " ";
    }

    public static String lrsao() {
        return "None";
    }

    public static String maxSelectionLogPrefix() {
        return "max selection: ";
    }

    public static String minSelectionLogPrefix() {
        return "min selection: ";
    }

    public static String mjbxb() {
        return "true";
    }

    public static String ogvgk() {
        return "Qty: ";
    }

    public static String oksce() {
        return "MyPref";
    }

    public static String optionsJsonKey() {
        return "options";
    }

    public static String payableTextLogPrefix() {
        return "Payable text: ";
    }

    public static String payableTotalLogPrefix() {
        return "Payable total: ";
    }

    public static String paymentOptionLogPrefix() {
        return " Posting success rsponse: ";
    }

    public static String paymentTypeKey() {
        return "billingmethod";
    }

    public static String placeOrderIdKey() {
        return "billingschemeid";
    }

    public static String qqjxc() {
        return "Half";
    }

    public static String rangeSeparator() {
        return " - ";
    }

    public static String rfocs() {
        return " ";
    }

    public static String secondCashSchemeName() {
        return "Pay In Store";
    }

    public static String secondWeekDay() {
        return "Mon";
    }

    public static String secondWeekDayName() {
        return "Monday";
    }

    public static String selectedOptionIdsLogPrefix() {
        return "selected option ids: ";
    }

    public static String seventhWeekDay() {
        return "Sat";
    }

    public static String seventhWeekDayName() {
        return "Saturday";
    }

    public static String singlePlaceOrderArrayKey() {
        return "SinglePaymentDetails";
    }

    public static String tgpcu() {
        return "Whole";
    }

    public static String todayDatePattern() {
        return "yyyyMMdd";
    }

    public static String ufegw() {
        return "SubModifierMenuExpandableListAdapter";
    }

    public static String validTimingMessage() {
        return "the CHECK is VALID ";
    }

    public static String wibnx() {
        return "";
    }

    public static String wkovs() {
        return "true";
    }

    public static String xbojl() {
        return "None";
    }
}
