/*
 * Runs the launch screen: it resets a set of stored flags and reset texts, checks location
 * permissions, then decides where the user goes next. If a saved card exists, a token refresh is
 * started. The repository replies through onRepoResponse or onRepoError, chosen by tag, and these
 * form a chain: refresh token, then account information, then an optional OLO guest token, then
 * navigation. With no saved card, the screen waits and then opens the sign-in or home screen, or
 * it opens the background-location screen at once. permissionCheck must set isBackgroundScreen
 * before any routing reads it, and the startActivity override keeps each launched intent inside
 * this app's package unless an extra allows otherwise.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.util.TokenInfo;

import app.strings.AppStringKeys;

import app.constants.StringTable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.basket.BasketKeys;

public class Splash_Screen extends Activity implements RepoInterface {
    final int SPLASH_DISPLAY_LENGTH = 1500;
    /**
     * Progress dialog that each background task dismisses and nulls on completion or cancellation;
     * it is only dismissed when the GIF dialog path is not in use.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Handle to the running background task; each task's completion or cancellation path sets it
     * back to null.
     */
    private AsyncTask<?, ?, ?> mTask;
    private SharedPreferences myPref;
    /**
     * Static so other screens can read them; the failed-refresh sign-out path sets
     * isFingerprintSheetshow to false and isLogout to true.
     */
    public static boolean isFingerprintSheetshow, isLogout;
    /**
     * Reset to 0 by the failed-refresh sign-out path.
     */
    public static int meassageCount;
    /**
     * Guard used by loadWeb so that only the first finished page schedules the delayed state save.
     */
    boolean redirect = false;
    WebView webView;
    private RelativeLayout splashRelativeLayout;
    /**
     * Bundle that loadWeb fills with the WebView state; it is created fresh in
     * parsegetAccountInformationCallbackRespone for a registered account.
     */
    Bundle state;
    boolean newDesignEnabled, isgifavailable, isDesignOneEnabled, isBottomBarEnabled, isFromPushNotification, isSignInRefreshEnable, isOloEnabled;
    Dialog gifDialog;

    Intent mainIntent;

    String mCardNum;

    Boolean isSignedIn;

    private String NotifyLog;

    /**
     * Set by permissionCheck in onCreate; when true, and the background-screen-disable preference
     * is not set, every routing branch opens BackgroundLocationScreenDesign1 instead of the normal
     * destination.
     */
    boolean isBackgroundScreen = false;

    private CustomRepository customRepository;

    ApiService apiService;

    private boolean fcmDialogShown;

    /**
     * Created when the activity is constructed, so it posts to the main looper; onDestroy clears
     * all of its callbacks so delayed navigation never starts after the screen is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String createTag = BasketKeys.createLogTag();
        Log.d(createTag, createTag);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);
        // Must run before the no-card branch below, because that branch reads isBackgroundScreen
        // to choose the first screen.
        permissionCheck();
        try {
            // Theme-aware getColor; any failure is only logged, so a status bar color problem
            // never stops startup.
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_color, getTheme()));
        } catch (Exception e) {
            Log.e(app.logging.StringTable.statusBarErrorTag(), e.toString() + "");
            e.printStackTrace();
        }

        // Logs the screen density as text, for example 2.75 for a 440 dpi screen.
        float density = getResources().getDisplayMetrics().density;
        String densityFactor = density+"";
        Log.e(BasketKeys.densityLogTag(),densityFactor);

        apiService = new ApiService(this);
        customRepository = CustomRepository.getInstance(Splash_Screen.this);
        myPref = PreferenceManager.getDefaultSharedPreferences(Splash_Screen.this);
        splashRelativeLayout = findViewById(R.id.splashRelativeLayout);
        // Each launch starts from a known state: reset flags are written false and reset texts
        // written empty under every key set the rest of the app uses.
        AppUtil.saveBoolToPrefs(getApplicationContext(), app.keys.StringTable.resetFlagKey(), false);
        isBottomBarEnabled = getResources().getBoolean(R.bool.is_bottombar_button_enabled);
        isSignInRefreshEnable = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Read once at startup; push-notification routing later writes the flag back to false so
        // the next launch takes the normal path.
        isFromPushNotification = AppUtil.getBoolToPrefs(Splash_Screen.this, BasketKeys.pushNotificationFlagKey());
        if (getResources().getBoolean(R.bool.order_takeout_white_background_enable)) {
            // Removes the layout's background drawable first so the plain white color is what
            // shows.
            splashRelativeLayout.setBackground(null);
            splashRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        }

        // Needs myPref, which is assigned above; calling it earlier would hit a null preferences
        // field.
        setUserSplitCardsList();
        AppUtil.saveBoolToPrefs(getApplicationContext(), app.logging.StringTable.startupFlagKey(), true);
        AppUtil.saveBoolToPrefs(getApplicationContext(), app.logging.StringTable.startupFlagKey(), true);
        AppUtil.saveStringToPrefs(getApplicationContext(), AppStringKeys.resetTextKey(), "");
        AppUtil.saveBoolToPrefs(getApplicationContext(), StringTable.resetFlagKey(), false);
        AppUtil.saveStringToPrefs(getApplicationContext(), BasketKeys.resetTextKey(), "");
        // OLO reset keys are only cleared, and the OLO basket emptied, when OLO ordering is turned
        // on in resources.
        if (isOloEnabled) {
            AppUtil.saveStringToPrefs(getApplicationContext(), BasketKeys.oloResetTextKey(), "");
            AppUtil.saveStringToPrefs(getApplicationContext(), AppStringKeys.oloResetTextKey(), "");
            AppUtil.saveStringToPrefs(getApplicationContext(), app.logging.StringTable.oloResetTextKey(), "");
            AppUtil.saveStringToPrefs(getApplicationContext(), app.keys.StringTable.oloResetTextKey(), "");
            AppUtil.saveBoolToPrefs(getApplicationContext(), StringTable.oloResetFlagKey(), false);
            AppUtil.clearOloBasket(Splash_Screen.this);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(BasketKeys.resetFlagKey(), false).apply();

        AppUtil.saveBoolToPrefs(getApplicationContext(), app.keys.StringTable.secondaryResetFlagKey(), false);
        AppUtil.saveStringToPrefs(getApplicationContext(), StringTable.resetTextKey(), "");

        // A saved card means a prior sign-in: the token is refreshed with the default card number,
        // and the reply continues in onRepoResponse or onRepoError under the
        // refreshTokenApiCallback tag.
        if (apiService.hasSavedCard(Splash_Screen.this)) {
            mCardNum = apiService.getDefaultCardNumber(Splash_Screen.this);
            customRepository.callRefreshTokenVolley(mCardNum);
        } else {
            DrawerActivity.isLogout = false;
            isSignedIn = apiService.isSignedIn();
            // Background-location onboarding takes priority and opens at once, with no delay,
            // unless the user has switched it off in preferences.
            if (isBackgroundScreen && !AppUtil.getBoolToPrefs(Splash_Screen.this, AppStringKeys.backgroundScreenDisableKey())) {
                Intent intent = new Intent(Splash_Screen.this, BackgroundLocationScreenDesign1.class);
                startActivity(intent);
                finish();
            } else {
                // The no-argument Handler posts to this thread's looper, the main one here. The
                // runnable fires after 2500 ms unless this screen is destroyed first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resource flag picks the destination: HomeScreen when sign-in refresh is
                        // enabled, otherwise the sign-in/sign-up screen; both are told the user is
                        // not signed in.
                        Intent intent = new Intent(Splash_Screen.this, isSignInRefreshEnable ? HomeScreen.class : SignInSignUpActivityDesign1.class);
                        intent.putExtra("isSignedIn", false);
                        startActivity(intent);
                        finish();
                    }
                }, 2500);
            }
        }
        // These values are read later by the background tasks' dismissal code, which checks
        // newDesignEnabled and isgifavailable together before touching gifDialog.
        isgifavailable = AppUtil.isGifAvaialble(Splash_Screen.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(Splash_Screen.this);
        // Runs on every launch; it only requests a token when none is cached.
        updateFireBaseToken();
    }


    void permissionCheck() {
        // True when both the primary and the alternate location permission are denied, or when
        // background location is denied. For example, precise location granted but background
        // denied still gives true, so the background-location screen is chosen.
        if ((ContextCompat.checkSelfPermission(Splash_Screen.this, app.logging.StringTable.locationPermission()) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Splash_Screen.this, BasketKeys.alternateLocationPermission()) != PackageManager.PERMISSION_GRANTED) || isNeedToCheckBackGroundPermission()) {
            isBackgroundScreen = true;
        }
    }


    boolean isNeedToCheckBackGroundPermission() {
        // Only background location is checked here; the foreground checks live in permissionCheck.
        return ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
    }

    private void updateFireBaseToken() {
        try {
            // FirebaseApp.getInstance throws IllegalStateException when no default app is
            // initialized; the catch below absorbs that, so a missing Firebase setup just skips
            // the token fetch.
            if (FirebaseApp.getInstance() != null && TextUtils.isEmpty(AppUtil.getFCMNotificationToken())) {
                if (FirebaseInstanceId.getInstance() != null) {
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String newToken = instanceIdResult.getToken();
                                    Log.e("newToken: ", "received");
                                    AppUtil.saveFCMNotificationToken(newToken);
                                }
                            });
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onRepoResponse(T response, String tag) {
        Log.e("onRepoResponse Success", "tag__" + tag);
        // Tags route each successful repository reply to its step in the startup chain; unknown
        // tags are ignored.
        switch (tag) {
            case "refreshTokenApiCallback":
                parseRefreshTokenApiCallbackRespone(response.toString(), false);
                break;
            case "GetAccountInformation":
                parsegetAccountInformationCallbackRespone(response.toString(), false);
                break;
            case "requestOlOGuestTokenCallback":
                try {
                    // Token storage is skipped when parsing fails or there is no access token, but
                    // navigation below still happens either way.
                    TokenInfo tokenInfo = TokenInfoJSON.fromJSON(new JSONObject(response.toString()));
                    if (tokenInfo.getAccessToken() != null) {
                        AppUtil.updateOloAccessToken(Splash_Screen.this, tokenInfo.getAccessToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isBackgroundScreen && !AppUtil.getBoolToPrefs(Splash_Screen.this, "BackgroundScreenDisable")) {
                    Intent intent = new Intent(Splash_Screen.this, BackgroundLocationScreenDesign1.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Implicit action intent built from the package name; the startActivity
                    // override pins it to this app's package.
                    Intent homeIntent = new Intent(getPackageName() + ".HomeActivity");
                    homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                    homeIntent.putExtra("clearStoreInfoCountDown", true);
                    startActivity(homeIntent);
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    public <T> void onRepoError(T response, String tag) {
        Log.e("onRepoResponse error", "tag__" + tag + " " + response.toString());
        // Errors for the refresh and account tags go to the same parsers with isError true. A
        // failed OLO guest token only shows the server's error text and does not navigate.
        switch (tag) {
            case "refreshTokenApiCallback":
                parseRefreshTokenApiCallbackRespone(response.toString(), true);
                break;
            case "GetAccountInformation":
                parsegetAccountInformationCallbackRespone(response.toString(), true);
                break;
            case "requestOlOGuestTokenCallback":
                try {
                    JSONObject json = new JSONObject(response.toString());
                    AppUtil.showerroralertdialog(Splash_Screen.this, JSONUtil.optString(json, "error"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * On success, stores the new token data, then requests account information with the card
     * number and access token; that reply returns under the GetAccountInformation tag. On error,
     * signs the user out locally and opens the sign-in screen after 2500 ms.
     */
    private void parseRefreshTokenApiCallbackRespone(String response, boolean isError) {
        String cardNumber;
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        if (!isError) {
            try {
                json = new JSONObject(response.toString());
                apiService.fillTokenInfoFromResponseVolley(json);
                TokenInfoManager.getInstance().setTokenInfo(json);
                // Passing null updates the stored identity from the token data alone; full account
                // details arrive with the next call.
                apiService.updateIdentity(Splash_Screen.this, (AccountInformation) null);
                cardNumber = apiService.getCardNumber();
                String authCode = apiService.getAccessToken();
                customRepository.getAccountInformationVolley(cardNumber, authCode, false,false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // The notification mode is read before the default preferences are cleared and written
            // back afterwards, so it is the one preference setting that survives sign-out.
            NotifyLog = AppUtil.getStringToPrefs(Splash_Screen.this, "gcm_checkbox_mode");
            AppUtil.saveStringToPrefs(this, "MobileNumber", "");

            // Read from the separate PREFERENCE file, which the clear below does not touch.
            fcmDialogShown = this.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("dialog_Shown", false);
            SharedPreferences.Editor editor_1 = PreferenceManager
                    .getDefaultSharedPreferences(this).edit();
            editor_1.clear();
            editor_1.apply();

            // Runs again after the clear; it only fetches a token when AppUtil reports none
            // cached.
            updateFireBaseToken();

            isFingerprintSheetshow = false;
            isLogout = true;
            // The printed card number comes from TokenInfoManager, so the short code must be
            // deleted before the token info is cleared a few lines below.
            if (TokenInfoManager.getInstance().getTokenInfo() != null) {
                apiService.deleteShortCode(Splash_Screen.this, TokenInfoManager.getInstance().getTokenInfo().getPrintedCardNumber());
            }
            apiService.deleteAllIdenties(Splash_Screen.this);
            TokenInfoManager.getInstance().clearTokenInfoFromPref();
            TokenInfoManager.clearTokenInfo();
            meassageCount = 0;
            AppUtil.saveStringToPrefs(Splash_Screen.this, "cardNumberForPic", "");
            AppUtil.saveStringToPrefs(Splash_Screen.this, "gcm_checkbox_mode", NotifyLog);
            // Posted on mHandler so onDestroy cancels it; the stored fingerprint login is removed
            // by its refresh token before the sign-in screen opens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerPrintAuthetication fingerprint = apiService.getFingerprintAutheticate(Splash_Screen.this);
                    if (fingerprint != null) {
                        apiService.deleteFingerprint(Splash_Screen.this, fingerprint.getRefershToken());
                    }

                    Intent intent = new Intent(Splash_Screen.this, SignInSignUpActivityDesign1.class);
                    intent.putExtra("isSignedIn", false);
                    startActivity(intent);
                    finish();
                }
            }, 2500);
        }
    }

    /**
     * Requests an authorization grant off the main thread, then substitutes it into the
     * third-party URL and loads that URL in a background WebView registered with
     * MultiThirdPartApiDataHandler.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
        String getClientID;
        String getClientSecret;
        String url;
        JSONObject response = null;

        RequestAuthGrantProgress(String clientID, String clientSecret, String redirectUrl) {
            getClientID = clientID;
            getClientSecret = clientSecret;
            url = redirectUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(Splash_Screen.this)) {
                AppUtil.showerroralertdialog(Splash_Screen.this, getResources().getString(R.string.not_connected));
                // Cancelling in onPreExecute means onCancelled runs instead of onPostExecute, so
                // no request is made while offline.
                cancel(true);

            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // On success the same object is both stored in the response field and returned, so
                // onPostExecute can use either.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return e;
            } catch (PxException e) {
                // Failures are returned as the result so onPostExecute can tell them from a
                // reply.
                return e;
            } catch (Exception e) {
                e.printStackTrace();
                return e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            mTask = null;
            // The result type picks the branch: any Exception shows its message in an alert, and a
            // JSONObject continues to the WebView setup below.
            if (result instanceof Exception) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                AppUtil.showerroralertdialog(Splash_Screen.this, ((Exception) result).getMessage());
            }

            if (result instanceof JSONObject) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    new PxDatabase(getApplicationContext()).getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    // The key is looked up by the URL before the placeholder is replaced, since
                    // the stored key is matched against the original form.
                    MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                    // Only set when the grant was substituted into the url
                    String webUrl = null;
                    if (url != null && response != null) {
                        webUrl = url;
                        try {
                            // The XXX placeholder is matched case-insensitively and replaced with
                            // the authorizationGrant value. For example, a URL ending in code=xxx
                            // becomes code=<grant>. If the field is missing, the URL stays
                            // unchanged.
                            url = url.replaceAll("(?i)" + "XXX", response.getString("authorizationGrant"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (multiThirdPartyKey != null) {
                        MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, url);
                    }
                    webView = new WebView(getApplicationContext());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewController());
                    webView.loadUrl(url);
                    // Registered under the client ID and the pre-substitution URL, so later
                    // lookups use the original URL, not the one carrying the grant.
                    MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, webUrl, webView);
                }
            }

        }
    }

    public class WebViewController extends WebViewClient {
        public WebViewController() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {


            super.onPageFinished(view, url);
        }
    }

    /**
     * Fetches an OLO access token for the server-specific card template, stores it, signs the
     * shared WebView into OLO, and then routes the user onward.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String clientID;
        private String clientSecret;
        private String mCardTemplateCode;
        private String redirectUri;
        private String response;

        private OloSSOLoginTask(
                String clientID,
                String clientSecret) {
            this.clientID = clientID;
            this.clientSecret = clientSecret;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(Splash_Screen.this)) {
                AppUtil.showerroralertdialog(Splash_Screen.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Splash_Screen.this);
            String serverKey = preferences.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            String[] serverNames = getResources().getStringArray(R.array.server_url);

            // Pick the card template code that matches the selected server
            if (serverKey.equals(serverNames[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(serverNames[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(serverNames[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.oloSSOAccessToken(Splash_Screen.this,
                        this.clientID,
                        this.clientSecret,
                        this.redirectUri,
                        mCardTemplateCode);
            } catch (PxException e) {
                // PxException is returned so onPostExecute can show its message. Other failures
                // are only logged, and the possibly null response is returned instead.
                return e;
            } catch (Exception e) {
                Log.e(this.toString(), "Exception thrown while trying to get SSO refresh token" , e);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Routing below runs even when response is null; only a PxException stops it and shows
            // an error.
            if (result instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                mTask = null;
                AppUtil.showerroralertdialog(Splash_Screen.this, ((PxException) result).getMessage());
            } else {
                if (response != null) {
                    AppUtil.updateOloAccessToken(Splash_Screen.this, response);
                    if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                        String refreshToken = new PxDatabase(getApplicationContext()).getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                        String ssoLoggedInUrl = getResources().getString(R.string.third_party_sso_loggedin_url);
                               // With third-party SSO, the stored refresh token is sent as the
                               // code query parameter with expires_in=300. Otherwise the OLO token
                               // goes in the X-Olo-ExternalToken request header.
                               webView.loadUrl(ssoLoggedInUrl + "?code=" + refreshToken + "&expires_in=300");
                    } else {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("X-Olo-ExternalToken", response);

                        webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), headers);

                    }
                }

                // When neither the boudin flag nor the home-screen flag is set, the user goes
                // straight to Balance. Otherwise the background-location screen wins if it
                // applies, then push-notification and OLO/design1 flags pick among the reward,
                // HomeActivity, Balance and Home screens.
                if (!getResources().getBoolean(R.bool.boudin) && !getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                    startActivity(new Intent(Splash_Screen.this, Balance.class));
                } else {
                    if (isBackgroundScreen && !AppUtil.getBoolToPrefs(Splash_Screen.this, "BackgroundScreenDisable")) {
                        Intent intent = new Intent(Splash_Screen.this, BackgroundLocationScreenDesign1.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (isOloEnabled || isDesignOneEnabled) {
                            if (isFromPushNotification) {
                                // A push-notification launch opens the reward screen, then clears
                                // the push flag and the rate-us navigation value so the next
                                // launch is normal.
                                startActivity(new Intent(getPackageName() + ".RewapMySliceRewardActivity"));
                                AppUtil.saveStringToPrefs(Splash_Screen.this, "rateUsPopNavigation", "false");
                                AppUtil.saveBoolToPrefs(Splash_Screen.this, "from_push_notification", false);
                                finish();
                            } else {
                                Intent intent = new Intent(getPackageName() + ".HomeActivity");
                                intent.putExtra("isSignedIn", true);
                                startActivity(intent);
                            }
                        } else {
                            if (isFromPushNotification) {
                                startActivity(new Intent(Splash_Screen.this, Balance.class));
                                AppUtil.saveBoolToPrefs(Splash_Screen.this, "from_push_notification", false);
                                finish();
                            } else {

                                startActivity(new Intent(Splash_Screen.this, Home.class));

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Signs in through SSO with the server-specific card template and the fixed scope account_read
     * user_read. Errors are only logged, and the dialogs are dismissed whatever the outcome.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private GuestAuthenticationFields mFields;
        private String mCardTemplateCode;

        public SSOLoginTask(GuestAuthenticationFields fields) {
            mFields = fields;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;

            }
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(Splash_Screen.this)) {
                AppUtil.showerroralertdialog(Splash_Screen.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Splash_Screen.this);
            String serverKey = preferences.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            String[] serverNames = getResources().getStringArray(R.array.server_url);
            // Pick the card template code that matches the selected server
            if (serverKey.equals(serverNames[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(serverNames[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(serverNames[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.signInSSO(Splash_Screen.this, mCardTemplateCode, mFields, getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception e) {
                Log.e(this.toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;

            }
            mTask = null;
        }
    }

    /**
     * Handles the account-information reply. It stores the identity, sends unregistered accounts
     * to sign-in or background location, and for registered accounts either requests an OLO guest
     * token or routes directly.
     */
    private void parsegetAccountInformationCallbackRespone(String response, boolean isError) {

        final String TAG = StringTable.accountInfoLogTag();
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isError) {
            try {
                AccountInformation accountInformation = AccountInformationJSON.fromJSON(json);
                apiService.updateIdentity(Splash_Screen.this, accountInformation);
                apiService.updateDefaultIdentity(Splash_Screen.this);
                GuestAuthenticationFields fields;
                // An unregistered account leaves this screen in every case, but it only opens
                // another screen when sign-in refresh or design1 is enabled; otherwise finish just
                // closes it.
                if (!accountInformation.isRegistered()) {
                    mTask = null;
                    if (isSignInRefreshEnable || isDesignOneEnabled) {
                        Log.e(TAG, TAG);
                        Intent intent = new Intent(Splash_Screen.this, isSignInRefreshEnable ? BackgroundLocationScreenDesign1.class : SignInSignUpActivityDesign1.class);
                        intent.putExtra(StringTable.signedInExtraKey(), false);
                        startActivity(intent);
                        finish();
                    }
                    finish();
                    return;
                }

                fields = new GuestAuthenticationFields();
                fields.setUsername(accountInformation.getUsername());
                AppUtil.saveStringToPrefs(Splash_Screen.this, AppStringKeys.usernameKey(), accountInformation.getUsername());
                fields.setPrintedCardNumber(mCardNum);
                Resources resources = getResources();
                state = new Bundle();
                // With OLO configuration on, navigation waits for the guest token reply under the
                // requestOlOGuestTokenCallback tag, which is why the branch below does nothing in
                // that case.
                if (resources.getBoolean(R.bool.is_olo_configuration_enabled)) {
                    customRepository.getRequestOlOGuestToken(false,false);
                }
                if (getResources().getBoolean(R.bool.is_olo_configuration_enabled)) { } else {
                    // Same routing tree as OloSSOLoginTask: Balance unless the boudin or
                    // home-screen flag is set, then background location, then push or OLO/design1
                    // choices.
                    if (getResources().getBoolean(R.bool.boudin) || getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        if (isBackgroundScreen && !AppUtil.getBoolToPrefs(Splash_Screen.this, app.logging.StringTable.backgroundScreenDisableKey())) {
                            Intent intent = new Intent(Splash_Screen.this, BackgroundLocationScreenDesign1.class);
                            startActivity(intent);
                            finish();
                        } else {
                            if (isOloEnabled || isDesignOneEnabled) {
                                if (isFromPushNotification) {
                                    startActivity(new Intent(getPackageName() + BasketKeys.pushNotificationActivitySuffix()));
                                    AppUtil.saveStringToPrefs(Splash_Screen.this, StringTable.pushNavigationKey(), app.keys.StringTable.pushNavigationValue());
                                    AppUtil.saveBoolToPrefs(Splash_Screen.this, AppStringKeys.pushNotificationFlagKey(), false);
                                    finish();
                                } else {
                                    startActivity(new Intent(getPackageName() + app.logging.StringTable.defaultActivitySuffix()));
                                }
                            } else {
                                if (isFromPushNotification) {
                                    startActivity(new Intent(Splash_Screen.this, Balance.class));
                                    AppUtil.saveBoolToPrefs(Splash_Screen.this, AppStringKeys.pushNotificationFlagKey(), false);
                                    finish();
                                } else {
                                    startActivity(new Intent(Splash_Screen.this, Home.class));
                                }
                            }
                        }
                    } else {
                        startActivity(new Intent(Splash_Screen.this, Balance.class));
                    }
                }
                mTask = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Shows the server's error message from the reply; the user stays on this screen with
            // no navigation.
            AppUtil.showerroralertdialog(Splash_Screen.this, JSONUtil.optString(json, BasketKeys.errorMessageKey()));
        }

    }

    /**
     * Builds a JavaScript-enabled WebView whose first finished page, after 2500 ms, saves its
     * state into the state bundle and marks the matching third-party key as SUCCESS with that
     * state.
     */
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);


                // The flag is set before scheduling, so later page loads or redirects never queue
                // another save.
                if (!redirect) {
                    {
                        redirect = true;
                        // A new main-thread Handler is used here, not mHandler, so onDestroy does
                        // not remove this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }

                                webView.saveState(state);
                                MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                                if (multiThirdPartyKey != null) {
                                    MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartyKey, MultiThirdPartApiStatus.SUCCESS, state);
                                }
                                hideKeyboard();
                            }
                        }, 2500);
                    }
                }
            }
        });
    }

    //Hide the opened keyboard after switching webView page
    private void hideKeyboard() {
        // Only a focused view can hold the keyboard
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Preference key for the split-cards list, written on every launch by setUserSplitCardsList.
     */
    public static String userCards = "userCardsList";

    public void setUserSplitCardsList() {
        // Gson serialises null as the JSON literal null, so the list is reset to that text rather
        // than removed.
        String json = new Gson().toJson(null);
        myPref.edit().putString(userCards, json).apply();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed
        // navigations posted in onCreate and in the refresh-error path.
        mHandler.removeCallbacksAndMessages(null);
        if (gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        // Unless the allow-external extra is true, the intent is limited to this app's package.
        // This way, action-name intents such as the HomeActivity one resolve only to this app's
        // own activities.
        if (!intent.getBooleanExtra(app.logging.StringTable.allowExternalPackageKey(), false)) {
            intent.setPackage(getApplication().getPackageName());
        }

        super.startActivity(intent);
    }
}
