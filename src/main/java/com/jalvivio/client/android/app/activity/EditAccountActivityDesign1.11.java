package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.RetrieveUserInformation;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.keys.StringTable;

/**
 * Account-editing screen. Its AsyncTasks load the enrollment config, user and account data, and
 * favorite-store lists. Each task's result is typed Object so a background exception can be
 * returned and reported on the UI thread.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {
    private static final String TAG = StringTable.logTag();

    UserInformation userInfo;
    AccountInformation accInfo;
    List<String> listFromSet;
    boolean newDesignEnabled;
    boolean isgifavailable;
    Dialog gifDialog;

    ApiService apiService;
    CustomRepository customRepository;

    private AsyncTask<?, ?, ?> mTask;
    private ProgressDialog mProgressDialog;

    private ArrayList<Store> storeLocations = null;
    private EnrollmentConfig enrollConfig = null;
    private EditText etfavoriteStore;
    private String mLocationStoreGroupCode;
    private static Long maxLocations;
    private static double maxDistance;

    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (gifDialog != null) {
                gifDialog.show();
            }
            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }


            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));

            // The card template codes and server URLs are parallel arrays, so index i of one must
            // match index i of the other. If the preferred server matches none of the first three
            // URLs, mCardTemplateCode stays null.
            final String[] serverCardTemplateCode = getResources().getStringArray(R.array.card_template_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            if (preferedServer.equals(serverUrls[0])) {
                mCardTemplateCode = serverCardTemplateCode[0];
            } else if (preferedServer.equals(serverUrls[1])) {
                mCardTemplateCode = serverCardTemplateCode[1];
            } else if (preferedServer.equals(serverUrls[2])) {
                mCardTemplateCode = serverCardTemplateCode[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // Clears the current-task slot before runQueue, so a cancelled task does not hold the
            // queue.
            mTask = null;

            runQueue();
        }

        @Override
        protected Object doInBackground(Void... voids) {
            apiService.getEnrollmentConfig(EditAccountActivityDesign1.this, false);
            try {
                return AppUtil.sPxAPI.getEnrollmentConfig(EditAccountActivityDesign1.this, this.mCardTemplateCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Once the activity is finishing, nothing is shown or started. The dialog and any
            // follow-up loading are skipped.
            if (isFinishing())
                return;

            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, result.toString());
                mTask = null;
                runQueue();
            } else {


                if (result != null && result instanceof EnrollmentConfig) {
                    EnrollmentConfig enrollmentConfig = (EnrollmentConfig) result;
                    enrollConfig = enrollmentConfig;
                } else {
                    enrollConfig = null;
                }
                // Account information is requested only from inside the user-info callback, so it
                // always loads after userInfo is set and filled in.
                new RetrieveUserInformation(EditAccountActivityDesign1.this, new RetrieveUserInformation.UserInfoCallback() {
                    @Override
                    public void onUserInfo(UserInformation userInformation) {
                        userInfo = userInformation;
                        userInfo.toString();
                        mTask = null;
                        filluserinfo();
                        new RetrieveAccountInformation().execute();
                    }
                }, true).execute();
                // This runs as soon as the user-info request is started, not when it finishes. The
                // queue moves on while that request is still pending.
                mTask = null;
                runQueue();
            }
        }
    }


    private class StoreInformationTask extends AsyncTask<Void, Void, Object> {
        private String mStoreGroupCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }


            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));
            String[] serverStoreGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            // A single-entry array holding "999" cancels the lookup. Any other single entry leaves
            // mStoreGroupCode null, and the request is still made with that null code.
            if (serverStoreGroupCode.length == 1) {
                if (serverStoreGroupCode[0].equals("999")) {
                    cancel(true);
                }
            } else {
                if (preferedServer.equals(serverUrls[0])) {
                    mStoreGroupCode = serverStoreGroupCode[0];
                } else if (preferedServer.equals(serverUrls[1])) {
                    mStoreGroupCode = serverStoreGroupCode[1];
                } else if (preferedServer.equals(serverUrls[2])) {
                    mStoreGroupCode = serverStoreGroupCode[2];
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mTask = null;

            runQueue();
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                return AppUtil.sPxAPI.getStoresByStoreGroup(EditAccountActivityDesign1.this, mStoreGroupCode);
            } catch (Exception exception) {
                return exception;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, result.toString());
                mTask = null;
                runQueue();
                return;
            }

            if (result != null && result instanceof List) {
                @SuppressWarnings("unchecked")
                ArrayList<Store> storeLocations = (ArrayList<Store>) result;
                EditAccountActivityDesign1.this.storeLocations = storeLocations;
                // Sorting ignores case, so "apple" and "Banana" come out in that order.
                Collections.sort(EditAccountActivityDesign1.this.storeLocations, new Comparator<Store>() {
                    @Override
                    public int compare(Store store, Store store1) {
                        return store.getName().compareToIgnoreCase(store1.getName());
                    }
                });
                // The blank Store is inserted after sorting so it stays at index 0 as the empty
                // choice.
                final Store none = new Store();
                EditAccountActivityDesign1.this.storeLocations.add(0, none);
            } else {
                EditAccountActivityDesign1.this.storeLocations = null;
            }
            setupFavoriteStoresUI();
            mTask = null;
            runQueue();
        }
    }

    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        /**
         * This field shadows the activity's mProgressDialog, so only this task's own dialog is
         * dismissed below.
         */
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            // The same two flags are checked again in onCancelled and onPostExecute. They must not
            // change while the task runs, or the dialog that was shown would not be the one
            // dismissed.
            if (newDesignEnabled && isgifavailable) {

                gifDialog.show();
            } else {
                mProgressDialog = AppUtil.showProgressDialog(EditAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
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
        protected Object doInBackground(Void... voids) {
            try {

                // If the task was cancelled before the call, null is returned and no request is
                // made.
                if (!isCancelled()) {
                    return AppUtil.sPxAPI.getAccountInformation(EditAccountActivityDesign1.this);
                }
            } catch (IOException e) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", e.getMessage(), e);
                return e;
            } catch (PxException e) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", e.getMessage(), e);
                return e;
            } catch (PxInvalidTokenException e) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", e.getMessage(), e);
                return e;
            }
            return null;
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
            // Each exception type is reported with its message. An invalid token leaves mTask set
            // and fillaccountInfo is not called.
            if (result instanceof IOException) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, ((IOException) result).getMessage());
            } else if (result instanceof PxException) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, ((PxException) result).getMessage());
            } else if (result instanceof PxInvalidTokenException) {
                // an invalid token is not reported here
            } else {
                accInfo = (AccountInformation) result;
                mTask = null;
                fillaccountInfo();
            }
        }
    }

    private class SearchStoreByState extends AsyncTask<Void, Void, Object> {
        private String mStoreGroupCode;

        String mStateProvince;
        List<Store> stores;

        public SearchStoreByState(String stateProvince) {
            mStateProvince = stateProvince;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            if (newDesignEnabled && isgifavailable) {

                gifDialog.show();
            }

            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));
            String[] serverStoreGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            if (serverStoreGroupCode.length == 1) {
                if (serverStoreGroupCode[0].equals("999")) {
                    cancel(true);
                }
            } else {
                if (preferedServer.equals(serverUrls[0])) {
                    mStoreGroupCode = serverStoreGroupCode[0];
                } else if (preferedServer.equals(serverUrls[1])) {
                    mStoreGroupCode = serverStoreGroupCode[1];
                } else if (preferedServer.equals(serverUrls[2])) {
                    mStoreGroupCode = serverStoreGroupCode[2];
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mTask = null;

            runQueue();
        }

        @Override
        protected Object doInBackground(Void... voids) {

            // The maximum store count comes from an integer resource and is widened to long for
            // the API call.
            final int maxLocationCount = getResources().getInteger(R.integer.favorite_store_max_locations);
            try {
                stores = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), (long) maxLocationCount, mStateProvince, null);

            } catch (IOException e) {
                // Errors are only logged here. The method returns whatever stores held before,
                // which is null if no earlier call succeeded.
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
            }
            return stores;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, result.toString());
                mTask = null;
                runQueue();
                return;
            } else {
                // gifDialog is dismissed without a null check, so it must exist before this task
                // runs.
                gifDialog.dismiss();

                // On a null result the existing list is cleared instead of replaced. The old list
                // object stays in storeLocations with no entries.
                if (result != null && result instanceof List) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Store> storeLocations = (ArrayList<Store>) result;
                    EditAccountActivityDesign1.this.storeLocations = storeLocations;
                } else if (EditAccountActivityDesign1.this.storeLocations != null){
                    EditAccountActivityDesign1.this.storeLocations.clear();
                }

                final ArrayList<String> stringsList = new ArrayList<>();

                // The favorite-store text is cleared before each new list is built, so an earlier
                // choice never carries over to a new state.
                etfavoriteStore.setText("");

                if (EditAccountActivityDesign1.this.storeLocations != null && EditAccountActivityDesign1.this.storeLocations.size() > 0) {


                    for (int i = 0; i < EditAccountActivityDesign1.this.storeLocations.size(); i++) {
                        stringsList.add(EditAccountActivityDesign1.this.storeLocations.get(i).getName());
                    }
                    // drop duplicate store names before sorting
                    Set<String> set = new HashSet<String>();
                    set.addAll(stringsList);
                    listFromSet = new ArrayList<String>((Set<String>)set);
                    Collections.sort(listFromSet);
                    // A blank first entry is always present, even when no stores came back. For
                    // example, names ["B", "A", "B"] give ["", "A", "B"].
                    listFromSet.add(0, "");
                } else {
                    listFromSet = new ArrayList<>();
                    listFromSet.add(0, "");
                }
            }

            setupFavoriteStoresUI();
            mTask = null;
            runQueue();
        }
    }

    private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {
        List<Store> mLocations = null;
        private final Location mLocation;

        public GetNearbyLocations(Location location) {
            mLocation = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }


            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));
            String[] serverStoreGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            // Only the "999" single-entry check has any effect here. The store group code sent
            // with the nearby search is mLocationStoreGroupCode, not a value chosen in this
            // method.
            if (serverStoreGroupCode.length == 1) {
                if (serverStoreGroupCode[0].equals("999")) {
                    cancel(true);
                }
            } else {
                if (preferedServer.equals(serverUrls[0])) {
                } else if (preferedServer.equals(serverUrls[1])) {
                } else if (preferedServer.equals(serverUrls[2])) {
                }
            }
        }

        @Override
        protected Object doInBackground(Location... locations) {
            try {
                // maxDistance and maxLocations are static, so every instance of this activity
                // shares the same limits.
                customRepository.callNearby(mLocation, maxDistance, maxLocations, mLocationStoreGroupCode, true, false);
                mLocations = AppUtil.sPxAPI.nearbyLocations(EditAccountActivityDesign1.this, mLocation.getLatitude(), mLocation.getLongitude(), maxDistance, maxLocations, mLocationStoreGroupCode);
                return mLocations;
            } catch (Exception exception) {
                return exception;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Failures are dropped without a dialog, and storeLocations keeps its previous value.
            if (result instanceof Exception) {

                return;
            }

            if (result != null && result instanceof List) {
                @SuppressWarnings("unchecked")
                ArrayList<Store> storeLocations = (ArrayList<Store>) result;
                EditAccountActivityDesign1.this.storeLocations = storeLocations;
                // Nearby results keep the order the API returned, with no sorting. The blank entry
                // still goes first.
                final Store none = new Store();
                EditAccountActivityDesign1.this.storeLocations.add(0, none);
            } else {
                EditAccountActivityDesign1.this.storeLocations = null;
            }
            setupFavoriteStoresUI();
        }
    }

}
