/*
 * Builds a non-cancelable bottom sheet for entering a new card's number, CVV, ZIP and expiry, and
 * sizes its margins, paddings, icons and button as fractions of the width and height passed in.
 * The public addNewCardBottomSheet stores the callback and context before building, because the
 * expiry touch handler and the validation toasts read those fields later. It then returns the
 * configured dialog unshown. The newest sheet and its expiry field are also published through
 * public static fields, which the sheet's show and dismiss listeners re-point and clear. Tapping
 * place order runs isValidAllFields, which stops at the first empty field and then compares the
 * static expMonth and expYear with the current calendar.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.Calendar;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class AddNewCardBottomSheet extends BaseActivity {

    /**
     * Public static, so every instance shares it and each build overwrites it with the newest
     * dialog; the close icon dismisses whichever dialog it references at click time.
     */
    public static BottomSheetDialog bottomSheetDialog;
    Context context;
    private RelativeLayout mainLayout;
    private RelativeLayout titleLayout;
    private TextView titleTextView;
    private ImageView closeIconImageView;
    private ImageView scanImageView;
    private LinearLayout newCardInfoLinerLayout;
    private LinearLayout cardDetailsLayout;
    private EditText cardNoEditText;
    private LinearLayout zipLayout;
    private EditText zipEditText;
    private LinearLayout expiryLayout;
    /**
     * Static like bottomSheetDialog, so it tracks the expiry field of whichever sheet currently
     * owns the static fields.
     */
    public static EditText expiryEditText;
    private EditText cvvEditText;
    private TextInputLayout cvvTextInputLayout;
    private LinearLayout toggleLayout;
    private TextView addToQuickPayTextView;
    private SwitchCompat saveActionSwitchCompat;
    private TextView placeOrderTextView;
    private LinearLayout newCardDetailsLinearLayout;
    /**
     * Set by addNewCardBottomSheet before the sheet is built; the expiry field's touch handler
     * calls it.
     */
    RemainderInterface remainderInterface;

    public static final String REQUIRED_FIELD = "Required field";


    /**
     * Storing remainderInterface and context first matters, since the listeners and
     * isValidAllFields read these fields, not parameters; a null callback fails only later, with a
     * NullPointerException when the expiry field is tapped.
     */
    public BottomSheetDialog addNewCardBottomSheet(final Context mContext, int width, int height,
                                                   RemainderInterface remainderInterface) {

        this.remainderInterface = remainderInterface;
        context = mContext;
        return addNewCardBottomSheetObject(mContext, width, height);
    }

    private BottomSheetDialog addNewCardBottomSheetObject(final Context activity, int width, int height) {
        bottomSheetDialog = new BottomSheetDialog(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(ActivityKeys.addCardInflaterServiceName());
        View sheetView = View.inflate(activity, R.layout.add_new_card_bottom_sheet, null);

        // With setCancelable(false), back presses and taps outside do not close the sheet; in this
        // code the close icon is the handler that dismisses it.
        bottomSheetDialog.setCancelable(false);

        mainLayout = sheetView.findViewById(R.id.mainLayout);
        titleLayout = sheetView.findViewById(R.id.titleLayout);
        titleTextView = sheetView.findViewById(R.id.titleTextView);
        closeIconImageView = sheetView.findViewById(R.id.closeIconImageView);
        scanImageView = sheetView.findViewById(R.id.scanImageView);
        newCardDetailsLinearLayout = sheetView.findViewById(R.id.newCardDetailsLinearLayout);
        newCardInfoLinerLayout = sheetView.findViewById(R.id.newCardInfoLinerLayout);
        cardDetailsLayout = sheetView.findViewById(R.id.cardDetailsLayout);
        cardNoEditText = sheetView.findViewById(R.id.cardNoEditText);
        zipLayout = sheetView.findViewById(R.id.zipLayout);
        zipEditText = sheetView.findViewById(R.id.zipEditText);
        expiryLayout = sheetView.findViewById(R.id.expiryLayout);
        expiryEditText = sheetView.findViewById(R.id.expiryEditText);
        cvvEditText = sheetView.findViewById(R.id.cvvEditText);
        cvvTextInputLayout = sheetView.findViewById(R.id.cvvTextInputLayout);
        toggleLayout = sheetView.findViewById(R.id.toggleLayout);
        addToQuickPayTextView = sheetView.findViewById(R.id.addToQuickPayTextView);
        saveActionSwitchCompat = sheetView.findViewById(R.id.saveActionSwitchCompat);
        placeOrderTextView = sheetView.findViewById(R.id.placeOrderTextView);

        titleTextView.setText(activity.getResources().getString(R.string.place_order_new_card_title_text));

        // Sizes are pixels scaled from the dimensions passed in, and the int cast truncates: for
        // width 1080 and height 1920, horizontalMargin is (int)39.96 = 39, topBottomMargin
        // (int)28.608 = 28, textInputTopBottomMargin (int)71.616 = 71 and layoutPadding
        // (int)14.208 = 14.
        int horizontalMargin = (int) (((double) width * 0.0370));
        int topBottomMargin = (int) (((double) height * 0.0149));
        int textInputTopBottomMargin = (int) (((double) height * 0.0373));
        int layoutPadding = (int) (((double) height * 0.0074));

        // For height 1920 the button is (int)163.2 = 163 pixels tall.
        int buttonHeight = (int) (((double) height * 0.085));

        // Square icon sides: width 1080 gives (int)226.69 = 226 for the scan icon and (int)80.03 =
        // 80 for the close icon.
        int scanImageWidthHeight = (int) (((double) width * 0.2099));
        int closeImageWidthHeight = (int) (((double) width * 0.0741));

        //MARGIN
        LinearLayout.LayoutParams mainLayoutLayoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        // Each getLayoutParams cast must match the view's parent type in
        // add_new_card_bottom_sheet, or it throws ClassCastException if a parent layout there
        // changes; here the doubled side margin is 78 for width 1080.
        mainLayoutLayoutParams.setMargins((horizontalMargin * 2), 0, (horizontalMargin * 2), 0);
        mainLayout.setLayoutParams(mainLayoutLayoutParams);

        RelativeLayout.LayoutParams titleLayoutLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayoutLayoutParams.setMargins(0, (topBottomMargin * 2), 0, (topBottomMargin * 2));
        titleLayout.setLayoutParams(titleLayoutLayoutParams);


        RelativeLayout.LayoutParams closeImageViewLayoutParams = (RelativeLayout.LayoutParams) closeIconImageView.getLayoutParams();
        closeImageViewLayoutParams.width = closeImageWidthHeight;
        closeImageViewLayoutParams.height = closeImageWidthHeight;
        closeIconImageView.setLayoutParams(closeImageViewLayoutParams);

        RelativeLayout.LayoutParams scanImageViewLayoutParams = (RelativeLayout.LayoutParams) scanImageView.getLayoutParams();
        scanImageViewLayoutParams.width = scanImageWidthHeight;
        scanImageViewLayoutParams.height = scanImageWidthHeight;
        scanImageView.setLayoutParams(scanImageViewLayoutParams);

        //newCardInfoLinerLayout
        LinearLayout.LayoutParams newCardInfoLinerLayoutLayoutParams = (LinearLayout.LayoutParams) newCardInfoLinerLayout.getLayoutParams();
        // Right margin only, four times horizontalMargin, which is 156 for width 1080.
        newCardInfoLinerLayoutLayoutParams.setMargins(0, 0, (horizontalMargin * 4), 0);
        newCardInfoLinerLayout.setLayoutParams(newCardInfoLinerLayoutLayoutParams);


        LinearLayout.LayoutParams cardNoEditTextLayoutParams = (LinearLayout.LayoutParams) cardNoEditText.getLayoutParams();
        // The card number gets the larger textInputTopBottomMargin above it and layoutPadding as
        // bottom padding, matching the other inputs.
        cardNoEditTextLayoutParams.setMargins(0, textInputTopBottomMargin, 0, (topBottomMargin));
        cardNoEditText.setLayoutParams(cardNoEditTextLayoutParams);
        cardNoEditText.setPadding(0, 0, 0, layoutPadding);

        // The CVV field has a FrameLayout parent, so its own margins are zeroed and its top
        // spacing is set on cvvTextInputLayout below.
        FrameLayout.LayoutParams cvvEditTextLayoutParams = (FrameLayout.LayoutParams) cvvEditText.getLayoutParams();
        cvvEditTextLayoutParams.setMargins(0, 0, 0, 0);
        cvvEditText.setLayoutParams(cvvEditTextLayoutParams);
        cvvEditText.setPadding(0, 0, 0, layoutPadding);

        LinearLayout.LayoutParams cvvTextInputLayoutLayoutParams = (LinearLayout.LayoutParams) cvvTextInputLayout.getLayoutParams();
        cvvTextInputLayoutLayoutParams.setMargins(0, textInputTopBottomMargin, 0, 0);
        cvvTextInputLayout.setLayoutParams(cvvTextInputLayoutLayoutParams);
        cvvTextInputLayout.setPadding(0, 0, 0, 0);


        LinearLayout.LayoutParams zipEditTextLayoutParams = (LinearLayout.LayoutParams) zipEditText.getLayoutParams();
        zipEditTextLayoutParams.setMargins(0, topBottomMargin, 0, topBottomMargin);
        zipEditText.setLayoutParams(zipEditTextLayoutParams);
        zipEditText.setPadding(0, 0, 0, layoutPadding);

        LinearLayout.LayoutParams expiryEditTextLayoutParams = (LinearLayout.LayoutParams) expiryEditText.getLayoutParams();
        expiryEditTextLayoutParams.setMargins(0, topBottomMargin, 0, topBottomMargin);
        expiryEditText.setLayoutParams(expiryEditTextLayoutParams);
        expiryEditText.setPadding(0, 0, 0, layoutPadding);

        RelativeLayout.LayoutParams toggleLayoutLayoutParams = (RelativeLayout.LayoutParams) toggleLayout.getLayoutParams();
        // The bottom margin is doubled, which is 56 for height 1920.
        toggleLayoutLayoutParams.setMargins(0, topBottomMargin, 0, (topBottomMargin * 2));
        toggleLayout.setLayoutParams(toggleLayoutLayoutParams);

        LinearLayout.LayoutParams placeOrderTextViewLayoutParams = (LinearLayout.LayoutParams) placeOrderTextView.getLayoutParams();
        placeOrderTextViewLayoutParams.height = buttonHeight;
        placeOrderTextView.setLayoutParams(placeOrderTextViewLayoutParams);

        Utils.convertTextViewFont(activity, Utils.HEADLINES_FONT_TYPE, titleTextView, placeOrderTextView);
        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, cardNoEditText, cvvEditText,
                zipEditText,
                expiryEditText,
                addToQuickPayTextView);

        // IME next moves focus from card number to CVV and then to ZIP; returning true marks the
        // action handled, while any other action returns false and keeps the default behavior.
        cardNoEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    cvvEditText.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // Second link of the focus chain; the ZIP field gets no editor listener here, so its
        // actions use default handling.
        cvvEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    zipEditText.requestFocus();
                    return true;
                }
                return false;
            }
        });

        closeIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        scanImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showDevelopmentInProgressMsg(activity);


            }
        });
        // A failed check shows its own toast; the click shows the same message as the scan icon
        // only when every check passes.
        placeOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidAllFields()) {
                    Utils.showDevelopmentInProgressMsg(activity);
                }
            }
        });
        // Returning true consumes every touch, so the EditText's own touch handling, such as focus
        // and cursor placement, does not run; only the finger lift, ACTION_UP, calls
        // RemainderUpdate, so one tap makes one call.
        expiryEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    remainderInterface.RemainderUpdate();
                }
                return true;
            }
        });
        // The static fields point at this sheet only while it is showing.
        final BottomSheetDialog sheet = bottomSheetDialog;
        // These final locals capture this build's dialog and field, so the listeners below can
        // restore and compare against this sheet even after a newer build has overwritten the
        // static fields.
        final EditText sheetExpiry = expiryEditText;
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Showing this sheet again makes it current and points both static fields back at
                // it.
                bottomSheetDialog = sheet;
                expiryEditText = sheetExpiry;
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Identity check: if a newer sheet has taken over the static fields, dismissing
                // this one leaves them untouched.
                if (bottomSheetDialog == sheet) {
                    bottomSheetDialog = null;
                    expiryEditText = null;
                }
            }
        });
        // The content view is set after every listener, and the dialog is returned without calling
        // show().
        bottomSheetDialog.setContentView(sheetView);

        return bottomSheetDialog;
    }

    /**
     * Shared by every instance and read here only by isValidAllFields; both start at 0.
     */
    public static int expMonth,expYear;

    /**
     * Checks run in a fixed order, card number, CVV, ZIP and then expiry text, and stop at the
     * first failure, so a tap shows at most one toast; TextUtils.isEmpty tests the raw text, so a
     * field holding only spaces counts as filled.
     */
    private boolean isValidAllFields() {

        if (TextUtils.isEmpty(cardNoEditText.getText().toString())) {
            Toast.makeText(context, MiscKeys.enterCardNumberMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(cvvEditText.getText().toString())) {
            Toast.makeText(context, MiscStringKeys.enterCvvMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(zipEditText.getText().toString())) {
            Toast.makeText(context, AppConstantKeys.invalidCardDetailsMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(expiryEditText.getText().toString())) {
            Toast.makeText(context, GeneralStringKeys.missingExpiryMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        Calendar calendar= Calendar. getInstance();
        int month = calendar. get(Calendar. MONTH);
        int year = calendar. get(Calendar. YEAR);

        // A card fails only when expYear equals the current year and expMonth is at or below the
        // Calendar.MONTH value, which is zero-based with January as 0; with MONTH 5, expMonth 5
        // fails and 6 passes, and any other expYear skips this test.
        if (expYear==year && expMonth<=month) {
            Toast.makeText(context, GeneralStringKeys.cardExpiredMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


}
