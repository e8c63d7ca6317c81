package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class SignUpActivity extends DrawerActivity implements View.OnClickListener {

    /**
     * Fetches an Olo SSO access token, loads the logged-in Olo page with it, then routes to
     * Welcome, home or balance.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {

        private String clientID, clientSecret, response, redirectUri, mCardTemplateCode;
        boolean isWelcomeScreen;
        public OloSSOLoginTask(String clientID, String clientSecret, boolean isWelcomeScreen) {
            this.clientID = clientID;
            this.clientSecret = clientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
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
            if (!AppUtil.isConnected(SignUpActivity.this)) {
                AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
                // Cancelling here means doInBackground never runs and onCancelled runs instead,
                // which clears the dialog and mTask.
                cancel(true);
                return;
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);
            final String selectedKey = sp.getString("server_key", getString(R.string.server_selection_default));
            final String[] array1 = getResources().getStringArray(R.array.card_template_code);
            final String[] array2 = getResources().getStringArray(R.array.server_url);

            // Picks the card template code at the same index as the stored server key in
            // server_url, so the two arrays must stay parallel with at least three entries. If no
            // entry matches, mCardTemplateCode stays null and null is passed to the API.
            if (selectedKey.equals(array2[0])) {
                mCardTemplateCode = array1[0];
            } else if (selectedKey.equals(array2[1])) {
                mCardTemplateCode = array1[1];
            } else if (selectedKey.equals(array2[2])) {
                mCardTemplateCode = array1[2];
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.oloSSOAccessToken(SignUpActivity.this, clientID, clientSecret, redirectUri, mCardTemplateCode); 

            } catch (PxException e) {
                // A PxException is returned as the result so onPostExecute can show its message on
                // the UI thread. Any other exception is only logged, and the task then returns
                // response, which is null unless the call had already finished.
                return e;
            } catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;

            // Any result other than a PxException, including null, still falls through to the
            // navigation below.
            if (result instanceof PxException) {
                AppUtil.showToast(SignUpActivity.this, ((PxException) result).getMessage(), false);

            } else {
                if (response != null) {
                AppUtil.updateOloAccessToken(SignUpActivity.this, response);

                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    String oloExternalToken = response;
                    // The token is sent both as the X-Olo-ExternalToken header on the logged-in
                    // page load and, through updateOloAccessToken above, as the stored access
                    // token.
                    extraHeaders.put("X-Olo-ExternalToken", oloExternalToken);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), extraHeaders);
                }

                // From the welcome screen, a guest who is not signed in goes back to Welcome and
                // this activity finishes. Otherwise the same home or balance routing as the else
                // branch applies.
                if (isWelcomeScreen) {

                    if (!SignUpActivity.this.isSignedIn) {
                        startActivity(new Intent(SignUpActivity.this, Welcome.class));
                        SignUpActivity.this.finish();
                    } else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                            if (isOloEnabled || isThemeOneEnabled) {
                                // Started as an implicit action built from the package name, so
                                // the manifest must declare an intent filter named package +
                                // ".HomeActivity".
                                Intent  i = new Intent(getPackageName() + ".HomeActivity");
                                i.putExtra("IsNeedToClearAdapterObject", true);
                                i.putExtra("clearStoreInfoCountDown", true);
                                startActivity(i);
                            } else {
                                Intent homeScreen = new Intent(SignUpActivity.this, Home.class);
                                startActivity(homeScreen);
                            }
                        } else {
                            Intent i = new Intent(SignUpActivity.this, Balance.class);
                            startActivity(i);
                        }
                    }
                } else {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        if (isOloEnabled || isThemeOneEnabled) {
                            Intent  i = new Intent(getPackageName() + ".HomeActivity");
                            i.putExtra("IsNeedToClearAdapterObject", true);
                            i.putExtra("clearStoreInfoCountDown", true);
                            startActivity(i);
                        } else {
                            Intent homeScreen = new Intent(SignUpActivity.this, Home.class);
                            startActivity(homeScreen);
                        }
                    } else {
                        Intent i = new Intent(SignUpActivity.this, Balance.class);
                        startActivity(i);
                    }
                }
            }
        }

    }

    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {

        private final GuestAuthenticationFields mGuestFields;
        private String mCardTemplateCode;

        public SSOLoginTask(JalvivioAPI jalvivioAPI, GuestAuthenticationFields guestFields) {
            mGuestFields = guestFields;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);
            final String selectedKey = sp.getString("server_key", getString(R.string.server_selection_default));
            final String[] array1 = getResources().getStringArray(R.array.card_template_code);
            final String[] array2 = getResources().getStringArray(R.array.server_url);

            // Same index-matched lookup as in OloSSOLoginTask; an unmatched key leaves the code
            // null.
            if (selectedKey.equals(array2[0])) {
                mCardTemplateCode = array1[0];
            } else if (selectedKey.equals(array2[1])) {
                mCardTemplateCode = array1[1];
            } else if (selectedKey.equals(array2[2])) {
                mCardTemplateCode = array1[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
            // The queue is resumed on both cancel and completion, so later work runs whatever the
            // sign-in outcome.
            runQueue();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                AppUtil.sPxAPI.signInSSO(SignUpActivity.this, mCardTemplateCode, mGuestFields, getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (final Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            mTask = null;
            runQueue();
        }
    }

    /**
     * Requests an auth grant while showing a blocking loading dialog.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {

        String getClientID, getClientSecret;
        boolean isWelcomeScreen;
        JSONObject response = null;

        RequestAuthGrant(String clientID, String clientSecret, boolean isWelcomeScreen) {
            getClientID = clientID;
            getClientSecret = clientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignUpActivity.this)) {
                AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            // The same newDesignEnabled and isgifavailable test chooses which dialog to dismiss in
            // onCancelled and onPostExecute, so the flags must not change while the task runs.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                // The null check stops a second progress dialog being stacked over one that is
                // already showing.
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    // Not cancelable, so the user cannot dismiss the dialog while the grant
                    // request is in flight.
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

		@Override
		protected void onCancelled() {
			super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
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
                // A missing resource is caught before the general handler and leaves response
                // null.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            mTask = null;

            if (result instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(SignUpActivity.this, ((PxException) result).getMessage(), false);
            }

            // A non-null response leaves the loading dialog open; it is dismissed only when the
            // grant fails or returns null.
            if (response != null) {
                mTask = null;
            } else {
                if (newDesignEnabled && isgifavailable) {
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

    boolean isgifavailable, isThemeOneEnabled;
    boolean newDesignEnabled;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the running task; every task sets it back to null when it finishes or is cancelled.
     */
    private AsyncTask<?, ?, ?> mTask;
    WebView webView;
    Dialog gifDialog;
}
