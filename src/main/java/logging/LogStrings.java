/*
 * Returns fixed log tags, preference and JSON keys, header labels, separators and status values,
 * each as one literal from a static method with no shared state.
 */
package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogStrings {
    private LogStrings() {
    }

    public static String responsePrefValue() {
        return "Forgot Password";
    }

    public static String logTag() {
        return "ForgotPasswordActivityDesign1";
    }

    public static String errorMessageKey() {
        return "errorMessage";
    }

    /**
     * Spaces on both sides of the colon; joining name and value with it gives name : value.
     */
    public static String entrySeparator() {
        return " : ";
    }

    public static String uncheckedState() {
        return "false";
    }

    public static String defaultHeader() {
        return "Optional";
    }

    /**
     * Leading space and parentheses: appended to Email it yields Email (Required).
     */
    public static String mandatorySuffix() {
        return " (Required)";
    }

    public static String separator() {
        return " ";
    }

    public static String heightKey() {
        return "ScreenHeight";
    }

    public static String startupPrefKey() {
        return "okpopup";
    }

    public static String orderTypeKey() {
        return "order_type_selected";
    }

    /**
     * Zero as text; a numeric comparison needs a parse first.
     */
    public static String invalidOrderGuideId() {
        return "0";
    }

    public static String stateSeparator() {
        return " ";
    }

    /**
     * Comma plus space; joining A and B with it gives A, B.
     */
    public static String addressSeparator() {
        return ", ";
    }

    public static String loggedErrorTag() {
        return "get_disclaimers";
    }

    /**
     * Ends in a colon and space, so appended error text starts as a separate word.
     */
    public static String errorMessagePrefix() {
        return "Error: ";
    }

    public static String backPressedLogTag() {
        return "MenuActivity";
    }

    public static String stateKey() {
        return "state";
    }

    public static String responseLogTag() {
        return "Jalvivio";
    }

    /**
     * Spaces on both sides, so the text before and after stays apart.
     */
    public static String responseLogSeparator() {
        return " tag: ";
    }

    public static String orderPrefKey() {
        return "basketCost";
    }

    public static String orderLogTag() {
        return "PlaceOrderActivity";
    }

    public static String orderIdKey() {
        return "id";
    }

    public static String basketListTag() {
        return "get_basket_list_tag";
    }

    public static String streetAddressKey() {
        return "streetaddress";
    }

    public static String cityKey() {
        return "city";
    }

    public static String instructionsKey() {
        return "specialinstructions";
    }

    public static String permissionDeniedMessage() {
        return "Permission denied";
    }

    public static String basketLogTag() {
        return "Result";
    }

    /**
     * Same text as deliveryMode() in UiStrings; each class keeps its own literal.
     */
    public static String trackedDeliveryModeAlt() {
        return "dispatch";
    }
}
