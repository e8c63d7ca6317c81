/*
 * Lets the user enter a tip amount, pick a percentage preset, see the payment method, and then
 * validate and store the tip. onCreate runs these steps in order: it inflates the layout into the
 * drawer frame, sizes the views from the screen dimensions, wires the click listeners, reads the
 * intent extras, builds the preset grid and the payment section, and applies optional fonts. The
 * subTotal string from the intent is shared state: setTipPercentage and makeValidateTip both parse
 * it, to fill the field from a percentage and to check the entered tip against it. On Continue,
 * the tip either raises an alert dialog or is saved to preferences as the activity leaves.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.TipPaymentAdapter;
import com.jalvivio.client.android.app.adapters.TipPercentValueGridAdapter;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import constants.StringTable;

import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Clicks from the Continue text and the home button both arrive in onClick, which tells them apart
 * by comparing view references.
 */
public class PBMTipActivity extends DrawerActivity implements View.OnClickListener {
    /**
     * Key passed to AppUtil.getMultiTypedArray to load the preset tip entries, one TypedArray per
     * preset.
     */
    private static final String TIP_PERCENT_VALUE_TEXT_KEY = "tip_percent_value_text";
    /**
     * Slot in each preset's TypedArray that holds the percentage text.
     */
    private static final int TIP_PERCENT_VALUE_INDEX = 0;
    /**
     * Slot in each preset's TypedArray that holds the preset's click position.
     */
    private static final int TIP_PERCENT_CLICK_POSITION_INDEX = 1;
    /**
     * Position used when a preset has no value at slot 1.
     */
    private static final int TIP_PERCENT_VALUE_DEFAULT_POSITION_INDEX = 0;
    /**
     * Preferences key under which a tip is stored when the user confirms the generous-tip dialog;
     * the non-generous path in makeValidateTip stores under a different key.
     */
    public static final String TIP_VALUE = "tip_final_value";
    /**
     * The Tip text view
     */
    TextView tipTextView;
    /**
     * The Tip content layout
     */
    RelativeLayout tipContentLayout;
    /**
     * The Tip dollar text view
     */
    TextView tipDollarTextView;
    /**
     * The Tip value edit text
     */
    EditText tipValueEditText;
    /**
     * The Tip value recycler view
     */
    RecyclerView tipValueRecyclerView;
    /**
     * The Payment method text view
     */
    TextView paymentMethodTextView;
    /**
     * The Payment recycler view
     */
    RecyclerView paymentRecyclerView;
    /**
     * The Tip cash content layout
     */
    RelativeLayout tipCashContentLayout;
    /**
     * The Tip cash payment text view
     */
    TextView tipCashPaymentTextView;
    /**
     * The Tip cash payment image view
     */
    ImageView tipCashPaymentImageView;
    /**
     * The Tip cash divider view
     */
    View tipCashDividerView;
    /**
     * The Continue text view
     */
    TextView continueTextView;
    /**
     * The Width
     */
    int width, /**
     * The Height
     */
    height;
    Dialog gifDialog;
    boolean isgifavailable,newDesignEnabled;
    TipPercentValueGridAdapter tipPercentValueGridAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Presets kept after skipping "0" entries; its size becomes the grid's span count, so every
     * preset sits in one row.
     */
    List<TipValueModel> tipValueModelList;
    /**
     * The generous tip level in percent.
     */
    int generousTipValue = 0;
    /**
     * Created only when there are saved cards and the payment type is creditCard; otherwise it
     * stays null.
     */
    TipPaymentAdapter tipPaymentAdapter;
    /**
     * The Sub total.
     */
    String subTotal = "";
    /**
     * The Payment type.
     */
    String paymentType = "";
    /**
     * The Card type.
     */
    String cardType = "";
    /**
     * The Saved card list.
     */
    ArrayList<String> savedCardList = new ArrayList<>();
    /**
     * The Tip value.
     */
    String tipValue;
    /**
     * Asset path for the primary font; an empty resource string keeps the default typeface.
     */
    String strPrimaryFont;
    String strSecondaryFont;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    /**
     * Rebuilds the text the field would hold after this edit and accepts it only if it matches the
     * pattern below. For example, with "12.3" in the field, typing "4" gives "12.34", which is
     * accepted, while a further "5" gives "12.345", which is rejected.
     */
    InputFilter filter = new InputFilter() {
        final int maxDigitsBeforeDecimalPoint = 3;
        final int maxDigitsAfterDecimalPoint = 2;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
            // Allows one to three integer digits and an optional point followed by up to two
            // decimals. Because the whole integer part is optional, "", "." and ".5" all pass,
            // which is why makeValidateTip treats a lone "." separately.
            if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                // A rejected deletion (empty source), such as removing the point from "123.45" to
                // make "12345", returns the deleted characters, so the field keeps its text.
                if (source.length() == 0)
                    return dest.subSequence(dstart, dend);
                // A rejected insertion is replaced by nothing, so the typed characters are
                // dropped.
                return "";
            }
            // Returning null accepts the source unchanged.
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on each other's order: width and height must be set before
        // setDynamicValues and the adapters use them, views must be found before they are sized,
        // and the list must exist before functionality clears it.
        super.onCreate(savedInstanceState);
        width = screenWidth;
        height = screenHeight;
        tipValueModelList = new ArrayList<>();
        findViews();
        setDynamicValues();
        setOnClickListeners();
        functionality();
        checkFontStyle();

    }

    /**
     * Find views.
     */
    private void findViews() {
        // Inserted at index 0 of the inherited frameLayout, so it is placed before any other
        // children of that frame.
        View view = ((LayoutInflater) getSystemService(AppStringKeys.inflaterServiceName())).inflate(R.layout.activity_pbm_tip, null, false);
        frameLayout.addView(view, 0);
        // The drawer icon is hidden and the drawer is locked closed, so the home button is the
        // only way out of this screen besides back.
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // An explicit title extra overrides the default tip title.
        if (intent.getStringExtra(StringTable.titleExtraKey()) != null)
            titleTextView.setText(intent.getStringExtra(StringTable.titleExtraKey()));
        else
            titleTextView.setText(getResources().getString(R.string.tip_pbm_title));
        // getActionBar returns null when the theme has no action bar, so the background is set
        // only when one exists.
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        tipTextView = findViewById(R.id.tipTextView);
        tipContentLayout = findViewById(R.id.tipContentLayout);
        tipDollarTextView = findViewById(R.id.tipDollarTextView);
        tipValueEditText = findViewById(R.id.tipValueEditText);
        tipValueRecyclerView = findViewById(R.id.tipValueRecyclerView);
        paymentMethodTextView = findViewById(R.id.paymentMethodTextView);
        paymentRecyclerView = findViewById(R.id.paymentRecyclerView);
        tipCashContentLayout = findViewById(R.id.tipCashContentLayout);
        tipCashPaymentTextView = findViewById(R.id.tipCashPaymentTextView);
        tipCashPaymentImageView = findViewById(R.id.tipCashPaymentImageView);
        tipCashDividerView = findViewById(R.id.tipCashDividerView);
        continueTextView = findViewById(R.id.continueTextView);

    }

    /**
     * Sets dynamic values.
     */
    private void setDynamicValues() {
        // Each size is a fixed fraction of the screen, cast down to an int. For example, a width
        // of 1080 gives llLeft = (int) 52.92 = 52, and a height of 1920 gives llTop = 172, which
        // is used halved (86) as the payment label's top margin.
        int llTop = (int) (height * 0.0899);
        int llEdtTxtLeft = (int) (width * 0.037);
        int llEdtTxtPadding = (int) (width * 0.024);
        int llTabLayout = (int) (height * 0.0112);
        int llLeft = (int) (width * 0.049);
        int llEdtTxtWidth = (int) (width * 0.2716);
        int llSubmitLeft = (int) (width * 0.074);
        int llSubmitHeight = (int) (height * 0.0821);
        int llCashHori = (int) (height * 0.007);
        int llCashVer = (int) (width * 0.049);
        // Both sides of the cash icon are taken from the width, so the icon stays square.
        int llCashPaymentWidth = (int) (width * 0.0617);
        int llCashPaymentHeight = (int) (width * 0.0617);
        int llCashDividerTop = (int) (height * 0.0112);

        RelativeLayout.LayoutParams tipTextViewLayoutParams = (RelativeLayout.LayoutParams) tipTextView.getLayoutParams();
        tipTextViewLayoutParams.setMargins(llLeft, llTabLayout, llLeft, 0);
        tipTextView.setLayoutParams(tipTextViewLayoutParams);
        RelativeLayout.LayoutParams tipContentLayoutLayoutParams = (RelativeLayout.LayoutParams) tipContentLayout.getLayoutParams();
        tipContentLayoutLayoutParams.setMargins(llLeft, llTabLayout, llLeft, 0);
        tipContentLayout.setLayoutParams(tipContentLayoutLayoutParams);
        RelativeLayout.LayoutParams tipValueEditTextLayoutParams = (RelativeLayout.LayoutParams) tipValueEditText.getLayoutParams();
        tipValueEditTextLayoutParams.setMargins(llEdtTxtLeft, 0, llEdtTxtLeft, 0);
        tipValueEditTextLayoutParams.width = llEdtTxtWidth;
        tipValueEditText.setLayoutParams(tipValueEditTextLayoutParams);
        // Vertical padding uses integer division: a height of 1920 gives llTabLayout = 21, so each
        // side gets 10.
        tipValueEditText.setPadding(llEdtTxtPadding, llTabLayout / 2, llEdtTxtPadding, llTabLayout / 2);
        RelativeLayout.LayoutParams tipValueRecyclerLayoutParams = (RelativeLayout.LayoutParams) tipValueRecyclerView.getLayoutParams();
        tipValueRecyclerLayoutParams.setMargins(llSubmitLeft, 0, llEdtTxtLeft, 0);
        tipValueRecyclerView.setLayoutParams(tipValueRecyclerLayoutParams);
        RelativeLayout.LayoutParams paymentTextViewLayoutParams = (RelativeLayout.LayoutParams) paymentMethodTextView.getLayoutParams();
        paymentTextViewLayoutParams.setMargins(llLeft, llTop / 2, llLeft, 0);
        paymentMethodTextView.setLayoutParams(paymentTextViewLayoutParams);
        RelativeLayout.LayoutParams paymentRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) paymentRecyclerView.getLayoutParams();
        paymentRecyclerViewLayoutParams.setMargins(llLeft, 0, llLeft, 0);
        paymentRecyclerView.setLayoutParams(paymentRecyclerViewLayoutParams);
        // Adds a dotted divider between payment rows; setDynamicValues runs once per onCreate, so
        // the decoration is added once.
        paymentRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divided_dotted_line));
        RelativeLayout.LayoutParams tipValueContinueTextLayoutParams = (RelativeLayout.LayoutParams) continueTextView.getLayoutParams();
        tipValueContinueTextLayoutParams.height = llSubmitHeight;
        continueTextView.setLayoutParams(tipValueContinueTextLayoutParams);
        RelativeLayout.LayoutParams tipCashContentLayoutParams = (RelativeLayout.LayoutParams) tipCashContentLayout.getLayoutParams();
        tipCashContentLayoutParams.setMargins(llCashVer, llCashHori, llCashVer, llCashHori);
        tipCashContentLayout.setLayoutParams(tipCashContentLayoutParams);
        RelativeLayout.LayoutParams llCashPaymentLayoutParams = (RelativeLayout.LayoutParams) tipCashPaymentImageView.getLayoutParams();
        llCashPaymentLayoutParams.width = llCashPaymentWidth;
        llCashPaymentLayoutParams.height = llCashPaymentHeight;
        tipCashPaymentImageView.setLayoutParams(llCashPaymentLayoutParams);
        RelativeLayout.LayoutParams tipCashDividerLayoutParams = (RelativeLayout.LayoutParams) tipCashDividerView.getLayoutParams();
        tipCashDividerLayoutParams.setMargins(0, llCashDividerTop, 0, 0);
        tipCashDividerView.setLayoutParams(tipCashDividerLayoutParams);
    }

    /**
     * Sets on click listeners.
     */
    private void setOnClickListeners() {
        continueTextView.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    /**
     * Functionality.
     */
    private void functionality() {
        //Get data from intent
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key. Both branches at the payment setup below
        // call equalsIgnoreCase on paymentType, so the paymentType extra must be supplied.
        if (getIntent() != null) {
            subTotal = intent.getStringExtra("subTotal");
            savedCardList = intent.getStringArrayListExtra("savedCardList");
            paymentType = intent.getStringExtra("paymentType");
            cardType = intent.getStringExtra("cardType");
            tipValue = intent.getStringExtra("tipValue");
        }
        // Tip Percent Value
        tipValueModelList.clear();
        // The preset count comes from a resource but is capped at the number of loaded arrays, so
        // the loop never reads past the list.
        List<TypedArray> tipPercentValueTypedArray = AppUtil.getMultiTypedArray(this, TIP_PERCENT_VALUE_TEXT_KEY);
        int licSize = getResources().getInteger(R.integer.tip_percent_value_list_size);
        if (licSize > tipPercentValueTypedArray.size())
            licSize = tipPercentValueTypedArray.size();
        for (int i = 0; i < licSize; i++) {
            TypedArray typedArray = tipPercentValueTypedArray.get(i);
            // Entries whose text is exactly "0" are skipped, while entries with null text are
            // kept. requireNonNull is reached only when the text is non-null, so it cannot throw
            // here.
            if (typedArray.getString(TIP_PERCENT_VALUE_INDEX) == null || !Objects.requireNonNull(typedArray.getString(TIP_PERCENT_VALUE_INDEX)).equals("0")) {
                int position = typedArray.getInt(TIP_PERCENT_CLICK_POSITION_INDEX, TIP_PERCENT_VALUE_DEFAULT_POSITION_INDEX);
                String value = typedArray.getString(TIP_PERCENT_VALUE_INDEX);
                tipValueModelList.add(new TipValueModel(value, position));
            }
        }
        // Every loaded TypedArray is recycled, including any beyond the capped count.
        for (TypedArray typedArray : tipPercentValueTypedArray) {
            typedArray.recycle();
        }
        int spanCount = tipValueModelList.size();
        Log.e("order place", "spanCount" + spanCount);
        // GridLayoutManager requires a span count of at least one, so at least one non-"0" preset
        // must be configured.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        tipValueRecyclerView.setLayoutManager(gridLayoutManager);
        tipPercentValueGridAdapter = new TipPercentValueGridAdapter(this,  width, height, tipValueModelList);
        tipValueRecyclerView.setAdapter(tipPercentValueGridAdapter);
        tipValueRecyclerView.setNestedScrollingEnabled(false);
        tipPercentValueGridAdapter.notifyDataSetChanged();
        // A credit card payment with saved cards shows the card list and hides the cash row. Any
        // other case shows a single row with the localized cash text when the type is "cash", or
        // else the raw paymentType string.
        if (savedCardList != null && savedCardList.size() > 0 && paymentType.equalsIgnoreCase("creditCard")) {
            paymentMethodTextView.setVisibility(View.VISIBLE);
            tipCashContentLayout.setVisibility(View.GONE);
            tipPaymentAdapter = new TipPaymentAdapter(this, savedCardList, cardType,  width, height);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            paymentRecyclerView.setLayoutManager(layoutManager);
            paymentRecyclerView.setAdapter(tipPaymentAdapter);
        } else {
            tipCashPaymentTextView.setText(paymentType.equalsIgnoreCase("cash") ? getString(R.string.tip_cash_text) : paymentType);
            tipCashContentLayout.setVisibility(View.VISIBLE);
            // Clearing the adapter leaves the card list empty in the cash case.
            paymentRecyclerView.setAdapter(null);
        }
        tipValueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, the cursor is moved to the end of any non-blank value. Returning false
                // leaves the default Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Move the cursor to the end of the entered tip value
                    if (!tipValueEditText.getText().toString().trim().equals("")) {
                        String tipValueText = tipValueEditText.getText().toString().trim();
                        tipValueEditText.setSelection(tipValueText.length());
                    }
                }
                return false;
            }
        });
        // The filter is installed before the prefilled value is set, so that value also passes
        // through the pattern check.
        tipValueEditText.setFilters(new InputFilter[]{filter});
        if (!TextUtils.isEmpty(tipValue)) {

            // The first character of tipValue is dropped before display; for example, "$5.00"
            // would show as "5.00".
            tipValueEditText.setText(tipValue.substring(1));
        }
    }

    /**
     * Sets tip percentage text.
     *
     * @param percentnge the percentnge
     */
    private void setTipPercentage(int percentnge) {
        // The tip is computed in float as subTotal / 100 * percentage. For example, a subTotal of
        // "40.00" at 15 gives 6.0, which is written as "6.00". A result of zero or less leaves the
        // field unchanged. A result of 1000 or more fails the input filter, which drops the whole
        // new text.
        float tip = Float.valueOf(subTotal) / 100 * percentnge;
        if (tip > 0) {
            tipValueEditText.setText("" + String.format(Locale.ENGLISH, "%.2f", tip));
            // Moves the cursor to the end of the newly written amount.
            tipValueEditText.setSelection((tipValueEditText.getText().length()));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == continueTextView) {
            makeValidateTip();

        } else if (view == homeButton) {
            // Before navigating home, currentPosition is reset to -1, and the activity then
            // finishes.
            currentPosition = -1;
            AppUtil.navigateHomeScreen(this);
            finish();

        }
    }

    /**
     * Make validate tip.
     */
    private void makeValidateTip() {
        // A generous threshold of zero or less turns off the generous-tip check entirely.
        generousTipValue = getResources().getInteger(R.integer.tip_generous_level_percent);
        String tipValueText = tipValueEditText.getText().toString().trim();
        // An empty field, or a lone decimal point, leaves without storing any tip.
        if (TextUtils.isEmpty(tipValueText) || tipValueText.equals(".")) onBackPressed();
        else {
            double tipAmount = 0.0;
            if (generousTipValue > 0 && Double.parseDouble(tipValueText) > 0) {
                // The threshold amount is subTotal * generousTipValue / 100, formatted with the
                // pattern from logging.StringTable.formatPattern() and parsed back to a double.
                // For example, a subtotal of 50 at 25 percent gives 12.5.
                tipAmount = Double.parseDouble(String.format(Locale.ENGLISH, logging.StringTable.formatPattern(), Float.valueOf(subTotal) / 100 * generousTipValue));
            }
            // The exceed check runs first, so a tip at or above the subtotal never reaches the
            // generous branch while the alert flag is on. With a subtotal of 50 and a threshold of
            // 25 percent: a tip of 60 shows the exceed alert, 15 shows the generous dialog (15 ≥
            // 12.5), and 10 is saved directly. With the flag off, 60 shows the generous dialog
            // instead.
            if (getResources().getBoolean(R.bool.show_tip_exceeds_alert) && Double.parseDouble(tipValueText) >= Double.parseDouble(subTotal)) {
                showAlertDialog(getResources().getString(R.string.tip_exceeds_alert_text), false);
            } else if (generousTipValue > 0 && Double.parseDouble(tipValueText) > 0 && Double.parseDouble(tipValueText) >= tipAmount) {
                showAlertDialog(getResources().getString(R.string.tip_generous_alert_message), true);
            } else {
                Log.e(keys.StringTable.logTag(), StringTable.logMessagePrefix() + tipValueEditText.getText().toString().trim());
                // The field is read again after onBackPressed and stored under
                // logging.StringTable.prefsKey(), not under TIP_VALUE.
                onBackPressed();
                tipValueText = tipValueEditText.getText().toString().trim();
                AppUtil.saveStringToPrefs(this, logging.StringTable.prefsKey(), tipValueText);
            }
        }
    }

    /**
     * okButton chooses what OK does. True means the tip was generous: OK leaves and stores the tip
     * under TIP_VALUE. False means it exceeded the subtotal: OK returns focus to the field for
     * correction.
     */
    private void showAlertDialog(String message, boolean okButton) {
        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        final boolean isGenerous = okButton;
        DialogClickListner listner = new DialogClickListner() {
            @Override
            public void onClick(int view, Dialog dialog, String tag) {
                // Only the OK button id is handled; any other id leaves the dialog open and stores
                // nothing.
                if (view == R.id.okButton) {

                    if (isGenerous) {
                        onBackPressed();
                        AppUtil.saveStringToPrefs(PBMTipActivity.this, TIP_VALUE, tipValueEditText.getText().toString().trim());
                    } else {
                        tipValueEditText.requestFocus();
                    }
                    dialog.dismiss();
                }
            }
        };
        // The dialog gets an empty title, and its button text comes from
        // keys.StringTable.dialogButtonText().
        CustomDialogModal.newInstance(this, "", message, keys.StringTable.dialogButtonText(), dialogType, listner);
    }

    /**
     * Check font style.
     */
    private void checkFontStyle() {
        // The two fonts are handled independently: each is loaded only when its resource string is
        // non-empty. A failure to load one, such as a missing asset, is printed and leaves those
        // views with their default typeface without affecting the other font.
        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                setPrimaryFont();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                setSecondaryFont();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets primary font.
     */
    private void setPrimaryFont() {
        // The primary typeface goes to the heading-style texts: the tip label, the screen title
        // and the Continue button.
        tipTextView.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
        continueTextView.setTypeface(primaryTypeface);
    }

    /**
     * Sets secondary font.
     */
    private void setSecondaryFont() {
        // The secondary typeface goes to the dollar sign, the amount field and the payment method
        // label.
        tipDollarTextView.setTypeface(secondaryTypeface);
        tipValueEditText.setTypeface(secondaryTypeface);
        paymentMethodTextView.setTypeface(secondaryTypeface);
    }

    /**
     * Make tip value.
     *
     * @param percentage the percentage
     */
    public void makeTipValue(int percentage) {
        // Public entry point that fills the amount field from a percentage of subTotal.
        setTipPercentage(percentage);
    }

    /**
     * This class is used to populate the tip value list
     */
    public class TipValueModel {
        /**
         * The Position.
         */
        int position;
        /**
         * The Value.
         */
        String value;

        /**
         * Instantiates a new Tip value model.
         *
         * @param value    the value
         * @param position the position
         */
        TipValueModel(String value, int position) {
            this.value = value;
            this.position = position;
        }

        /**
         * Gets value.
         *
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets value.
         *
         * @param value the value
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets position.
         *
         * @return the position
         */
        public int getPosition() {
            return position;
        }

        /**
         * Sets position.
         *
         * @param position the position
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
