package com.jalvivio.client.android.app.volley.customapimanagers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.util.TokenInfo;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Lazily created singleton. It caches one TokenInfo in memory and keeps a Gson JSON copy in
 * private shared preferences.
 */
public class TokenInfoManager {
    private static final String prefID = "tokenInfo";
    private static final String tokenManagerID = "JalvivioTokenManager";

    SharedPreferences sharedPreferences;

    private static TokenInfoManager tokenInfoManager = null;
    private TokenInfo tokenInfo = null;

    private TokenInfoManager() {
        sharedPreferences = BaseAndroidApp.getAppContext().getSharedPreferences(GeneralStringKeys.tokenInfoPrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TokenInfoManager getInstance() {
        if (tokenInfoManager == null) {
            tokenInfoManager = new TokenInfoManager();
        }
        return tokenInfoManager;
    }

    /**
     * Checks whether user is signed in or not
     * @return true or false based on user's log-in state
     */
    public boolean isSignedIn() {
        // TextUtils.isEmpty treats null and "" alike, so an empty stored token counts as signed
        // out. Each getAccessToken call may reload from preferences when nothing is cached.
        return  (tokenInfoManager != null)
                && (tokenInfoManager.getAccessToken() != null)
                && (!TextUtils.isEmpty(tokenInfoManager.getAccessToken()));
    }

    /**
     * Get the TokenInfo object
     * @return TokenInfo object
     */
    public TokenInfo getTokenInfo() {
        // Returns null when nothing is cached, nothing is stored, or the stored JSON cannot be
        // parsed.
        resetTokenInfo();
        return tokenInfo;
    }

    /**
     * Sets the TokenInfo object from JSONObject
     * @param response JSONObject
     */
    public void setTokenInfo(JSONObject response) {
        // If parsing throws, the previous in-memory token stays and nothing is written to
        // preferences.
        try {
            tokenInfo = TokenInfoJSON.fromJSON(response);
            saveTokenInfo(tokenInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a token that the app-wide API object received (a sign-up, a saved card chosen), so the
     * screens and the start that read this store act for the same member.
     * @param tInfo TokenInfo object
     */
    public void keepTokenInfo(TokenInfo tInfo) {
        tokenInfo = tInfo;
        saveTokenInfo(tInfo);
    }

    /**
     * Get the username from TokenInfo object
     * @return String object representing username
     */
    public String getUsername() {
        resetTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.getUsername();
        }
        return null;
    }

    /**
     * Get the card-number from TokenInfo object
     * @return String object representing card number
     */
    public String getCardNumber() {
        resetTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.getPrintedCardNumber();
        }
        return null;
    }

    /**
     * Get the access-token from TokenInfo object
     * @return String object representing access token
     */
    public String getAccessToken() {
        resetTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.getAccessToken();
        }
        return null;
    }

    /**
     * Get the refresh-token from TokenInfo object
     * @return String object representing refresh token
     */
    public String getRefreshToken() {
        resetTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.getRefreshToken();
        }
        return null;
    }

    /**
     * Get the expires-in time from TokenInfo object
     * @return Long object representing expires-in
     */
    public Long getExpiresIn() {
        resetTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.getExpiresIn();
        }
        return null;
    }

    /**
     * Get the expiry date in Date object
     * @return Date object representing expiry date
     */
    public Date getConvertedExpiryDate() {
		// expiresIn is taken as minutes from now and cast to int. For example, 90 gives a Date
		// 1h30m ahead.
		if (getExpiresIn() != null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, (int) (long) getExpiresIn());
            return cal.getTime();
        }
        return null;
    }

    /* ********************************** */
    /* ****** Private Functions ********* */
    /* ********************************** */

    private void resetTokenInfo() {
        // Preferences are read only when the cache is empty. A token cleared from preferences
        // therefore stays in memory until the instance is dropped.
        if (tokenInfo == null) {
            tokenInfo = getSharedPrefTokenInfo();
        }
    }

    private void saveTokenInfo(TokenInfo tInfo) {
        try {
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(prefID);
                editor.putString(prefID, new Gson().toJson(tInfo));
                editor.apply();
                editor.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private TokenInfo getSharedPrefTokenInfo() {
        TokenInfo tInfo = null;
        try {
            // A missing entry or malformed JSON yields null instead of an exception.
            tInfo = new Gson().fromJson(sharedPreferences.getString(GeneralStringKeys.tokenInfoPrefKey(), ""), TokenInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return tInfo;
    }

    public void clearTokenInfoFromPref() {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removes only the stored copy. The cached tokenInfo of this instance is left
            // unchanged.
            editor.remove(AppConstantKeys.tokenInfoPrefKey());
            editor.apply();
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void clearTokenInfo(){
        // The next getInstance starts with an empty cache and rereads preferences. References
        // already held keep their cached token.
        tokenInfoManager = null;
    }
}
