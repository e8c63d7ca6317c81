package com.jalvivio.client.android.app.orderahead.api.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;

import app.constants.StringTable;

import app.basket.BasketKeys;

import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {

	/**
	 * 
	 * @param context
	 * @return check to see if the internet is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns false when there is no ConnectivityManager or no active network. A network that
		// is still connecting counts as available.
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			final NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				isConnected = true;
			}
		}
	
		return isConnected;
	}

	public static String IS_MM_ACCESS_TOKEN_VALID = "";

	/**
	 * Reads the access token from the given JSON response and saves it.
	 * 
	 * @param accessToken - JSON response holding the access token
	 */
	public static void saveMMAccessToken(String accessToken) {
		PreferencesManagerOlOAPI mPreferencesManager = new PreferencesManagerOlOAPI(
				BaseAndroidApp.getAppContext());
		try {
			JSONObject response = new JSONObject(accessToken);
			accessToken = response.optString("access_token");
			mPreferencesManager.setStringValue(
					ApiBase.MM_ACCESS_TOKEN_VALUE, accessToken);
		} catch (Exception e) {
			// the token could not be read, so nothing is stored
			Log.e("Utils", "Could not read access token response", e);
		}
	}

	public static final Charset UTF_8 = Charset.forName(app.logging.StringTable.utf8CharsetName());
	public static final Charset ISO = Charset.forName(BasketKeys.isoCharsetName());
	private static final Object LOCK = new Object();

	/**
	 * Re-decodes the string's ISO bytes as UTF_8, normalizes it to NFD and
	 * removes every match of the accent pattern.
	 */
	public static String deAccent(String str) {
		String nrdStr = null;
		String nfdNormalizedString = null;
		// ISO bytes are re-read as UTF-8, and NFD then splits combined letters into base plus
		// marks so the pattern can strip what it matches. A null str throws NullPointerException.
		final String accentedStr = new String(str.getBytes(ISO), UTF_8);
		nfdNormalizedString = Normalizer.normalize(accentedStr,
				Normalizer.Form.NFD);
		// The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile(StringTable.accentPattern());
		nrdStr = pattern.matcher(nfdNormalizedString).replaceAll("");
		return nrdStr;
	}
}
