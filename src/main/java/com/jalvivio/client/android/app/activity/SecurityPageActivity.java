/*
 * Runs an account security screen with two tabs: one changes the account password, the other turns
 * fingerprint sign-in on or off. onCreate puts the layout into the inherited drawer frame and gets
 * the fingerprint services and cipher, but only in one design mode. initializeView wires the
 * listeners and sizes the views, and checkFontStyle applies fonts. onResume matches the checkbox,
 * label and preferences to the stored fingerprint record and the current card number. Checkbox
 * clicks go through checkingCheckBoxEnable, then checkFingerPrintEnable or checkFingerPrintSwitch,
 * then showFingerPrintDialog, whose fragment calls back onFingerPrintSuccess or onCancel. Save
 * validates both fields and then runs ChangePasswordTask off the main thread.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.FingerprintAuthenticationDialogFragment;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;

import java.io.InputStream;

import javax.crypto.Cipher;

import keys.StringTable;

import prefs.BasketKeys;

import settings.SystemStrings;

/**
 * Acts as the click listener for both tabs, the fingerprint checkbox and the save button. It also
 * receives the fingerprint dialog's success and cancel callbacks. It uses inherited DrawerActivity
 * members such as frameLayout, titleTextView, width, height and the design flags.
 */
public class SecurityPageActivity extends DrawerActivity implements View.OnClickListener, FingerprintAuthenticationDialogFragment.FingerPrintSuccess {
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";
    /**
     * Key name that checkFingerPrintEnable passes to showFingerPrintDialog, which hands it to
     * AppUtil.initCipher.
     */
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    private LinearLayout tablayout, changePasswordTabLayout, fingerPrintTabLayout;
    private TextView changePassTextView, fingerPrintTextView, securityContentTextView, saveTextView;
    private RelativeLayout changePassContentLayout, newPassLayout, conformPassLayout, fingerPrintContentLayout;
    private ImageView changePassImageView, fingerPrintImageView;
    private EditText newPassword, conformPassword;
    /**
     * Spacing units taken from the inherited screen size in initializeView; every margin, padding
     * and icon size below is a multiple of them. For example, a width of 1080 gives 1080 * 0.0153
     * = 16.52, truncated to 16, and a height of 1920 gives 1920 * 0.0089 = 17.09, truncated to 17.
     */
    private int leftRightSpace, topBottomSpace;
    private TextView tvNewPassword, tvConformPassword, tv_enable_finger;
    /**
     * Opened in checkFontStyle only to confirm a font asset exists, then closed at once before the
     * Typeface is built from the same path.
     */
    InputStream isStreamPrimary, isStreamSecondary;
    private Typeface primaryTypeface, secondaryTypeface;
    /**
     * Static, so it points at the checkbox found by the most recent initializeView call. onResume,
     * the click handlers and the dialog callbacks all read and set it.
     */
    public static CheckBox fingerprintCheckbox;
    /**
     * Set in onCreate only in the isDesignOneEnabled && !isnewFeatureEnabled mode and null
     * otherwise. Each fingerprint check tests it for null before use.
     */
    FingerprintManager fingerprintManager;
    KeyguardManager keyguardManager;
    /**
     * Created once in onCreate and reused for every fingerprint dialog; showFingerPrintDialog
     * initializes it again each time.
     */
    Cipher cipherNotInvalidated;
    /**
     * The dialog fragment most recently shown through the init-succeeded path.
     * showFingerPrintDialog keeps it so a dialog that is still showing can be dismissed before a
     * new one opens.
     */
    FingerprintAuthenticationDialogFragment fragment = null;
    /**
     * Secure-settings device id, read fresh just before each call that adds or updates a
     * fingerprint registration.
     */
    String deviceId;


    @Override
    protected void onResume() {
        // Runs only in the design mode in which onCreate obtained fingerprintManager,
        // keyguardManager and the cipher. Outside it, this method just calls super.
        if (isDesignOneEnabled && !isnewFeatureEnabled) {
            // A null result means no fingerprint registration is stored. A non-null one carries
            // the card number and refresh token it was created for.
            FingerPrintAuthetication fpAutheticate = AppUtil.sPxAPI.getFingerprintAutheticate(SecurityPageActivity.this);

            // True only when the hardware is present, the permission is granted and at least one
            // fingerprint is enrolled. When the permission is missing, the call also hides the
            // fingerprint tab.
            if (checkFingerPrintFeature()) {
                if (fpAutheticate != null) {
                    String deCardNum = fpAutheticate.getCardNum();
                    // A stored record for a different card than the signed-in one means the
                    // fingerprint belongs to another account. The box is unchecked, the label
                    // invites a switch and the state preference is cleared.
                    if (!deCardNum.equals(AppUtil.sPxAPI.getCardNumber())) {
                        fingerprintCheckbox.setChecked(false);
                        String c = getResources().getString(R.string.switch_account_text);
                        tv_enable_finger.setText(c);
                        AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintStateKey(), false);
                    } else {
                        // The record matches the current card, so both the enabled preference and
                        // the state preference are set to true and the box is shown checked.
                        fingerprintCheckbox.setChecked(true);
                        String c = getResources().getString(R.string.finger_print_enable_text);
                        tv_enable_finger.setText(c);
                        AppUtil.saveBoolToPrefs(this, StringTable.fingerprintEnabledKey(), true);
                        AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintStateKey(), true);
                    }
                } else {
                    FingerPrintAuthetication fpAutheticatet = AppUtil.sPxAPI.getFingerprintAutheticate(SecurityPageActivity.this);
                    // With no record, the box keeps the state it had before the activity paused.
                    // The Go to Settings choice in checkFingerPrintEnable leaves it checked, so
                    // coming back with a fingerprint enrolled continues the enable flow here.
                    boolean isChecked = fingerprintCheckbox.isChecked();

                        if (isChecked) {
                            if (fingerPrintContentLayout.getVisibility() == View.VISIBLE) {
                            // In checkFingerPrintEnable this value is compared with "layout": an
                            // equal value only opens the fingerprint tab, and any other value
                            // shows the fingerprint dialog.
                            String enableFinger = StringTable.fingerprintMode();
                            if (fpAutheticatet != null) {
                                if (!fpAutheticatet.getCardNum().equals(AppUtil.sPxAPI.getCardNumber())) {
                                    // The record belongs to another card, so it is re-pointed at
                                    // the current session's refresh token and this device id,
                                    // without showing a dialog.
                                    deviceId = Settings.Secure.getString(getContentResolver(), SystemStrings.deviceIdKey());
                                    AppUtil.sPxAPI.updateFingerPrintAutheticate(getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
                                    tv_enable_finger.setText(R.string.finger_print_enable_text);
                                    AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintStateKey(), true);
                                } else {
                                    checkFingerPrintEnable(enableFinger);
                                }
                            } else {
                                checkFingerPrintEnable(enableFinger);
                            }
                        }
                    } else {
                        // An unchecked box with no record on a capable device only resets the
                        // label and clears the state preference.
                        fingerprintCheckbox.setChecked(false);
                        String finger = getResources().getString(R.string.finger_print_enable_text);
                        tv_enable_finger.setText(finger);
                        AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintStateKey(), false);
                    }
                }
            } else {
                // Fingerprint use is not possible here: no hardware, no permission or nothing
                // enrolled. Any stored registration is deleted with its own refresh token, and the
                // box and state preference are cleared.
                if (fpAutheticate != null) {
                    AppUtil.sPxAPI.deleteFingerprint(SecurityPageActivity.this, fpAutheticate.getRefershToken());
                    fingerprintCheckbox.setChecked(false);
                    String finger = getResources().getString(R.string.finger_print_enable_text);
                    tv_enable_finger.setText(finger);
                    AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintStateKey(), false);
                } else {
                    fingerprintCheckbox.setChecked(false);
                    String finger = getResources().getString(R.string.finger_print_enable_text);
                    tv_enable_finger.setText(finger);
                    AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintStateKey(), false);
                }
            }


            // Fetches the record a third time, after any update or delete above, so the label
            // follows what is stored now. A record for another card shows the switch-account text;
            // a matching record or none shows the enable text.
            FingerPrintAuthetication fpAutheticate1 = AppUtil.sPxAPI.getFingerprintAutheticate(this);
            if (fpAutheticate1 != null) {
                if (!fpAutheticate1.getCardNum().equals(AppUtil.sPxAPI.getCardNumber())) {
                    String enableSwitch = getResources().getString(R.string.switch_account_text);
                    tv_enable_finger.setText(enableSwitch);
                } else {
                    String enableSwitch = getResources().getString(R.string.finger_print_enable_text);
                    tv_enable_finger.setText(enableSwitch);
                }
            } else {
                String enableSwitch = getResources().getString(R.string.finger_print_enable_text);
                tv_enable_finger.setText(enableSwitch);
            }

        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the saved state carries the API object under PXCONTEXT_EXTRA, it replaces the
        // shared AppUtil.sPxAPI. Every fingerprint and password call on this screen goes through
        // that object.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_security, null, false);
        // Added at index 0 of the drawer activity's frame, so the security layout sits beneath
        // anything already in that frame.
        frameLayout.addView(contentView, 0);
        btn_drawerIcon.setVisibility(View.GONE);
        // The drawer is locked closed and its icon hidden; the home button is the only way out
        // besides back.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);

        if (isDesignOneEnabled && !isnewFeatureEnabled) {
            // keyguardManager is obtained together with fingerprintManager. So once
            // checkFingerPrintEnable has passed its fingerprintManager null check, keyguardManager
            // is also set.
            keyguardManager = getSystemService(KeyguardManager.class);
            fingerprintManager = getSystemService(FingerprintManager.class);
            cipherNotInvalidated = AppUtil.createCipher();
        }

        // Clears the shared flag that checkFingerPrintEnable and checkFingerPrintSwitch check
        // before opening their enroll-first dialog, so that dialog can appear on this screen.
        CustomDialogModal.isDialogShown = false;

        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        Intent intent = getIntent();

        // A "title" extra overrides the default security page title.
        if (intent.getStringExtra("title") != null) {
            titleTextView.setText(intent.getStringExtra("title"));
        } else {
            titleTextView.setText(getResources().getString(R.string.security_page_title));
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(SecurityPageActivity.this);
            }
        });
        // Must run before checkFontStyle, because the font setters use the view fields that
        // initializeView fills.
        initializeView();
        checkFontStyle();
    }

    /**
     * Looks up every view, attaches listeners, selects the password tab, and sizes all views in
     * screen-relative units. The tab, content and password views must exist in activity_security,
     * or the casts and setters here fail.
     */
    private void initializeView() {
        tablayout = findViewById(R.id.tablayout);
        changePasswordTabLayout = (LinearLayout) findViewById(R.id.changePasswordTabLayout);
        changePassImageView = findViewById(R.id.changePassImageView);
        changePassTextView = findViewById(R.id.changePassTextView);
        fingerPrintTabLayout = (LinearLayout) findViewById(R.id.fingerPrintTabLayout);
        fingerPrintImageView = (ImageView) findViewById(R.id.fingerPrintImageView);
        fingerPrintTextView = (TextView) findViewById(R.id.fingerPrintTextView);
        securityContentTextView = (TextView) findViewById(R.id.securityContentTextView);
        changePassContentLayout = findViewById(R.id.changePassContentLayout);
        newPassLayout = (RelativeLayout) findViewById(R.id.newPassLayout);
        newPassword = findViewById(R.id.newPassword);
        tvNewPassword = findViewById(R.id.tv_newPassword);
        conformPassLayout = (RelativeLayout) findViewById(R.id.conformPassLayout);
        conformPassword = (EditText) findViewById(R.id.conformPassword);
        tvConformPassword = (TextView) findViewById(R.id.tv_conformPassword);
        saveTextView = (TextView) findViewById(R.id.saveTextView);
        tv_enable_finger = (TextView) findViewById(R.id.tv_enable_finger);
        fingerPrintContentLayout = (RelativeLayout) findViewById(R.id.fingerPrintContentLayout);
        fingerprintCheckbox = findViewById(R.id.fingerprintCheckbox);


        changePasswordTabLayout.setOnClickListener(this);
        fingerPrintTabLayout.setOnClickListener(this);
        fingerprintCheckbox.setOnClickListener(this);
        // The checkbox uses a click listener, not a checked-change listener. So only user taps
        // reach checkingCheckBoxEnable, and calls to setChecked elsewhere do not.
        saveTextView.setOnClickListener(this);

        leftRightSpace = (int) (this.width * 0.0153);
        topBottomSpace = (int) (this.height * 0.0089);

        // Always opens on the change-password tab with the box unchecked; onResume, which runs
        // after onCreate, then sets the real fingerprint state.
        switchTab(0);
        fingerprintCheckbox.setChecked(false);

        if (isDesignOneEnabled && !isnewFeatureEnabled) {
            // Only hardware is checked here. Missing permission or missing enrollment hides the
            // tab later, in checkFingerPrintFeature, checkFingerPrintEnable or
            // checkFingerPrintSwitch.
            if (checkFingerPrintFeatureEnable()) {
                fingerPrintTabLayout.setVisibility(View.VISIBLE);
            } else {
                fingerPrintTabLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) tablayout.getLayoutParams();
        // With topBottomSpace = 17, the tab row gets a top margin of 15 * 17 = 255 px.
        lParam.setMargins(0, topBottomSpace * 15, 0, 0);
        tablayout.setLayoutParams(lParam);

        LinearLayout.LayoutParams fingerPrintImageParam = (LinearLayout.LayoutParams) fingerPrintImageView.getLayoutParams();
        // Both tab icons are 7 units each way; with 17 and 16 as the units, that is 119 px high
        // and 112 px wide.
        fingerPrintImageParam.height = 7 * topBottomSpace;
        fingerPrintImageParam.width = 7 * leftRightSpace;
        fingerPrintImageView.setLayoutParams(fingerPrintImageParam);

        LinearLayout.LayoutParams changePassImageParam = (LinearLayout.LayoutParams) changePassImageView.getLayoutParams();
        changePassImageParam.height = 7 * topBottomSpace;
        changePassImageParam.width = 7 * leftRightSpace;
        changePassImageView.setLayoutParams(changePassImageParam);

        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) securityContentTextView.getLayoutParams();
        contentParam.setMargins(8 * leftRightSpace, topBottomSpace * 6, leftRightSpace * 3, 0);
        securityContentTextView.setLayoutParams(contentParam);

        RelativeLayout.LayoutParams newPassLayoutParams = (RelativeLayout.LayoutParams) newPassLayout.getLayoutParams();
        newPassLayoutParams.setMargins(0, topBottomSpace * 4, 0, 0);
        newPassLayout.setLayoutParams(newPassLayoutParams);


        LinearLayout.LayoutParams changePassLayout = (LinearLayout.LayoutParams) changePassContentLayout.getLayoutParams();
        changePassLayout.setMargins(leftRightSpace * 8, 0, leftRightSpace * 8, 0);
        changePassContentLayout.setLayoutParams(changePassLayout);

        RelativeLayout.LayoutParams conformPassParam = (RelativeLayout.LayoutParams) conformPassLayout.getLayoutParams();
        conformPassParam.setMargins(0, topBottomSpace * 3, 0, 0);
        conformPassLayout.setLayoutParams(conformPassParam);

        // The right padding of 7 * leftRightSpace keeps typed text clear of whatever the layout
        // places at the right edge of each password field.
        newPassword.setPadding(0, topBottomSpace, leftRightSpace * 7, topBottomSpace);
        conformPassword.setPadding(0, topBottomSpace, leftRightSpace * 7, topBottomSpace);

        LinearLayout.LayoutParams fingerPrintContentParam = (LinearLayout.LayoutParams) fingerPrintContentLayout.getLayoutParams();
        fingerPrintContentParam.setMargins(leftRightSpace * 6, topBottomSpace * 3, leftRightSpace * 6, 0);
        fingerPrintContentLayout.setLayoutParams(fingerPrintContentParam);

        fingerPrintContentLayout.setPadding(leftRightSpace * 2, topBottomSpace, 0, topBottomSpace);


        fingerprintCheckbox.setPadding(leftRightSpace * 2, 0, 0, 0);
        // Tapping a password field hides its error message. Returning false lets the EditText
        // still handle the touch for focus and cursor placement.
        newPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tvNewPassword.getVisibility() == View.VISIBLE) {
                    tvNewPassword.setVisibility(View.GONE);
                }
                return false;
            }
        });

        conformPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tvConformPassword.getVisibility() == View.VISIBLE) {
                    tvConformPassword.setVisibility(View.GONE);
                }
                return false;
            }
        });

        CheckBox checkbox1 = findViewById(R.id.checkBox1);
        // Show-password toggle for the new password: checked shows plain text through
        // HideReturnsTransformationMethod and unchecked masks it. Both paths move the cursor back
        // to the end after the swap.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.length());
                } else {
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.length());
                }
            }
        });

        CheckBox checkBox2 = findViewById(R.id.checkBox2);
        // Same show-password toggle, applied to the confirm-password field.
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    conformPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    conformPassword.setSelection(conformPassword.length());
                } else {
                    conformPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    conformPassword.setSelection(conformPassword.length());
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The checkbox has already toggled when this runs, so
        // checkingCheckBoxEnable sees the new state.
        int id = v.getId();
        if (id == R.id.changePasswordTabLayout) {
            switchTab(0);
        } else if (id == R.id.fingerPrintTabLayout) {
            switchTab(1);
        } else if (id == R.id.saveTextView) {
            validateUserNamePasswordIsEmpty();
        } else if (id == R.id.fingerprintCheckbox) {
            checkingCheckBoxEnable();
        }
    }

    /**
     * Returns true only when hardware is detected, USE_FINGERPRINT is granted and at least one
     * fingerprint is enrolled. Every other case returns false; only the missing-permission case
     * also hides the fingerprint tab.
     */
    public boolean checkFingerPrintFeature() {
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                fingerPrintTabLayout.setVisibility(View.GONE);
                return false;
            } else if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checks for hardware only, without permission or enrollment; initializeView uses it to decide
     * whether the fingerprint tab is shown at all.
     */
    public boolean checkFingerPrintFeatureEnable() {
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            return true;
        }
        return false;
    }

    /**
     * Checked box with a record for another card: checkFingerPrintSwitch re-points the record with
     * no dialog. Otherwise checkFingerPrintEnable runs with "enableFinger", which is not "layout",
     * so the fingerprint dialog is shown. An unchecked box deletes the registration using the
     * current session's refresh token.
     */
    private void checkingCheckBoxEnable() {
        FingerPrintAuthetication fpAutheticate = AppUtil.sPxAPI.getFingerprintAutheticate(SecurityPageActivity.this);

        if (fingerprintCheckbox.isChecked()) {
            if (fpAutheticate != null) {
                String deCardNum = fpAutheticate.getCardNum();
                if (!deCardNum.equals(AppUtil.sPxAPI.getCardNumber())) {
                    checkFingerPrintSwitch();
                } else {
                    checkFingerPrintEnable("enableFinger");
                }
            } else {
                checkFingerPrintEnable("enableFinger");
            }
        } else {
            AppUtil.sPxAPI.deleteFingerprint(SecurityPageActivity.this, AppUtil.sPxAPI.getTokenInfo().getRefreshToken());
        }
    }


    /**
     * Index 0 selects the change-password tab and any other value selects the fingerprint tab.
     * Both tabs start with disabled icons, dotted borders and the background text color, and only
     * the chosen tab is then highlighted. The chosen tab also decides which content panel is
     * visible and which explanatory text is shown.
     */
    private void switchTab(int index) {
        int changepassImageResId = R.drawable.change_password_disable;
        int fingerprintImageResId = R.drawable.fingerprint_disable;
        int changePassBg = R.drawable.dotted_square_border;
        int fingerprintBg = R.drawable.dotted_square_border;
        int changePassContentVisibility, fingerPrintContentVisibility;
        changePassTextView.setTextColor(ContextCompat.getColor(this, R.color.background_color));
        fingerPrintTextView.setTextColor(ContextCompat.getColor(this, R.color.background_color));
        String contextText;
        if (index == 0) {
            contextText = getResources().getString(R.string.change_password_content_text);
            changepassImageResId = R.drawable.change_password_enable;
            changePassBg = R.drawable.security_drawable_bg_design1;
            changePassContentVisibility = View.VISIBLE;
            fingerPrintContentVisibility = View.GONE;
            changePassTextView.setTextColor(ContextCompat.getColor(this, R.color.high_contrast_color));
        } else {
            contextText = getResources().getString(R.string.fingerprint_content_text);
            fingerprintImageResId = R.drawable.fingerprint_enable;
            fingerprintBg = R.drawable.security_drawable_bg_design1;
            changePassContentVisibility = View.GONE;
            fingerPrintContentVisibility = View.VISIBLE;
            fingerPrintTextView.setTextColor(ContextCompat.getColor(this, R.color.high_contrast_color));

            //clear disable place text while swiching fingerprint tab
            newPassword.setText("");
            conformPassword.setText("");
            // Also closes the soft keyboard, because the password fields it served are now hidden.
            AppUtil.hideKeyboard(fingerPrintTabLayout, this);
        }
        changePassContentLayout.setVisibility(changePassContentVisibility);
        fingerPrintContentLayout.setVisibility(fingerPrintContentVisibility);

        securityContentTextView.setText(contextText);

        changePasswordTabLayout.setBackgroundResource(changePassBg);
        fingerPrintTabLayout.setBackgroundResource(fingerprintBg);

        changePassImageView.setImageResource(changepassImageResId);
        fingerPrintImageView.setImageResource(fingerprintImageResId);
    }

    /**
     * Handles four device states: no hardware or no manager hides the tab; no permission hides the
     * tab; nothing enrolled offers a settings dialog; enrolled with a secure lock screen goes on
     * to the tab switch or the dialog. The layout argument picks between those last two, and only
     * the exact string "layout" switches tabs.
     */
    public void checkFingerPrintEnable(String layout) {
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                fingerPrintTabLayout.setVisibility(View.GONE);
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                // The shared isDialogShown flag stops a second enroll-first dialog from stacking
                // up. Each button handler sets it back to false when its dialog closes.
                if (!CustomDialogModal.isDialogShown) {
                    CustomDialogModal.newInstance(SecurityPageActivity.this, "", getResources().getString(R.string.finger_add_atleast_one_finger), "No", "Go to Settings", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                        @Override
                        public void onClick(int type, Dialog dialog, String PIN) {
                            // The confirm_yes_btn id unchecks the box and stores false under
                            // "switchaccountenable". The confirm_no_btn id opens the system
                            // security settings and leaves the box checked, which onResume then
                            // picks up.
                            if (type == R.id.confirm_yes_btn) {
                                dialog.dismiss();
                                CustomDialogModal.isDialogShown = false;
                                fingerprintCheckbox.setChecked(false);
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "switchaccountenable", false);
                            } else if (type == R.id.confirm_no_btn) {
                                Intent mgmtIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                startActivity(mgmtIntent);
                                dialog.dismiss();
                                CustomDialogModal.isDialogShown = false;
                            }
                        }
                    });
                }
            } else {
                // Without a secure lock screen the method returns silently: no dialog and no tab
                // change, and the checkbox keeps whatever state it has.
                if (!keyguardManager.isKeyguardSecure()) {
                    return;
                }
                if (layout.equals("layout")) {
                    switchTab(1);
                } else {
                    if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                        // The key is generated before showFingerPrintDialog initializes
                        // cipherNotInvalidated with KEY_NAME_NOT_INVALIDATED. "forLogin" is the
                        // action string passed back through the dialog callbacks.
                        AppUtil.generateKey();
                    }
                    showFingerPrintDialog(cipherNotInvalidated, KEY_NAME_NOT_INVALIDATED, "forLogin");
                }
            }
        } else {
            fingerPrintTabLayout.setVisibility(View.GONE);
        }
    }


    /**
     * When AppUtil.initCipher succeeds, a dialog that is still showing is dismissed first. A new
     * non-cancelable fragment is then stored in the field and shown with the cipher wrapped in a
     * CryptoObject. When it fails, a local fragment is shown instead: it keeps the default
     * cancelable setting and is not stored in the fragment field.
     */
    public void showFingerPrintDialog(Cipher cipher, String keyName, String action) {
        boolean init = AppUtil.initCipher(cipher, keyName);
        // This local tag, from StringTable, hides the class constant of the same name, so the
        // dialog is always shown under the StringTable value.
        String DIALOG_FRAGMENT_TAG = StringTable.dialogFragmentTag();
        if (init) {
            if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                fragment.dismiss();
                fragment = new FingerprintAuthenticationDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, action, this);
                fragment.setCancelable(false);
                fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            } else {
                fragment = new FingerprintAuthenticationDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, action, this);
                fragment.setCancelable(false);
                fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            }
        } else {
            FingerprintAuthenticationDialogFragment fragmentlocal = new FingerprintAuthenticationDialogFragment();
            fragmentlocal.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            fragmentlocal.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, action, this);
            fragmentlocal.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    }

    @Override
    public void onFingerPrintSuccess(FingerprintManager.CryptoObject cryptoObject, String action) {
        // Called by the dialog fragment after a successful scan. It sets the two fingerprint
        // preferences and registers the current session's refresh token with this device's
        // ANDROID_ID.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppUtil.saveBoolToPrefs(this, "isEnableFingerPrint", false);
        AppUtil.saveBoolToPrefs(this, "isFingerPrintEnable", true);
        AppUtil.sPxAPI.addFingerPrintAutheticate(getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
        // When any SSO-style configuration flag is on, the card's third-party refresh token is
        // also saved for fingerprint use. If no such token is stored, nothing is copied.
        if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled)
                || getResources().getBoolean(R.bool.is_third_party_sso_enabled) || getResources().getBoolean(R.bool.is_multisso_configured)) {
            PxDatabase pxDatabase = new PxDatabase(SecurityPageActivity.this);
            String refreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
            if (refreshToken != null) {
                pxDatabase.setThirdPartyRefreshTokenForFinger(AppUtil.sPxAPI.getCardNumber(), pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber()));
            }
        }
        // The success alert appears only when the show_alert_success resource is true; its OK
        // button also clears the shared dialog flag.
        if (getResources().getBoolean(R.bool.show_alert_success)) {
            CustomDialogModal.newInstance(SecurityPageActivity.this, "", getResources().getString(R.string.success_alert_fingerprint), "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                @Override
                public void onClick(int type, Dialog dialog, String PIN) {
                    if (type == R.id.okButton) {
                        dialog.dismiss();
                        CustomDialogModal.isDialogShown = false;
                    }
                }
            });
        }
    }

    /**
     * A cancelled scan unchecks the box and then runs the unchecked path of
     * checkingCheckBoxEnable, which deletes the registration for the current refresh token.
     */
    @Override
    public void onCancel(FingerprintManager.CryptoObject cryptoObject, String action) {
        fingerprintCheckbox.setChecked(false);
        checkingCheckBoxEnable();
    }

    /**
     * Each font path is optional: an empty resource string skips it. Opening the asset first
     * confirms it exists. Any exception, such as a missing asset, is printed and leaves that group
     * of views in their default font, while the other font is still tried.
     */
    private void checkFontStyle() {
        String primaryFontPath = getResources().getString(R.string.primary_font);
        String secondaryFontPath = getResources().getString(R.string.secondary_font);

        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFontPath)) {
            try {
                isStreamPrimary = am.open(primaryFontPath);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFontPath);
                    setPrimaryFont();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryFontPath)) {

            try {
                isStreamSecondary = am.open(secondaryFontPath);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFontPath);
                    setSecondaryFont();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The secondary font covers tab labels, content text, both password fields, their error labels
     * and the fingerprint label.
     */
    private void setSecondaryFont() {
        changePassTextView.setTypeface(secondaryTypeface);
        fingerPrintTextView.setTypeface(secondaryTypeface);
        securityContentTextView.setTypeface(secondaryTypeface);
        newPassword.setTypeface(secondaryTypeface);
        conformPassword.setTypeface(secondaryTypeface);
        tvConformPassword.setTypeface(secondaryTypeface);
        tvNewPassword.setTypeface(secondaryTypeface);
        tv_enable_finger.setTypeface(secondaryTypeface);
    }

    /**
     * The primary font covers only the title and the save button.
     */
    private void setPrimaryFont() {
        titleTextView.setTypeface(primaryTypeface);
        saveTextView.setTypeface(primaryTypeface);
    }

    /**
     * Checks run in order: both fields non-empty, new-password length, confirm-password length,
     * then equality. The task starts only if all of them pass.
     */
    public void validateUserNamePasswordIsEmpty() {
        if (checkFieldRequired()) {
            String[] passwords = getPasswords();
            // Because of the && that follows, the confirm-password length is checked only after
            // the new password passes. For example, an 8-character new password shows only the
            // new-password error.
            boolean isvalPwd = validationUserName();
            if (isvalPwd && validationPassword()) {
                if (passwords[0].equals(passwords[1])) {
                    new ChangePasswordTask().execute();
                } else {
                    String msg = getResources().getString(R.string.change_passwordMismatch);
                    // The mismatch target from StringTable goes to throwPasswordError. That method
                    // shows the message under whichever field the target matches, and shows
                    // nothing if it matches neither.
                    String what = StringTable.mismatchErrorTarget();
                    throwPasswordError(msg, what);
                }

            }

        }
    }

    /**
     * Checks the new-password field, counting characters without trimming. A 9-character entry
     * shows the too-short error and returns false; a 10-character entry passes.
     */
    private boolean validationUserName() {
        if (newPassword.getText().toString().length() < 10) {
            tvNewPassword.setVisibility(View.VISIBLE);
            String msg = getResources().getString(R.string.change_new_password_too_short);
            tvNewPassword.setText(msg);
            return false;
        }
        return true;
    }

    /**
     * Same 10-character minimum for the confirm-password field, with its own error label.
     */
    private boolean validationPassword() {
        if (conformPassword.getText().toString().length() < 10) {
            tvConformPassword.setVisibility(View.VISIBLE);
            String msg = getResources().getString(R.string.change_conform_password_too_short);
            tvConformPassword.setText(msg);
            return false;
        }
        return true;
    }

    /**
     * Run after a successful change: hides both error labels and empties both fields.
     */
    private void disableView() {
        if (tvConformPassword.getVisibility() == View.VISIBLE) {
            tvConformPassword.setVisibility(View.GONE);
        }
        if (tvNewPassword.getVisibility() == View.VISIBLE) {
            tvNewPassword.setVisibility(View.GONE);
        }
        newPassword.setText("");
        conformPassword.setText("");
    }

    /**
     * Passes the view id names as strings to the generic validator, which resolves them at
     * runtime. If that lookup throws, the exception is logged and false is returned, so pressing
     * save then does nothing visible.
     */
    private boolean checkFieldRequired() {
        boolean isRequired = false;
        String identifiers[] = {"newPassword", "conformPassword"};
        String tvId[] = {"tv_newPassword", "tv_conformPassword"};
        String showErrorMsg[] = {getResources().getString(R.string.change_new_password_required), getResources().getString(R.string.change_confirm_password_required)};
        try {
            isRequired = inputFieldRequiredValidation(this, identifiers, tvId, showErrorMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "Mis configured" + e);
        }
        return isRequired;
    }


    /**
     * The three arrays must be index-aligned: identifiers[i] is the field, viewIds[i] its error
     * label, and errorMsg[i] its message. Every field is checked rather than stopping at the first
     * empty one, so each empty field gets its own message. Labels of fields that are not empty are
     * left as they were. Any failure, such as an unknown id or a wrong view type, comes back
     * wrapped in a new Exception.
     */
    public static boolean inputFieldRequiredValidation(Activity activity, String[] identifiers, String[] viewIds, String[] errorMsg) throws Exception {
        boolean validInput = true;
        try {
            String editText = BasketKeys.resourceType();
            for (int i = 0; i < identifiers.length; i++) {
                EditText text = ((EditText) activity.findViewById(activity.getResources().getIdentifier(identifiers[i], editText, activity.getPackageName())));
                String fieldValue = text.getText().toString().trim();

                // A value made only of spaces trims to length 0, so it counts as empty.
                if (fieldValue.length() == 0) {
                    validInput = false;
                    TextView monPermissionMessage = ((TextView) activity.findViewById(activity.getResources().getIdentifier(viewIds[i], editText, activity.getPackageName())));
                    monPermissionMessage.setVisibility(View.VISIBLE);
                    monPermissionMessage.setText(errorMsg[i]);
                }

            }
            return validInput;
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    /**
     * Returns true when any field is too short, which is the opposite sense of the other
     * validators. The limit is a trimmed length below 6: "  abc  " trims to 3, so it is flagged.
     */
    public static boolean checkLength(Activity activity, String[] identifiers, String[] viewIds, String[] errorMsg) throws Exception {
        boolean hasShortField = false;
        try {
            String id = SystemStrings.identifierType();
            {
                for (int i = 0; i < identifiers.length; i++) {
                    EditText text = ((EditText) activity.findViewById(activity.getResources().getIdentifier(identifiers[i], id, activity.getPackageName())));
                    String fieldValue = text.getText().toString().trim();
                    if (fieldValue.length() < 6) {
                        TextView monPermissionMessage = ((TextView) activity.findViewById(activity.getResources().getIdentifier(viewIds[i], id, activity.getPackageName())));
                        monPermissionMessage.setVisibility(View.VISIBLE);
                        monPermissionMessage.setText(errorMsg[i]);
                        hasShortField = true;
                    }
                }
            }
            return hasShortField;
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    /**
     * Flags a field whose length changes when trimmed. " pass" has length 5 but trims to 4, so its
     * label shows the message and the method returns false.
     */
    public static boolean checkPrefixAndSuffixSpacesForPassword(Activity activity, String[] identifiers, String[] viewIds, String[] errorMsg) throws Exception {
        boolean noSurroundingSpaces = true;
        try {
            String resourceType = StringTable.viewResourceType();
            for (int i = 0; i < identifiers.length; i++) {
                EditText text = ((EditText) activity.findViewById(activity.getResources().getIdentifier(identifiers[i], resourceType, activity.getPackageName())));
                if (text.getText().toString().length() != text.getText().toString().trim().length()) {
                    TextView monPermissionMessage = ((TextView) activity.findViewById(activity.getResources().getIdentifier(viewIds[i], resourceType, activity.getPackageName())));
                    monPermissionMessage.setVisibility(View.VISIBLE);
                    monPermissionMessage.setText(errorMsg[i]);
                    noSurroundingSpaces = false;
                }
            }
            return noSurroundingSpaces;
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    private UserFields makeUserFields() {
        UserFields mUserFields = new UserFields();
        // Only the confirm field is sent. The task runs only after getPasswords has shown both
        // fields to be equal, so this is also the new password.
        mUserFields.setPassword(conformPassword.getText().toString());
        return mUserFields;
    }

    private AccountFields makeAccountFields() {
        return new AccountFields();
    }

    protected String[] getPasswords() {
        String a[] = {newPassword.getText().toString(), conformPassword.getText().toString()};
        return a;
    }

    protected void throwPasswordError(String msg, String what) {
        // Targets are compared ignoring case; a target matching neither constant changes nothing
        // on screen.
        if (what.equalsIgnoreCase(StringTable.confirmPasswordTarget())) {
            tvConformPassword.setVisibility(View.VISIBLE);
            tvConformPassword.setText(msg);
        } else if (what.equalsIgnoreCase(StringTable.newPasswordTarget())) {
            tvNewPassword.setVisibility(View.VISIBLE);
            tvNewPassword.setText(msg);
        }
    }

    /**
     * Sends the password change off the main thread. doInBackground returns either null or the
     * exception it caught, and onPostExecute turns that result into a toast.
     */
    class ChangePasswordTask extends AsyncTask<Void, Void, Object> {

        ProgressDialog mProgressDialog;
        private UserFields mUserFields;
        private AccountFields mAccountFields;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no connection it shows a toast and calls cancel(true), so onCancelled runs
            // instead of onPostExecute and only hides the progress indicator.
            if (!AppUtil.isConnected(SecurityPageActivity.this)) {
                AppUtil.showToast(SecurityPageActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                // In the new-design mode with a GIF available, the inherited gifDialog is the
                // progress indicator; otherwise a non-cancelable ProgressDialog is used.
                // onCancelled and onPostExecute close whichever one was used.
                if(newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                }else {
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(SecurityPageActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
                // Field values are read on the main thread here, so doInBackground never touches
                // the EditText views.
                mUserFields = makeUserFields();
                mAccountFields = makeAccountFields();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable) {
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
            // Exceptions are returned as the result instead of being thrown, so onPostExecute on
            // the main thread can inspect them; null means success.
            try {
                AppUtil.sPxAPI.editAccount(SecurityPageActivity.this,
                        mUserFields, mAccountFields, null);
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // Checked in this order, so the first matching type decides the toast. A uniqueness
            // error shows getField() instead of its message; only a null result counts as success
            // and clears the form.
            if (o instanceof PxUniquenessException) {
                PxUniquenessException ex = (PxUniquenessException) o;
                AppUtil.showToast(SecurityPageActivity.this, ex.getField(), true);
            } else if (o instanceof PxInvalidInputsException) {
                PxInvalidInputsException ex = (PxInvalidInputsException) o;
                AppUtil.showToast(SecurityPageActivity.this, ex.getMessage(), true);
            } else if (o instanceof PxException) {
                PxException ex = (PxException) o;
                AppUtil.showToast(SecurityPageActivity.this, ex.getMessage(), true);
            } else if (o instanceof Exception) {
                Exception ex = (Exception) o;
                AppUtil.showToast(SecurityPageActivity.this, ex.getMessage(), true);
            } else {
                AppUtil.showToast(SecurityPageActivity.this, getResources().getString(R.string.change_password_success_label), true);
                disableView();
            }
        }
    }

    /**
     * Has the same hardware, permission and enrollment guards as checkFingerPrintEnable. When
     * fingerprints are enrolled, though, it shows no dialog: it re-points the stored registration
     * to the current session's refresh token and ANDROID_ID, and stores true under
     * "switchaccountenable".
     */
    public void checkFingerPrintSwitch() {
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                fingerPrintTabLayout.setVisibility(View.GONE);
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                if (!CustomDialogModal.isDialogShown) {
                    CustomDialogModal.newInstance(SecurityPageActivity.this, "", getResources().getString(R.string.finger_add_atleast_one_finger), "No", "Go to Settings", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                        @Override
                        public void onClick(int type, Dialog dialog, String PIN) {
                            // Unlike the matching dialog in checkFingerPrintEnable, the
                            // confirm_yes_btn path here only unchecks the box and writes no
                            // preference.
                            if (type == R.id.confirm_yes_btn) {
                                dialog.dismiss();
                                CustomDialogModal.isDialogShown = false;
                                fingerprintCheckbox.setChecked(false);
                            } else if (type == R.id.confirm_no_btn) {
                                Intent mgmtIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                startActivity(mgmtIntent);
                                dialog.dismiss();
                                CustomDialogModal.isDialogShown = false;
                            }
                        }
                    });
                }
            } else {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                AppUtil.sPxAPI.updateFingerPrintAutheticate(getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
                String c = getResources().getString(R.string.finger_print_enable_text);
                tv_enable_finger.setText(c);
                AppUtil.saveBoolToPrefs(this, "switchaccountenable", true);
            }
        } else {
            fingerPrintTabLayout.setVisibility(View.GONE);
        }
    }


}
