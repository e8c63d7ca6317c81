/*
 * Shows the user's saved cards in a list and lets them add or switch to another account card,
 * either on a separate AddCard screen or through a bottom sheet form. The form takes a username
 * and password, a printed card number and, when the server asks for it, a registration code. The
 * sign-in button checks the fields according to the current sign-in state and starts SignInTask.
 * SignInTask calls the shared API object in AppUtil.sPxAPI in the background and gets back either
 * account information or an exception, which onPostExecute turns into alerts, enrolment screens or
 * navigation home. After a registered sign-in it updates the stored identity and token, may
 * refresh fingerprint data, and starts follow-up tasks for third-party grants, SSO sign-in and an
 * access-token flow. These tasks share the gifDialog or mProgressDialog loader, the webView field
 * and the sheet's views, so showBottomSheetDialog must have run before any task touches those
 * views.
 */
package com.jalvivio.client.android.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.CustomSwitch;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;

import dv.AppStringKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.HintText;

public class SwitchNewDesign1 extends DrawerActivity {

    /**
     * List of saved card numbers; its layout manager and CustomSwitch adapter are built again on
     * every onResume.
     */
    RecyclerView recyclerView;
    /**
     * Saved card numbers fetched from apiService in onResume and handed to the adapter as an
     * ArrayList.
     */
    List<String> cards;
    CustomSwitch cs;
    TextView tvcardnumber,tvaddanother,tvanothercard;
    ImageView imageViewAnotherCard;
    RelativeLayout addCardRelativeLayout;
    int height, width;
    /**
     * Set to false when loadWeb installs its WebViewClient and to true on the first finished page,
     * so the delayed save-and-record step runs once per loadWeb call.
     */
    private boolean redirect;
    /**
     * This activity, used as the Context for alerts, intents and API calls made from the inner
     * task classes.
     */
    private Activity activity = this;
    private WebView webView;
    /**
     * Replaced by a fresh Bundle on each successful sign-in; loadWeb's delayed step saves the
     * WebView state into it and passes it to MultiThirdPartApiDataHandler.
     */
    private Bundle state;
    /**
     * Static, so it counts onCreate calls across every instance of this activity for the life of
     * the process, recreations included.
     */
    public static int visitswitchcount = 0;
    /**
     * Read again from TokenInfoManager on each sign-in button press; it decides which validation
     * path that press takes.
     */
    private boolean isSignedIn;
    /**
     * Read from the same resource flag as isDesignOneEnabled; together with isgifavailable it
     * makes the tasks use gifDialog instead of a ProgressDialog as their loader.
     */
    boolean newDesignEnabled;
    boolean isgifavailable;
    /**
     * Built once in onCreate; every task shows and dismisses this same dialog when the gif loader
     * is in use.
     */
    Dialog gifDialog;

    /**
     * The sheet's fields below are looked up again each time showBottomSheetDialog runs, so they
     * point at the newest sheet; until the first call they are null.
     */
    private EditText etRegisterCode, etUsername, etPassword, etPrintedCardNumber;
    private ImageView img_cross, img_printed_card;
    private Button btn_sign_in;
    private TextView tv_account_info, tv_printed_card, tv_switch_title, tvForgot,
            tv_error_name_text, tv_error_password_text, tv_error_printed_card, tv_error_register_code;
    LinearLayout ll_printed_card;
    /**
     * When true, SignInTask reports the sign-in as a first access if both username and password
     * are non-blank.
     */
    public boolean isOloEnabled;
    /**
     * Replaced on every showBottomSheetDialog call; the sign-in outcomes dismiss it, so they rely
     * on it having been created.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Together with isDesignOneEnabled it picks the enrolment screen for an unregistered card in
     * SignInTask.onPostExecute.
     */
    private boolean isSignInRefreshEnable;
    /**
     * Activity-wide loader used by loadWeb and the grant and token tasks; it is set to null on
     * dismissal so that the grant tasks' null check lets a later task create a new one. SignInTask
     * and SSOLoginTask declare their own field of this name, which hides this one inside them.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Filled by initializeActivityDefaults from the default display; the card-list margins in
     * onCreate are derived from these three values.
     */
    protected int orientation;
    protected int displayWidth = 0;
    protected int displayHeight = 0;
    /**
     * Root of the inflated sheet; setDynamicValue reaches the sheet's BottomSheetBehavior through
     * this view's parent.
     */
    private View bottomSheetView;
    private boolean isDesignOneEnabled;
    private TextView batchIcon;
    /**
     * Secure Settings ANDROID_ID, read after a registered sign-in and stored with the refreshed
     * fingerprint data.
     */
    String deviceId;
    /**
     * Typefaces loaded by checkFontStyle; each stays null when its font name is empty or its asset
     * cannot be opened.
     */
    Typeface headerTypeFace, primaryTypeface, secondaryTypeface;


    /**
     * Restores or creates the shared API object, reads the configuration flags, builds the
     * card-list screen inside the drawer frame, and wires the home and add-card controls.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the saved state holds the API object, it replaces the static AppUtil.sPxAPI;
        // otherwise an existing static object is kept, and a new one is built only when it is
        // null.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SwitchNewDesign1.this);
        }
        visitswitchcount += 1;
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isSignInRefreshEnable = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        checkFontStyle();
        isgifavailable= AppUtil.isGifAvaialble(SwitchNewDesign1.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created here but shown only by the tasks' onPreExecute, and only when both the design
        // flag and the gif flag are true.
        gifDialog = AppUtil.showValidSelectionDialog(SwitchNewDesign1.this);
        // Must run before the margin maths below, which reads displayWidth, displayHeight and orientation;
        // until then they are still 0.
        initializeActivityDefaults();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View allContentView = inflater.inflate(R.layout.activity_card_new_screen, null, false);
        // The title comes from the intent's title extra first, then from strSwitchTitle, and
        // finally from the switch_title string resource.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleTextView.setText(title);
        } else if (strSwitchTitle != null) {
            titleTextView.setText(strSwitchTitle);
        } else {
            titleTextView.setText(getResources().getString(R.string.switch_title));
        }

        AppUtil.setADALabelWithRoleAndHeading(homeButton,"Double tap to Navigate to home screen","",false);

        // Index 0 places the card screen before any child frameLayout already holds, so it is
        // drawn beneath them.
        frameLayout.addView(allContentView, 0);
        // The drawer is locked closed and its toggle is hidden, leaving the home button as the
        // title-bar navigation control on this screen.
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);

        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }

        recyclerView = findViewById(R.id.recycler_view);
        tvcardnumber = findViewById(R.id.tvcardnumber);
        tvanothercard = (TextView) findViewById(R.id.tvanothercard);
        tvaddanother = (TextView) findViewById(R.id.tvanothercard);
        // The base margin is 1.53% of the display width. On a 1080 px wide portrait display it is
        // (int)16.52 = 16, which gives the card-number label a 48 px left margin and the
        // add-another label a 112 px right margin.
        int marginSmall = (int) (displayWidth * 0.0153);

        // In landscape the height is the short side, so using it keeps the margin near the
        // portrait value on the same device.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            marginSmall = (int) (displayHeight * 0.0153);
        }
        LinearLayout.LayoutParams llcardnumber = (LinearLayout.LayoutParams) tvcardnumber.getLayoutParams();
        llcardnumber.setMargins(marginSmall * 3, 0, 0, 0);
        tvcardnumber.setLayoutParams(llcardnumber);

        RelativeLayout.LayoutParams rlanotherocard = (RelativeLayout.LayoutParams) tvanothercard.getLayoutParams();
        rlanotherocard.setMargins(0, 0, marginSmall * 7, 0);
        tvanothercard.setLayoutParams(rlanotherocard);
        imageViewAnotherCard = findViewById(R.id.imageViewAnotherCard);
        addCardRelativeLayout = findViewById(R.id.addCardRelativeLayout);
        // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
        addCardRelativeLayout.setVisibility(View.INVISIBLE);
        String primary_font = getResources().getString(R.string.primary_font);
        // The add-card icon is a square whose side is 6% of the inherited screenWidth, for example
        // (int)64.8 = 64 px at 1080 px.
        int imageWidth = (int) (screenWidth * 0.06);
        int imageHeight = (int) (screenWidth * 0.06);
        RelativeLayout.LayoutParams ivParamss = (RelativeLayout.LayoutParams) imageViewAnotherCard.getLayoutParams();
        ivParamss.width = imageWidth;
        ivParamss.height = imageHeight;
        imageViewAnotherCard.setLayoutParams(ivParamss);


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(SwitchNewDesign1.this);
            }
        });
        // Both the label and the icon open the bottom sheet form when the design flag is on, and
        // otherwise start the separate AddCard activity.
        tvaddanother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDesignOneEnabled) {
                        showBottomSheetDialog();
                }else {
                    Intent intent = new Intent(SwitchNewDesign1.this, AddCard.class);
                    startActivity(intent);
                }
            }
        });

        imageViewAnotherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDesignOneEnabled){
                    showBottomSheetDialog();

                }else {
                    Intent intent = new Intent(SwitchNewDesign1.this, AddCard.class);
                    startActivity(intent);
                }

            }
        });
        AssetManager amPrimary = getResources().getAssets();
        if (!TextUtils.isEmpty(primary_font)) {
            // The asset is opened and closed first only to confirm that it exists; a missing file
            // throws, the stack trace is printed and the default typeface stays.
            try {
                InputStream fontStream = amPrimary.open(primary_font);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface tfSemiBold = Typeface.createFromAsset(getAssets(), primary_font);
                    tvcardnumber.setTypeface(tfSemiBold);
                    tvanothercard.setTypeface(tfSemiBold);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new sheet on every call: it inflates the form, binds every sheet field again, sizes
     * the sheet, applies fonts and listeners, sets margins, wires sign-in and close, then shows
     * the sheet. Because it is not cancelable, back presses and outside taps leave it open; the
     * cross icon and the sign-in outcomes dismiss it.
     */
    public void showBottomSheetDialog() {
        bottomSheetView = getLayoutInflater().inflate(R.layout.add_card_bottom_sheet, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);
        // Margin units come from the inherited screen size. At 1080 x 2340 px, margin2 =
        // (int)10.69 = 10 and margin15 = (int)25.51 = 25, so the account label, for example, gets
        // a 50 px left margin and a 20 px top margin.
        int margin2 = (int) (screenWidth * 0.0099);
        int margin15 = (int) (screenHeight * 0.0109);
        boolean switch_print_card_enabled = getResources().getBoolean(R.bool.is_switch_print_card_enable);
        etRegisterCode = bottomSheetView.findViewById(R.id.et_register_code);
        etPrintedCardNumber = (EditText) bottomSheetView.findViewById(R.id.et_printed_card_number);
        etPassword = (EditText) bottomSheetView.findViewById(R.id.et_password);
        etUsername = (EditText) bottomSheetView.findViewById(R.id.et_username);
        tvForgot = (TextView) bottomSheetView.findViewById(R.id.tv_forgot);
        tv_account_info = bottomSheetView.findViewById(R.id.tv_account_info);
        tv_printed_card = (TextView) bottomSheetView.findViewById(R.id.tv_printed_card);
        LinearLayout ll_user_pass = bottomSheetView.findViewById(R.id.ll_user_pass);
        ll_printed_card = bottomSheetView.findViewById(R.id.ll_printed_card);
        RelativeLayout rl_or = bottomSheetView.findViewById(R.id.rl_or);
        img_cross = bottomSheetView.findViewById(R.id.img_cross);
        img_printed_card = (ImageView) bottomSheetView.findViewById(R.id.img_printed_card);
        tv_switch_title = (TextView) bottomSheetView.findViewById(R.id.tv_switch_title);
        btn_sign_in = bottomSheetView.findViewById(R.id.btn_sign_in);
        batchIcon = bottomSheetView.findViewById(R.id.batchIcon);
        tv_error_name_text = (TextView) bottomSheetView.findViewById(R.id.tv_error_name_text);
        tv_error_password_text = (TextView) bottomSheetView.findViewById(R.id.tv_error_password_text);
        tv_error_printed_card = (TextView) bottomSheetView.findViewById(R.id.tv_error_printed_card);
        tv_error_register_code = (TextView) bottomSheetView.findViewById(R.id.tv_error_register_code);

        // These three calls read the sheet fields, so they must follow the lookups above;
        // setDynamicValue also needs the view that setContentView has already placed in the
        // dialog.
        setDynamicValue();
        checkFontStyleBottomSheet();
        functionality();

        // When usernames are email addresses, the username hint becomes the HintText prefix
        // followed by the email label.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled) == true) {

            etUsername.setHint(new StringBuilder().append(HintText.getHintPrefix()).append(getResources().getString(R.string.email_address_label)).toString());
        }

        RelativeLayout.LayoutParams pint2card = (RelativeLayout.LayoutParams) tv_account_info.getLayoutParams();
        pint2card.setMargins(margin15 * 2, margin2 * 2, 0, 0);
        tv_account_info.setLayoutParams(pint2card);

        RelativeLayout.LayoutParams usernamepassword = (RelativeLayout.LayoutParams) tv_printed_card.getLayoutParams();
        usernamepassword.setMargins(margin15 * 2, margin2 * 3, 0, 0);
        tv_printed_card.setLayoutParams(usernamepassword);

        RelativeLayout.LayoutParams userpass = (RelativeLayout.LayoutParams) ll_user_pass.getLayoutParams();
        userpass.setMargins(margin15 * 4, margin2, margin2 * 12, margin2 * 4);
        ll_user_pass.setLayoutParams(userpass);

        RelativeLayout.LayoutParams rlregisteCode = (RelativeLayout.LayoutParams) etRegisterCode.getLayoutParams();
        rlregisteCode.setMargins(margin15 * 4, margin2 * 5, margin2 * 28, 0);
        etRegisterCode.setLayoutParams(rlregisteCode);

        RelativeLayout.LayoutParams rlerrorregisteCode = (RelativeLayout.LayoutParams) tv_error_register_code.getLayoutParams();
        rlerrorregisteCode.setMargins(margin15 * 4, 0, 0, 0);
        tv_error_register_code.setLayoutParams(rlerrorregisteCode);

        RelativeLayout.LayoutParams rl_prontedCardAndCross = (RelativeLayout.LayoutParams) ll_printed_card.getLayoutParams();
        rl_prontedCardAndCross.setMargins(margin15 * 4, margin2 * 3, margin2 * 4, 0);
        ll_printed_card.setLayoutParams(rl_prontedCardAndCross);

        LinearLayout.LayoutParams usernameEd = (LinearLayout.LayoutParams) etUsername.getLayoutParams();
        usernameEd.setMargins(0, margin2 * 3, margin2 * 15, 0);
        etUsername.setLayoutParams(usernameEd);

        LinearLayout.LayoutParams usernamePass = (LinearLayout.LayoutParams) etPassword.getLayoutParams();
        usernamePass.setMargins(0, margin2 * 5, margin2 * 15, 0);
        etPassword.setLayoutParams(usernamePass);

        LinearLayout.LayoutParams forgotPassword = (LinearLayout.LayoutParams) tvForgot.getLayoutParams();
        forgotPassword.setMargins(0, margin2 * 2, 0, 0);
        tvForgot.setLayoutParams(forgotPassword);

        RelativeLayout.LayoutParams rl_OrRelative = (RelativeLayout.LayoutParams) rl_or.getLayoutParams();
        rl_OrRelative.setMargins(margin2 * 2, 0, margin2 * 2, 0);
        rl_or.setLayoutParams(rl_OrRelative);


        // When the printed-card flag is on, the printed-card section and its OR divider are
        // hidden, and the form shows only username and password plus the register code when it
        // appears.
        if (switch_print_card_enabled) {
            rl_or.setVisibility(View.GONE);
            tv_printed_card.setVisibility(View.GONE);
            ll_printed_card.setVisibility(View.GONE);
        } else {
            rl_or.setVisibility(View.VISIBLE);
            tv_printed_card.setVisibility(View.VISIBLE);
            ll_printed_card.setVisibility(View.VISIBLE);

        }

        // Reads the sign-in state at press time and builds the fields from the current input
        // before any validation; whichever SignInTask starts receives that same fields object.
        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSignedIn = TokenInfoManager.getInstance().isSignedIn();
                GuestAuthenticationFields fields = makeFields();
                {
                    // A signed-in user must supply either a printed card or a username and
                    // password; the printed-card path is taken only when both username and
                    // password are empty.
                    if (isSignedIn) {

                        if (TextUtils.isEmpty(etUsername.getText().toString()) && TextUtils.isEmpty(etPassword.getText().toString()) && TextUtils.isEmpty(etPrintedCardNumber.getText().toString())) {
                            // When fields are empty
                            if (getResources().getBoolean(R.bool.is_switch_print_card_enable)) {
                                AppUtil.showerroralertdialog(activity, getResources().getString(R.string.add_account_alert_is_empty_field_for_username));
                            } else {
                                AppUtil.showerroralertdialog(activity, getResources().getString(R.string.add_account_alert_is_empty_field_for_username));
                            }
                        } else if (etPrintedCardNumber.getText().toString().trim().length() > 0) {
                            if (TextUtils.isEmpty(etUsername.getText().toString()) && TextUtils.isEmpty(etPassword.getText().toString())) {
                                //  validation for printed card is proper

                                if (validationPrintedCardNumber()) {
                                    // The register code is checked only while its field is
                                    // visible, which happens after a server reply asks for it; a
                                    // visible but blank code shows the required error instead of
                                    // signing in.
                                    if (etRegisterCode.getVisibility() == View.VISIBLE) {
                                        if (etRegisterCode.getText().toString().trim().length() > 0) {
                                            if (validationRegisterCode()) {

                                                new SignInTask(fields).execute();

                                            }
                                        } else {
                                            tv_error_register_code.setVisibility(View.VISIBLE);
                                            tv_error_register_code.setText(getResources().getString(R.string.validate_register_required));

                                        }

                                    } else {

                                        new SignInTask(fields).execute();

                                    }
                                }
                            } else {
                                // validate if username and password is not empty
                                validateUserNamePasswordIsEmpty(fields);

                            }
                        } else {
                            // validate if username and password is not empty
                            validateUserNamePasswordIsEmpty(fields);
                        }

                    } else {
                        // Here only a non-blank printed card number is required; any username and
                        // password typed are sent without validation.
                        if (etPrintedCardNumber.getText().toString().trim().length() > 0) {

                            new SignInTask(fields).execute();

                        } else {
                            AppUtil.showerroralertdialog(activity, getResources().getString(R.string.valid_edit_text_required));

                        }
                    }
                }
            }
        });
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();


    }

    /**
     * Applies the primary font to the sheet's title, labels and button, and the secondary font to
     * its inputs, the forgot link, the error texts and batchIcon. Each font is applied only when
     * its asset opens; a failure leaves that group with the default typeface.
     */
    private void checkFontStyleBottomSheet() {

        String secondary_font = activity.getResources().getString(R.string.secondary_font);
        String primary_font = activity.getResources().getString(R.string.primary_font);
        AssetManager am = activity.getResources().getAssets();

        if (!TextUtils.isEmpty(primary_font)) {
            try {
                InputStream fontStream = am.open(primary_font);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface semiBold = Typeface.createFromAsset(activity.getAssets(), primary_font);
                    tv_switch_title.setTypeface(semiBold);
                    tv_account_info.setTypeface(semiBold);
                    tv_printed_card.setTypeface(semiBold);
                    btn_sign_in.setTypeface(semiBold);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondary_font)) {
            try {
                InputStream fontStream = am.open(secondary_font);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface semiBold = Typeface.createFromAsset(activity.getAssets(), secondary_font);
                    etUsername.setTypeface(semiBold);
                    etPassword.setTypeface(semiBold);
                    etRegisterCode.setTypeface(semiBold);
                    etPrintedCardNumber.setTypeface(semiBold);
                    tvForgot.setTypeface(semiBold);
                    tv_error_name_text.setTypeface(semiBold);
                    tv_error_password_text.setTypeface(semiBold);
                    tv_error_printed_card.setTypeface(semiBold);
                    tv_error_register_code.setTypeface(semiBold);
                    batchIcon.setTypeface(semiBold);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sizes the cross icon and expands the sheet, giving it a taller peek height while the
     * register code field is visible; SignInTask calls this again after it reveals that field.
     */
    private void setDynamicValue() {
        // At 1080 x 2340 px, margin = (int)12.96 = 12, so the peek height is 1680 px with the
        // register code and 1440 px without it. The cross icon is 86 px wide and 187 px tall,
        // because its width and height are taken from different screen sides.
        int margin = (int) (screenWidth * 0.012);
        int cross_icon_width = (int) (screenWidth * 0.08);
        int cross_icon_height = (int) (screenHeight * 0.08);

        RelativeLayout.LayoutParams lpCross = (RelativeLayout.LayoutParams) img_cross.getLayoutParams();
        lpCross.width = cross_icon_width;
        lpCross.height = cross_icon_height;
        img_cross.setLayoutParams(lpCross);


        if (etRegisterCode.getVisibility() == View.VISIBLE) {
            // BottomSheetBehavior.from needs the container that holds bottomSheetView, which
            // exists only after setContentView, so this method must run after that call.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
            mBehavior.setPeekHeight(margin * 140);
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
            mBehavior.setPeekHeight(margin * 120);
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }


    }

    // This function are only for functionality purpose but not display
    private void functionality() {


        // Any edit of the printed card number hides the register code field and its error. Because
        // the sign-in press checks the code only while its field is visible, the next press skips
        // that check.
        etPrintedCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (etRegisterCode.getVisibility() == View.VISIBLE) {
                    etRegisterCode.setVisibility(View.GONE);
                    tv_error_register_code.setVisibility(View.GONE);
                }
            }
        });

        // Records that the reset flow was entered from this screen, then opens the reset screen
        // for the current design, prefilled with the typed username and card number.
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtil.saveBoolToPrefs(getApplicationContext(), "IsViaSwitchAccount", true);
                Class<?> activity = ResetPassword.class;
                if (getResources().getBoolean(R.bool.is_design1_enabled)) {
                    activity = ForgotPasswordActivityDesign1.class;
                } else {
                    activity = ResetPassword.class;
                }
                Intent reset_password = new Intent(SwitchNewDesign1.this, activity);
                reset_password.putExtra("username", etUsername.getText().toString());
                reset_password.putExtra("cardnumber", etPrintedCardNumber.getText().toString());
                startActivity(reset_password);
            }
        });

        // Touching a field clears its error text; returning false lets the EditText still handle
        // the touch for focus and the cursor.
        etUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tv_error_name_text.getVisibility() == View.VISIBLE)
                    tv_error_name_text.setVisibility(View.GONE);
                return false;
            }
        });

        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tv_error_password_text.getVisibility() == View.VISIBLE)
                    tv_error_password_text.setVisibility(View.GONE);
                return false;
            }
        });

        etPrintedCardNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tv_error_printed_card.getVisibility() == View.VISIBLE)
                    tv_error_printed_card.setVisibility(View.GONE);
                return false;
            }
        });
        etRegisterCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tv_error_register_code.getVisibility() == View.VISIBLE)
                    tv_error_register_code.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /* Validates username and password and signs in when both are valid */
    public void validateUserNamePasswordIsEmpty(GuestAuthenticationFields fields) {
        // A value made only of spaces passes TextUtils.isEmpty but fails the trim check, so it is
        // treated as missing.
        if (!TextUtils.isEmpty(etUsername.getText().toString()) && etUsername.getText().toString().trim().length() > 0) {
            if (!TextUtils.isEmpty(etPassword.getText().toString()) && etPassword.getText().toString().trim().length() > 0) {
                // The && stops at a failing username, so no password error is produced while the
                // username already fails.
                if (validationUserName() && validationPassword()) {
                    new SignInTask(fields).execute();
                }
            } else {
                tv_error_password_text.setVisibility(View.VISIBLE);
                tv_error_password_text.setText(getResources().getString(R.string.validate_paswword_required));

            }
        } else if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            tv_error_name_text.setVisibility(View.VISIBLE);
            tv_error_name_text.setText(getResources().getString(R.string.validate_email_required));

        } else {
            tv_error_name_text.setVisibility(View.VISIBLE);
            tv_error_name_text.setText(getResources().getString(R.string.validate_username_required));
        }
    }

    /**
     * The limits apply to the untrimmed length: 6 to 100 characters for email usernames and 6 to
     * 60 otherwise. A 70-character name, for example, passes as an email but fails as a plain
     * username with the too-long text.
     */
    private boolean validationUserName() {
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            if (etUsername.getText().toString().length() < 6) {
                tv_error_name_text.setVisibility(View.VISIBLE);
                tv_error_name_text.setText(getResources().getString(R.string.validate_email_too_short));

                return false;
            } else {
                if (etUsername.getText().toString().length() > 100) {
                    tv_error_name_text.setVisibility(View.VISIBLE);
                    tv_error_name_text.setText(getResources().getString(R.string.validate_email_too_long));
                    return false;
                }
            }
        } else {
            if (etUsername.getText().toString().length() < 6) {
                tv_error_name_text.setVisibility(View.VISIBLE);
                tv_error_name_text.setText(getResources().getString(R.string.validate_user_too_short));
                return false;
            } else {
                if (etUsername.getText().toString().length() > 60) {
                    tv_error_name_text.setVisibility(View.VISIBLE);
                    tv_error_name_text.setText(getResources().getString(R.string.validate_user_too_long));
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Accepts 6 to 60 characters of untrimmed input; a 5-character password shows the too-short
     * text and returns false.
     */
    private boolean validationPassword() {
        if (etPassword.getText().toString().length() < 6) {
            tv_error_password_text.setVisibility(View.VISIBLE);
            tv_error_password_text.setText(getResources().getString(R.string.validate_password_too_short));
            return false;
        } else {
            if (etPassword.getText().toString().length() > 60) {
                tv_error_password_text.setVisibility(View.VISIBLE);
                tv_error_password_text.setText(getResources().getString(R.string.validate_password_too_long));
                return false;
            }
        }
        return true;
    }

    /**
     * A printed card number must be 6 to 74 characters long; only the length is checked, not which
     * characters are used.
     */
    private boolean validationPrintedCardNumber() {
        if (etPrintedCardNumber.getText().toString().length() < 6) {
            tv_error_printed_card.setVisibility(View.VISIBLE);
            tv_error_printed_card.setText(getResources().getString(R.string.validate_printedcard_too_short));
            return false;
        } else {
            if (etPrintedCardNumber.getText().toString().length() > 74) {
                tv_error_printed_card.setVisibility(View.VISIBLE);
                tv_error_printed_card.setText(getResources().getString(R.string.validate_printedcard_too_long));
                return false;
            }
        }
        return true;
    }

    /**
     * A registration code must be 6 to 10 characters long; an 11-character code, for example,
     * fails with the too-long text.
     */
    private boolean validationRegisterCode() {
        if (etRegisterCode.getText().toString().length() < 6) {

            tv_error_register_code.setVisibility(View.VISIBLE);
            tv_error_register_code.setText(getResources().getString(R.string.validate_registercode_too_short));
            return false;
        } else {
            if (etRegisterCode.getText().toString().length() > 10) {
                tv_error_register_code.setVisibility(View.VISIBLE);
                tv_error_register_code.setText(getResources().getString(R.string.validate_registercode_too_long));
                return false;
            }

        }
        return true;
    }


    /**
     * Username and password are set only when the trimmed username is non-empty, so a password
     * typed alone is not sent. A blank card number or register code becomes null rather than an
     * empty string, and the register code is read whether or not its field is visible. A card
     * entry of " 1234567 " is sent as "1234567".
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields f = new GuestAuthenticationFields();
        if (etUsername.getText().toString().trim().length() > 0) {
            f.setUsername(etUsername.getText().toString().trim());
            f.setPassword(etPassword.getText().toString().trim());
        }

        if (etPrintedCardNumber.getText().toString().trim().equals("")) {
            f.setPrintedCardNumber(null);
        } else {
            f.setPrintedCardNumber(etPrintedCardNumber.getText().toString().trim());

        }

        if (etRegisterCode.getText().toString().trim().equals("")) {
            f.setRegistrationCode(null);
        } else {
            f.setRegistrationCode(etRegisterCode.getText().toString().trim());
        }

        return f;
    }

    /**
     * Each time the screen comes back, reloads the saved cards and builds a new adapter so the
     * list reflects the current saved cards, then scrolls to the default card when apiService
     * reports a non-negative index.
     */
    protected void onResume() {
        super.onResume();
        cards = apiService.getSavedCards(this);
        List<Map<String, String>> mapList = new ArrayList<>();

            for (String cardnumber : cards) {
                Map<String,String> cardnumberMap = new HashMap<String,String>();
                cardnumberMap.put("card", cardnumber);
                mapList.add(cardnumberMap);
            }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        cs = new CustomSwitch(this, (ArrayList<String>) cards, this, isEnroll);
        recyclerView.setAdapter(cs);

        int index = apiService.getDefaultCardIndex(this);
        if (index >= 0)
            recyclerView.getLayoutManager().scrollToPosition(index);
    }
    /**
     * Reads the orientation through Utilz and the default display's pixel size through the window
     * manager service; widthPixels and heightPixels follow the current rotation.
     */
    private void initializeActivityDefaults() {
        // geting the orientation.
        orientation = Utilz.getOrientation(SwitchNewDesign1.this);

        /*
         * Getting layout width and height according to resolution
		 */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(
                StringTable.getWindowServiceName());
        Display display = windowmanager.getDefaultDisplay();
        // for getting dimension
        display.getMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
    }

    /**
     * Loads the primary, secondary and header typefaces into fields, each only when its font name
     * is non-empty and its asset opens; within this method only the primary one is applied, to the
     * title.
     */
    public void checkFontStyle() {
        String header_font = getResources().getString(R.string.header_font);
        String primary_font = getResources().getString(R.string.primary_font);
        String secondary_font = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();

        if (!TextUtils.isEmpty(primary_font)) {
            try {
                InputStream fontStream = am.open(primary_font);
                if (fontStream != null) {
                    fontStream.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primary_font);

                    titleTextView.setTypeface(primaryTypeface);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondary_font)) {
            try {
                InputStream fontStream = am.open(secondary_font);
                if (fontStream != null) {
                    fontStream.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondary_font);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(header_font)) {
            try {
                InputStream fontStream = am.open(header_font);
                if (fontStream != null) {
                    fontStream.close();
                    headerTypeFace = Typeface.createFromAsset(getAssets(), header_font);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }
    /**
     * Geofencing defaults to enabled; a value stored under the geofence key turns it off unless it
     * equals StringTable's enabled value. After a registered sign-in this runs only when the
     * granted preference is true.
     */
    private void startGeofence() {
        boolean isGeofenceEnabled = true;
        if (AppUtil.getStringToPrefs(this, AppStringKeys.getGeofenceKey()) != null) {
            isGeofenceEnabled = AppUtil.getStringToPrefs(this, AppStringKeys.getGeofenceKey())
                    .equals(StringTable.getEnabledValue());
        }
        Geofencing geofencing = new Geofencing(this, isGeofenceEnabled);
        geofencing.startGeofence();
    }
    /**
     * Dismisses the sheet and puts a fresh WebView with JavaScript and DOM storage in the webView
     * field. Its client acts only on the first page that finishes: 2.5 seconds later it hides the
     * loader, saves the WebView state and marks the matching third-party entry SUCCESS.
     */
    private void loadWeb() {

        bottomSheetDialog.dismiss();
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                // The redirect flag makes later finished pages, such as redirects, skip this
                // block.
                if (!redirect) {
                    redirect = true;

                    // Dismiss the loading dialog and save the web state after a short delay.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            }else {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }

                            // state must be non-null here; SignInTask creates it before it calls
                            // loadWeb.
                            webView.saveState(state);

                            // The entry is looked up by the finished page's URL; if no entry
                            // matches, nothing is recorded.
                            MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                            if (multiThirdPartyKey != null)
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartyKey, MultiThirdPartApiStatus.SUCCESS, state);
                        }
                    }, 2500);

                }

            }
        });

    }

    /**
     * Keeps every navigation inside the same WebView: shouldOverrideUrlLoading loads the URL
     * itself and returns true, so the system does not hand the URL to another app.
     */
    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
        }
    }
    /*
     * Signs in with the entered fields and routes the user according to the result.
     */
    private class SignInTask extends AsyncTask<Void, Void, Object> {
        /**
         * Built from the sheet's input at press time; after a successful sign-in the same object
         * is passed to SSOLoginTask.
         */
        private final GuestAuthenticationFields mFields;
        /**
         * This task's own loader, separate from the activity's mProgressDialog.
         */
        private ProgressDialog mProgressDialog;
        /**
         * Chosen in onPreExecute from the active server; it stays null when no configured server
         * matches.
         */
        private String mCardTemplateCode;

        /**
         * Makes sure the shared API object exists before the task runs, building one from this
         * activity if needed.
         */
        public SignInTask(GuestAuthenticationFields fields) {
            mFields = fields;
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SwitchNewDesign1.this.activity);
            }
        }

        /**
         * Replaces the shared API object for the whole app, not only for this task.
         */
        public SignInTask(JalvivioAPI pxApi, GuestAuthenticationFields fields) {
            mFields = fields;
            AppUtil.sPxAPI = pxApi;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When offline, an alert is shown and the task is cancelled. AsyncTask then calls
            // onCancelled instead of onPostExecute, and the isCancelled check in doInBackground
            // skips the network call.
            if (!AppUtil.isConnected(SwitchNewDesign1.this.activity)) {
                AppUtil.showerroralertdialog(SwitchNewDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            // The server preference is compared with the first three server_url entries, and the
            // index of the match picks the card_template_code entry; a preference equal to the
            // second URL uses the second template code. Both arrays need at least three entries
            // for this to reach the end without a match.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SwitchNewDesign1.this.activity);
            String activeServer = pref.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateArray = getResources().getStringArray(R.array.card_template_code);
            String[] serverNamesList = getResources().getStringArray(R.array.server_url);
            if (activeServer.equals(serverNamesList[0])) {
                mCardTemplateCode = cardTemplateArray[0];
            } else if (activeServer.equals(serverNamesList[1])) {
                mCardTemplateCode = cardTemplateArray[1];
            } else if (activeServer.equals(serverNamesList[2])) {
                mCardTemplateCode = cardTemplateArray[2];

            }


            // The loader is the shared gif dialog when both the design flag and the gif flag are
            // set, and otherwise a non-cancelable ProgressDialog tied to this task.
            if (newDesignEnabled && isgifavailable)
                gifDialog.show();
            else {

                mProgressDialog = AppUtil.showProgressDialog(
                        SwitchNewDesign1.this.activity, R.string.loading_title_label, R.string.loading_title_label,
                        this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();

            }
        }

        /**
         * Hides whichever loader onPreExecute may have shown.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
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
            // Any exception becomes the task's result instead of being thrown, so onPostExecute
            // can separate the outcomes by type; a cancelled task returns null.
            try {
                AccountInformation rv = null;
                if (!isCancelled()) {
                    if (isOloEnabled) {
                        // firstAccess is true only when both username and password are non-blank
                        // after trimming; with the isOloEnabled flag off it is always false.
                        boolean firstAccess = false;
                        if (etUsername.getText().toString().trim().length() > 0 && etPassword.getText().toString().trim().length() > 0) {
                            firstAccess = true;
                        }
                        rv = AppUtil.sPxAPI.signIn(activity, mCardTemplateCode, mFields, firstAccess);
                    } else {
                        rv = AppUtil.sPxAPI.signIn(activity, mCardTemplateCode, mFields, false);
                    }
                }
                return rv;
            } catch (Exception e) {
                return e;
            }
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            String account_status ="";
            String status = "";
            // The account status string is parsed by position: the first comma-separated part
            // gives the result code, and that code decides whether the second or third part gives
            // the status. For input shaped "a":"SUCCESS","b":"x","c":"SUSPENDED", resultCode is
            // SUCCESS and status is SUSPENDED; for any other code the status stays empty.
            account_status = AppUtil.sPxAPI.returnAccountStatus();
            if(account_status!=null && !account_status.equals("")) {
                String[] ss= account_status.split(",");
                String resultCode=ss[0].split(":")[1].replace("\"","");
                if(resultCode.toUpperCase().equals("INVALID_STATUS")) {
                    status = ss[1].split(":")[1].replace("\"", "");
                }else if(resultCode.toUpperCase().equals("SUCCESS")) {
                    status = ss[2].split(":")[1].replace("\"", "");
                }
            }

            // The exception types are tested from most specific to the general Exception case;
            // every exception reaches this method only through the catch in doInBackground.
            if (object instanceof PxInsufficientAuthInfoException) {

                // Each authentication method is scanned. One that requires a username marks the
                // card as already registered; an unregisteredAccount type reveals the register
                // code field with its required error and runs setDynamicValue again for the taller
                // sheet. A method requiring a username decides the alert even when the other type
                // also appears.
                List<AuthenticationMethod> authenticationMethods = ((PxInsufficientAuthInfoException) object)
                        .getAuthenticationMethods();
                boolean auth = false;
                if (authenticationMethods != null) {
                    for (AuthenticationMethod authenticationMethod : authenticationMethods) {
                        Log.i(this.toString(), "Required Fields: " + authenticationMethod.getRequiredFields());
                        if (authenticationMethod.getRequiredFields().contains("username")) {
                            auth = true;
                        } else if (authenticationMethod.getType().equals("unregisteredAccount")) {
                            etRegisterCode.setVisibility(View.VISIBLE);
                            tv_error_register_code.setVisibility(View.VISIBLE);
                            tv_error_register_code.setText(getResources().getString(R.string.validate_register_required));
                            setDynamicValue();
                        }
                    }
                }
                if(auth) {
                    AppUtil.showerroralertdialog(activity, getResources().getString(R.string.already_registered_card));
                }else {
                    // else we need to collect MORE information from the user and re-call the signIn method.
                    AppUtil.showerroralertdialog(activity, getResources().getString(R.string.more_auth_fields_required));
                }

            } else if (object instanceof PxInvalidInputsException) {
                // Required to handle invalid inputs.
                AppUtil.showerroralertdialog(activity, getResources().getString(R.string.invalid_user_input));

            } else if (object instanceof Exception) {

                // A parsed status of SUSPENDED or TERMINATED gets a fixed message; any other
                // non-empty status shows the exception's own message, and an empty status shows
                // the invalid-input text.
                if(!status.equals("")) {
                    switch (status.toUpperCase()) {
                        case "SUSPENDED":
                            AppUtil.showerroralertdialog(activity, "Your account has been suspended");

                            break;
                        case "TERMINATED":

                            AppUtil.showerroralertdialog(activity, "Your account has been terminated");


                            break;


                        default:

                            AppUtil.showerroralertdialog(activity, ((Exception) object).getMessage());



                            break;
                    }

                }else {
                    if ((!((etUsername.getText().toString().length() > 0) && etPassword.getText().toString().length() == 0) && !((etUsername.getText().toString().length() == 0) && etPassword.getText().toString().length() > 0)) && (!((etUsername.getText().toString().length() > 0) && etPassword.getText().toString().length() > 0))) {
                        AppUtil.showerroralertdialog(activity, getString(R.string.invalid_user_input));
                    }else {
                        AppUtil.showerroralertdialog(SwitchNewDesign1.this.activity, getString(R.string.invalid_user_input));
                    }
                }

            } else {

                // On success the same two statuses raise an alert, but nothing returns afterwards,
                // so the rest of the success handling still runs.
                if(!status.equals("")) {
                    switch (status.toUpperCase()) {
                        case "SUSPENDED":
                            AppUtil.showerroralertdialog(activity, "Your account has been suspended");

                            break;
                        case "TERMINATED":

                            AppUtil.showerroralertdialog(activity, "Your account has been terminated");


                            break;

                    }

                }

                AccountInformation rv = (AccountInformation) object;

                final Resources resources = getResources();
                webView = new WebView(getApplicationContext());
                // A new Bundle is made here because loadWeb's delayed step saves the WebView state
                // into it.
                state = new Bundle();

                // The preload runs only when both third-party SSO flags are on and at least one
                // de-duplicated model exists. The first loop registers every entry as PROGRESS,
                // and only then does the second loop start one grant task per model. Each model
                // uses its logged URL when set and its non-logged URL otherwise.
                if (resources.getBoolean(R.bool.is_third_party_sso_enabled) && resources.getBoolean(R.bool.is_thirdparty_sso_preload_enabled)
                        && !MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
                    // Get all the client id and client secrets and add them into MultiThirdPartyApi Map
                    for (MultiThirdPartySSOModel multiThirdPartySSOModel : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                        String urlTemp = "";
                        if (!TextUtils.isEmpty(multiThirdPartySSOModel.getLoggedUrl())) {
                            urlTemp = multiThirdPartySSOModel.getLoggedUrl();
                        } else {
                            urlTemp = multiThirdPartySSOModel.getNonLoggedUrl();
                        }
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel.getClientSecret(), urlTemp, MultiThirdPartApiStatus.PROGRESS);
                    }

                    // Request an auth grant for each configured client
                    for (MultiThirdPartySSOModel multiThirdPartySSOModel : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                        String urlTemp = !TextUtils.isEmpty(multiThirdPartySSOModel.getLoggedUrl()) ? multiThirdPartySSOModel.getLoggedUrl() : multiThirdPartySSOModel.getNonLoggedUrl();
                        new RequestAuthGrantProgress(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel.getClientSecret(), urlTemp).execute();
                    }

                }

                // SSO sign-in runs in the background with the same fields and reports nothing back
                // to this screen.
                if (resources.getBoolean(R.bool.is_sso_configured)) {
                    new SSOLoginTask(mFields).execute();
                }

                // Unregistered cards go to enrolment, chosen by two flags. Both on opens
                // SignUpActivity with the Add card extra, and both off opens Enroll with
                // from_add_card. With mixed flags, the screen saves from=fromLogin and opens
                // SignUpActivity when refresh is on, or SignUpActivityNew when only the design
                // flag is on.
                if (!rv.isRegistered()) {

                    if (isSignInRefreshEnable && isDesignOneEnabled) {
                        DrawerActivity.isEnroll = true;
                        if (bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        Intent intent = new Intent(activity, SignUpActivity.class);
                        intent.putExtra("Add card", true);
                        startActivity(intent);
                    } else if (!isSignInRefreshEnable && !isDesignOneEnabled) {

                        if (bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        Intent enroll = new Intent(activity, Enroll.class);
                        enroll.putExtra("from_add_card", true);
                        startActivity(enroll);
                    } else {
                        DrawerActivity.isEnroll = true;

                        Intent intent = new Intent(activity, isSignInRefreshEnable ? SignUpActivity.class : SignUpActivityNew.class);

                        intent.putExtra("Add card", true);
                        AppUtil.saveStringToPrefs(SwitchNewDesign1.this, "from", "fromLogin");
                        if (bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        startActivity(intent);
                    }


                } else {

                    // With this resource flag on, a logged-out marker is written to the default
                    // shared preferences.
                    if(resources.getBoolean(R.bool.popdeem_enable)){
                        // Setting for popdeem login state
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SwitchNewDesign1.this.activity);
                        preferences.edit().putBoolean("Popdeem_LoggedOut", true).apply();
                    }

                    // Printed-card and check-in values kept from earlier flows are cleared by
                    // saving null.
                    AppUtil.saveStringToPrefs(activity, "loc_printed_card_number", null);
                    AppUtil.saveStringToPrefs(activity, "printed_card_number", null);
                    AppUtil.saveStringToPrefs(activity, "corporate_checkin", null);


                    // loadWeb also dismisses the bottom sheet.
                    if (resources.getBoolean(R.bool.is_third_party_sso_enabled)) {
                        loadWeb();
                    }

                    // The new account becomes the current and default identity, and its token info
                    // is handed to TokenInfoManager; the fingerprint steps below read the card
                    // number and refresh token from this updated state.
                    DrawerActivity.isEnroll = false;
                    AppUtil.sPxAPI.updateIdentity(activity, rv);
                    AppUtil.sPxAPI.updateDefaultIdentity(activity);
                    TokenInfoManager.getInstance().keepTokenInfo(AppUtil.sPxAPI.getTokenInfo());

                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // Fingerprint data changes only when a stored model exists. If the model
                    // belongs to the card just signed in, or switching was enabled before, the
                    // stored refresh token and device ID are updated and switching stays enabled;
                    // otherwise switching is turned off and the fingerprint sheet is flagged to
                    // show.
                    FingerPrintAuthetication fingerprintModel = AppUtil.sPxAPI.getFingerprintAutheticate(SwitchNewDesign1.this);
                    if (fingerprintModel != null) {
                        if (fingerprintModel.getCardNum().equals(AppUtil.sPxAPI.getCardNumber())) {
                            AppUtil.saveBoolToPrefs(SwitchNewDesign1.this, "switchaccountenable", true);
                            AppUtil.sPxAPI.updateFingerPrintAutheticate(getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
                        } else {
                            if (AppUtil.getBoolToPrefs(SwitchNewDesign1.this, "switchaccountenable")) {
                                AppUtil.saveBoolToPrefs(SwitchNewDesign1.this, "switchaccountenable", true);
                                AppUtil.sPxAPI.updateFingerPrintAutheticate(getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
                            } else {
                                AppUtil.saveBoolToPrefs(SwitchNewDesign1.this, "switchaccountenable", false);
                                DrawerActivity.isFingerprintSheetshow = true;
                            }
                        }
                    }
                    // With the ordering configuration on, the Olo SSO tasks run in turn (grant, then
                    // token) and the token task sends the user home.
                    if (getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                        new RequestAuthGrant(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                        new OloSSOLoginTask(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                    }
                    // Without that configuration, navigation happens here. With the design flag
                    // on, the home activity is started through an implicit intent named after the
                    // package; otherwise Home starts, or Balance when the home screen is disabled.
                    // Each path then dismisses the sheet.
                    if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                            if (getResources().getBoolean(R.bool.is_design1_enabled)) {
                                AppUtil.saveStringToPrefs(activity, "userFirstName", "");
                                // The action string is the package name followed by .HomeActivity,
                                // so startActivity resolves it only if an activity declares that
                                // action in the manifest.
                                String intent = activity.getPackageName()+".HomeActivity" ;
                                Intent getApp = new Intent(intent);
                                getApp.putExtra("IsNeedToClearAdapterObject",true);
                                getApp.putExtra("clearStoreInfoCountDown",true);
                                SwitchNewDesign1.this.activity.startActivity(getApp);
                                bottomSheetDialog.dismiss();

                            }else {
                                startActivity(new Intent(activity, Home.class));
                                bottomSheetDialog.dismiss();

                            }
                        } else {
                            startActivity(new Intent(activity, Balance.class));
                            bottomSheetDialog.dismiss();
                        }

                    }
                    // The message count is reset for the new account before the geofence check.
                    DrawerActivity.meassageCount = 0;
                  if(AppUtil.getBoolToPrefs(getApplicationContext(),"granted")){
                        // geofence
                        startGeofence();
                    }

                }
            }

        }
    }

    /**
     * Fetches an authorization grant for one third-party client, puts the grant into that client's
     * URL, and preloads the result in a new WebView kept with the client's entry in
     * MultiThirdPartApiDataHandler.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {

        String getClientID = "";
        String getClientSecret = "";
        /**
         * Starts as the configured URL; onPostExecute overwrites it with the version that contains
         * the grant.
         */
        String url = "";
        JSONObject response = null;

        RequestAuthGrantProgress(String getClientID, String getClientSecret, String url) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SwitchNewDesign1.this)) {

                AppUtil.showerroralertdialog(SwitchNewDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            }else {
                // One sign-in can start several of these tasks; the null check lets them share a
                // single activity ProgressDialog, which the first task to finish dismisses.
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SwitchNewDesign1.this, R.string.loading_title_label,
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
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return e;
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                e.printStackTrace();
                // A grant already received is kept.
                if (response == null) {
                    return e;
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            // Every outcome hides the loader; a failure also shows its message.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (object instanceof Exception) {
                Exception e = ((Exception) object);
                AppUtil.showerroralertdialog(SwitchNewDesign1.this, e.getMessage());
            }

            // The grant is used only when the result is a JSONObject and the third-party SSO flag
            // is on; a null result or an exception skips this step.
            if (object instanceof JSONObject && getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                String getRefreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());

                // The entry is found by the URL as configured, so this lookup must happen before
                // url is rewritten below.
                MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);

                // Keeps the URL as it was before the grant is filled in
                String replaceUrl = null;
                if (url != null && response != null) {
                    replaceUrl = url;
                    try {
                        // Every XXX, in any letter case, becomes the authorizationGrant value: a
                        // URL ending in code=xxx with grant G1 ends in code=G1. A missing key
                        // prints the JSONException and leaves url unchanged.
                        url = url.replaceAll("(?i)" + "XXX", response.getString("authorizationGrant"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (multiThirdPartyKey != null) {
                    MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, url);
                }

                // Each task replaces the activity's webView field with its own WebView; the
                // handler keeps a reference under the client ID and the original URL.
                webView = new WebView(getApplicationContext());

                /* Use JAVA Script. It will show the required the content in the webview.*/
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewController());
                webView.loadUrl(url);
                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, replaceUrl, webView);
            }

            return;
        }
    }

    /**
     * Runs the SSO sign-in for the configured client with the account_read and user_read scopes;
     * it shows no loader, and any failure is only logged.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private final GuestAuthenticationFields mFields;
        private ProgressDialog mProgressDialog;
        private String mCardTemplateCode;

        public SSOLoginTask(GuestAuthenticationFields fields) {
            mFields = fields;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SwitchNewDesign1.this.activity)) {
                AppUtil.showerroralertdialog(SwitchNewDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            // The template code is chosen the same way as in SignInTask.onPreExecute.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SwitchNewDesign1.this.activity);
            String activeServer = pref.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateArray = getResources().getStringArray(R.array.card_template_code);
            String[] serverNamesList = getResources().getStringArray(R.array.server_url);
            if (activeServer.equals(serverNamesList[0]))
                mCardTemplateCode = cardTemplateArray[0];
            else if (activeServer.equals(serverNamesList[1]))
                mCardTemplateCode = cardTemplateArray[1];
            else if (activeServer.equals(serverNamesList[2]))
                mCardTemplateCode = cardTemplateArray[2];
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (!isCancelled()) {
                    AppUtil.sPxAPI.signInSSO(activity, mCardTemplateCode, mFields, getString(R.string.sso_client_id),
                            getString(R.string.sso_client_secret), "account_read user_read");
                }
            } catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }


    /**
     * Requests a grant for the given client. On success with third-party SSO on, it loads the
     * logged-in URL into the current webView, with every XXX replaced by the card's stored
     * third-party refresh token.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {

        String getClientID = "";
        String getClientSecret = "";
        JSONObject response = null;

        RequestAuthGrant(String getClientID, String getClientSecret) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SwitchNewDesign1.this.activity)) {

                AppUtil.showerroralertdialog(SwitchNewDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            }else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SwitchNewDesign1.this.activity, R.string.loading_title_label,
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
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Only a PxException is returned as the result; other failures are printed and
                // leave the result as whatever response holds, normally null.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (object instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                }else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                PxException e = ((PxException) object);
                AppUtil.showerroralertdialog(SwitchNewDesign1.this, e.getMessage());
            }
            // Success leaves the loader showing; the token task started right after this one
            // dismisses it in its onPostExecute.
            if (response != null) {
                PxDatabase pxDatabase;
                String getRefreshToken;
                String replaceUrl;
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    pxDatabase = new PxDatabase(getApplicationContext());
                    getRefreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    replaceUrl = getResources().getString(R.string.third_party_sso_loggedin_url);
                    replaceUrl = replaceUrl.replaceAll("(?i)" + "XXX", getRefreshToken);
                    // Loads into whichever WebView the webView field holds at this point.
                    webView.loadUrl(replaceUrl);
                }

            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                }else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }

        }

    }

    /**
     * Exchanges the configured client ID and secret, plus the template code chosen from the active
     * server, for an access token. It stores the token, loads the logged-in page with the token in
     * an extra request header, clears the basket, starts RetrieveUserInformationName and sends the
     * user home.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {

        private String clientID;
        private String clientSecret;
        private String redirectUri;
        private String response;
        private String mCardTemplateCode;

        public OloSSOLoginTask(String id, String secret) {
            clientID = id;
            clientSecret = secret;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SwitchNewDesign1.this.activity)) {
                AppUtil.showerroralertdialog(SwitchNewDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            // The template code is chosen the same way as in SignInTask.onPreExecute.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SwitchNewDesign1.this.activity);
            String activeServer = pref.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateArray = getResources().getStringArray(R.array.card_template_code);
            String[] serverNamesList = getResources().getStringArray(R.array.server_url);
            if (activeServer.equals(serverNamesList[0]))
                mCardTemplateCode = cardTemplateArray[0];
            else if (activeServer.equals(serverNamesList[1]))
                mCardTemplateCode = cardTemplateArray[1];
            else if (activeServer.equals(serverNamesList[2]))
                mCardTemplateCode = cardTemplateArray[2];
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Only a PxException is returned as the result; other failures are logged and
                // leave response null.
                response = AppUtil.sPxAPI.oloSSOAccessToken(activity, clientID, clientSecret, redirectUri,
                        mCardTemplateCode);
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (object instanceof PxException) {
                PxException ex = (PxException) object;
                AppUtil.showerroralertdialog(SwitchNewDesign1.this, ex.getMessage());
            } else {
                // Apart from a PxException, the user is sent home and the sheet dismissed even
                // when no token came back; the token is stored and the page loaded only when one
                // did.
                if (response != null) {
                    AppUtil.updateOloAccessToken(activity, response);
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("X-Olo-ExternalToken", response);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), extraHeaders);
                }


                AppUtil.clearOloBasket(SwitchNewDesign1.this.activity);
                new RetrieveUserInformationName().execute();
                AppUtil.navigateHomeScreen(SwitchNewDesign1.this);
                bottomSheetDialog.dismiss();
            }
        }
    }

}
