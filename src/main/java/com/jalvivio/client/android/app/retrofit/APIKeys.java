/*
 * Holds constants for the REST layer: header and JSON field names, the HTTP 401 status, and
 * endpoint paths that APIService builds its request annotations from.
 */
package com.jalvivio.client.android.app.retrofit;

public class APIKeys {

    public static final String AUTHORIZATION = "Authorization";
    public static final String ANONYMOUS = "anonymous";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String INVALID_TOKEN = "invalid_token";
    public static final String ERROR = "error";
    public static final String RESULT = "result";
    public static final String ERRORS_BY_FIELD = "errorsByField";

    /**
     * HTTP 401 Unauthorized status code.
     */
    public static final int UNAUTHORIZED_REQUEST = 401;


    //####################### API KEYS###############################
    public static final String ENROLLMENT = "enrollment";

    /**
     * Paths have no leading slash, so Retrofit resolves them under the versioned base URL path
     * instead of the host root.
     */
    public static final String REQUESR_AUTHORIZATIONGRANT = "oauth/requestAuthorizationGrant.json";

    public static final String REQUEST_GUEST_TOKEN = "oauth/requestGuestToken.json";

    public static final String CREATE_AND_REGISTER = "createAndRegister.json";

    public static final String RESET_PASSWORD = "guestmanagement/generateAndSendGuestResetPasswordCode.json";

    public static final String ACCOUNT_INFORMATION = "guest/accountInformation.json";
    public static final String SALE_CONFIG = "sale/saleConfigForAccount.json";
    /**
     * Joins ENROLLMENT and CREATE_AND_REGISTER into enrollment/createAndRegister.json.
     */
    public static final String SLASH = "/";
    public static final String EXECUTE_CONFIG = "sale/executeSaleForAccount.json";
    public static final String EDITACCOUNT ="editAccount.json" ;

}
