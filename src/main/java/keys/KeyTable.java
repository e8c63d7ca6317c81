/*
 * Exposes fixed request keys, result codes, log tags and user-facing messages as static accessors,
 * each returning one string literal with no shared state, so calls need no order. Repeated calls
 * return the same String instance, because Java interns every string literal. Some values equal
 * ones in other classes of the package, such as "errorMessage" and "result" in ResponseKeys, yet
 * each is a separate literal, so editing one leaves the others unchanged.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyTable {
    /**
     * Private constructor keeps the class from being instantiated outside itself; every member is
     * static.
     */
    private KeyTable() {
    }

    public static String cityKey() {
        return "address";
    }

    public static String deleteFavoriteAction() {
        return "delete_favorite";
    }

    public static String fromKey() {
        return "from";
    }

    public static String getFirstPageNavigationKey() {
        return "1";
    }

    /**
     * Single space, so joining "Sorry" with it and "retry" gives "Sorry retry".
     */
    public static String getMessageSeparator() {
        return " ";
    }

    public static String getSpinnerFieldKey() {
        return "stateProvince";
    }

    public static String oloFailureResult() {
        return "failure";
    }

    public static String oloFirstParamKey() {
        return "authentication";
    }

    public static String oloFirstParamValue() {
        return "anonymous";
    }

    public static String onlineOrderKey() {
        return "isOnlineOrder";
    }

    public static String pickupPrefName() {
        return "isPickup";
    }

    public static String rechargeErrorMessageKey() {
        return "errorMessage";
    }

    public static String rechargeResultKey() {
        return "result";
    }

    public static String stateKey() {
        return "region";
    }

    public static String storeInfoFromValue() {
        return "StoreInfo";
    }

    public static String submitDenialMessage() {
        return "We're sorry, we your check in not ready to be viewed. Please ask your server to enter your check-in code to Pay by Mobile.";
    }

    public static String submitFailureMessage() {
        return "We're sorry, this item is not able to be ordered yet. Please ask your server for this item.";
    }

    public static String submitRefusalCode() {
        return "no_orderable_items_for_request";
    }

    public static String submitRejectionCode() {
        return "not_available_for_merchant";
    }

    public static String submitResponseLogTag() {
        return "submitItems";
    }

    public static String xKey() {
        return "x";
    }

    public static String zipKey() {
        return "zipcode";
    }
}
