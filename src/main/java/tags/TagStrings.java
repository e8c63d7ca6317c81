/*
 * A static holder of log tags, request tags, preference keys and marker values; a private
 * constructor blocks instances. Each accessor returns one fixed literal. Some pairs are equal
 * under different names, such as accountCheckSource and logTag, and oloRequestTag and
 * retryErrorTag, so renaming the value behind one does not rename the other.
 */
package tags;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TagStrings {
    private TagStrings() {
    }

    /**
     * Returns the same literal as logTag.
     */
    public static String accountCheckSource() {
        return "LoginActivityDesign1";
    }

    public static String accountInfoErrorTag() {
        return "GetAccountInformation";
    }

    public static String apiTag() {
        return "put_update_basket_tag";
    }

    public static String clearedAddressKey() {
        return "DeliveryAddress";
    }

    public static String clearedLoginKey() {
        return "user_ID";
    }

    public static String deleteMessageTag() {
        return "deleteMessageApiCallback";
    }

    public static String errorLogTag() {
        return "MyMessageActivityDesign1";
    }

    public static String errorMarker() {
        return "error";
    }

    public static String facebookKeyEighth() {
        return "user_Address";
    }

    public static String facebookKeyFourth() {
        return "user_Name";
    }

    public static String facebookKeyThird() {
        return "user_FirstName";
    }

    /**
     * Equals the name Android uses for its input method system service.
     */
    public static String keyboardService() {
        return "input_method";
    }

    public static String logTag() {
        return "LoginActivityDesign1";
    }

    public static String loggedServiceTag() {
        return "post_orders_list_tag";
    }

    public static String loginDataCheckKey() {
        return "user_AccessToken";
    }

    public static String loginDataKeyFifth() {
        return "user_Lastname";
    }

    public static String loginDataKeySixth() {
        return "user_Birthday";
    }

    public static String loginResponseTag() {
        return "loginApiCallback";
    }

    public static String messageKey() {
        return "surveyMessage";
    }

    public static String myMessagesTag() {
        return "getMyMessagesApiCallback";
    }

    /**
     * Returns the same literal as retryErrorTag.
     */
    public static String oloRequestTag() {
        return "postEditExternalAccountsCallback";
    }

    /**
     * Equals the standard OAuth 2.0 error code for an expired or invalid access token.
     */
    public static String refreshNeededError() {
        return "invalid_token";
    }

    public static String responseLogPrefix() {
        return "onRepoResponse: ";
    }

    public static String retryErrorTag() {
        return "postEditExternalAccountsCallback";
    }

    public static String selectedOrderTypeKey() {
        return "ODOrderType";
    }

    public static String serviceTag() {
        return "post_create_basket_tag";
    }

    public static String ssoFlagKey() {
        return "loginssoFromFinger";
    }

    /**
     * Returns the key "result"; a value equal to surveyStatusValue, "success", is what it pairs
     * with.
     */
    public static String surveyStatusKey() {
        return "result";
    }

    public static String surveyStatusValue() {
        return "success";
    }

    public static String taskTag() {
        return "get_basket_list_tag";
    }

    public static String validationLogTag() {
        return "ODOrderTypeActivity";
    }
}
