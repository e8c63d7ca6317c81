/*
 * Shows a screen with two sign-in buttons, each tied to a numbered browser URL held in string
 * resources, plus optional bottom-bar buttons chosen by boolean resources. onCreate restores the
 * shared API object (AppUtil.sPxAPI) from saved state, works out whether the user is signed in,
 * inflates the layout and applies optional backgrounds. A button click first checks its URL with
 * validateUrl. When signed in, it runs SSOLoginTask, which shows a progress dialog, picks a card
 * template code, signs in through SSO off the UI thread and then opens MultiSSOBrowser; when
 * signed out, it opens MultiSSOBrowser directly. onResume re-reads the sign-in state through
 * tabUI, so the account and home buttons follow sign-ins made on other screens.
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
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class MultiSSO extends DrawerActivity {
        
        private static final String TAG = "EmbeddedBrowser";
        private ToggleButton select;
        private ProgressDialog mProgressDialog;
	private AsyncTask<?, ?, ?> mTask;
	Drawable img_Logo = null;
	Dialog gifDialog;
	/**
	 * Together with newDesignEnabled, this picks the animated gifDialog over mProgressDialog; both
	 * must be true for the gif dialog.
	 */
	boolean isgifavailable;
	boolean newDesignEnabled;
	boolean isSignedIn;
	Context mContext;
	private VideoEnabledWebChromeClient webChromeClient;
	ProgressBar pBar;


    /**
     * Called when the activity is first created.
     */

	//Overridden onCreate method
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		
		currentPosition = -1;
        	
        	// The API object is restored only when the bundle exists and holds the key written by
        	// onSaveInstanceState; otherwise the current static value is kept.
        	if (null != savedInstanceState
    				&& savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
    			AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
    					.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
    		}
		
		// Read after the saved API is restored above; tabUI recomputes it on every resume.
		isSignedIn = (AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn());

        	// initialUISetup reads isSignedIn for the logo padding and the rewards button, so it
        	// must run after the line above. applyGenericImage then looks up views that this call
        	// inflates, so the two calls cannot swap.
        	initialUISetup();
		
		applyGenericImage();
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		return;
	}
	
	//method to intialize UI elements
	public void initialUISetup() {
		final Resources resource = getResources();
		final int imageLogoResId;
		Button catering;
		ImageView imagelogo;
		
		
		//LayoutInflater used to add view for selected server type.
		LayoutInflater inflater = (LayoutInflater) this
			.getSystemService(GeneralStringKeys.ssoInflaterService());
		View includeView = inflater.inflate(R.layout.multi_sso, null, false);
		// Inserting at index 0 adds the inflated layout to frameLayout, so the findViewById calls
		// below and in applyGenericImage can find its views.
		frameLayout.addView(includeView,0);

		
		if(resource.getBoolean(R.bool.is_bottombar_button_enabled)){
		    LinearLayout bottombar = findViewById(R.id.bottombar);
			bottombar.setVisibility(View.VISIBLE);
		}

		catering = findViewById(R.id.catering);
		final Resources resources = getResources();
		imagelogo = findViewById(R.id.multisso_logo);
		// The logo is found by resource name. A missing name gives identifier 0, getDrawable then
		// throws NotFoundException, and the catch leaves the layout's own image in place.
		try {
			imageLogoResId = resources.getIdentifier(AppConstantKeys.appLogoResourceName(),
					GeneralStringKeys.drawableResourceType(), v.getContext()
							.getPackageName());
			img_Logo = resources.getDrawable(imageLogoResId);
			imagelogo.setImageDrawable(img_Logo);

		} catch (Resources.NotFoundException e) {

		}

		ImageView img = findViewById(R.id.multisso_logo);
		titleTextView.setText(R.string.multi_sso_title);
		
		if(isSignedIn)
		{
		    // The padding is in pixels and only adds 30 at the top when signed in.
		    img.setPadding(0, 30, 0, 0);
		}
		
		//onClick listener for Button View One
		LinearLayout ssoButtonLayout = findViewById(R.id.button_layout) ;		
		// The whole layout acts as button "1": a failed validateUrl has already shown a toast, so
		// nothing else happens.
		ssoButtonLayout.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			        	
			        	if(validateUrl("1")){
			        	
			        		if(isSignedIn)
			        		{
			        			 // The client id and secret come from the "_1" resources, and "1"
			        			 // is passed on so the browser opened after sign-in gets the same
			        			 // index.
			        			 String clientIdString = MultiSSO.this.getString(R.string.multi_sso_client_id_1);
			        			 String clientSecretString = MultiSSO.this.getString(R.string.multi_sso_client_secret_1);
						    	 new SSOLoginTask(clientIdString, clientSecretString, "1").execute();
			        		}
			        		else
			        		{
			        			Intent intent = new Intent(MultiSSO.this, MultiSSOBrowser.class);
								intent.putExtra("multi_sso", "1");
									
								startActivity(intent);
			        		}

			        	}
			}
		});
		
		//onClick listener for Button View Two
		catering.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			        	// This is the same flow as button "1", using the "_2" client resources and
			        	// index "2".
			        	if(validateUrl("2")){

					    	            
	                                                if(isSignedIn)
			        		{
			        			 String clientIdString = MultiSSO.this.getString(R.string.multi_sso_client_id_2);
			        			 String clientSecretString = MultiSSO.this.getString(R.string.multi_sso_client_secret_2);
						    	 new SSOLoginTask(clientIdString, clientSecretString, "2").execute();
			        		}
			        		else
			        		{
			        			Intent intent = new Intent(MultiSSO.this, MultiSSOBrowser.class);
						    	intent.putExtra("multi_sso", "2");
			                                        
						    	startActivity(intent);
	                                               
			        		}


			        	}

				}
		});

		
		
		boolean is_third_party_sso_enabled = new Boolean(resources.getBoolean(R.bool.is_third_party_sso_enabled));
		// When the third-party sign-in button is enabled, the rewards, OLO and embedded-browser
		// buttons in the else branch are never shown.
		if(is_third_party_sso_enabled){
			
			final Button btnThirdPartySSo = findViewById(R.id.btnThirdPartySso) ;
			btnThirdPartySSo.setVisibility(View.VISIBLE);		
			btnThirdPartySSo.setOnClickListener(new View.OnClickListener() {

	        	public void onClick(View v) {
	        		
	        		String thirdPartyIndexPosition = getResources()
							.getString(R.string.bottom_bar_third_party_sso_index_position);

	        		// The bottom-bar position is stored as a string resource, and the same number
	        		// selects the model here and is handed to OloSSO.
	        		int indx = AppUtil.parseInt(thirdPartyIndexPosition);

					MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(indx);
					
					if (AppUtil.validateOloUrl(MultiSSO.this, true, getResources().getBoolean(R.bool.is_third_party_sso_enabled),multiThirdPartySSOModel.getLoggedUrl(),multiThirdPartySSOModel.getNonLoggedUrl(),"null", multiThirdPartySSOModel.getClientId())) {
					Intent intent = new Intent(MultiSSO.this, OloSSO.class);
					// NO_HISTORY keeps OloSSO off the back stack once the user leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
							
					
					intent.putExtra(
							"MultiThiredParySsoApiPositionArg",
							indx);
							
				     startActivity(intent);
			        		}

	        	}
	        });
		
		}else{
		  			
		  final Button rewardView = findViewById(R.id.tgRewardYourself);
          // This runs only from onCreate, so the rewards button reflects the sign-in state at
          // creation; tabUI does not revisit it on resume.
          if(resources.getBoolean(R.bool.is_bottombar_rewards_button_enabled) && isSignedIn ) {
           
                rewardView.setVisibility(View.VISIBLE);
                    	
                rewardView.setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		startActivity(new Intent(MultiSSO.this, RewardYourself.class)
		                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                	}
                });
           } else {
            
            final Button b = findViewById(R.id.embeddedbrowserbtn);
            final Button oloSsoButton = findViewById(R.id.olossobtn);
            
            Boolean is_embedded_browser_enabled = resources.getBoolean(R.bool.embedded_browser_enabled);
            Boolean is_olo_enabled = new Boolean(resources.getBoolean(R.bool.is_olo_configuration_enabled));
            
            // OLO takes priority: when it is enabled, the embedded-browser button stays hidden
            // even if it is enabled too.
            if(is_olo_enabled){
            	
            	oloSsoButton.setVisibility(View.VISIBLE);
                
            }
            
            else{

            	if(is_embedded_browser_enabled){

            		b.setVisibility(View.VISIBLE);
            		select = findViewById(R.id.embeddedbrowserbtn);
            		// select is the same view as b; pressing it and making it unclickable shows it
            		// as the current, inert tab.
            		select.setPressed(true);

            		select.setClickable(false);
            	}
            }
            
          }
		}
                
            	Button locationView = findViewById(R.id.locationbtn);
				locationView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						
						// "2" opens the map, "3" the details screen, and any other value,
						// including a missing preference, opens the list.
						String selectedView = AppUtil.getStringToPrefs(MultiSSO.this, "locations_tab");
						
						if ("2".equals(selectedView)) {
							startActivity(new Intent(MultiSSO.this, LocationsMap.class)
									.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));		
						}
						else if ("3".equals(selectedView)) {
							startActivity(new Intent(MultiSSO.this, LocationsDetails.class)
									.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));		
						}
						else {
							startActivity(new Intent(MultiSSO.this, LocationsList.class)
									.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));		
						}
						
					}

				});
        
        isgifavailable = AppUtil.isGifAvaialble(this);

		newDesignEnabled = (getResources().getBoolean(R.bool.is_design1_enabled));

		// The gif dialog is created here, before any SSOLoginTask can show or dismiss it.
		gifDialog = AppUtil.showValidSelectionDialog(this);

	}


    //Updates the bottom tabs for the current sign-in state
    public void tabUI()
    {
    	// Recomputed on every resume, so a sign-in or sign-out made on another screen changes
    	// which buttons show here.
    	isSignedIn = (AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn());
    	
    	if(isSignedIn)
		{
			final Button accountView = findViewById(R.id.accountbtn);
			accountView.setVisibility(View.VISIBLE);
			accountView.setOnClickListener(new View.OnClickListener() {
	                        public void onClick(View v) {
	                                
	                                startActivity(new Intent(MultiSSO.this, Balance.class)
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	                        }
	                });
	
			final Button homeView = findViewById(R.id.homebtn);
		
			homeView.setOnClickListener(new View.OnClickListener() {
        	
				public void onClick(View v) {
	
					Intent intent;                 
						intent = new Intent(MultiSSO.this, Home.class)
	        			.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					}
		
				});


		}
		else
		{
	    	   // When signed out, the tab preferences are reset and the account button is removed
	    	   // from the layout with GONE.
	    	   AppUtil.tab_Preferences(this, true);
	    	   final Button accountView = findViewById(R.id.accountbtn);
	           accountView.setVisibility(View.GONE);				
		}
    }
    
    /**
     * Applies two optional backgrounds by resource name, each independent of the other; isPresent
     * is reset between them so a missing first image does not block the second.
     */
    private void applyGenericImage() {
		Drawable img;
		Resources res = getResources();
		Boolean isPresent = true;

		Button catering = findViewById(R.id.catering);
		final String drawableType = MiscKeys.drawableResourceType();
		LinearLayout layoutHolder = findViewById(R.id.button_layout);

		//Loads button layout background
		try {
			img = res.getDrawable(res.getIdentifier(
					MiscKeys.cateringImageName(), drawableType,
					this.getPackageName()));

		} catch (Resources.NotFoundException e) {
			img = null;
			isPresent = false;
		}

		// When the resource is missing, the background set in the layout stays as it is.
		if (isPresent)
			layoutHolder.setBackgroundDrawable(img);

		// Loads catering button background

		isPresent = true;
		try {
			img = res.getDrawable(res.getIdentifier(MiscStringKeys.cateringButtonDrawableName(),
					drawableType, this.getPackageName()));

		} catch (Resources.NotFoundException e) {
			img = null;
			isPresent = false;
		}

		if (isPresent)
			catering.setBackgroundDrawable(img);
	}
    
    /**
     * Builds the resource name from the prefix and the button number, for example prefix + "2" for
     * the catering button, and returns true only for a non-empty URL.
     */
    public Boolean validateUrl(String srNumber)
    {
    	Boolean validFlag = false;
    	
                String resource = new StringBuilder(AppConstantKeys.ssoBrowserUrlPrefix()).append(srNumber)
			.toString();

					Resources resources = getResources();
					int id = resources
						.getIdentifier(resource, MiscStringKeys.stringResourceType(),
							this.getPackageName());

				// If no string resource has that name, the identifier is 0 and getString throws
				// Resources.NotFoundException, which nothing here catches.
				final String button_web_view_Url = resources.getString(id);

				// An empty URL logs an error and shows a toast, and the method returns false.
				if (button_web_view_Url != null && button_web_view_Url.length() == 0) {

					Log.e(MiscStringKeys.multiSsoLogTag(), GeneralStringKeys.invalidUrlLogMessage());

					AppUtil.showToast(this, GeneralStringKeys.pageOpenErrorMessage(), true);

	                return validFlag;
				}
	        				
				else {

					// Either scheme prefix may appear anywhere in the string, because indexOf is
					// used rather than a check at the start.
					if (button_web_view_Url.indexOf(MiscStringKeys.httpSchemePrefix()) == -1 && button_web_view_Url.indexOf(MiscKeys.httpsPrefix()) == -1) {

						AppUtil.showToast(this, ActivityKeys.invalidUrlMessage(), true);
						return validFlag;

					}
					
					
				}

				validFlag = true;
				return validFlag;
    }
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// This pairs with the restore in onCreate, so the API object survives process or activity
		// recreation.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA,
				AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change this activity receives forces portrait orientation again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public void onResume() {
		// currentPosition is reset before super.onResume, so the superclass sees -1 during its
		// resume work; loadMenu runs after tabUI has updated isSignedIn.
		currentPosition = -1;
		super.onResume();
		
	    tabUI();
	    loadMenu();
	   
	}
	
	
	
   
    /**
     * Signs in through SSO with one button's client credentials, then opens MultiSSOBrowser with
     * that button's index. It is only started when isSignedIn is true, so the token info read in
     * onPreExecute comes from a signed-in API.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
		public GuestAuthenticationFields mFields;
		private String mCardTemplateCode;
		private String clientID;
		private String clientSecret;
		private String multiSSO;
		
		public SSOLoginTask(String clientId, String clientSecret, String multiSSO){
		  this.clientID = clientId;
		  this.clientSecret = clientSecret;
		  this.multiSSO = multiSSO;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// This uses the same dialog choice as onPreExecute, so the dialog that was shown is
			// the one dismissed.
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			mTask = null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(MultiSSO.this)) {
				AppUtil.showToast(MultiSSO.this, getResources().getString(
						R.string.not_connected), true);
				// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so
				// the browser is not opened when offline.
				cancel(true);
				return;
			}
			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				// A new dialog is created only if none is showing, and it cannot be dismissed by
				// touch or back while sign-in runs.
				if (mProgressDialog == null) {
					mProgressDialog = AppUtil.showProgressDialog(MultiSSO.this,
							R.string.loading_title_label,
							R.string.loading_title_label, this);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}
			}
			

			SharedPreferences sharedPreference = 
				PreferenceManager.getDefaultSharedPreferences(MultiSSO.this);
			String displayedServer = sharedPreference.getString("server_key", 
					getString(R.string.server_selection_default));
			
			String cardTemplateCode[] = getResources().getStringArray(R.array.card_template_code);
			
			String serverUrl[] = getResources().getStringArray(R.array.server_url); 
			
			// The arrays are matched by position: a stored server equal to server_url[1] selects
			// card_template_code[1]. If none of the first three entries match, mCardTemplateCode
			// stays null.
			if(displayedServer.equals(serverUrl[0])){			
				mCardTemplateCode = cardTemplateCode[0];
				
				
			}else if(displayedServer.equals(serverUrl[1])){
				
				
				mCardTemplateCode = cardTemplateCode[1];
				
			}
			else if(displayedServer.equals(serverUrl[2])){
				
				mCardTemplateCode = cardTemplateCode[2];
			}
			
			mFields = new GuestAuthenticationFields();
			// sets username 
			mFields.setUsername(AppUtil.sPxAPI.getTokenInfo().getUsername()
					.toString());

			mFields.setPrintedCardNumber(AppUtil.sPxAPI.getTokenInfo()
					.getPrintedCardNumber().toString());
		
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// The scope string asks for account and user read access. Any exception is logged
				// and swallowed, so onPostExecute still runs and opens the browser after a failed
				// sign-in.
				AppUtil.sPxAPI.signInSSO(MultiSSO.this,
						mCardTemplateCode, mFields,this.clientID,this.clientSecret,
						"account_read user_read");

			} catch (Exception e) {

				Log.e(this.toString(),
						"Exception thrown while trying to get SSO refresh token",
						e);
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			mTask = null;
			
			// The browser gets the index the task was built with, "1" or "2", so it loads that
			// button's URL.
			Intent intent = new Intent(MultiSSO.this, MultiSSOBrowser.class);
			intent.putExtra("multi_sso", multiSSO);
				
			startActivity(intent);

			
		}

	}


}
