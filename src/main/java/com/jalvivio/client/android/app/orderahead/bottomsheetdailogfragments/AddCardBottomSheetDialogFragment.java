/*
 * Shows a bottom sheet where the user types or scans a payment card for a split payment, then
 * stores the card and reports it to the host activity. onCreateView inflates the layout, binds
 * views in castViews, wires listeners in setListeners, and creates the preferences helper. Text
 * watchers keep the accessibility labels in step with the four inputs. Tapping the expiry field
 * asks the listener for a month/year picker, and a scan result fills the fields in
 * onActivityResult. Confirm snapshots the inputs with getValues, validates them, appends a new
 * card entry to the stored split-card list and notifies the listener before dismissing.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CardDetailsActivity;
import com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity;
import com.jalvivio.client.android.app.orderahead.helper.ExpiryDateMonthCallBack;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.SplitCardListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import appstrings.AppStringKeys;

import constants.StringTable;

import formatting.FormatStrings;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import basket.BasketKeys;

/**
 * The fragment is its own click, switch, touch and expiry-callback handler, so onClick and onTouch
 * pick their action from the view id or event rather than from separate listener objects.
 */
public class AddCardBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ExpiryDateMonthCallBack, View.OnTouchListener {
    public static String addCardBottomSheetDialog = "AddCardBottomSheetDialogFragmentTag";

    private static final String REQUIRED_FIELD = "Required field";
    /**
     * Expiry year and month are static, so every instance shares them; setCardValues and
     * onDateMonthSelected write them and the expiry check in isValidAllFields reads them.
     */
    private static int expYear;
    private static int expMonth;
    String year;
    String month;
    private AppCompatEditText cvv_hint;
    /**
     * True while the CVV shows as plain text; onTouch flips it on each tap of the eye icon.
     */
    private boolean isDrawableClicked = false;
    private PreferencesManager myPref;
    private AppCompatEditText enter_card_ed, zip_ed_text, expiry_ed_text, amount_ed_text;
    private ImageView add_card_view;
    private AppCompatTextView add_save_card_;
    private LinearLayout add_save_card_lay;
    private AppCompatTextView add_card_hed, add_new_card_header;
    /**
     * Snapshots of the inputs taken by getValues just before validation; isValidAllFields reads
     * the card and CVV lengths from these, so getValues must run first.
     */
    private String cardNumber = "", cvvNumber = "", zipCode = "", expireyDate = "",
            priceAmount = "";
    /**
     * Whether the card should also be saved; starts true and then follows the save-card switch
     * through onCheckedChanged.
     */
    private boolean isWantAddSaveCard = true;
    private SwitchCompat borderview;
    private SplitCardListener addCardListener;
    private AppCompatTextView confirm_btn, cancel_btn;
    private boolean isChecked = false;
    private LinearLayout zip_ed_text_lay, expiry_ed_text_lay;
    private LinearLayout enter_card_ed_lay;
    /**
     * Read from TokenInfoManager in onCreateView before setListeners runs, because
     * setViewVisibility uses it to show or hide the save-card switch and its label.
     */
    private boolean isUserLogedIn = false;

    /**
     * Binds every view, starts the CVV masked with the closed-eye icon, adds keyboard-done
     * handling and sets the first accessibility labels; setListeners and setAdaedit depend on
     * these fields, so this must run first.
     */
    private void castViews(View view) {
        cvv_hint = view.findViewById(R.id.cvv_hint);

        // The right-hand compound drawable set here is what onTouch measures to find taps on the
        // eye icon, so a right drawable has to be present whenever the field can be touched.
        cvv_hint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);
        cvv_hint.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setActionDone(cvv_hint);
        enter_card_ed = view.findViewById(R.id.enter_card_ed);
        setActionDone(enter_card_ed);
        zip_ed_text = view.findViewById(R.id.zip_ed_text);
        setActionDone(zip_ed_text);
        expiry_ed_text = view.findViewById(R.id.expiry_ed_text);
        amount_ed_text = view.findViewById(R.id.amount_ed_text);
        setActionDone(amount_ed_text);
        add_save_card_ = view.findViewById(R.id.add_save_card_);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        borderview = view.findViewById(R.id.borderview);
        add_card_view = view.findViewById(R.id.add_card_view);
        add_card_hed = view.findViewById(R.id.add_card_hed);
        add_new_card_header = view.findViewById(R.id.add_new_card_header);
        enter_card_ed_lay = view.findViewById(R.id.enter_card_ed_lay);
        zip_ed_text_lay = view.findViewById(R.id.zip_ed_text_lay);
        expiry_ed_text_lay = view.findViewById(R.id.expiry_ed_text_lay);
        AppUtil.setAccessbility(enter_card_ed_lay, zip_ed_text_lay,expiry_ed_text_lay,cvv_hint);
        AppUtil.setNoAccessbility(enter_card_ed,zip_ed_text,zip_ed_text,expiry_ed_text,add_card_view);
        // Labels are built once for the empty starting state; each watcher below rebuilds all four
        // labels after any edit to its field.
        setAdaedit();
        enter_card_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAdaedit();

            }
        });
        cvv_hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAdaedit();

            }
        });
        zip_ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAdaedit();

            }
        });
        expiry_ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAdaedit();

            }
        });
        AppUtil.setADALabelWithRoleAndHeading(add_new_card_header,getResources().getString(R.string.add_card) + "","",false);
        AppUtil.setADALabelWithRoleAndHeading(add_card_hed,getResources().getString(R.string.scan_card) + "","",false);
        AppUtil.setADALabelWithRoleAndHeading(add_save_card_,getResources().getString(R.string.add_save_card_) + "","",false);
        // The switch label matches its checked state at bind time; the click listener in
        // setListeners refreshes it on each toggle.
        if (borderview.isChecked()) {
            AppUtil.setADALabelWithRoleAndHeading(borderview,"Add to Save Card Enabled and toggle to change","",false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(borderview,"Add to Save Card Disabled and toggle to change","",false);

        }

        AppUtil.setADALabelWithRoleAndHeading(confirm_btn,getResources().getString(R.string.confirm_btn) + "","",false);

        AppUtil.setADALabelWithRoleAndHeading(cancel_btn,getResources().getString(R.string.cancel_btn) + "","",false);
        // Runs after the views are bound because it writes into amount_ed_text.
        setValues();

        setfontstyle();
    }
    /**
     * Rebuilds the accessibility labels for card, CVV, ZIP and expiry. An empty field gets an
     * enter prompt; a filled one reads back its value followed by a change prompt.
     */
    private void setAdaedit(){
        if (enter_card_ed.getText().toString().isEmpty()) {
            AppUtil.setADALabelWithRoleAndHeading(enter_card_ed_lay,getResources().getString(R.string.Unselected_tab_enter)+ BasketKeys.cardFieldAdaSuffix(),"",false);

        } else {

            // Replacing the empty string inserts the spacer before, between and after every
            // character, so the number is spoken one character at a time; "12" becomes spacer, 1,
            // spacer, 2, spacer.
            AppUtil.setADALabelWithRoleAndHeading(enter_card_ed_lay,enter_card_ed.getText().toString().replace("",BasketKeys.adaSpacer())+AppStringKeys.adaValueSuffix()+getResources().getString(R.string.Unselected_tab_change),"",false);


        }
        if (cvv_hint.getText().toString().isEmpty()) {
            AppUtil.setADALabelWithRoleAndHeading(cvv_hint,getResources().getString(R.string.Unselected_tab_enter)+ "",StringTable.cvvFieldAdaRole(),false);

        } else {
            // The CVV digits are never put in the label; only the length is spoken, so three
            // characters give a label that starts with 3.
            AppUtil.setADALabelWithRoleAndHeading(cvv_hint,cvv_hint.getText().toString().length()+ BasketKeys.cvvLengthAdaSuffix()+getResources().getString(R.string.Unselected_tab_change),"",false);

        }
        if (zip_ed_text.getText().toString().isEmpty()) {
            AppUtil.setADALabelWithRoleAndHeading(zip_ed_text_lay,getResources().getString(R.string.Unselected_tab_enter)+ StringTable.zipFieldAdaSuffix(),"",false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(zip_ed_text_lay,zip_ed_text.getText().toString().replace("",BasketKeys.adaSpacer())+AppStringKeys.adaValueSuffix()+getResources().getString(R.string.Unselected_tab_change),"",false);

        }
        if (expiry_ed_text.getText().toString().isEmpty()) {
            // The empty-expiry label takes the field's hint text, so the layout must give this
            // field a hint or toString is called on null.
            AppUtil.setADALabelWithRoleAndHeading(expiry_ed_text_lay,getResources().getString(R.string.Unselected_tab_enter)+BasketKeys.adaSpacer()+expiry_ed_text.getHint().toString(),"",false);

        } else {
            // A filled expiry has one substring swapped for a spoken form before the value suffix
            // and change prompt are added.
            AppUtil.setADALabelWithRoleAndHeading(expiry_ed_text_lay,expiry_ed_text.getText().toString().replace(StringTable.expiryReplaceTarget(), FormatStrings.expiryReplacement())+AppStringKeys.adaValueSuffix()+getResources().getString(R.string.Unselected_tab_change),"",false);

        }
    }
    /**
     * Applies the secondary font to the headers and inputs and the primary font to the two buttons
     * and the add-card header.
     */
    private void setfontstyle() {
        Utils.convertTextViewFont(getActivity(), Utils.SECONDARY_FONT_TYPE, add_new_card_header, add_card_hed, enter_card_ed,
                zip_ed_text, amount_ed_text, expiry_ed_text, add_save_card_, cvv_hint);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, confirm_btn, cancel_btn, add_new_card_header);
    }

    /**
     * Prefills the amount field with the prefix and the remaining balance read statically from
     * SplitPaymentActivity; the confirm path takes the stored amount from the activity, not from
     * this text.
     */
    private void setValues() {
        amount_ed_text.setText(BasketKeys.amountPrefix() + SplitPaymentActivity.getRemainingBalance());
    }

    /**
     * Wires clicks, the CVV eye touch, the expiry picker trigger and the save switch, then applies
     * sign-in visibility; it needs castViews to have run.
     */
    private void setListeners() {
        cvv_hint.setOnTouchListener(this);
        confirm_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        borderview.setOnCheckedChangeListener(this);
        add_card_view.setOnClickListener(this);
        add_card_hed.setOnClickListener(this);


        expiry_ed_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press is used, so one tap sends one picker request rather than
                // one per move or release.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (addCardListener != null) {
                        // Passes this fragment, which implements ExpiryDateMonthCallBack, so a
                        // picked value can come back through onDateMonthSelected; with no listener
                        // attached the tap does nothing extra.
                        addCardListener.onCardAdded("", null, SplitPaymentConfigs.Functionality.SHOW_DATE_TIME_UI, SplitPaymentConfigs.CARD, 0, true, AddCardBottomSheetDialogFragment.this);
                    }
                }
                // Returning false leaves the touch to the EditText's own handling.
                return false;
            }
        });
        borderview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (borderview.isChecked()) {
                    AppUtil.setADALabelWithRoleAndHeading(borderview,"Add to Save Card Enabled and toggle to change","",false);

                } else {
                    AppUtil.setADALabelWithRoleAndHeading(borderview,"Add to Save Card Disabled and toggle to change","",false);

                }
            }
        });
        // The save-card switch and its label are shown only to signed-in users.
        setViewVisibility();
    }

    private void setViewVisibility() {
        borderview.setVisibility(isUserLogedIn ? View.VISIBLE : View.GONE);
        add_save_card_.setVisibility(isUserLogedIn ? View.VISIBLE : View.GONE);
    }

    private void getValues() {
        cardNumber = enter_card_ed.getText().toString();
        cvvNumber = cvv_hint.getText().toString();
        zipCode = zip_ed_text.getText().toString();
        expireyDate = expiry_ed_text.getText().toString();
        priceAmount = amount_ed_text.getText().toString();
    }

    /**
     * Turns the amount into a number, builds a new-card SplitPaymentConfigs, appends it to the
     * stored split-card list and tells the listener a card was added.
     */
    private void saveCardDetailsToPrefArray(String priceAmount, boolean isNewCard, String cardNumber, String cvvNumber, String zipCode, String expireyDate, boolean isToAddSaveCard) {
        priceAmount = AppUtil.removeSpecialChar(priceAmount);
        if (!TextUtils.isEmpty(priceAmount)) {
            // Formatting is skipped for an empty amount because parseDouble would throw on it; the
            // empty case becomes 0 on the next line.
            priceAmount = Utils.convertToTwoDecimal(Double.parseDouble(priceAmount));
        }
        double value = TextUtils.isEmpty(priceAmount) ? 0d : Double.parseDouble(priceAmount);
        // A negative amount is clamped to 0.0, and String.valueOf drops trailing zeros, so a
        // formatted 12.50 is stored as "12.5".
        SplitPaymentConfigs config = new SplitPaymentConfigs("", SplitPaymentConfigs.getNewCardBillingSchemeID(), SplitPaymentConfigs.CARD, String.valueOf(value >= 0.0 ? value : 0.0), isNewCard, cardNumber, cvvNumber, zipCode, expireyDate, isToAddSaveCard, "");
        List<SplitPaymentConfigs> configsList = myPref.getUserSplitCardsList();
        // The stored list may not exist yet; in that case a fresh list holding only this card is
        // written back.
        if (configsList != null) {
            configsList.add(config);
            myPref.setUserSplitCardsList(configsList);
        } else {
            configsList = new ArrayList<>();
            configsList.add(config);
            myPref.setUserSplitCardsList(configsList);
        }
        if (addCardListener != null) {
            // The ADD notification carries the new config and passes no expiry callback, unlike
            // the picker request.
            addCardListener.onCardAdded("", config, SplitPaymentConfigs.Functionality.ADD, SplitPaymentConfigs.CARD, 0, true, null);
        }
    }

    public static AddCardBottomSheetDialogFragment getInstance() {
        return new AddCardBottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resize mode lets the keyboard shrink the sheet instead of covering the inputs.
        if (getDialog() != null && getDialog().getWindow()!= null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View view = inflater.inflate(R.layout.add_card_bottom_sheet_dialog, container, false);
        // Sign-in state must be known before setListeners, whose last step applies the save-switch
        // visibility.
        isUserLogedIn = TokenInfoManager.getInstance().isSignedIn();
        castViews(view);
        setListeners();
        // The preferences helper is needed only when confirm saves a card, so creating it after
        // the views are wired is enough.
        createObj();
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.jalvivio.client.android.app.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Peek height is set to the sheet's measured height, so the collapsed state
                // already shows the whole sheet.
                behavior.setPeekHeight(bottomSheet.getHeight());

                coordinatorLayout.getParent().requestLayout();
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public void onSlide(@NonNull View view, float v) {
                        // Any slide of the sheet, in either direction, dismisses the dialog at
                        // once.
                        dismiss();
                    }

                    @Override
                    public void onStateChanged(@NonNull View view, int i) {
                    }


                });
            }


        });

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void createObj() {
        myPref = new PreferencesManager(getActivity());

    }

    private void functionality() {
        List<SplitPaymentConfigs> configsList = myPref.getUserSplitCardsList();
        if (configsList != null) {
            Log.e("cardListLenth", configsList.size() + "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements SplitCardListener; otherwise it stays
        // null and every notify call is skipped by its null check.
        if (context instanceof SplitCardListener) {
            addCardListener = (SplitCardListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so later callbacks find null and send nothing to a host that is gone.
        addCardListener = null;
    }

    /**
     * Toggles CVV masking when a touch is released over the eye icon at the right edge, swapping
     * icon and transformation together so they always match.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit test takes the icon's width back from the field's right edge; a release
            // anywhere past that point counts as an icon tap.
            if (event.getRawX() >= (cvv_hint.getRight() - cvv_hint.getCompoundDrawables()[2].getBounds().width())) {
                Log.e(keys.StringTable.cvvToggleLogTag(), BasketKeys.cvvToggleLogMessage());
                if (!isDrawableClicked) {
                    isDrawableClicked = true;
                    cvv_hint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
                    cvv_hint.setTransformationMethod(null);//to show password

                } else {
                    isDrawableClicked = false;
                    cvv_hint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);
                    cvv_hint.setTransformationMethod(PasswordTransformationMethod.getInstance());//to Hide password
                }
                // Returning true consumes the release so the tap on the icon does not also run the
                // text field's usual tap handling.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Confirm needs getValues before validation because the length checks read the snapshot
        // fields.
        if (viewId == R.id.confirm_btn) {
            getValues();
            if (isValidAllFields()) {
                // The stored amount comes from the host activity's split amount, which means the
                // host must be a SplitPaymentActivity; with no context it is empty and becomes 0.
                String priceAmount = getContext() != null ? String.valueOf(((SplitPaymentActivity) getContext()).getSplitedAmount(true, false, false)) : "";
                saveCardDetailsToPrefArray(priceAmount, true, cardNumber, cvvNumber, zipCode, expireyDate, isWantAddSaveCard);
                // The sheet closes only after a valid save; on failure validation has already
                // shown an error and the sheet stays open.
                dismiss();
            }
            Log.e("confirm_btn", "clicked");
        } else if (viewId == R.id.cancel_btn) {
            dismiss();
            Log.e("cancel_btn", "clicked");
        } else if (viewId == R.id.add_card_view || viewId == R.id.add_card_hed) {
            initScanCard();
        }
    }

    /**
     * Starts the card scanner with three extras set true and two set false, using request code 17.
     */
    private void initScanCard() {
        Intent scanIntent = new Intent(getContext(), CardIOActivity.class);
        scanIntent.putExtra(AppStringKeys.enabledScanExtra(), true);
        scanIntent.putExtra(keys.StringTable.secondEnabledScanExtra(), true);
        scanIntent.putExtra(StringTable.thirdEnabledScanExtra(), true);
        scanIntent.putExtra(keys.StringTable.disabledScanExtra(), false);
        scanIntent.putExtra(StringTable.secondDisabledScanExtra(), false);
        // The same request code 17 is matched in onActivityResult to pick out the scanner's reply.
        startActivityForResult(scanIntent, 17);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Tracks the switch state so confirm passes the current save-card choice.
        isWantAddSaveCard = b;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
                String resultDisplayStr = "Card Number: " + trimSpace(scanResult.getFormattedCardNumber()) + "\n";
                Log.d("SpliActivity", "Card scanned");

                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }

                // Writing the scan into the inputs also sets the static expiry fields and fires
                // the watchers, so validation and accessibility labels follow the scanned card.
                setCardValues(scanResult);

                CardDetailsActivity.CardInfo data1 = new CardDetailsActivity.CardInfo(trimSpace(scanResult.getFormattedCardNumber()), scanResult.expiryYear, scanResult.expiryMonth, scanResult.cvv, scanResult.postalCode, false);

            }
        }
    }

    /**
     * Copies a scan into the inputs: the number without spaces, the expiry as month, " / ", year,
     * then the postal code and CVV, and updates the static expiry values used by validation.
     */
    private void setCardValues(CreditCard scanResult) {
        String cardNumber = trimSpace(scanResult.getFormattedCardNumber());
        enter_card_ed.setText(cardNumber);
        String expiryDate = scanResult.expiryMonth + " / " + scanResult.expiryYear;
        expiry_ed_text.setText(expiryDate);
        expMonth = scanResult.expiryMonth;
        expYear = scanResult.expiryYear;
        String postalCode = scanResult.postalCode;
        zip_ed_text.setText(postalCode);
        String CVV = scanResult.cvv;
        cvv_hint.setText(CVV);
    }

    /**
     * Builds a copy without space characters, one character at a time; other whitespace is kept,
     * so "12 34 5" becomes "12345".
     */
    private String trimSpace(String formattedCardNumber) {
        String replaceSpaceWith = "";
        for (int i = 0; i < formattedCardNumber.length(); i++) {
            char x = formattedCardNumber.charAt(i);

            if (x != ' ') {
                replaceSpaceWith = replaceSpaceWith + x;

            }
        }
        return replaceSpaceWith;
    }

    @Override
    public void onDateMonthSelected(String monthYear) {
        Log.e(AppStringKeys.dateSelectedLogTag(), "" + monthYear);
        if (!TextUtils.isEmpty(monthYear)) {
            expiry_ed_text.setText(monthYear);

            // A value that does not split into two parts leaves the old expiry numbers in place,
            // and a non-numeric part makes parseInt throw NumberFormatException.
            String[] arr = monthYear.split(AppStringKeys.expiryDelimiter());
            if (arr.length == 2) {
                expYear = Integer.parseInt(arr[1]);
                expMonth = Integer.parseInt(arr[0]);
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message in an
     * error dialog; messages stay empty when there is no context.
     */
    private boolean isValidAllFields() {
        String card_validt_msg = "", cvv_validt_msg = "", zip_validt_msg = "", card_empty_msg = "", zip_empty_msg = "", cvv_empty_msg = "", month_year_empty = "";
        if (getContext() != null) {
            card_validt_msg = getContext().getResources().getString(R.string.split_valid_card);
            cvv_validt_msg = getContext().getResources().getString(R.string.split_valid_cvv);
            zip_validt_msg = getContext().getResources().getString(R.string.split_valid_zip);
            card_empty_msg = getContext().getResources().getString(R.string.split_enter_card);
            zip_empty_msg = getContext().getResources().getString(R.string.split_enter_zip);
            cvv_empty_msg = getContext().getResources().getString(R.string.split_enter_cvv);
            month_year_empty = getContext().getResources().getString(R.string.split_enter_month_year);
        }
        // Card must be non-empty and longer than 11 characters, so 11 digits fails and 12 passes;
        // CVV needs at least 3 characters, ZIP at least 5.
        if (TextUtils.isEmpty(enter_card_ed.getText().toString())) {
            // Each error dialog casts the context to Activity, so the host must be an Activity.
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), card_empty_msg);
            return false;
        } else if (cardNumber.length() <= 11) {
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), card_validt_msg);
            return false;
        } else if (TextUtils.isEmpty(cvv_hint.getText().toString())) {
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), cvv_empty_msg);
            return false;
        } else if (cvvNumber.length() <= 2) {
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), cvv_validt_msg);
            return false;
        } else if (TextUtils.isEmpty(zip_ed_text.getText().toString())) {
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), zip_empty_msg);
            return false;
        } else if (zip_ed_text.getText().length() < 5) {
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), zip_validt_msg);
            return false;
        } else if (TextUtils.isEmpty(expiry_ed_text.getText().toString())) {
            Utils.showerroralertdialogwithoutTitle((Activity) getContext(), month_year_empty);
            return false;
        } else {
            // checking for expired date
            Calendar cal = Calendar.getInstance();
            int currentMonth = cal.get(Calendar.MONTH);
            int currentYear = cal.get(Calendar.YEAR);
            // Only an expiry in the current year is compared with the Calendar month; any other
            // year passes this check.
            if (expYear == currentYear && (expMonth) <= (currentMonth)) {
                Utils.showerroralertdialogwithoutTitle((Activity) getContext(), StringTable.expiredCardMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Enter or the IME done action hides the keyboard; returning false lets the editor keep its
     * normal action handling.
     */
    private void setActionDone(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    hideSoftKeyboard(getActivity());
                }
                return false;
            }
        });
    }

    /**
     * Hides the keyboard only when the activity has a focused view with a window token, so a call
     * with no focus does nothing.
     */
    private static void hideSoftKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
