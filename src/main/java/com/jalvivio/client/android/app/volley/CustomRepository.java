/*
 * Sits between screens and ApiService and routes every API result back to one listener. Each call
 * method may show a shared progress dialog, then asks ApiService to send a request. ApiService
 * reports back through onResponsePXS or onErrorPXS with the request's tag, and those two methods
 * route the tag to a parse method. The parse method hides the dialog and passes the body, with the
 * same tag, to the RepoInterface listener; a few first update stored token, identity or account
 * state. An error body whose "error" field is invalid_token starts a token refresh and remembers
 * the failed tag in instance fields. After a successful refresh, refreshTokenApiCallBack re-sends
 * that request. Each instance owns its own ApiService and its own refresh state.
 */
package com.jalvivio.client.android.app.volley;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.NetworkListener;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.util.TokenInfo;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.UnsupportedEncodingException;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Implements NetworkListener, and the constructor hands this instance to its own ApiService, which
 * is how the two callback methods below get called.
 */
public class CustomRepository extends RepoUtils implements NetworkListener {

    /**
     * Public and replaceable through setApiService; every call method and the refresh flow go
     * through whatever instance is stored here when they run.
     */
    public ApiService apiService;
    /**
     * Receives every result through updateSuccessResponse and updateFailureResponse; while it is
     * null, results are dropped after the dialog is hidden.
     */
    private RepoInterface repoInterface;
    private CustomRepository repository = null;
    private static String account_status;
    Dialog dialog;
    /**
     * The tag of the request that failed with invalid_token, read by refreshTokenApiCallBack to
     * choose what to re-send. Only one tag is held, so a second such failure before the refresh
     * returns replaces the first.
     */
    String failureTokenApiCallbackTagName = "";
    /**
     * Set by refreshTokenFlow and cleared in callRefreshTokenVolleyResponse; while true, a
     * successful refresh reply triggers a replay instead of being reported to the listener.
     */
    boolean isApiFailed = false;

    /**
     * Cast to Activity by showDialog and by the offline alerts, so any path that shows a dialog or
     * alert needs an Activity here, or the cast throws ClassCastException.
     */
    private Context context;
    private TokenInfoManager tokenInfoManager;

    public CustomRepository(Context context) {
        // The shared dialog manager is initialised with this context before anything else, so
        // showDialog and hideDialog have a dialog to work with.
        CustomDialogManager.initCustomDailog(context);
        this.context = context;
        tokenInfoManager = TokenInfoManager.getInstance();
        // ApiService is built with this repository as its listener, so its replies arrive at
        // onResponsePXS and onErrorPXS of this same instance.
        apiService = new ApiService(context, this);

        // A context that implements RepoInterface becomes the listener automatically; any other
        // context leaves the listener null until setRepoInterface is called.
        if(context instanceof RepoInterface) {
            repoInterface = (RepoInterface) context;
        }
    }

    public RepoInterface getRepoInterface() {
        return repoInterface;
    }

    public void setRepoInterface(RepoInterface repoInterface) {
        this.repoInterface = repoInterface;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Builds a new repository on every call, so the refresh state and listener are never shared
     * between two results of this method.
     */
    public static CustomRepository getInstance(Context context) {
        return new CustomRepository(context);
    }

    public TokenInfoManager getTokenInfoManager() {
        return tokenInfoManager;
    }

    public void setTokenInfoManager(TokenInfoManager tokenInfoManager) {
        this.tokenInfoManager = tokenInfoManager;
    }

    @Override
    public <T> void onResponsePXS(T response, String tag) {
        // The tag is logged and then compared with tag.equals, so a null tag would throw
        // NullPointerException here.
        Log.e(AppConstantKeys.repoResponseLogTag(), GeneralStringKeys.responseTagLogMessage() + tag);
        // Dispatch the response to its parser by request tag
        if (tag.equals(GeneralStringKeys.postalNearbyResponseTag())) {
            parseNearbyLocationsForPostalCode(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.surveyDetailsTag())) {
            parsegetSurveyResponse(response.toString(), tag, false);
        } else if (tag.equals(MiscKeys.loginCallbackTag())) {
            parseLoginSuccessResponse(response.toString(),tag,false);
        } else if (tag.equals(AppConstantKeys.repoStoreByStoreTag())) {
            parseStoreByStoreGroupResponse(response.toString(), tag, false);
        } else if (tag.equals(ActivityKeys.regionDefinitionsCallbackTag())) {
            parseGetRegionsCallbackResponse(response.toString(), tag, false);
        } else if (tag.equals(MiscKeys.saveEditAccountCallbackTag())) {
            parsesaveEditAccountsCallbackResponse(response.toString(), tag, false);
        } else if (tag.equals(AppConstantKeys.repoNearbyLocationsTag())) {
            parseNearbyResponse(response.toString(), tag, false);
        } else if (tag.equals(AppConstantKeys.refreshTokenApiTag())) {
            // A successful refresh reply; callRefreshTokenVolleyResponse decides whether it goes
            // to the listener or triggers a replay.
            callRefreshTokenVolleyResponse(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.myMessagesResponseTag())) {
            parseGetMymessagesVolleyResponse(response.toString(), tag, false);
        } else if (tag.equals(AppConstantKeys.repoStateProvinceTag())) {
            parseLocationsForStateProvinceResponse(response.toString(), tag, false);
        } else if (tag.equals(ActivityKeys.editExternalAccountsCallbackTag())) {
            parsepostEditExternalAccountsCallbackResponse(response.toString(), tag, false);
        } else if (tag.equals(ActivityKeys.storeByRefCallbackTag())) {
            parseGetStoreByRefResponse(response.toString(), tag, false);
        } else if (tag.equals(ActivityKeys.guestTokenCallbackTag())) {
            parseRequestOlOGuestTokenVolleyResponse(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.deleteAccountTag())) {
            parseDeleteAccountInformationVolleyResponse(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.registerResponseTag())) {
            parseCreateOrRegisterResponse(response.toString(), tag, false);
        } else if (tag.equals(AppConstantKeys.repoCitySearchTag())) {
            parseCitySearchCallResponse(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.enrollmentConfigTag())) {
            parseEnrolmentConfigResponse(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.userInformationTag())) {
            parseGetUserInformationVolleyResponse(response.toString(), tag, false);
        } else if (tag.equals(ActivityKeys.deleteMessageCallbackTag())) {
            parseDeleteMessagesResponse(response.toString(), tag, false);
        } else if (tag.equals(MiscStringKeys.storeByStoreTagDuplicateTag())) {
            parseGetStoreByStoreTagDuplicate(response.toString(), tag, false);
        } else if (tag.equals(MiscKeys.accountInformationCallbackTag())) {
            parseGetAccountInformationVolleyResponse(response.toString(), tag, false);
        } else if (tag.equals(GeneralStringKeys.resetPasswordTag())) {
            parseResetPasswordResponse(response.toString(), tag, false);
        }
    }

    /**
     * Marks the refresh as one started by a failure before sending it, so the reply is treated as
     * a replay trigger rather than an ordinary result.
     */
    public void refreshTokenFlow(String tag) {
        isApiFailed = true;
        failureTokenApiCallbackTagName = tag;
        // The card number comes from ApiService. When offline, callRefreshTokenVolley only shows
        // an alert, so no refresh is sent and nothing is replayed.
        callRefreshTokenVolley(apiService.getCardNumber());
    }

    @Override
    public <T> void onErrorPXS(T response, String tag) {
        Log.e("onRepoResponse", "success__" + tag + "___" + response.toString());
        try {
            // A body that is not a JSON object throws JSONException. The exception is printed, and
            // the body falls through to the switch below as an ordinary error.
            JSONObject jsonObject=new JSONObject(response.toString());
            // Reads only the top-level "error" field; a body without it gives no invalid_token
            // match and goes straight to the switch.
            String str=JSONUtil.optString(jsonObject,"error");
            // On "invalid_token" for any request but the refresh itself, the listener gets no error
            // callback. It hears back only through the replayed request after the refresh.
            if(str!=null && str.equals("invalid_token") && !tag.equals("refreshTokenApiCallback")){
                refreshTokenFlow(tag);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Matches literal tag names. A tag with no case reaches no parser, so the dialog stays up
        // and the listener gets no error.
        switch (tag) {
            case "GetAccountInformation":
                parseGetAccountInformationVolleyResponse(response.toString(), tag, true);
                break;

            case "GetEnrollmentConfig":
                parseEnrolmentConfigResponse(response.toString(), tag, true);
                break;

            case "getregionDefinitionsApiCallback":
                parseGetRegionsCallbackResponse(response.toString(), tag, true);
                break;
            case "saveEditAccountApiCallback":
                parsesaveEditAccountsCallbackResponse(response.toString(), tag, true);
                break;
            case "getNearbyLocationsCallback":
                parseNearbyResponse(response.toString(), tag, true);
                break;
            case "postRegisterOrPostCreateAndRegister":
                parseCreateOrRegisterResponse(response.toString(), tag, true);
                break;
            case "getMyMessagesApiCallback":
                parseGetMymessagesVolleyResponse(response.toString(), tag, true);
                break;
            case "GetUserInformation":
                parseGetUserInformationVolleyResponse(response.toString(), tag, true);
                break;
            case "getCitySearchCallback":
                parseCitySearchCallResponse(response.toString(), tag, true);
                break;
            case "getLocationsForStateProvinceTag":
                parseLocationsForStateProvinceResponse(response.toString(), tag, true);
                break;
            case "deleteMessageApiCallback":
                parseDeleteMessagesResponse(response.toString(), tag, true);
                break;
            case "postEditExternalAccountsCallback":
                parsepostEditExternalAccountsCallbackResponse(response.toString(), tag, true);
                break;
            // A failed refresh is reported under the refresh tag itself; the tag of the request
            // that first failed is not reported to the listener.
            case "refreshTokenApiCallback":
                callRefreshTokenVolleyResponse(response.toString(), tag, true);
                break;
            case "setResetPasswordApiCallback":
                parseResetPasswordResponse(response.toString(), tag, true);
                break;
            case "getStoreByRefCallback":
                parseGetStoreByRefResponse(response.toString(), tag, true);
                break;
            case "getStoreByStoreTag":
                parseStoreByStoreGroupResponse(response.toString(), tag, true);
                break;
            case "getStoreByStoreTagDuplicate":
                parseGetStoreByStoreTagDuplicate(response.toString(), tag, true);
                break;
            case "requestOlOGuestTokenCallback":
                parseRequestOlOGuestTokenVolleyResponse(response.toString(), tag, true);
                break;
            case "getNearbyLocationsForPostalCodeCallbach":
                parseNearbyLocationsForPostalCode(response.toString(), tag, true);
                break;
            case "loginApiCallback":
                parseLoginSuccessResponse(response.toString(), tag, true);
                break;
            case "getsurveyDetailsApiCallback":
                parsegetSurveyResponse(response.toString(), tag, true);
                break;
            case "DeleteAccount":
                parseDeleteAccountInformationVolleyResponse(response.toString(), tag, true);
                break;
        }


    }

    /**
     * The dialog is hidden before the listener is checked, so the spinner clears even when no
     * listener is set.
     */
    private <T> void updateSuccessResponse(T response, String tag) {
        hideDialog();
        if (repoInterface != null)
            repoInterface.onRepoResponse(response, tag);
    }

    /**
     * Same order as updateSuccessResponse: hide first, then notify only a non-null listener.
     */
    private <T> void updateFailureResponse(T error, String tag) {
        hideDialog();
        if (repoInterface != null)
            repoInterface.onRepoError(error, tag);
    }

    /**
     * The field is static, so every instance returns the same value.
     */
    public static String getAccountStatus() {
        return account_status;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfoManager.getTokenInfo();
    }

    /**
     * The dialog is one shared instance held by CustomDialogManager across repositories. When
     * offline, only an alert is shown, and most callers still send their request after this
     * returns.
     */
    public void showDialog() {
        if (AppUtil.isConnected((Activity) context)) {
            CustomDialogManager.getInstance().showSingletonDialog();
        } else {
            AppUtil.showerroralertdialog((Activity) context, context.getResources().getString(R.string.not_connected));
        }
    }

    public void hideDialog() {
        CustomDialogManager.getInstance().hideSingletonDialog();
    }

    /**
     * A null location sends latitude and longitude 0.0, 0.0; the replay in refreshTokenApiCallBack
     * passes null. The isRefreshTokenCall flag is passed through to ApiService unchanged.
     */
    public void callNearby(Location location, double radius, Long limit, String tag, boolean isProgressDialogVisible, boolean isRefreshTokenCall) {
        if (isProgressDialogVisible) {
            showDialog();
        }
        if (location != null)
            apiService.getNearbyLocationsVolley(context, location.getLatitude(), location.getLongitude(), radius, limit, tag, isRefreshTokenCall);
        else
            apiService.getNearbyLocationsVolley(context, 0.0, 0.0, radius, limit, tag, isRefreshTokenCall);
    }


    /**
     * Checks connectivity itself and shows no progress dialog; when offline, the request is not
     * sent at all.
     */
    public void callGetStoreByRef(String url) {
        if (AppUtil.isConnected(context)) {
            apiService.getCallStoreByRefVolley(url);
        } else {
            AppUtil.showerroralertdialog((Activity) context, context.getResources().getString(R.string.not_connected));
        }
    }

    /**
     * Shows the dialog whatever isProgressDialog holds; the flag is only forwarded to ApiService.
     */
    public void callEnrollmentConfig(boolean isProgressDialog) {
        showDialog();
        apiService.getEnrollmentConfig(context, isProgressDialog);
    }


    /**
     * Offline, this shows an alert and returns without touching isApiFailed or the stored tag.
     */
    public void callRefreshTokenVolley(String cardNumber) {
        if (AppUtil.isConnected(context)) {
            apiService.refreshTokenVolley(context, cardNumber);
        } else {
            AppUtil.showerroralertdialog((Activity) context, context.getResources().getString(R.string.not_connected));
        }
    }

    /**
     * The caller's tag is passed to ApiService, so the response is routed by that tag; the replay
     * uses "getStoreByStoreTag".
     */
    public void callStoreByStoreGroup(String storeTag, boolean isProgressShow, boolean refreshtoken, String tag) {
        if (isProgressShow)
            showDialog();

        apiService.getStoreByStoreVolley(storeTag, refreshtoken, tag);
    }


    /**
     * The request is only sent when isProgressShow is true and the device is connected. With
     * isProgressShow false, nothing happens.
     */
    public void callGetLocationsForStateProvince(Long maxResults, String provinceCountryCode, String stateProvince, boolean isProgressShow,
                                                 Location location, boolean storegroup, boolean isRefresh) {

        // Connectivity is checked before showDialog, so offline produces this single alert rather
        // than one from showDialog as well.
        if (isProgressShow) {
            if (AppUtil.isConnected((Activity) context)) {
                showDialog();
                apiService.getLocationsForStateProvinceVolley(maxResults, provinceCountryCode, stateProvince,
                        location, storegroup, isRefresh);

            } else {
                AppUtil.showerroralertdialog((Activity) context, context.getResources().getString(R.string.not_connected));

            }
        }

    }

    public void getAccountInformationVolley(String cardNumber, String accessToken, boolean isSavedRequest, boolean isProgressShow) {
        // Catches every exception, including a ClassCastException from showDialog, prints it and
        // returns with no listener callback.
        try {
            if (isProgressShow)
                showDialog();
            apiService.getAccountInformation(context, cardNumber, accessToken, isSavedRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getAccountInformationVolley, with the same catch-all behaviour.
     */
    public void dodeleteaccountVolley(String cardNumber, String accessToken, boolean isSavedRequest, boolean isProgressShow) {

        try {
            if (isProgressShow)
                showDialog();
            apiService.deleteaccount(context, cardNumber, accessToken, isSavedRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void signInWithExistingCardVolley(Context context, String cardNumber,boolean status,boolean isProgressShow) {
        // The request uses this repository's context and a fixed false flag.
        if(isProgressShow)
            showDialog();

        apiService.signInWithExistingCardVolley(this.context,cardNumber,false);
    }

    /**
     * Shows no dialog; the result still goes through updateSuccessResponse or
     * updateFailureResponse, which call hideDialog anyway.
     */
    public void getMyMessagesVolley(boolean isSavedRequest) {
        apiService.getMyMessagesVolley(isSavedRequest);
    }

    /**
     * No dialog; the message id and refresh flag go straight to ApiService.
     */
    public void deleteMessagesVolley(long messageId,boolean refresh) {
        apiService.deletemessagesVolley(messageId,refresh);
    }

    /**
     * No dialog; forcerefresh is passed straight through.
     */
    public void getRegionDefinitionVolley(boolean forcerefresh) {
        apiService.getRegionDefinitionsVolley(forcerefresh);
    }

    public void saveEditAccountVolley(UserFields userfields, AccountFields accountfields, List<String> deleteFields, String fcmAppIdField, String fcmId, boolean forceRefresh) {
        // Shows the dialog on every call, including the replay after a refresh.
        showDialog();
        apiService.saveEditAccount(context, userfields, accountfields, deleteFields, fcmAppIdField, fcmId, forceRefresh);

    }

    public void getRequestOlOGuestToken(boolean isProgressShow, boolean isSavedRequest) {
        if (isProgressShow)
            showDialog();
        // Only isSavedRequest reaches ApiService; the dialog flag is used here alone.
        apiService.requestOlOGuestToken(isSavedRequest);
    }

    public void getUserInformationVolley(boolean isSavedRequest, boolean isProgressShow) {

        if (isProgressShow)
            showDialog();

        try {
            // Username and access token are read from ApiService at call time rather than taken as
            // arguments.
            apiService.getUserInformation(context, apiService.getUsername(), apiService.getAccessToken(), isSavedRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void callCreateAndRegister(boolean isProgressShow, boolean registerOnly, UserFields userFields, AccountFields accountfields, List<String> deletefileds, String encryptedDigits, boolean forceRefresh) {

        if (isProgressShow)
            showDialog();

        // All field objects and the encrypted digits go to ApiService unchanged; null values are
        // not checked here.
        apiService.createAndRegisterVolley(context, registerOnly, userFields, accountfields, deletefileds, encryptedDigits, forceRefresh);
    }

    public void setResetPassword(String key, String value, boolean refresh) {
        // No dialog and no connectivity check; the result returns under the reset-password tag.
        apiService.resetPasswordVolley(key, value, refresh);
    }

    public void getSurveyDetailsVolley(String SurveyId, boolean isSavedRequest) {
        // The survey id is passed as a string; the replay sends "0".
        apiService.getSurveyDetails(SurveyId, isSavedRequest);
    }

    public void callNearbyLocationsForPostalCode(boolean isProgressShow, String postalCode, Double searchRadius, Long maximumResults,
                                                 String countryCode, boolean matchAllPostalCodes) {
        if (isProgressShow)
            showDialog();
        try {
            // The UnsupportedEncodingException declared by this call is printed and not rethrown.
            apiService.getNearbyLocationsForPostalCodeVolley(postalCode, searchRadius, maximumResults, countryCode, matchAllPostalCodes,
                    "YOUR_API_KEY", "YOUR_API_SECRET");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void callGoogleCitySearch(String city, String state, boolean isProgressDialog) {
        if (isProgressDialog)
            showDialog();
        // No connectivity check; the dialog is shown only when asked.
        apiService.getCitySearchResult(city, state);
    }

    public void callLoginApiCall(GuestAuthenticationFields guestAuthenticationFields,boolean refresh,boolean isProgress) {
        if(isProgress)
            showDialog();
        // A null GuestAuthenticationFields is passed through unchanged, as the replay does.
        apiService.signInApiCall(guestAuthenticationFields,refresh);
    }

    public void callEditExternalAccountsVolley(String username, String token, final List<ExternalAccount> list, boolean refreshToken, boolean isProgressDailog) {

        if(isProgressDailog)
            showDialog();

        // The list is passed unchanged; the replay passes null with empty credentials.
        apiService.editExternalAccountsVolley(context, username, token, list, refreshToken);
    }

    /**
     * Like most parse methods here, forwards the raw body unchanged, choosing the failure or
     * success path by the flag.
     */
    private void parseEnrolmentConfigResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response.toString(), tag);
        }
    }

    private void parseStoreByStoreGroupResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response.toString(), tag);
        }
    }


    /**
     * Pass-through; no location data is parsed here.
     */
    private void parseNearbyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }



    /**
     * For example, after a getMyMessagesApiCallback body with invalid_token, isApiFailed is true.
     * The refresh reply then fills token info, the identity is updated, and
     * getMyMessagesVolley(true) is sent with no listener callback for the refresh. Without that
     * flag, the reply goes to the listener.
     */
    private void callRefreshTokenVolleyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            if (isApiFailed) {
                // The flag is cleared before parsing, so a bad refresh body cannot trigger a
                // replay later. In that case the listener gets an error in place of the replay.
                isApiFailed = false;
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // Token info is filled and the identity updated before the replay is sent, so
                    // the replay runs after the new token data is stored.
                    apiService.fillTokenInfoFromResponseVolley(json);
                    // Passes a null AccountInformation, cast so the call resolves to the
                    // AccountInformation overload.
                    apiService.updateIdentity(context, (AccountInformation) null);
                    refreshTokenApiCallBack();
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateFailureResponse(response, tag);
                }
            } else {
                // A refresh not started by refreshTokenFlow is an ordinary result and reaches the
                // listener.
                updateSuccessResponse(response.toString(), tag);
            }
        }
    }

    /**
     * Re-sends the request remembered by refreshTokenFlow. Every case passes empty, null or zero
     * arguments with its refresh flag true. Most replays show no dialog, but callNearby,
     * callStoreByStoreGroup and callGetLocationsForStateProvince pass true for it. A tag with no
     * case results in nothing being re-sent.
     */
    public void refreshTokenApiCallBack() {
        // The field starts as "" and is never set to null here; "" matches no case, so nothing is
        // re-sent.
        if (failureTokenApiCallbackTagName != null) {
            switch (failureTokenApiCallbackTagName) {
                case "getNearbyLocationsCallback":
                    // A null location with dialog and refresh flags true; callNearby sends 0.0,
                    // 0.0 for it.
                    callNearby(null, 0, null, "", true, true);
                    break;
                case "GetAccountInformation":
                    // Empty card number and token with isSavedRequest true and no dialog.
                    getAccountInformationVolley("", "", true, false);
                    break;
                case "GetEnrollmentConfig":
                    // The argument is the progress flag, and callEnrollmentConfig shows the dialog
                    // on every call, so this replay shows it too.
                    callEnrollmentConfig(true);
                    break;
                case "getregionDefinitionsApiCallback":
                    getRegionDefinitionVolley(true);
                    break;
                case "saveEditAccountApiCallback":
                    // saveEditAccountVolley shows the dialog on every call, so this replay shows
                    // it as well.
                    saveEditAccountVolley(null, null, null, "", "", true);
                    break;
                case "postRegisterOrPostCreateAndRegister":
                    callCreateAndRegister(false, false, null, null, null, "", true);
                    break;
                case "getMyMessagesApiCallback":
                    getMyMessagesVolley(true);
                    break;
                case "GetUserInformation":
                    getUserInformationVolley(true, false);
                    break;
                case "getLocationsForStateProvinceTag":
                    // The dialog flag is true here, so the request is sent only when the device is
                    // connected.
                    callGetLocationsForStateProvince(null, "", null, true, null, false, true);
                    break;
                case "deleteMessageApiCallback":
                    deleteMessagesVolley(0l,true);
                    break;
                case "postEditExternalAccountsCallback":
                    callEditExternalAccountsVolley("", "", null, true, false);
                    break;
                case "setResetPasswordApiCallback":
                    setResetPassword("", "", true);
                    break;
                case "getStoreByStoreTag":
                    // Shows the dialog and uses the literal tag, so the response comes back under
                    // "getStoreByStoreTag".
                    callStoreByStoreGroup("", true, true, "getStoreByStoreTag");
                    break;
                case "requestOlOGuestTokenCallback":
                    // This case passes false for isSavedRequest as well as for the dialog.
                    getRequestOlOGuestToken(false, false);
                    break;
                case "getsurveyDetailsApiCallback":
                    // Sends the id "0" with isSavedRequest true.
                    getSurveyDetailsVolley("0", true);
                    break;
                case "getNearbyLocationsForPostalCodeCallbach":
                    // The last argument is matchAllPostalCodes; this method has no refresh flag.
                    callNearbyLocationsForPostalCode(false, "", 0.0, 0l, "", true);
                    break;
                case "loginApiCallback":
                    callLoginApiCall(null,true,false);
                    break;

            }
        }
    }


    /**
     * On success, an account whose status is TERMINATED or SUSPENDED is stopped before any
     * identity update.
     */
    private void parseGetAccountInformationVolleyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                AccountInformation accountInformation = AccountInformationJSON.fromJSON(json);
                String accountStatus = JSONUtil.optString(json, "accountStatus");
                // A non-empty status is upper-cased before comparison. For example, "suspended"
                // becomes SUSPENDED, the token info is cleared, an alert is shown, and the method
                // returns without any listener callback.
                if (!accountStatus.equals("")) {
                    if (accountStatus.toUpperCase().equals("TERMINATED")) {
                        hideDialog();
                        TokenInfoManager.getInstance().setTokenInfo(null);
                        AppUtil.showerroralertdialog((Activity) context, "Your account has been terminated");
                        return;
                    } else if (accountStatus.toUpperCase().equals("SUSPENDED")) {
                        hideDialog();
                        TokenInfoManager.getInstance().setTokenInfo(null);
                        AppUtil.showerroralertdialog((Activity) context, "Your account has been suspended");
                        return;
                    }
                }

                // The guest flag is updated only when a tier label is present. A label containing
                // "UNREG'D" sets it to true, any other label sets it to false, and a null label
                // leaves it untouched.
                if (accountInformation.getTierLabel() != null) {
                    if (accountInformation.getTierLabel().contains("UNREG'D")) {
                        apiService.updateGuestPBM(context, true);
                    } else {
                        apiService.updateGuestPBM(context, false);
                    }
                }
                // Identity and default identity are updated only after the status checks pass, and
                // before the listener hears of success.
                apiService.updateIdentity(context, accountInformation);
                apiService.updateDefaultIdentity(context);
                updateSuccessResponse(response,tag);

            } catch (JSONException e) {
                // A JSONException, including one from AccountInformationJSON.fromJSON, is reported
                // as a failure with the raw body.
                e.printStackTrace();
                updateFailureResponse(response, tag);
            }
        }
    }

    private void parseDeleteAccountInformationVolleyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }


    private void parseRequestOlOGuestTokenVolleyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    private void parseGetUserInformationVolleyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    private void parseGetMymessagesVolleyResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response.toString(), tag);
        }
    }


    /**
     * On success, tokens from the body are stored only when the result field equals one of the two
     * success values.
     */
    private void parseCreateOrRegisterResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String value = JSONUtil.optString(json, MiscKeys.registerResultKey());
                if (value.equals(MiscKeys.registerSuccessValue()) || value.equals(MiscStringKeys.cardCreatedSuccessValue())) {
                    // The oauth token object from the body replaces the manager's token info, and
                    // the identity is then rebuilt from that manager.
                    TokenInfoManager.getInstance().setTokenInfo(json.optJSONObject(MiscKeys.oauthTokensKey()));
                    apiService.updateIdentityFromTokenManager(context, true);
                }
            } catch (Exception e) {
                // Any exception while reading or storing tokens is printed only; the listener
                // still gets success below.
                e.printStackTrace();
            }

            updateSuccessResponse(response, tag);
        }
    }

    private void parseOauthRequestAuthGrandResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            try {

                JSONObject json = new JSONObject(response);
                String fieldValue = JSONUtil.optString(json, ActivityKeys.oauthGrantResultKey());
                // The grant result is compared ignoring case.
                if (fieldValue.equalsIgnoreCase(AppConstantKeys.authGrantSuccessValue())) {
                    PxDatabase database = new PxDatabase(context);
                    // With no token info, nothing is written, but the database is still opened and
                    // closed.
                    if (TokenInfoManager.getInstance().getTokenInfo() != null) {
                        database.setThirdPartyRefreshToken(TokenInfoManager.getInstance().getTokenInfo().getPrintedCardNumber(), json.getString(AppConstantKeys.authorizationGrantKey()));
                    }
                    database.close();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Success is reported whether or not the grant was stored.
            updateSuccessResponse(response,tag);
        }

    }


    private void parseOloRequestGuestTokenResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                TokenInfo tokenInfo = TokenInfoJSON.fromJSON(json);
                // The access token is stored first, then the refresh token is saved under the
                // printed card number.
                AppUtil.updateOloAccessToken(context, tokenInfo.getAccessToken());

                PxDatabase database = new PxDatabase(context);
                database.setThirdPartyRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());
                database.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A JSONException is printed only, so the listener still gets success.
            updateSuccessResponse(response,tag);
        }
    }

    private void parseResetPasswordResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    /**
     * Pass-through for the delete-message result.
     */
    private void parseDeleteMessagesResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    /**
     * Pass-through; the final tag is not captured by any inner class here.
     */
    private void parseNearbyLocationsForPostalCode(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    private void parseLocationsForStateProvinceResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    /**
     * Pass-through for the city-search result.
     */
    private void parseCitySearchCallResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }


    private void parsegetSurveyResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }


    /**
     * Pass-through; no token is stored from the login body here.
     */
    private void parseLoginSuccessResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }


    private void parsepostEditExternalAccountsCallbackResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    private void parsesaveEditAccountsCallbackResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    private void parseGetRegionsCallbackResponse(String response, final String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

    /**
     * Pass-through under the duplicate store-tag name.
     */
    private void parseGetStoreByStoreTagDuplicate(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

   /**
    * Pass-through for the store-by-reference result.
    */
   private void parseGetStoreByRefResponse(String response, String tag, boolean isFailure) {
        if (isFailure) {
            updateFailureResponse(response, tag);
        } else {
            updateSuccessResponse(response, tag);
        }
    }

}
