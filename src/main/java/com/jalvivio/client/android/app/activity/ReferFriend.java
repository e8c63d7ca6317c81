/*
 * Lets the user send a referral link by chat/SMS, by email or as a tweet, with the btnFbLogin
 * button also wired to the same referral fetch. The chat, Twitter and btnFbLogin buttons start
 * ReferralLinkTask, which asks JalvivioAPI for a referral URL, keeps it in str_url and then
 * dispatches through callReferral. The email path collects recipients through bottom-sheet menus,
 * the contact picker and manual entry, and stores them as a string set in the "mypref"
 * preferences. ReferralAccountTask then submits that list with the optional custom message. The
 * Twitter path runs OAuth through WebViewActivity, keeps the tokens in a separate preferences file
 * and posts the tweet from updateTwitterStatus. Static preferences, the static Twitter client and
 * request token, str_url and the emails list are shared by all of these steps.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.BottomSheet;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.BottomSheetComponent;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import keys.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import extras.ExtraStrings;

import org.json.JSONException;
import org.json.JSONObject;

import social.SocialStrings;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import basket.BasketKeys;

/**
 * Builds on DrawerActivity, from which frameLayout, titleTextView and currentPosition are
 * inherited. The activity's own onClick has an empty body, so the two buttons that register it
 * have no effect.
 */
public class ReferFriend extends DrawerActivity implements View.OnClickListener
{

    Button btn_chat;
    ProgressDialog progress;
    Button btnFbLogin;
    private View loginLayout;
    private View shareLayout;
    EditText mShareEditText;
    private TextView userName;
    /**
     * Set in onCreate and used by every click listener for its connectivity check.
     */
    private static Context ctx;
    /**
     * Request code that routes a contact-picker result to the recipient branch of
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;

    Dialog listDialog;
    EditText edit_emails;

    Button btn_email;
    Button btn_twitlogin;
    /**
     * Request code for the contact permission request; onRequestPermissionsResult acts only on
     * this code.
     */
    public static final int CONTACT_PERMISSIONS = 10;

    WebView web;
    public static final String mypreference = "mypref";
    /**
     * Static handle to the "mypref" file, which holds the "emails" recipient set and the saved
     * "Custom_msg" text.
     */
    private static SharedPreferences sharedpreferences;
    EditText editText_add_emails;
    EditText edit_add_emails;
    String username;
    BottomSheetDialog long_menu;
    BottomSheetDialog short_menu;
    private ProgressDialog pDialog;
    private ArrayList<ListItem> nListItems;
    private ListAdapter adapter;
    Button btnFbGetProfile;
    /**
     * Copy of the stored recipient set made by getEmails; ReferralAccountTask sends this copy, so
     * clearing emails afterwards does not change what is sent.
     */
    ArrayList<String> listemails;
    Button btnPostToWall;
    String oauth_url;
    String oauth_verifier;
    private ListView mList;
    ArrayAdapter<String> itemAdapter;

    /**
     * Holds exactly one permission, so the loop in checkcontactPermission runs its granted branch
     * at most once per call.
     */
    static String[] contactpermissions = new String[]{ SocialStrings.contactPermission()  };

    public static final String str_custom_msg = "";
    /**
     * Message sent with the email referral; it starts from the custom_refer_message_mail resource
     * and is replaced only when the customize dialog is confirmed.
     */
    String send_referral_cust_msg;
    List<String> lists;
    Dialog gifDialog;
    String  tweetText;
    /**
     * str_url receives the referral URL in ReferralLinkTask.doInBackground, and referralSMS and
     * callTweet read it afterwards.
     */
    String result,str_url,str;
    /**
     * When both newDesignEnabled and isgifavailable are true, gifDialog replaces every
     * ProgressDialog; each task checks the same pair when it shows and when it dismisses.
     */
    boolean newDesignEnabled;
    boolean isgifavailable;
    MenuItem item;
    BottomSheet sheet;
    Button btnShowAccessTokens;
    Button post_tweet;
    Dialog  auth_dialog;
    EditText tweet_text;
    private static SharedPreferences mSharedPreferences; // token_key,token_secret are saved here.
    private AlertDialog tweetAlert ;
    /**
     * twitter and requestToken are static so that the OAuth step which gets the request token and
     * the later step which trades the verifier for an access token can use them, even when the
     * callback reaches onCreate of a new instance.
     */
    private static Twitter twitter;
    private static RequestToken requestToken;

    String[] mStringArray;
    String[] stockArr;

    /**
     * Filled from string resources by initTwitterConfigs; onCreate stops early if the key or the
     * secret is empty.
     */
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;
    private String oAuthVerifier = null;
    String FILENAME="AndroidSSO_data";

    String profile_url;
    private static final String TAG_URL = "url";
    /**
     * Request code that marks a WebViewActivity result carrying the OAuth verifier.
     */
    public static final int WEBVIEW_REQUEST_CODE = 100;
    AccessToken accessToken ;
    /**
     * Field holding a contact email address.
     */
    String emailAddress="";
    /**
     * Written by the contact scans; only whether it is null matters there. It is not reset between
     * scans, so a value left by an earlier scan also counts.
     */
    String emailContact;
    ArrayList<String> contactlist = new ArrayList<String>();
    /**
     * In-memory recipient list, which can hold duplicates; after each addition it is written out
     * as a HashSet under "emails", so the stored copy has no duplicates and no order.
     */
    public List<String> emails = new ArrayList<String>();
    /**
     * Name of the preferences file for the Twitter login state; the PREF_KEY_ and PREF_USER_NAME
     * constants below are keys inside it.
     */
    private static final String PREF_NAME = "sample_twitter_pref";
    private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
    private static final String PREF_USER_NAME = "twitter_user_name";
    private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    AlertDialog.Builder tDialog;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }

    private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebookexample:PendingAction";
    /**
     * Restored from the saved-instance bundle in onCreate and set by performPublish;
     * handlePendingAction resets it to NONE before acting.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private boolean canPresentShareDialog;

    String pnumber;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before the consumer key check further down, which would otherwise always see
        // null and return early.
        initTwitterConfigs();

        if (savedInstanceState != null)
        {
            try
            {
                // valueOf throws on a missing or unknown name; the catch only logs, so
                // pendingAction stays NONE.
                String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
                pendingAction = PendingAction.valueOf(name);
            }catch (Exception e){
                Log.e("ReferFriend-Exception",""+e);
            }
        }

        if(null != savedInstanceState)
        {
            // Brings back the API client that onSaveInstanceState stored, so the referral tasks
            // still have AppUtil.sPxAPI after the activity is recreated.
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA))
            {
                AppUtil.sPxAPI  = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }


        // Lifts all StrictMode checks on the main thread, which the OAuth token exchange and user
        // lookup in the callback branch below and in onActivityResult run on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.referral_main, null, false);
        // The referral layout goes into the inherited drawer frame at index 0, beneath any views
        // already in it.
        frameLayout.addView(contentView, 0);
        Intent i = getIntent();

        // An intent "title" extra overrides the default title resource.
        if(i.getStringExtra("title") != null)
        {
            titleTextView.setText(i.getStringExtra("title"));
        }
        else
        {
            titleTextView.setText(getResources().getString(R.string.refer_friend_title_design1));
        }

       ctx = this;
        isgifavailable = AppUtil.isGifAvaialble(ReferFriend.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created once here and shown or dismissed by each task when the GIF design is active.
        gifDialog=AppUtil.showValidSelectionDialog(ReferFriend.this);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        mShareEditText = findViewById(R.id.share_text);
        userName = findViewById(R.id.user_name);

        sharedpreferences = getSharedPreferences( mypreference,Context.MODE_PRIVATE);

        btnFbLogin = findViewById(R.id.btn_fblogin);
        btn_chat = findViewById(R.id.btn_chat);
        btn_email = findViewById(R.id.btn_email);
        btn_twitlogin = findViewById(R.id.btn_twitlogin);

        // Default text for the email referral until the customize dialog replaces it.
        send_referral_cust_msg = getResources().getString(R.string.custom_refer_message_mail);

        listDialog = new Dialog(this);


        btn_chat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each share button first checks connectivity and shows the not_connected toast
                // instead of starting network work.
                if(!AppUtil.isConnected(ctx))
                {
                    final String notConnected = getResources().getString(R.string.not_connected);
                    AppUtil.showToast(ReferFriend.this,notConnected,true);
                }
               else
                {
                    // Storing true under "pressed" before the permission check is the only
                    // difference between this path and the contact path of the short menu, which
                    // stores false.
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "pressed", true);
                    checkcontactPermission(ReferFriend.this);
                }
            }
        });

        btn_email.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!AppUtil.isConnected(ctx))
                {
                    final String notConnected = getResources().getString(R.string.not_connected);
                    AppUtil.showToast(ReferFriend.this,notConnected,true);
                }
                else
                {
                    // A stored "emails" entry means recipients already exist, so the full menu is
                    // offered; otherwise only the two ways to add a first recipient are offered.
                    if(sharedpreferences.contains("emails"))
                        show_long_menu();
                    else
                        show_short_menu();
                }
            }
        });

        btn_twitlogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!AppUtil.isConnected(ctx))
                {
                    final String notConnected = getResources().getString(R.string.not_connected);
                    AppUtil.showToast(ReferFriend.this,notConnected,true);
                }
                else
                {
                    // The referral URL is fetched first; ReferralLinkTask calls callReferral with
                    // this type only after a JSONObject comes back.
                    new ReferralLinkTask("twitter").execute();
                }
            }
        });

        // adding login click event listener to fb login button
        btnFbLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!AppUtil.isConnected(ctx))
                {
                    final String notConnected = getResources().getString(R.string.not_connected);
                    AppUtil.showToast(ReferFriend.this,notConnected,true);
                }
                else
                {
                    new ReferralLinkTask("fb").execute();
                }

            }
        });

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        // Without a key or secret the method returns here, so this instance neither assigns
        // mSharedPreferences nor runs the recipient reset at the end.
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret))
        {
            AppUtil.showToast(ReferFriend.this, "Twitter key and secret not configured", false);
            return;
        }

        // Shared Preferences
        mSharedPreferences = getSharedPreferences(PREF_NAME, 0);

        // Both layouts end up hidden whether or not the stored login flag is set.
        if (mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false))
        {
            loginLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            mSharedPreferences.getString(PREF_USER_NAME, "");

            userName.setVisibility(View.GONE);
        } else
        {



            loginLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);

            // Handles the app being opened through the OAuth callback URL: the verifier is read
            // from the query parameter whose name comes from the twitter_oauth_verifier resource
            // and is traded for an access token with the static client and request token.
            Uri uri = getIntent().getData();
            if (uri != null && uri.toString().startsWith(callbackUrl))
            {
                String verifier = uri.getQueryParameter(oAuthVerifier);

                try
                {
                    // Get the access token
                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

                    // Getting user details from twitter
                    long userID = accessToken.getUserId();
                    twitter.showUser(userID).getName();
                    saveTwitterInfo(accessToken);
                    loginLayout.setVisibility(View.GONE);
                    // The share layout is shown only after the token exchange and saveTwitterInfo
                    // finish without an exception; any failure is swallowed and the layouts stay
                    // hidden.
                    shareLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        }
        // emails is initialised at declaration, so this test passes whenever a stored "emails"
        // entry exists and RemoveSharedPreferences runs.
        if(emails!=null){
            if(sharedpreferences.contains("emails")){
                RemoveSharedPreferences();
            }
        }
    }
    /**
     * Shorthand for getResources().getString, used to fill the bottom-sheet labels.
     */
    private String getstring(int id)
    {
        return getResources().getString(id);
    }


    /**
     * The click handler below maps each position to the label order: 0 clear, 1 send, 2 customize,
     * 3 pick contacts, 4 type an address, 5 view the list.
     */
    private void show_long_menu()
    {
        ArrayList<String> data = new ArrayList<String>();
        data.add(getstring(R.string.clear_email_recipients_label));
        data.add(getstring(R.string.send_referral_label));
        data.add(getstring(R.string.customize_messages_label));
        data.add(getstring(R.string.select_more_contacts_label));
        data.add(getstring(R.string.add_more_recipient_directly_label));
        data.add(getstring(R.string.view_recipient_list_label));
        BottomSheetComponent bsc = new BottomSheetComponent(this,data);
        long_menu = bsc.createListBottomSheet();
        // Several of the dialogs opened from this listener call show_long_menu again when they
        // close, so each call builds and shows a new bottom sheet.
        bsc.setOnItemClickListener(new BottomSheetComponent.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int pos) {

                // Dismissed before handling the choice so that the dialog or menu opened next is
                // not stacked over it.
                long_menu.dismiss();
                if (pos == 0){
                    // Clearing recipients goes back to the short menu, since there is nothing left
                    // to send or view.
                    if(sharedpreferences.contains("emails")){
                        RemoveSharedPreferences();
                        show_short_menu();
                    }
                }else if (pos==1){
                    // The stored recipients are cleared after the send attempt even when the
                    // device is offline and nothing was sent.
                    if(!AppUtil.isConnected(ctx))
                    {
                        final String notConnected = getResources().getString(R.string.not_connected);
                        AppUtil.showToast(ReferFriend.this,notConnected,true);
                    }
                    else
                    {
                        referralEmail();
                    }
                    if(sharedpreferences.contains("emails"))
                    {
                        RemoveSharedPreferences();
                    }
                }else if (pos==2){
                    showInputDialog_customize();
                }else if (pos==3){
                    checkcontactPermission(ReferFriend.this);
                }else if (pos==4){
                    showInputDialog_addmore();
                }else if (pos==5){
                    // showInputDialog_List iterates the stored set directly; if no set is stored
                    // the iteration fails, and this catch absorbs that.
                    try{
                        showInputDialog_List();
                    }catch (Exception e){}
                }

            }

            // Opens a non-cancelable dialog for the referral message and prefills it with the text
            // last saved under "Custom_msg".
            private void showInputDialog_customize()
            {
                View promptView1 = LayoutInflater.from(ReferFriend.this).inflate(R.layout.mail_cutomize_message, null);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        new ContextThemeWrapper(ReferFriend.this,
                                android.R.style.Theme_DeviceDefault));
                alertDialogBuilder.setView(promptView1);
                alertDialogBuilder.setCancelable(false);
                final EditText edit_edit_custommsg = promptView1.findViewById(R.id.edit_custommsg);

                if(sharedpreferences.contains("Custom_msg"))
                {
                    String  custommsg = sharedpreferences.getString("Custom_msg", null);
                    edit_edit_custommsg.setText(custommsg);
                }

                final AlertDialog alert = alertDialogBuilder.create();
                alert.show();
                Button bt_yes = promptView1.findViewById(R.id.btn_yes);
                bt_yes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String custommsg_edit=edit_edit_custommsg.getText().toString();
                        // The edited text updates both the in-memory message used by
                        // ReferralAccountTask and the saved copy; after recreation only the saved
                        // copy survives, and it only prefills this field.
                        send_referral_cust_msg = edit_edit_custommsg.getText().toString();
                        SharedPreferences.Editor msg = sharedpreferences.edit();
                        msg.putString("Custom_msg",custommsg_edit);
                        msg.commit();
                        hideKeyboard();
                        alert.cancel();
                        // Both buttons return to the long menu because this dialog is reached only
                        // from it.
                        show_long_menu();
                    }
                });

                Button bt_no = promptView1.findViewById(R.id.btn_no);
                bt_no.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        alert.cancel();
                        show_long_menu();
                    }
                });
            }

            // Opens a dialog for typing one address; the Add button stays disabled until the
            // trimmed text is non-empty.
            private void showInputDialog_addmore()
            {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(ReferFriend.this);
                View view = layoutInflaterAndroid.inflate(R.layout.mail_add_recipients, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(
                        new ContextThemeWrapper(ReferFriend.this, android.R.style.Theme_DeviceDefault));
                alertDialogBuilderUserInput.setView(view);
                alertDialogBuilderUserInput.setCancelable(false);
                final AlertDialog alert = alertDialogBuilderUserInput.create();
                alert.show();
                editText_add_emails  = view.findViewById(R.id.add_emails);
                final Button btnAdd = view.findViewById(R.id.btn_yes);
                btnAdd.setEnabled(false);

                editText_add_emails.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().trim().length() > 0)
                            btnAdd.setEnabled(true);
                        else
                            btnAdd.setEnabled(false);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                btnAdd.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String str_email = editText_add_emails.getText().toString().trim();
                        if(isValidEmail(str_email))
                        {
                            saveMails(editText_add_emails.getText().toString().trim());
                            hideKeyboard();
                            alert.cancel();
                        }
                        else
                        {
                            String validStr = getResources().getString(R.string.email_validation_text);
                            AppUtil.showToast(ReferFriend.this, validStr, false);
                        }

                    }
                    // The whole in-memory list is rewritten as a set on each addition; for emails
                    // [a, b, a] the stored set is {a, b}.
                    private void saveMails(String email){
                        emails.add(email);
                        SharedPreferences.Editor ed = sharedpreferences.edit();
                        Set<String> set = new HashSet<String>();
                        set.addAll(emails);
                        ed.putStringSet("emails",set);
                        ed.commit();
                        // Right after the commit the key is present, so the long menu is the one
                        // that opens.
                        if(sharedpreferences.contains("emails")){
                            show_long_menu();
                        }else{
                            show_short_menu();
                        }
                        Set<String> em = sharedpreferences.getStringSet("emails", null);
                    }
                });

                Button bt_no = view.findViewById(R.id.btn_no);
                bt_no.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        alert.cancel();
                        show_long_menu();
                    }
                });
            }

            // Lists the stored recipients in a non-cancelable dialog whose only button returns to
            // the long menu.
            private void showInputDialog_List()
            {
                final LayoutInflater layoutInflaterAndroid = LayoutInflater.from(ReferFriend.this);
                final View view = layoutInflaterAndroid.inflate(R.layout.mail_list_dialog, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(
                        new ContextThemeWrapper(ReferFriend.this, android.R.style.Theme_DeviceDefault));
                alertDialogBuilderUserInput.setView(view);
                alertDialogBuilderUserInput.setCancelable(false);
                final AlertDialog alert = alertDialogBuilderUserInput.create();
                alert.show();

                mList = view.findViewById(R.id.listview);
                nListItems = new ArrayList<ListItem>();
                Set<String> eMail = sharedpreferences.getStringSet("emails", null);
                for(String con: eMail)
                {
                    nListItems.add(new ListItem(con));
                }
                adapter = new ListAdapter(getApplicationContext(), nListItems);
                mList.setAdapter(adapter);

                Button bt_no = view.findViewById(R.id.btn_no);
                bt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.cancel();
                        show_long_menu();
                    }
                });
            }

            // Position 0, the clear-recipients entry, gets clear_recipients_color; every other
            // entry gets poptextcolor.
            @Override
            public void onSetTextValue(TextView tv,int i,SpannableString spanString) {
                int colour;
                if (i==0){
                    colour = getResources().getColor(R.color.clear_recipients_color);
                    spanString.setSpan(new ForegroundColorSpan(colour), 0, spanString.length(), 0);
                    tv.setText(spanString);
                }else {
                    colour = getResources().getColor(R.color.poptextcolor);
                    spanString.setSpan(new ForegroundColorSpan(colour), 0, spanString.length(), 0);
                    tv.setText(spanString);
                }

            }
        });
        long_menu.show();
    }

    /**
     * Menu used before any recipient exists: position 0 picks from contacts and position 1 types
     * an address directly.
     */
    private void show_short_menu()
    {
        ArrayList<String> data = new ArrayList<String>();
        data.add(getstring(R.string.select_recipient_from_contacts_label));
        data.add(getstring(R.string.add_recipient_address_directly_label));
        BottomSheetComponent bsc = new BottomSheetComponent(this,data);
        short_menu = bsc.createListBottomSheet();
        bsc.setOnItemClickListener(new BottomSheetComponent.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int pos) {
                if (pos == 0){
                    // Storing false under "pressed" makes checkcontactPermission open the contact
                    // picker instead of the chat referral, provided that flag is what its key
                    // names.
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "pressed", false);
                    checkcontactPermission(ReferFriend.this);
                }else if (pos==1)
                {
                    showInputDialog_addmore();
                }
                // Dismissed after the choice is handled, unlike the long menu, which dismisses
                // first.
                short_menu.dismiss();
            }

            // Same add-address dialog as in the long menu, except that Cancel returns to the short
            // menu.
            private void showInputDialog_addmore(){
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(ReferFriend.this);
                View view = layoutInflaterAndroid.inflate(R.layout.mail_add_recipients, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(new ContextThemeWrapper(ReferFriend.this, android.R.style.Theme_DeviceDefault));
                alertDialogBuilderUserInput.setView(view);
                alertDialogBuilderUserInput.setCancelable(false);
                final AlertDialog alert = alertDialogBuilderUserInput.create();
                alert.show();
                editText_add_emails  = view.findViewById(R.id.add_emails);
                final Button btnAdd = view.findViewById(R.id.btn_yes);
                btnAdd.setEnabled(false);

                editText_add_emails.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().trim().length() > 0)
                            btnAdd.setEnabled(true);
                        else
                            btnAdd.setEnabled(false);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                btnAdd.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String str_email = editText_add_emails.getText().toString().trim();
                        if(isValidEmail(str_email)){
                            saveMails(editText_add_emails.getText().toString().trim());
                            hideKeyboard();
                            alert.cancel();
                        }else{
                            String validStr = getResources().getString(R.string.email_validation_text);
                            AppUtil.showToast(ReferFriend.this, validStr, false);
                        }

                    }
                    private void saveMails(String email){
                        emails.add(email);
                        SharedPreferences.Editor ed = sharedpreferences.edit();
                        Set<String> set = new HashSet<String>();
                        set.addAll(emails);
                        ed.putStringSet("emails",set);
                        ed.commit();
                        if(sharedpreferences.contains("emails")){
                            show_long_menu();
                        }else{
                            show_short_menu();
                        }
                        Set<String> em = sharedpreferences.getStringSet("emails", null);
                    }
                });

                Button bt_no = view.findViewById(R.id.btn_no);
                bt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        alert.cancel();
                        show_short_menu();
                    }
                });
            }

            // All entries in the short menu use the same colour.
            @Override
            public void onSetTextValue(TextView tv,int i,SpannableString spanString) {
                int colour = getResources().getColor(R.color.poptextcolor);
                spanString.setSpan(new ForegroundColorSpan(colour), 0, spanString.length(), 0);
                tv.setText(spanString);
            }
        });
        short_menu.show();
    }

    /**
     * Expects the "emails" set to be stored; getStringSet returns null otherwise and the ArrayList
     * copy constructor throws on null.
     */
    private void getEmails(){
        Set<String> em = sharedpreferences.getStringSet("emails", null);
        listemails=new ArrayList<>(em);
    }

    /**
     * Hands the referral text and str_url to an external messaging app; any failure to start it,
     * such as no handling app, shows the messanger_no_default_apps toast.
     */
    private void referralSMS(){

        try
        {
            Intent intent = new Intent(StringTable.shareIntentAction());
            intent.setData(Uri.parse(BasketKeys.smsUri()));
            // The message is the chat referral text, then StringTable.urlSeparator(), then the URL
            // that ReferralLinkTask just fetched.
            intent.putExtra(ExtraStrings.messageExtraKey(),getResources().getString(R.string.custom_refer_message_chat) + StringTable.urlSeparator()+ str_url);
            startActivity(intent);
        } catch(Exception e){
            AppUtil.showToast(ReferFriend.this,getResources().getString(R.string.messanger_no_default_apps),true);
        }

    }

    /**
     * getEmails must run before RemoveSharedPreferences, which empties emails; listemails keeps
     * the snapshot that ReferralAccountTask sends.
     */
    private void referralEmail(){
        getEmails();
        if(sharedpreferences.contains(AppStringKeys.referralPrefKey())){
            RemoveSharedPreferences();
        }
        long_menu.dismiss();
        new ReferralAccountTask().execute();
    }

    /**
     * Facebook and Twitter referrals each forward to their own flow once the URL is known.
     */
    private void referralFB(){
        onClickPostStatusUpdate();
    }

    private void referralTwitter(){
        new PostTweeter().execute();
    }

    ///common method to call after getting url from API
    private void callReferral(String referralType)
    {
        if(referralType == BasketKeys.chatType())
            referralSMS();
        else if(referralType == SocialStrings.facebookType())
            referralFB();
        else if(referralType == SocialStrings.twitterType())
            referralTwitter();
    }

    private void onClickPostStatusUpdate()
    {
        performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }

    /**
     * pendingAction is set and handled only when an access token is present or allowNoSession is
     * true; otherwise the call changes nothing.
     */
    private void performPublish(PendingAction action, boolean allowNoSession)
    {

        if (accessToken != null)
        {
            pendingAction = action;
            handlePendingAction();
        }
        else if (allowNoSession)
        {
            pendingAction = action;
            handlePendingAction();
        }

    }

    private void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;

            case POST_PHOTO:
            case POST_STATUS_UPDATE:
        }
    }

    /**
     * Builds the tweet dialog prefilled with the tweet text and str_url; posting runs in
     * updateTwitterStatus, and tweetAlert is kept in a field so that task can close the dialog.
     */
    private void callTweet()
    {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.tweet_dialog, null);
        tDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        tDialog.setView(promptView);
        tDialog.setCancelable(false);
        tweetAlert = tDialog.create();
        tweet_text = promptView.findViewById(R.id.share_text);

        if (!tweet_text.isFocused()) {
            hideKeyboard();
        }
        // The text is the custom_refer_message_tweet resource, then ", ", a line break and the
        // referral URL.
        tweet_text.setText(getResources().getString(R.string.custom_refer_message_tweet)+", \n" + str_url);
        post_tweet = promptView.findViewById(R.id.post_tweet);

        post_tweet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String status_str = tweet_text.getText().toString();
                // Blank or whitespace-only text starts no post and leaves the dialog open.
                if (status_str.trim().length() > 0)
                {
                    new updateTwitterStatus().execute(status_str);
                }
            }
        });
        tweetAlert.show();

        Button tweetCancel = promptView.findViewById(R.id.tweet_diolog_button1);
        tweetCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tweetAlert.cancel();
            }
        });
    }

    /**
     * Looks up the account's display name first; if that lookup throws a TwitterException, nothing
     * is written, so token, secret, login flag and name are stored together or not at all.
     */
    private void saveTwitterInfo(AccessToken accessToken)
    {
        long userID = accessToken.getUserId();
        try
        {
            String username = twitter.showUser(userID).getName();
            /* Storing oAuth tokens to shared preferences */
            SharedPreferences.Editor e = mSharedPreferences.edit();
            e.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
            e.putString(PREF_KEY_OAUTH_SECRET, accessToken.getTokenSecret());
            e.putBoolean(PREF_KEY_TWITTER_LOGIN, true);
            e.putString(PREF_USER_NAME, username);
            e.commit();
        }
        catch (TwitterException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Reads the Twitter consumer key, secret, callback prefix and verifier parameter name from
     * string resources.
     */
    private void initTwitterConfigs()
    {
        consumerKey = getString(R.string.twitter_consumer_key);
        consumerSecret = getString(R.string.twitter_consumer_secret);
        callbackUrl = getString(R.string.twitter_callback);
        oAuthVerifier = getString(R.string.twitter_oauth_verifier);
    }

    /**
     * Not logged in: builds the static client from the consumer credentials and starts
     * PostTask_loggedIn, which opens the authorization page. Logged in: goes straight to the tweet
     * dialog.
     */
    private void loginToTwitter()
    {
        // The login flag is read with the key from StringTable.twitterLoggedInKey(), while
        // saveTwitterInfo writes PREF_KEY_TWITTER_LOGIN.
        boolean isLoggedIn = mSharedPreferences.getBoolean(StringTable.twitterLoggedInKey(), false);

        if (!isLoggedIn)
        {
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            }else {
                progress = new ProgressDialog(this);
                progress.setMessage(SocialStrings.loginProgressMessage());
                progress.show();
            }
            final ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(consumerKey);
            builder.setOAuthConsumerSecret(consumerSecret);

            final Configuration configuration = builder.build();
            final TwitterFactory factory = new TwitterFactory(configuration);
            twitter = factory.getInstance();

            // The indicator shown above is dismissed as soon as the client is built; the
            // request-token fetch shows its own indicator.
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            }else {
                progress.dismiss();
            }
            new PostTask_loggedIn().execute("");
        }
        else
        {
            loginLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            callTweet();
        }
    }

    /**
     * Two results arrive here: the WebViewActivity verifier, which finishes OAuth and opens the
     * tweet dialog, and a picked contact, whose addresses are added to the recipient list. A
     * result without data is only passed on to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(null !=data)
        {
            if(requestCode == WEBVIEW_REQUEST_CODE)
            {

                final Bundle extras = data.getExtras();
                // The verifier is stored in the extras under the key named by the
                // twitter_oauth_verifier resource.
                String oauth_verifier = extras.getString(oAuthVerifier);
                try
                {
                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, oauth_verifier);
                    saveTwitterInfo(accessToken);
                    callTweet();
                }
                catch (TwitterException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // A cancelled pick or any other request code adds nothing.
                if (requestCode == REQUEST_CODE_PICK_CONTACTS && resultCode == Activity.RESULT_OK)
                {
                    Uri contactData = data.getData();

                    ContentResolver cr = getContentResolver();
                    Cursor cur = cr.query(contactData, null, null, null, null);
                    if (cur.moveToFirst()) {

                        Uri urii = data.getData();
                        // The picked URI is queried a second time; this cursor starts before its
                        // first row, so the loop below visits every row of it.
                        Cursor cursor = getContentResolver().query(urii, null, null, null, null);


                        while (cursor.moveToNext()) {
                            emailAddress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            emails.add(emailAddress);

                            // The stored set is rewritten and a long menu is opened for each row
                            // read, so a pick that returns two rows opens two sheets.
                            SharedPreferences.Editor ed = sharedpreferences.edit();
                            Set<String> set = new HashSet<String>();
                            set.addAll(emails);
                            ed.putStringSet("emails", set);
                            ed.commit();
                            if(sharedpreferences.contains("emails")){
                                show_long_menu();
                            }else{
                                show_short_menu();
                            }
                            Set<String> em = sharedpreferences.getStringSet("emails", null);

                        }
                        cursor.close();
                    }
                    cur.close();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }





    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Resets the inherited currentPosition to -1 and finishes the activity after the default
        // back handling.
        currentPosition = -1;
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saves the API client under the key that onCreate reads back after recreation.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Posts a tweet using the token and secret saved by saveTwitterInfo, showing gifDialog or
     * pDialog while it runs.
     */
    class updateTwitterStatus extends AsyncTask<String, String, Void> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            }else {
                pDialog = new ProgressDialog(ReferFriend.this);
                String PostingMessage=getResources().getString(R.string.posting_message);
                pDialog.setMessage(PostingMessage);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        /**
         * Posts the given text as a tweet with the saved access token
         */
        protected Void doInBackground(String... args) {

            String status = args[0];
            try {
                ConfigurationBuilder builder = new ConfigurationBuilder();
                builder.setOAuthConsumerKey(consumerKey);
                builder.setOAuthConsumerSecret(consumerSecret);

                // Access Token
                String token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
                // Access Token Secret
                String secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");

                // A missing token or secret reads as an empty string, so the client is still built
                // and the failure shows up only as a TwitterException from updateStatus.
                AccessToken accessToken = new AccessToken(token, secret);
                // A separate client is built here from the stored token, so the post does not rely
                // on the static client made during login.
                Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);

                // Update status
                StatusUpdate statu = new StatusUpdate(status);
                twitter4j.Status response = twitter.updateStatus(statu);

                Log.d("Status", response.getText());

            } catch (TwitterException e) {
                // Error in updating status
                Log.d("Failed to post!", e.getMessage());
            }
            return null;
        }

        /**
         * After completing background task dismiss the progress dialog and
         * close the tweet dialog
         **/
        protected void onPostExecute(Void result) {
            // Dismisses the same indicator that onPreExecute chose, since both test the same two
            // flags.
            if(newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }else {
                pDialog.dismiss();
            }
            // A TwitterException in doInBackground is only logged, so this step still closes the
            // tweet dialog and shows the tweeted_post toast.
            tweetAlert.cancel();
            String post=getResources().getString(R.string.tweeted_post);
            AppUtil.showToast(ReferFriend.this,post, false);

            mShareEditText.setText("");

        }

    }



    /**
     * Wraps loginToTwitter in a task whose background step does nothing, so the whole Twitter flow
     * runs from onPreExecute on the main thread.
     */
    private class PostTweeter extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progress = new ProgressDialog(ReferFriend.this);
            progress.setMessage("Loading please wait ...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);

            // progress is a shared field that loginToTwitter and PostTask_loggedIn also reassign,
            // so the dialog shown here and dismissed in onPostExecute is whichever one the field
            // holds at that moment.
            loginToTwitter();
            progress.show();
        }

        @Override
        protected String doInBackground(String... aurl)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            progress.dismiss();

        }


    }

    /**
     * Fetches an OAuth request token with the callback prefix and opens WebViewActivity at the
     * returned authentication URL; the verifier comes back to onActivityResult under
     * WEBVIEW_REQUEST_CODE.
     */
    private class PostTask_loggedIn extends AsyncTask<String, Integer, String>
    {

        protected String doInBackground(String... args)
        {
            try
            {
                // Stored in the static field because the later verifier exchange, in
                // onActivityResult or in the onCreate callback branch, must use this same request
                // token.
                requestToken = twitter.getOAuthRequestToken(callbackUrl);
                Intent i = new Intent(ReferFriend.this, WebViewActivity.class);
                i.putExtra(WebViewActivity.EXTRA_URL, requestToken.getAuthenticationURL());
                startActivityForResult(i, WEBVIEW_REQUEST_CODE);

            }
            catch (TwitterException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            }else {
                progress = new ProgressDialog(ReferFriend.this);
                progress.setMessage("please wait....");
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
        }

    }


    /**
     * Compiles the pattern on every call and requires the whole string to match.
     */
    private boolean isValidEmail(String email){
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Removes the stored recipient set and empties the in-memory recipient list.
     */
    private void RemoveSharedPreferences() {
        SharedPreferences.Editor ed = sharedpreferences.edit();
        // Removes the entry named by SocialStrings.removedPrefKey() with a synchronous commit
        // before the in-memory list is emptied.
        ed.remove(SocialStrings.removedPrefKey());
        ed.commit();
        // Emptying emails matters because each later saveMails rewrites the stored set from this
        // list.
        emails.clear();
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * that view.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    ///checks necessary permissions, then starts the chat referral or the contact picker
    private boolean checkcontactPermission(Activity thisActivity)
    {
        // Collects every permission not yet granted, so all of them are requested together in one
        // call.
        List<String> permissionsNeeded = new ArrayList<>();
        for(String s:contactpermissions)
        {
            int result = ContextCompat.checkSelfPermission(thisActivity, s);
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                permissionsNeeded.add(s);
            }else if (result == PackageManager.PERMISSION_GRANTED)
            {
                // When the stored flag is true the chat referral starts; otherwise the contact
                // email table is scanned to decide whether the picker is worth opening.
                if(AppUtil.getBoolToPrefs(getApplicationContext(), ExtraStrings.chatReferralPrefKey()))
                {
                    new ReferralLinkTask(AppStringKeys.referralTypeContacts()).execute();
                }else
                {
                ContentResolver cr = this.getContentResolver();
                // Only whether any row gives a non-null email matters; the loop keeps the last
                // row's value.
                Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, AppStringKeys.emailSelection(), null, null);
                while (cur.moveToNext())
                {
                    emailContact = cur.getString(cur.getColumnIndex(SocialStrings.emailColumnName()));
                }
                cur.close();
                // Without any contact email the picker is not opened and the no_contact_email
                // toast is shown instead.
                if (emailContact != null)
                {
                    try
                    {
                        Intent intent = new Intent(AppStringKeys.pickContactAction(),
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    AppUtil.showToast(ReferFriend.this, getResources().getString(R.string.no_contact_email), true);
                }
            }
            }
        }
        // Returns false after asking for missing permissions, and the work continues in
        // onRequestPermissionsResult; true means every permission was already granted and its
        // branch above has run.
        if (!permissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(thisActivity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), CONTACT_PERMISSIONS);
            return false;
        }
        return true;
    }
    /**
     * Repeats the granted branch of checkcontactPermission once the user grants the contact
     * permission; only grantResults[0] is checked, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CONTACT_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Reads the flag under AppStringKeys.chatReferralPrefKey() and scans with
                    // BasketKeys.emailSelection(), where checkcontactPermission uses the
                    // ExtraStrings and AppStringKeys accessors.
                    if(AppUtil.getBoolToPrefs(getApplicationContext(), AppStringKeys.chatReferralPrefKey()))
                    {
                        new ReferralLinkTask(StringTable.referralTypeContacts()).execute();
                    }else
                    {
                        ContentResolver cr = this.getContentResolver();
                        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, BasketKeys.emailSelection(), null, null);
                        while (cur.moveToNext())
                        {
                            emailContact = cur.getString(cur.getColumnIndex(SocialStrings.emailDataColumn()));
                        }
                        cur.close();
                        if (emailContact != null)
                        {
                            try
                            {
                                Intent intent = new Intent(AppStringKeys.pickEmailAction(),
                                        ContactsContract.CommonDataKinds.Email.CONTENT_URI);
                                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            AppUtil.showToast(ReferFriend.this, getResources().getString(R.string.no_contact_email), true);
                        }
                    }
                }
        }
    }
    ///referral asynctask to be executed when user
    //select any of the referral categories
    private class ReferralLinkTask extends AsyncTask<Void, Void, Object> {

        private ProgressDialog mProgressDialog;
        JSONObject res = null;
        /**
         * Referral channel passed to callReferral once the URL has been fetched.
         */
        String referralValue;
        Boolean url_Referral=false;



        public ReferralLinkTask(String referralValue)
        {
          this.referralValue = referralValue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows gifDialog or a non-cancelable progress dialog; onPostExecute tests the same
            // flags to dismiss the right one.
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            }else {
                mProgressDialog = new ProgressDialog(ReferFriend.this);
                String referral = getResources().getString(R.string.loading_referral_label);
                mProgressDialog.setMessage(referral);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            }else {
                if (null != mProgressDialog)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // The two API exception types produce a toast. Only a JSONObject leads on to the share
            // channel; any other returned exception reaches neither branch and is dropped without
            // a message.
            if(null != result) {
                if(result instanceof PxException) {
                    AppUtil.showToast(ReferFriend.this, ((PxException)result).getMessage(), true);
                    return;
                }
                if(result instanceof PxInvalidInputsException) {
                    AppUtil.showToast(ReferFriend.this, ((PxInvalidInputsException)result).getMessage(), true);
                    return;
                }
                if (result instanceof JSONObject)
                    callReferral(referralValue);
            }
        }
        @Override
        protected Object doInBackground(Void... params)
        {
            try
            {
                // A failure here is logged and returned, so the read below is skipped.
                res = AppUtil.sPxAPI.referral(ReferFriend.this);
            }catch (Exception e){
                try {
                    Log.e("res",""+e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return e1;
                }
                return e;
            }
            try
            {
                // The URL goes into the activity field str_url rather than the task, because
                // referralSMS and callTweet read it after this task ends.
                str_url = res.getString(TAG_URL);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return e;
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
                return e1;
            }
            // Returning the JSONObject is the success signal that onPostExecute checks with
            // instanceof.
            return res;
        }

    }
    /**
     * Submits the recipient snapshot in listemails with the current custom message and a card
     * template code picked from the selected server.
     */
    private class ReferralAccountTask extends AsyncTask<Void, Void, Object> {

        private ProgressDialog mProgressDialog;
        JSONObject response = null;
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The selected server URL, or the server_selection_default resource, is matched
            // against the first three server_url entries; a match at index i selects
            // card_template_code[i], e.g. the second entry selects cardTemplateArr[1]. With no
            // match mCardTemplateCode stays null.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ReferFriend.this);
            String url = sharedPrefs.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateArr = getResources().getStringArray(R.array.card_template_code);
            String[] serverUrlCollectionsArr = getResources().getStringArray(R.array.server_url);
            if (url.equals(serverUrlCollectionsArr[0])) {
                mCardTemplateCode = cardTemplateArr[0];
            } else if (url.equals(serverUrlCollectionsArr[1])) {
                mCardTemplateCode = cardTemplateArr[1];
            } else if (url.equals(serverUrlCollectionsArr[2])) {
                mCardTemplateCode = cardTemplateArr[2];
            }

            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            }else {

                mProgressDialog = new ProgressDialog(ReferFriend.this);
                String loadingReferral = getResources().getString(R.string.validating_referral_label);
                mProgressDialog.setMessage(loadingReferral);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }



        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            }else {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // A null response from addreferral skips both the error toasts and the success dialog.
            if(null != result) {
                if(result instanceof PxException) {
                    AppUtil.showToast(ReferFriend.this, ((PxException)result).getMessage(), true);
                    return;
                }
                if(result instanceof PxInvalidInputsException) {
                    AppUtil.showToast(ReferFriend.this, ((PxInvalidInputsException)result).getMessage(), true);
                    return;
                }
                String title = "Success";
                // Only the AlertDialog branch removes the saved "Custom_msg"; with
                // is_Signin_refresh_enabled set, the custom modal is shown and the saved message
                // is kept.
                if(getResources().getBoolean(R.bool.is_Signin_refresh_enabled))
                {
                    CustomDialogModal.newInstance(ReferFriend.this, title,getString(R.string.success_referral_email_label),
                            getResources().getString(R.string.ok),CustomDialogModal.DialogType.ALERTTITLE,new DialogClickListner()
                            {
                                @Override
                                public void onClick(int id,Dialog dialog,String v)
                                {
                                    switch (id) {
                                        case R.id.okButton:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                }else
                {
                    new AlertDialog.Builder(ReferFriend.this)
                            .setTitle(title)
                            .setMessage(R.string.success_referral_email_label)
                            .setPositiveButton(R.string.ok, null)
                            .show().setCancelable(false);
                    // Remove msg sharedpreference if exist after successfully sent message
                    SharedPreferences.Editor ed = sharedpreferences.edit();
                    ed.remove("Custom_msg");
                    ed.commit();
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
               // The username comes from the API client's token info and is sent with the
               // recipient list.
               username = AppUtil.sPxAPI.getTokenInfo().getUsername();
               response = AppUtil.sPxAPI.addreferral(ReferFriend.this, username, listemails,send_referral_cust_msg,mCardTemplateCode);
            } catch (PxException e1) {
                return e1;
            } catch (PxInvalidInputsException e2) {
                return e2;
            }
            // Any returned object other than the two exception types, including this JSON
            // response, is treated as success by onPostExecute.
            return response;
        }
    }
}
