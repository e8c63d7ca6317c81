/*
 * Lists the rewards passed in with a check and applies the one the user picks by calling
 * applyRewardsToCheck on a background AsyncTask. The list is built from a CheckWithRewards intent
 * extra, with a default "no reward" entry put first. The user can instead type an amount to take
 * from the point-balance wallet, which is the reward whose wallet code matches a configured
 * integer. Either path stores walletCode and amountToRedeem before starting ApplyRewardsToCheck,
 * which reads them. While the call runs a progress dialog is shown; on a success response the
 * screen closes with onBackPressed, otherwise an alert is shown.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AvailableRewards;
import com.jalvivio.client.android.api.CheckWithRewards;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.PBMRewardItemAdapter;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DecimalDigitsInputFilter;
import com.jalvivio.client.android.app.util.DialogClickListner;

import appkeys.AppStringKeys;

import stringtable.StringTable;

import servicekeys.SystemServiceKeys;

import basketkeys.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PBMRewardsActivity extends DrawerActivity {

    private boolean isgifavailable, newDesignEnabled;

    private Dialog gifDialog;

    /**
     * Holds the CheckWithRewards extra; it stays null when the intent has no extras, leaving the
     * list with only the default entry.
     */
    CheckWithRewards availableRewards;

    /**
     * Index 0 is always the default entry added in initializeUI, and the adapter receives this
     * same list.
     */
    private List<AvailableRewards> rewardItems = new ArrayList<AvailableRewards>();

    private TextView rewardsTextView;
    private RecyclerView rewardListRecyclerView;

    private RelativeLayout pointBalanceLay;
    private TextView pointBalanceTextView, pointBalanceValueTextView;

    private EditText pointBalanceEditText;

    private LinearLayout editTextLay;

    private TextView applyText, dollerTextView;

    /**
     * Keeps the last balance found by verifyBalanceValue, so it starts as "" and is not cleared
     * between calls.
     */
    private String sPointBalance = "";

    private PBMRewardItemAdapter pbmRewardItemAdapter;

    /**
     * Both start at -1, meaning no redemption is pending. The apply handler sets them just before
     * starting the task, and a success response resets them to -1.
     */
    private int walletCode = -1;
    private double amountToRedeem = -1;

    /**
     * Points at the running ApplyRewardsToCheck; it is set to null when the task is cancelled or
     * finishes.
     */
    private AsyncTask<?, ?, ?> mTask;

    /**
     * Pixel spacing units scaled from the screen size and used as multiples for every margin and
     * padding below.
     */
    private int topBottomSpace, leftRightSpace;

    private String mStoreCode, checkinStoreCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is restored from saved state only when that key is present; otherwise the
        // existing static value is kept.
        if(savedInstanceState != null && savedInstanceState.containsKey( IntentExtraKeys.PXCONTEXT_EXTRA )){
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable( IntentExtraKeys.PXCONTEXT_EXTRA );
        }

        // Falls back to building a fresh API object when neither saved state nor earlier code has
        // set one.
        if( AppUtil.sPxAPI == null ) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(PBMRewardsActivity.this);
        }

        initializeUI();
    }

    private void initializeUI() {
        btn_drawerIcon.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(SystemServiceKeys.layoutInflaterService());
        View activityView = inflater.inflate(R.layout.pbm_rewards_activity, null, false);
        frameLayout.addView(activityView, 0);

        if(getActionBar() != null){
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }

        titleTextView.setText(getResources().getString(R.string.pbm_reward_page_title));
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        isgifavailable = AppUtil.isGifAvaialble(PBMRewardsActivity.this);

        homeButton.setVisibility(View.VISIBLE);
        newDesignEnabled=getResources().getBoolean(R.bool.is_design1_enabled);



        gifDialog = AppUtil.showValidSelectionDialog(PBMRewardsActivity.this);

        // For a 1080 x 1920 screen, leftRightSpace = (int) 16.524 = 16 and topBottomSpace = (int)
        // 17.088 = 17.
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);

        rewardsTextView = findViewById(R.id.rewardsTextView);
        rewardListRecyclerView = findViewById(R.id.rewardListRecyclerView);

        pointBalanceLay = findViewById(R.id.pointBalanceLay);

        pointBalanceTextView = findViewById(R.id.pointBalanceTextView);
        pointBalanceValueTextView = (TextView) findViewById(R.id.pointBalanceValueTextView);

        dollerTextView = (TextView) findViewById(R.id.dollerTextView);

        pointBalanceEditText = findViewById(R.id.pointBalanceEditText);

        editTextLay = findViewById(R.id.editTextLay);

        applyText = findViewById(R.id.applyText);

        LinearLayout.LayoutParams rewardsTextViewLp = (LinearLayout.LayoutParams)rewardsTextView.getLayoutParams();
        rewardsTextViewLp.setMargins(leftRightSpace * 3,  topBottomSpace * 3, 0, 0);
        rewardsTextView.setLayoutParams(rewardsTextViewLp);

        LinearLayout.LayoutParams rewardListRecyclerViewLp = (LinearLayout.LayoutParams)rewardListRecyclerView.getLayoutParams();
        rewardListRecyclerViewLp.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, 0);
        rewardListRecyclerView.setLayoutParams(rewardListRecyclerViewLp);

        LinearLayout.LayoutParams pointBalanceLayLp = (LinearLayout.LayoutParams) pointBalanceLay.getLayoutParams();
        pointBalanceLayLp.setMargins(leftRightSpace * 3, topBottomSpace * 4, leftRightSpace * 3, 0);
        pointBalanceLay.setLayoutParams(pointBalanceLayLp);

        RelativeLayout.LayoutParams editTextLayLp = (RelativeLayout.LayoutParams)editTextLay.getLayoutParams();
        editTextLayLp.setMargins(0,  topBottomSpace * 2, 0, 0);
        editTextLay.setLayoutParams(editTextLayLp);

        LinearLayout.LayoutParams pointBalanceEditTextLp = (LinearLayout.LayoutParams)pointBalanceEditText.getLayoutParams();
        pointBalanceEditTextLp.setMargins(leftRightSpace, 0, 0, 0);
        // With leftRightSpace 16 the amount field is 384 px wide.
        pointBalanceEditTextLp.width = leftRightSpace * 24;

        pointBalanceEditText.setLayoutParams(pointBalanceEditTextLp);
        pointBalanceEditText.setPadding(leftRightSpace, topBottomSpace, leftRightSpace, topBottomSpace);

        applyText.setPadding(0, topBottomSpace*2, 0, topBottomSpace*2);

        // Without extras, availableRewards, mStoreCode and checkinStoreCode all stay null.
        if(getIntent().getExtras() != null){
            availableRewards = (CheckWithRewards) getIntent().getExtras().getSerializable( StringTable.checkWithRewardsKey());

            mStoreCode = getIntent().getStringExtra( AppStringKeys.storeKey());
            checkinStoreCode = getIntent().getStringExtra(BasketKeys.checkinStoreCodeKey());
        }

        // Default entry with wallet code 0; choosing it applies no reward
        AvailableRewards payWithPoints = new AvailableRewards();
        payWithPoints.setWalletCode(0L);
        payWithPoints.setName(StringTable.defaultRewardName());
        // Marked selected so the default entry is the initial choice; the apply handler treats a
        // selected wallet code 0 as "leave without applying".
        payWithPoints.setSelected(true);

        rewardItems.add(payWithPoints);

        if(availableRewards != null && availableRewards.getAvailableRewards() != null){

            boolean isWalletAvaliable = false;

            // Inside this loop availableRewards names each reward item, not the field.
            for(AvailableRewards availableRewards : availableRewards.getAvailableRewards()){

                rewardItems.add(availableRewards);

                // Only the reward whose wallet code equals the configured point-balance code
                // drives the balance row, and its balance is shown with a prefix.
                if(getResources().getInteger(R.integer.pbm_pointbalance_wallet_code) == availableRewards.getWalletCode()){

                    if(availableRewards.getBalance() > 0){
                        isWalletAvaliable = true;
                        pointBalanceValueTextView.setText(AppStringKeys.balancePrefix()+availableRewards.getBalance());
                    }else {
                        pointBalanceLay.setVisibility(View.GONE);
                    }
                }
            }

            // Visibility is settled after the loop: the row shows if any matching wallet had a
            // positive balance. When the extra or its list is null, the layout's own visibility is
            // left as is.
            if(isWalletAvaliable) {
                pointBalanceLay.setVisibility(View.VISIBLE);
            }else {
                pointBalanceLay.setVisibility(View.GONE);
            }
        }

        AppUtil.ellipsizeTextWatcher(pointBalanceValueTextView,null,null,10);

        pbmRewardItemAdapter = new PBMRewardItemAdapter(this, rewardItems, primaryTypeface, secondaryTypeface, width, height);
        rewardListRecyclerView.setAdapter(pbmRewardItemAdapter);
        rewardListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Limits the amount field to 10 characters plus a DecimalDigitsInputFilter with argument
        // 2.
        pointBalanceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalDigitsInputFilter(2)});
        pointBalanceEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done with non-empty text moves the list selection to index 0 (the default entry)
                // and consumes the action. Empty text returns false so the default editor handling
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    if(((EditText) v).getText().toString().length() > 0){
                        pbmRewardItemAdapter.resetCheckPosition(0, true);
                        hideKeyboard();
                        return true;
                    }
                }

                return false;
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the drawer's static position before going to the home screen.
                DrawerActivity.currentPosition = -1;
                AppUtil.navigateHomeScreen(PBMRewardsActivity.this);
            }
        });

        if (primaryTypeface != null) {
            rewardsTextView.setTypeface(primaryTypeface);
            pointBalanceTextView.setTypeface(primaryTypeface);
            pointBalanceValueTextView.setTypeface(primaryTypeface);
            applyText.setTypeface(primaryTypeface);
            titleTextView.setTypeface(primaryTypeface);
        }

        if (secondaryTypeface != null) {
            pointBalanceEditText.setTypeface(secondaryTypeface);
            dollerTextView.setTypeface(secondaryTypeface);
        }

        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String enteredValue = pointBalanceEditText.getText().toString();

                // A typed amount takes priority over any reward selected in the list.
                if(!TextUtils.isEmpty(enteredValue)) {

                    // If no reward matches the point-balance wallet code, this is empty and the
                    // click does nothing.
                    String pointBalanceValue = verifyBalanceValue();

                    if(!TextUtils.isEmpty(pointBalanceValue)) {

                        double enteredValueInDouble = Double.valueOf(enteredValue);
                        double pointBalanceValueInDouble = Double.valueOf(pointBalanceValue);

                        // Example: typed "12.5" against a balance of "20.0" gives 12.5 <= 20.0, so
                        // the wallet code and 12.5 are stored and the task starts. Typing "25"
                        // instead shows the alert.
                        if (enteredValueInDouble <= pointBalanceValueInDouble) {

                            walletCode=getResources().getInteger(R.integer.pbm_pointbalance_wallet_code);

                            amountToRedeem = enteredValueInDouble;

                            mTask = new ApplyRewardsToCheck().execute();

                        } else {
                            showAlertDialog("Please check the enterd value");
                        }
                    }

                }else {

                    // With no typed amount, the first selected reward with a nonzero wallet code
                    // is redeemed for its whole balance, and the return stops the loop. A selected
                    // default entry (code 0) only closes the screen.
                    for(AvailableRewards rewards : rewardItems){

                        if(rewards.isSelected()){

                            if(rewards.getWalletCode() != 0){

                                walletCode = (int) rewards.getWalletCode();
                                amountToRedeem = rewards.getBalance();

                                mTask = new ApplyRewardsToCheck().execute();
                                return;

                            }else {
                                onBackPressed();
                            }
                        }
                    }
                }
            }
        });

        pointBalanceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(editable.toString().length() > 0){
                    pbmRewardItemAdapter.resetCheckPosition(0, true);
                }
            }
        });
    }

    /**
     * Scans every reward and keeps the balance of the last one with the point-balance wallet code,
     * as a string (a balance of 20.0 gives "20.0"). With no match, the previous value is returned.
     */
    private String verifyBalanceValue(){

        for(AvailableRewards rewards : rewardItems){
            if(rewards.getWalletCode() == getResources().getInteger(R.integer.pbm_pointbalance_wallet_code)) {
                sPointBalance = String.valueOf(rewards.getBalance());
            }
        }
        return sPointBalance;
    }

    /**
     * Empties the amount field and hides the keyboard; it is public so code holding this activity
     * can call it.
     */
    public void clearField(){
        pointBalanceEditText.setText("");
        hideKeyboard();
    }


    /**
     * Runs the network call off the main thread. It uses the activity's walletCode, amountToRedeem
     * and store codes, and reports back on the main thread.
     */
    private class ApplyRewardsToCheck extends AsyncTask<Void, Void, Object> {

        JSONObject response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancelling here means the dialog is never shown. onCancelled then runs, clearing
            // mTask and dismissing the dialog, and the isCancelled check in doInBackground also
            // guards the call.
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.notConnectedToast(getApplicationContext());
                cancel(true);
                return;
            }

            gifDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mTask = null;
            gifDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Void... voids) {

            try {
                if (!isCancelled()) {

                    // walletCode and amountToRedeem are read here exactly as the click handler set
                    // them before execute.
                    response = AppUtil.sPxAPI.applyRewardsToCheck(PBMRewardsActivity.this, checkinStoreCode, mStoreCode,walletCode ,amountToRedeem);

                }
            } catch (Exception e) {
                // Exceptions leave the response null, and onPostExecute then shows an error
                // message.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            mTask = null;
            gifDialog.dismiss();

            // The result is the same JSONObject returned by doInBackground, or null after an
            // exception.
            response = (JSONObject) result;

            // A null response leaves the screen open and shows an alert.
            if (response != null) {
                // optString gives "" for a missing key, so a response without "result" falls to
                // the error branch, and a missing "errorMessage" shows an empty alert.
                if (response.optString("result").equals("success")) {
                    // Back to the "nothing pending" sentinel before the screen closes.
                    walletCode = -1;
                    amountToRedeem = -1;
                    onBackPressed();
                }else {
                    showAlertDialog(response.optString("errorMessage"));
                }
            } else {
                showAlertDialog("Unable to apply the reward. Please try again.");
            }
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view nothing
     * happens.
     */
    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Shows a modal alert with an empty title and the given message. Only the OK button id is
     * handled, and it dismisses the dialog.
     */
    private void showAlertDialog(String message) {

        DialogClickListner listner = new DialogClickListner() {
            @Override
            public void onClick(int which, Dialog dialog, String email) {

                switch (which) {
                    case R.id.okButton:

                        dialog.dismiss();
                        break;

                }

            }
        };

        CustomDialogModal.newInstance(this, "", message, AppStringKeys.alertButtonText(),
                CustomDialogModal.DialogType.ALERT, listner);
    }
}
