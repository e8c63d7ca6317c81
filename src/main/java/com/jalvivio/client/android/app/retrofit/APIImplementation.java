/*
 * Sends the app's sign-in, sign-up, password-reset, token-refresh, reward-sale and account
 * requests through a Retrofit service as RxJava Singles, and keeps the OAuth token state those
 * calls return. A request method first sets the shared client config through
 * updateJalvivioConfigInfo, either directly or while building its request arguments. It then
 * builds a body or parameter map from that config and hands the Single to
 * fetchDataFromJalvivioServer. That method runs the call on the io scheduler and delivers the
 * result on the main thread. On an unauthorized reply it either signs the user out, reports field
 * errors, or refreshes the token and then calls the caller's onRefresh to resend. Token bodies are
 * parsed into tokenInfo, regTokenInfo and expirationTime, and refreshTokenRequest writes them to
 * the local identity database; callers share one instance from getInstance, so the config and
 * token fields are shared by every request.
 */
package com.jalvivio.client.android.app.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPIFactory;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.HomeScreen;
import com.jalvivio.client.android.app.activity.SignInSignUpActivityDesign1;
import com.jalvivio.client.android.app.activity.SocialLogin;
import com.jalvivio.client.android.app.retrofit.requestmodel.ForgotPasswordModelRequest;
import com.jalvivio.client.android.app.retrofit.requestmodel.RefreshTokenRequest;
import com.jalvivio.client.android.app.retrofit.requestmodel.RequestGuestTokenResponse;
import com.jalvivio.client.android.app.retrofit.requestmodel.SiginModel;
import com.jalvivio.client.android.app.retrofit.requestmodel.Siginfields;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.DefaultIdentity;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountFieldsJSON;
import com.jalvivio.client.android.json.AuthenticationMethodJSON;
import com.jalvivio.client.android.json.ExecuteSaleConfigJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.json.UserFieldsJSON;
import com.jalvivio.client.android.util.Base64;
import com.jalvivio.client.android.util.TokenInfo;

import constants.StringTable;

import strings.AppStringKeys;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import texts.BasketKeys;

/**
 * Process-wide holder of the current OAuth tokens and client config. Every request is sent through
 * fetchDataFromJalvivioServer, which also handles 401 responses.
 */
public class APIImplementation implements Serializable, Parcelable {
    /**
     * The single shared instance, created on first use by getInstance and afterwards returned to
     * every caller.
     */
    private static APIImplementation apiImplementation;
    /**
     * Provides the Retrofit service through getInitService. It is set only by the private
     * constructor; the Parcel constructor restores just the two token fields.
     */
    private NetworkModule perimeterXServiceInstance;
    private static final Object LOCK = new Object();
    /**
     * Null until the first updateJalvivioConfigInfo call. The request builders read it without a
     * null check, so each caller must update it before building a request.
     */
    private JalvivioConfigInfo jalvivioConfigInfo;

    /**
     * Sent as the grant type of the anonymous sign-in request built by getSiginModelParam.
     */
    private static final String GRAND_END_POINT = "http://jalvivio.com/oauth/fieldset";
    private static final String AUTHENTICATION_ANONYMOUS = "anonymous";
    /**
     * The most recent token set parsed by fillTokenInfo. The username, card number, access token,
     * refresh token and expiry getters all read it and return null while it is null, which is the
     * case before any sign-in and after clear.
     */
    private TokenInfo tokenInfo;
    /**
     * Set by fillTokenInfo only when it is still null, so it keeps the first token set received
     * after it was last cleared. refreshTokenRequest and clear reset it to null.
     */
    private TokenInfo regTokenInfo;
    /**
     * The current time plus expiresIn minutes, computed by fillTokenInfo. Both sign-in paths set
     * it back to null right after filling tokens, while refreshTokenRequest keeps the computed
     * value and stores it in the identity row.
     */
    private Date expirationTime;
    /**
     * Written by the non-refresh branch of getRequestforAccountInformation and read back by its
     * refresh branch, which then changes access_token on this same map object.
     */
    Map<String, String> refreshTokenmapToBuild = new HashMap<String, String>();
    /**
     * Held only for callers, through saveRequestJSONobject and getJSONObjectRequest.
     */
    JSONObject refreshTokenJSONRequest=new JSONObject();

    /**
     * Rebuilds instances through the Parcel constructor, which reads tokenInfo first and then
     * regTokenInfo.
     */
    public static final Creator<APIImplementation> CREATOR = new Creator<APIImplementation>() {
        @Override
        public APIImplementation createFromParcel(Parcel in) {
            // The result is a separate object from the getInstance singleton and has no network
            // module or config of its own.
            return new APIImplementation(in);
        }

        @Override
        public APIImplementation[] newArray(int size) {
            return new APIImplementation[size];
        }
    };

    /**
     * Private, so inside this class new instances come only from getInstance and CREATOR.
     */
    private APIImplementation() {
        perimeterXServiceInstance = NetworkModule.getNetworkModuleInstance();
    }

    protected APIImplementation(Parcel in) {
        // The read order must match the order in which the two TokenInfo parcelables were written
        // to the Parcel.
        tokenInfo = in.readParcelable(TokenInfo.class.getClassLoader());
        regTokenInfo = in.readParcelable(TokenInfo.class.getClassLoader());
    }

    /**
     * The check and the creation both run under LOCK, so two threads that call this at the same
     * time for the first time still produce only one instance.
     */
    public static APIImplementation getInstance() {
        synchronized (LOCK) {
            if (apiImplementation == null) {
                apiImplementation = new APIImplementation();
            }
        }
        return apiImplementation;
    }

    /**
     * Returns a new empty mutable map on each call. signUpResponse adds a version header to the
     * map it gets, and because the map is fresh, that header stays with that one request.
     */
    private Map<String, String> buildBasicAuthForPerimeterX() {
        return new HashMap<>();
    }

    /**
     * Keeps the current config unless it is null or the new client secret is non-empty and differs
     * from the stored one; a new mid or client id alone changes nothing. Example: a first call
     * with (mid A, id X, secret S1) builds the config, a second call with (mid B, id Y, secret S1)
     * keeps A and X, and a third call with (mid B, id Y, secret S2) replaces it with B and Y. A
     * call with an empty secret never replaces an existing config.
     */
    private void updateJalvivioConfigInfo(Context context, String mid, String clientId, String clientSecret) {
        if (jalvivioConfigInfo == null) {
            // The scope, card template code, REST version and the two olo values come from app
            // resources, so only clientId, mid and clientSecret vary between callers.
            jalvivioConfigInfo = new JalvivioConfigInfo(clientId,
                    mid, //merchant id
                    context.getResources().getString(R.string.scope),
                    context.getResources().getString(R.string.card_template_code),
                    context.getResources().getString(R.string.rest_version),
                    clientSecret,
                    context.getResources().getString(R.string.olo_sso_client_id),
                    context.getResources().getString(R.string.olo_sso_client_secret));
        } else if (!TextUtils.isEmpty(clientSecret) && !clientSecret.equals(jalvivioConfigInfo.getClientSecret())) {
            // The replacement builds a whole new object instead of changing fields, so a reference
            // taken earlier still sees the old values.
            jalvivioConfigInfo = new JalvivioConfigInfo(clientId,
                    mid, //merchant id
                    context.getResources().getString(R.string.scope),
                    context.getResources().getString(R.string.card_template_code),
                    context.getResources().getString(R.string.rest_version),
                    clientSecret,
                    context.getResources().getString(R.string.olo_sso_client_id),
                    context.getResources().getString(R.string.olo_sso_client_secret));
        }
    }

    /**
     * Updates the shared config from the given mid and credentials, then builds the request from
     * that config. Because of the replacement rule in updateJalvivioConfigInfo, the sent mid and
     * client id can differ from the arguments.
     */
    public ForgotPasswordModelRequest getForgotPasswordRequestObject(Context context, String programType, String userName, String lastFourDigitCardNumber, String mid, String clientId, String clientSecret) {

        // Must run before the reads of jalvivioConfigInfo below, because on the first call in the
        // process the field is still null.
        updateJalvivioConfigInfo(context, mid, clientId, clientSecret);


        ForgotPasswordModelRequest forgotPasswordModelRequest = new ForgotPasswordModelRequest();
        // The authentication value comes from StringTable, not from the AUTHENTICATION_ANONYMOUS
        // constant used for sign-in.
        forgotPasswordModelRequest.setAuthentication(StringTable.forgotPasswordAuthentication());
        forgotPasswordModelRequest.setMerchantId(jalvivioConfigInfo.getMid());
        // The userName argument is sent in the email field.
        forgotPasswordModelRequest.setEmail(userName);
        forgotPasswordModelRequest.setClientId(jalvivioConfigInfo.getClientId());
        // A null or empty secret leaves the field unset, so a config built without a secret sends
        // only the client id.
        if (!TextUtils.isEmpty(jalvivioConfigInfo.getClientSecret())) {
            forgotPasswordModelRequest.setClientSecret(jalvivioConfigInfo.getClientSecret());
        }
        return forgotPasswordModelRequest;
    }

    /**
     * Precondition: updateJalvivioConfigInfo has already run, otherwise jalvivioConfigInfo is
     * null. programType is sent as the card template code. The client secret is added only when it
     * is non-empty.
     */
    private SiginModel getSiginModelParam(String programType, GuestAuthenticationFields model) {


        SiginModel siginModel = new SiginModel();
        // Sign-in uses the anonymous authentication mode together with the fixed grant type
        // constant.
        siginModel.setAuthentication(AUTHENTICATION_ANONYMOUS);
        siginModel.setGrant_type(GRAND_END_POINT);
        siginModel.setClient_id(jalvivioConfigInfo.getClientId());
        if (!TextUtils.isEmpty(jalvivioConfigInfo.getClientSecret())) {
            siginModel.setClient_secret(jalvivioConfigInfo.getClientSecret());
        }
        siginModel.setMerchantId(jalvivioConfigInfo.getMid());
        siginModel.setScope(jalvivioConfigInfo.getScope());
        // The whole guest model is sent as the fields object, so every field it carries reaches
        // the server.
        siginModel.setFields(model);
        siginModel.setCardTemplateCode(programType);
        Siginfields siginfields = new Siginfields();
        siginfields.setUsername(model.getEmail());
        siginfields.setPassword(model.getPassword());
        return siginModel;
    }

    /**
     * Signs in with the credentials from settings.StringTable. A body that carries an error field
     * is turned into an exception; otherwise the token fields are replaced and the caller gets the
     * raw JSON text. onRefresh repeats the whole call with the same arguments, which reads the
     * credentials and updates the config again.
     */
    public void fetchSiginRequest(Context context, String programType, GuestAuthenticationFields model, boolean isLoaderRequired, final OnResponseCallback<String> onResponseCallback) {

        String clientId = settings.StringTable.signInClientId();
        String clientSecret =settings.StringTable.signInClientSecret();
        String mid =settings.StringTable.signInMerchantId();

        // This must run before the service call below. getSiginModelParam is evaluated as an
        // argument and reads jalvivioConfigInfo.
        updateJalvivioConfigInfo(context, mid, clientId, clientSecret);
        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .fetchSigInRequestWithPerimeterX(
                                buildBasicAuthForPerimeterX(),
                                getSiginModelParam(programType, model)),
                R.string.signin_loading_message, isLoaderRequired, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        try {
                            // Converts the Gson element to org.json so that JSONUtil and
                            // optJSONArray can read it; a body that is not a JSON object throws
                            // JSONException, which the catch passes to the caller.
                            JSONObject responseObject = new JSONObject(response.toString());


                            String errorName = JSONUtil.optString(responseObject, "error");
                            // A non-null error name marks a failure even though the HTTP call
                            // succeeded, and no token is taken from such a body.
                            if (errorName != null) {
                                // Each tryMethods entry is parsed by AuthenticationMethodJSON. An
                                // entry that is not an object throws JSONException, so the caller
                                // then gets that exception instead of
                                // PxInsufficientAuthInfoException.
                                if (errorName.equals("insufficient_information_to_authenticate")) {
                                    List<Object> methods = new ArrayList<>();
                                    JSONArray tryMethods = responseObject.optJSONArray("tryMethods");
                                    if (tryMethods != null) {
                                        for (int i = 0; i < tryMethods.length(); i++) {
                                            methods.add(AuthenticationMethodJSON.fromJSON(tryMethods.getJSONObject(i)));
                                        }
                                    }
                                    // The exception carries the full body text, so the caller can
                                    // read tryMethods from it.
                                    onResponseCallback.onFailed(new PxInsufficientAuthInfoException(responseObject.toString()));
                                    return;
                                } else if (errorName.equals("invalid_request")) {
                                    Map<String, List<String>> errorMessages = new HashMap<>();
                                    JSONObject errorsByField = responseObject.optJSONObject("errorsByField");
                                    // When errorsByField is missing or empty, fieldNames is null
                                    // and the loop below does not run.
                                    JSONArray fieldNames = errorsByField != null ? errorsByField.names() : null;
                                    for (int i = 0; fieldNames != null && i < fieldNames.length(); i++) {
                                        String fieldName = fieldNames.getString(i);
                                        List<String> messages = new ArrayList<>();
                                        errorMessages.put(fieldName, messages);
                                        JSONArray messageList = errorsByField.getJSONArray(fieldName);
                                        for (int j = 0; j < messageList.length(); j++) {
                                            String message = messageList.getString(j);
                                            messages.add(message);
                                        }
                                    }
                                    onResponseCallback.onFailed(new PxInvalidInputsException(responseObject.toString()));
                                    return;
                                }
                                // Any other error name reaches the caller as a PxException that
                                // carries the name and the body.
                                onResponseCallback.onFailed(new PxException(errorName, responseObject.toString()));
                                return;
                            }

                            // Clearing tokenInfo first means that if TokenInfoJSON yields null,
                            // the old token is not kept: tokenInfo stays null and every getter
                            // returns null.
                            tokenInfo = null;
                            fillTokenInfo(responseObject);
                            // Clearing expirationTime after fillTokenInfo drops the expiry it just
                            // computed, so after this sign-in expirationTime stays null.
                            expirationTime = null;
                            RequestGuestTokenResponse guestTokenResponse = new Gson().fromJson(responseObject.toString(), RequestGuestTokenResponse.class);
                            // The caller gets the body as a JSON string, not the parsed TokenInfo.
                            onResponseCallback.onSuccess(responseObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseCallback.onFailed(e);
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        onResponseCallback.onFailed(error);
                    }

                    @Override
                    public void onRefresh() {
                        // A refresh in fetchDataFromJalvivioServer leads here, and the full
                        // sign-in is sent again with the original arguments and callback.
                        fetchSiginRequest(context, programType, model, isLoaderRequired, onResponseCallback);
                    }
                });

    }

    /**
     * Signs in with a body built by the caller and the credentials for existing cards. It does not
     * check for an error field the way fetchSiginRequest does; the body goes straight to
     * fillTokenInfo, and success is reported as the JSON text.
     */
    public void fetchSigInWithExistingCard(Context context, RequestBody requestBody, boolean isLoaderRequired, final OnResponseCallback<String> onResponseCallback) {

        String clientId = keys.StringTable.existingCardClientId();
        String clientSecret = StringTable.existingCardClientSecret();
        String mid = StringTable.existingCardMerchantId();
        // Updates the shared config even though the request body is prebuilt, so later requests
        // see these credentials if the secret rule lets them replace the config.
        updateJalvivioConfigInfo(context, mid, clientId, clientSecret);
        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .fetchSignInFingerPrintWithPerimeterX(
                                buildBasicAuthForPerimeterX(),
                                requestBody),
                R.string.signin_loading_message, isLoaderRequired, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        try {
                            JSONObject responseObject = new JSONObject(response.toString());
                            // Same order as fetchSiginRequest: clear tokenInfo, fill it from the
                            // body, then null the expiry.
                            tokenInfo = null;
                            fillTokenInfo(responseObject);
                            expirationTime = null;
                            onResponseCallback.onSuccess(responseObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseCallback.onFailed(e);
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        onResponseCallback.onFailed(error);
                    }

                    @Override
                    public void onRefresh() {
                        // Resends the same RequestBody object after a token refresh.
                        fetchSigInWithExistingCard(context, requestBody, isLoaderRequired, onResponseCallback);
                    }
                });
    }


    /**
     * Sends a password-reset request. The config is updated inside getForgotPasswordRequestObject,
     * which runs while the service call's arguments are evaluated, so it runs before the Single is
     * created. onRefresh is empty, so after a token refresh this request is not sent again and the
     * callback gets no further call.
     */
    public void forgotPasswordRequest(Context context, String programType, String userName, String lastFourDigitCardNumber, String mid, String clientId, String clientSecret, final OnResponseCallback<JsonElement> jsonElementOnResponseCallback) {
        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .resetPasswordRequestWithPerimeterX(
                                buildBasicAuthForPerimeterX(),
                                getForgotPasswordRequestObject(context, programType, userName, lastFourDigitCardNumber, mid, clientId, clientSecret)),
                R.string.loading_message, true, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        // The callback may be null; the result is then dropped.
                        if (jsonElementOnResponseCallback != null) {
                            jsonElementOnResponseCallback.onSuccess(response);
                        }

                    }

                    @Override
                    public void onFailed(Throwable error) {
                        if (jsonElementOnResponseCallback != null) {
                            jsonElementOnResponseCallback.onFailed(error);
                        }
                    }

                    @Override
                    public void onRefresh() {

                    }
                });
    }

    /**
     * The one place where every request is run and its errors are sorted. Success goes straight to
     * the handler. An IOException or any non-HttpException goes to onFailed unchanged, and so does
     * an HttpException with another status. An unauthorized reply is parsed: invalid_grant signs
     * the user out, errorsByField becomes PxInvalidInputsException, invalid_token triggers a
     * refresh and then onRefresh, and anything else becomes PxException.
     */
    private <T> void fetchDataFromJalvivioServer(Context context, Single<T> responseHandle,
                                                  final int loaderMessageResId, boolean isLoaderRequired,
                                                  final RequestHandlerOnResponseCallback<T> signUpResponseOnResponseCallback) {
        // subscribeOn moves the network call to the io pool, and observeOn moves the callbacks
        // onto the Android main thread, so the handlers can touch views and start activities.
        responseHandle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {

                })
                .subscribeWith(new DisposableSingleObserver<T>() {

                    @Override
                    public void onSuccess(T response) {
                        if (signUpResponseOnResponseCallback != null) {
                            signUpResponseOnResponseCallback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // IOException failures, such as lost connectivity or timeouts from
                        // Retrofit, are passed to the callback as they are.
                        if (!(error instanceof IOException)) {

                            // HttpException means Retrofit got a response with a status outside
                            // the success range; the status code tells an unauthorized reply apart
                            // from other failures.
                            if (error instanceof HttpException) {
                                HttpException httpException = (HttpException) error;
                                if (httpException.code() == APIKeys.UNAUTHORIZED_REQUEST) {
                                    // The error body is a one-time stream: body.string() consumes
                                    // it, so bodyString is the only copy that the code below uses.
                                    ResponseBody body = httpException.response().errorBody();
                                    // If reading fails, bodyString stays empty, new JSONObject of
                                    // it throws JSONException, and the original HttpException is
                                    // reported.
                                    String bodyString = "";
                                    try {
                                        bodyString = body.string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (body != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(bodyString);

                                            // getString throws JSONException when the error key is
                                            // missing; the catch below then passes the original
                                            // HttpException to the callback.
                                            if (jsonObject.getString("error").equals("invalid_grant")) {
                                                // The stored server_key preference, with its default
                                                // from R.string.server_selection_default, is passed
                                                // as the second argument to the factory, while the
                                                // config supplies the merchant, client id and
                                                // secret.
                                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                                                String mid = sharedPrefs.getString("server_key", context.getResources().getString(R.string.server_selection_default));
                                                JalvivioAPIFactory.getInstance(jalvivioConfigInfo.getMid(),
                                                        mid,
                                                        context.getString(R.string.rest_version),
                                                        jalvivioConfigInfo.getClientId(),
                                                        jalvivioConfigInfo.getClientSecret(),
                                                        context.getString(R.string.scope)).deleteAllIdenties(context);


                                                // These three resource flags decide which screen
                                                // opens after the sign-out below.
                                                boolean isSigninRefreshEnabled = context.getResources().getBoolean(R.bool.is_Signin_refresh_enabled);

                                                boolean isDesign1 = context.getResources().getBoolean(R.bool.is_design1_enabled);

                                                boolean isOrderTakeoutEnable = context.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
                                                // The callback is told about the failure before the
                                                // identity data is deleted and the new screen
                                                // starts.
                                                signUpResponseOnResponseCallback.onFailed(error);
                                                // Removes the stored fingerprint and every saved
                                                // identity, so after an invalid_grant no old token
                                                // is left to send.
                                                AppUtil.sPxAPI.deleteFingerprint(context, "");
                                                AppUtil.sPxAPI.deleteAllIdenties(context);
                                                // Routing: refresh enabled with design1 opens
                                                // HomeScreen. Design1 without refresh, or takeout
                                                // enabled, opens SignInSignUpActivityDesign1 when
                                                // design1 is on and HomeScreen otherwise. Everything
                                                // else opens SocialLogin. Because && binds tighter
                                                // than ||, the second test reads as (!refresh &&
                                                // design1) || takeout; for example, refresh on,
                                                // design1 off and takeout on opens HomeScreen.
                                                if (isSigninRefreshEnabled && isDesign1) {
                                                    Intent intent = new Intent(context, HomeScreen.class);
                                                    context.startActivity(intent);
                                                } else if (!isSigninRefreshEnabled && isDesign1 || isOrderTakeoutEnable) {
                                                    Intent intent;
                                                    if (isDesign1) {
                                                        intent = new Intent(context, SignInSignUpActivityDesign1.class);
                                                    } else {
                                                        intent = new Intent(context, HomeScreen.class);
                                                    }
                                                    context.startActivity(intent);
                                                } else {
                                                    context.startActivity(new Intent(context, SocialLogin.class));
                                                }

                                                // The cast requires that the context passed to
                                                // fetchDataFromJalvivioServer is an Activity
                                                // whenever a 401 invalid_grant can arrive. Any other
                                                // Context type throws ClassCastException here.
                                                ActivityCompat.finishAffinity((Activity) context);

                                            } else {
                                                // The field-name loop runs only when errorsByField
                                                // is present. On the Android JSON library, names()
                                                // on an empty object returns null, so
                                                // fieldNames.length() throws NullPointerException;
                                                // the catch below turns that into the original
                                                // HttpException.
                                                Map<String, List<String>> errorMessages = new HashMap<>();

                                                JSONObject errorsByField = jsonObject.optJSONObject("errorsByField");
                                                if (errorsByField != null) {
                                                    JSONArray fieldNames = errorsByField.names();
                                                    for (int i = 0; i < fieldNames.length(); i++) {
                                                        String fieldName = fieldNames.getString(i);
                                                        List<String> messages = new ArrayList<>();
                                                        errorMessages.put(fieldName, messages);
                                                        JSONArray messageList = errorsByField.getJSONArray(fieldName);
                                                        for (int j = 0; j < messageList.length(); j++) {
                                                            String message = messageList.getString(j);
                                                            messages.add(message);
                                                        }
                                                    }
                                                    // The exception carries the raw body, so the caller
                                                    // can read the per-field messages from it.
                                                    signUpResponseOnResponseCallback.onFailed(new PxInvalidInputsException(bodyString));

                                                } else {

                                                    // On invalid_token, a refresh is started for the
                                                    // default card. On success the request is sent
                                                    // again through onRefresh; a failed refresh is
                                                    // reported to signUpResponseOnResponseCallback.
                                                    if (jsonObject.optString("error").equalsIgnoreCase("invalid_token")) {
                                                        // Refreshes the identity of the database's default
                                                        // card. If there is no default card, the card number
                                                        // is null and the refresh reports an error once no
                                                        // identity is found.
                                                        refreshTokenRequest(context, getDefaultCardNumber(context), new OnResponseCallback<JsonElement>() {
                                                            @Override
                                                            public void onSuccess(JsonElement response) {
                                                                try {
                                                                    JSONObject refreshResponse = new JSONObject(response.toString());
                                                                    // the response carries tokens, so only its field names are logged
                                                                    Log.e("result", String.valueOf(refreshResponse.names()));
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                // After the refresh the original request is resent
                                                                // through onRefresh; the handler's onSuccess or
                                                                // onFailed is then called by that new request.
                                                                signUpResponseOnResponseCallback.onRefresh();
                                                            }

                                                            @Override
                                                            public void onFailed(Throwable error) {
                                                                signUpResponseOnResponseCallback.onFailed(error);
                                                                Log.e("result", error.getMessage());
                                                            }
                                                        });
                                                    } else {
                                                        // An unauthorized body with any other error code is
                                                        // reported as a PxException with an empty name and
                                                        // the raw body.
                                                        signUpResponseOnResponseCallback.onFailed(new PxException("", bodyString));
                                                    }
                                                }

                                            }
                                        } catch (JSONException | NullPointerException exception) {
                                            exception.printStackTrace();
                                            signUpResponseOnResponseCallback.onFailed(error);
                                        }
                                    }
                                } else {
                                    // Statuses other than the unauthorized one go to the caller
                                    // unchanged.
                                    if (signUpResponseOnResponseCallback != null) {
                                        signUpResponseOnResponseCallback.onFailed(error);
                                    }
                                }

                            } else {
                                // Errors that are neither IOException nor HttpException, such as
                                // exceptions from conversion or from the callbacks, are passed on
                                // as they are.
                                if (signUpResponseOnResponseCallback != null) {
                                    signUpResponseOnResponseCallback.onFailed(error);
                                }

                            }
                        } else if (signUpResponseOnResponseCallback != null) {
                            signUpResponseOnResponseCallback.onFailed(error);
                        }
                    }
                });
    }

    /**
     * Refreshes the tokens of the saved identity for a card. The stored username and refresh token
     * are sent, and on success the new tokens are written back to the database. A missing identity
     * fails at once with missingIdentityError, before any network call.
     */
    private void refreshTokenRequest(Context context, String printedCardNumber, final OnResponseCallback<JsonElement> jsonElementOnResponseCallback) {
        Identity identity = getIdentity(context, printedCardNumber);

        if (identity == null) {
            jsonElementOnResponseCallback.onFailed(new PxException(StringTable.missingIdentityError(), null));
            return;
        }

        // Cleared before the call so that no old expiry is kept if the response carries no
        // expiresIn.
        expirationTime = null;
        String clientId = settings.StringTable.identityRefreshClientId();
        String clientSecret =keys.StringTable.identityRefreshClientSecret();
        String mid = BasketKeys.identityRefreshMerchantId();
        // fetchRefreshTokenRequest updates the config again with its own credentials. That later
        // update wins only when its secret is non-empty and differs from the one set here.
        updateJalvivioConfigInfo(context, mid, clientId, clientSecret);

        // The username and refresh token come from the database row, not from tokenInfo, so a
        // refresh works even when tokenInfo is null.
        fetchRefreshTokenRequest(context, printedCardNumber, identity.username, identity.refreshToken, new OnResponseCallback<JsonElement>() {

            @Override
            public void onSuccess(JsonElement jsonObject) {
                try {
                    JSONObject responseObject = new JSONObject(jsonObject.toString());
                    String errorName = JSONUtil.optString(responseObject, "error");
                    // A body carrying an "error" field is reported as a PxException even though
                    // the HTTP call succeeded, and no token is taken from it.
                    if (errorName != null) {
                        jsonElementOnResponseCallback.onFailed(new PxException(errorName, responseObject.toString()));
                        return;
                    }
                    // Both token fields are cleared, so fillTokenInfo makes the refreshed token
                    // set the new regTokenInfo as well.
                    tokenInfo = null;
                    regTokenInfo = null;
                    fillTokenInfo(responseObject);
                    // A null AccountInformation leaves isRegistered as it is. The row is found by
                    // the username and card number of the new token and is updated, or inserted
                    // when none matches.
                    updateIdentity(context, (AccountInformation) null);
                    // The caller gets the original Gson element, not the parsed object.
                    jsonElementOnResponseCallback.onSuccess(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonElementOnResponseCallback.onFailed(e);
                }

            }

            @Override
            public void onFailed(Throwable error) {
                jsonElementOnResponseCallback.onFailed(error);
            }
        });
    }

    /**
     * Switches the config to the refresh credentials before building the request, which reads
     * jalvivioConfigInfo.
     */
    public void fetchRefreshTokenRequest(Context context, String cardNo, String userName, String refreshToken, final OnResponseCallback<JsonElement> jsonObjectOnResponseCallback) {

        String clientId = StringTable.refreshClientId();
        String clientSecret =keys.StringTable.refreshClientSecret();
        String mid = keys.StringTable.refreshMerchantId();
        updateJalvivioConfigInfo(context, mid, clientId, clientSecret);
        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .refreshGuestRequestWithPerimeterX(
                                buildBasicAuthForPerimeterX(),
                                getRefreshTokenParam(context, cardNo, userName, refreshToken)),
                R.string.loading_message, false, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onRefresh() {
                        // The resend uses the card number of the current tokenInfo rather than the
                        // cardNo argument, so a null tokenInfo resends with a null card number.
                        fetchRefreshTokenRequest(context, getCardNumber(), userName, refreshToken, jsonObjectOnResponseCallback);
                    }

                    @Override
                    public void onSuccess(JsonElement response) {
                        jsonObjectOnResponseCallback.onSuccess(response);

                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // Only onFailed checks the callback for null; onSuccess calls it directly.
                        if (jsonObjectOnResponseCallback != null) {
                            jsonObjectOnResponseCallback.onFailed(error);
                        }

                    }
                });

    }

    /**
     * Precondition: jalvivioConfigInfo is set. The client secret is included only when it is
     * non-empty.
     */
    private RefreshTokenRequest getRefreshTokenParam(Context context, String printedCardNumberFetched, String userName, String refreshToken) {
        RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest();
        refreshTokenRequest.setClientId(jalvivioConfigInfo.clientId);
        // The authentication and grant type values come from string tables, and the card number,
        // username and refresh token come from the arguments.
        refreshTokenRequest.setAuthentication(AppStringKeys.refreshAuthentication());
        refreshTokenRequest.setMerchantId(jalvivioConfigInfo.getMid());
        refreshTokenRequest.setPrintedCardNumber(printedCardNumberFetched);
        refreshTokenRequest.setGrantType(settings.StringTable.refreshGrantType());
        if (!TextUtils.isEmpty(jalvivioConfigInfo.getClientSecret())) {
            refreshTokenRequest.setClientSecret(jalvivioConfigInfo.getClientSecret());
        }
        refreshTokenRequest.setScope(jalvivioConfigInfo.getScope());
        refreshTokenRequest.setUsername(userName);
        refreshTokenRequest.setRefreshToken(refreshToken);
        return refreshTokenRequest;
    }


    /**
     * Opens the database only for this lookup and closes it before returning. Returns the default
     * identity's card number, or null when no default is set.
     */
    public String getDefaultCardNumber(Context context) {
        PxDatabase db = new PxDatabase(context);
        DefaultIdentity identity = db.getDefaultIdentity();
        db.close();
        if (identity != null) {
            return identity.cardNum;
        }
        return null;
    }

    /**
     * Marks the card of the current tokenInfo as the default identity, passing null as the first
     * argument; with no tokenInfo the card number passed is null.
     */
    private void updateDefaultIdentity(Context context) {
        PxDatabase db = new PxDatabase(context);
        db.setDefaultIdentity(null, getCardNumber());
        db.close();

    }

    /**
     * True when the database has at least one identity, judged by getFirstIdentity returning a
     * row.
     */
    public boolean hasSavedCard(Context context) {
        PxDatabase db = new PxDatabase(context);
        boolean exist = db.getFirstIdentity() != null;
        db.close();
        return exist;

    }

    /**
     * Deletes all saved identities and both token fields. expirationTime and the client config are
     * left as they are.
     */
    public void clear(Context context) {
        PxDatabase db = new PxDatabase(context);
        db.deleteAllIdentities();
        db.close();
        tokenInfo = null;
        regTokenInfo = null;
    }

    /**
     * Like the other token getters below, this returns null whenever tokenInfo is null instead of
     * throwing.
     */
    public String getUsername() {
        if (tokenInfo != null) {
            return tokenInfo.getUsername();
        }

        return null;
    }

    public String getCardNumber() {
        if (tokenInfo != null) {
            return tokenInfo.getPrintedCardNumber();
        }

        return null;
    }

    public String getAccessToken() {
        if (tokenInfo != null) {
            return tokenInfo.getAccessToken();
        }
        return null;
    }

    private String getRefreshToken() {
        if (tokenInfo != null) {
            return tokenInfo.getRefreshToken();
        }

        return null;
    }

    private Long getExpiresIn() {
        if (tokenInfo != null) {
            return tokenInfo.getExpiresIn();
        }

        return null;
    }

    /**
     * Parses a token body and makes it current; a null parse result leaves all token state as it
     * was. expiresIn is treated as minutes: a value of 60 read at 10:00 sets expirationTime to
     * 11:00. intValue truncates the Long, so only values that fit in an int give the expected
     * time.
     */
    private void fillTokenInfo(JSONObject json) throws JSONException {
        TokenInfo info = TokenInfoJSON.fromJSON(json);
        if (info != null) {
            tokenInfo = info;
            if (regTokenInfo == null) {
                regTokenInfo = info;
            }

            if (getExpiresIn() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, getExpiresIn().intValue());
                expirationTime = calendar.getTime();
            }
        }
    }
    /**
     * Same steps as the JSON overload, for a TokenInfo that the caller has already parsed.
     */
    public void fillTokenInfo(TokenInfo info) {
        if (info != null) {
            tokenInfo = info;
            if (regTokenInfo == null) {
                regTokenInfo = info;
            }

            if (getExpiresIn() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, getExpiresIn().intValue());
                expirationTime = calendar.getTime();
            }
        }
    }

    /**
     * The finally block closes the database even when the lookup throws. The username is passed as
     * null and only the card number is given.
     */
    private Identity getIdentity(Context context, String printedCardNumber) {
        PxDatabase db = new PxDatabase(context);
        try {
            return db.getIdentity(null, printedCardNumber);
        } finally {
            db.close();
        }
    }

    /**
     * A null info maps to a null isRegistered, which the overload below treats as leaving the flag
     * unchanged.
     */
    private void updateIdentity(Context context, AccountInformation info) {
        updateIdentity(context, info == null ? null : info.isRegistered());
    }

    /**
     * Writes the current tokens and expirationTime to the row found by the current username and
     * card number. A null isRegistered keeps the stored flag on update and is stored as false on
     * insert. When no row matches and tokenInfo is null, nothing is written.
     */
    private void updateIdentity(Context context, Boolean isRegistered) {
        PxDatabase db = new PxDatabase(context);
        try {
            Identity identity = db.getIdentity(getUsername(), getCardNumber());
            if (identity != null) {
                if (isRegistered != null) {
                    identity.isRegistered = isRegistered;
                }

                identity.username = getUsername();
                identity.cardNum = getCardNumber();
                identity.accessToken = getAccessToken();
                identity.refreshToken = getRefreshToken();
                identity.expirationTime = expirationTime;
                db.updateIdentity(identity);
            } else if (tokenInfo != null) {
                db.insertIdentity(tokenInfo.getUsername(),
                        tokenInfo.getPrintedCardNumber(),
                        isRegistered == null ? false : isRegistered,
                        tokenInfo.getAccessToken(),
                        tokenInfo.getRefreshToken(),
                        expirationTime);
            }
        } finally {
            db.close();
        }
    }

    /**
     * Returns versionName cut at the last versionSeparator, or an empty string when the package is
     * not found. If versionName has no separator, lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException, which this catch does not handle.
     */
    private static String getAPIVersionNumber(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            version = version.substring(0, version.lastIndexOf(StringTable.versionSeparator()));
        } catch (PackageManager.NameNotFoundException e) {
            Log.v(BasketKeys.logTag(), e.getMessage());
        }
        return version;
    }

    /**
     * Registers a user. It builds a JSON body holding the primary pair, the card template, the
     * client credentials at top level and again in a nested object, the merchant, the user and
     * account fields, and the unique-field names, and adds a version header. The response is
     * passed on as text, and onRefresh sends the whole sign-up again.
     */
    public void signUpResponse(Context context, List<String> uniqueFields, UserFields userFields, AccountFields accountFields, boolean isLoaderRequired, String cardTemplateCode, final OnResponseCallback<String> signUpResponseOnResponseCallback) {

        String clientId = settings.StringTable.signUpClientId();
        String clientSecret = AppStringKeys.signUpClientSecret();
        String mid = AppStringKeys.signUpMerchantId();
        updateJalvivioConfigInfo(context, mid, clientId, clientSecret);


        JSONObject json = new JSONObject();
        Map<String, String> mCustomerAccount = buildBasicAuthForPerimeterX();
        // The header value is the prefix followed by the trimmed app version; for example, if the
        // trimmed version is 3.2, the value is the prefix directly followed by 3.2.
        String xPTXClientRestVersion = new StringBuilder(keys.StringTable.versionHeaderPrefix()).append(getAPIVersionNumber(context)).toString();
        mCustomerAccount.put(BasketKeys.versionHeaderName(), xPTXClientRestVersion);


        // An exception while building the body is only printed; the request is still sent with
        // whatever fields were added before it.
        try {
            json.putOpt(settings.StringTable.signUpPrimaryKey(), settings.StringTable.signUpPrimaryValue());
            json.putOpt(keys.StringTable.cardTemplateKey(), cardTemplateCode);
            json.putOpt(BasketKeys.clientIdKey(), jalvivioConfigInfo.getClientId());
            // The secret is included only when it is non-null and non-empty, the same test used
            // for the nested credentials below.
            if (jalvivioConfigInfo.getClientSecret() != null && !jalvivioConfigInfo.getClientSecret().equals("")) {
                json.putOpt(StringTable.signUpClientSecretKey(), jalvivioConfigInfo.getClientSecret());
            }
            json.putOpt(keys.StringTable.merchantIdKey(), jalvivioConfigInfo.getMid());
            json.putOpt(AppStringKeys.userFieldsKey(), UserFieldsJSON.toJSON(userFields));
            json.putOpt(StringTable.accountFieldsKey(), AccountFieldsJSON.toJSON(accountFields));

            // The client id, and the secret when present, are repeated inside a separate object
            // sent under the client credentials key.
            JSONObject models = new JSONObject();
            models.putOpt(settings.StringTable.nestedClientIdKey(), jalvivioConfigInfo.getClientId());

            if (jalvivioConfigInfo.getClientSecret() != null && !jalvivioConfigInfo.getClientSecret().equals("")) {
                models.putOpt(StringTable.nestedClientSecretKey(), jalvivioConfigInfo.getClientSecret());
            }
            json.putOpt(settings.StringTable.clientCredentialsKey(), models);

            JSONArray params = new JSONArray();
            // A null uniqueFields gives an empty array, and put rather than putOpt makes sure the
            // key is always sent.
            if (uniqueFields != null) {
                for (String fields : uniqueFields) {
                    params.put(fields);
                }
            }
            json.put(keys.StringTable.uniqueFieldsKey(), params);
        } catch (Exception e) {
            e.printStackTrace();

        }


        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .postUserDataPerimeterX(
                                mCustomerAccount, convertReqBody(json.toString())),
                R.string.loading_message, isLoaderRequired, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        signUpResponseOnResponseCallback.onSuccess(response.toString());
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        if (signUpResponseOnResponseCallback != null) {
                            signUpResponseOnResponseCallback.onFailed(error);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        signUpResponse(context, uniqueFields, userFields, accountFields, isLoaderRequired, cardTemplateCode, signUpResponseOnResponseCallback);
                    }
                });
    }

    /**
     * Wraps a JSON string in a body with the media type from BasketKeys.
     */
    public RequestBody convertReqBody(String params) {
        return RequestBody.create(MediaType.parse(BasketKeys.requestMediaType()), params);
    }

    /**
     * Uses the fixed client credentials for both the config and the Authorization header.
     * onRefresh sends the request again with the refreshed access token.
     */
    public void getSaleConfigAPI(Context context, String programType, String authentication, final OnResponseCallback<JsonElement> jsonElementOnResponseCallback) {
        String clientId = "YOUR_CLIENT_ID";
        String cleintSecret = "YOUR_CLIENT_SECRET";
        String mid = "YOUR_MERCHANT_ID";
        updateJalvivioConfigInfo(context, mid, clientId, cleintSecret);
        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .saleConfigAPI(
                                getHeaderString(clientId, cleintSecret),
                                getRequestParam(programType, authentication)),
                R.string.loading_message, false, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        if (jsonElementOnResponseCallback != null) {
                            jsonElementOnResponseCallback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        if (jsonElementOnResponseCallback != null) {
                            jsonElementOnResponseCallback.onFailed(error);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        // getRequestParam sends its first argument as access_token, so passing
                        // getAccessToken here resends with the refreshed token in that field.
                        getSaleConfigAPI(context, getAccessToken(), authentication, jsonElementOnResponseCallback);
                    }
                });
    }

    /**
     * Without a secret, the map holds just a client_id header. With one, it holds an Authorization
     * header of Basic followed by the Base64 form of id:secret; for id a and secret b, the encoded
     * text is a:b. If encoding throws, the map is returned empty.
     */
    public Map<String, String> getHeaderString(String id, String cleintsecret) {
        String authenticationValue = "Basic ";
        Map<String, String> headers = new HashMap<>();
        if (cleintsecret == null || cleintsecret.isEmpty()) {
            headers.put("client_id", id);
        } else {
            String credential = id + ":" + cleintsecret;
            try {
                String authvalue = new String(Base64.encode(credential.getBytes("UTF-8")), "UTF-8");
                headers.put("Authorization", authenticationValue + authvalue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return headers;
    }

    /**
     * programType is always the fixed rewards value and authentication is always oauth. The first
     * argument is sent as access_token and the second as printedCardNumber. merchantId comes from
     * the config, which must already be set.
     */
    public Map<String, String> getRequestParam(String programType, String authentication) {

        Map<String, String> map = new HashMap<>();
        map.put("programType", "REWARDS_FROM_POINTS");
        map.put("merchantId", jalvivioConfigInfo.getMid());
        map.put("authentication", "oauth");
        map.put("printedCardNumber", authentication);
        map.put("access_token", programType);
        return map;
    }

    /**
     * Fetches account information with the fixed credentials. It always builds the non-refresh
     * parameter map, which also saves that map for later refresh use. onRefresh resends with the
     * current access token in the first slot.
     */
    public void getAccountInformation(Context context, String programType, String authentication, final OnResponseCallback<JsonElement> jsonElementOnResponseCallback) {
        String clientId = "YOUR_CLIENT_ID";
        String cleintSecret = "YOUR_CLIENT_SECRET";
        String mid = "YOUR_MERCHANT_ID";
        updateJalvivioConfigInfo(context, mid, clientId, cleintSecret);
        fetchDataFromJalvivioServer(context,
                perimeterXServiceInstance.getInitService(context)
                        .accountInformation(
                                getHeaderString(clientId, cleintSecret),
                                getRequestforAccountInformation(programType, authentication,false)),
                R.string.loading_message, false, new RequestHandlerOnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        if (jsonElementOnResponseCallback != null) {
                            jsonElementOnResponseCallback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        if (jsonElementOnResponseCallback != null) {
                            jsonElementOnResponseCallback.onFailed(error);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        getAccountInformation(context, getAccessToken(), authentication, jsonElementOnResponseCallback);
                    }
                });
    }

    /**
     * Without isRefreshToken, builds a new map, with the first argument as access_token and the
     * second as printedCardNumber, and saves it. With isRefreshToken, it takes the saved map and
     * overwrites access_token on that same object. Example: an earlier call saved a map with token
     * T1; a refresh call with current token T2 returns that map with access_token T2, and the
     * saved copy now holds T2 too.
     */
    public Map<String, String> getRequestforAccountInformation(String programType, String authentication,boolean isRefreshToken) {
        Map<String, String> requestMap =new HashMap<>();

        if(!isRefreshToken){
            requestMap.put("authentication", "oauth");
            requestMap.put("merchantId", "YOUR_MERCHANT_ID");
            requestMap.put("printedCardNumber", authentication);
            requestMap.put("access_token", programType);
        }else{
            requestMap=getRequestMapForHashMap();
            requestMap.put("access_token", getAccessToken());
        }


        // Only the non-refresh branch saves, so the refresh branch never replaces the saved map
        // and only changes its token.
        if(!isRefreshToken){
            try {
                saveRequestMapForHashMap(requestMap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return requestMap;
    }

    /**
     * Redeems one reward for points. The argument slots map to request fields as follows: mid goes
     * to access_token, programName to printedCardNumber and programType to totalPrice. The chosen
     * reward is allRewards at itemIndex. Any exception while building or subscribing, such as an
     * index out of range, is caught and reported to the callback.
     */
    public void executesale(Context context, List<RewardItemConfig> allRewards, String programType, Contact contact,
                            Address address, String mid, String programName, long itemIndex, final OnResponseCallback<JsonElement> jsonElementOnResponseCallback) {
        try {
            String clientId = "YOUR_CLIENT_ID";
            String cleintSecret = "YOUR_CLIENT_SECRET";
            String type = "REWARDS_FROM_POINTS";
            String mids = "YOUR_MERCHANT_ID";
            String authentication = "oauth";
            updateJalvivioConfigInfo(context, mids, clientId, cleintSecret);

            JsonObject postParam = new JsonObject();
            postParam.addProperty("authentication", authentication);
            postParam.addProperty("merchantId", mids);
            postParam.addProperty("access_token", mid);
            postParam.addProperty("programType", type);
            postParam.addProperty("printedCardNumber", programName);
            postParam.addProperty("totalPrice", programType);
            if (address != null) {
                // The address goes through org.json and is parsed again into a Gson tree. A null
                // address or contact is sent as an explicit JSON null, not left out.
                postParam.add("shippingAddress", JsonParser.parseString(ExecuteSaleConfigJSON.shippingAddressToJSON(address).toString()).getAsJsonObject());
            } else {
                postParam.add("shippingAddress", JsonNull.INSTANCE);
            }
            if (contact != null) {
                postParam.add("shippingContact", JsonParser.parseString(ExecuteSaleConfigJSON.shippingContactToJSON(contact).toString()).getAsJsonObject());
            } else {
                postParam.add("shippingContact", JsonNull.INSTANCE);
            }

            JsonObject paymentMethod = new JsonObject();
            // The payment method object carries only the POINTS type.
            paymentMethod.addProperty("paymentMethodType", "POINTS");

            postParam.add("paymentMethod", paymentMethod);

            // itemIndex is cast to int to index the list; for example, itemIndex 2 picks the third
            // reward, which is sent with itemNumber 2.
            RewardItemConfig item = allRewards.get((int) itemIndex);
            JsonArray orderItems = new JsonArray();
            JsonObject orderItem = new JsonObject();
            orderItem.addProperty("itemNumber", itemIndex);
            orderItem.addProperty("code", item.getCode());
            orderItem.addProperty("quantity", 1);
            orderItems.add(orderItem);

            // The order holds one group, numbered 1, that contains the single item with quantity
            // 1.
            JsonObject parent = new JsonObject();
            parent.addProperty("groupNumber", 1);
            parent.add("orderItems", orderItems);

            JsonArray parentlist = new JsonArray();
            parentlist.add(parent);
            postParam.add("orderItemGroups", parentlist);
            fetchDataFromJalvivioServer(context,
                    perimeterXServiceInstance.getInitService(context)
                            .executeSaleForAccount(
                                    getHeaderString(clientId, cleintSecret), convertReqBody(postParam.toString())),
                    0, false, new RequestHandlerOnResponseCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement response) {
                            if (jsonElementOnResponseCallback != null) {
                                jsonElementOnResponseCallback.onSuccess(response);
                            }
                        }

                        @Override
                        public void onFailed(Throwable error) {
                            if (jsonElementOnResponseCallback != null) {
                                jsonElementOnResponseCallback.onFailed(error);
                            }
                        }

                        @Override
                        public void onRefresh() {
                            // The refreshed access token is passed in the mid slot, which becomes
                            // access_token in the resent body.
                            executesale(context, allRewards, programType, contact, address, getAccessToken(), programName, itemIndex, jsonElementOnResponseCallback);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            if (jsonElementOnResponseCallback != null) {
                jsonElementOnResponseCallback.onFailed(e);
            }
        }
    }
    /**
     * Returns the stored map itself, so changes made by the caller also change the saved map.
     */
    public Map<String, String> getRequestMapForHashMap(){
        return refreshTokenmapToBuild;
    }

    /**
     * Stores the caller's map by reference.
     */
    public void saveRequestMapForHashMap(Map<String, String> requestMap){
        refreshTokenmapToBuild = requestMap;
    }
    /**
     * Returns the stored JSONObject itself, not a copy.
     */
    public JSONObject getJSONObjectRequest(){
        return refreshTokenJSONRequest;
    }

    public void saveRequestJSONobject(JSONObject jsonRequest){
        refreshTokenJSONRequest = jsonRequest;
    }
    /**
     * Returns 0 because the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Immutable bundle of client settings. updateJalvivioConfigInfo replaces it wholesale rather
     * than changing fields.
     */
    private static class JalvivioConfigInfo {
        /**
         * Like the other fields, it is assigned once in the constructor and never changed
         * afterwards.
         */
        String clientId;
        String mid;
        String scope;
        String cardTemplateCode;
        String version;
        String clientSecret;
        String oloClientId;
        String oloClientSecret;

        /**
         * The argument order is clientId, then mid, then scope, and every call in
         * updateJalvivioConfigInfo follows it; swapping two String arguments would compile without
         * error.
         */
        private JalvivioConfigInfo(String clientId, String mid, String scope, String cardTemplateCode, String version, String clientSecret, String oloClientId, String oloClientSecret) {
            this.clientId = clientId;
            this.mid = mid;
            this.scope = scope;
            this.cardTemplateCode = cardTemplateCode;
            this.version = version;
            this.clientSecret = clientSecret;
            this.oloClientId = oloClientId;
            this.oloClientSecret = oloClientSecret;
        }

        public String getOloClientId() {
            return oloClientId;
        }

        public String getOloClientSecret() {
            return oloClientSecret;
        }

        /**
         * Private, yet the outer class calls it, since Java lets an enclosing class use a nested
         * class's private members.
         */
        private String getClientSecret() {
            return clientSecret;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Returns the client id that builds the request bodies and the Basic header's companion
         * config.
         */
        private String getClientId() {
            return clientId;
        }

        public String getMid() {
            return mid;
        }

        public String getScope() {
            return scope;
        }

        private String getCardTemplateCode() {
            return cardTemplateCode;
        }

    }
}
