/*
 * Signs the user in with one of the card numbers saved through the API object, then runs the
 * optional single sign-on steps and opens the next screen. setup fills a spinner from the saved
 * cards, and the done button starts SignInWithExistingCardTask. That task's onPostExecute branches
 * on boolean resources into SSOLoginTask, one RequestAuthGrantProgress per third-party client, or
 * the Olo pair RequestAuthGrant and OloSSOLoginTask, and otherwise opens the home or balance
 * screen itself. The mTask field holds a running task so the button does not start a second
 * sign-in and onSaveInstanceState can record it; each task sets it back to null when it finishes
 * or is cancelled. The webView, mProgressDialog and gifDialog fields are shared between steps, so
 * a dialog shown by one task may be dismissed by another callback.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;

import dv.AppStringKeys;

import app.constants.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.FieldKeys;

import app.logging.ListKeys;

import vm.BasketKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen; frameLayout, titleTextView, server_list, isOloEnabled, isDesignOneEnabled and
 * currentPosition are not declared here and are used as inherited from DrawerActivity.
 */
public class SignIn extends DrawerActivity
{

    /**
     * Bundle key that onCreate reads to recover the card number of an interrupted existing-card
     * sign-in.
     */
    private static final String CARD_NUMBER = "cardNumber";

    /**
     * Activity-wide progress dialog shown by the grant tasks and dismissed by loadWeb's page
     * callback; SignInWithExistingCardTask declares its own field of the same name, so its dialog
     * is separate from this one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the running task, or null when none runs; the done button only starts a sign-in while
     * this is null.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Saved card numbers in spinner order, so a spinner position indexes straight into this list.
     */
    List<String> cards;
    WebView webView;
    boolean loadingFinished = true;
    /**
     * Set back to false by loadWeb, then set to true on the first finished page so the delayed
     * dismiss is scheduled only once per loadWeb call.
     */
    boolean redirect = false;
    /**
     * Bundle created fresh in the sign-in task's onPostExecute, into which loadWeb's callback
     * saves the WebView state.
     */
    Bundle state;
    /**
     * The gif dialog replaces the progress dialog only when both this flag and isgifavailable are
     * true; every show and dismiss below checks the same pair.
     */
    boolean newDesignEnabled;
    Dialog gifDialog;
    boolean isgifavailable;
    ProgressDialog mProgressDialogOlo;
    TextView tvtitleBarText;

    /**
     * Restores or creates the shared API object before anything uses it, then resumes a task named
     * in the saved state, and only then inflates the layout and wires it up.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A serialized API object from the saved state replaces the static one, so a recreated
        // activity keeps the same signed-in context.
        if(savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)){
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        if (AppUtil.sPxAPI == null)
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);

        // The task name stored under "task" chooses which task is restarted; its inputs, the card
        // number or the guest fields, come from the same bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey("task"))
        {
            String task = savedInstanceState.getString("task");

            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);

            if (task.equals("SignInTaskWithExistingCardTask"))
            {
                String cardNumber = savedInstanceState.getString(CARD_NUMBER);
                mTask = new SignInWithExistingCardTask(cardNumber).execute();
            }
            else if (task.equals("SSOLoginTask")) {
                GuestAuthenticationFields fields = (GuestAuthenticationFields) savedInstanceState.getSerializable("fields");
                mTask = new SSOLoginTask(fields).execute();
            }
        }

        // The inflated sign-in layout is inserted at index 0 of the drawer's frame, below any
        // views already there.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.signin,
                null);
        frameLayout.addView(view, 0);
        setup();
    }

    /**
     * Fills the card spinner and attaches click handlers to the buttons; it relies on the API
     * object that onCreate has already set up.
     */
    private void setup()
    {

        titleTextView.setText(AppUtil.getStringToPrefs(this, StringTable.getTitleKey()));

        // Each saved card becomes a one-entry map under the list item key, which is the single
        // column the SimpleAdapter binds to text1.
        cards = AppUtil.sPxAPI.getSavedCards(this);

        List<Map<String, String>> cardData = new ArrayList<Map<String, String>>();

        for (String card : cards)
        {
            Map<String, String> item = new HashMap<String, String>();
            item.put(ListKeys.getListItemKey(), card);
            cardData.add(item);
        }

        Spinner spinner = findViewById(R.id.card_list);

        SimpleAdapter adapter = new SimpleAdapter(this, cardData,
                android.R.layout.simple_spinner_item,
                new String[] { ListKeys.getListItemKey() }, new int[] { android.R.id.text1 });
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The binder sets the text itself and returns true, so SimpleAdapter does no binding of
        // its own for these views.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder()
        {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation)
            {
                TextView tv = (TextView) view;
                tv.setText(textRepresentation);
                return true;
            }
        });

        spinner.setAdapter(adapter);

        // These two flags and gifDialog are read by every task below, so they have to be set
        // before the done button can start one.
        isgifavailable = AppUtil.isGifAvaialble(SignIn.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(SignIn.this);

        // A negative index means there is no default card. Selecting an index fires the listener
        // below, which copies that card into the printed card number field.
        int defaultCard = AppUtil.sPxAPI.getDefaultCardIndex(this);
        if(defaultCard >= 0)
            spinner.setSelection(defaultCard);

        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The selected card text is written into the editable field, and the done button
                // reads the card number from that field.
                if (position >= 0)
                {
                    // update printed card number textbox with selection text
                    ((EditText) findViewById(R.id.printedCardNumber)).setText(cards.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // The server picker opens ServerSelectionActivity; the "server_key" preference it reads
        // later chooses the card template code.
        server_list.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(SignIn.this, ServerSelectionActivity.class));

            }
        });
        if (BaseAndroidApp.isDebugBuild)
            server_list.setVisibility(View.VISIBLE);
        else
            server_list.setVisibility(View.GONE);

        Button addCardButton = findViewById(R.id.signin_add_card);
        addCardButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(SignIn.this, AddCard.class));
            }
        });

        Button doneButton = findViewById(R.id.signin_do_next);
        doneButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String printedCardNumber = ((EditText) findViewById(R.id.printedCardNumber)).getText().toString();

                // An empty or whitespace-only printed card number shows a required-field toast and
                // starts no task.
                if ("619".trim().length() == 0 || printedCardNumber.trim().length() == 0)
                {
                    AppUtil.showToast(SignIn.this, getString(R.string.printedCardNumber_label) + getString(R.string.required_field_suffix), false);
                    return;
                }

                // Only a card that the API object already has saved may be used; any other text
                // typed into the field is rejected.
                if (!AppUtil.sPxAPI.isCardSaved(SignIn.this, printedCardNumber))
                {
                    AppUtil.showToast(SignIn.this, "Unable to get card", false);
                    return;
                }

                // A task that is already running is left alone, so repeated taps start at most one
                // sign-in.
                if (mTask == null)
                    mTask = new SignInWithExistingCardTask(printedCardNumber).execute();
            }
        });

        applyGenericImage();
    }

    /**
     * Gives both buttons the drawable named generic_button_image when the package has one and
     * leaves their default background otherwise.
     */
    private void applyGenericImage() {
        Resources res = getResources();

        int imageId;
        Drawable bgImage;
        Boolean hasBackground = true;

        Button addCardButton = findViewById(R.id.signin_add_card);
        Button doneButton = findViewById(R.id.signin_do_next);

        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
            // NotFoundException, which sends the code into the catch and leaves the buttons
            // unchanged.
            imageId = res.getIdentifier("generic_button_image", "drawable", getPackageName());
            bgImage = res.getDrawable(imageId);
        } catch (Resources.NotFoundException e) {
            hasBackground = false;
            bgImage = null;
        }


        if(hasBackground) {
            addCardButton.setBackgroundDrawable(bgImage);
            doneButton.setBackgroundDrawable(bgImage);
        }
    }

    /**
     * Prepares the shared webView with JavaScript and DOM storage turned on but does not load a
     * URL; RequestAuthGrant later loads the signed-in page into it, and this client's callback
     * closes the loading dialog.
     */
    private void loadWeb()
    {
        // A new WebView is created on every call, so a page loaded into the previous one is no
        // longer reachable through the field.
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        redirect = false;
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon)
            {
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (!redirect)
                {
                    redirect = true;
                    // The dialog stays up for 2500 ms after the first finished page, then it is
                    // dismissed and the WebView state is saved into state.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            } else if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            } else {
                                if (mProgressDialog != null)
                                {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }
                                    webView.saveState(state);

                        }
                    }, 2500);
                }
            }
        });
    }

    /**
     * Signs in with a saved card number off the UI thread; the result is either the account
     * information or the exception thrown by the API call.
     */
    private class SignInWithExistingCardTask extends AsyncTask<String, Void, Object>
    {
        private ProgressDialog mProgressDialog;
        private final String mCardNum;
        /**
         * Card number the API object held before this sign-in, compared with mCardNum afterwards
         * to tell whether the user switched cards.
         */
        private String prevCardNum;
        /**
         * Stays null when the selected server URL matches none of the first three server_url
         * entries.
         */
        private String mCardTemplateCode;

        /**
         * Creates the API object here as well if it is missing, because the task can be built from
         * onCreate's restore path.
         */
        public SignInWithExistingCardTask(final String cardNum)
        {
            if (AppUtil.sPxAPI == null)
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignIn.this);
            mCardNum = cardNum;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // With no connection the task cancels itself before showing any dialog, so onCancelled
            // only has a dialog to dismiss in the gif case.
            if (!AppUtil.isConnected(SignIn.this))
            {
                AppUtil.showToast(SignIn.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            // Read before doInBackground runs, so it holds the card number from before the sign-in
            // call.
            prevCardNum = AppUtil.sPxAPI.getCardNumber();
            // Get the card template

            SharedPreferences defaultprefs = PreferenceManager.getDefaultSharedPreferences(SignIn.this);
            String defaultServerName = getString(R.string.server_selection_default);

            String selected_server_url = defaultprefs.getString("server_key", defaultServerName);
            String[] card_template_code_array = getResources().getStringArray(R.array.card_template_code);
            String[] server_url_array = getResources().getStringArray(R.array.server_url);


            // The server_url and card_template_code arrays are parallel: a preference equal to
            // server_url_array[1], for example, picks card_template_code_array[1].
            if (selected_server_url.equals(server_url_array[0]))
                mCardTemplateCode = card_template_code_array[0];
            else if (selected_server_url.equals(server_url_array[1]))
                mCardTemplateCode = card_template_code_array[1];
            else if (selected_server_url.equals(server_url_array[2]))
                mCardTemplateCode = card_template_code_array[2];

             // The progress dialog is not cancelable, so the user cannot dismiss it by tapping
             // outside or pressing back while the sign-in runs.
             if (newDesignEnabled && isgifavailable)
                 gifDialog.show();
             else {
                 mProgressDialog = AppUtil.showProgressDialog(SignIn.this, R.string.loading_title_label,
                         R.string.loading_title_label, SignInWithExistingCardTask.this);
                 mProgressDialog.setCancelable(false);
                 mProgressDialog.setCanceledOnTouchOutside(false);
                 mProgressDialog.show();
             }

        }

        /**
         * Hides whichever loading dialog onPreExecute chose and frees mTask so the done button can
         * start again.
         */
        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            mTask = null;
        }

        /**
         * Any exception is returned as the result instead of thrown, so onPostExecute can show it;
         * a task cancelled before the call returns null.
         */
        @Override
        protected Object doInBackground(String... args)
        {
            try
            {
                if (!isCancelled())
                    return AppUtil.sPxAPI.signInWithExistingCard(SignIn.this, mCardNum);
                else
                    return null;
            }
            catch (Exception e)
            {
                return e;
            }
        }

        /**
         * Closes the loading dialog, then either reports the error or carries out the signed-in
         * steps: it clears the Olo basket, starts the optional SSO work and opens the next screen.
         */
        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);

            // Cancel the progress box
             if (newDesignEnabled && isgifavailable)
                 gifDialog.dismiss();
             else {
                 // If dismissing the dialog throws, the method returns at once and none of the
                 // signed-in steps below run.
                 try {
                     if (mProgressDialog != null) {
                         mProgressDialog.dismiss();
                         mProgressDialog = null;
                     }
                 }catch (Exception e){
                     return;
                 }

             }

            // The exception message is passed through AppUtil.mapError to get the text for the
            // toast, and mTask is freed so the user can try again.
            if (result instanceof Exception)
            {
                Exception e = (Exception) result;
                AppUtil.showToast(SignIn.this, AppUtil.mapError(SignIn.this, e.getMessage()), false);
                mTask = null;
                return;
            }

            AppUtil.clearOloBasket(SignIn.this);

            // Any result that is not an exception is the AccountInformation from the API, and its
            // username and the card number become the guest fields for SSO.
            AccountInformation account = (AccountInformation) result;
            GuestAuthenticationFields fields = new GuestAuthenticationFields();
            fields.setUsername(account.getUsername());
            fields.setPrintedCardNumber(mCardNum);

            Resources res = getResources();

            webView = new WebView(getApplicationContext());
            state = new Bundle();
            // The third-party preload runs only when both the SSO flag and the preload flag are
            // set and the handler has at least one model after removing duplicates and nulls.
            if(res.getBoolean(R.bool.is_third_party_sso_enabled) && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
                    List<MultiThirdPartySSOModel> multiThirdPartySSOModelsRemoveDeplicateAndNull = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();
                    // Each client is first registered as in progress under its logged URL, or its
                    // non-logged URL when the logged one is empty, before any grant request
                    // starts.
                    for (MultiThirdPartySSOModel multiThirdPartySSOModel : multiThirdPartySSOModelsRemoveDeplicateAndNull) {
                        String loggedUrl = "";
                        if(!TextUtils.isEmpty(multiThirdPartySSOModel.getLoggedUrl())){
                            loggedUrl = multiThirdPartySSOModel.getLoggedUrl();
                        } else{
                            loggedUrl   = multiThirdPartySSOModel.getNonLoggedUrl();
                        }
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel.getClientSecret(), loggedUrl, MultiThirdPartApiStatus.PROGRESS);
                    }
                    List<MultiThirdPartySSOModel> multiThirdPartySSOModels = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();
                    // One grant request is started for each client, using the same URL choice as
                    // the registration loop above.
                    for (MultiThirdPartySSOModel multiThirdPartySSOModel : multiThirdPartySSOModels) {
                        String requestUrl = !TextUtils.isEmpty(multiThirdPartySSOModel.getLoggedUrl()) ? multiThirdPartySSOModel.getLoggedUrl() : multiThirdPartySSOModel.getNonLoggedUrl();
                        new RequestAuthGrantProgress(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel.getClientSecret(), requestUrl).execute();
                    }
                }
            }


            // Begin SSO Feature
            if (res.getBoolean(R.bool.is_sso_configured)) {
                // The SSO login runs only when no refresh token is stored for this card.
                // executeOnExecutor lets it run on the thread pool alongside other tasks instead
                // of queuing behind them.
                PxDatabase pxdb = new PxDatabase(SignIn.this);
                String token = pxdb.getSingleSsoRefreshToken(mCardNum);

                if (token == null) {
                    Log.i(toString(), "Failed to find SSO token in DB. Looking for one now.");

                    if (!isCancelled())
                        mTask = new SSOLoginTask(fields).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        mTask = null;
                }
            }

            // An account that is not registered goes to Enroll with from_signin set, and none of
            // the steps that follow for a registered account run.
            if (account != null && !account.isRegistered())
            {
                Intent enroll = new Intent(SignIn.this, Enroll.class);
                enroll.putExtra("from_signin", true);
                startActivity(enroll);
            }
            else
            {
                // A switch to a different card sets the Popdeem_LoggedOut preference when Popdeem
                // is enabled.
                if (!prevCardNum.equals(mCardNum)) {

                    if (getResources().getBoolean(R.bool.popdeem_enable)) {

                        SharedPreferences defaultprefs = PreferenceManager.getDefaultSharedPreferences(SignIn.this);
                        SharedPreferences.Editor editor = defaultprefs.edit();
                        editor.putBoolean("Popdeem_LoggedOut", true).apply();
                    }

                }
                // Storing null under these three preference keys drops the values kept from the
                // previous card's session.
                AppUtil.saveStringToPrefs(SignIn.this, "loc_printed_card_number", null);
                AppUtil.saveStringToPrefs(SignIn.this, "printed_card_number", null);
                AppUtil.saveStringToPrefs(SignIn.this, "corporate_checkin", null);

                if(getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
                                loadWeb();
                        }
                }

                // With OLO configuration enabled, this task opens no further screen: the Olo SSO
                // tasks run in turn (grant, then token), the grant loads the signed-in page into
                // loadWeb's WebView and the token task opens the home or balance screen.
                if(!getResources().getBoolean(R.bool.is_olo_configuration_enabled))
                {

                    // When either isOloEnabled or isDesignOneEnabled is set, currentPosition
                    // becomes -1 and the home screen is opened through an action built from the
                    // package name with two boolean extras; otherwise the Home class is opened.
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled))
                    {

                        if(isOloEnabled || isDesignOneEnabled) {
                            currentPosition = -1;
                            Intent advanceIntent = new Intent(getPackageName() + ".HomeActivity");
                            advanceIntent.putExtra("IsNeedToClearAdapterObject", true);
                            advanceIntent.putExtra("clearStoreInfoCountDown", true);
                            startActivity(advanceIntent);
                        }else{
                            startActivity(new Intent(SignIn.this, Home.class));
                        }

                    }
                    else
                    {
                        startActivity(new Intent(SignIn.this, Balance.class));
                    }
                }
                else
                {
                    new RequestAuthGrant(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                    new OloSSOLoginTask(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                }
            }
            // Runs on every non-error path, freeing mTask after the next steps have been started.
            mTask = null;

            // The user's name is fetched for the drawer when takeout navigation in the drawer or
            // design 1 is enabled.
            if (getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable) || getResources().getBoolean(R.bool.is_design1_enabled)) {
                new RetrieveUserInformationName().execute();
            }
        }

    }

    /**
     * Gets an SSO refresh token for the signed-in card; it only logs failures and shows nothing to
     * the user.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void>
    {

        /**
         * Public so onSaveInstanceState can store these fields and onCreate can restart the task
         * with them.
         */
        public GuestAuthenticationFields mFields;
        private String mCardTemplateCode;

        public SSOLoginTask(GuestAuthenticationFields fields)
        {
            mFields = fields;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Uses the same offline check and server-to-template lookup as the existing-card task,
            // with a template code that stays null when nothing matches.
            if (!AppUtil.isConnected(SignIn.this))
            {
                AppUtil.showToast(SignIn.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            // Get the card template

            SharedPreferences defaultprefs = PreferenceManager.getDefaultSharedPreferences(SignIn.this);
            String defaultServerName = getString(R.string.server_selection_default);

            String selected_server_url = defaultprefs.getString("server_key", defaultServerName);
            String[] card_template_code_array = getResources().getStringArray(R.array.card_template_code);
            String[] server_url_array = getResources().getStringArray(R.array.server_url);


            if (selected_server_url.equals(server_url_array[0]))
                mCardTemplateCode = card_template_code_array[0];
            else if (selected_server_url.equals(server_url_array[1]))
                mCardTemplateCode = card_template_code_array[1];
            else if (selected_server_url.equals(server_url_array[2]))
                mCardTemplateCode = card_template_code_array[2];

        }

        @Override
        protected Void doInBackground(Void... args)
        {

            try
            {
                // Requests the "account_read user_read" scopes with the SSO client id and secret
                // from resources; an exception is logged and the task still ends normally.
                AppUtil.sPxAPI.signInSSO(SignIn.this, mCardTemplateCode, mFields, getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            }
            catch (Exception e)
            {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            mTask = null;
        }
    }


    /**
     * Records the running task so a recreated activity can start it again: its name, its input
     * (card number or guest fields) and the serialized API object.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (mTask != null)
        {
            if (mTask instanceof SignInWithExistingCardTask)
            {
                outState.putString(BasketKeys.getTaskKey(), AppStringKeys.getExistingCardTaskName());
                String cardNum = ((SignInWithExistingCardTask) mTask).mCardNum;
                outState.putString(BasketKeys.getCardNumberKey(), cardNum);
                outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);

            }
            else if (mTask instanceof SSOLoginTask)
            {
                outState.putString(BasketKeys.getTaskKey(), BasketKeys.getSsoTaskName());
                GuestAuthenticationFields mFields = ((SSOLoginTask) mTask).mFields;
                outState.putSerializable(FieldKeys.getFieldsKey(), mFields);
                outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
            }
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * The screen is locked to portrait whenever the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Keeps every navigation inside the WebView: each URL is loaded into the same view, and
     * returning true stops the system from opening it elsewhere.
     */
    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            super.onPageStarted(view, url, facIcon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    /**
     * Requests an authorization grant for one third-party client, puts the grant into that
     * client's URL and loads the result into a new WebView that is registered with the handler.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object>
    {
        String getClientID;
        String getClientSecret;
        JSONObject response = null;
        private String url;

        RequestAuthGrantProgress(String getClientID, String getClientSecret, String url)
        {
            this.getClientID =  getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignIn.this))
            {
                AppUtil.showToast(SignIn.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                // Several of these tasks can run at once; only the first to start creates the
                // shared progress dialog, and the first to finish dismisses it.
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SignIn.this, R.string.loading_title_label, R.string.loading_title_label,
                            this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            mTask = null;
        }


        /**
         * A PxException is returned so its message can be shown. Other exceptions are only
         * printed, leaving response null, and the result is then treated as empty.
         */
        @Override
        protected Object doInBackground(Void... params)
        {
            try
            {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            }
            catch (Resources.NotFoundException e1)
            {
                e1.printStackTrace();
            }
            catch (PxException pe)
            {
                return pe;
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }

            return response;
        }

        /**
         * Frees mTask and hides the dialog before looking at the result, so the dialog is gone on
         * every outcome.
         */
        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            mTask = null;
            // Cancel the progress box
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            if (result instanceof PxException)
            {
                PxException e = (PxException) result;
                AppUtil.showToast(SignIn.this, e.getMessage(), false);
            }

            else if (result != null) {

                Resources res = getResources();
                if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxdb = new PxDatabase(getApplicationContext());
                    String token = pxdb.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());

                    // The client's key is looked up by the request URL this task was created with,
                    // before that URL is rewritten below.
                    MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);


                            // keeps the request URL; this.url gets the grant filled in
                            String url = null;
                            // The local url keeps the request URL, and this.url has every "XXX",
                            // in any case, replaced with the response's authorizationGrant; for
                            // example a URL ending "code=XXX" with grant "G1" becomes "code=G1".
                            if (this.url != null) {
                                if (response != null) {
                                    url = this.url;
                                    try {
                                        this.url = url.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                    }
                    if (multiThirdPartyKey != null)
                           {
                        // The handler's entry for this client is pointed at the URL with the grant
                        // filled in.
                        MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, this.url);
                               }

                    // Each client gets its own WebView, so the shared webView field ends up
                    // pointing at the last one created; it is registered under the client id with
                    // the original request URL.
                    webView = new WebView(getApplicationContext());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewController());
                    webView.loadUrl((this.url));
                    MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID,url, webView);
                }
            }
        }
    }


    /**
     * Olo grant step: asks for an authorization grant and, when third-party SSO is enabled, loads
     * the third-party signed-in page into the WebView that loadWeb prepared.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object>
    {
        String getClientID;
        String getClientSecret;
        JSONObject response = null;

        RequestAuthGrant(String getClientID, String getClientSecret)
        {
            this.getClientID =  getClientID;
            this.getClientSecret = getClientSecret;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignIn.this))
            {
                AppUtil.showToast(SignIn.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SignIn.this, R.string.loading_title_label, R.string.loading_title_label,
                            this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }


            mTask = null;
        }


        /**
         * Uses the same error handling as RequestAuthGrantProgress: a PxException becomes the
         * result and other exceptions leave response null.
         */
        @Override
        protected Object doInBackground(Void... params)
        {
            try
            {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            }
            catch (Resources.NotFoundException e1)
            {
                e1.printStackTrace();
            }
            catch (PxException pe)
            {
                return pe;
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }

            return response;
        }

        /**
         * On success the loading dialog is left open, and loadWeb's page-finished callback closes
         * it; the error and empty-result branches close it here.
         */
        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            mTask = null;

            if (result instanceof PxException)
            {
                // Cancel the progress box
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                PxException e = (PxException) result;
                AppUtil.showToast(SignIn.this, e.getMessage(), false);
            }

            if (response != null) {

                Resources res = getResources();
                if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxdb = new PxDatabase(getApplicationContext());
                    String token = pxdb.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());

                    // Every "XXX" in the configured signed-in URL, in any case, is replaced with
                    // the third-party refresh token stored for the current card, and that page is
                    // loaded into the shared webView.
                    String url = res.getString(R.string.third_party_sso_loggedin_url);
                    url = url.replaceAll("(?i)XXX", token);
                    webView.loadUrl((url));
                }
            }else {
                // Cancel the progress box
                if (newDesignEnabled && isgifavailable)
                    gifDialog.dismiss();
                else {
                    if (mProgressDialog != null)
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }

        }
    }

    /**
     * Olo token step: gets the Olo access token, stores it, loads the Olo signed-in page with the
     * token as a header and then opens the home or balance screen.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object>
    {

        private String mCardTemplateCode;
        private String clientID;
        private String clientSecret;
        private String redirectUri;
        private String response;

        /**
         * Only the client id and secret are set here; the template code is filled in by
         * onPreExecute.
         */
        public OloSSOLoginTask(String clientID, String clientSecret)
        {
            this.clientID = clientID;
            this.clientSecret = clientSecret;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            // Cancel the progress box
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialogOlo != null)
                {
                    mProgressDialogOlo.dismiss();
                    mProgressDialogOlo = null;
                }

            }
            mTask = null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignIn.this))
            {
                AppUtil.showToast(SignIn.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            // Get the card template

            SharedPreferences defaultprefs = PreferenceManager.getDefaultSharedPreferences(SignIn.this);
            String defaultServerName = getString(R.string.server_selection_default);

            String selected_server_url = defaultprefs.getString("server_key", defaultServerName);
            String[] card_template_code_array = getResources().getStringArray(R.array.card_template_code);
            String[] server_url_array = getResources().getStringArray(R.array.server_url);

            // Uses the same lookup as the other tasks: the selected server URL's position in
            // server_url picks the card template code.
            if (selected_server_url.equals(server_url_array[0]))
                mCardTemplateCode = card_template_code_array[0];
            else if (selected_server_url.equals(server_url_array[1]))
                mCardTemplateCode = card_template_code_array[1];
            else if (selected_server_url.equals(server_url_array[2]))
                mCardTemplateCode = card_template_code_array[2];

        }

        /**
         * A PxException is returned for display. Any other exception is logged, and the response
         * from before the failure, null if none was set, is returned.
         */
        @Override
        protected Object doInBackground(Void... args)
        {
            try
            {
                response = AppUtil.sPxAPI.oloSSOAccessToken(SignIn.this, clientID, clientSecret, redirectUri, mCardTemplateCode);
            }
            catch (PxException pe)
            {
                return pe;
            }
            catch (Exception e)
            {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return response;
        }

        /**
         * Closes the loading dialog and frees mTask before acting on the result.
         */
        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);


            // Cancel the progress box
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialogOlo != null)
                {
                    mProgressDialogOlo.dismiss();
                    mProgressDialogOlo = null;
                }

            }
            mTask = null;

            // An API error only shows a toast, and no next screen is opened.
            if (result instanceof PxException)
            {
                PxException e = (PxException) result;
                AppUtil.showToast(SignIn.this, e.getMessage(), false);

            } else {
                // The token is saved through AppUtil and sent in the X-Olo-ExternalToken header
                // when the Olo signed-in URL is loaded into the shared webView.
                if (response != null) {
                    AppUtil.updateOloAccessToken(SignIn.this, response);

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("X-Olo-ExternalToken", response);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), headers);
                }

                // This branch is reached when there is no API error, even if the token is null,
                // and it uses the same home-or-balance choice as the sign-in task.
                if (getResources().getBoolean(R.bool.is_home_screen_enabled))
                {
                    if(isOloEnabled || isDesignOneEnabled) {
                        currentPosition = -1;
                        Intent advanceIntent = new Intent(getPackageName() + ".HomeActivity");
                        advanceIntent.putExtra("IsNeedToClearAdapterObject", true);
                        advanceIntent.putExtra("clearStoreInfoCountDown", true);
                        startActivity(advanceIntent);
                    } else {

                        startActivity(new Intent(SignIn.this, Home.class));
                    }
                }
                else
                {
                    startActivity(new Intent(SignIn.this, Balance.class));
                }
            }

        }
    }

}
