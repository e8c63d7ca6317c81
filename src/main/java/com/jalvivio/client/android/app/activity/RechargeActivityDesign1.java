/*
 * Runs the account recharge screen. It shows the stored-value balance and the default saved card,
 * lets the user pick or type an amount and pay it with that card, and hosts two bottom sheets: one
 * for auto-reload settings and one for moving another card's balance through transferBalances.
 * onResume starts a chain of AsyncTasks, each launched from the previous task's onPostExecute:
 * account information, then saved cards, then auto-reload status when that feature flag is on,
 * then the last-transaction text. The fields sPayment, mAddress, mAmount, autoRechAmount,
 * belowAmount and autoRechargeStatus are shared by the text watchers, onClick and these tasks.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Address2;
import com.jalvivio.client.android.api.AutoRechargeStatus;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.SavedCreditCardPaymentMethod;
import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import app.strings.AppStringKeys;

import app.constants.StringTable;

import app.views.ViewIdNames;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.basket.BasketKeys;

/**
 * One onClick serves the main screen and both sheets. Each clickable view registers this activity
 * as its listener, and the handler tells them apart by view id. Views inside the sheets are
 * registered when each sheet is built, not in setOnClickListener.
 */
public class RechargeActivityDesign1 extends DrawerActivity implements View.OnClickListener {

    /**
     * Views of the main layout are assigned once in setupUI, so every method that touches them
     * assumes onCreate has run. tvTransferTitle, tvMainTxt, tvSubMainTxt and tvSubText belong to
     * the transfer sheet and stay null until showBottomSheetDialog inflates it. tv_first to
     * tv_fourth are the labels inside the four preset amount circles.
     */
    TextView tvAmount, tvBalanceTxt, tvTransferTitle, tvMainTxt, tvSubMainTxt, tvSubText, tv_fourth, tv_third, tv_second,
            tv_first, tvLasttrans, tvYourCard, tvHolderName, tvCardNumber, tvAutoRechargeCard, tvPayment, tvTransferCard,
            tvManageCard;
    /**
     * btnConfirm belongs to the transfer sheet and is assigned in showBottomSheetDialog.
     * btn_recharge is the main Recharge button; it is turned on only after a saved card and an
     * amount pass gatherSavedCardInput.
     */
    Button btnConfirm, btn_recharge;
    FrameLayout btnFirst, btnSecond, btnThird, btnFourth;
    /**
     * et_amount holds the recharge amount as rewritten by amountTextWatcher. etCardNum and
     * etPinNum are the transfer sheet's card number and PIN fields, assigned with that sheet.
     */
    EditText et_amount, etCardNum, etPinNum;

    /**
     * Loaded from assets by checkFontStyle. Either typeface stays null when its font name is empty
     * or the asset cannot be opened, and showAutoReloadBottomSheet still passes it to setTypeface
     * as it is.
     */
    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    ImageView imgCross, imgCard, imgManageCard, imgTransfer, imgAutoRecharge, imgCardType;
    LinearLayout ll_auto_transfer, ll_main, llRechargeButtons, ll_payment, llCardDetails;
    RelativeLayout rl_transfer_txt, rlManageCard, rlTransferValue, rlAutoRecharge;
    /**
     * Trimmed text of et_amount, prefix included. The watcher, rechargeAmount and the preset
     * clicks keep it in step. RechargeAccountTask removes dollar signs from it and parses the rest
     * as the amount to send.
     */
    String mAmount;

    /**
     * Billing address of the default saved card, copied in filldetails and sent with each recharge
     * and auto-reload request. When no default card exists it is a blank Address2.
     */
    private Address2 mAddress;

    /**
     * Loading dialog shown instead of a ProgressDialog when newDesignEnabled and isgifavailable
     * are both true. All tasks except RetrieveAccountInformation use it. It is created once in
     * setupUI and reused by each of them.
     */
    Dialog gifDialog;
    /**
     * Payment method built from the default saved card in filldetails; it is null until the saved
     * cards have loaded and is not set back to null afterwards. The validation helpers call
     * methods on it directly. Their callers therefore either test it for null first, or run only
     * inside the auto-reload sheet, which opens only after filldetails has set it.
     */
    SavedCreditCardPaymentMethod sPayment;
    String savecardcode;

    /**
     * Set by filldetails. It becomes true only when a card flagged as the pay-by-mobile default
     * was found, and it decides whether the auto-reload row opens its sheet or the no-card dialog.
     */
    boolean isCardAvailable;
    /**
     * Static so that the ClickableSpan built in the static singleTextView can dismiss the transfer
     * sheet. onDestroy releases it when this activity is its owner.
     */
    static BottomSheetDialog bottomSheetDialog;
    /**
     * Marks that the user touched the auto-reload switch. This lets onCheckedChanged tell a real
     * toggle from a programmatic setChecked call. The listener clears it again each time it acts
     * on a change.
     */
    static Boolean isTouched = false;
    View view;
    /**
     * Saved cards returned by the server. The background thread of SavedcardDetailsTask writes
     * this list, and filldetails reads it on the main thread afterwards.
     */
    List<SavedCreditCardResponsePaymentMethod> savedCards;
    /**
     * Account information from the last RetrieveAccountInformation run; only its stored-value
     * balance reaches the screen.
     */
    AccountInformation mAccInfo;

    /**
     * Read once in setupUI. Together with newDesignEnabled it decides, in each task that shows a
     * loader, whether gifDialog or a ProgressDialog appears.
     */
    boolean isgifavailable;

    /**
     * Brand and last four digits of the default saved card, set in filldetails; cardtype selects
     * the brand image.
     */
    String cardtype, cardlastdigit;

    boolean newDesignEnabled;
    /**
     * Root view of the auto-reload sheet, inflated anew on each showAutoReloadBottomSheet call.
     * The reload highlight helpers and circleEnableDisble search for their views inside it, so
     * they must not run before the sheet has been shown once.
     */
    View autoReloadView;
    BottomSheetDialog autoReloadBottomSheetDialog;
    RelativeLayout autoReloadSheetMainRelativeLayout, autoReloadSwitchHeaderRelativeLayout;
    TextView headerTextView, autoRechargeSwitchHeaderTextView, automaticallyTextView, autoReloadOfferTextView, balanceBelowTextView, autoReloadBottomTextView, autoRechargeAmountTextView1, autoRechargeAmountTextView2, autoRechargeAmountTextView3, autoRechargeAmountTextView4, autoRechargeBalanceBelowAmountTextView1, autoRechargeBalanceBelowAmountTextView2, autoRechargeBalanceBelowAmountTextView3, autoRechargeBalanceBelowAmountTextView4;
    EditText autoReloadAmountEditText, balanceBelowEditText;
    ImageView sheetCloseImageView;
    Button reloadConfirmButton;
    SwitchCompat autoReloadEnableDisableSwitchCompat;
    ScrollView autoReloadContentScrollView;
    LinearLayout autoReloadContentLinearLayout, autoReloadAmountLinearLayout, balanceBelowLinearLayout;
    FrameLayout autoRechargeAmountButton1, autoRechargeAmountButton2, autoRechargeAmountButton3, autoRechargeAmountButton4, autoRechargeBalanceBelowAmountButton1, autoRechargeBalanceBelowAmountButton2, autoRechargeBalanceBelowAmountButton3, autoRechargeBalanceBelowAmountButton4;
    /**
     * Trimmed text of the two auto-reload fields, including any prefix the watchers added.
     * Validation requires both to be non-empty, and AutoRechargeEnableDisable strips dollar signs
     * and parses both as doubles.
     */
    String autoRechAmount, belowAmount;
    /**
     * Last status stored by GetAutoRechargeStatus. showAutoReloadBottomSheet reads whatever value
     * is present when the sheet opens, and the field keeps its earlier value when a status request
     * throws.
     */
    AutoRechargeStatus autoRechargeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupUI must come first: it inflates the layout and assigns every view that the font,
        // sizing and listener steps below rely on.
        setupUI();
        checkFontStyle();
        setDynamicValue();
        setOnClickListener();
    }

    private void setOnClickListener() {
        // Registers this activity for the four preset circles, Recharge, the card row, the
        // auto-reload row, and the transfer and manage-card label and icon. The controls inside
        // the sheets are registered when each sheet is built.
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnThird.setOnClickListener(this);
        btnFourth.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        llCardDetails.setOnClickListener(this);
        rlAutoRecharge.setOnClickListener(this);
        imgTransfer.setOnClickListener(this);
        tvTransferCard.setOnClickListener(this);
        imgManageCard.setOnClickListener(this);
        tvManageCard.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the card settings activity, so the
        // balance and the default card are reloaded. This task starts the rest of the loading
        // chain from its own onPostExecute.
        RetrieveAccountInformation getLocationTask = new RetrieveAccountInformation();
        getLocationTask.execute();
    }

    private void setupUI() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view becomes visible only when it is added to the
        // inherited frameLayout at index 0 below.
        View contentView = mInflater.inflate(R.layout.activity_recharge_desgin1, null, false);
        // A title provided by the parent activity in strRechargeTitle takes precedence over the
        // default recharge_title string.
        if (strRechargeTitle != null) {
            titleTextView.setText(strRechargeTitle);
        } else {
            titleTextView.setText(getResources().getString(R.string.recharge_title));
        }
        // Index 0 places the recharge content before any child frameLayout already holds.
        frameLayout.addView(contentView, 0);
        btn_drawerIcon.setVisibility(View.GONE);

        isgifavailable = AppUtil.isGifAvaialble(this);
        // Read once here; all task loaders choose between gifDialog and a ProgressDialog from this
        // flag and isgifavailable.
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created up front so any task can show and dismiss the same dialog without building it
        // again.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        tvAmount = contentView.findViewById(R.id.tv_amount);
        tvBalanceTxt = (TextView) contentView.findViewById(R.id.tv_balance_txt);
        tvYourCard = (TextView) contentView.findViewById(R.id.tv_your_card);
        tvManageCard = (TextView) contentView.findViewById(R.id.tv_manage_card);
        imgManageCard = (ImageView) contentView.findViewById(R.id.img_manage_card);
        imgCardType = (ImageView) contentView.findViewById(R.id.img_card_type);
        tvHolderName = (TextView) contentView.findViewById(R.id.tv_holder_name);
        tvCardNumber = (TextView) contentView.findViewById(R.id.tv_card_number);
        imgAutoRecharge = (ImageView) contentView.findViewById(R.id.img_auto_recharge);
        tvAutoRechargeCard = (TextView) contentView.findViewById(R.id.tv_auto_recharge_card);
        tvTransferCard = (TextView) contentView.findViewById(R.id.tv_transfer_card);
        imgTransfer = (ImageView) contentView.findViewById(R.id.img_transfer);
        tvPayment = (TextView) contentView.findViewById(R.id.tv_payment);
        btnFirst = contentView.findViewById(R.id.btnFirst);
        btnSecond = (FrameLayout) contentView.findViewById(R.id.btnSecond);
        btnThird = (FrameLayout) contentView.findViewById(R.id.btnThird);
        btnFourth = (FrameLayout) contentView.findViewById(R.id.btnFourth);
        et_amount = contentView.findViewById(R.id.et_amount);
        tvLasttrans = (TextView) contentView.findViewById(R.id.tv_lasttrans);
        btn_recharge = (Button) contentView.findViewById(R.id.btn_recharge);
        rlManageCard = (RelativeLayout) contentView.findViewById(R.id.rl_manage_card);
        rlAutoRecharge = (RelativeLayout) contentView.findViewById(R.id.rl_auto_recharge);
        rlTransferValue = (RelativeLayout) contentView.findViewById(R.id.rl_transfer_value);
        llCardDetails = (LinearLayout) contentView.findViewById(R.id.ll_card_details);
        ll_main = (LinearLayout) contentView.findViewById(R.id.ll_main);
        ll_auto_transfer = contentView.findViewById(R.id.ll_auto_transfer);
        ll_payment = (LinearLayout) contentView.findViewById(R.id.ll_payment);
        llRechargeButtons = (LinearLayout) contentView.findViewById(R.id.llRechargeButtons);
        tv_first = (TextView) contentView.findViewById(R.id.tv_first);
        tv_second = (TextView) contentView.findViewById(R.id.tv_second);
        tv_third = (TextView) contentView.findViewById(R.id.tv_third);
        tv_fourth = (TextView) contentView.findViewById(R.id.tv_fourth);

        // The drawer stays locked closed on this screen; the home button is the way back.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);

        // Each optional row becomes visible only when its boolean resource is true. Otherwise it
        // keeps the visibility the layout gives it.
        if (getResources().getBoolean(R.bool.theme_one_auto_recharge_enable)) {
            rlAutoRecharge.setVisibility(View.VISIBLE);
        }
        if (getResources().getBoolean(R.bool.theme_one_manage_card_enable)) {
            rlManageCard.setVisibility(View.VISIBLE);
        }
        if (getResources().getBoolean(R.bool.theme_one_transfer_balance_enable)) {
            rlTransferValue.setVisibility(View.VISIBLE);
        }

        if (getActionBar() != null) {
            ColorDrawable colorDrawable;
            colorDrawable = new ColorDrawable(getResources().getColor(R.color.transparent_color));
            getActionBar().setBackgroundDrawable(colorDrawable);
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(RechargeActivityDesign1.this);
            }
        });

        // With decimals allowed the keyboard accepts a decimal point; otherwise it accepts digits
        // only, which is what the regex branch of amountTextWatcher expects.
        if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
            et_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (!getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
            et_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        et_amount.setTextColor(getResources().getColor(R.color.secondary_color));
        // The watcher is attached after the input type and colour are set, so this setup never
        // runs it.
        et_amount.addTextChangedListener(amountTextWatcher);
    }


    /**
     * Rewrites et_amount after each edit and keeps mAmount in step. Its onTextChanged clears the
     * preset highlight, so a typed amount never stays marked as one of the four presets.
     */
    protected TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // When only the dollar sign is left, for example after deleting the last digit, the
            // field is emptied and Recharge disabled. clear() re-enters this method with empty
            // text, and that nested call sets mAmount to an empty string before the return.
            if (s.toString().equals("$")) {
                et_amount.getText().clear();
                btn_recharge.setBackgroundResource(R.color.low_contrast_color);
                btn_recharge.setClickable(false);
                btn_recharge.setEnabled(false);
                return;
            }
            // With decimals allowed, every non-empty edit is rewritten: dollar signs are removed
            // and rechargeAmount puts its prefix back. Typing 5 into the empty field gives s = 5
            // and amount 5, and the field is rewritten as the prefix followed by 5.
            if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
                if (!et_amount.getText().toString().trim().equals("")) {
                    String amount = "";
                    amount = amount + s.toString().replaceAll("\\$", "");
                    rechargeAmount(this, amount);
                }
            } else if (!getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
                // Without decimals, text that already reads as a dollar amount is left alone;
                // $1,234 and $20.50 both match. Anything else, such as a bare 20, is stripped to
                // its digits (20) and rewritten by rechargeAmount.
                final String regex = "^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$";

                if (!s.toString().matches(regex)) {
                    if (!et_amount.getText().toString().trim().equals("")) {
                        String amount = "";
                        amount = amount + s.toString().replaceAll("[^\\d]", "");
                        rechargeAmount(this, amount);
                    }
                }
            }
            // Read after any rewrite, so mAmount holds the displayed text, prefix included.
            mAmount = et_amount.getText().toString().trim();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // typing clears the preset amount selection
            loadAmountButtonsManipulations("");
            loadAmountTextColor("");
        }
    };

    // For Auto Reload
    protected TextWatcher autoRechAmountTextWatcher = new TextWatcher() {
        // Same scheme as amountTextWatcher, for the auto-reload amount field. It writes through
        // rechargeAboveAmount and keeps autoRechAmount. It is attached only in
        // showAutoReloadBottomSheet, so the sheet views it touches exist whenever it runs.
        @Override
        public void afterTextChanged(Editable s) {
            // Only the dollar sign left: the field is emptied and reload Confirm disabled. The
            // nested call caused by clear() sets autoRechAmount to an empty string.
            if (s.toString().equals("$")) {
                autoReloadAmountEditText.getText().clear();
                reloadConfirmButton.setBackgroundResource(R.color.low_contrast_color);
                reloadConfirmButton.setClickable(false);
                reloadConfirmButton.setEnabled(false);
                return;
            }
            if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
                if (!autoReloadAmountEditText.getText().toString().trim().equals("")) {
                    String amount = "";
                    amount = amount + s.toString().replaceAll("\\$", "");
                    rechargeAboveAmount(this, amount);
                }
            } else if (!getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
                // Same regex test as the main field: a value already written as $ followed by
                // digits, optional comma groups and optional cents is not rewritten.
                final String regex = "^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$";

                if (!s.toString().matches(regex)) {
                    if (!autoReloadAmountEditText.getText().toString().trim().equals("")) {
                        String amount = "";
                        amount = amount + s.toString().replaceAll("[^\\d]", "");
                        rechargeAboveAmount(this, amount);
                    }
                }
            }
            autoRechAmount = autoReloadAmountEditText.getText().toString().trim();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit drops the highlight from all four amount circles. fillAutoReloadAmount
            // re-highlights its circle after its own setText, so a preset tap still ends
            // highlighted.
            loadReloadAmountButtonsManipulations("");
            loadReloadAmountTextColor("");
        }
    };

    /**
     * Writes the cleaned amount back behind a dollar sign, moves the cursor to the end and
     * refreshes autoRechAmount; for example, s = 15 gives the text $15 and autoRechAmount $15.
     * Confirm is enabled when a card is set and both auto-reload values pass validation. This
     * method never disables it; the watcher's dollar-sign branch and onClick do that.
     */
    void rechargeAboveAmount(TextWatcher tw, String s) {

        StringBuilder sbAmount = new StringBuilder(s);

        // Unregister the watcher while rewriting the text so it does not fire recursively, then register it again.
        autoReloadAmountEditText.removeTextChangedListener(tw);
        autoReloadAmountEditText.setText(sbAmount.toString());

        autoReloadAmountEditText.setTextKeepState("$" + sbAmount.toString());
        // The offset counts the digits plus one character for the dollar sign. The setSelection
        // after the watcher is back then moves the cursor to the real end of the text.
        Selection.setSelection(autoReloadAmountEditText.getText(), sbAmount.toString().length() + 1);
        autoReloadAmountEditText.addTextChangedListener(tw);
        autoReloadAmountEditText.setSelection(autoReloadAmountEditText.getText().toString().length());
        autoRechAmount = autoReloadAmountEditText.getText().toString().trim();

        if (sPayment != null && isAutoReloadValidated()) {
            reloadConfirmButton.setBackgroundResource(R.color.primary_color);
            reloadConfirmButton.setClickable(true);
            reloadConfirmButton.setEnabled(true);
        }
    }

    // For Auto Reload
    protected TextWatcher belowAmountTextWatcher = new TextWatcher() {
        // Same scheme for the balance-below threshold field. It writes through rechargeBelowAmount
        // and keeps belowAmount, and it is attached only in showAutoReloadBottomSheet.
        @Override
        public void afterTextChanged(Editable s) {
            // Only the dollar sign left: the threshold field is emptied and Confirm disabled. The
            // nested call caused by clear() sets belowAmount to an empty string.
            if (s.toString().equals("$")) {
                balanceBelowEditText.getText().clear();
                reloadConfirmButton.setBackgroundResource(R.color.low_contrast_color);
                reloadConfirmButton.setClickable(false);
                reloadConfirmButton.setEnabled(false);
                return;
            }
            if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
                if (!balanceBelowEditText.getText().toString().trim().equals("")) {
                    String amount = "";
                    amount = amount + s.toString().replaceAll("\\$", "");
                    rechargeBelowAmount(this, amount);
                }
            } else if (!getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
                final String regex = "^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$";
                if (!s.toString().matches(regex)) {
                    if (!balanceBelowEditText.getText().toString().trim().equals("")) {
                        String amount = "";
                        amount = amount + s.toString().replaceAll("[^\\d]", "");
                        rechargeBelowAmount(this, amount);
                    }
                }
            }
            belowAmount = balanceBelowEditText.getText().toString().trim();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Editing the threshold clears all four threshold highlights. fillbalanceBelowAmount
            // highlights its circle again after its setText.
            loadBelowAmountButtonsManipulations("");
            loadBelowAmountTextColor("");
        }
    };

    /**
     * Rewrites the threshold field as the BasketKeys.belowAmountPrefix() text followed by s, moves
     * the cursor to the end and refreshes belowAmount. It then enables Confirm when a card is set
     * and both auto-reload values validate.
     */
    void rechargeBelowAmount(TextWatcher tw, String s) {

        StringBuilder sbAmount = new StringBuilder(s);

        // Unregister the watcher while rewriting the text so it does not fire recursively, then register it again.
        balanceBelowEditText.removeTextChangedListener(tw);
        balanceBelowEditText.setText(sbAmount.toString());
        balanceBelowEditText.setTextKeepState(BasketKeys.belowAmountPrefix() + sbAmount.toString());
        // The selection offset adds one character for the prefix. The setSelection after the
        // watcher is back then places the cursor at the real end of the text.
        Selection.setSelection(balanceBelowEditText.getText(), sbAmount.toString().length() + 1);
        balanceBelowEditText.addTextChangedListener(tw);
        balanceBelowEditText.setSelection(balanceBelowEditText.getText().toString().length());
        belowAmount = balanceBelowEditText.getText().toString().trim();

        if (sPayment != null && isAutoReloadValidated()) {
            reloadConfirmButton.setBackgroundResource(R.color.primary_color);
            reloadConfirmButton.setClickable(true);
            reloadConfirmButton.setEnabled(true);
        }
    }

    /**
     * Main-amount counterpart of rechargeAboveAmount. It writes AppStringKeys.amountPrefix()
     * followed by s, puts the cursor at the end and stores the trimmed text in mAmount. It enables
     * Recharge when a saved card is set and the amount is non-empty. It never disables the button;
     * the watcher's dollar-sign branch, onClick and a successful recharge do that.
     */
    void rechargeAmount(TextWatcher tw, String s) {

        StringBuilder sbAmount = new StringBuilder(s);

        // Unregister the watcher while rewriting the text so it does not fire recursively, then register it again.
        et_amount.removeTextChangedListener(tw);
        et_amount.setText(sbAmount.toString());
        et_amount.setTextKeepState(AppStringKeys.amountPrefix() + sbAmount.toString());

        Selection.setSelection(et_amount.getText(), sbAmount.toString().length() + 1);
        et_amount.addTextChangedListener(tw);
        et_amount.setSelection(et_amount.getText().toString().length());

        String strcurrentamount = "";
        if (et_amount.getText().toString() != null) {
            strcurrentamount = et_amount.getText().toString().trim();
        }
        mAmount = strcurrentamount;

        // Covers an amount typed after the saved cards have loaded; a card that arrives later is
        // handled by the same check in filldetails.
        if (sPayment != null && mAmount != null && gatherSavedCardInput()) {
            btn_recharge.setBackgroundResource(R.color.primary_color);
            btn_recharge.setClickable(true);
            btn_recharge.setEnabled(true);
        }

    }

    /**
     * Sizes icons and sets margins as fractions of the inherited screenWidth, so the layout scales
     * with the device. With screenWidth 1080, the manage and transfer icons are (int) 59.4 = 59 px
     * square and the auto-recharge icon 48 px. The card image is 221 x 145 px, the amount circles
     * get a 43 px start margin, and et_amount gets an end margin of 81 * 3 = 243 px.
     */
    private void setDynamicValue() {

        int imgDefaultWidth = (int) (screenWidth * 0.055);
        int imgDefaultHeight = (int) (screenWidth * 0.055);
        int imgAutoDefaultWidth = (int) (screenWidth * 0.045);
        int imgAutoDefaultHeight = (int) (screenWidth * 0.045);
        int imgCardDefaultWidth = (int) (screenWidth * 0.205);
        int imgCardDefaultHeight = (int) (screenWidth * 0.135);
        int marginStartEnd075 = (int) (screenWidth * 0.075);
        int marginStartEnd058 = (int) (screenWidth * 0.058);
        int margin025 = (int) (screenWidth * 0.04);
        int marginStartAmount3 = (int) (screenWidth * 0.03);
        int marginTop6 = (int) (screenWidth * 0.048);
        int marginTop8 = (int) (screenWidth * 0.085);

        // Each block edits the view's existing LayoutParams and sets them back. The cast must
        // match the parent layout type in the XML, RelativeLayout here and LinearLayout below, or
        // it throws ClassCastException.
        RelativeLayout.LayoutParams imgManageParams = (RelativeLayout.LayoutParams) imgManageCard.getLayoutParams();
        imgManageParams.width = imgDefaultWidth;
        imgManageParams.height = imgDefaultHeight;
        imgManageCard.setLayoutParams(imgManageParams);

        RelativeLayout.LayoutParams imgTransferParams = (RelativeLayout.LayoutParams) imgTransfer.getLayoutParams();
        imgTransferParams.width = imgDefaultWidth;
        imgTransferParams.height = imgDefaultHeight;
        imgTransfer.setLayoutParams(imgTransferParams);

        RelativeLayout.LayoutParams imgAutoParams = (RelativeLayout.LayoutParams) imgAutoRecharge.getLayoutParams();
        imgAutoParams.width = imgAutoDefaultWidth;
        imgAutoParams.height = imgAutoDefaultHeight;
        imgAutoRecharge.setLayoutParams(imgAutoParams);

        LinearLayout.LayoutParams imgCardParams = (LinearLayout.LayoutParams) imgCardType.getLayoutParams();
        imgCardParams.width = imgCardDefaultWidth;
        imgCardParams.height = imgCardDefaultHeight;
        imgCardType.setLayoutParams(imgCardParams);

        LinearLayout.LayoutParams llRechargeParams = (LinearLayout.LayoutParams) llRechargeButtons.getLayoutParams();
        llRechargeParams.setMargins(0, marginTop6, 0, 0);
        llRechargeButtons.setLayoutParams(llRechargeParams);

        LinearLayout.LayoutParams btnFirstParams = (LinearLayout.LayoutParams) btnFirst.getLayoutParams();
        btnFirstParams.setMargins(margin025, 0, 0, 0);
        btnFirst.setLayoutParams(btnFirstParams);

        LinearLayout.LayoutParams btnSecondParams = (LinearLayout.LayoutParams) btnSecond.getLayoutParams();
        btnSecondParams.setMargins(margin025, 0, 0, 0);
        btnSecond.setLayoutParams(btnSecondParams);

        LinearLayout.LayoutParams btnThirdParams = (LinearLayout.LayoutParams) btnThird.getLayoutParams();
        btnThirdParams.setMargins(margin025, 0, 0, 0);
        btnThird.setLayoutParams(btnThirdParams);

        LinearLayout.LayoutParams btnFourthParams = (LinearLayout.LayoutParams) btnFourth.getLayoutParams();
        btnFourthParams.setMargins(margin025, 0, 0, 0);
        btnFourth.setLayoutParams(btnFourthParams);

        LinearLayout.LayoutParams etAmountParams = (LinearLayout.LayoutParams) et_amount.getLayoutParams();
        // et_amount margins are a 3 percent start, an 8.5 percent top, and an end of three times
        // 7.5 percent of the width, which narrows the field from the right.
        etAmountParams.setMargins(marginStartAmount3, marginTop8, marginStartEnd075 * 3, 0);
        et_amount.setLayoutParams(etAmountParams);

        LinearLayout.LayoutParams llMainParams = (LinearLayout.LayoutParams) ll_main.getLayoutParams();
        // ll_main and ll_auto_transfer use a 7.5 percent start and a 5.8 percent end margin;
        // ll_payment further down uses 7.5 percent on both sides.
        llMainParams.setMargins(marginStartEnd075, 0, marginStartEnd058, 0);
        ll_main.setLayoutParams(llMainParams);

        LinearLayout.LayoutParams llAutoParams = (LinearLayout.LayoutParams) ll_auto_transfer.getLayoutParams();
        llAutoParams.setMargins(marginStartEnd075, 0, marginStartEnd058, 0);
        ll_auto_transfer.setLayoutParams(llAutoParams);

        LinearLayout.LayoutParams llPaymentParams = (LinearLayout.LayoutParams) ll_payment.getLayoutParams();
        llPaymentParams.setMargins(marginStartEnd075, 0, marginStartEnd075, 0);
        ll_payment.setLayoutParams(llPaymentParams);

    }

    /**
     * Loads the primary and secondary fonts named in string resources from the assets folder.
     * Opening the stream first checks that the asset exists. A missing file or any other failure
     * is printed, and the views keep their layout font. An empty name skips that font entirely.
     */
    private void checkFontStyle() {

        String primaryText = getResources().getString(R.string.primary_font);
        String secondaryText = getResources().getString(R.string.secondary_font);

        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryText)) {
            try {
                InputStream primaryStream = am.open(primaryText);
                if (primaryStream != null) {
                    primaryStream.close();
                    // The probe stream is closed at once; createFromAsset opens the asset again by
                    // name.
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryText);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryText)) {
            try {
                InputStream secondaryStream = am.open(secondaryText);
                if (secondaryStream != null) {
                    secondaryStream.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryText);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the primary font to the title, the balance and section headings, and the Recharge
     * button. It runs only after the primary typeface was created.
     */
    private void setPrimaryFont() {
        titleTextView.setTypeface(primaryTypeface);
        tvAmount.setTypeface(primaryTypeface);
        tvBalanceTxt.setTypeface(primaryTypeface);
        tvYourCard.setTypeface(primaryTypeface);
        tvManageCard.setTypeface(primaryTypeface);
        tvTransferCard.setTypeface(primaryTypeface);
        tvPayment.setTypeface(primaryTypeface);
        btn_recharge.setTypeface(primaryTypeface);
    }

    /**
     * Applies the secondary font to the card details, preset labels, amount field and
     * last-transaction line. It runs only after the secondary typeface was created.
     */
    private void setSecondaryFont() {
        tvHolderName.setTypeface(secondaryTypeface);
        tvCardNumber.setTypeface(secondaryTypeface);
        tvAutoRechargeCard.setTypeface(secondaryTypeface);
        tv_first.setTypeface(secondaryTypeface);
        tv_second.setTypeface(secondaryTypeface);
        tv_third.setTypeface(secondaryTypeface);
        tv_fourth.setTypeface(secondaryTypeface);
        et_amount.setTypeface(secondaryTypeface);
        tvLasttrans.setTypeface(secondaryTypeface);

    }

    @Override
    public void onClick(View v) {

        // Tapping the card row opens card settings with from = addCardLayout. filldetails leaves
        // the row clickable only when no default card was found.
        if (v.getId() == R.id.ll_card_details) {

            Intent i = new Intent(RechargeActivityDesign1.this, CardSettingActivityDesign1.class);
            i.putExtra("from", "addCardLayout");
            startActivity(i);

        } else if (v.getId() == R.id.btn_recharge) {
            // Recharge re-checks the card and amount. On failure it disables itself; otherwise a
            // confirmation dialog appears before anything is sent. With sPayment or mAmount null
            // the tap does nothing.
            if (sPayment != null && mAmount != null) {
                if (!gatherSavedCardInput()) {
                    btn_recharge.setBackgroundResource(R.color.low_contrast_color);
                    btn_recharge.setClickable(false);
                    btn_recharge.setEnabled(false);
                    return;
                } else {
                    showRechargeDialog();
                }
            }
        } else if (v.getId() == R.id.btnFirst) {
            // Each preset writes its amount string resource into et_amount. The watcher runs on
            // this setText, rewrites the text and clears every highlight. The circle and label are
            // therefore marked at the end of the branch, after the watcher has finished.
            String amount = getResources().getString(R.string.amount_10_txt);
            mAmount = amount;
            et_amount.setText(mAmount);
            et_amount.setSelection(et_amount.getText().toString().length());

            if (sPayment != null && mAmount != null && gatherSavedCardInput()) {
                btn_recharge.setBackgroundResource(R.color.primary_color);
                btn_recharge.setClickable(true);
                btn_recharge.setEnabled(true);
            }

            String name = "btnFirst";
            loadAmountButtonsManipulations(name);

            String textname = "tv_first";
            loadAmountTextColor(textname);
        } else if (v.getId() == R.id.btnSecond) {
            String amount = getResources().getString(R.string.amount_20_txt);
            mAmount = amount;
            et_amount.setText(mAmount);
            et_amount.setSelection(et_amount.getText().toString().length());

            if (sPayment != null && mAmount != null && gatherSavedCardInput()) {
                btn_recharge.setBackgroundResource(R.color.primary_color);
                btn_recharge.setClickable(true);
                btn_recharge.setEnabled(true);
            }
            String name = "btnSecond";
            loadAmountButtonsManipulations(name);

            String textname = "tv_second";
            loadAmountTextColor(textname);
        } else if (v.getId() == R.id.btnThird) {
            String amount = getResources().getString(R.string.amount_25_txt);
            mAmount = amount;
            et_amount.setText(mAmount);
            et_amount.setSelection(et_amount.getText().toString().length());

            if (sPayment != null && mAmount != null && gatherSavedCardInput()) {
                btn_recharge.setBackgroundResource(R.color.primary_color);
                btn_recharge.setClickable(true);
                btn_recharge.setEnabled(true);
            }

            String name = "btnThird";
            loadAmountButtonsManipulations(name);

            String textname = "tv_third";
            loadAmountTextColor(textname);
        } else if (v.getId() == R.id.btnFourth) {
            String amount = getResources().getString(R.string.amount_50_txt);
            mAmount = amount;
            et_amount.setText(mAmount);
            et_amount.setSelection(et_amount.getText().toString().length());

            if (sPayment != null && mAmount != null && gatherSavedCardInput()) {
                btn_recharge.setBackgroundResource(R.color.primary_color);
                btn_recharge.setClickable(true);
                btn_recharge.setEnabled(true);
            }

            String name = "btnFourth";
            loadAmountButtonsManipulations(name);

            String textname = "tv_fourth";
            loadAmountTextColor(textname);
        } else if (v.getId() == R.id.rl_auto_recharge) {
            if (isCardAvailable) {
                GetAutoRechargeStatus getAutoRechargeStatus = new GetAutoRechargeStatus();
                getAutoRechargeStatus.execute();
                showAutoReloadBottomSheet();
            } else {
                showEmptyRechargeCardDialog();
            }
        } else if (v.getId() == R.id.sheetCloseImageView) {
            // Closing the sheet drops its reference; the next open inflates a new sheet and
            // reassigns all sheet view fields.
            autoReloadBottomSheetDialog.dismiss();
            autoReloadBottomSheetDialog = null;
        } else if (v.getId() == R.id.autoRechargeAmountButton1) {
            // A preset tap sets autoRechAmount from the string resource. fillAutoReloadAmount then
            // writes it into the field, where the watcher rewrites it and sets autoRechAmount once
            // more.
            autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_1);
            String name = "autoRechargeAmountButton1";
            String textname = "autoRechargeAmountTextView1";
            fillAutoReloadAmount(autoRechAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeAmountButton2) {
            autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_2);
            String name = "autoRechargeAmountButton2";
            String textname = "autoRechargeAmountTextView2";
            fillAutoReloadAmount(autoRechAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeAmountButton3) {
            autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_3);
            String name = "autoRechargeAmountButton3";
            String textname = "autoRechargeAmountTextView3";
            fillAutoReloadAmount(autoRechAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeAmountButton4) {
            autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_4);
            String name = "autoRechargeAmountButton4";
            String textname = "autoRechargeAmountTextView4";
            fillAutoReloadAmount(autoRechAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeBalanceBelowAmountButton1) {
            // Threshold presets work the same way: they set belowAmount and go through
            // fillbalanceBelowAmount.
            belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_1);
            String name = "autoRechargeBalanceBelowAmountButton1";
            String textname = "autoRechargeBalanceBelowAmountTextView1";
            fillbalanceBelowAmount(belowAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeBalanceBelowAmountButton2) {
            belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_2);
            String name = "autoRechargeBalanceBelowAmountButton2";
            String textname = "autoRechargeBalanceBelowAmountTextView2";
            fillbalanceBelowAmount(belowAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeBalanceBelowAmountButton3) {
            belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_3);
            String name = "autoRechargeBalanceBelowAmountButton3";
            String textname = "autoRechargeBalanceBelowAmountTextView3";
            fillbalanceBelowAmount(belowAmount, name, textname);
        } else if (v.getId() == R.id.autoRechargeBalanceBelowAmountButton4) {
            belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_4);
            String name = "autoRechargeBalanceBelowAmountButton4";
            String textname = "autoRechargeBalanceBelowAmountTextView4";
            fillbalanceBelowAmount(belowAmount, name, textname);
        } else if (v.getId() == R.id.reloadConfirmButton) {
            // Confirm re-validates both values. If validation passes, AutoRechargeEnableDisable
            // runs with true and sends the amount and threshold together with the saved card and
            // address.
            if (!isAutoReloadValidated()) {
                reloadConfirmButton.setBackgroundResource(R.color.low_contrast_color);
                reloadConfirmButton.setClickable(false);
                reloadConfirmButton.setEnabled(false);
                return;
            } else {
                AutoRechargeEnableDisable autoRechargeEnableDisable = new AutoRechargeEnableDisable(true);
                autoRechargeEnableDisable.execute();
            }
        } else if (v.getId() == R.id.tv_transfer_card) {
            // The transfer label and its icon both open the transfer sheet. The manage-card label
            // and icon both open card settings with from = manageCard.
            showBottomSheetDialog();
        } else if (v.getId() == R.id.img_transfer) {
            showBottomSheetDialog();
        } else if (v.getId() == R.id.tv_manage_card) {
            Intent manageCard = new Intent(RechargeActivityDesign1.this, CardSettingActivityDesign1.class);
            manageCard.putExtra("from", "manageCard");
            startActivity(manageCard);
        } else if (v.getId() == R.id.img_manage_card) {
            Intent manageCard = new Intent(RechargeActivityDesign1.this, CardSettingActivityDesign1.class);
            manageCard.putExtra("from", "manageCard");
            startActivity(manageCard);
        }
    }

    /**
     * Builds the confirmation text from the txt_conform_recharge string, a separator from
     * StringTable and the current mAmount. Only the yes button starts RechargeAccountTask; both
     * buttons dismiss the dialog first.
     */
    private void showRechargeDialog() {


        String strConf = getResources().getString(R.string.txt_confirmation);

        String strRechre = getResources().getString(R.string.txt_conform_recharge) + StringTable.rechargeMessageSeparator() + mAmount;
        String strYes = StringTable.rechargePositiveLabel();
        String strCancel = AppStringKeys.rechargeNegativeLabel();


        CustomDialogModal.DialogType type = CustomDialogModal.DialogType.ALERTCONFIRMATION;
        DialogClickListner dialogClickListner = new DialogClickListner() {
            @Override
            public void onClick(int buttonId, Dialog dialog, String dialogMode) {
                if (buttonId == R.id.confirm_yes_btn) {
                    dialog.dismiss();

                    new RechargeAccountTask().execute();
                } else if (buttonId == R.id.confirm_no_btn) {
                    dialog.dismiss();
                }
            }
        };
        CustomDialogModal.newInstance(RechargeActivityDesign1.this,
                strConf, strRechre, strYes, strCancel, type, dialogClickListner);
    }

    /**
     * Recharge check on the shared fields. sPayment must be non-null, because the helper calls
     * methods on it directly.
     */
    private boolean gatherSavedCardInput() {
        return savedvalidateRechargeFields(sPayment, mAmount);
    }

    /**
     * True only when the payment method has a non-null, non-empty saved card value and the amount
     * is non-null and non-empty. The amount is not parsed here; parsing happens in
     * RechargeAccountTask.
     */
    private boolean savedvalidateRechargeFields(SavedCreditCardPaymentMethod savePayment, String amount) {
        return (savePayment.getSavedCard() != null && !savePayment.getSavedCard().equals("") && amount != null
                && !amount.equals(""));
    }

    /**
     * Same check for the auto-reload sheet: a saved card value plus non-empty autoRechAmount and
     * belowAmount. Like the recharge check, it needs sPayment to be non-null.
     */
    private boolean isAutoReloadValidated() {
        return validateAutoReloadFields(sPayment, autoRechAmount, belowAmount);
    }

    private boolean validateAutoReloadFields(SavedCreditCardPaymentMethod savePayment, String autoAmount, String belowAmount) {
        return (savePayment.getSavedCard() != null && !savePayment.getSavedCard().equals("") && autoAmount != null
                && !autoAmount.equals("")
                && belowAmount != null
                && !belowAmount.equals(""));
    }

    /**
     * Shows the dollar_sign resource, a space and the balance. A null balance leaves the text
     * unchanged. Without decimals the value is truncated with intValue, so 12.75 is shown as 12.
     */
    private void addBalance(Balance balance) {

        if (balance == null)
            return;
        if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable))
            tvAmount.setText(getResources().getString(R.string.dollar_sign) + " " + balance.getBalance());
        else
            tvAmount.setText(getResources().getString(R.string.dollar_sign) + " " + balance.getBalance().intValue());
    }

    /**
     * Turns auto-reload on or off on the server. With shouldEnable true it sends the parsed amount
     * and threshold with sPayment and mAddress; with false it sends the disable request. A success
     * result closes the sheet and refreshes the screen.
     */
    private class AutoRechargeEnableDisable extends AsyncTask<Void, Void, Object> {

        private ProgressDialog mProgressDialog;
        JSONObject response;
        boolean shouldEnable;

        private AutoRechargeEnableDisable(boolean shouldEnable) {
            this.shouldEnable = shouldEnable;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancelling from onPreExecute means doInBackground is skipped and onCancelled runs
            // instead of onPostExecute; no loader has been shown at that point.
            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Hides whichever loader onPreExecute chose; mProgressDialog is null-checked because
            // it is created only on the ProgressDialog path.
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                if (shouldEnable) {
                    // Every $ is removed before parsing, so $25 becomes 25 and parses to 25.0.
                    // Text that still does not parse throws NumberFormatException, which the
                    // generic catch returns and onPostExecute shows as a toast.
                    String rechargeAmountText = autoRechAmount.replace("$", "");
                    String balanceBelowText = belowAmount.replace("$", "");
                    double rechargeAmount = Double.parseDouble(rechargeAmountText);
                    double balanceBelowAmount = Double.parseDouble(balanceBelowText);

                    response = AppUtil.sPxAPI.autoRechargeEnabled(RechargeActivityDesign1.this,
                            rechargeAmount, balanceBelowAmount, sPayment, mAddress);
                } else {
                    response = AppUtil.sPxAPI.autoRechargeDisable(RechargeActivityDesign1.this,
                            false);
                }
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                Log.e("error", "" + e);
                return e;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result instanceof PxException) {

                AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), true);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            } else if (result instanceof Exception) {

                AppUtil.showToast(RechargeActivityDesign1.this, ((Exception) result).getMessage(), true);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            } else if (result != null) {
                // On a success result the sheet is closed. Enabling refreshes account information,
                // which reloads the cards and then, when the feature flag is on, the auto-reload
                // status; disabling fetches only the status. Any other result shows the server's
                // errorMessage, and a missing key throws a JSONException that is logged.
                response = (JSONObject) result;
                try {
                    if (response.optString("result").equals("success")) {
                        autoReloadBottomSheetDialog.dismiss();
                        autoReloadBottomSheetDialog = null;
                        if (shouldEnable) {
                            RetrieveAccountInformation retrieveAccountInformation = new RetrieveAccountInformation();
                            retrieveAccountInformation.execute();
                        } else {
                            GetAutoRechargeStatus getAutoRechargeStatus = new GetAutoRechargeStatus();
                            getAutoRechargeStatus.execute();
                        }
                    } else {
                        AppUtil.showToast(RechargeActivityDesign1.this, response.getString("errorMessage"), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception", "Exception" + e);
                }
                // For a non-null reply the loader is hidden after the reply has been handled,
                // whichever branch ran.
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

    /**
     * Sends the recharge for mAmount with the saved card and address. On success it refreshes the
     * account, empties the amount field and opens the success screen.
     */
    private class RechargeAccountTask extends AsyncTask<Void, Void, Object> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            } else {

                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                            R.string.loading_title_label, R.string.loading_title_label,
                            this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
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
        }

        @Override
        protected Object doInBackground(Void... params) {

            Object response = null;
            try {
                if (!isCancelled()) {
                    // Dollar signs are removed before parsing, so $20 is sent as 20.0. A text that
                    // still holds other characters, such as the comma groups the non-decimal regex
                    // accepts, makes Double.valueOf throw NumberFormatException, which is returned
                    // and shown as a toast.
                    String amount = mAmount.replace("$", "");
                    response = AppUtil.sPxAPI.recharge(RechargeActivityDesign1.this, Double.valueOf(amount),
                            sPayment, mAddress);
                }
            } catch (PxInvalidInputsException e) {
                return e;
            } catch (NumberFormatException nfe) {
                return nfe;
            } catch (PxException e) {
                return e;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The loader is hidden before any message or navigation so it does not stay over the
            // next screen or toast.
            if (!isCancelled()) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                // Invalid-input errors come as a map from field path to error codes. The field
                // path is turned into readable words and joined with a phrase for its first error
                // code.
                if (result instanceof PxInvalidInputsException) {
                    PxInvalidInputsException inputsException = (PxInvalidInputsException) result;
                    Map<String, List<String>> inputErrors = inputsException.getErrorsByField();
                    // Only the first field that has an error is reported
                    for (String key : inputErrors.keySet()) {
                        // Which field counts as first depends on the map's iteration order; fields
                        // with an empty error list are skipped.
                        List<String> value = inputErrors.get(key);
                        if (value.size() < 1) {
                            continue;
                        }
                        // Only the last path segment names the field: payment/cardHolderName gives
                        // cardHolderName. split returns an empty array only for keys made entirely
                        // of slashes, such as /, and then the whole key is used.
                        String[] invalidParts = key.split("/");
                        StringBuilder succeedinginvalid;
                        if (invalidParts.length != 0) {
                            succeedinginvalid = new StringBuilder(invalidParts[invalidParts.length - 1]);
                        } else {
                            succeedinginvalid = new StringBuilder(key);
                        }
                        String error = value.get(0);
                        // Capitalize the field name and split its camel case into words
                        if (succeedinginvalid.length() > 0) {
                            char[] invalidString = succeedinginvalid.toString().toCharArray();
                            succeedinginvalid = new StringBuilder(("" + invalidString[0]).toUpperCase());

                            // Worked example: cardHolderName starts as C, and a space goes in
                            // before each later upper-case letter, giving Card Holder Name.
                            for (int i = 1; i <= (invalidString.length - 1); i++) {
                                if (Character.isUpperCase(invalidString[i])) {
                                    succeedinginvalid.append(" ");
                                }
                                succeedinginvalid.append(invalidString[i]);
                            }
                        }
                        String alertinvalid;
                        // Known codes map to fixed phrases, compared without regard to case;
                        // too_short gives Card Holder Name is too short. An unknown code drops the
                        // field name and shows only the invalid_recharge_inputs string.
                        if (error.equalsIgnoreCase("too_low")) {
                            alertinvalid = " is too low.";
                        } else if (error.equalsIgnoreCase("too_high")) {
                            alertinvalid = " is too high";
                        } else if (error.equalsIgnoreCase("null_field")) {
                            alertinvalid = " cannot be empty";
                        } else if (error.equalsIgnoreCase("too_short")) {
                            alertinvalid = " is too short";
                        } else if (error.equalsIgnoreCase("too_long")) {
                            alertinvalid = " is too long";
                        } else if (error.equalsIgnoreCase("invalid_date")) {
                            alertinvalid = " is an invalid date";
                        } else {
                            succeedinginvalid = new StringBuilder();
                            alertinvalid = getString(R.string.invalid_recharge_inputs);

                        }

                        AppUtil.showToast(RechargeActivityDesign1.this, succeedinginvalid + alertinvalid, true);
                        break;
                    }
                } else if (result instanceof PxException) {
                    AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), true);
                } else if (result instanceof NumberFormatException) {
                    AppUtil.showToast(RechargeActivityDesign1.this, ((NumberFormatException) result).getMessage(), true);
                } else if (result != null) {

                    // Success: the balance is reloaded, then the amount field is cleared. Clearing
                    // runs the watcher, which sets mAmount to an empty string. The button is
                    // disabled explicitly here because the watcher does not disable it for empty
                    // text.
                    RetrieveAccountInformation getLocationTask = new RetrieveAccountInformation();
                    getLocationTask.execute();

                    if (et_amount.getText().toString().length() > 0) {
                        et_amount.getText().clear();
                        btn_recharge.setBackgroundResource(R.color.low_contrast_color);
                        btn_recharge.setClickable(false);
                        btn_recharge.setEnabled(false);
                    }

                    /********************************
                     * SUCCESS PAGE - START
                     *********************************/

                    int space_height = (int) (screenHeight * 0.0089);
                    // The success screen receives the screen width, a spacing of 0.89 percent of
                    // screenHeight (17 px on a 1920 px screen), and screen = recharge.
                    Intent intent = new Intent(RechargeActivityDesign1.this, ReferFriendSuccessScreen.class);
                    intent.putExtra("screenwidth", screenWidth);
                    intent.putExtra("topbottomspace", space_height);
                    intent.putExtra("screen", "recharge");
                    startActivity(intent);

                    /********************************
                     * SUCCESS PAGE - END
                     *********************************/

                }
            }
        }
    }

    /**
     * Fetches the last-transaction text by passing the failure, success, dollar-sign and requested
     * label strings to rechargeHistory, then shows it in tvLasttrans. It is the last task in the
     * loading chain.
     */
    private class GetRechargeHistoryInfo extends AsyncTask<Void, Void, Object> {
        private ProgressDialog mProgressDialog;
        String rechargeHistory = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    // The loader is not shown once the activity is finishing, because the dialog
                    // would then belong to a closing window.
                    if (!isFinishing()) {
                        gifDialog.show();
                    }
                } else {
                    if (!isFinishing()) {
                        mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                                R.string.loading_title_label,
                                R.string.loading_title_label, this);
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
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                rechargeHistory = AppUtil.sPxAPI.rechargeHistory(
                        RechargeActivityDesign1.this,
                        getResources().getString(R.string.last_transaction_failure_label),
                        getResources().getString(R.string.last_transaction_success_label),
                        getResources().getString(R.string.dollar_sign),
                        getResources().getString(R.string.last_transaction_requested_label));
            } catch (Resources.NotFoundException e) {
                // A missing resource is only printed. rechargeHistory stays null and the
                // empty-history text is shown.
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
                return e;
            }

            return rechargeHistory;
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

            // The branch choice uses the rechargeHistory field, not result. A null history,
            // including a null reply from the server, shows the last_transaction_empty text.
            if (result instanceof PxException) {
                AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), true);
            } else if (rechargeHistory != null) {
                tvLasttrans.setText(rechargeHistory);
            } else {
                tvLasttrans.setText(getResources().getString(R.string.last_transaction_empty));
            }
        }
    }

    /**
     * Highlights one of the four main preset circles, whose ids are resolved by name with
     * getIdentifier from the string tables. The circle whose name equals name gets the enabled
     * background and the others the plain one. An empty name resets all four and clears their
     * selected state. The search goes through the activity, which finds the views because the
     * content was added to frameLayout.
     */
    void loadAmountButtonsManipulations(String name) {
        if (name.equals("")) {
            String defType = StringTable.amountButtonIdType();
            String[] buttonIds = {BasketKeys.amountButtonName1(), BasketKeys.amountButtonName2(), app.logging.StringTable.amountButtonName3(), ViewIdNames.amountButtonName4()};
            for (String buttonId : buttonIds) {
                int buttonContainerId = getResources().getIdentifier(buttonId, defType, getPackageName());
                FrameLayout frameLayout = findViewById(buttonContainerId);
                frameLayout.setBackgroundResource(R.drawable.circle_recharge_button);
                frameLayout.setSelected(false);
            }
        } else {
            String defType = StringTable.amountButtonIdType();

            String[] buttonIds = {BasketKeys.amountButtonName1(), BasketKeys.amountButtonName2(), app.logging.StringTable.amountButtonName3(), ViewIdNames.amountButtonName4()};
            for (String buttonId : buttonIds) {
                int buttonContainerId = getResources().getIdentifier(buttonId, defType, getPackageName());
                FrameLayout frameLayout = findViewById(buttonContainerId);

                if (buttonId.equals(name)) {
                    frameLayout.setBackgroundResource(R.drawable.circle_recharge_button_enable);
                } else {
                    frameLayout.setBackgroundResource(R.drawable.circle_recharge_button);
                }
            }
        }
    }

    /**
     * Label colours for the presets, looked up by the id names tv_first to tv_fourth. The matching
     * label turns high_contrast_color and the others secondary_color; an empty name resets all
     * four and clears their selected state.
     */
    void loadAmountTextColor(String colorName) {
        if (colorName.equals("")) {
            String[] textviewIds = {"tv_first", "tv_second", "tv_third", "tv_fourth"};
            for (String textviewId : textviewIds) {
                int textviewContainerId = getResources().getIdentifier(textviewId, "id", getPackageName());
                TextView textView = findViewById(textviewContainerId);
                textView.setTextColor(getResources().getColor(R.color.secondary_color));
                textView.setSelected(false);
            }
        } else {
            String[] textviewIds = {"tv_first", "tv_second", "tv_third", "tv_fourth"};
            for (String textviewId : textviewIds) {
                int textviewContainerId = getResources().getIdentifier(textviewId, "id", getPackageName());
                TextView textView = findViewById(textviewContainerId);
                if (textviewId.equals(colorName)) {
                    textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.secondary_color));
                }
            }
        }
    }

    /**
     * Loads account information, shows the balance and any account-status notice, and then starts
     * SavedcardDetailsTask. It shows no loader of its own.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object response = null;
            try {
                if (!isCancelled()) {
                    response = AppUtil.sPxAPI.getAccountInformation(RechargeActivityDesign1.this);
                }
            } catch (IOException e1) {
                // PxInvalidTokenException has its own catch, separate from PxException.
                // onPostExecute also gives it its own branch, which leaves the screen unchanged
                // and starts no further task.
                return e1;
            } catch (PxException e) {
                return e;
            } catch (PxInvalidTokenException ite) {
                return ite;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            String[] spiltred = null;
            String checkvalue = null;
            // The status text is parsed by position, not as JSON. The value after the first colon
            // of the first comma-separated part, with quotes removed, is the result code. For
            // k0:"SUCCESS",k1:"x",k2:"SUSPENDED" the code is SUCCESS, and the status is read from
            // the third part as SUSPENDED. For INVALID_STATUS the status comes from the second
            // part instead.
            String accountStatusreasoncode = AppUtil.sPxAPI.returnAccountStatus();
            spiltred = accountStatusreasoncode.split(",");
            spiltred = spiltred[0].split(":");
            checkvalue = spiltred[1];
            checkvalue = checkvalue.replace("\"", "");
            String[] statusParts = null;
            // Stays empty when the result code is neither INVALID_STATUS nor SUCCESS
            String statuss = "";

            if (checkvalue.toUpperCase().equals("INVALID_STATUS")) {
                statusParts = accountStatusreasoncode.split(",");
                statusParts = statusParts[1].split(":");
                statuss = statusParts[1];
                statuss = statuss.replace("\"", "");

            } else if (checkvalue.toUpperCase().equals("SUCCESS")) {
                statusParts = accountStatusreasoncode.split(",");
                statusParts = statusParts[2].split(":");
                statuss = statusParts[1];
                statuss = statuss.replace("\"", "");

            }


            // An IOException shows its message. For a PxException, a TERMINATED or SUSPENDED
            // status shows a fixed notice in place of the exception message; any other status, or
            // none, shows the message itself. Neither failure path loads the saved cards.
            if (result instanceof IOException) {

                AppUtil.showToast(RechargeActivityDesign1.this, ((IOException) result).getMessage(), true);

            } else if (result instanceof PxException) {

                if (!statuss.equals("")) {
                    switch (statuss.toUpperCase()) {

                        case "TERMINATED":
                            AppUtil.showToast(RechargeActivityDesign1.this, "Your account has been terminated", false);

                            break;
                        case "SUSPENDED":
                            AppUtil.showToast(RechargeActivityDesign1.this, "Your account has been suspended", false);

                            break;
                        default:
                            AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), true);
                            break;

                    }
                } else {
                    AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), true);
                }
            } else if (result instanceof PxInvalidTokenException) {

            } else {
                // Success path: the same two statuses still get their notice, but loading
                // continues, so the balance and cards are shown for such accounts too.
                if (!statuss.equals("")) {
                    if (statuss.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(RechargeActivityDesign1.this, "Your account has been terminated", false);

                    } else if (statuss.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(RechargeActivityDesign1.this, "Your account has been suspended", false);

                    }
                }
                // A null result also reaches this branch. fillData then returns early, and the
                // saved-card task still starts.
                mAccInfo = (AccountInformation) result;
                fillData(mAccInfo);

                SavedcardDetailsTask merchantTask = new SavedcardDetailsTask();
                merchantTask.execute();

            }

        }

        /**
         * Shows only the stored-value balance; a null account leaves the screen unchanged.
         */
        private void fillData(AccountInformation accInfo) {

            if (accInfo == null)
                return;
            addBalance(accInfo.getStoredValueBalance());

        }
    }

    /**
     * Loads the saved cards into savedCards and picks the default card for recharges. It then
     * starts the auto-reload status request when that feature flag is on.
     */
    private class SavedcardDetailsTask extends AsyncTask<Void, Void, Object> {
        private ProgressDialog mProgressDialog;

        @Override
        protected Object doInBackground(Void... params) {
            Object createResponse = null;

            try {
                if (!isCancelled()) {
                    savedCards = AppUtil.sPxAPI.getSavedCardDetails(RechargeActivityDesign1.this);
                }
                createResponse = savedCards;
            } catch (IOException e1) {
                return e1;
            } catch (PxException e) {
                return e;
            } catch (PxInvalidTokenException ite) {
                return ite;
            }

            return createResponse;
        }

        @Override
        protected void onPreExecute() {
            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {

                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                            R.string.loading_title_label, R.string.loading_title_label,
                            this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Returns when the activity was destroyed while the request ran, so no view or dialog
            // of that activity is touched.
            if (isDestroyed()) {
                return;
            }
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // An invalid-inputs error is only logged and falls through to the auto-reload step,
            // while any other PxException ends the chain here. Token and I/O failures are not a
            // List, so they skip filldetails but still reach the auto-reload step.
            if (result instanceof PxInvalidInputsException) {
                String inputExceptionErrorMsg = ((PxInvalidInputsException) result).getMessage();
                Log.e("InvalidInputException", inputExceptionErrorMsg);
            } else if (result instanceof PxException) {
                return;
            } else if (result instanceof NumberFormatException) {
                String nfeErrorMsg = ((NumberFormatException) result).getMessage();
                Log.e("NumberFormatException", nfeErrorMsg);
                return;
            }
            if (result instanceof List) {
                Log.e("resultSavedCard", "" + result.toString());
                filldetails();
            }

            // With theme_one_auto_recharge_enable off, the chain stops here, and the
            // last-transaction text is not loaded on this path.
            if (getResources().getBoolean(R.bool.theme_one_auto_recharge_enable)) {
                GetAutoRechargeStatus getAutoRechargeStatus = new GetAutoRechargeStatus();
                getAutoRechargeStatus.execute();
            }

        }

        /**
         * Scans the cards in order and uses the first one flagged as the pay-by-mobile default,
         * then stops. Each non-default card before it puts the row into the add-card state, which
         * the default card then overwrites. When no card is the default, the add-card state from
         * the last card remains, and this path does not change the holder name or number text.
         */
        private void filldetails() {
            if (savedCards.isEmpty() == false) {
                if (savedCards.size() > 0) {
                    for (int i = 0; i < savedCards.size(); i++) {

                        if (savedCards.get(i).getPayByMobileDefault()) {

                            // The new payment method carries only the last four digits and the
                            // saved card code; recharges and auto-reload requests send it together
                            // with mAddress.
                            sPayment = new SavedCreditCardPaymentMethod();
                            sPayment.setLastFour(savedCards.get(i).getLastFour());
                            sPayment.setSavedCardCode(savedCards.get(i).getSavedCardCode());

                            // Card image 19 by 13.5 percent of the width: 205 x 145 px on a 1080
                            // px screen. The add-card image is 10.5 percent square, 113 px.
                            int card_img_width = (int) (screenWidth * 0.19);
                            int card_img_height = (int) (screenWidth * 0.135);

                            cardtype = savedCards.get(i).getCardType();
                            cardlastdigit = savedCards.get(i).getLastFour();
                            savecardcode = savedCards.get(i).getSavedCardCode();

                            // Brand images are chosen by exact type string; a type that matches
                            // none of them keeps the image's current background.
                            if (cardtype.equals("VISA")) {
                                imgCardType.setBackgroundResource(R.drawable.visa_img);
                            }
                            if (cardtype.equals("MASTERCARD")) {
                                imgCardType.setBackgroundResource(R.drawable.master_card);
                            }
                            if (cardtype.equals("AMEX")) {
                                imgCardType.setBackgroundResource(R.drawable.american);
                            }
                            if (cardtype.equals("DISCOVER")) {
                                imgCardType.setBackgroundResource(R.drawable.discover_card);
                            }

                            if (cardtype.equals("DINERS_CLUB")) {
                                imgCardType.setBackgroundResource(R.drawable.diner_card);
                            }

                            if (cardtype.equals("JCB")) {
                                imgCardType.setBackgroundResource(R.drawable.jcb_card);
                            }

                            LinearLayout.LayoutParams imgCardParams = (LinearLayout.LayoutParams) imgCardType.getLayoutParams();
                            imgCardParams.width = card_img_width;
                            imgCardParams.height = card_img_height;
                            imgCardType.setLayoutParams(imgCardParams);

                            tvHolderName.setText(savedCards.get(i).getCardHolderName());
                            tvCardNumber.setText(getResources().getString(R.string.recharge_star) + cardlastdigit);
                            // With a default card the row stops acting as a link to add a card.
                            llCardDetails.setEnabled(false);
                            llCardDetails.setClickable(false);

                            // The billing address is copied field by field, so the saved card must
                            // carry an Address2 for every getter call here.
                            mAddress = new Address2();
                            mAddress.setCity(savedCards.get(i).getAddress2().getCity());
                            mAddress.setCountry(savedCards.get(i).getAddress2().getCountry());
                            mAddress.setPostalCode(savedCards.get(i).getAddress2().getPostalCode());
                            mAddress.setStreet(savedCards.get(i).getAddress2().getStreet());
                            mAddress.setState(savedCards.get(i).getAddress2().getStateProvince());

                            // Recharge may become enabled here if an amount was entered before the
                            // cards finished loading.
                            if (sPayment != null && mAmount != null && gatherSavedCardInput()) {
                                btn_recharge.setBackgroundResource(R.color.primary_color);
                                btn_recharge.setClickable(true);
                                btn_recharge.setEnabled(true);
                            }
                            // Setting isCardAvailable to true is what lets the auto-reload row
                            // open its sheet.
                            isCardAvailable = true;
                            break;

                        } else {
                            // A non-default card resets the row to the add-card state with blank
                            // payment data. A later default card in the list overwrites all of it.
                            imgCardType.setBackgroundResource(R.drawable.add_no_card);

                            llCardDetails.setEnabled(true);
                            llCardDetails.setClickable(true);

                            // The blank objects keep sPayment and mAddress non-null, so the null
                            // checks elsewhere pass. Validation still depends on the saved card
                            // value inside sPayment.
                            sPayment = new SavedCreditCardPaymentMethod();
                            mAddress = new Address2();

                            int card_img_width = (int) (screenWidth * 0.105);
                            int card_img_height = (int) (screenWidth * 0.105);

                            LinearLayout.LayoutParams imgCardParams = (LinearLayout.LayoutParams) imgCardType.getLayoutParams();
                            imgCardParams.width = card_img_width;
                            imgCardParams.height = card_img_height;
                            imgCardType.setLayoutParams(imgCardParams);
                            isCardAvailable = false;
                        }

                    }
                } else {
                    imgCardType.setBackgroundResource(R.drawable.add_no_card);
                    tvHolderName.setText(getResources().getString(R.string.recharge_add_card_text));
                    tvCardNumber.setText(getResources().getString(R.string.recharge_star_text));
                    llCardDetails.setEnabled(true);
                    llCardDetails.setClickable(true);

                    sPayment = new SavedCreditCardPaymentMethod();
                    mAddress = new Address2();

                    int card_img_width = (int) (screenWidth * 0.105);
                    int card_img_height = (int) (screenWidth * 0.105);

                    LinearLayout.LayoutParams imgCardParams = (LinearLayout.LayoutParams) imgCardType.getLayoutParams();
                    imgCardParams.width = card_img_width;
                    imgCardParams.height = card_img_height;
                    imgCardType.setLayoutParams(imgCardParams);
                    isCardAvailable = false;
                }
            } else {

                // Empty list: the same add-card state, this time with the add-card and placeholder
                // texts filled in.
                imgCardType.setBackgroundResource(R.drawable.add_no_card);
                tvHolderName.setText(getResources().getString(R.string.recharge_add_card_text));
                tvCardNumber.setText(getResources().getString(R.string.recharge_star_text));
                llCardDetails.setEnabled(true);
                llCardDetails.setClickable(true);

                sPayment = new SavedCreditCardPaymentMethod();
                mAddress = new Address2();

                int card_img_width = (int) (screenWidth * 0.105);
                int card_img_height = (int) (screenWidth * 0.105);

                LinearLayout.LayoutParams imgCardParams = (LinearLayout.LayoutParams) imgCardType.getLayoutParams();
                imgCardParams.width = card_img_width;
                imgCardParams.height = card_img_height;
                imgCardType.setLayoutParams(imgCardParams);
                isCardAvailable = false;
            }
        }
    }

    // Auto Reload
    public void showAutoReloadBottomSheet() {
        // Builds a new auto-reload sheet on each call. It inflates the sheet, assigns all sheet
        // view fields, and applies fonts, labels and sizes. It then attaches the watchers, shows
        // the sheet, pre-fills it from autoRechargeStatus, and only then installs the switch
        // listeners.
        autoReloadView = getLayoutInflater().inflate(R.layout.auto_reload_bottom_sheet_design1, null);
        autoReloadBottomSheetDialog = new BottomSheetDialog(RechargeActivityDesign1.this);
        autoReloadBottomSheetDialog.setContentView(autoReloadView);

        autoReloadSheetMainRelativeLayout = autoReloadView.findViewById(R.id.autoReloadSheetMainRelativeLayout);
        headerTextView = autoReloadView.findViewById(R.id.headerTextView);
        sheetCloseImageView = autoReloadView.findViewById(R.id.sheetCloseImageView);
        autoReloadSwitchHeaderRelativeLayout = autoReloadView.findViewById(R.id.autoReloadSwitchHeaderRelativeLayout);
        autoRechargeSwitchHeaderTextView = autoReloadView.findViewById(R.id.autoRechargeSwitchHeaderTextView);
        autoReloadEnableDisableSwitchCompat = autoReloadView.findViewById(R.id.autoReloadEnableDisableSwitchCompat);
        autoReloadContentScrollView = autoReloadView.findViewById(R.id.autoReloadContentScrollView);
        autoReloadContentLinearLayout = autoReloadView.findViewById(R.id.autoReloadContentLinearLayout);
        automaticallyTextView = autoReloadView.findViewById(R.id.automaticallyTextView);
        autoReloadAmountLinearLayout = autoReloadView.findViewById(R.id.autoReloadAmountLinearLayout);
        autoRechargeAmountButton1 = autoReloadView.findViewById(R.id.autoRechargeAmountButton1);
        autoRechargeAmountButton2 = autoReloadView.findViewById(R.id.autoRechargeAmountButton2);
        autoRechargeAmountButton3 = autoReloadView.findViewById(R.id.autoRechargeAmountButton3);
        autoRechargeAmountButton4 = autoReloadView.findViewById(R.id.autoRechargeAmountButton4);
        autoRechargeAmountTextView1 = autoReloadView.findViewById(R.id.autoRechargeAmountTextView1);
        autoRechargeAmountTextView2 = autoReloadView.findViewById(R.id.autoRechargeAmountTextView2);
        autoRechargeAmountTextView3 = autoReloadView.findViewById(R.id.autoRechargeAmountTextView3);
        autoRechargeAmountTextView4 = autoReloadView.findViewById(R.id.autoRechargeAmountTextView4);
        autoReloadAmountEditText = autoReloadView.findViewById(R.id.autoReloadAmountEditText);
        autoReloadOfferTextView = autoReloadView.findViewById(R.id.autoReloadOfferTextView);
        balanceBelowTextView = autoReloadView.findViewById(R.id.balanceBelowTextView);
        balanceBelowLinearLayout = autoReloadView.findViewById(R.id.balanceBelowLinearLayout);
        autoRechargeBalanceBelowAmountButton1 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountButton1);
        autoRechargeBalanceBelowAmountButton2 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountButton2);
        autoRechargeBalanceBelowAmountButton3 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountButton3);
        autoRechargeBalanceBelowAmountButton4 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountButton4);
        autoRechargeBalanceBelowAmountTextView1 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountTextView1);
        autoRechargeBalanceBelowAmountTextView2 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountTextView2);
        autoRechargeBalanceBelowAmountTextView3 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountTextView3);
        autoRechargeBalanceBelowAmountTextView4 = autoReloadView.findViewById(R.id.autoRechargeBalanceBelowAmountTextView4);
        balanceBelowEditText = autoReloadView.findViewById(R.id.balanceBelowEditText);
        autoReloadBottomTextView = autoReloadView.findViewById(R.id.autoReloadBottomTextView);
        reloadConfirmButton = autoReloadView.findViewById(R.id.reloadConfirmButton);

        headerTextView.setTypeface(primaryTypeface);
        automaticallyTextView.setTypeface(primaryTypeface);
        balanceBelowTextView.setTypeface(primaryTypeface);
        reloadConfirmButton.setTypeface(primaryTypeface);
        autoRechargeAmountTextView1.setTypeface(secondaryTypeface);
        autoRechargeAmountTextView2.setTypeface(secondaryTypeface);
        autoRechargeAmountTextView3.setTypeface(secondaryTypeface);
        autoRechargeAmountTextView4.setTypeface(secondaryTypeface);
        autoRechargeBalanceBelowAmountTextView1.setTypeface(secondaryTypeface);
        autoRechargeBalanceBelowAmountTextView2.setTypeface(secondaryTypeface);
        autoRechargeBalanceBelowAmountTextView3.setTypeface(secondaryTypeface);
        autoRechargeBalanceBelowAmountTextView4.setTypeface(secondaryTypeface);
        autoReloadAmountEditText.setTypeface(secondaryTypeface);
        autoReloadOfferTextView.setTypeface(secondaryTypeface);
        balanceBelowEditText.setTypeface(secondaryTypeface);
        autoReloadBottomTextView.setTypeface(secondaryTypeface);
        autoRechargeSwitchHeaderTextView.setTypeface(secondaryTypeface);

        // Preset labels are the StringTable label prefix followed by the amount string resource;
        // onClick reads the same resources as the values.
        String labelPrefix = StringTable.autoReloadLabelPrefix();
        autoRechargeAmountTextView1.setText(labelPrefix + getResources().getString(R.string.auto_recharge_amount_text_1));
        autoRechargeAmountTextView2.setText(labelPrefix + getResources().getString(R.string.auto_recharge_amount_text_2));
        autoRechargeAmountTextView3.setText(labelPrefix + getResources().getString(R.string.auto_recharge_amount_text_3));
        autoRechargeAmountTextView4.setText(labelPrefix + getResources().getString(R.string.auto_recharge_amount_text_4));

        autoRechargeBalanceBelowAmountTextView1.setText(labelPrefix + getResources().getString(R.string.auto_recharge_balance_below_amount_text_1));
        autoRechargeBalanceBelowAmountTextView2.setText(labelPrefix + getResources().getString(R.string.auto_recharge_balance_below_amount_text_2));
        autoRechargeBalanceBelowAmountTextView3.setText(labelPrefix + getResources().getString(R.string.auto_recharge_balance_below_amount_text_3));
        autoRechargeBalanceBelowAmountTextView4.setText(labelPrefix + getResources().getString(R.string.auto_recharge_balance_below_amount_text_4));

        autoReloadAmountEditText.setTextColor(getResources().getColor(R.color.secondary_color));
        // The watchers are attached before the pre-fill further down, so saved values go through
        // the same rewriting and update autoRechAmount and belowAmount.
        autoReloadAmountEditText.addTextChangedListener(autoRechAmountTextWatcher);
        if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
            autoReloadAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (!getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
            autoReloadAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        balanceBelowEditText.setTextColor(getResources().getColor(R.color.secondary_color));
        balanceBelowEditText.addTextChangedListener(belowAmountTextWatcher);
        if (getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
            balanceBelowEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (!getResources().getBoolean(R.bool.is_card_balance_decimal_enable)) {
            balanceBelowEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Sizes come from the inherited width and height fields: imgw is 1.53 percent of the width
        // and imgh 0.89 percent of the height. At 1080 x 1920, imgw = 16 and imgh = 17, so the
        // close icon is 48 px square and the sheet is 17 * 85 = 1445 px tall.
        int imgw = (int) (width * 0.0153);
        int imgh = (int) (height * 0.0089);

        RelativeLayout.LayoutParams sheetCloseImageViewParam = (RelativeLayout.LayoutParams) sheetCloseImageView.getLayoutParams();
        sheetCloseImageViewParam.setMargins(0, imgh * 3, imgw * 3, 0);
        sheetCloseImageViewParam.width = imgw * 3;
        sheetCloseImageViewParam.height = imgw * 3;
        sheetCloseImageView.setLayoutParams(sheetCloseImageViewParam);

        RelativeLayout.LayoutParams headerTextViewParam = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
        headerTextViewParam.setMargins(0, imgh * 2, 0, 0);
        headerTextView.setLayoutParams(headerTextViewParam);

        LinearLayout.LayoutParams autoReloadSwitchHeaderRelativeLayoutParam = (LinearLayout.LayoutParams) autoReloadSwitchHeaderRelativeLayout.getLayoutParams();
        autoReloadSwitchHeaderRelativeLayoutParam.height = imgh * 8;
        autoReloadSwitchHeaderRelativeLayoutParam.setMargins(0, imgh * 2, 0, imgh * 2);
        autoReloadSwitchHeaderRelativeLayout.setLayoutParams(autoReloadSwitchHeaderRelativeLayoutParam);

        RelativeLayout.LayoutParams autoRechargeSwitchHeaderTextViewParam = (RelativeLayout.LayoutParams) autoRechargeSwitchHeaderTextView.getLayoutParams();
        autoRechargeSwitchHeaderTextViewParam.setMargins(imgw * 3, 0, 0, 0);
        autoRechargeSwitchHeaderTextView.setLayoutParams(autoRechargeSwitchHeaderTextViewParam);

        RelativeLayout.LayoutParams autoReloadEnableDisableSwitchCompatParam = (RelativeLayout.LayoutParams) autoReloadEnableDisableSwitchCompat.getLayoutParams();
        autoReloadEnableDisableSwitchCompatParam.setMargins(0, 0, imgw * 3, 0);
        autoReloadEnableDisableSwitchCompat.setLayoutParams(autoReloadEnableDisableSwitchCompatParam);

        LinearLayout.LayoutParams automaticallyTextViewParam = (LinearLayout.LayoutParams) automaticallyTextView.getLayoutParams();
        automaticallyTextViewParam.setMargins(imgw * 3, imgh, 0, 0);
        automaticallyTextView.setLayoutParams(automaticallyTextViewParam);

        LinearLayout.LayoutParams autoReloadOfferTextViewParam = (LinearLayout.LayoutParams) autoReloadOfferTextView.getLayoutParams();
        autoReloadOfferTextViewParam.setMargins(imgw * 3, imgh * 2, imgw * 3, 0);
        autoReloadOfferTextView.setLayoutParams(autoReloadOfferTextViewParam);

        LinearLayout.LayoutParams balanceBelowTextViewParam = (LinearLayout.LayoutParams) balanceBelowTextView.getLayoutParams();
        balanceBelowTextViewParam.setMargins(imgw * 3, imgh * 3, 0, 0);
        balanceBelowTextView.setLayoutParams(balanceBelowTextViewParam);

        LinearLayout.LayoutParams autoReloadBottomTextViewParam = (LinearLayout.LayoutParams) autoReloadBottomTextView.getLayoutParams();
        autoReloadBottomTextViewParam.setMargins(imgw * 3, imgh * 2, imgw * 3, 0);
        autoReloadBottomTextView.setLayoutParams(autoReloadBottomTextViewParam);

        LinearLayout.LayoutParams autoReloadAmountEditTextParam = (LinearLayout.LayoutParams) autoReloadAmountEditText.getLayoutParams();
        // With imgw 16, both edit fields get a 96 px start and a 352 px end margin, which narrows
        // them from the right.
        autoReloadAmountEditTextParam.setMargins(imgw * 6, imgh * 2, imgw * 22, 0);
        autoReloadAmountEditText.setLayoutParams(autoReloadAmountEditTextParam);

        LinearLayout.LayoutParams balanceBelowEditTextParam = (LinearLayout.LayoutParams) balanceBelowEditText.getLayoutParams();
        balanceBelowEditTextParam.setMargins(imgw * 6, imgh * 2, imgw * 22, 0);
        balanceBelowEditText.setLayoutParams(balanceBelowEditTextParam);

        RelativeLayout.LayoutParams reloadConfirmButtonParam = (RelativeLayout.LayoutParams) reloadConfirmButton.getLayoutParams();
        reloadConfirmButtonParam.height = imgh * 9;
        reloadConfirmButtonParam.setMargins(0, imgh, 0, 0);
        reloadConfirmButton.setLayoutParams(reloadConfirmButtonParam);

        LinearLayout.LayoutParams autoRechargeAmountButton1Param = (LinearLayout.LayoutParams) autoRechargeAmountButton1.getLayoutParams();
        autoRechargeAmountButton1Param.setMargins(imgw * 5, imgh, 0, 0);
        autoRechargeAmountButton1.setLayoutParams(autoRechargeAmountButton1Param);

        LinearLayout.LayoutParams autoRechargeAmountButton2Param = (LinearLayout.LayoutParams) autoRechargeAmountButton2.getLayoutParams();
        autoRechargeAmountButton2Param.setMargins(imgw * 3, imgh, 0, 0);
        autoRechargeAmountButton2.setLayoutParams(autoRechargeAmountButton2Param);

        LinearLayout.LayoutParams autoRechargeAmountButton3Param = (LinearLayout.LayoutParams) autoRechargeAmountButton3.getLayoutParams();
        autoRechargeAmountButton3Param.setMargins(imgw * 3, imgh, 0, 0);
        autoRechargeAmountButton3.setLayoutParams(autoRechargeAmountButton3Param);

        LinearLayout.LayoutParams autoRechargeAmountButton4Param = (LinearLayout.LayoutParams) autoRechargeAmountButton4.getLayoutParams();
        autoRechargeAmountButton4Param.setMargins(imgw * 3, imgh, 0, 0);
        autoRechargeAmountButton4.setLayoutParams(autoRechargeAmountButton4Param);

        LinearLayout.LayoutParams autoRechargeBalanceBelowAmountButton1Param = (LinearLayout.LayoutParams) autoRechargeBalanceBelowAmountButton1.getLayoutParams();
        autoRechargeBalanceBelowAmountButton1Param.setMargins(imgw * 5, imgh, 0, 0);
        autoRechargeBalanceBelowAmountButton1.setLayoutParams(autoRechargeBalanceBelowAmountButton1Param);

        LinearLayout.LayoutParams autoRechargeBalanceBelowAmountButton2Param = (LinearLayout.LayoutParams) autoRechargeBalanceBelowAmountButton2.getLayoutParams();
        autoRechargeBalanceBelowAmountButton2Param.setMargins(imgw * 3, imgh, 0, 0);
        autoRechargeBalanceBelowAmountButton2.setLayoutParams(autoRechargeBalanceBelowAmountButton2Param);

        LinearLayout.LayoutParams autoRechargeBalanceBelowAmountButton3Param = (LinearLayout.LayoutParams) autoRechargeBalanceBelowAmountButton3.getLayoutParams();
        autoRechargeBalanceBelowAmountButton3Param.setMargins(imgw * 3, imgh, 0, 0);
        autoRechargeBalanceBelowAmountButton3.setLayoutParams(autoRechargeBalanceBelowAmountButton3Param);

        LinearLayout.LayoutParams autoRechargeBalanceBelowAmountButton4Param = (LinearLayout.LayoutParams) autoRechargeBalanceBelowAmountButton4.getLayoutParams();
        autoRechargeBalanceBelowAmountButton4Param.setMargins(imgw * 3, imgh, 0, 0);
        autoRechargeBalanceBelowAmountButton4.setLayoutParams(autoRechargeBalanceBelowAmountButton4Param);

        LinearLayout.LayoutParams autoReloadSheetMainRelativeLayoutParam = (LinearLayout.LayoutParams) autoReloadSheetMainRelativeLayout.getLayoutParams();
        autoReloadSheetMainRelativeLayoutParam.height = imgh * 85;
        autoReloadSheetMainRelativeLayout.setLayoutParams(autoReloadSheetMainRelativeLayoutParam);

        // The behaviour is read from the sheet's parent, which exists only after setContentView
        // has placed the view in the dialog. Its peek height matches the sheet height set just
        // above.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(((View) autoReloadView.getParent()));
        bottomSheetBehavior.setPeekHeight(autoReloadSheetMainRelativeLayoutParam.height);

        autoRechargeAmountButton1.setOnClickListener(this);
        autoRechargeAmountButton2.setOnClickListener(this);
        autoRechargeAmountButton3.setOnClickListener(this);
        autoRechargeAmountButton4.setOnClickListener(this);
        autoRechargeBalanceBelowAmountButton1.setOnClickListener(this);
        autoRechargeBalanceBelowAmountButton2.setOnClickListener(this);
        autoRechargeBalanceBelowAmountButton3.setOnClickListener(this);
        autoRechargeBalanceBelowAmountButton4.setOnClickListener(this);
        sheetCloseImageView.setOnClickListener(this);
        reloadConfirmButton.setOnClickListener(this);

        // The sheet is not cancelable, so back and outside taps do not close it. The close icon
        // and a successful request dismiss it.
        autoReloadBottomSheetDialog.setCancelable(false);
        autoReloadBottomSheetDialog.show();

        // An enrolled status turns the switch on before its listeners are installed, so nothing
        // reacts to that change. The fields are enabled and the scroll view's touch blocker is
        // removed.
        if (autoRechargeStatus != null && autoRechargeStatus.isEnrolled()) {
            autoReloadEnableDisableSwitchCompat.setChecked(true);
            autoReloadAmountEditText.setEnabled(true);
            balanceBelowEditText.setEnabled(true);
            autoReloadContentScrollView.setOnTouchListener(null);
            if (autoRechargeStatus.getAmount() != null) {
                // Saved values are compared numerically with the four presets. A match fills the
                // field and highlights that circle. Any other value is truncated to an int and
                // written as text; 30.75 becomes 30, which the watcher then rewrites.
                if (Double.parseDouble(autoRechargeStatus.getAmount()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_amount_text_1))) {
                    autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_1);
                    String name = BasketKeys.savedAmountButtonName1();
                    String textname = StringTable.savedAmountTextName1();
                    fillAutoReloadAmount(autoRechAmount, name, textname);
                } else if (Double.parseDouble(autoRechargeStatus.getAmount()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_amount_text_2))) {
                    autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_2);
                    String name = StringTable.savedAmountButtonName2();
                    String textname = app.logging.StringTable.savedAmountTextName2();
                    fillAutoReloadAmount(autoRechAmount, name, textname);
                } else if (Double.parseDouble(autoRechargeStatus.getAmount()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_amount_text_3))) {
                    autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_3);
                    String name = app.logging.StringTable.savedAmountButtonName3();
                    String textname = AppStringKeys.savedAmountTextName3();
                    fillAutoReloadAmount(autoRechAmount, name, textname);
                } else if (Double.parseDouble(autoRechargeStatus.getAmount()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_amount_text_4))) {
                    autoRechAmount = getResources().getString(R.string.auto_recharge_amount_text_4);
                    String name = StringTable.savedAmountButtonName4();
                    String textname = app.logging.StringTable.savedAmountTextName4();
                    fillAutoReloadAmount(autoRechAmount, name, textname);
                } else {
                    int amount = (int) Double.parseDouble(autoRechargeStatus.getAmount());
                    autoReloadAmountEditText.setText(String.valueOf(amount));
                }
            }
            // The threshold is matched against the four balance-below presets in the same way.
            if (autoRechargeStatus.getThreshold() != null) {
                if (Double.parseDouble(autoRechargeStatus.getThreshold()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_balance_below_amount_text_1))) {
                    belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_1);
                    String name = StringTable.savedThresholdButtonName1();
                    String textname = StringTable.savedThresholdTextName1();
                    fillbalanceBelowAmount(belowAmount, name, textname);
                } else if (Double.parseDouble(autoRechargeStatus.getThreshold()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_balance_below_amount_text_2))) {
                    belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_2);
                    String name = AppStringKeys.savedThresholdButtonName2();
                    String textname = AppStringKeys.savedThresholdTextName2();
                    fillbalanceBelowAmount(belowAmount, name, textname);
                } else if (Double.parseDouble(autoRechargeStatus.getThreshold()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_balance_below_amount_text_3))) {
                    belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_3);
                    String name = ViewIdNames.savedThresholdButtonName3();
                    String textname = BasketKeys.savedThresholdTextName3();
                    fillbalanceBelowAmount(belowAmount, name, textname);
                } else if (Double.parseDouble(autoRechargeStatus.getThreshold()) == Double.parseDouble(getResources().getString(R.string.auto_recharge_balance_below_amount_text_4))) {
                    belowAmount = getResources().getString(R.string.auto_recharge_balance_below_amount_text_4);
                    String name = ViewIdNames.savedThresholdButtonName4();
                    String textname = AppStringKeys.savedThresholdTextName4();
                    fillbalanceBelowAmount(belowAmount, name, textname);
                } else {
                    int amount = (int) Double.parseDouble(autoRechargeStatus.getThreshold());
                    balanceBelowEditText.setText(String.valueOf(amount));
                }
            }
        } else {
            // Not enrolled: both fields are disabled, and the scroll view gets a listener that
            // consumes the touch events sent to it. All circles become unclickable, the labels are
            // reset, and Confirm is shown grey.
            autoReloadEnableDisableSwitchCompat.setChecked(false);
            autoReloadAmountEditText.setEnabled(false);
            balanceBelowEditText.setEnabled(false);
            autoReloadContentScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            circleEnableDisble(false);
            loadReloadAmountTextColor("");
            loadBelowAmountTextColor("");
            reloadConfirmButton.setBackgroundResource(R.color.low_contrast_color);
        }

        // Only a real touch sets isTouched. Returning false lets the switch still handle the touch
        // and toggle.
        autoReloadEnableDisableSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouched = true;
                return false;
            }
        });

        autoReloadEnableDisableSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Changes made through setChecked arrive with isTouched false and are ignored. One
                // example is restoring the switch after the disable dialog is refused.
                if (isTouched) {
                    isTouched = false;
                    if (isChecked) {
                        Log.e("switch", "switch on");
                        autoReloadContentScrollView.setOnTouchListener(null);
                        autoReloadAmountEditText.setEnabled(true);
                        balanceBelowEditText.setEnabled(true);
                        circleEnableDisble(true);
                    } else {
                        Log.e("switch", "switch off");
                        // Turning off an enrolled auto-reload requires confirmation, and the
                        // fields stay as they are until the dialog is answered. Without enrollment
                        // the sheet is reset to its disabled state with both fields emptied.
                        if (autoRechargeStatus != null && autoRechargeStatus.isEnrolled()) {
                            showAutoReloadDisableDialog();
                        } else {
                            circleEnableDisble(false);
                            autoReloadAmountEditText.setEnabled(false);
                            balanceBelowEditText.setEnabled(false);
                            autoReloadAmountEditText.setText("");
                            balanceBelowEditText.setText("");
                            autoReloadContentScrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            loadReloadAmountTextColor("");
                            loadBelowAmountTextColor("");
                            reloadConfirmButton.setBackgroundResource(R.color.low_contrast_color);
                            reloadConfirmButton.setClickable(false);
                            reloadConfirmButton.setEnabled(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Highlights one auto-reload amount circle by id name inside autoReloadView, following the
     * same rules as loadAmountButtonsManipulations. The sheet must already be inflated.
     */
    private void loadReloadAmountButtonsManipulations(String name) {
        if (name.equals("")) {
            String[] buttonIds = {"autoRechargeAmountButton1", "autoRechargeAmountButton2", "autoRechargeAmountButton3", "autoRechargeAmountButton4"};
            for (String buttonId : buttonIds) {
                int buttonContainerId = getResources().getIdentifier(buttonId, "id", getPackageName());
                FrameLayout frameLayout = autoReloadView.findViewById(buttonContainerId);
                frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_disable);
                frameLayout.setSelected(false);
            }
        } else {
            String[] buttonIds = {"autoRechargeAmountButton1", "autoRechargeAmountButton2", "autoRechargeAmountButton3", "autoRechargeAmountButton4"};
            for (String buttonId : buttonIds) {
                int buttonContainerId = getResources().getIdentifier(buttonId, "id", getPackageName());
                FrameLayout frameLayout = autoReloadView.findViewById(buttonContainerId);

                if (buttonId.equals(name)) {
                    frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_enable);
                } else {
                    frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_disable);
                }
            }
        }
    }

    /**
     * Colours the four auto-reload amount labels by id name: the match gets high_contrast_color
     * and the others secondary_color. An empty name resets all four.
     */
    private void loadReloadAmountTextColor(String colorName) {
        if (colorName.equals("")) {
            String[] textviewIds = {"autoRechargeAmountTextView1", "autoRechargeAmountTextView2", "autoRechargeAmountTextView3", "autoRechargeAmountTextView4"};
            for (String textviewId : textviewIds) {
                int textviewContainerId = getResources().getIdentifier(textviewId, "id", getPackageName());
                TextView textView = autoReloadView.findViewById(textviewContainerId);
                textView.setTextColor(getResources().getColor(R.color.secondary_color));
                textView.setSelected(false);
            }
        } else {
            String[] textviewIds = {"autoRechargeAmountTextView1", "autoRechargeAmountTextView2", "autoRechargeAmountTextView3", "autoRechargeAmountTextView4"};
            for (String textviewId : textviewIds) {
                int textviewContainerId = getResources().getIdentifier(textviewId, "id", getPackageName());
                TextView textView = autoReloadView.findViewById(textviewContainerId);
                if (textviewId.equals(colorName)) {
                    textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.secondary_color));
                }
            }
        }
    }

    /**
     * Highlights one of the four threshold circles by id name inside autoReloadView. An empty name
     * resets all four and clears their selected state.
     */
    private void loadBelowAmountButtonsManipulations(String name) {
        if (name.equals("")) {
            String[] buttonIds = {"autoRechargeBalanceBelowAmountButton1", "autoRechargeBalanceBelowAmountButton2", "autoRechargeBalanceBelowAmountButton3", "autoRechargeBalanceBelowAmountButton4"};
            for (String buttonId : buttonIds) {
                int buttonContainerId = getResources().getIdentifier(buttonId, "id", getPackageName());
                FrameLayout frameLayout = autoReloadView.findViewById(buttonContainerId);
                frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_disable);
                frameLayout.setSelected(false);
            }
        } else {
            String[] buttonIds = {"autoRechargeBalanceBelowAmountButton1", "autoRechargeBalanceBelowAmountButton2", "autoRechargeBalanceBelowAmountButton3", "autoRechargeBalanceBelowAmountButton4"};
            for (String buttonId : buttonIds) {
                int buttonContainerId = getResources().getIdentifier(buttonId, "id", getPackageName());
                FrameLayout frameLayout = autoReloadView.findViewById(buttonContainerId);

                if (buttonId.equals(name)) {
                    frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_enable);
                } else {
                    frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_disable);
                }
            }
        }
    }

    /**
     * Threshold label ids and their resource type come by name from the string tables. The
     * matching label is coloured high_contrast_color and the rest secondary_color.
     */
    private void loadBelowAmountTextColor(String colorName) {
        if (colorName.equals("")) {
            String[] textviewIds = {StringTable.belowTextName1(), StringTable.belowTextName2(), ViewIdNames.belowTextName3(), AppStringKeys.belowTextName4()};
            for (String textviewId : textviewIds) {
                int textviewContainerId = getResources().getIdentifier(textviewId, StringTable.belowTextIdType(), getPackageName());
                TextView textView = autoReloadView.findViewById(textviewContainerId);
                textView.setTextColor(getResources().getColor(R.color.secondary_color));
                textView.setSelected(false);
            }
        } else {
            String[] textviewIds = {StringTable.belowTextName1(), StringTable.belowTextName2(), ViewIdNames.belowTextName3(), AppStringKeys.belowTextName4()};
            for (String textviewId : textviewIds) {
                int textviewContainerId = getResources().getIdentifier(textviewId, StringTable.belowTextIdType(), getPackageName());
                TextView textView = autoReloadView.findViewById(textviewContainerId);
                if (textviewId.equals(colorName)) {
                    textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.secondary_color));
                }
            }
        }
    }

    /**
     * Writes a preset amount into the field; the watcher rewrites it and clears the highlights.
     * Confirm is enabled if both values validate. The chosen circle and label are highlighted
     * last, so the watcher's reset does not undo them.
     */
    private void fillAutoReloadAmount(String amount, String name, String textname) {
        autoReloadAmountEditText.setText(amount);
        autoReloadAmountEditText.setSelection(autoReloadAmountEditText.getText().toString().length());

        if (isAutoReloadValidated()) {
            reloadConfirmButton.setBackgroundResource(R.color.primary_color);
            reloadConfirmButton.setClickable(true);
            reloadConfirmButton.setEnabled(true);
        }

        loadReloadAmountButtonsManipulations(name);
        loadReloadAmountTextColor(textname);
    }

    /**
     * Threshold counterpart of fillAutoReloadAmount, with the same order: text first, validation
     * next, highlight last.
     */
    private void fillbalanceBelowAmount(String amount, String name, String textname) {
        balanceBelowEditText.setText(amount);
        balanceBelowEditText.setSelection(balanceBelowEditText.getText().toString().length());

        if (isAutoReloadValidated()) {
            reloadConfirmButton.setBackgroundResource(R.color.primary_color);
            reloadConfirmButton.setClickable(true);
            reloadConfirmButton.setEnabled(true);
        }

        loadBelowAmountButtonsManipulations(name);
        loadBelowAmountTextColor(textname);
    }

    /**
     * Resets all eight circles, four amounts and four thresholds, to the disabled background and
     * sets their selected and clickable state to enable. With false, taps on the presets no longer
     * reach onClick.
     */
    private void circleEnableDisble(boolean enable) {
        String defType = AppStringKeys.circleIdType();

        String[] buttonIds = {StringTable.circleAmountButtonName1(), ViewIdNames.circleAmountButtonName2(), AppStringKeys.circleAmountButtonName3(), app.logging.StringTable.circleAmountButtonName4()};
        for (String buttonId : buttonIds) {
            int buttonContainerId = getResources().getIdentifier(buttonId, defType, getPackageName());
            FrameLayout frameLayout = autoReloadView.findViewById(buttonContainerId);
            frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_disable);
            frameLayout.setSelected(enable);
            frameLayout.setClickable(enable);
        }

        String[] belowButtonIds = {AppStringKeys.circleBelowButtonName1(), AppStringKeys.circleBelowButtonName2(), BasketKeys.circleBelowButtonName3(), AppStringKeys.circleBelowButtonName4()};
        for (String buttonId : belowButtonIds) {
            int buttonContainerId = getResources().getIdentifier(buttonId, defType, getPackageName());
            FrameLayout frameLayout = autoReloadView.findViewById(buttonContainerId);
            frameLayout.setBackgroundResource(R.drawable.auto_reload_circle_disable);
            frameLayout.setSelected(enable);
            frameLayout.setClickable(enable);
        }
    }

    /**
     * Confirms turning auto-reload off. Yes starts AutoRechargeEnableDisable with false. No turns
     * the switch back on, which the switch listener ignores because isTouched was already cleared.
     * Both buttons dismiss the dialog.
     */
    private void showAutoReloadDisableDialog() {
        String message = getString(R.string.confirm_reload_disable_text);

        CustomDialogModal.DialogType type = CustomDialogModal.DialogType.ALERTDELETE;
        DialogClickListner dialogClickListner = new DialogClickListner() {
            @Override
            public void onClick(int buttonId, Dialog dialog, String dialogMode) {
                if (buttonId == R.id.confirm_yes_btn) {
                    AutoRechargeEnableDisable autoRechargeEnableDisable = new AutoRechargeEnableDisable(false);
                    autoRechargeEnableDisable.execute();
                } else if (buttonId == R.id.confirm_no_btn) {
                    autoReloadEnableDisableSwitchCompat.setChecked(true);
                }
                dialog.dismiss();
            }
        };

        CustomDialogModal.newInstance(RechargeActivityDesign1.this, "",
                message, app.logging.StringTable.disablePositiveLabel(), app.logging.StringTable.disableNegativeLabel(), type, dialogClickListner);
    }

    /**
     * Shown when the auto-reload row is tapped without a default card; its single button only
     * dismisses it.
     */
    private void showEmptyRechargeCardDialog() {
        String message = getString(R.string.no_card_auto_reload_text);

        CustomDialogModal.DialogType type = CustomDialogModal.DialogType.ALERT;
        DialogClickListner dialogClickListner = new DialogClickListner() {
            @Override
            public void onClick(int buttonId, Dialog dialog, String dialogMode) {
                if (buttonId == R.id.okButton) {
                    dialog.dismiss();
                }
            }
        };

        CustomDialogModal.newInstance(RechargeActivityDesign1.this, "",
                message, AppStringKeys.emptyCardButtonLabel(), type, dialogClickListner);
    }

    /**
     * Fetches the auto-reload status into autoRechargeStatus and sets the row icon from
     * isEnrolled. It then starts GetRechargeHistoryInfo.
     */
    private class GetAutoRechargeStatus extends AsyncTask<Void, Void, Object> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                            R.string.loading_title_label, R.string.loading_title_label,
                            this);

                    mProgressDialog.setCanceledOnTouchOutside(false);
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
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                // Written on the background thread; when the call throws, the field keeps its
                // earlier value.
                autoRechargeStatus = AppUtil.sPxAPI.getAutoRechargeStatus(getApplicationContext());
            } catch (PxException e) {
                e.printStackTrace();
                return e;
            } catch (Exception e) {
                return e;
            }

            return autoRechargeStatus;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null && gifDialog.isShowing()) {
                    gifDialog.dismiss();
                }
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // A PxException is shown and the history is still fetched, as it is for a null result.
            // Any other exception returns at once, so the history is not fetched on that path.
            if (result instanceof PxException) {
                AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), true);
            } else if (result instanceof Exception) {
                return;
            } else if (result != null) {
                if (autoRechargeStatus.isEnrolled()) {
                    imgAutoRecharge.setBackgroundResource(R.drawable.auto_recharge_enable);
                } else {
                    imgAutoRecharge.setBackgroundResource(R.drawable.auto_recharge_disable);
                }
            }

            GetRechargeHistoryInfo getRechargeHistoryInfo = new GetRechargeHistoryInfo();
            getRechargeHistoryInfo.execute();
        }
    }

    // Transfer Balance
    public void showBottomSheetDialog() {
        // Builds the transfer sheet. It assigns the sheet's views, sizes and fonts, starts with
        // Confirm disabled, and re-checks both fields on every edit. On Confirm it authenticates
        // the entered card and PIN before any transfer.
        view = getLayoutInflater().inflate(R.layout.activity_transfer_value, null);
        bottomSheetDialog = new BottomSheetDialog(RechargeActivityDesign1.this);
        bottomSheetDialog.setContentView(view);

        // Margins use imgw = 0.99 percent of screenWidth and imgh = 1.09 percent of screenHeight.
        // At 1080 x 1920 these are 10 and 20, so the card number field gets a 120 px start and a
        // 260 px end margin.
        int imgw = (int) (screenWidth * 0.0099);
        int imgh = (int) (screenHeight * 0.0109);

        tvTransferTitle = (TextView) view.findViewById(R.id.tv_transfer_title);
        imgCross = view.findViewById(R.id.img_cross);
        tvMainTxt = (TextView) view.findViewById(R.id.tv_main_txt);
        imgCard = (ImageView) view.findViewById(R.id.img_card);
        etCardNum = (EditText) view.findViewById(R.id.et_card_num);
        etPinNum = (EditText) view.findViewById(R.id.et_pin_num);
        tvSubMainTxt = (TextView) view.findViewById(R.id.tv_sub_main_txt);
        tvSubText = (TextView) view.findViewById(R.id.tv_sub_text);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        rl_transfer_txt = view.findViewById(R.id.rl_transfer_txt);

        // Sizing has to follow setContentView, because it reaches the bottom sheet behaviour
        // through the view's parent.
        setDynamicValueBottomSheet();
        checkFontStyleBottomSheet();

        btnConfirm.setEnabled(false);
        btnConfirm.setClickable(false);
        btnConfirm.setBackgroundResource(R.color.low_contrast_color);

        LinearLayout.LayoutParams rl_transfer_txtParm = (LinearLayout.LayoutParams) rl_transfer_txt.getLayoutParams();
        rl_transfer_txtParm.setMargins(0, imgw * 2, 0, 0);
        rl_transfer_txt.setLayoutParams(rl_transfer_txtParm);

        LinearLayout.LayoutParams tvMainTxtParm = (LinearLayout.LayoutParams) tvMainTxt.getLayoutParams();
        tvMainTxtParm.setMargins(imgh * 3, imgw, imgh * 3, 0);
        tvMainTxt.setLayoutParams(tvMainTxtParm);

        LinearLayout.LayoutParams imgCardParm = (LinearLayout.LayoutParams) imgCard.getLayoutParams();
        imgCardParm.setMargins(0, imgw * 5, 0, 0);
        imgCard.setLayoutParams(imgCardParm);

        LinearLayout.LayoutParams etCardNumParm = (LinearLayout.LayoutParams) etCardNum.getLayoutParams();
        etCardNumParm.setMargins(imgh * 6, imgw * 3, imgh * 13, 0);
        etCardNum.setLayoutParams(etCardNumParm);

        LinearLayout.LayoutParams etPinNumParm = (LinearLayout.LayoutParams) etPinNum.getLayoutParams();
        etPinNumParm.setMargins(imgh * 6, imgh * 3, imgh * 13, 0);
        etPinNum.setLayoutParams(etPinNumParm);

        LinearLayout.LayoutParams tvSubMainTxtParm = (LinearLayout.LayoutParams) tvSubMainTxt.getLayoutParams();
        tvSubMainTxtParm.setMargins(0, imgw * 7, 0, 0);
        tvSubMainTxt.setLayoutParams(tvSubMainTxtParm);

        LinearLayout.LayoutParams tvSubTextParm = (LinearLayout.LayoutParams) tvSubText.getLayoutParams();
        tvSubTextParm.setMargins(0, 0, 0, imgw * 13);
        tvSubText.setLayoutParams(tvSubTextParm);

        // The middle string becomes a bold, non-underlined link in primary_color, and tapping it
        // closes the sheet.
        singleTextView(tvSubText, getResources().getString(R.string.transfer_value_sub_text1), getResources().getString(R.string.transfer_value_sub_text2), getResources().getString(R.string.transfer_value_sub_text3),
                getResources().getColor(R.color.primary_color));

        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFieldsForEmptyValues();
            }
        });

        etPinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFieldsForEmptyValues();
            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed card number and PIN go to GetAccountInformationWithCardAuth. The
                // transfer starts only after that lookup returns account information.
                String cardNumber = etCardNum.getText().toString().trim();
                String regCode = etPinNum.getText().toString().trim();

                GetAccountInformationWithCardAuth getAccountInformationWithCardAuth
                        = new GetAccountInformationWithCardAuth(RechargeActivityDesign1.this, cardNumber, regCode);
                getAccountInformationWithCardAuth.execute();
            }
        });

        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    // Confirm is enabled only while both the card number and the PIN are filled in.
    private void checkFieldsForEmptyValues() {
        boolean filled = etCardNum.getText().toString().trim().length() > 0
                && etPinNum.getText().toString().trim().length() > 0;
        btnConfirm.setEnabled(filled);
        btnConfirm.setClickable(filled);
        btnConfirm.setBackgroundResource(filled ? R.color.primary_color : R.color.low_contrast_color);
    }

    /**
     * Joins mainTxt, middle and sub with single spaces and makes only middle clickable. After
     * appending abc, a space and de, the builder has length 6 and the span covers 4 to 6.
     * LinkMovementMethod is needed for the span to receive taps. Because this method is static, it
     * reaches the sheet through the static bottomSheetDialog.
     */
    private static void singleTextView(final TextView textView, String mainTxt, String middle, String sub, final int color) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(mainTxt);
        stringBuilder.append(" ");
        stringBuilder.append(middle);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }
        }, stringBuilder.length() - middle.length(), stringBuilder.length(), 0);
        stringBuilder.append(" ");
        stringBuilder.append(sub);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Same asset check as checkFontStyle, applied to the transfer sheet. The typefaces are created
     * again into locals, so the activity fields are not changed.
     */
    private void checkFontStyleBottomSheet() {

        String secondaryText = getResources().getString(R.string.secondary_font);
        String primaryText = getResources().getString(R.string.primary_font);

        AssetManager am = getResources().getAssets();

        if (!TextUtils.isEmpty(primaryText)) {
            try {
                InputStream primaryStream = am.open(primaryText);
                if (primaryStream != null) {
                    primaryStream.close();
                    Typeface primaryTypeface = Typeface.createFromAsset(getAssets(), primaryText);
                    tvTransferTitle.setTypeface(primaryTypeface);
                    btnConfirm.setTypeface(primaryTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryText)) {
            try {
                InputStream secondaryStream = am.open(secondaryText);
                if (secondaryStream != null) {
                    secondaryStream.close();
                    Typeface secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryText);
                    tvMainTxt.setTypeface(secondaryTypeface);
                    tvSubMainTxt.setTypeface(secondaryTypeface);
                    tvSubText.setTypeface(secondaryTypeface);
                    etCardNum.setTypeface(secondaryTypeface);
                    etPinNum.setTypeface(secondaryTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The close icon is 7.5 percent and the card image 22.5 percent of screenWidth. The peek
     * height is 120 times 1.2 percent of it, 12 * 120 = 1440 px at 1080, and the sheet starts
     * expanded.
     */
    private void setDynamicValueBottomSheet() {

        int imgDefaultWidth = (int) (screenWidth * 0.075);
        int imgDefaultHeight = (int) (screenWidth * 0.075);
        int imgDefaultWidthCard = (int) (screenWidth * 0.225);
        int imgDefaultHeightCard = (int) (screenWidth * 0.225);
        int imgw = (int) (screenWidth * 0.012);

        RelativeLayout.LayoutParams imgCrossParams = (RelativeLayout.LayoutParams) imgCross.getLayoutParams();
        imgCrossParams.width = imgDefaultWidth;
        imgCrossParams.height = imgDefaultHeight;
        imgCross.setLayoutParams(imgCrossParams);

        LinearLayout.LayoutParams imgCardParams = (LinearLayout.LayoutParams) imgCard.getLayoutParams();
        imgCardParams.width = imgDefaultWidthCard;
        imgCardParams.height = imgDefaultHeightCard;
        imgCard.setLayoutParams(imgCardParams);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(((View) view.getParent()));
        bottomSheetBehavior.setPeekHeight(imgw * 120);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Calls transferBalances with this account's card number from AppUtil.sPxAPI, the entered card
     * number and the external_identifier resource. A success result closes the sheet and reloads
     * account information.
     */
    public class TransferValueTask extends AsyncTask<Void, Void, Object> {
        ProgressDialog mProgressDialog;
        JSONObject response;
        Activity act;
        String combiningCardNumber;

        TransferValueTask(Activity act, String combiningCardNumber) {
            this.act = act;
            this.combiningCardNumber = combiningCardNumber;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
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
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                String applicationId = act.getResources().getString(R.string.external_identifier);
                response = AppUtil.sPxAPI.transferBalances(act,
                        AppUtil.sPxAPI.getCardNumber(), combiningCardNumber, applicationId);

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
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            if (result instanceof PxException) {

                AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), false);

            } else if (result instanceof Exception) {

                AppUtil.showToast(RechargeActivityDesign1.this, ((Exception) result).getMessage(), false);

            } else if (response != null) {
                response = (JSONObject) result;
                if (response.optString("result").equals("success")) {

                    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }

                    RetrieveAccountInformation getLocationTask = new RetrieveAccountInformation();
                    getLocationTask.execute();
                }
            }
        }
    }

    /**
     * Checks the entered card number and registration code with getAccountInformationWithCardAuth.
     * A non-null result starts TransferValueTask for that card number. Its own mAccInfo shadows
     * the activity field, so the screen's account data are not replaced.
     */
    public class GetAccountInformationWithCardAuth extends AsyncTask<Void, Void, Object> {
        ProgressDialog mProgressDialog;
        Activity act;
        AccountInformation mAccInfo;
        String cardNumber, regCode;

        GetAccountInformationWithCardAuth(Activity act, String cardNumber, String regCode) {
            this.act = act;
            this.cardNumber = cardNumber;
            this.regCode = regCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(RechargeActivityDesign1.this)) {
                AppUtil.showToast(RechargeActivityDesign1.this, getResources().getString(R.string.not_connected),
                        true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(RechargeActivityDesign1.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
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
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                mAccInfo = AppUtil.sPxAPI.getAccountInformationWithCardAuth(act, regCode, cardNumber);
            } catch (PxException e) {
                e.printStackTrace();
                return e;
            } catch (PxInvalidTokenException ite) {
                ite.printStackTrace();
                return ite;
            } catch (Exception e) {
                return e;
            }

            return mAccInfo;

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

            // Each failure kind is shown as a toast with the exception message, and the sheet
            // stays open for another attempt.
            if (result instanceof PxException) {
                if (((PxException) result).getMessage().equals("authentication failed")) {
                    AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), false);
                } else {
                    AppUtil.showToast(RechargeActivityDesign1.this, ((PxException) result).getMessage(), false);
                }

            } else if (result instanceof Exception) {
                AppUtil.showToast(RechargeActivityDesign1.this, ((Exception) result).getMessage(), false);

            } else if (result != null) {
                TransferValueTask transferValueTask = new TransferValueTask(act, cardNumber);
                transferValueTask.execute();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static transfer sheet is dismissed and released only when this activity is its
        // owner. gifDialog is dismissed only when the activity is finishing.
        if (bottomSheetDialog != null && bottomSheetDialog.getOwnerActivity() == this) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        if (gifDialog != null) {
            if (isFinishing()) {
                gifDialog.dismiss();
            }
        }
    }
}
