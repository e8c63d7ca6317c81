/*
 * Shows a non-cancelable modal dialog from one inflated layout, with either a single OK button row
 * or a yes/no button row, chosen by a DialogType stored in the fragment arguments. The static
 * factory methods store the activity and click listener in static fields, put texts and the type
 * into a Bundle, and show the fragment. The platform then runs onAttach, onCreateView,
 * onViewCreated and onStart. onCreateView inflates the views, reads three screen-name preferences,
 * then calls getValues, setfontFamily, setcolor and setValuesToViews in that order, each relying
 * on views or values filled by the steps before it. Taps reach onClick, which forwards the view
 * id, the Dialog and a stored button name to the shared listener; because that state is static, a
 * later factory call that sets the listener or button names changes them for any dialog still on
 * screen.
 */
package com.jalvivio.client.android.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.app.R;

import app.constants.StringTable;

import app.dialog.AppStringKeys;

import java.io.InputStream;

import app.basket.BasketKeys;

public class CustomDialogModal extends DialogFragment implements View.OnClickListener {
    public static final String SUBMENU = "submenu";
    public static final String OK_POPUP = "okpopup";
    public static final String YESOK_BUTTON = "yes_bottom";
    /**
     * Static, so shared by every instance; set by the factory methods and used by setfontFamily to
     * create typefaces, so a factory method must run before the dialog is built.
     */
    static Activity activity;
    /**
     * Set in onAttach and used for the preferences manager and the color lookups, so those steps
     * need the fragment attached first.
     */
    Activity actvity;
    /**
     * Each of these three starts as "" and is replaced in onCreateView only by a non-null
     * preference value, so the equalsIgnoreCase calls in setValuesToViews never run on null.
     */
    String popupScreen = "";
    String submenu = "";
    String yesOkButton = "";
    private View rootView;
    private CustomDialogModal.DialogType modalType;
    private LinearLayout modalContainer;
    private Typeface typeface;
    private Typeface primaryFont;
    private Typeface secondaryFont;
    private InputStream fontStream;
    LinearLayout llparent;
    /**
     * Filled from the arguments by getValues; previous_screen supplies the screen name in the
     * fallback spoken label of the delete dialog.
     */
    private String headText, contentText, buttonText, actionButtonLeftText, actionButtonRigntText, previous_screen;
    private String buttonColor;
    /**
     * Set to true by each factory method that shows a dialog; nothing in this class sets it back
     * to false.
     */
    public static boolean isDialogShown;
    /**
     * Holds the disclaimer text with its bold spans; it is filled only for DISCALIMERALERT and is
     * read only in that case by setValuesToViews.
     */
    SpannableStringBuilder builder;
    private AsyncTask<?, ?, ?> mTask;
    private RelativeLayout dailogLayout;
    public static PreferencesManager preferencesManager;
    Button okButton;
    Button confirm_yes_btn;
    Button confirm_no_btn;
    TextView headView;
    TextView contentView;
    /**
     * Last dialog created by a static factory method, replaced on each call.
     */
    private static CustomDialogModal modalDailog;
    LinearLayout default_layout;
    LinearLayout confirm_layout;
    int clorcode;
    /**
     * One listener for all instances; onClick checks it for null before each call.
     */
    private static DialogClickListner mDialogClickListner;

    /**
     * Names passed back to the listener for the yes and no buttons. Only the two-button factory
     * methods set them, so a one-button dialog reports whatever an earlier call stored, or "" if
     * none did.
     */
    static String leftButtonName = "";

    static String rightButtonName = "";


    public CustomDialogModal() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before getValues and setValuesToViews change their visibility and
        // text.
        initializeViews(inflater, container);

        String popup_key=BasketKeys.popupScreenPrefKey();
        // Uses the activity stored by onAttach, which the platform calls before onCreateView.
        preferencesManager = new PreferencesManager(actvity);
        if( preferencesManager.getStringValue(popup_key)!= null) {
            popupScreen = preferencesManager.getStringValue(popup_key);
        }

      String yesOkKey=app.logging.StringTable.yesOkButtonPrefKey();
         if(preferencesManager.getStringValue(yesOkKey)!=null){
           yesOkButton=preferencesManager.getStringValue(yesOkKey);
       }
        String submenukey=app.keys.StringTable.submenuPrefKey();
        if(preferencesManager.getStringValue(submenukey)!=null){
            submenu=preferencesManager.getStringValue(submenukey);
        }


        getValues();
        setfontFamily();
        setcolor();
        setValuesToViews();

        initializeListner();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));





        return rootView;
    }

    /**
     * One-button factory. Any exception while creating or showing the fragment is printed and null
     * is returned, so callers must handle a null result.
     */
    public static CustomDialogModal newInstance(Activity activity, String head, String contetxt , DialogType type, DialogClickListner mDialogClickListner) {

        try {
           FragmentManager fm = activity.getFragmentManager();

            modalDailog = new CustomDialogModal();
            CustomDialogModal.activity = activity;
            CustomDialogModal.mDialogClickListner = mDialogClickListner;
            Bundle bundle = new Bundle();
            bundle.putString(app.logging.StringTable.contentKey(), head);
            bundle.putString(app.keys.StringTable.buttonTextKey(), contetxt);
            bundle.putSerializable(BasketKeys.modalTypeKey(), type);

            modalDailog.setCancelable(false);
            modalDailog.setArguments(bundle);
            modalDailog.show(fm, BasketKeys.modalDialogTag());
            isDialogShown = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return modalDailog;
    }


    /**
     * One-button factory with explicit button text; like the variant above, it prints any
     * exception and returns null instead of the dialog.
     */
    public static CustomDialogModal newInstance(Activity activity, String head, String contetxt , String buttonText, DialogType type, DialogClickListner mDialogClickListner) {

        try {
            FragmentManager fm = activity.getFragmentManager();

            modalDailog = new CustomDialogModal();
            CustomDialogModal.activity = activity;
            CustomDialogModal.mDialogClickListner = mDialogClickListner;
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.headKey(), head);
            bundle.putString(StringTable.contentKey(), contetxt);
            bundle.putString(BasketKeys.buttonTextKey(), buttonText);
            bundle.putSerializable(app.logging.StringTable.buttonDialogTypeKey(), type);

            modalDailog.setCancelable(false);
            modalDailog.setArguments(bundle);
            modalDailog.show(fm, app.keys.StringTable.modalDialogTag());
            isDialogShown = true;

            return modalDailog;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Two-button factory with no try block, so an exception from show reaches the caller. It also
     * stores both button texts in the static names that onClick reports.
     */
    public static CustomDialogModal newInstance(Activity activity, String head, String contetxt ,String leftbuttonText, String rightbuttonText, DialogType type, DialogClickListner mDialogClickListner) {

        FragmentManager fm = activity.getFragmentManager();

        modalDailog = new CustomDialogModal();
        CustomDialogModal.activity = activity;
        CustomDialogModal.mDialogClickListner = mDialogClickListner;
        Bundle bundle = new Bundle();
        bundle.putString("head", head);
        bundle.putString("content", contetxt);
        bundle.putString("actionButtonLeftText",leftbuttonText);
        bundle.putString("actionButtonRigntText",rightbuttonText);
        leftButtonName=leftbuttonText;
        rightButtonName=rightbuttonText;
        Log.d("Btn:","Btn2:"+rightButtonName);
        bundle.putSerializable("model_type", type);

        modalDailog.setCancelable(false);
        modalDailog.setArguments(bundle);
        modalDailog.show(fm, "Modelpoup");
        isDialogShown = true;

        return modalDailog;
    }

    /**
     * Same steps as the seven-argument factory, but the new dialog is held in a local variable, so
     * the static modalDailog is left unchanged while the static activity, listener and button
     * names are still replaced.
     */
    public CustomDialogModal createCustomDialogModalObject(Activity activity, String head, String contetxt ,String leftbuttonText, String rightbuttonText, DialogType type, DialogClickListner mDialogClickListner) {

        FragmentManager fm = activity.getFragmentManager();

         CustomDialogModal modalDailog = new CustomDialogModal();
        CustomDialogModal.activity = activity;
        CustomDialogModal.mDialogClickListner = mDialogClickListner;
        Bundle bundle = new Bundle();
        bundle.putString(AppStringKeys.headKey(), head);
        bundle.putString(AppStringKeys.contentKey(), contetxt);
        bundle.putString(app.logging.StringTable.actionButtonLeftTextKey(),leftbuttonText);
        bundle.putString(AppStringKeys.rightButtonTextKey(),rightbuttonText);
        leftButtonName=leftbuttonText;
        rightButtonName=rightbuttonText;
        Log.d(app.logging.StringTable.buttonLogTag(), AppStringKeys.rightButtonLogPrefix()+rightButtonName);
        bundle.putSerializable(app.logging.StringTable.dialogObjectTypeKey(), type);

        modalDailog.setCancelable(false);
        modalDailog.setArguments(bundle);
        modalDailog.show(fm, app.logging.StringTable.modalDialogTag());
        isDialogShown = true;

        return modalDailog;
    }

    /**
     * Creates a dialog without arguments and without showing it. Arguments must be set before it
     * is shown, because getValues reads them with no null check.
     */
    public static CustomDialogModal newInstance(Activity activity) {
        CustomDialogModal.activity = activity;
        modalDailog = new CustomDialogModal();
        return modalDailog;
    }





    /**
     * Two-button factory that also passes a screen name for the delete dialog's spoken no-button
     * label; a null or empty value is stored as "".
     */
    public static CustomDialogModal newInstance(Activity activity, String head, String contetxt ,String leftbuttonText, String rightbuttonText, DialogType type, DialogClickListner mDialogClickListner, String showmap) {

        FragmentManager fm = activity.getFragmentManager();

        modalDailog = new CustomDialogModal();
        CustomDialogModal.activity = activity;
        CustomDialogModal.mDialogClickListner = mDialogClickListner;
        Bundle bundle = new Bundle();
        bundle.putString(AppStringKeys.showMapHeadKey(), head);
        bundle.putString(app.keys.StringTable.contentKey(), contetxt);
        bundle.putString(app.logging.StringTable.leftButtonTextKey(),leftbuttonText);
        bundle.putString(app.keys.StringTable.rightButtonTextKey(),rightbuttonText);
        String key= app.logging.StringTable.showMapKey();
        if(showmap!=null&&showmap!=""){
            bundle.putString(key,showmap);

        }
        else {
            bundle.putString(key,"");
        }
        leftButtonName=leftbuttonText;
        rightButtonName=rightbuttonText;
        Log.d(AppStringKeys.buttonLogTag(), BasketKeys.rightButtonLogPrefix()+rightButtonName);
        bundle.putSerializable(app.keys.StringTable.modalTypeKey(), type);

        modalDailog.setCancelable(false);
        modalDailog.setArguments(bundle);
        modalDailog.show(fm, StringTable.modalDialogTag());
        isDialogShown = true;
        return modalDailog;
    }



    /**
     * Replaces the static listener, so every instance, including one already on screen, reports to
     * the new listener.
     */
    public void setDialogClickListner(DialogClickListner mDialogClickListner) {
        CustomDialogModal.mDialogClickListner = mDialogClickListner;
    }


    /**
     * The secondary font goes on the body text and the primary font on the heading and all three
     * buttons. am.open only tests that the asset exists: a missing file throws, the exception is
     * printed, and those views keep their default typeface.
     */
    private void setfontFamily() {
        AssetManager am = getResources().getAssets();
        String s_file_name;


        s_file_name = getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(s_file_name)) {
            try {
                if ((fontStream = am.open(s_file_name)) != null) {
                    // The probe stream is closed at once; createFromAsset opens the file again by
                    // name.
                    fontStream.close();
                    // Reads the assets through the static activity, not the attached one.
                    typeface = Typeface.createFromAsset(this.activity.getAssets(), s_file_name);
                    this.contentView.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        s_file_name = getResources().getString(R.string.primary_font);
        if (!TextUtils.isEmpty(s_file_name)) {
            try {
                if ((fontStream = am.open(s_file_name)) != null) {
                    fontStream.close();
                    typeface = Typeface.createFromAsset(this.activity.getAssets(), s_file_name);
                    this.headView.setTypeface(typeface);
                    this.okButton.setTypeface(typeface);
                    this.confirm_yes_btn.setTypeface(typeface);
                    this.confirm_no_btn.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Resolves six theme colors from the attached activity into locals; ContextCompat.getColor
     * throws if a color id cannot be resolved.
     */
    private void setcolor() {
        int headText_color = ContextCompat.getColor(actvity, R.color.theme_one_dialog_title_text_color);
        int body_text_color = ContextCompat.getColor(actvity, R.color.theme_one_dialog_content_text_color);
        int button_background_color = ContextCompat.getColor(actvity, R.color.theme_one_dialog_button_color);
        int button_color = ContextCompat.getColor(actvity, R.color.theme_one_dialog_text_color);
        int bg_color = ContextCompat.getColor(actvity, R.color.theme_one_alert_background_color);
        int transparent_color = ContextCompat.getColor(actvity, android.R.color.transparent);
    }

    /**
     * Maps ALERTCONFIRMATION and DISCALIMERALERT to the yes/no row and every other type,
     * ALERTDELETE included, to the OK row. It only makes a row visible and never hides the other
     * one.
     */
    private void CustomizeModalViews(DialogType type) {
        if (type == DialogType.ALERTTITLE) {
            default_layout.setVisibility(View.VISIBLE);
        }
        else if(type==DialogType.ALERTCONFIRMATION){
            confirm_layout.setVisibility(View.VISIBLE);
        }
        else if(type==DialogType.DISCALIMERALERT){
            confirm_layout.setVisibility(View.VISIBLE);
        }
        else {
            default_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three buttons share this fragment as their listener; onClick tells them apart by view
     * id.
     */
    private void initializeListner() {
        okButton.setOnClickListener(this);
        confirm_yes_btn.setOnClickListener(this);
        confirm_no_btn.setOnClickListener(this);
    }


    /**
     * Reads the texts and the type from the arguments, then sets which button row and whether the
     * heading are visible. For example, ALERTDELETE shows the yes/no row and hides both the
     * heading and the OK row.
     */
    private void getValues() {
        headText = getArguments().getString(app.logging.StringTable.headTextKey());
        contentText = getArguments().getString(app.logging.StringTable.contentTextKey());
        buttonText = getArguments().getString(StringTable.buttonTextKey());
        previous_screen=getArguments().getString(app.keys.StringTable.showMapKey());

        builder = new SpannableStringBuilder();
        SpannableString ss=null;

        String s=contentText;
        // A missing type gives null, which matches no branch and ends in the final else: OK row
        // only, no heading.
        modalType = (DialogType) getArguments().getSerializable(app.logging.StringTable.modalTypeKey());
        if(modalType==DialogType.ALERTCONFIRMATION){
            actionButtonLeftText=getArguments().getString(app.keys.StringTable.leftButtonTextKey());
            actionButtonRigntText=getArguments().getString(AppStringKeys.actionButtonRightTextKey());
            confirm_layout.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);
        }
        else if(modalType==DialogType.ALERTDELETE){
            actionButtonLeftText=getArguments().getString(app.keys.StringTable.leftButtonTextKey());
            actionButtonRigntText=getArguments().getString(AppStringKeys.actionButtonRightTextKey());
            confirm_layout.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);
            default_layout.setVisibility(View.GONE);
        }
        else if(modalType==DialogType.ALERTTITLE) {
            confirm_layout.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.VISIBLE);
        }
        else if(modalType==DialogType.DISCALIMERALERT){
            // Two fixed passages of the disclaimer text are shown in bold
            ss = new SpannableString(s);
            StyleSpan boldSpan1= new StyleSpan(Typeface.BOLD);
            StyleSpan boldSpan2= new StyleSpan(Typeface.BOLD);

            // setSpan throws IndexOutOfBoundsException if a span end is past the text, so
            // disclaimer content must be at least 737 characters long.
            ss.setSpan(boldSpan1, 293, 434, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(boldSpan2, 537, 737, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(ss);
            actionButtonLeftText= getArguments().getString(app.keys.StringTable.leftButtonTextKey());
            actionButtonRigntText= getArguments().getString(AppStringKeys.actionButtonRightTextKey());
            confirm_layout.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            // The disclaimer layout is left-aligned with a 5-pixel top margin on llparent. The
            // one-argument setTextSize uses sp, so the heading is 20sp and the body 11sp.
            contentView.setGravity(Gravity.LEFT);
            int marginleft=0;
            int margintop=5;
            int marginright=0;
            int marginbottom=0;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)llparent.getLayoutParams();
            layoutParams.setMargins(marginleft, margintop, marginright, marginbottom);
            llparent.setLayoutParams(layoutParams);
            headView.setTextSize(20);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float)11.0);
            default_layout.setVisibility(View.GONE);
        }

        else {
            // Covers ALERT and a null type: OK row shown, yes/no row and heading hidden.
            default_layout.setVisibility(View.VISIBLE);
            confirm_layout.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);


        }


}

    /**
     * Puts the texts on the views and picks spoken labels for the buttons from the stored
     * screen-name preferences.
     */
    private void setValuesToViews() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        headView.setText(headText);
        AppUtil.setADALabelWithRoleAndHeading(headView,headText,"",false);

        // The disclaimer text is set as SPANNABLE so its bold spans are kept; the other types get
        // the plain content text plus a label.
        if(modalType==DialogType.DISCALIMERALERT){
            contentView.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else{
            contentView.setText(contentText);
            AppUtil.setADALabelWithRoleAndHeading(contentView,contentText,"",false);


        }

        // For these two types the left text goes on the yes button and the right text on the no
        // button.
        if(modalType==DialogType.ALERTCONFIRMATION||modalType==DialogType.DISCALIMERALERT) {
            confirm_yes_btn.setText(actionButtonLeftText);
            confirm_no_btn.setText(actionButtonRigntText);

            // In this branch, custom spoken labels are set only for this yesOkButton value.
            if(yesOkButton.equalsIgnoreCase("signin_notification")){
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap yes to receive push notification","",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap no to cancel the push notification","",false);
            }
        }
        // This if is separate from the one above, so ALERTCONFIRMATION and DISCALIMERALERT also
        // reach the else below and set the OK button's text and label even though its row is
        // hidden.
        if(modalType==DialogType.ALERTDELETE) {
            confirm_yes_btn.setText(actionButtonLeftText);
            confirm_no_btn.setText(actionButtonRigntText);
            // The labels are chosen by the yesOkButton preference, compared without case; the
            // first match wins.
            if(yesOkButton.equalsIgnoreCase("Mymessages")) {
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"double tap yes to delete the message","",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"double tap No to return to my messages screen","",false);
            }

            else if(yesOkButton.equalsIgnoreCase("Logout")) {
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap Yes to logout of your account "," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap NO to cancel "," ",false);
            }

            else if(yesOkButton.equalsIgnoreCase("Basket")) {
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap Yes to delete this item "," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap No to return to Basket screen"," ",false);
            }
            else if(yesOkButton.equalsIgnoreCase("EditUserProfile")) {
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap Yes to save changes "," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap No to cancel "," ",false);
            }
            else if(yesOkButton.equalsIgnoreCase("EditUserProfile_gotosettings")) {
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap No to go back to user profile screen "," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap to Go To Settings"," ",false);
            }

            else if(yesOkButton.equalsIgnoreCase("MobileNotification")) {
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap to cancel and return to notifications screen "," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap to Go To Settings "," ",false);
            }
            else if(yesOkButton.equalsIgnoreCase("Login_or_Sign_up")) {

                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap to Go To Settings"," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap No to go back to login or signup screen"," ",false);
            }

            else if(yesOkButton.equalsIgnoreCase("Home_Fingerprint")) {

                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap to Go To Settings"," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap No to go back to home screen"," ",false);
            }

            else if(yesOkButton.equalsIgnoreCase("home_gotosettings")) {

                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap to Go To Settings "," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap No to go back to home screen"," ",false);
            }
            else if(yesOkButton.equalsIgnoreCase("delcouponyesfrombasket")) {

                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap No to go back to Basket screen"," ",false);
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap yes to delete the coupon"," ",false);
            }






            else {
                // Fallback for any other value. For example, previous_screen "Cart" gives the
                // no-button label "Double tap NO to return to Cart", and an empty value gives
                // "Previous".
                AppUtil.setADALabelWithRoleAndHeading(confirm_yes_btn,"Double tap yes to delete this Address"," ",false);
                if(previous_screen!=null && previous_screen!="") {
                AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap NO to return to "+previous_screen," ",false);

                }
                else {
                    AppUtil.setADALabelWithRoleAndHeading(confirm_no_btn,"Double tap NO to return to Previous"," ",false);
                }
            }
        }
        else {
            // The OK button's spoken label is chosen by popupScreen; the SubMenu case puts the
            // submenu preference text into the label.
            okButton.setText(buttonText);
            if(popupScreen.equalsIgnoreCase("Forgot Password")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Forgot Password screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("Login or Sign up")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap ok to go back to login or signup screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("Join our MySLICE Rewards Program!")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Join our MySLICE Rewards Program!", "", false);
            }

            else if(popupScreen.equalsIgnoreCase("EditUserProfile")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to User Profile screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("Menu")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Menu screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("SubMenu")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to "+submenu+" screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("NewOrderActivity")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Choose location screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("PhoneNumber")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Phone Number screen", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("favsav")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Order placed screen", "", false);
            }

            else if(popupScreen.equalsIgnoreCase("Basket")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Basket screen", "", false);
            }

            else if(popupScreen.equalsIgnoreCase("MayBeSug")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap OK to dismiss the alert", "", false);
            }
            else if(popupScreen.equalsIgnoreCase("Home")){
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to go back to Home screen", "", false);
            }

            else {
                AppUtil.setADALabelWithRoleAndHeading(okButton,"Double tap Ok to dismiss the popup", "", false);

            }
        }


        // An alpha of 220 out of 255 makes the container about 86% opaque; modal_container must
        // have a background, or getBackground returns null.
        modalContainer.getBackground().setAlpha(220);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Resizes the dialog window when the soft keyboard opens instead of leaving content under
        // it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A missing id would leave a field null, and the later steps that use it would throw.
     */
    private void initializeViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.dialogfragment, container, false);
        default_layout=rootView.findViewById(R.id.default_layout);
        confirm_layout=rootView.findViewById(R.id.confirm_layout);
        okButton = rootView.findViewById(R.id.okButton);
        confirm_yes_btn=rootView.findViewById(R.id.confirm_yes_btn);
        confirm_no_btn=rootView.findViewById(R.id.confirm_no_btn);
        modalContainer = rootView.findViewById(R.id.modal_container);
        headView = rootView.findViewById(R.id.head);
        contentView = rootView.findViewById(R.id.body);
        llparent=rootView.findViewById(R.id.llparent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 56 steps of 1.53% of the screen width, truncated per step. For example,
            // a 1080-pixel screen gives (int)16.524 = 16, so 56 × 16 = 896 pixels, about 83% of
            // the screen.
            int multiplier = (int) ((metrics.widthPixels) * .0153);

            dialog.getWindow().setLayout(56 * multiplier, WindowManager.LayoutParams.WRAP_CONTENT);

            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the content behind the dialog to 80%; the flag has to be set for dimAmount to
            // apply.
            windowParams.dimAmount = 0.80f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes((android.view.WindowManager.LayoutParams) windowParams);
        }
    }


    @Override
    public void onAttach(Activity actvity) {
        super.onAttach(actvity);
        // Kept for the preferences and color lookups in onCreateView.
        this.actvity = actvity;
    }

    @Override
    public void onClick(View view) {

        // The listener gets the button id, the Dialog and a name: null for OK, leftButtonName for
        // yes, rightButtonName for no. The dialog is not dismissed here, so the listener has to
        // close it.
        if (view.getId() == R.id.okButton) {
            if (mDialogClickListner != null) {
                mDialogClickListner.onClick(view.getId(), getDialog(),null);
            }
        }else if (view.getId() == R.id.confirm_yes_btn) {
            if (mDialogClickListner != null) {
                mDialogClickListner.onClick(view.getId(), getDialog(),leftButtonName);
            }
        }else if (view.getId() == R.id.confirm_no_btn) {
            if (mDialogClickListner != null) {
                mDialogClickListner.onClick(view.getId(), getDialog(),rightButtonName);
            }
        }

    }

    public void dismissDialog() {
        // The null check lets this be called before the Dialog is created or after it is gone.
        if (getDialog() != null)
            getDialog().dismiss();

    }


    /**
     * Stored in the arguments through putSerializable and read back in getValues to pick the
     * layout and labels.
     */
    public enum DialogType {
        ALERT,
        ALERTTITLE,
        ALERTCONFIRMATION,
        ALERTDELETE,
        DISCALIMERALERT
    }

    /**
     * Returns the state of the underlying Dialog as reported by the platform.
     */
    public boolean isShowing() {
        if (getDialog().isShowing()) {
            return true;
        } else {
            return false;
        }
    }
}
