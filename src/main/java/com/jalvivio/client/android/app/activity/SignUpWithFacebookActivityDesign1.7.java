package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

    boolean newDesignEnabled,isgifavailable;
    private ProgressDialog mProgressDialog;

    List<String> listFromSet;
    private ArrayList<Store> storeLocations = null;
    private String mLocationStoreGroupCode;
    private CustomRepository customRepository;
    private TextView favoriteStore;
    boolean isSort;
    private Bundle state;
    private WebView webView;
    private AsyncTask<?, ?, ?> mTask;
    Dialog gifDialog;
    private static Long maxLocations;
    private static double maxDistance;
 @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mProgressDialog!=null) {
            mProgressDialog.dismiss();
        }else {
            gifDialog.dismiss();
        }
    }

    /**
     * With OLO enabled, navigation is left to oloRequestGuestTokenResponse once the guest token
     * arrives. Otherwise this method navigates directly.
     */
    private void doRegisterSuccessFlow() {
        AppUtil.sPxAPI.updateDefaultIdentity(this);
        Resources resource = getResources();
        state = new Bundle();
        if (resource.getBoolean(R.bool.is_olo_configuration_enabled) == true) {
            customRepository.getRequestOlOGuestToken(false, false);
        }
        if(!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
            if (!isSignedIn) {
                Intent newCardWelcome = new Intent(this, Welcome.class);
                startActivity(newCardWelcome);
                // "Signed" is saved before finish so the flag is set once the user reaches
                // Welcome.
                AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this, "Signed", true);
                finish();
            } else {
                if (getResources().getBoolean(R.bool.is_home_screen_enabled))
                    startActivity(new Intent(getPackageName() + ".HomeActivity"));
                else
                {
                    Intent i = new Intent(SignUpWithFacebookActivityDesign1.this, Balance.class);
                    startActivity(i);
                }
            }
        }
    }
    /**
     * Routes on "result": null shows "error", success codes continue the flow, and conflicts and
     * invalid inputs get specific handling. Anything else shows responseMessage.
     */
    private void parseRegisterResponse(String response, boolean isException) {
        if (!isException) {
            try {
                JSONObject json = new JSONObject(response);
                String result = JSONUtil.optString(json, "result");
                if (result == null) {
                    String error = JSONUtil.optString(json, "error");
                    AppUtil.showerroralertdialog(this, error);
                } else if (result.equals("success") || result.equals("cardCreatedSuccess")) {
                   doRegisterSuccessFlow();
                } else if (result.equals("uniquenessConflict")) {
                    // Defaults to "" when conflictingFields is missing or empty; only the first
                    // conflicting field is considered.
                    String conflictingField = "";
                    try {
                        conflictingField = json.getJSONArray("conflictingFields").getString(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // mobilephone and email are matched case-insensitively and share one combined
                    // message.
                    if (conflictingField.equalsIgnoreCase("mobilephone") || conflictingField.equalsIgnoreCase("email")) {
                        AppUtil.showerroralertdialog(this, " This email and/or mobile phone number is currently in use");
                    } else {
                        String msg = AppUtil.registerFormatUniquenessError(this, conflictingField);
                        AppUtil.showerroralertdialog(this, msg);
                    }
                } else if (result.equals("invalidInputs")) {
                    try {
                        // Builds a map from field name to its messages. A field with an empty
                        // array still gets an empty list. Any JSON error aborts the whole
                        // field-level display.
                        Map<String, List<String>> errors_final = new HashMap<>();
                        JSONObject errors = json.optJSONObject("errorsByField");
                        if (null != errors) {
                            final JSONArray names = errors.names();

                            if (names != null) {
                                for(int i = 0; i < names.length(); ++i) {
                                    String fieldName = names.getString(i);
                                    List<String> error_list = new ArrayList<>();
                                    errors_final.put(fieldName,error_list);

                                    JSONArray arr = errors.getJSONArray(fieldName);
                                    for(int j = 0; j< arr.length(); ++j) {
                                        String errorName = arr.getString(j);
                                        error_list.add(errorName);
                                    }
                                }
                            }

                            // Runs even when errorsByField has no names, passing an empty map.
                            displayFieldLevelError(errors_final);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // optString yields "" when responseMessage is absent.
                    String responseMessage = json.optString("responseMessage");
                    AppUtil.showerroralertdialog(this, responseMessage);
                }
            } catch (Exception e) {
                // A response that is not valid JSON is shown verbatim.
                AppUtil.showerroralertdialog(this, response);
            }
        } else {
            Log.e("parseRegisterResponse", "Error__" + response.toString());
            AppUtil.showerroralertdialog(this, response);
        }
    }

    /**
     * A null response still moves on to Welcome, skipping only the token update. Exceptions thrown
     * while parsing are only logged, so no navigation happens.
     */
    private void oloRequestGuestTokenResponse(String response,boolean exceptionFlag) {

        try {
            if(!exceptionFlag){
                if(response !=null){
                    TokenInfoJSON jsonObject = TokenInfoJSON.fromJSON(new JSONObject(response));
                    AppUtil.updateOloAccessToken(SignUpWithFacebookActivityDesign1.this,jsonObject.getAccessToken());
                }
                Intent newCardWelcome = new Intent(SignUpWithFacebookActivityDesign1.this, Welcome.class);
                startActivity(newCardWelcome);
                finish();
            }else{
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createProgressDialog() {
        // Showing a dialog on a destroyed activity would fail, so that case is skipped.
        if (!isDestroyed()) {
            // Only the gif dialog is handled here; without it, this method does nothing.
            if(newDesignEnabled&&isgifavailable){
                gifDialog.show();
            }
        }
    }


    public void dismissProgressDialog() {

        if (!isDestroyed()) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }
        }
    }

    public class MyFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                if (v instanceof EditText) {
                    // The keyboard is forced visible only for text fields, but the background is
                    // updated for any focused view.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                setViewBg(v);
            }
        }

    }


    public class MyTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            setViewBg(v);
            // Returning false leaves the touch unconsumed, so focus and click handling still run.
            return false;
        }
    }

    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {


        String getClientID;
        String getClientSecret;
        String url;
        JSONObject response = null;

        RequestAuthGrantProgress(String getClientID,String getClientSecret,String url){
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                // Cancelling from onPreExecute skips doInBackground, and onCancelled runs instead
                // of onPostExecute.
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    // An existing progress dialog is reused rather than stacked.
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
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

                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e){
                // The exception is returned rather than logged, so onPostExecute can show its
                // message. Other exceptions leave response null and yield a null result.
                return e;
            }catch (Exception e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            mTask = null;


            // Dialogs are dismissed only on this error path.
            if(result instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, ((PxException) result).getMessage());
            }

            // A PxException result is also non-null and reaches this block. response is then still
            // null, so the placeholder is left in the loaded URL.
            if(result!=null) {
                 if(getResources().getBoolean(R.bool.is_third_party_sso_enabled))
                 {
                     PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                     String iframeVendorHash = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());


                     MultiThirdPartApiDataHandler mltiInstance = MultiThirdPartApiDataHandler.GetInstance();
                     // The lookup runs before the substitution below, so it matches against the
                     // template URL that still holds the placeholder.
                     MultiThirdPartyKey iframeVenderInfo = mltiInstance.findMultiThirdPartyKeyByRequestAuthGrantUrl(this.url);
                     String url = this.url;
                     String original = null;
                     String authGrant = null;
                    if(this.url != null&&response != null) {
                        try {
                            // Substitute the grant for the "XXX" placeholder in the URL
                            authGrant = response.getString("authorizationGrant");
                            // Both the match and the case are loose: every "XXX", in any case, is
                            // replaced. The grant is used as a regex replacement string, so any
                            // "$" or "\" in it is read as a group reference or escape rather than
                            // copied literally.
                            this.url = url.replaceAll("(?i)" + "XXX", authGrant);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // original keeps the pre-substitution URL and becomes part of the stored
                        // key. When url or response is null it stays null.
                        original = url;
                    }

                     if(iframeVenderInfo != null)
                     {
                         // The stored key entry is updated with the substituted URL that is about
                         // to be loaded.
                         MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(iframeVenderInfo,this.url);
                     }
                     // The WebView uses the application context and is never attached to a layout.
                     // It stays reachable only through the handler entry registered below.
                     webView = new WebView(getApplicationContext());
                     // JavaScript and DOM storage are enabled for the loaded page.
                     webView.getSettings().setJavaScriptEnabled(true);
                     webView.getSettings().setDomStorageEnabled(true);
                     webView.setWebViewClient(new WebViewController());
                     webView.loadUrl(this.url);
                     // Entry is keyed by client ID and the unsubstituted URL.
                     MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID,original,webView);
              }
            }
        }
    }

    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation stays in this WebView; returning true stops the system from handing
            // it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }

    }

    private class SearchStoreByState extends  AsyncTask<Void, Void, Object>{
        private String mStoreGroupCode;
        String mStateProvince;
        List<Store> stores;

        public SearchStoreByState( String mStateProvince){
            this.mStateProvince = mStateProvince;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            if(!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
                String server_key = prefs.getString("server_key", getString(R.string.server_selection_default));
                String[] configurationGroupStore = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] configurationServer = getResources().getStringArray(R.array.server_url);

                // A single configured entry of "999" cancels the search. Otherwise server_key is
                // matched in order against the first three server URLs, and no match leaves
                // mStoreGroupCode null. Both arrays need at least three entries whenever the first
                // two URLs do not match.
                if (configurationGroupStore.length == 1) {
                    if (configurationGroupStore[0].equals("999"))
                        cancel(true);
                }else{
                    if (server_key.equals(configurationServer[0])) {
                        mStoreGroupCode = configurationGroupStore[0];
                    } else if (server_key.equals(configurationServer[1])) {
                        mStoreGroupCode = configurationGroupStore[1];
                    } else if(server_key.equals(configurationServer[2])) {
                        mStoreGroupCode = configurationGroupStore[2];
                    }
                }
                isSort = getResources().getBoolean(R.bool.issort);

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The resource value is widened to long for the API call.
            int MAX_LOCATION = getResources().getInteger(R.integer.favorite_store_max_locations);

            try {
                stores = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), (long) MAX_LOCATION, mStateProvince, null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
            }

            // IOException and PxException are only logged, so a failed call returns null here, not
            // an exception.
            return stores;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, result.toString());
                mTask = null;
                return;
            }

            gifDialog.dismiss();
            // A List result replaces storeLocations. Otherwise the previous list is emptied in
            // place rather than dropped.
            if (result != null && result instanceof List) {
                storeLocations = (ArrayList<Store>) result;
            } else {
                if(storeLocations!= null)
                    storeLocations.clear();
            }

            List<String> list = new ArrayList<>();
            favoriteStore.setText("");
            if (storeLocations != null &&
                    storeLocations.size() > 0) {
                for (int i = 0; i < storeLocations.size(); i++) {
                    list.add(storeLocations.get(i).getName());
                }
                // Duplicates are dropped through a HashSet, which loses order, so the sort
                // restores a stable alphabetical order. A blank entry is then put first. Example:
                // names B, A, B become "", A, B.
                Set<String> noDupes = new HashSet<String>();
                noDupes.addAll(list);
                listFromSet = new ArrayList<String>(noDupes);
                Collections.sort(listFromSet);
                listFromSet.add(0, "");
            }else{
                // With no stores, the list holds only the blank entry, so the UI always has at
                // least one item.
                listFromSet = new ArrayList<String>();
                listFromSet.clear();
                listFromSet.add(0,"");
            }


            setupFavoriteStoresUI();
            mTask = null;
        }
    }
    private class GetNearbyLocations extends AsyncTask<Location , Void, Object> {

        private String mStoreGroupCode;
        List<Store> mLocations = null;
        private final Location mLocation;

        public GetNearbyLocations(final Location location) {
            mLocation = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
            } else {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
                final String server_key = prefs.getString("server_key", getString(R.string.server_selection_default));
                String[] configurationGroupStore = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] configurationServer = getResources().getStringArray(R.array.server_url);

                if (configurationGroupStore.length == 1) {
                    if (configurationGroupStore[0].equals("999"))
                        cancel(true);
                } else {
                    if (server_key.equals(configurationServer[0])) {
                        mStoreGroupCode = configurationGroupStore[0];
                    } else if (server_key.equals(configurationServer[1])) {
                        mStoreGroupCode = configurationGroupStore[1];
                    } else if(server_key.equals(configurationServer[2])) {
                        mStoreGroupCode = configurationGroupStore[2];
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Location... params) {
            Object result;
            try {
                // Distance, count and group code come from fields shared by the activity, not from
                // this task.
                mLocations = AppUtil.sPxAPI.nearbyLocations(SignUpWithFacebookActivityDesign1.this,
                        mLocation.getLatitude(),
                        mLocation.getLongitude(),
                        maxDistance,
                        maxLocations,
                        mLocationStoreGroupCode);
                result = mLocations;
            } catch (final Exception e) {
                result = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            // On failure, storeLocations and the UI are left as they were.
            if (result instanceof Exception) {
                return;
            }

            if (result != null && result instanceof List) {
                // The cast requires the API to return an ArrayList. A blank Store is put at index
                // 0, so real stores start at index 1.
                storeLocations = (ArrayList<Store>) result;
                Store nearby = new Store();
                storeLocations.add(0, nearby);
            } else
                storeLocations = null;
            setupFavoriteStoresUI();
        }
    }
}
