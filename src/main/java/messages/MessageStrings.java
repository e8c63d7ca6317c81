/*
 * Supplies fixed strings for basket, order-time, payment and modifier-selection code: map and JSON
 * keys, option names, log prefixes, labels and a date pattern. Every method returns one literal
 * and holds no state, so call order does not matter. Several accessors return equal text, such as
 * the three "true" values, the paired weekday names and the two "None" and "SCHEDULE" names, so
 * code comparing against one also matches the other.
 */
package messages;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MessageStrings {
    /**
     * Private so the class is only used through its static accessors.
     */
    private MessageStrings() {
    }

    public static String addProductErrorTag() {
        return "add_product_to_basket_tag";
    }

    public static String asapOrderTimeName() {
        return "ASAP";
    }

    /**
     * Lowercase, so a case-sensitive equals against asapOrderTimeName is false.
     */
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

    public static String caloriesPrefix() {
        return "";
    }

    public static String choiceCustomFieldsJsonKey() {
        return "choicecustomfields";
    }

    public static String creditCardOptionType() {
        return "creditcard";
    }

    /**
     * Returned as text, not a number; a caller that needs an int must parse it, so
     * Integer.parseInt on it gives 1.
     */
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
        return "Wed";
    }

    public static String fourthWeekDayName() {
        return "Wed";
    }

    public static String initialCheckedValue() {
        return "true";
    }

    public static String makeSelectionText() {
        return "Make a selection";
    }

    public static String customizeLeftHalfName() {
        return "CustomizeLeftHalf";
    }

    public static String giftCardOptionType() {
        return "giftcard";
    }

    public static String groupPositionKey() {
        return "groupPosition";
    }

    /**
     * The four-letter word null, not a null reference, so hiddenTitleValue().equals(s) is false
     * when s is a null reference and true only for the literal text.
     */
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

    public static String secondNoneOptionName() {
        return "None";
    }

    public static String maxSelectionLogPrefix() {
        return "max selection: ";
    }

    public static String minSelectionLogPrefix() {
        return "min selection: ";
    }

    public static String checkedValue() {
        return "true";
    }

    public static String quantityLabelPrefix() {
        return "Qty: ";
    }

    public static String flowPrefsName() {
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

    /**
     * Returns exactly the same text as deleteCouponLogPrefix.
     */
    public static String paymentOptionLogPrefix() {
        return " Posting success rsponse: ";
    }

    public static String paymentTypeKey() {
        return "billingmethod";
    }

    public static String placeOrderIdKey() {
        return "billingschemeid";
    }

    public static String halfOptionMarker() {
        return "Half";
    }

    /**
     * A hyphen with a space on each side, so joining 5 and 10 with it gives "5 - 10".
     */
    public static String rangeSeparator() {
        return " - ";
    }

    public static String costOverrideSpacer() {
        return " ";
    }

    public static String secondCashSchemeName() {
        return "Pay In Store";
    }

    public static String secondWeekDay() {
        return "Mon";
    }

    public static String secondWeekDayName() {
        return "Mon";
    }

    public static String selectedOptionIdsLogPrefix() {
        return "selected option ids: ";
    }

    public static String seventhWeekDay() {
        return "Sat";
    }

    public static String seventhWeekDayName() {
        return "Sat";
    }

    public static String singlePlaceOrderArrayKey() {
        return "SinglePaymentDetails";
    }

    public static String wholeLabel() {
        return "Whole";
    }

    /**
     * A SimpleDateFormat-style pattern with no separators: four-digit year, two-digit month and
     * two-digit day, eight characters in all, so strings in this form sort in date order.
     */
    public static String todayDatePattern() {
        return "yyyyMMdd";
    }

    public static String adapterLogTag() {
        return "SubModifierMenuExpandableListAdapter";
    }

    /**
     * Ends with a space, so text appended to it needs no separate spacer.
     */
    public static String validTimingMessage() {
        return "the CHECK is VALID ";
    }

    public static String customizeLabel() {
        return "Customize";
    }

    public static String selectedCheckedValue() {
        return "true";
    }

    public static String noneOptionName() {
        return "None";
    }
}
