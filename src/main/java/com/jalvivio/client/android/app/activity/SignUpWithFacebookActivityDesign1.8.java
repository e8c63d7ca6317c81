package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.PxDatabase;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

    /**
     * mTask holds the task that is currently running. Every task clears it when it finishes, fails
     * or is cancelled.
     */
    private AsyncTask<?, ?, ?> mTask;
    private EnrollmentConfig enrollConfig = null;
    private ArrayList<Store> storeLocations = null;
    boolean isgifavailable,newDesignEnabled;
    Dialog gifDialog;
    private WebView webView;

    private ProgressDialog mProgressDialog;

    /**
     * Loads the stores of the group that belongs to the selected server, sorts them by name, and
     * builds the favorite-store UI from them.
     */
    private class StoreInformationTask extends AsyncTask<Void, Void, Object> {

        private String mStoreGroupCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // cancel(true) in onPreExecute means doInBackground never runs and onCancelled runs
            // instead, which clears mTask. The return skips the rest of the setup.
            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            // When no server has been chosen yet, the resource default is used as the key.
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] storeGroupCodes = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            // A single-entry code list is not matched against the server list; the value "999" in
            // that one slot cancels the store lookup. With one entry of any other value,
            // mStoreGroupCode stays unset.
            if (storeGroupCodes.length == 1) {
                if (storeGroupCodes[0].equals("999")) {
                    cancel(true);
                }
            } else {
                // The saved server key picks the same index in both arrays, so server_url and
                // favorite_store_group_code must list their entries in the same order. Only the
                // first three URLs are checked, and a key that matches none leaves mStoreGroupCode
                // unset.
                if (serverKey.equals(urls[0])) {
                    mStoreGroupCode = storeGroupCodes[0];
                } else if (serverKey.equals(urls[1])) {
                    mStoreGroupCode = storeGroupCodes[1];
                } else if (serverKey.equals(urls[2])) {
                    mStoreGroupCode = storeGroupCodes[2];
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
                return AppUtil.sPxAPI.getStoresByStoreGroup(SignUpWithFacebookActivityDesign1.this, mStoreGroupCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // doInBackground returns any exception as its result instead of throwing it, so the
            // error dialog is shown here on the UI thread.
            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, result.toString());
                mTask = null;
                return;
            }

            // instanceof is already false for null, so a null result also clears storeLocations.
            if (result != null && result instanceof List<?>) {
                storeLocations = (ArrayList<Store>) result;
                Collections.sort(storeLocations, new Comparator<Store>() {

                    @Override
                    public int compare(final Store store1, final Store store2) {
                        return store1.getName().compareToIgnoreCase(store2.getName());
                    }
                });

                final Store store = new Store();
                // An empty Store is inserted at index 0 after sorting, so it always stays first.
                // The real stores follow in name order, ignoring case.
                storeLocations.add(0, store);
            } else {
                storeLocations = null;
            }

            setupFavoriteStoresUI();

            mTask = null;
        }
    }

    /**
     * Fetches the enrollment config for the card template of the selected server and builds the
     * custom-questions UI from it. If the result is not an EnrollmentConfig, enrollConfig is set
     * to null before the UI is built.
     */
    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {

        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();            }
            else if (mProgressDialog == null) {
                // A progress dialog is created only when none is open, so a second task reuses the
                // one already showing. It cannot be cancelled by the user; only the task callbacks
                // close it.
                mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (serverKey.equals(urls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(urls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(urls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.getEnrollmentConfig(SignUpWithFacebookActivityDesign1.this, mCardTemplateCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The same flag pair chosen in onPreExecute decides which dialog is closed here. If
            // newDesignEnabled or isgifavailable changes while the task runs, the wrong one is
            // dismissed. A dialog is not dismissed once the activity is destroyed.
            if(newDesignEnabled && isgifavailable && !isDestroyed()){
                gifDialog.dismiss();
            }
            else {
                try {
                    if (mProgressDialog != null && !isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, result.toString());
                mTask = null;
                return;
            }

            if (result != null && result instanceof EnrollmentConfig) {
                enrollConfig = (EnrollmentConfig) result;
            } else {
                enrollConfig = null;
            }

            setupCustomQuestionsUI();
            mTask = null;
        }
    }

    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private String mCardTemplateCode;

        private final GuestAuthenticationFields mGuestFields;

        public SSOLoginTask(JalvivioAPI jalvivioAPI, GuestAuthenticationFields guestFields) {
            mGuestFields = guestFields;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (serverKey.equals(urls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(urls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(urls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.signInSSO(SignUpWithFacebookActivityDesign1.this, mCardTemplateCode, mGuestFields,
                        getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception e) {
                // SSO failures are only logged. The caller gets no result, and onPostExecute only
                // clears mTask.
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mTask = null;
        }
    }

    /**
     * Exchanges the client credentials for an Olo access token, stores it, logs the web view in
     * with it, and then moves on to the next screen.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String clientID,clientSecret,redirectUri,mCardTemplateCode,response;
        boolean isWelcomeScreen;


        public OloSSOLoginTask(String clientID,String clientSecret,boolean isWelcomeScreen) {
            this.clientID = clientID;
            this.clientSecret = clientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
                cancel(true);
                return;
            }

            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (serverKey.equals(urls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(urls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(urls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // A PxException is returned so its message can be shown. Other exceptions fall
                // through and return whatever response holds.
                response = AppUtil.sPxAPI.oloSSOAccessToken(SignUpWithFacebookActivityDesign1.this, clientID, clientSecret, redirectUri, mCardTemplateCode);
            }catch (PxException e) {
                return e;
            }
            catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
            // Only a PxException reaches the user. Any other failure leaves response null, and the
            // code still goes on to the navigation below.
            if (result instanceof PxException) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, ((PxException) result).getMessage());
            }
            else {
                // The field response is checked, not result, because result is the same value
                // whenever no PxException was returned.
                if (response != null){
                    AppUtil.updateOloAccessToken(SignUpWithFacebookActivityDesign1.this, response);
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // The access token is sent as the X-Olo-ExternalToken header when the
                    // logged-in page is loaded into the web view.
                    extraHeaders.put("X-Olo-ExternalToken", response);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), extraHeaders);
                }
                // From the welcome screen, a user who is not signed in goes back to Welcome and
                // this activity finishes. Every other case opens the home screen or Balance, and
                // this activity stays.
                if (isWelcomeScreen){
                    if(!isSignedIn){
                        startActivity(new Intent(SignUpWithFacebookActivityDesign1.this, Welcome.class));
                        finish();
                    }else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                            // The home screen is started by an action name built from the package
                            // name, not by class.
                            Intent i = new Intent(getPackageName() + ".HomeActivity");
                            startActivity(i);
                        } else {
                            startActivity(new Intent(SignUpWithFacebookActivityDesign1.this, Balance.class));
                        }
                    }
                }else{
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        Intent i = new Intent(getPackageName() + ".HomeActivity");
                        startActivity(i);
                    } else {
                        startActivity(new Intent(SignUpWithFacebookActivityDesign1.this, Balance.class));
                    }
                }
            }
        }
    }

    // SSO AuthGrant Token Request
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
        String getClientID,getClientSecret;
        JSONObject response = null;
        boolean isWelcomeScreen;
        RequestAuthGrant(String getClientID, String getClientSecret, boolean isWelcomeScreen) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();            }
            else if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);

                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // A missing resource or any exception other than PxException is only printed, and
                // response stays null.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            }catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // mTask is cleared first so that a new task can start even if the code below throws.
            mTask = null;
            if (result instanceof PxException) {
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, ((PxException) result).getMessage());
            }
            // After a PxException, response is still null, so the else branch dismisses the dialog
            // a second time. The second dismiss does nothing harmful because mProgressDialog is
            // already null.
            if(response != null) {
                // When response is non-null, this method leaves the loading dialog showing.
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                    String refresh_token = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    // Every "XXX" in the URL template, in any letter case, is replaced with the
                    // stored refresh token. For example, ".../login?t=xxx" becomes ".../login?t="
                    // followed by the token.
                    String thirdPartyurl = getResources().getString(R.string.third_party_sso_loggedin_url).replaceAll("(?i)XXX", refresh_token);
                    webView.loadUrl(thirdPartyurl);
                }
            }
            else{
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
        }
    }

}
