/*
 * Runs a background fetch of the user information for the username in the current token. On the UI
 * thread, onPreExecute chooses either a GIF dialog or a progress dialog, and it cancels the task
 * at once when there is no connection. The background work returns either a UserInformation or the
 * exception that stopped it. Then onPostExecute, or onCancelled after a cancel, dismisses
 * whichever dialog style was chosen. onPostExecute also turns I/O and API errors into toasts and
 * hands a successful result to the callback.
 */
package com.jalvivio.client.android.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.IOException;

import keys.StringTable;

import vm.BasketKeys;

/**
 * This is an AsyncTask used for getting remote user info & show progress dialog
 */
public class RetrieveUserInformation extends AsyncTask<Void, Void, Object> {

    private final String TAG = StringTable.retrieveUserInfoLogTag();
    private Activity activity;
    private UserInfoCallback userInfoCallback;
    private ProgressDialog mProgressDialog;
    private boolean showProgress;
    /**
     * These two flags are set in onPreExecute and are read again on completion to decide which
     * dialog style to dismiss.
     */
    boolean isgifavailable;
    Dialog gifDialog;
    boolean newDesignEnabled;
    public interface UserInfoCallback {
        void onUserInfo(UserInformation userinfo);
    }

    public RetrieveUserInformation (Activity activity, UserInfoCallback callback, boolean showProgress) {
        this.activity = activity;
        this.userInfoCallback = callback;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isgifavailable= AppUtil.isGifAvaialble(activity);
        newDesignEnabled = activity.getResources().getBoolean(R.bool.is_design1_enabled);
        // The GIF dialog is built on every run, even when showProgress is false or the progress
        // dialog is used instead.
        gifDialog = AppUtil.showValidSelectionDialog(activity);
        if (!AppUtil.isConnected(activity)) {
            AppUtil.showToast(activity, activity.getResources().getString(R.string.not_connected), true);
            // Cancelling here makes onCancelled run in place of onPostExecute, so the callback
            // never fires when offline.
            cancel(true);
            return;
        }
        if (showProgress) {
            if (newDesignEnabled&&isgifavailable) {
                gifDialog.show();

            }else {
                mProgressDialog = AppUtil.showProgressDialog(activity, R.string.loading_title_label,
                        R.string.loading_title_label, this);
                mProgressDialog.show();
                // Made non-cancelable, so the back key cannot hide the dialog while the request
                // runs.
                mProgressDialog.setCancelable(false);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (newDesignEnabled&&isgifavailable) {
            gifDialog.dismiss();

        }else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object response = null;
        String tagSuffix = BasketKeys.retrieveUserInfoLogTagSuffix();
        try {
            // Skips both remote calls when the task was already cancelled before it started.
            if (!isCancelled()) {
                // Both calls go through the shared AppUtil.sPxAPI client, and the username comes
                // from its stored token info.
                String username = AppUtil.sPxAPI.getTokenInfo().getUsername();
                response = AppUtil.sPxAPI.getUserInformation(activity, username);
            }
        } catch (IOException e) {
            response = e;
            Log.e(TAG+tagSuffix, e.getMessage(), e);
        } catch (PxException e) {
            response = e;
            Log.e(TAG+tagSuffix, e.getMessage(), e);
        } catch (PxInvalidTokenException e) {
            response = e;
            Log.e(TAG+tagSuffix, e.getMessage(), e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        if (newDesignEnabled&&isgifavailable) {
            gifDialog.dismiss();

        }else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        if (response instanceof IOException) {
            AppUtil.showToast(activity, ((IOException)response).getMessage(), true);
            return;
        } else if (response instanceof PxException) {
            AppUtil.showToast(activity, ((PxException)response).getMessage(), true);
            return;
        } else if (response instanceof PxInvalidTokenException) {
            // An invalid token ends the task without a toast and without calling the callback.
            return;
        }
        // Any response that is not one of the three exception types is cast here; a null response
        // passes the cast and reaches the callback as null.
        UserInformation userInfo = (UserInformation)response;
        if (userInfoCallback != null) {
            userInfoCallback.onUserInfo(userInfo);
        }
    }
}
