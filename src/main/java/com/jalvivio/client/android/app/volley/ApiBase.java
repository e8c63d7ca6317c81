/*
 * Holds string constants for network calls: names that tag requests or label their callbacks, and
 * endpoint paths. The geocode entry is a full URL ending in a slash, so a suffix can be appended
 * to it. The other paths are relative and start with "/". The only derived value is one tag built
 * by appending "Duplicate" to another.
 */
package com.jalvivio.client.android.app.volley;

public class ApiBase {
	public static final String getCitySearch = "https://maps.googleapis.com/maps/api/geocode/";
	public static final String getCitySearchCallback = "getCitySearchCallback";

    public static final String getStoreByStoreTag = "getStoreByStoreTag";
    /**
     * Resolves to "getStoreByStoreTagDuplicate", a second tag distinct from getStoreByStoreTag, so
     * requests under each tag can be cancelled separately.
     */
    public static final String getStoreByStoreTagDuplicate = getStoreByStoreTag + "Duplicate";
    public static final String getStoreByRefCallback = "getStoreByRefCallback";
	public static final String getLocationsForStateProvinceTag = "getLocationsForStateProvinceTag";

    public static final String refreshTokenApiCallback = "refreshTokenApiCallback";
    public static final String getNearbyLocationsCallback = "getNearbyLocationsCallback";
    public static final String getNearbyLocationsForPostalCodeCallback = "getNearbyLocationsForPostalCodeCallbach";
    public static final String loginApiCallback = "loginApiCallback";
    public static final String saveEditAccountApiCallback = "saveEditAccountApiCallback";
    public static final String postRegisterOrPostCreateAndRegister = "postRegisterOrPostCreateAndRegister";
    public static final String setResetPasswordApiCallback = "setResetPasswordApiCallback";
    public static final String requestGuestTokenCallback = "requestGuestTokenCallback";
	public static final String requestOlOGuestTokenCallback = "requestOlOGuestTokenCallback";
	public static final String oloRequestGuestTokenCallback = "oloRequestGuestTokenCallback";
  	public static final String getMyMessagesApiCallback = "getMyMessagesApiCallback";
	public static final String deleteMessageApiCallback = "deleteMessageApiCallback";
	public static final String getsurveyDetailsApiCallback = "getsurveyDetailsApiCallback";
	public static final String getregionDefinitionsApiCallback = "getregionDefinitionsApiCallback";
	public static final String postEditExternalAccountsCallback = "postEditExternalAccountsCallback";

	/**
	 * From here on, entries beginning with "/" are relative endpoint paths rather than tags.
	 */
	public static final String getStoreByRefUrl = "/store/store.json";
	public static final String getNearbyLocations = "/store/nearbyLocations.json";
	public static final String getNearbyLocationsForPostalCode = "/store/nearbyLocationsForPostalCode.json";
	/**
	 * Despite the login name, this points at the oauth guest-token endpoint.
	 */
	public static final String loginApiUrl = "/oauth/requestGuestToken.json";
	public static final String getStoreByStore = "/store/storesByStoreGroup.json";
	public static final String getLocationsForStateProvince="/store/locationsForStateProvince.json";
	/**
	 * These five are plain names mixed in among the paths, not URLs.
	 */
	public static final String GetAccountInformation = "GetAccountInformation";
	public static final String GetUserInformation = "GetUserInformation";
	public static final String GetRefreshTokenByVolley = "refreshTokenByVolley";
	public static final String DeleteAccount = "DeleteAccount";
    public static final String GetEnrollmentConfig = "GetEnrollmentConfig";
	public static final String enrolmentConfigUrl = "/enrollment/enrollmentConfig.json";
	public static final String requestAuthGrantUrl = "/oauth/requestAuthorizationGrant.json";
	/**
	 * Differs from oloRequestGuestToken below, which is "/olo/requestGuestToken.json"; keep the
	 * two apart.
	 */
	public static final String requestOlOGuestTokenUrl = "/olo/requestOloGuestToken.json";

	public static final String postRegister = "/enrollment/register.json";
    public static final String editAccount = "/enrollment/editAccount.json";
	public static final String postCreateAndRegister = "/enrollment/createAndRegister.json";
	public static final String setResetPassword = "/guestmanagement/generateAndSendGuestResetPasswordCode.json";
    public static final String getMyMessages = "/message/myMessages.json";
	public static final String deleteMessage = "/message/deleteMessage.json";
	public static final String getsurveyDetails = "/survey/surveyDetails.json";
	public static final String getregionDefinitions = "/regionevent/regionDefinitions.json";
	public static final String oloRequestGuestToken = "/olo/requestGuestToken.json";
	public static final String postEditExternalAccounts = "/enrollment/editExternalAccounts.json";
}
