package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import strings.AppStringKeys;

import keys.StringTable;

import prefs.BasketKeys;

/**
 * Edit-account screen with a security section that has two tabs: change password, and a
 * fingerprint toggle stored in preferences.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener , TextWatcher , RepoInterface {
    private ImageView fingerPrintImageView;
    private TextView fingerPrintTextView;
    private LinearLayout fingerPrintTabLayout;
    private int width;
    int height;
    private RelativeLayout changePassContentLayout;
    private RelativeLayout newPassLayout;
    private RelativeLayout fingerPrintContentLayout;
    private RelativeLayout conformPassLayout;
    int leftRightSpace;
    int topBottomSpace;
    private LinearLayout changePasswordTabLayout;
    private TextView tv_enable_finger;



    private TextView tvNewPassword,tvConformPassword;
    private TextView saveTextView;
    private TextView securityContentTextView;
    CustomRepository customRepository;

    public static CheckBox fingerprintCheckbox;
    LinearLayout securityLayout;

    boolean isPasswordApiCalled=false;
    boolean isValueEdited=false;
    boolean isShowFingerPrintTab=false;


    private LinearLayout tablayout;
    private ImageView changePassImageView;
    private TextView changePassTextView;
    private EditText  newPassword, conformPassword;
    ApiService apiService ;
    /**
     * Binds the security section's views inside securityLayout, wires listeners, sets
     * accessibility labels and sizes everything from width and height. Both securityLayout and the
     * two sizes must be set before this runs.
     */
    private void initializeSecurityView() {
        tablayout=(LinearLayout)securityLayout.findViewById(R.id.tablayout);
            changePasswordTabLayout = (LinearLayout) securityLayout.findViewById(R.id.changePasswordTabLayout);
            changePassImageView=(ImageView)securityLayout.findViewById(R.id.changePassImageView);
            changePassTextView=(TextView)securityLayout.findViewById(R.id.changePassTextView);
            fingerPrintTabLayout = (LinearLayout) securityLayout.findViewById(R.id.fingerPrintTabLayout);
            fingerPrintImageView=(ImageView)securityLayout.findViewById(R.id.fingerPrintImageView);
            fingerPrintTextView=(TextView)securityLayout.findViewById(R.id.fingerPrintTextView);
            securityContentTextView=(TextView)securityLayout.findViewById(R.id.securityContentTextView);
            changePassContentLayout=(RelativeLayout) securityLayout.findViewById(R.id.changePassContentLayout);
            newPassLayout=(RelativeLayout) securityLayout.findViewById(R.id.newPassLayout);
            newPassword = (EditText) securityLayout.findViewById(R.id.newPassword);
            tvNewPassword=(TextView) securityLayout.findViewById(R.id.tv_newPassword);
            conformPassLayout=(RelativeLayout) securityLayout.findViewById(R.id.conformPassLayout);
            conformPassword=(EditText) securityLayout.findViewById(R.id.conformPassword);
            tvConformPassword=(TextView) securityLayout.findViewById(R.id.tv_conformPassword);
            saveTextView=(TextView) securityLayout.findViewById(R.id.saveTextView);
            tv_enable_finger=(TextView) securityLayout.findViewById(R.id.tv_enable_finger);
            fingerPrintContentLayout=(RelativeLayout)securityLayout.findViewById(R.id.fingerPrintContentLayout);
            fingerprintCheckbox = (CheckBox) securityLayout.findViewById(R.id.fingerprintCheckbox);
            changePasswordTabLayout.setOnClickListener(this);
            fingerPrintTabLayout.setOnClickListener(this);
            fingerprintCheckbox.setOnClickListener(this);
            tv_enable_finger.setOnClickListener(this);
            saveTextView.setOnClickListener(this);
        if(fingerprintCheckbox.isChecked()) {
            fingerprintCheckbox.setFocusable(true);
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, and 1 on the next line is
            // IMPORTANT_FOR_ACCESSIBILITY_YES, so screen readers announce the box.
            fingerprintCheckbox.sendAccessibilityEvent(8);
            fingerprintCheckbox.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,AppStringKeys.fingerprintSelectedLabel(),"",false);
            tv_enable_finger.setFocusable(true);
            tv_enable_finger.sendAccessibilityEvent(8);
            tv_enable_finger.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,AppStringKeys.fingerprintSelectedLabel(),"",false);

        }
        if(!fingerprintCheckbox.isChecked()){
            fingerprintCheckbox.setFocusable(true);
            fingerprintCheckbox.sendAccessibilityEvent(8);
            fingerprintCheckbox.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,StringTable.fingerprintNotSelectedLabel(),"",false);
            tv_enable_finger.setFocusable(true);
            tv_enable_finger.sendAccessibilityEvent(8);
            tv_enable_finger.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,StringTable.fingerprintNotSelectedLabel(),"",false);

        }
        // A view holds only one click listener, so this replaces the activity listener set on the
        // box earlier. It updates the labels first and then calls checkingCheckBoxEnable.
        fingerprintCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fingerprintCheckbox.isChecked()) {
                    fingerprintCheckbox.setFocusable(true);
                    fingerprintCheckbox.sendAccessibilityEvent(8);
                    fingerprintCheckbox.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"enable Biometric Selected. Double tap to deselect","",false);
                    tv_enable_finger.setFocusable(true);
                    tv_enable_finger.sendAccessibilityEvent(8);
                    tv_enable_finger.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"enable Biometric Selected. Double tap to deselect","",false);

                }
                if(!fingerprintCheckbox.isChecked()){
                    fingerprintCheckbox.setFocusable(true);
                    fingerprintCheckbox.sendAccessibilityEvent(8);
                    fingerprintCheckbox.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"Double tap to Select enable Biometric","",false);
                    tv_enable_finger.setFocusable(true);
                    tv_enable_finger.sendAccessibilityEvent(8);
                    tv_enable_finger.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"Double tap to Select enable Biometric","",false);

                }
                checkingCheckBoxEnable();
            }
        });
        fingerprintCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    if(fingerprintCheckbox.isChecked()) {
                        fingerprintCheckbox.setFocusable(true);
                        fingerprintCheckbox.sendAccessibilityEvent(8);
                        fingerprintCheckbox.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"enable Biometric Selected. Double tap to deselect","",false);
                        tv_enable_finger.setFocusable(true);
                        tv_enable_finger.sendAccessibilityEvent(8);
                        tv_enable_finger.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"enable Biometric Selected. Double tap to deselect","",false);

                    }
                }


                if(!compoundButton.isChecked()){
                    if(!fingerprintCheckbox.isChecked()){
                        fingerprintCheckbox.setFocusable(true);
                        fingerprintCheckbox.sendAccessibilityEvent(8);
                        fingerprintCheckbox.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"Double tap to Select enable Biometric","",false);
                        tv_enable_finger.setFocusable(true);
                        tv_enable_finger.sendAccessibilityEvent(8);
                        tv_enable_finger.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"Double tap to Select enable Biometric","",false);
                    }
                }

            }
        });

        // Spacing units are fractions of the size in width and height, truncated by the int cast.
        // For example, 1080 x 1920 gives 16 and 17 (16.52 and 17.09). If width and height are
        // still 0, every margin and padding below is 0.
        leftRightSpace=(int)(width*0.0153);
        topBottomSpace=(int)(height*0.0089);

        // The screen always opens on the change-password tab.
        switchTab(0);

        // setChecked fires the checked-change listener registered above only when the state
        // actually changes, which refreshes both accessibility labels. If the state is unchanged,
        // the labels set from the initial state remain correct. The listener must therefore be
        // attached before this call.
        if (AppUtil.getBoolToPrefs(getApplicationContext(),BasketKeys.fingerprintEnabledKey()))
            fingerprintCheckbox.setChecked(true);
        else
            fingerprintCheckbox.setChecked(false);


        // Fingerprint tab visibility is only changed in this mode; otherwise the layout's own
        // setting stays.
        if(isDesignOneEnabled && !isnewFeatureEnabled){
            if(checkFingerPrintFeatureEnable()){
                fingerPrintTabLayout.setVisibility(View.VISIBLE);
            }else{
                fingerPrintTabLayout.setVisibility(View.GONE);
            }
        }



        LinearLayout.LayoutParams tablayoutParams = (LinearLayout.LayoutParams)tablayout.getLayoutParams();
        tablayoutParams.setMargins(0,6*topBottomSpace,0,0);
        tablayout.setLayoutParams(tablayoutParams);

        LinearLayout.LayoutParams fingerPrintImageViewParams = (LinearLayout.LayoutParams)fingerPrintImageView.getLayoutParams();
        fingerPrintImageViewParams.height=7*topBottomSpace;
        fingerPrintImageViewParams.width=7*leftRightSpace;
        fingerPrintImageView.setLayoutParams(fingerPrintImageViewParams);

        LinearLayout.LayoutParams changePassImageViewParams = (LinearLayout.LayoutParams)changePassImageView.getLayoutParams();
        changePassImageViewParams.height=7*topBottomSpace;
        changePassImageViewParams.width=7*leftRightSpace;
        changePassImageView.setLayoutParams(changePassImageViewParams);

        LinearLayout.LayoutParams securityContentTextViewParams = (LinearLayout.LayoutParams)securityContentTextView.getLayoutParams();
        securityContentTextViewParams.setMargins(4*leftRightSpace,6*topBottomSpace,4*leftRightSpace,0);
        securityContentTextView.setLayoutParams(securityContentTextViewParams);

        RelativeLayout.LayoutParams newPassLayoutParams = (RelativeLayout.LayoutParams)newPassLayout.getLayoutParams();
        newPassLayoutParams.setMargins(0,4*topBottomSpace,0,0);
        newPassLayout.setLayoutParams(newPassLayoutParams);

        LinearLayout.LayoutParams changePassContentLayoutparams = (LinearLayout.LayoutParams)changePassContentLayout.getLayoutParams();
        changePassContentLayoutparams.setMargins(4*leftRightSpace,0,4*leftRightSpace,0);
        changePassContentLayout.setLayoutParams(changePassContentLayoutparams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)conformPassLayout.getLayoutParams();
        layoutParams.setMargins(0,3*topBottomSpace,0,0);
        conformPassLayout.setLayoutParams(layoutParams);

        newPassword.setPadding(0,topBottomSpace,0,topBottomSpace);
        // The confirm field keeps extra right padding of seven horizontal units, unlike the
        // new-password field.
        conformPassword.setPadding(0,topBottomSpace,7*leftRightSpace,topBottomSpace);

        LinearLayout.LayoutParams fingerPrintContentLayoutparam = (LinearLayout.LayoutParams)fingerPrintContentLayout.getLayoutParams();
        fingerPrintContentLayoutparam.setMargins(2*leftRightSpace,3*topBottomSpace,4*leftRightSpace,0);
        fingerPrintContentLayout.setLayoutParams(fingerPrintContentLayoutparam);
        fingerPrintContentLayout.setPadding(2*leftRightSpace,topBottomSpace,0,topBottomSpace);

        // Returning false lets the EditText still process the touch (focus, cursor). The inline
        // error is hidden as soon as the user touches the field.
        newPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                newPassword.setFocusable(true);
                newPassword.setFocusableInTouchMode(true);
                if(tvNewPassword.getVisibility()==View.VISIBLE){
                    tvNewPassword.setVisibility(View.GONE);
                }
                return false;
            }
        });

        conformPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                conformPassword.setFocusable(true);
                conformPassword.setFocusableInTouchMode(true);
                if(tvConformPassword.getVisibility()==View.VISIBLE)
                    tvConformPassword.setVisibility(View.GONE);
                return false;
            }
        });
        // Both show-password boxes are looked up on the whole activity, not inside securityLayout.
        // Switching the transformation method can move the cursor, so it is put back at the end of
        // the text.
        CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeked) {

                if (!ischeked) {
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.length());
                } else {
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.length());
                }
            }
        });
        CheckBox checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeked) {

                if (!ischeked) {
                    conformPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    conformPassword.setSelection(conformPassword.length());

                } else {
                   conformPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    conformPassword.setSelection(conformPassword.length());
                }
            }
        });

        // Every edit to either password field refreshes the field labels.
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        conformPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.changePasswordTabLayout) {
            switchTab(0);
        } else if (id == R.id.fingerPrintTabLayout) {
            // The fingerprint tab preference is cleared before either path runs. With unsaved
            // edits, the flag records that the fingerprint tab was requested while the save prompt
            // is shown.
            AppUtil.saveBoolToPrefs(getApplicationContext(), BasketKeys.fingerprintTabPrefKey(), false);
            if (isValueEdited) {
                isShowFingerPrintTab = true;
                showSaveAlertDialog(StringTable.fingerprintTabName());
            } else {
                disableView();
                switchTab(1);
            }
        } else if(id == R.id.saveTextView){
            validateUserNamePasswordIsEmpty();
        }else if(id == R.id.fingerprintCheckbox){
            checkingCheckBoxEnable();
        }else if(id == R.id.tv_enable_finger){
            // Toggling through setChecked also fires the checked-change listener, so labels update
            // before checkingCheckBoxEnable runs.
            boolean isEnableChseckBox = fingerprintCheckbox.isChecked();
            if(isEnableChseckBox){
                fingerprintCheckbox.setChecked(false);

            }else{
                fingerprintCheckbox.setChecked(true);

            }
            checkingCheckBoxEnable();

        }
    }

    private boolean checkFieldRequired() {
        boolean valid = false;
        // fields, errors and errorMessages are matched by position: new password first, confirm
        // second.
        String[] fields = {StringTable.newPasswordFieldName(), BasketKeys.confirmPasswordFieldName() };
        String[] errors = {logging.StringTable.newPasswordErrorViewName(),AppStringKeys.confirmPasswordErrorViewName()};
        String[] errorMessages = {getResources().getString(R.string.change_new_password_required),
                getResources().getString(R.string.change_confirm_password_required),
        };
        // Any failure is logged and leaves valid false, so save does not proceed.
        try {

            valid = inputFieldRequiredValidation(this, fields, errors, errorMessages);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(AppStringKeys.logTag(),  BasketKeys.validationErrorPrefix() + e);
        }

        return valid;
    }
    /**
     * Fields are found by resource-id name, and the three arrays are matched by index, so they
     * must be the same length and order. Every field is checked rather than stopping at the first
     * empty one, so all errors appear together. Whitespace-only text counts as empty. An empty
     * inputFields array returns true.
     */
    public static boolean inputFieldRequiredValidation(Activity activity, String[] inputFields,
                                                       String[] errorViews, String[] errorMessages) throws Exception {
        boolean valid=true;
        try {
            for(int index=0;index<inputFields.length;index++) {
                EditText editText = (EditText) activity.findViewById(
                        activity.getResources().getIdentifier(inputFields[index], StringTable.idResourceType(),
                                activity.getPackageName()));

                if (editText.getText().toString().trim().length() == 0) {

                    TextView inputErrorTextView = (TextView) activity.findViewById(
                            activity.getResources().getIdentifier(errorViews[index], StringTable.idResourceType(),
                                    activity.getPackageName()));
                    inputErrorTextView.setVisibility(View.VISIBLE);
                    inputErrorTextView.setText(errorMessages[index]);
                    valid = false;

                }
            }
            } catch (Exception e) {
            // An unknown name makes getIdentifier return 0 and the view lookup return null. The
            // resulting failure, like an index past a shorter array, surfaces here as a wrapped
            // Exception.
            throw new Exception(e);
        }

        return valid;
    }
    /**
     * Index 0 holds the new password and index 1 the confirmation, and callers rely on this order.
     */
    protected String[] getPasswords() {
        EditText userText = (EditText)newPassword;
        EditText passText=(EditText) conformPassword;
        return new String[]{userText.getText().toString(), passText.getText().toString()};
    }
    private boolean validationUserName(){
        // Length is measured untrimmed, so spaces count. Nine characters fail and ten pass.
        if (newPassword.getText().toString().length()<10) {
            tvNewPassword.setVisibility(View.VISIBLE);
            tvNewPassword.setText(getResources().getString(R.string.change_new_password_too_short));
            return false;
        }
        return true;
    }

    private boolean validationPassword(){
        // Same 10-character rule, applied to the confirm field with its own message.
        if (conformPassword.getText().toString().length()<10) {
            tvConformPassword.setVisibility(View.VISIBLE);
            tvConformPassword.setText(getResources().getString(R.string.change_conform_password_too_short));
            return false;
        }
        return true;

    }
    /**
     * Checks run in a fixed order: both fields non-empty, then the new password's length, then an
     * exact, case-sensitive match. The confirm field's length is never checked on its own, but
     * matching a new password of 10 or more characters implies it.
     */
    public void validateUserNamePasswordIsEmpty(){
        boolean iscompleteUserName=false;
        // true if there are no errors
        if (checkFieldRequired()) {
            String[] password = getPasswords();
            iscompleteUserName = validationUserName();
            if (iscompleteUserName) {
                    if (password[0].equals(password[1])) {
                        makeUserFields();
                        makeAccountFields();
                        UserFields userFields = makeUserFields();
                        AccountFields accountFields = makeAccountFields();
                        // password[1] equals password[0] at this point, so either value gives the
                        // same result.
                        userFields.setPassword(password[1]);
                        // Set before the request is issued, so the flag is already true when the
                        // response handling runs.
                        isPasswordApiCalled=true;
                        customRepository.saveEditAccountVolley(userFields, accountFields,makeUniqueFieldsList(), apiService.getCardNumber(),apiService.getAccessToken(),false);
                    } else {
                        // The message appears only if this string equals one of the two keys
                        // tested in throwPasswordError, ignoring case. Any other value shows
                        // nothing.
                        throwPasswordError(getResources().getString(R.string.change_passwordMismatch),
                                "confirm_password_type");
                    }
                }
            }
            }

    /**
     * An errorField matching neither key is ignored without any visible error.
     */
    protected void throwPasswordError(String msg, String errorField) {

        if (errorField.equalsIgnoreCase(BasketKeys.confirmPasswordErrorType())) {

            tvConformPassword.setVisibility(View.VISIBLE);
            tvConformPassword.setText(msg);
        } else if (errorField.equalsIgnoreCase(AppStringKeys.newPasswordErrorType())) {
            tvNewPassword.setVisibility(View.VISIBLE);
            tvNewPassword.setText(msg);
        }
    }
}
