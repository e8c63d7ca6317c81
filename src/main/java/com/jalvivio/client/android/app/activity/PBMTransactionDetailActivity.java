/*
 * Shows the detail of one check passed in through the launching intent and lets the user request
 * an emailed receipt for it. onCreate runs a fixed sequence. findViews inflates the layout into
 * the drawer frame and binds the views, setDynamicValues derives spacing units from the screen
 * size, functionality reads the intent extras and hands the Check to fillData, and the two font
 * methods style the bound views. The floating button opens an email dialog whose confirm button
 * starts a sendEmailReceiptRequest task. That task posts the address with mobilePaymentCode in the
 * background and reports the outcome by toast.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.jalvivio.client.android.api.Check;
import com.jalvivio.client.android.api.HeaderInfo;
import com.jalvivio.client.android.api.TotalAmount;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.PBMTransactionDetailAdapter;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.IOException;
import java.util.Objects;

import systemnames.ServiceNames;

import org.json.JSONException;
import org.json.JSONObject;

import screentext.ScreenStrings;

public class PBMTransactionDetailActivity extends DrawerActivity implements View.OnClickListener {

    private TextView dateValueTextView, tableCodeTextView;
    private RecyclerView transactionDetailRecyclerView;
    /**
     * date and mobilePaymentCode are filled from the intent extras in functionality;
     * mobilePaymentCode is what the receipt request sends, and it stays null when the intent has
     * no extras.
     */
    String date, mobilePaymentCode = null;
    Check check;
    TotalAmount totals;
    HeaderInfo headerData;
    private TextView tvSubTotal, tvSubTotalValue, tvTax, tvTaxValue, tvTip, tvTipValue, tvTotal, tvTotalValue;
    private FloatingActionButton fab;
    private TextView emailReceiptTextView;
    /**
     * Screen-relative spacing units set once in setDynamicValues and reused by the list margins
     * and by every margin and padding in the email dialog, so they must be computed before
     * showDialog can run.
     */
    int leftRightSpace, topBottomSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews has to run first: every later step reads the view fields it assigns, which are
        // null until then.
        findViews();
        setDynamicValues();
        setOnClickListeners();
        functionality();
        primaryFont();
        secondaryFont();
    }

    private void findViews() {
        LayoutInflater li = (LayoutInflater) getSystemService(ServiceNames.layoutInflaterService());
        // Inflated with no parent and then inserted as the first child of frameLayout; the drawer
        // icon is hidden and the drawer locked closed, so the home button is the only navigation
        // left on this screen.
        View contentView = li.inflate(R.layout.activity_pbm_transaction_detail, null, false);
        frameLayout.addView(contentView, 0);
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String titleKey = ScreenStrings.titleExtraKey();
        // A title passed under the screen's title key wins; otherwise the default transaction-list
        // title resource is shown.
        if (intent.getStringExtra(titleKey) != null) {
            titleTextView.setText(intent.getStringExtra(titleKey));
        } else {
            titleTextView.setText(getResources().getString(R.string.pbm_transaction_list_title));
        }
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        dateValueTextView = findViewById(R.id.dateValueTextView);
        tableCodeTextView = (TextView) findViewById(R.id.tableCodeTextView);
        transactionDetailRecyclerView = findViewById(R.id.transactionDetailRecyclerView);
        tvSubTotal = findViewById(R.id.tvSubTotal);
        tvSubTotalValue = (TextView) findViewById(R.id.tvSubTotalValue);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvTaxValue = (TextView) findViewById(R.id.tvTaxValue);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvTipValue = (TextView) findViewById(R.id.tvTipValue);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvTotalValue = (TextView) findViewById(R.id.tvTotalValue);
        fab = findViewById(R.id.fab);
        emailReceiptTextView = findViewById(R.id.emailReceiptTextView);
        AppUtil.ellipsizeTextWatcher(emailReceiptTextView, null, null, 27);
        AppUtil.ellipsizeTextWatcher(dateValueTextView, null, null, 17);
        AppUtil.ellipsizeTextWatcher(tableCodeTextView, null, null, 40);
        AppUtil.ellipsizeTextWatcher(tvSubTotalValue, null, null, 9);
        AppUtil.ellipsizeTextWatcher(tvTaxValue, null, null, 9);
        AppUtil.ellipsizeTextWatcher(tvTipValue, null, null, 9);
        AppUtil.ellipsizeTextWatcher(tvTotalValue, null, null, 9);

    }

    private void setDynamicValues() {
        // Values are truncated to int, e.g. a 1080 px width gives 16.52 -> 16 and a 1920 px height
        // gives 17.09 -> 17, so the list below gets 48 px side margins and 34 px top and bottom
        // margins.
        leftRightSpace = (int)(width * 0.0153);
        topBottomSpace = (int)(height * 0.0089);
        // The cast requires the recycler's parent in the layout to be a RelativeLayout; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) transactionDetailRecyclerView.getLayoutParams();
        layoutParams.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        transactionDetailRecyclerView.setLayoutParams(layoutParams);
    }

    private void primaryFont() {
        titleTextView.setTypeface(primaryTypeface);
        dateValueTextView.setTypeface(primaryTypeface);
        tableCodeTextView.setTypeface(primaryTypeface);
        tvSubTotal.setTypeface(primaryTypeface);
        tvTax.setTypeface(primaryTypeface);
        tvTip.setTypeface(primaryTypeface);
        tvTotal.setTypeface(primaryTypeface);
        emailReceiptTextView.setTypeface(primaryTypeface);
    }

    private void secondaryFont() {
        tvSubTotalValue.setTypeface(secondaryTypeface);
        tvTaxValue.setTypeface(secondaryTypeface);
        tvTipValue.setTypeface(secondaryTypeface);
        tvTotalValue.setTypeface(secondaryTypeface);
    }

    private void setOnClickListeners() {
        fab.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    private void functionality() {
        // Without extras nothing is filled in, so the views keep whatever the layout defines.
        if (getIntent().getExtras() != null) {
            check = (Check) getIntent().getExtras().get("check");
            date = getIntent().getExtras().getString("date");
            mobilePaymentCode = getIntent().getExtras().getString("mobilePaymentCode");
            fillData(check);
            // An empty or missing date leaves the date view untouched.
            if (!TextUtils.isEmpty(date)) {
                // reorder year-month-day into month/day/year
                String[] separated = date.split("-");
                // The string must contain at least two dashes; fewer than three parts throws
                // ArrayIndexOutOfBoundsException on the index reads below.
                String y = separated[0];
                String m = separated[1];
                String d = separated[2];
                String bill_date = m + "/" + d + "/" + y;
                dateValueTextView.setText(bill_date);
            }
        }
    }

    private void fillData(Check check) {
        // Totals arrive as strings and are kept in fields alongside the header info; items go
        // straight to the adapter, which also receives the secondary typeface and screen size.
        totals = check.getTotals();
        headerData = check.getHeaderInfo();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        transactionDetailRecyclerView.setLayoutManager(layoutManager);
        PBMTransactionDetailAdapter transactionDetailAdapter = new PBMTransactionDetailAdapter(PBMTransactionDetailActivity.this, check.getItems(), secondaryTypeface, width, height);
        transactionDetailRecyclerView.setAdapter(transactionDetailAdapter);
        transactionDetailAdapter.notifyDataSetChanged();
        // The label is the table text resource with the header's table number appended directly,
        // with no separator added here.
        String table = getResources().getString(R.string.pbm_transaction_table_text) + headerData.getTableNumber();
        tableCodeTextView.setText(table);
        // Subtotal and tax are shown exactly as received, with only the currency sign prefixed,
        // unlike total and tip, which are reformatted below.
        String subTotalValue = TextUtils.concat
                (getResources().getString(R.string.pbm_currency_sign), totals.getSubTotal()).toString();
        tvSubTotalValue.setText(subTotalValue);
        // Despite its name, subTotal_Value is the grand total, e.g. subtotal "10.00" + tip "2.00"
        // + tax "0.85" = 12.85. Any amount string that is not numeric throws NumberFormatException
        // and stops the screen from filling.
        double subTotal_Value = Double.parseDouble(totals.getSubTotal()) + Double.parseDouble(totals.getTipTotal())
                + Double.parseDouble(totals.getTaxTotal());
        // amountFormat holds the format pattern, reused below for both total and tip.
        String amountFormat = ScreenStrings.amountFormat();
        String total_value = String.format(amountFormat, subTotal_Value);
        String totalValue = TextUtils.concat(getResources().getString(R.string.pbm_currency_sign), total_value).toString();
        tvTotalValue.setText(totalValue);
        String taxValue = TextUtils.concat
                (getResources().getString(R.string.pbm_currency_sign),
                        totals.getTaxTotal()).toString();
        tvTaxValue.setText(taxValue);
        String tip_value = String.format(amountFormat, (Double.parseDouble(totals.getTipTotal())));
        String tipValue = TextUtils.concat(getResources().getString(R.string.pbm_currency_sign), tip_value).toString();
        tvTipValue.setText(tipValue);

    }

    @Override
    public void onClick(View view) {
        // Navigation home is followed by finish so this detail screen is not left in the back
        // stack.
        if (view == homeButton) {
            AppUtil.navigateHomeScreen(PBMTransactionDetailActivity.this);
            finish();
        }else if(view == fab){
            showDialog();
        }
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(PBMTransactionDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog; only the No button or a valid
        // address closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pbm_email_input_dialog);
        // The dialog width scales with the same spacing unit, e.g. 56 * 16 = 896 px on a 1080 px
        // wide screen.
        Objects.requireNonNull(dialog.getWindow()).setLayout(56 * leftRightSpace, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView head = dialog.findViewById(R.id.head);
        final EditText emailEditText = dialog.findViewById(R.id.emailEditText);
        Button confirmYesBtn = dialog.findViewById(R.id.confirm_yes_btn);
        Button confirmNoBtn = dialog.findViewById(R.id.confirm_no_btn);
        final TextView emailErrorTextView = dialog.findViewById(R.id.emailErrorTextView);

        // Typefaces are checked for null here, unlike in primaryFont and secondaryFont, so the
        // dialog keeps its layout fonts when none were loaded.
        if(primaryTypeface != null) {
            head.setTypeface(primaryTypeface);
            confirmYesBtn.setTypeface(primaryTypeface);
            confirmNoBtn.setTypeface(primaryTypeface);
        }

        if(secondaryTypeface != null) {
            emailEditText.setTypeface(secondaryTypeface);
            emailErrorTextView.setTypeface(secondaryTypeface);
        }

        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
        headLayoutParams.setMargins(leftRightSpace, topBottomSpace * 2, leftRightSpace, topBottomSpace);
        head.setLayoutParams(headLayoutParams);

        LinearLayout.LayoutParams emailEditTextLayoutParams = (LinearLayout.LayoutParams) emailEditText.getLayoutParams();
        emailEditTextLayoutParams.setMargins(leftRightSpace, topBottomSpace * 2, leftRightSpace, topBottomSpace * 2);
        emailEditText.setLayoutParams(emailEditTextLayoutParams);

        LinearLayout.LayoutParams emailErrorLayoutParams = (LinearLayout.LayoutParams) emailErrorTextView.getLayoutParams();
        emailErrorLayoutParams.setMargins(leftRightSpace, 0, leftRightSpace, 0);
        emailErrorTextView.setLayoutParams(emailErrorLayoutParams);


        LinearLayout.LayoutParams yesLayoutParams = (LinearLayout.LayoutParams) confirmYesBtn.getLayoutParams();
        yesLayoutParams.setMargins(leftRightSpace * 3, topBottomSpace, leftRightSpace * 2, topBottomSpace);
        confirmYesBtn.setLayoutParams(yesLayoutParams);
        confirmYesBtn.setPadding(0, topBottomSpace, 0, topBottomSpace);

        LinearLayout.LayoutParams noLayoutParams = (LinearLayout.LayoutParams) confirmNoBtn.getLayoutParams();
        noLayoutParams.setMargins(leftRightSpace * 2, topBottomSpace, leftRightSpace * 3, topBottomSpace);
        confirmNoBtn.setLayoutParams(noLayoutParams);
        confirmNoBtn.setPadding(0, topBottomSpace, 0, topBottomSpace);

        // A stored address is prefilled only if it contains "@"; otherwise the field starts empty.
        String email = AppUtil.getStringToPrefs(PBMTransactionDetailActivity.this, "EmailId");
        if (email != null && !TextUtils.isEmpty(email) && email.contains("@")) {
            emailEditText.setText(email);

        }
        confirmNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emailId = emailEditText.getText().toString();
                // An empty or badly formed address shows the matching error text and keeps the
                // dialog open. Only a valid address starts the request, and the dialog closes
                // immediately without waiting for the result.
                if (TextUtils.isEmpty(emailId)) {
                    emailErrorTextView.setVisibility(View.VISIBLE);
                    emailErrorTextView.setText(getResources().getString(R.string.email_empty_alert));
                } else if (AppUtil.isEmailValid(emailId)) {
                    new sendEmailReceiptRequest(emailId).execute();
                    dialog.dismiss();
                } else {
                    emailErrorTextView.setVisibility(View.VISIBLE);
                    emailErrorTextView.setText(getResources().getString(R.string.email_format_alert));
                }
            }
        });

        // Any touch on the input hides a previous error. Returning false lets the EditText still
        // handle the touch for focus and cursor placement.
        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emailErrorTextView.setVisibility(View.GONE);
                return false;
            }
        });

        dialog.show();
    }

    /**
     * One-shot background request for an emailed receipt of this check. The instance field
     * response holds the parsed reply and is also the value passed to onPostExecute.
     */
    private class sendEmailReceiptRequest extends AsyncTask<Void, Void, Object> {
        String sEmail;
        JSONObject response = null;

        sendEmailReceiptRequest(String email) {
            sEmail = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelling before the background step prevents the request from running; the offline
            // toast is the only feedback on this path.
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(PBMTransactionDetailActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else
                gifDialog.show();

        }

        @Override
        protected void onCancelled() {
            // Runs for a cancellation either from onPreExecute or during the request. Dismissing
            // covers both cases, including the one where the progress dialog was never shown.
            super.onCancelled();
            gifDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                // Every exception is caught and only logged, so any failure leaves response null,
                // and onPostExecute then reports it as an API error.
                response = AppUtil.sPxAPI.requestEmailReceipt(PBMTransactionDetailActivity.this, mobilePaymentCode, sEmail, "EMAIL");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
            } catch (PxInvalidTokenException e) {
                e.printStackTrace();
            } catch (Exception e){
                Log.e("Exception","exception"+ e);
            }

            return response;
        }

        /**
         * A null result shows the generic error toast.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            gifDialog.dismiss();
            if (o != null) {
                try {
                    // o and response are the same object here. A reply without a "result" key
                    // throws JSONException, which is only printed, so the user sees no toast in
                    // that case.
                    if (response.getString("result").equals("success"))
                    {
                        AppUtil.showToast(PBMTransactionDetailActivity.this, getResources().getString(R.string.email_send_message), true);
                    }
                    else if(!AppUtil.isConnected(getApplicationContext()))
                    {
                        // A non-success result is reported as a connection problem if the device
                        // is offline by now, and otherwise as the API error message.
                        AppUtil.showToast(PBMTransactionDetailActivity.this, getResources().getString(R.string.not_connected), true);
                    }
                    else
                    {
                        AppUtil.showToast(PBMTransactionDetailActivity.this, getResources().getString(R.string.email_api_error_message), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AppUtil.showToast(PBMTransactionDetailActivity.this, getResources().getString(R.string.email_api_error_message), true);
            }
        }
    }
}
