/*
 * Shows the member's balance in one configured points wallet above a grid of rewards sorted by
 * price, and lets the member redeem a reward they can afford. onResume and pull-to-refresh queue a
 * RetrieveAccountInformation task, and runQueue starts it only while mTask is null. Each
 * successful step then starts the next directly: the account balance, then the reward catalogue
 * (GetSaleConfigForAccount), then the user profile (RetrieveUserData). Each task clears mTask when
 * it finishes or is cancelled. Tapping an affordable reward opens a confirmation dialog;
 * ON_CARD_REWARD items go straight to ExecuteSaleForAccount, while other items first pass through
 * a validated shipping-address dialog that is prefilled from the loaded profile.
 */
package com.jalvivio.client.android.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Program;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;

import app.strings.AppStringKeys;

import app.constants.StringTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.basket.BasketKeys;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that pulling down the rewards list calls
 * onRefresh, which starts the same fetch chain as onResume.
 */
public class RewardYourself extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Static, so it is shared by every instance of this screen; when non-null it is set pressed
     * each time runQueue runs, the account task posts a result, or the screen resumes with the
     * bottom-bar rewards button enabled.
     */
    private static ToggleButton select;
    /**
     * Latest account information returned by RetrieveAccountInformation; its point balances supply
     * points and strWalletName.
     */
    private AccountInformation mAccInfo;
    /**
     * Pending fetch tasks; runQueue takes one only while mTask is null, and the finishing tasks do
     * not call runQueue themselves, so a task queued while another runs waits for the next
     * onResume or refresh.
     */
    private WorkQueue<AsyncTask<Void, Void, Object>> mQ;
    /**
     * The single task this screen treats as running; null means idle. runQueue and the place-order
     * button check it before starting work, and every task's result or cancel path sets it back to
     * null.
     */
    private AsyncTask<Void, Void, Object> mTask;
    /**
     * Profile loaded by RetrieveUserData; filluserinfo prefills the shipping form from it, and
     * ExecuteSaleForAccount reads the e-mail from it, so both run only after the chain has reached
     * its last step.
     */
    private UserInformation userInfo = null;
    int counter = 0;
    String[] permissions = {app.keys.StringTable.firstRequiredPermission(), BasketKeys.secondRequiredPermission()};
    SwipeRefreshLayout rewardsSwipeLayout, swipeLayout;
    GridView grid;
    /**
     * Balance of the configured wallet, truncated to an int; each grid row compares its price with
     * this value to decide between the redeemable and the passive look.
     */
    int points;
    String strWalletName;
    /**
     * strWalletName minus its last character, set only when the name ends in "s" or "S"; for
     * example "Points" gives "Point". Labels use it for prices of 1 or less.
     */
    String strSingularLabel;
    TextView tvPointsValue, tvFirstText;
    CustomGridActivity mAdapter;
    /**
     * The spinners, adapters, layouts and edit texts below belong to the shipping dialog and are
     * rebound each time showShippingAddressDialog runs; filluserinfo, setAddressInfo and
     * setContactInfo read them, so they are usable only after that dialog has been built.
     */
    Spinner stateSpinner, countrySpinner;
    ArrayAdapter<String> countrySpinnerAdapter, stateSpinnerAdapter;
    LinearLayout layoutcountrySpinner, layoutstateSpinner;
    EditText etFullName, etAddress1, etAddress2, etCity, etPostalCode, etEmailAddress, etPhone;
    /**
     * Starts as an empty Program and is replaced by the catalogue from GetSaleConfigForAccount;
     * the grid's click handler indexes program.getItemConfig() by adapter position, which lines up
     * because the adapter is built from that same sorted list.
     */
    Program program;
    /**
     * Progress dialog shared by GetSaleConfigForAccount, RetrieveUserData and
     * ExecuteSaleForAccount; RetrieveAccountInformation declares its own field of the same name
     * and uses that instead.
     */
    ProgressDialog mProgressDialog;
    Handler handler = new Handler();

    /**
     * The shipping-address dialog; ExecuteSaleForAccount dismisses it when a sale returns a
     * non-null result. The confirmation dialog uses a local variable and is not stored here.
     */
    AlertDialog dialog;
    /**
     * When both flags are true, every task shows and dismisses gifDialog; otherwise it uses a
     * ProgressDialog.
     */
    boolean newDesignEnabled,isgifavailable;
    Dialog gifDialog;
    private boolean setRefreshAction=false;
    /**
     * Colour resource read as a string in getView; the dialogs and resetRedeemViewBg compare it
     * with a marker to pick button styles, so they depend on the grid having bound at least one
     * row.
     */
    String activeButtonColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        LayoutInflater myinflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // titleTextView and frameLayout are not declared in this class; the rewards layout is
        // inserted as the first child of the inherited frame.
        View myview = myinflater.inflate(R.layout.activity_reward_yourself, null, false);
        Intent intent = getIntent();

        // A caller can pass its own screen title in the "title" extra; without it the default
        // rewards title is shown.
        if ((intent.getStringExtra("title") == null)) {
            titleTextView.setText(getResources().getString(R.string.reward_yourself_title));
        } else {
            titleTextView.setText(intent.getStringExtra("title"));
        }
        frameLayout.addView(myview, 0);

        if (getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
            LinearLayout bottomBar = findViewById(R.id.bottombar);
            bottomBar.setVisibility(View.VISIBLE);
        }
        rewardsSwipeLayout = this.findViewById(R.id.rewardsSwipeContainer);
        grid = findViewById(R.id.gridReward);
        tvPointsValue = findViewById(R.id.tvPointsValue);
        tvFirstText = (TextView) findViewById(R.id.tvFirstText);
        // Routes pull-to-refresh gestures to onRefresh.
        rewardsSwipeLayout.setOnRefreshListener(this);
        rewardsSwipeLayout.setColorScheme(android.R.color.black, android.R.color.white, android.R.color.darker_gray,
                android.R.color.black);
        program = new Program();
        // The queue must exist before onResume, which runs after onCreate and adds the first
        // RetrieveAccountInformation.
        mQ = new WorkQueue<AsyncTask<Void, Void, Object>>();

        // Restores the API context into AppUtil.sPxAPI, the object every task calls, from the
        // state written by onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            JalvivioAPI state = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            AppUtil.sPxAPI = state;
        }
        initialUISetup();
        isgifavailable=AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The loading GIF dialog is built once here and reused by every task for show and dismiss.
        gifDialog = AppUtil.showValidSelectionDialog(RewardYourself.this);

    }

    public void initialUISetup() {
        currentPosition = -1;
        Button homeBtn = findViewById(R.id.homebtn);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Home instance forward if one is in the
        // task, instead of stacking a new one; the other bottom-bar buttons use the same flag.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(RewardYourself.this, Home.class).addFlags
                        (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        Button locationBtn = findViewById(R.id.locationbtn);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // The "locations_tab" preference chooses the locations screen: "2" opens the map,
                // "3" the details screen, and any other value, null included, opens the list.
                String locationsTab =
                        AppUtil.getStringToPrefs(RewardYourself.this, "locations_tab");
                if ("2".equals(locationsTab)) {
                    intent = new Intent(RewardYourself.this, LocationsMap.class).addFlags
                            (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else if ("3".equals(locationsTab)) {
                    intent = new Intent(RewardYourself.this, LocationsDetails
                            .class).addFlags
                            (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    intent = new Intent(RewardYourself.this, LocationsList.class).addFlags
                            (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });
        // The third bottom-bar slot is filled by the first configured option in this order: the
        // rewards button, then third-party SSO, then the embedded-browser or OLO button.
        Boolean isMultiThiredPartySSOEnabled = new Boolean(getResources().getBoolean(R
                .bool.is_third_party_sso_enabled));
        Button tgRewards = findViewById(R.id.tgRewardYourself);

        if (getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)) {
            tgRewards.setVisibility(View.VISIBLE);
            tgRewards.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(RewardYourself.this, RewardYourself
                            .class).addFlags
                            (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            });
        } else if (isMultiThiredPartySSOEnabled) {

            Button bottonbarThiredPartybtn = findViewById(R.id.btnThirdPartySso);
            bottonbarThiredPartybtn.setVisibility(View.VISIBLE);
            bottonbarThiredPartybtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The SSO entry to launch is chosen by an index stored as a string resource;
                    // the screen opens only if AppUtil.validateOloUrl accepts that entry's URLs,
                    // and the same index is passed on in the "MultiThiredParySsoApiPositionArg"
                    // extra.
                    final int MultiThiredParySsoApiIndexPos = AppUtil.parseInt(getResources()
                            .getString(R.string.bottom_bar_third_party_sso_index_position));
                    MultiThirdPartySSOModel mltyModel = MultiThirdPartApiDataHandler
                            .GetInstance().findMultiThirdPartySSOModelByPosition
                                    (MultiThiredParySsoApiIndexPos);
                    boolean loggedUrlvalidation = AppUtil.validateOloUrl(RewardYourself.this, true,
                            getResources().getBoolean(R.bool.is_third_party_sso_enabled),mltyModel.getLoggedUrl(),
                            mltyModel.getNonLoggedUrl(),"null", mltyModel.getClientId());
                    if(loggedUrlvalidation) {
                        Intent ssoIntent = new Intent(RewardYourself.this, OloSSO.class);
                        ssoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        ssoIntent.putExtra("MultiThiredParySsoApiPositionArg", MultiThiredParySsoApiIndexPos);
                        startActivity(ssoIntent);
                    }
                }
            });
        } else {

            Button embbededbtn = findViewById(R.id.embeddedbrowserbtn);
            Boolean isEmbeddedBrowserEnabled = getResources().getBoolean(R.bool
                    .embedded_browser_enabled);
            Boolean isSSOEnabled = getResources()
                    .getBoolean(R.bool.is_olo_configuration_enabled);
            Button bottonbarbtn = findViewById(R.id.olossobtn);
            // With OLO configuration off, the embedded-browser button appears only if that feature
            // is enabled; with OLO on, olossobtn is just made visible and gets no listener here.
            if (!isSSOEnabled) {
                if (isEmbeddedBrowserEnabled) {
                    embbededbtn.setVisibility(View.VISIBLE);
                    embbededbtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Clears the "dash_index" preference before leaving. MultiSSO is
                            // opened when configured; otherwise EmbeddedBrowser opens only if
                            // URLValidation accepts the URL.
                            AppUtil.saveStringToPrefs(getApplicationContext(), "dash_index", null);
                            URLValidation urlValidate = new URLValidation(RewardYourself.this);
                            boolean isMultiSSO = RewardYourself.this.getResources().getBoolean
                                    (R.bool.is_multisso_configured);
                            if (isMultiSSO) {

                                Intent intentSingles = new Intent(RewardYourself.this, MultiSSO.class).
                                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intentSingles);
                            } else {
                                if (urlValidate.validateUrl()) {
                                    Intent browserIntent = new Intent(RewardYourself.this, EmbeddedBrowser
                                            .class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(browserIntent);
                                }
                            }
                        }
                    });
                }
            } else {
                bottonbarbtn.setVisibility(View.VISIBLE);
            }
        }
        Button accountbtn = findViewById(R.id.accountbtn);
        accountbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(RewardYourself.this, Balance.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {

        // Shows the spinner at once. If a task is already running, runQueue leaves this new task
        // queued, and its result or cancel handler is what later stops the spinner.
        rewardsSwipeLayout.setRefreshing(true);
        mQ.add(new RetrieveAccountInformation());
        runQueue();
    }

    /**
     * Copies the loaded profile into the shipping form. It is called last in
     * showShippingAddressDialog, after the spinners are filled, so their entries can be matched.
     * The name is first name plus separator plus last name, and the phone is the mobile number,
     * falling back to the other phone.
     */
    private void filluserinfo() {
        if (userInfo != null) {
            if(userInfo.getFields() !=null) {
                etFullName.setText(((userInfo.getFields().getFirstName() != null) ? userInfo.getFields().getFirstName() + BasketKeys.nameSeparator() : "") + ((userInfo.getFields().getLastName() != null) ? userInfo.getFields().getLastName() : ""));
                etAddress1.setText((userInfo.getFields().getAddress1() != null) ? userInfo.getFields().getAddress1() : "");
                etAddress2.setText((userInfo.getFields().getAddress2() != null) ? userInfo.getFields().getAddress2() : "");
                etCity.setText((userInfo.getFields().getCity() != null) ? userInfo.getFields().getCity() : "");
                etPostalCode.setText((userInfo.getFields().getPostalCode() != null) ? userInfo.getFields().getPostalCode().toString() : "");
                etEmailAddress.setText((userInfo.getFields().getEmail() != null) ? userInfo.getFields().getEmail().toString() : "");
                etPhone.setText((userInfo.getFields().getMobilePhone() != null)?userInfo.getFields().getMobilePhone():(userInfo.getFields().getPhone() != null)?userInfo.getFields().getPhone():"");
            }
            try {
                // Position 0 stays selected when no entry matches; that is the entry
                // requiredFieldValidation reports as not chosen. When several entries match, the
                // last one wins, because the loop keeps overwriting statePosition.
                int statePosition = 0;

                if (userInfo.getFields().getStateProvince() != null) {
                    for (int i = 0; i < stateSpinner.getCount(); i++) {
                        if (stateSpinner.getItemAtPosition(i).equals(userInfo.getFields().getStateProvince())) {
                            statePosition = i;
                        }
                    }
                }
                stateSpinner.setSelection(statePosition);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                int pos = 0;
                // The country is matched on each entry's toString(); for example, if the stored
                // country equals the entry at index 12, index 12 is selected.
                if ((userInfo.getFields().getCountry() != null)) {
                    for (int i = 0; i < countrySpinner.getCount(); i++) {
                        if (countrySpinner.getItemAtPosition(i).toString().equals(userInfo.getFields().getCountry())) {
                            pos = i;
                        }
                    }
                }
                countrySpinner.setSelection(pos);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("", "" + e);
            }
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the API context, which holds the session the tasks use, so onCreate can put it
        // back into AppUtil.sPxAPI after the activity is recreated.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
    }

    public void runQueue() {
        // Starts at most one task: a queued task is polled and executed only when nothing is in
        // flight, and an empty queue leaves mTask null.
        if (mTask == null) {
            if (select != null) {
                select.setPressed(true);
            }
            if (!mQ.isEmpty()) {
                mTask = (AsyncTask<Void, Void, Object>) mQ.poll();
                mTask.execute();
            }
        }
    }

    /**
     * First link of the fetch chain: it loads the account balances and, on success, starts
     * GetSaleConfigForAccount itself rather than going through the queue.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            super.onPreExecute();
            // Without a connection the task is cancelled before its work begins, so AsyncTask
            // calls onCancelled instead of onPostExecute, which hides the loader and clears mTask.
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(RewardYourself.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(RewardYourself.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label, this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                if (!isCancelled()) {
                    return AppUtil.sPxAPI.getAccountInformation
                            (RewardYourself.this);
                }
            } catch (IOException e) {
                return e;
            } catch (PxException e) {

                return e;
            } catch (PxInvalidTokenException e) {

                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(select!=null) {
                select.setPressed(true);
            }

            // On failure it shows the message, closes whichever loader is in use and stops the
            // refresh spinner. The isDestroyed checks skip dismissing when the activity is already
            // gone.
            if (result instanceof Exception) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), false);
                if(newDesignEnabled && isgifavailable && !isDestroyed()){
                    gifDialog.dismiss();
                }else {
                    if (!isDestroyed()) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;
                return;
            } else if (result instanceof PxException) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), false);
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                }else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;
                return;
            }
            if(newDesignEnabled && isgifavailable && !isDestroyed()){
                gifDialog.dismiss();
            }else {
                if (!isDestroyed()) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
            // The cast also accepts null, which then fails the instanceof test below, so a null
            // result updates nothing.
            mAccInfo = (AccountInformation) result;
            if (result instanceof AccountInformation) {
                List<com.jalvivio.client.android.api.Balance> balance = mAccInfo
                        .getPointBalances();
                // The first balance whose wallet code, as text, equals the configured wallet-code
                // string supplies the points and wallet name. For example, a balance of 125.9 in
                // the matching wallet gives points 125. If no balance matches, points and the name
                // keep their previous values.
                for (com.jalvivio.client.android.api.Balance b : balance) {
                    if (getResources().getString(R.string.reward_yourself_points_walletcode) != null &&
                            String.valueOf(b.getWalletCode()).equals(getResources().getString(R.string
                                    .reward_yourself_points_walletcode))) {
                        points = b.getBalance().intValue();
                        strWalletName = b.getName();
                        tvFirstText.setText(strWalletName);
                        // Only a plural-looking name sets the singular label; for any other name
                        // strSingularLabel keeps whatever it held before.
                        if(strWalletName.endsWith("s") || strWalletName.endsWith("S"))
                            strSingularLabel = strWalletName.substring(0, strWalletName.length() - 1);
                        break;
                    }
                }
                tvPointsValue.setText(String.valueOf(points));
                // The next step is assigned to mTask directly, so mTask stays non-null between
                // steps and runQueue cannot start a second chain until the last step clears it.
                mTask = null;
                mTask = new GetSaleConfigForAccount().execute();
            }
        }
    }

    /**
     * Second link of the chain: it loads the reward catalogue, passing the configured reward-image
     * URL, sorts it by price into the grid, and then starts RetrieveUserData.
     */
    private class GetSaleConfigForAccount extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(RewardYourself.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(RewardYourself.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label,this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Stores the catalogue in the shared program field from the background thread;
                // onPostExecute and the grid's click handler read it from there.
                program = AppUtil.sPxAPI.getSaleConfigForAccount(
                        getApplicationContext(), getResources().getString(R.string.reward_image_url));
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                return e;
            }
            return program;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable && !isDestroyed()){
                gifDialog.dismiss();
            }else {
                if (!isDestroyed()) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
            // A PxException and any other exception are handled the same way: show the message,
            // close the loader, stop refreshing, clear mTask and stop the chain here.
            if (result instanceof PxException) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), false);
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                }else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;
                return;
            } else if (result instanceof Exception) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), false);
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                }else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;
                return;
            }

            // Sorts the items in ascending numeric price and writes them back into program, so the
            // adapter and the click handler index the same order. For example, prices "50", "9.5"
            // and "25" become 9.5, 25, 50.
            if (result != null) {
                List<RewardItemConfig> rewardItems = new ArrayList<RewardItemConfig>();
                rewardItems = program.getItemConfig();
                Collections.sort(rewardItems, new ListComparator());
                program.setItemConfig(rewardItems);
                rewardItems = program.getItemConfig();
                mAdapter = new CustomGridActivity(RewardYourself.this, rewardItems);
                grid.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            // Reached for every result that is not an exception, null included, so the profile is
            // fetched even when no catalogue arrived.
            mTask = new RetrieveUserData().execute();
        }
    }

    /**
     * Checks parallel arrays of view ids and messages, and returns the messages of the empty
     * fields joined by newlines, or an empty string when all are filled. An EditText counts as
     * empty when its text is "", and a Spinner when position 0 is selected; other view types are
     * ignored. For example, an empty name and an empty city give "Full Name is required\nCity is
     * required".
     */
    public String requiredFieldValidation(int[] fieldIds, String[] fieldNames, View rootView) {
        String toastMsg = "";
        View view;
        for (int i = 0; i < fieldIds.length; i++) {
            view = rootView.findViewById(fieldIds[i]);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (editText.getText().toString() == null || editText.getText().toString().equals("")) {
                    // The first message goes in without a leading newline; each later one is
                    // preceded by "\n".
                    if (toastMsg == "") {
                        toastMsg+=fieldNames[i];
                    } else {
                        toastMsg+="\n" + fieldNames[i];
                    }
                }
            } else if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                if ((spinner.getSelectedItemPosition() == 0)) {
                    if (toastMsg == "") {
                        toastMsg+=fieldNames[i];
                    } else {
                        toastMsg+="\n" + fieldNames[i];
                    }
                }
            }
        }

        return toastMsg;
    }

    /**
     * Last link of the chain: it loads the profile of the username in the current token and stores
     * it in userInfo for the shipping form and the sale request.
     */
    public class RetrieveUserData extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(RewardYourself.this)) {
                AppUtil.showToast(RewardYourself.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(RewardYourself.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label,
                            this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                if (!isCancelled()) {
                    return AppUtil.sPxAPI.getUserInformation(
                            RewardYourself.this, AppUtil.sPxAPI
                                    .getTokenInfo().getUsername());
                }
            } catch (PxException e) {

                return e;
            } catch (Exception e) {

                return e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable && !isDestroyed()){
                gifDialog.dismiss();
            }else {
                if (!isDestroyed()) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
            // The chain ends here whatever the outcome: the spinner stops and mTask is cleared
            // before the error checks, so a failed profile load still lets the next runQueue run.
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
            if (result instanceof PxException) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), true);
                return;
            } else if (result instanceof Exception) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), true);
                return;
            }
            // A null result, such as one from a cancelled task, also sets userInfo to null.
            userInfo = (UserInformation) result;
        }
    }

    /**
     * Adapter that renders one grid row per reward item, in the list order it is given, and wires
     * each row's redeem button to the affordability check and the confirmation dialog.
     */
    public class CustomGridActivity extends BaseAdapter {
        private Context mContext;
        private List<RewardItemConfig> programData;

        public CustomGridActivity(Context c, List<RewardItemConfig> p) {
            mContext = c;
            this.programData = p;

        }

        public int getCount() {
            return programData.size();
        }

        public Object getItem(int position) {
            return programData.get(position);
        }

        /**
         * Every row reports id 0; the grid's click handling here uses positions instead of ids.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater myinflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View row;

            // A row is inflated only when no convertView is passed in; text, colours and the click
            // listener are bound to this position on every call.
            if (convertView == null) {
                row = new View(mContext);
                row = myinflater.inflate(R.layout.reward, null);
            } else {
                row = convertView;
            }

                TextView tvLinksPoints = row.findViewById(R.id.tvLinksPoints);
                TextView tvDescription = row.findViewById(R.id.tvDescription);
                TextView tvExpirationDate = row.findViewById(R.id.tvExpirationDate);
                TextView tvRedeemPoints = row.findViewById(R.id.tvRedeemPoints);
                ImageView imgReward = row.findViewById(R.id.imgReward);

                // The views above are found again on every call, because a recycled row may have
                // been bound to another position.
                tvLinksPoints.setText(programData.get(position).getLabel());

                    // Rows with an expiry give two lines to the description and one to the expiry;
                    // rows without collapse the expiry and give the description three lines, so
                    // every row keeps the same text height. For example, 30 days shows "Expires
                    // after 30 days".
                    if(programData.get(position).getExpirationDays()!=null) {
                        tvDescription.setMaxLines(2);
                        tvDescription.setMinLines(2);
                        tvExpirationDate.setMinLines(1);
                        tvExpirationDate.setMaxLines(1);
                        tvExpirationDate.setText("Expires after " + programData.get(position).getExpirationDays() + " days");
                    }

                    else{
                        tvDescription.setMaxLines(3);
                        tvDescription.setMinLines(3);
                        tvExpirationDate.setMinLines(0);
                        tvExpirationDate.setMaxLines(0);
                        tvExpirationDate.setText("");



                    }
                tvDescription.setText(programData.get(position).getDescription());
                if (programData.get(position).getImgThumbnailBitMap() == null) {
                    imgReward.setImageResource(R.drawable.no_reward_img);
                } else {
                    imgReward.setImageDrawable(new BitmapDrawable(getResources(),programData.get(position).getImgThumbnailBitMap()));
                }
                // This raw price is overwritten below by the HTML label in both branches; if
                // strWalletName is still null, that label is empty and the button shows no text.
                tvRedeemPoints.setText(programData.get(position).getPrice());

                // Affordability compares the integer part of the price with points. For example,
                // price "100.5" has integer part 100, so with 100 points the item counts as
                // redeemable.
                Double itemPrice = Double.parseDouble(programData.get(position).getPrice());
                activeButtonColor=getResources().getString(R.color.reward_active_button_color);
                if(itemPrice.intValue()<= points){
                    tvRedeemPoints.setTextColor(getResources().getColor(R.color.titlebar_text_color));
                    tvRedeemPoints.setBackgroundResource(R.drawable.rectangle_shape_button);
                    String description="";
                    if (strWalletName!=null) {
                        // Prices of 1 or less use the singular label only when the wallet name
                        // ends in s; for example, "Points" at price 1 reads "Redeem <b>1</b>
                        // Point", while at price 3 it reads "Redeem <b>3</b> Points".
                        if (itemPrice.intValue() <= 1) {
                            if (!(strWalletName.endsWith("s") || strWalletName.endsWith("S"))) {
                                description = "Redeem <b>" + itemPrice.intValue() + "</b> " + strWalletName;
                            } else {
                                description = "Redeem <b>" + itemPrice.intValue() + "</b> " + strSingularLabel;
                            }
                        } else {
                            description = "Redeem <b>" + itemPrice.intValue() + "</b> " + strWalletName;
                        }
                    }
                    // The colour resource read as a string picks the redeemable button shape: the
                    // default shape when it equals "@0", the active shape otherwise.
                    if(activeButtonColor.equals("@0")) {
                        tvRedeemPoints.setBackgroundResource(R.drawable.rectangle_shape_button);
                    }else{
                        tvRedeemPoints.setBackgroundResource(R.drawable.rectangle_shape_active_button);
                    }

                    tvRedeemPoints.setText(Html.fromHtml(description));
                }else{
                    // Items above the balance get the passive shape and a label such as
                    // "<b>250</b> Points Required", with the same singular rule.
                    tvRedeemPoints.setTextColor(getResources().getColor(R.color.titlebar_text_color));
                    tvRedeemPoints.setBackgroundResource(R.drawable.rectangle_shape_passive_button);

                    String description="";
                    if (strWalletName!=null) {
                        if (itemPrice.intValue() <= 1) {
                            if (!(strWalletName.endsWith("s") || strWalletName.endsWith("S"))) {
                                description = "<b>" + itemPrice.intValue() + "</b> " + strWalletName + " Required";
                            }else{
                                description = "<b>" + itemPrice.intValue() + "</b> " + strSingularLabel + " Required";
                            }
                        } else {
                            description = "<b>" + itemPrice.intValue() + "</b> " + strWalletName + " Required";
                        }
                    }

                    tvRedeemPoints.setText(Html.fromHtml(description));
                }


                tvRedeemPoints.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The price is read again from program.getItemConfig(), which holds the
                        // same sorted list as the adapter, so position refers to the same item. A
                        // tap on an unaffordable item does nothing.
                        Double itemPrice = Double.parseDouble(program.getItemConfig().get(position).getPrice());
                        if(itemPrice.intValue() <= points) {
                            // Restyles every visible row: child index is the adapter position
                            // minus the first visible position, so with rows 4 to 9 on screen,
                            // tapping position 6 marks child 2 as selected, gives other affordable
                            // rows the active look and gives the rest the passive look.
                            for (int i = grid.getFirstVisiblePosition(); i <= grid.getLastVisiblePosition(); i++) {
                                View row = grid.getChildAt(i - grid.getFirstVisiblePosition());
                                TextView btn = row.findViewById(R.id.tvRedeemPoints);

                                Double itemPrice1 = Double.parseDouble(program.getItemConfig().get(i).getPrice());
                                if(itemPrice1.intValue() <= points) {
                                    if (i == position) {
                                        btn.setTextColor(getResources().getColor(R.color.titlebar_background_color1));
                                        btn.setBackgroundResource(R.drawable.rectangle_shape_button_selected);
                                    } else {
                                        btn.setTextColor(getResources().getColor(R.color.titlebar_text_color));
                                        if(activeButtonColor.equals("@0")) {
                                            btn.setBackgroundResource(R.drawable.rectangle_shape_button);
                                        }else{
                                            btn.setBackgroundResource(R.drawable.rectangle_shape_active_button);
                                        }
                                    }
                                }else {
                                    btn.setTextColor(getResources().getColor(R.color.titlebar_text_color));
                                    btn.setBackgroundResource(R.drawable.rectangle_shape_passive_button);
                                }
                            }
                            // The item at this position is passed on; the confirmation dialog's
                            // cancel button uses the same position to restore this button's look.
                            redeemConfirmationDialog(program.getItemConfig().get(position), position);
                        }
                    }
                });

            return row;
        }
    }

    /**
     * Orders reward items by numeric price, ascending. Comparing as numbers puts "9.5" before
     * "10", which a string comparison would not. If either price is null, the pair compares as
     * equal.
     */
    public class ListComparator implements Comparator<RewardItemConfig> {

        @Override
        public int compare(RewardItemConfig o1, RewardItemConfig o2) {
            if (o1.getPrice() != null && o2.getPrice() != null) {
                Double price1 = Double.valueOf(o1.getPrice());
                Double price2 = Double.valueOf(o2.getPrice());

                if (price1.compareTo(price2) < 0) {
                    return -1;
                }

                if (price1.compareTo(price2) > 0) {
                    return 1;
                }
            }

            return 0;
        }
    }

    /**
     * Redeems one reward and, when the JSON response has "result" equal to "success", opens
     * KonfetityActivity.
     */
    private class ExecuteSaleForAccount extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        RewardItemConfig selectedItem;
        int itemPosition, groupNumber, quantity;
        String strresult;

        /**
         * The request sends item position, group number and quantity each as 1.
         */
        public ExecuteSaleForAccount(RewardItemConfig selectedItem, int itemPosition) {
            this.selectedItem = selectedItem;
            this.groupNumber = 1;
            this.itemPosition = 1;
            this.quantity = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(RewardYourself.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(RewardYourself.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label,
                            this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... Params) {
            try {
                // ON_CARD_REWARD items are sent without contact or address. Other items build both
                // from the shipping dialog's fields, so they must come from
                // showShippingAddressDialog. The e-mail comes from userInfo, so the profile step
                // must have finished.
                if (selectedItem.getItemType().equals("ON_CARD_REWARD")) {
                    response = AppUtil.sPxAPI.executeSaleForAccount
                            (getApplicationContext(), (userInfo.getFields().getEmail() != null) ? userInfo
                                    .getFields().getEmail() : null, selectedItem, itemPosition, groupNumber,
                                    quantity, selectedItem.getPrice(), null, null);
                } else {
                    response = AppUtil.sPxAPI.executeSaleForAccount
                            (getApplicationContext(), (userInfo.getFields().getEmail() != null) ? userInfo
                                    .getFields().getEmail() : null, selectedItem, itemPosition, groupNumber,
                                    quantity, selectedItem.getPrice(), setContactInfo(), setAddressInfo());
                }
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                return e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable && !isDestroyed()){
                gifDialog.dismiss();
            }else {
                if (!isDestroyed()) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
            // mTask is cleared before the result is examined, so after a failed sale the
            // place-order button can start another attempt.
            mTask = null;
            if (result instanceof Exception) {
                AppUtil.showToast(RewardYourself.this, ((Exception) result).getMessage(), false);
                return;
            } else if (result instanceof PxException) {
                AppUtil.showToast(RewardYourself.this, ((PxException) result).getMessage(), false);
                return;
            }
            if (result != null) {
                // A non-null response closes the shipping dialog, if it is showing, whatever the
                // response says.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                try {
                    // If the response has no "result" field or cannot be parsed, strresult stays
                    // unset and the screen does nothing further.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    strresult = jsonObject.getString("result");
                } catch (JSONException  | IndexOutOfBoundsException | NullPointerException e) {
                    e.printStackTrace();
                }
                if ("success".equals(strresult)) {
                    Intent intent = new Intent(RewardYourself.this, KonfetityActivity.class);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Builds the confirm dialog for one reward, showing its image (or the placeholder), label and
     * a title with its price. Confirming either runs the sale or opens the shipping form,
     * depending on the item type, and cancelling restores the tapped button's look.
     */
    private void redeemConfirmationDialog(RewardItemConfig selectedItem, int itemPosition) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 3);
        Context mContext = getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(BasketKeys.inflaterServiceName());
        View confirmRedeemRewardView = inflater.inflate(R.layout.confirm_redeem_reward, null, false);

        dialogBuilder.setView(confirmRedeemRewardView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        ImageView imgview_state = confirmRedeemRewardView.findViewById(R.id.img_popup);
        Button nagativeButton = confirmRedeemRewardView.findViewById(R.id.but_nagative);
        Button positiveButton = confirmRedeemRewardView.findViewById(R.id.btn_positive);
        TextView title = confirmRedeemRewardView.findViewById(R.id.tvConfirmRedemtionTitle);
        TextView tvItemDescription = confirmRedeemRewardView.findViewById(R.id.tvItemDescription);

        if (selectedItem.getImgThumbnailBitMap() == null) {
            imgview_state.setImageResource(R.drawable.no_reward_img);
        }
        tvItemDescription.setText(getResources().getString(R.string.rewards_description_alert) + app.logging.StringTable.descriptionLabelSeparator() + selectedItem.getLabel());
        String walletName = "";
        if (selectedItem.getImgThumbnailBitMap() != null) {
            imgview_state.setImageDrawable(new BitmapDrawable(getResources(), selectedItem.getImgThumbnailBitMap()));
        }

        // The title follows the grid's singular rule: a price of 1 or less uses strSingularLabel
        // when the wallet name ends with either configured suffix, and strWalletName otherwise; it
        // stays empty while strWalletName is null.
        Double itemPrice = Double.parseDouble(selectedItem.getPrice());

        if (strWalletName != null) {
            if (itemPrice.intValue() <= 1) {
                if (!(strWalletName.endsWith(BasketKeys.walletNameSuffix()) || strWalletName.endsWith(app.keys.StringTable.walletNameAltSuffix()))) {
                    walletName = app.keys.StringTable.redeemTitlePrefix() + itemPrice.intValue() + StringTable.redeemTitleSeparator() + strWalletName;
                } else {
                    walletName = app.keys.StringTable.redeemTitlePrefix() + itemPrice.intValue() + StringTable.redeemTitleSeparator() + strSingularLabel;
                }
            } else {
                walletName = app.keys.StringTable.redeemTitlePrefix() + itemPrice.intValue() + StringTable.redeemTitleSeparator() + strWalletName;
            }
        }
        // Compares the same colour string read in getView to choose the confirm button's colour.
        if(activeButtonColor.equals(StringTable.confirmButtonColorMarker())){
            positiveButton.setBackgroundResource(R.color.titlebar_background_color1);
        }else {
            positiveButton.setBackgroundResource(R.color.reward_active_button_color);
        }
        title.setText(Html.fromHtml(walletName));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed first. ON_CARD_REWARD needs no address, so its sale
                // starts at once and is stored in mTask; any other type goes to the shipping form.
                dialog.dismiss();
                if (selectedItem.getItemType().equals("ON_CARD_REWARD")) {
                    mTask = new ExecuteSaleForAccount(selectedItem, itemPosition).execute();
                } else {
                    showShippingAddressDialog(selectedItem,itemPosition);
                }
            }
        });

        nagativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling gives the tapped row back its redeemable style, undoing the selected
                // look set by the click handler.
                resetRedeemViewBg(itemPosition);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the shipping form for a non-card reward and rebinds the shared field references to
     * its views. Place Order runs requiredFieldValidation on it before the sale starts. The
     * spinners get their entries and the form is prefilled from userInfo at the end.
     */
    private void showShippingAddressDialog(RewardItemConfig selectedItem, int itemPosition) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,3);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.shipping_address_layout, null);
        dialogBuilder.setView(dialogView);
        // Stored in the dialog field, rather than a local variable, so ExecuteSaleForAccount can
        // close it when the sale returns.
        dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        // SOFT_INPUT_ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the lower
        // fields stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Button btnPlaceOrder = dialogView.findViewById(R.id.btnPlaceOrder);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        stateSpinner = dialogView.findViewById(R.id.stateSpinner);
        countrySpinner = (Spinner) dialogView.findViewById(R.id.countrySpinner);
        etFullName = dialogView.findViewById(R.id.etFullName);
        etAddress1 = (EditText) dialogView.findViewById(R.id.etAddressOne);
        etAddress2 = (EditText) dialogView.findViewById(R.id.etAddressTwo);
        layoutstateSpinner = (LinearLayout) dialogView.findViewById(R.id.layoutstateSpinner);
        layoutcountrySpinner = dialogView.findViewById(R.id.layoutcountrySpinner);
        etPostalCode = (EditText) dialogView.findViewById(R.id.etPostalCode);
        etEmailAddress = (EditText) dialogView.findViewById(R.id.etEmailAddress);
        etPhone = (EditText) dialogView.findViewById(R.id.etPhone);
        etCity= (EditText) dialogView.findViewById(R.id.etCity);
        TextView tvShippingDescription= dialogView.findViewById(R.id.tvShippingDescription);

        etFullName.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        etAddress1.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        etAddress2.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        etCity.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        etPostalCode.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        etEmailAddress.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        etPhone.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        layoutstateSpinner.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        layoutcountrySpinner.setBackgroundResource(R.drawable.shipping_fields_soft_corners);
        tvShippingDescription.setText(new StringBuilder(StringTable.shippingDescriptionPrefix()).append(selectedItem.getLabel()).append(BasketKeys.shippingDescriptionSuffix()).toString());
        if(activeButtonColor.equals(AppStringKeys.orderButtonColorMarker())){
            btnPlaceOrder.setBackgroundResource(R.color.titlebar_background_color1);
        }else {
            btnPlaceOrder.setBackgroundResource(R.color.reward_active_button_color);
        }
        // Shown before the listeners and spinner entries are set; all of this runs on the main
        // thread, so the setup completes before any touch is handled.
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetRedeemViewBg(itemPosition);
                dialog.dismiss();
            }
        });

        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    int[] fieldIds = new int[]{etFullName.getId(), etAddress1.getId(), etCity.getId(), etPostalCode.getId(), stateSpinner.getId(), countrySpinner.getId(), etEmailAddress.getId(), etPhone.getId()};
                    String[] fieldName = new String[]{"Full Name is required", "address1 is required", "City is required", "Postal Code is required", "State is required", "Country required", "Email Address is required", "Phone is required"};
                    String validateMsg = requiredFieldValidation(fieldIds, fieldName, dialogView);
                    // An empty message means every checked field is filled.
                    if (validateMsg.equals("") || validateMsg == null) {
                        // A second tap while the sale runs starts no second sale.
                        if (mTask == null) {
                            mTask = new ExecuteSaleForAccount(selectedItem, itemPosition).execute();
                        }
                    } else {
                        AppUtil.showToast(RewardYourself.this, validateMsg, false);
                    }
                }
            });

        // requiredFieldValidation treats position 0 as no choice, and filluserinfo falls back to
        // position 0, so the spinners are filled here with the prompt_state and prompt_country
        // strings passed in.
        AppUtil.addDummyFirstEntryToState(RewardYourself.this,stateSpinner,
                R.string.prompt_state,R.array.stateProvince_array,"","");
        AppUtil.addDummyFirstEntryToCountry(RewardYourself.this,countrySpinner,
                R.string.prompt_country,R.array.country_array,"","");

        ImageView imgview_state = dialogView.findViewById(R.id.imgview_state);
        // The arrow images hide the keyboard and open their spinner, so tapping beside the spinner
        // text also opens the list.
        imgview_state.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtil.hideKeyboard(v, getApplicationContext());
                stateSpinner.performClick();
            }
        });
        ImageView imgView_contry = dialogView.findViewById(R.id.imgView_contry);
        imgView_contry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtil.hideKeyboard(v, getApplicationContext());
                countrySpinner.performClick();
            }
        });
        // Returning true consumes every touch, including both down and up events, so the spinner's
        // own touch handling is skipped; each event hides the keyboard and calls performClick.
        stateSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtil.hideKeyboard(v, getApplicationContext());
                stateSpinner.performClick();
                return true;
            }
        });

        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtil.hideKeyboard(v, getApplicationContext());
                countrySpinner.performClick();
                return true;
            }
        });

        // Runs last, after the spinners have their entries, so the stored state and country can be
        // matched to positions.
        filluserinfo();
    }

    /**
     * Reads the shipping form at sale time. Country and state are the text of the selected spinner
     * entries; validation has already rejected position 0.
     */
    public Address setAddressInfo() {
        Address address = new Address();
        address.setAddress1(etAddress1.getText().toString());
        address.setAddress2(etAddress2.getText().toString());
        address.setCity(etCity.getText().toString());
        address.setCountry(countrySpinner.getItemAtPosition(countrySpinner.getSelectedItemPosition()).toString());
        address.setStateProvince(stateSpinner.getItemAtPosition(stateSpinner.getSelectedItemPosition()).toString());
        address.setPostalCode(etPostalCode.getText().toString());
        address.setPhone(etPhone.getText().toString());
        return address;
    }

    /**
     * Splits the full-name field into first and last name, and takes the e-mail and phone straight
     * from the form.
     */
    private Contact setContactInfo() {
        Contact contactinfo = new Contact();
        String strsplitname[] = fullNameSeperation(etFullName.getText().toString());
        contactinfo.setFirstName(strsplitname[0]);
        contactinfo.setLastName(strsplitname[1]);
        contactinfo.setEmail(etEmailAddress.getText().toString());
        contactinfo.setPhone(etPhone.getText().toString());
        return contactinfo;
    }

    /**
     * The first piece becomes the first name and the remaining pieces are joined with no
     * separator. If the pattern splits "A B C" into three pieces, the result is {"A", "BC"}. A
     * single piece, or an empty string, which split returns as one empty piece, gives an empty
     * last name.
     */
    private String[] fullNameSeperation(String fName) {
        String[] strSplittedName = fName.split(StringTable.nameSplitPattern());
        String[] strfinalname = new String[2];
        String strnewName = "";
        if (strSplittedName.length > 1) {
            for (int i = 0; i < strSplittedName.length; i++) {
                if (i == 0) {
                    strfinalname[0] = strSplittedName[i];
                } else {
                    strnewName = strnewName + strSplittedName[i];
                }
            }
            strfinalname[1] = strnewName;
        } else {
            strfinalname[0] = strSplittedName[0];
            strfinalname[1] = "";
        }
        return strfinalname;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen queues a fresh account fetch; after onCreate this is what
        // starts the first chain.
        currentPosition = -1;
            if (getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)) {
                if (select != null) {
                    select.setPressed(true);
                }
            }

        mQ.add(new RetrieveAccountInformation());
        runQueue();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change this activity handles itself requests portrait orientation
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Restores the redeemable look of one grid button. position is the reward's position in the
     * adapter; a row out of view has nothing to restore, as it is bound afresh when shown.
     */
    private void resetRedeemViewBg(int position) {
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        TextView textView = row.findViewById(R.id.tvRedeemPoints);
        textView.setTextColor(getResources().getColor(R.color.titlebar_text_color));
        // Uses the same marker comparison as getView, so the restored button matches the look it
        // had when first bound.
        if(activeButtonColor.equals("@0")) {
            textView.setBackgroundResource(R.drawable.rectangle_shape_button);
        }else{
            textView.setBackgroundResource(R.drawable.rectangle_shape_active_button);
        }
    }

    @Override
    public void onBackPressed() {
        setRefreshAction = true;
        // Cancelling the running step leads to its onCancelled, which hides the loader and clears
        // mTask, so no later step of the chain starts after leaving the screen.
        if(mTask!=null) {
            mTask.cancel(true);
        }
        super.onBackPressed();
    }
}
