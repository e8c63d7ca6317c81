/*
 * Runs the loyalty dashboard. It loads account balances and shows spend progress as a progress bar
 * or an offer image, lists reward balances with downloaded images, and drives one button that
 * either opens the QR screen or performs a store check-in with a countdown. initialUISetup starts
 * RetrieveAccountInformation, whose result feeds applyProgressBar and fillData and then chains
 * PullMessages and possibly getSurveyDetails. Each of these three tasks is kept in mTask so onStop
 * can cancel whichever is current. GetNearbyLocations fills mStores and mStore, which
 * CheckInProcess and the timer use for button text, and state such as "checkin",
 * "short_card_number" and "corporate_checkin" is shared through AppUtil preferences.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.Expiration;
import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.json.MessageJSON;

import textstore.TextStore;

import textsource.TextSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import textpool.TextPool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import texttable.TextTable;

import textbank.TextBank;

/**
 * Implements OnRefreshListener so the swipe container can call onRefresh, but only when the
 * pull-to-refresh resource flag enables it during setup.
 */
public class DashboardScreen extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	
	public static final int MULTIPLE_PERMISSIONS = 10;

	ImageView custom_horizontal_image;
	private ProgressDialog progressDialog;
	private ProgressDialog progressDialogMobNum;
	
	
	//constants
	private static final int MIN_SUPPORTED_VERSION = 11;

	// UI elements
	Button btn_code;
	TextView gen_msg;
	ImageView imgLogo;
	ImageView imgProgress_horizontal;
	ImageView imgProgress_vertical;
	ImageView imgResult;
	RelativeLayout custom_images;
	
	RelativeLayout horizontal_pg_rl;
	LinearLayout default_min_max_label;
	LinearLayout horizontal_min_max;
	RelativeLayout vertical_pg_rl;
	ProgressBar horizontal_progress_bar;
	ProgressBar vertical_progress_bar;
	ProgressBar default_progress_bar;
	LinearLayout rewardsView;
	View rootView;

	// Location manager
	private LocationManager locationManager;

	// Location listener
	private LocationListener gpsLocationListener;

	// booleans
	private boolean isGPSEnabled = false;
	private boolean is_barcode_enabled = false;
	boolean isCalled = false;


	//String
	String printedCardNumber;
	String exDate;
	String exDay;
	private String mLocationStoreGroupCode;
	/**
	 * Two permission names supplied by the TextStore and TextSource helpers; they are held here
	 * together as one array.
	 */
	String[] permissions = new String[]{TextStore.firstRequiredPermission(), TextSource.secondRequiredPermission()};
	
	//object and other variables
	private AccountInformation mAccInfo;
	Drawable img_Logo = null;
	Drawable check_in_Image = null;
	/**
	 * Sum of the spend-wallet balances, rebuilt on each applyProgressBar call and read by
	 * displaygenericmessage.
	 */
	double total_points = 0;
	double mMaxDistance = 0;
	String shortCardNumber = null;
	private ArrayList<RewardsListItem> rewardsList;
	RewardListAdapter reward_adapter;
    private Handler handler = new Handler();
    /**
     * Current value of the progress animation; it starts from the cached points value and steps
     * toward progress_last_value.
     */
    int progressValue = 0;
    /**
     * Target value of the progress animation, which is the newly computed total_points truncated
     * to an int.
     */
    int progress_last_value;
	int progbar_maxvalue;
    /**
     * Set when the user taps to check in or a nearby-store check-in is found, and cleared when a
     * check-in is refused or reset.
     */
    private boolean is_checkin_clicked = false;
    Boolean is_custom_progressbar_enabled;
    Boolean is_vertical_progressbar_enabled;
    Boolean is_dashboard_refresh_enabled;
    /**
     * Gate for the countdown: CheckInProcess starts applytimer only when this is false at the end
     * of onPostExecute. Ticks set it back to true and onFinish clears it.
     */
    Boolean is_blocked = false;
    private Location lastLocation;
	private CountDownTimer timer;
	Date dt_checkin;
  
	/**
	 * Milliseconds until the current check-in expires, taken from the server reply and used as the
	 * CountDownTimer length.
	 */
	private long auto_interval;
 
	/**
	 * Holds the most recent account, message or survey task; each clears it when done, and onStop
	 * cancels it.
	 */
	private AsyncTask<Void, Void, Object> mTask;
	private List<Store> locs;
	/**
	 * First entry of the nearby-store list, used as the check-in target when GPS is enabled.
	 */
	private Store mStore = null;
	/**
	 * Nearby stores from GetNearbyLocations; while null, button labels fall back to the generic
	 * check-in text.
	 */
	private List<Store> mStores = null;
	Calendar cal_checkin,cal1_checkin;
	Date dt1_checkin;
	Location mLocation;
	/**
	 * Both wallet codes stay 0 when their string resources are empty, so a balance whose wallet
	 * code is 0 would then match.
	 */
	int spend_wallet_code;
	int reward_wallet_code;
	ListView listView;
	TextView myrewards_none;
	SurveyDetails surveyDetails ;
	private Message surveyMessage;
	boolean newDesignEnabled;
	boolean isgifavailable;
	boolean isRetrieved;
	Dialog gifDialog;
	private static final String FORMAT = "%2d";
	SwipeRefreshLayout swipeLayout;
	private int storedvalue_position = -1;
	Boolean FiveDaysofOffer = false;
	Boolean are_offer_images_enabled;
    /**
     * Reused buffer of reward expiration dates; it is sorted newest first so element 0 is the
     * latest expiration.
     */
    ArrayList<java.util.Date> expiration_validity_sort = new ArrayList<java.util.Date>();
    int imgProgress_Drawable;
	View nearbyView;

	/**
	 * Points threshold from resources; at or above it, with positive points, the message switches
	 * to the remaining-to-goal wording.
	 */
	int generic_required_percentage;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Restores the shared API object from saved state, so a recreated fragment keeps the
		// earlier session instead of building a new one in initialUISetup.
		if(savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)){
			
			AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
		}
		
		
		/* Inflate the layout for this fragment */
		
		if(!Home.isHomeServiceCalled)
			rootView= inflater.inflate(R.layout.dashboard_layout, container, false);
		
		// When Home.isHomeServiceCalled is already true, inflation is skipped and whatever view
		// this field already holds is returned.
		return rootView;
		
	}
	
	/**
	 * Completes the barcode flow that the click handler parked while user info loaded. If its
	 * waiting dialog is showing, it is dismissed and the click is replayed so the mobile-number
	 * check runs again.
	 */
	public void setRetrievedUserInfo(boolean isRetrieved) {
		this.isRetrieved=isRetrieved;
		if(isRetrieved) {
			if(progressDialogMobNum != null  && progressDialogMobNum.isShowing()) {
				progressDialogMobNum.dismiss();
				btn_code.performClick();
			}
		}
	}

	@Override
	public void onResume()
	{
		// Setup runs only while the shared flag is false. Setting it afterwards stops later
		// resumes from re-binding views and restarting the network tasks.
		if(!Home.isHomeServiceCalled){

				initialUISetup();
				Home.isHomeServiceCalled = true;
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes the GPS listener before destruction so no further location callbacks reach this
		// fragment.
		unregisterLocationListeners();
		super.onDestroy();
	}
	
	
	/**
	 * Must run after rootView is inflated. It reads the configuration resources, binds views and
	 * picks the progress display mode. It then starts the account task, starts a location lookup
	 * when GPS is on and installs the button click handler.
	 */
	public void initialUISetup(){
		
		Resources res=this.getResources();
		
		myrewards_none = rootView.findViewById(R.id.myrewards_none);
		mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(rootView.getContext());
		cal_checkin=Calendar.getInstance();
		cal1_checkin=Calendar.getInstance();
		// Snapshot of the setup time, compared later against the saved check-in time to decide
		// whether a cached check-in label has expired.
		dt1_checkin=cal1_checkin.getTime();
		btn_code = rootView.findViewById(R.id.btn_code);

		
		if(!getResources().getBoolean(R.bool.is_checkin_or_barcode_button_enable))
			btn_code.setVisibility(View.GONE);
		else
			btn_code.setVisibility(View.VISIBLE);
		
		try
		{
			// A missing font asset throws; the error is logged and the button keeps its default
			// typeface.
			Typeface tf=Typeface.createFromAsset(getActivity().getAssets(), "checkin_button_font.ttf");
			btn_code.setTypeface(tf);
		}
		catch(Exception e) {
			Log.e("Checkin Button Font not Found","Checkin Button Font not Found"+e);
		}
		
		isgifavailable = AppUtil.isGifAvaialble(getActivity());
        
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // One dialog shared by every task; when the new design and a GIF are both available, it
        // replaces the plain progress dialogs.
        gifDialog = AppUtil.showValidSelectionDialog(getActivity());
		 
		surveyDetails = new SurveyDetails();
		
		// The string must parse as an integer, otherwise NumberFormatException is thrown. The
		// value is the progress bar maximum and also appears in the generic messages.
		progbar_maxvalue =Integer.parseInt(getResources().getString(R.string.spend_maxvalue));
		// Search radius passed to nearbyLocations for both the initial lookup and the location
		// listener.
		mMaxDistance = Double.parseDouble(getResources().getString(R.string.check_in_distance));
		
		
		is_custom_progressbar_enabled =  getResources().getBoolean(R.bool.is_customized_image_progressbar);
		is_vertical_progressbar_enabled = getResources().getBoolean(R.bool.is_vertical_progressbar_enabled);
		
		//----- Progress bar layouts initialization-----// 
		default_min_max_label = rootView.findViewById(R.id.default_min_max);
		horizontal_pg_rl = rootView.findViewById(R.id.horizontal_progress_bar_rl);
		horizontal_min_max = rootView.findViewById(R.id.horizontal_min_max);
		vertical_pg_rl =  rootView.findViewById(R.id.vertical_progress_bar_rl);
		rewardsView =  rootView.findViewById(R.id.rewardsView);
		
		is_dashboard_refresh_enabled = getResources().getBoolean(R.bool.is_dashboard_pullto_refresh_enabled);
	    swipeLayout = rootView.findViewById(R.id.swipe_container_dashboard);

	    // With refresh disabled, the swipe container is switched off, so onRefresh cannot fire
	    // from a gesture.
	    if(is_dashboard_refresh_enabled){
	    	
			swipeLayout.setOnRefreshListener(this);
	        swipeLayout.setEnabled(true);
	        swipeLayout.setColorScheme(android.R.color.black, 
					        		   android.R.color.white, 
					        		   android.R.color.darker_gray, 
					        		   android.R.color.black);
	    }
	    else
	    	swipeLayout.setEnabled(false);
		
		// Codes are parsed only from non-empty strings; a non-numeric value would throw
		// NumberFormatException here.
		if( !TextUtils.isEmpty(getResources().getString(R.string.home_page_spend_wallet_code)))
	    	spend_wallet_code = Integer.parseInt(getResources().getString(R.string.home_page_spend_wallet_code));
		if( !TextUtils.isEmpty(getResources().getString(R.string.home_page_reward_wallet_code)))
			reward_wallet_code = Integer.parseInt(getResources().getString(R.string.home_page_reward_wallet_code));

		generic_required_percentage = Integer.parseInt(getResources().getString(R.string.generic_required_percentage));
		
		// Creates the shared API lazily; every later call in this class goes through
		// AppUtil.sPxAPI.
		if(AppUtil.sPxAPI == null)
			AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(getActivity());
		
		// Card number of the signed-in token, saved to preferences when the user taps check-in and
		// compared against the location card number.
		if(AppUtil.sPxAPI.getTokenInfo() != null  && AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber()!=null)
			printedCardNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
				
		imgLogo = rootView.findViewById(R.id.img_logo);
		imgProgress_horizontal = rootView.findViewById(R.id.horizontal_image);
		imgProgress_vertical = rootView.findViewById(R.id.vertical_image);
				
		if(getResources().getBoolean(R.bool.is_logo_enabled)){
			imgLogo.setVisibility(View.VISIBLE);
		}
			
		
		String barcode_type = getResources().getString(R.string.homescreen_button_feature);
		
			// The feature string selects the mode: "barcode" or "qrcode", ignoring case, makes the
			// button open the QR screen; anything else keeps check-in mode.
			if((barcode_type.equalsIgnoreCase("barcode"))|| (barcode_type.equalsIgnoreCase("qrcode"))){
				is_barcode_enabled = true;
			}
			else{

				is_barcode_enabled = false;
			}
			btn_code.setEnabled(true);
			if(is_barcode_enabled){
				String homescreen_button_feature = getResources().getString(R.string.qr_or_barcode_buttontext);
				btn_code.setText(homescreen_button_feature);
			}
			
			//----- Reset the check-in state when no printed card number is stored -------//
			if(AppUtil.getStringToPrefs(rootView.getContext(), "printed_card_number") == null){
				is_checkin_clicked = false;
				if(timer != null){
					timer.cancel();
					timer = null;
				}
			}
			// Starts blocked so no countdown runs until a check-in result clears the flag.
			is_blocked = true;
		
		//----- Generic Text, progress and checkpoint enabled or not -------//
		gen_msg = rootView.findViewById(R.id.generic_message);
		
		//----- Setting the font for generic text message -------//
		
				
				try
				{
					Typeface tf=Typeface.createFromAsset(getActivity().getAssets(), "custom_font.ttf");
					gen_msg.setTypeface(tf);
				}
				catch(Exception e) {
					Log.e("fontface exception","Font face exception"+e);
				}

		//----- Logo and check-in images from the drawable folder -------//
		
		
				try {
					// getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
					// then throws NotFoundException, which is ignored so the layout default stays.
					img_Logo = res.getDrawable(res.getIdentifier("home_logo",
							"drawable", rootView.getContext().getPackageName()));
					imgLogo.setImageDrawable(img_Logo);
			    } catch (Resources.NotFoundException e) {}

				try {
					// The same lookup-or-ignore pattern applies to the button background.
					check_in_Image = res.getDrawable(res.getIdentifier("checkin_image",
							"drawable", rootView.getContext().getPackageName()));

					btn_code.setBackgroundDrawable(check_in_Image);
				} catch (Resources.NotFoundException e) {
				}
				
				//----- Horizontal, Vertical and default progress bar control initialization -------//
				
				default_progress_bar = rootView.findViewById(R.id.default_progress_bar);
				horizontal_progress_bar = rootView.findViewById(R.id.horizontal_progress);
				vertical_progress_bar = rootView.findViewById(R.id.vertical_progress);
				custom_images = rootView.findViewById(R.id.custom_images);
				
				//----- Horizontal and Vertical customize progress bar images -----// 
				are_offer_images_enabled = getResources().getBoolean(R.bool.are_progressbar_images_enabled);
				custom_horizontal_image = rootView.findViewById(R.id.custom_horizontal_image);
				
				if(!getResources().getBoolean(R.bool.is_generic_text_enabled))
					gen_msg.setVisibility(View.GONE);
				
				if(!getResources().getBoolean(R.bool.is_default_progressbar_enabled))
				{
					default_progress_bar.setVisibility(View.GONE);
					default_min_max_label.setVisibility(View.GONE);
				}
				
				// ------------- Setting the customize progress bar and images-----------// 
				 
				if((is_custom_progressbar_enabled && !are_offer_images_enabled)){
					default_progress_bar.setVisibility(View.GONE);
					default_min_max_label.setVisibility(View.GONE);
					if(is_vertical_progressbar_enabled){
						vertical_pg_rl.setVisibility(View.VISIBLE);
						custom_progress_image_vertical();
					}
					else{
						horizontal_pg_rl.setVisibility(View.VISIBLE);
						horizontal_min_max.setVisibility(View.VISIBLE);
						custom_progress_image_horizontal();
					}
				}else if(are_offer_images_enabled){
					default_progress_bar.setVisibility(View.GONE);
					default_min_max_label.setVisibility(View.GONE);
					custom_images.setVisibility(View.VISIBLE);
					// Draws the cached offer image before the network result arrives. For example,
					// a cached "3.0" becomes 3 and selects image case 3.
					String persent_value =   AppUtil.getStringToPrefs(rootView.getContext(), "last_update_value");
					Boolean fiveDaysOfOffer = Boolean.parseBoolean( AppUtil.getStringToPrefs(rootView.getContext(), "five_days_of_offer"));
					String exDate = AppUtil.getStringToPrefs(rootView.getContext(), "exDate");
					String exDay = AppUtil.getStringToPrefs(rootView.getContext(), "exDay");
					if(persent_value != null && persent_value != ""){
						int final_value = Double.valueOf(Double.parseDouble(persent_value)).intValue();
						// The value stored as exDay is passed in the month position, matching how
						// applyProgressBar passes the same stored values.
						offer_image_customization(final_value, fiveDaysOfOffer, exDay, exDate);
					}
				}
				
		//----- Retrieve the account information ------//
				mTask = new RetrieveAccountInformation(rootView, false).execute();
				
						// The click flag is reset when no short card number is saved for the
						// current store.
						if((mStore != null) && AppUtil.sPxAPI.getShortCardNumberForLocation(rootView.getContext(), mStore.getCode()) == null)
						{
							is_checkin_clicked = false;
						}	
				
				
				// isGPSEnabled still holds its previous value here because it is refreshed just
				// below; the corporate check-in marker is cleared when no corporate short card
				// number exists.
				if((!isGPSEnabled) && (AppUtil.sPxAPI.getShortCardNumberForLocation(rootView.getContext(), "corp") == null)){
					AppUtil.saveStringToPrefs(rootView.getContext(), "corporate_checkin", null);
				}
				lastLocation = null;
				locationManager = (LocationManager) rootView.getContext().getSystemService(Context.LOCATION_SERVICE);
				this.isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				
				if(isGPSEnabled){
					
					// With GPS on, the saved check-in time is zeroed, so the expiry check later in
					// setup skips clearing the cached label.
					AppUtil.saveDateToPrefs(rootView.getContext(), "checkintime", 0L);
					
					// Two preference flags choose the path. Only the second checks the runtime
					// location permissions before requesting updates, while the first relies on
					// its try/catch.
					if (AppUtil.getBoolToPrefs(getContext(), "locationgranted")){
						
							try{
								lastLocation = AppUtil.getMyLastLocation(rootView.getContext());
		
								if (lastLocation == null) {
									locationManager = (LocationManager) rootView.getContext().getSystemService(Context.LOCATION_SERVICE);
									lastLocation = AppUtil.getBestLocation(rootView.getContext(), locationManager);
									gpsLocationListener = createListener(rootView);
									// Zero time and distance request every fix, but the listener
									// unregisters itself on the first one.
									locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, gpsLocationListener);
									
								}
								// If no location was found, the null location makes doInBackground
								// fail with an exception it returns, and onPostExecute then leaves
								// the button unchanged.
								new GetNearbyLocations(lastLocation,rootView).execute();
							}
							catch(Exception e){
								Log.e("exception", ""+e);
							}
					}else if(AppUtil.getBoolToPrefs(getContext(), "locationalreadygranted")){
						lastLocation = AppUtil.getMyLastLocation(rootView.getContext());

						if (lastLocation == null) {
							locationManager = (LocationManager) rootView.getContext().getSystemService(Context.LOCATION_SERVICE);
							lastLocation = AppUtil.getBestLocation(rootView.getContext(), locationManager);
							gpsLocationListener = createListener(rootView);
							if((ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
									(ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
								locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, gpsLocationListener);
							}
						}

						new GetNearbyLocations(lastLocation,rootView).execute();
					}
				
				}
				else
					if(!is_barcode_enabled)
					{
						btn_code.setEnabled(true);
						btn_code.setText(getResources().getString(R.string.checkin_button_label)); 
					}
					
		btn_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
					// Disabled at once so a double tap cannot start two flows; each later path
					// re-enables it or leaves a countdown in control.
					btn_code.setEnabled(false);
					
				if (is_barcode_enabled)
				{
					
					// When a mobile number is required but user info has not arrived, a blocking
					// dialog is shown and the click ends here. setRetrievedUserInfo later
					// dismisses it and replays the click.
					if(getResources().getBoolean(R.bool.is_mobile_number_enabled)){
						
						if(!isRetrieved){
						progressDialogMobNum = new ProgressDialog(getActivity());
						progressDialogMobNum.setMessage(getResources().getString(R.string.loading_title_label));
						progressDialogMobNum.setCancelable(false);
						progressDialogMobNum.setCanceledOnTouchOutside(false);
						progressDialogMobNum.show();
						return;
						}else{
							
							// User info is present but no mobile number is stored, so the user is
							// told and the button is re-enabled.
							if(AppUtil.getStringToPrefs(getActivity(), "mobile_number") == null){
								AppUtil.showToast(getActivity(), getResources().getString(R.string.mobile_number_alert_text), false);
								btn_code.setEnabled(true);
								return;
							}
						}
					}
					startActivity(new Intent(getActivity(),com.jalvivio.client.android.app.activity.QRScreen.class));
				}
				else
				{

					// Without GPS or a nearby store, a ten-minute check-in time is stamped before
					// the request is sent.
					if(!isGPSEnabled || (mStore == null)){
						getCheckInTime();
					}
					
					
					is_checkin_clicked = true;	
					AppUtil.saveStringToPrefs(view.getContext(), "printed_card_number", printedCardNumber);
					// A user-initiated check-in, so CheckInProcess shows a dialog and reports
					// errors as toasts.
					new CheckInProcess(view,true).execute();
				}
			}
		});
		
			if(!is_barcode_enabled){
				
				
				// A zero value means no saved check-in time; otherwise a time earlier than setup
				// time clears the cached "checkin" label.
				if(AppUtil.getDateToPrefs(rootView.getContext(),"checkintime") != 0){
					dt_checkin=new Date(AppUtil.getDateToPrefs(rootView.getContext(),"checkintime"));
					
					// For example, a check-in saved for 10:10 compared at a 10:15 setup is
					// expired, so the label is dropped.
					if(dt1_checkin.getTime() > dt_checkin.getTime())
					{
						AppUtil.saveStringToPrefs(rootView.getContext(),"checkin", null);
					}
				}
				
				
				
							// With a recorded corporate check-in and no store list, the check-in
							// is repeated silently to restore the countdown after setup.
							if((!isGPSEnabled || mStores == null) && AppUtil.getStringToPrefs(rootView.getContext(), "corporate_checkin") != null){
								new CheckInProcess(rootView,false).execute();
							}
						
						
				 
			}
		
		
	}
	
	
	/**
	 * Records a check-in expiry ten minutes ahead; for example, a call at 10:00 saves the epoch
	 * milliseconds for 10:10 under the TextBank key.
	 */
	private void getCheckInTime() {
		cal_checkin = Calendar.getInstance();
		cal1_checkin = Calendar.getInstance();

		// check-in duration
		int auto_time_duration = 10; // in minutes

		cal_checkin.add(Calendar.MINUTE, auto_time_duration);

		dt_checkin = cal_checkin.getTime();
		dt1_checkin = cal1_checkin.getTime();
		AppUtil.saveDateToPrefs(rootView.getContext(), TextBank.checkInTimePrefKey(), dt_checkin.getTime());
	}



	/**
	 * Sums the spend wallet, records the latest reward expiration when offer images are on, and
	 * caches the points in preferences. It then either draws the offer image or animates pBar from
	 * the cached value to the new total. pBar is null only in offer-image mode, where it is never
	 * touched.
	 */
	private void applyProgressBar(final ProgressBar pBar) {
		
		total_points = 0;
		List<Balance> points_balance = mAccInfo.getPointBalances();
		List<Balance> rewards_balance = mAccInfo.getRewardBalances();
			if( points_balance != null){
				// Only balances in the spend wallet count; for example, 40.0 and 15.5 there give
				// 55.5.
				for (Balance balance : points_balance) {
					if(spend_wallet_code == balance.getWalletCode().longValue())
						total_points += balance.getBalance().doubleValue();
	 		    }
			}
			FiveDaysofOffer = false;
			String day_value = TextSource.expirationDayPrefKey();
			String date_value = TextPool.expirationDatePrefKey();
			
			if(rewards_balance != null){
				for (Balance balance : rewards_balance) {
					// The reward wallet decides the offer flag; the flag is saved even when offer
					// images are off, in which case it stays false.
					if(reward_wallet_code == balance.getWalletCode().longValue()){
						if(are_offer_images_enabled){
							
							
							List<Expiration> expirations =  balance.getExpirations();
							
							if(expirations != null){
								expiration_validity_sort.clear();
								for (Expiration expiration : expirations) {
									java.sql.Date exp_date = expiration.getExpirationDate();
									expiration_validity_sort.add(exp_date);
								}
								// Sorting in reverse order puts the latest expiration first, and
								// its split parts are stored as the day and month values.
								Collections.sort( expiration_validity_sort, Collections.reverseOrder());
								String final_date =expiration_validity_sort.get(0).toString();
								String[] fin_d = final_date.split(TextSource.expirationDateSplitRegex());
								String e_day = fin_d[2];
								String e_date = fin_d[1];
								exDate = e_day;
								exDay = e_date;
								AppUtil.saveStringToPrefs(rootView.getContext(), day_value, exDay);
								AppUtil.saveStringToPrefs(rootView.getContext(), date_value, exDate);
								
								
							}else{
								// A reward wallet without expirations stores empty strings, and
								// offer_image_customization treats empty strings as no overlay.
								AppUtil.saveStringToPrefs(rootView.getContext(), day_value, "");
								AppUtil.saveStringToPrefs(rootView.getContext(), date_value, "");
							}
							// Becomes true whenever the reward wallet matched in offer-image mode,
							// whether or not expirations existed.
							FiveDaysofOffer = true;
						}
						AppUtil.saveStringToPrefs(rootView.getContext(), TextStore.rewardOfferFlagKey(), String.valueOf(FiveDaysofOffer));
					}
				}
			}

		String points_key = TextBank.pointsPrefKey();
		
		// The cached points become the animation start and the cache then takes the new total. For
		// example, cached "20.0" with a total of 35 gives progressValue 20, cache "35.0" and a
		// target of 35.
		if(AppUtil.getStringToPrefs(rootView.getContext(), points_key) != null){
			progressValue = (int)Double.parseDouble(AppUtil.getStringToPrefs(rootView.getContext(), points_key));
			if(progressValue != (int)total_points){
				AppUtil.saveStringToPrefs(rootView.getContext(), points_key, Double.toString( total_points));
			}
		}
		// On first use there is no cache, so it is seeded with the total; progressValue then keeps
		// its previous field value, 0 for a new fragment.
		if(AppUtil.getStringToPrefs(rootView.getContext(), points_key) == null){
			AppUtil.saveStringToPrefs(rootView.getContext(), points_key, Double.toString( total_points));	
		}
		progress_last_value =(int) total_points;	
		if(are_offer_images_enabled){
			
			// Read back from the cache just written, so this equals total_points truncated to an
			// int.
			int final_points = Double.valueOf(Double.parseDouble(AppUtil.getStringToPrefs(rootView.getContext(), points_key))).intValue();
			String offer_flag_key = TextStore.offerFlagKey();
			AppUtil.saveStringToPrefs(rootView.getContext(), offer_flag_key, String.valueOf(FiveDaysofOffer));
			
			
			// The date and day keys are read crosswise, so the stored day value arrives in the
			// month position expected by offer_image_customization.
			String day_key = AppUtil.getStringToPrefs(rootView.getContext(), date_value);
			String month_key = AppUtil.getStringToPrefs(rootView.getContext(), day_value);
			Boolean fiveDaysOfferFlag = Boolean.parseBoolean( AppUtil.getStringToPrefs(rootView.getContext(), offer_flag_key));
			
			
			offer_image_customization(final_points, fiveDaysOfferFlag, month_key, day_key);
		}
		else{
			
			pBar.setProgress(progressValue);
			
			// Animates off the main thread one unit every 30 ms; for example, going from 20 to 35
			// takes 15 steps, about 450 ms. Each step posts setProgress to the main-thread handler
			// because views may only be changed there.
			new Thread(new Runnable() {

				

				@Override
				public void run() {

					// Locking on the fragment makes a second animation wait until the first has
					// finished stepping, so the two never change progressValue at the same time.
					synchronized (DashboardScreen.this) {
					while (progressValue < progress_last_value) {
						
						progressValue += 1;
						handler.post(new Runnable() {

							@Override
							public void run() {
								pBar.setProgress(progressValue);

							}
						});
						try {
							// Sleep for 30 milliseconds.
							Thread.sleep(30L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					
					// The same stepping runs downward when the new total is lower than the cached
					// start.
					while (progressValue > progress_last_value) {
						
						progressValue -= 1;
						handler.post(new Runnable() {
		
							@Override
							public void run() {
								pBar.setProgress(progressValue);
		
							}
						});
						try {
							// Sleep for 30 milliseconds.
							Thread.sleep(30L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					}
				}
			}).start();
			pBar.setMax(progbar_maxvalue);
			
		}
		if(getResources().getBoolean(R.bool.is_generic_text_enabled))
			 displaygenericmessage();
		
		
	}
	
	
	/**
	 * Chooses the message in priority order. A positive reward balance shows the reward label;
	 * otherwise positive points at or above the threshold show the remaining amount. Anything else
	 * shows the generic label, with the maximum included only when configured.
	 */
	private void displaygenericmessage() {
		
		List<Balance> rewards_balance = mAccInfo.getRewardBalances();
		if (rewards_balance != null) {
			for (Balance balance : rewards_balance) {
				if (reward_wallet_code == balance.getWalletCode().longValue()) {
					if (balance.getBalance().intValue() > 0) {
						gen_msg.setText(getResources().getString(R.string.generic_reward_label));
						return;
					}
				}
			}
		}
		if((total_points > 0) && (total_points >= generic_required_percentage)){
			
			// The int cast truncates the remainder; for example, a maximum of 100 with 69.5 points
			// shows 30.
			gen_msg.setText(getResources().getString(R.string.generic_countdown_label_prefix)+(int)(progbar_maxvalue - total_points)+getResources().getString(R.string.generic_countdown_label_suffix));
		
		}else{
			
			if(getResources().getBoolean(R.bool.is_max_spend_value_required))
				gen_msg.setText(getResources().getString(R.string.generic_label_prefix) +progbar_maxvalue+ getResources().getString(R.string.generic_label_suffix));
			else
				gen_msg.setText(getResources().getString(R.string.generic_label_prefix) + getResources().getString(R.string.generic_label_suffix));
			
		}
		
	}
	
	/**
	 * Rebuilds the reward list from scratch: the stored-value balance first, then each reward
	 * balance. Every balance starts its own image download, and items join the list only when that
	 * download completes.
	 */
	private void fillData(AccountInformation i) {
		if (i == null) {
			return;
		}
		
		rewardsList = new ArrayList<RewardsListItem>();
		rewardsList.clear();
		
		Balance sv=i.getStoredValueBalance();
		addBalance(sv);
		
		List<Balance> balances = i.getRewardBalances();
		
		if (balances != null) {

			for (Balance walletBal : balances) {
				addBalance(walletBal);
			}
		}

	}

	/**
	 * A null balance, such as a missing stored-value balance, adds nothing.
	 */
	public void addBalance(Balance balance) {
		
		if (balance == null)
			return;
		
		new ImageViewLoad(balance).execute();
	}
	 
    //------------------- Timer Implementation-----------------/
	
	
	@SuppressWarnings("static-access")
	public void applytimer()
	{
		// Counts down auto_interval milliseconds, ticking once per second and rebuilding the
		// button text on each tick.
		timer=new CountDownTimer(auto_interval,1000) {


			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks arriving after the fragment is detached are skipped, because getActivity
				// would return null.
				if(isAdded()){
					
					// When shortcode_in_header is anything other than "0", the short card number
					// is left out of the text.
					Boolean output = (!getActivity().getString(R.string.shortcode_in_header).equalsIgnoreCase("0"));
					
					String card_number;
					// The location-specific short code takes precedence over the general one.
					if(AppUtil.getStringToPrefs(rootView.getContext(), "loc_short_card_number") != null)
						card_number = AppUtil.getStringToPrefs(rootView.getContext(), "loc_short_card_number");
					else
						card_number = AppUtil.getStringToPrefs(rootView.getContext(), "short_card_number");
					
					// For example, 125000 ms left gives 2 minutes, and the "%2d" format pads it to
					// " 2".
					long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
					

					String checkin_expiration_label_prefix=getActivity().getString(R.string.checkin_expiration_label_prefix);
					String checkin_expiration_label_suffix=getActivity().getString(R.string.checkin_expiration_label_suffix);
					
					
					
					// Two-digit values get an extra space after the prefix.
					if(String.valueOf(minutes).toString().trim().length()>1)// second digit check
						checkin_expiration_label_prefix+=" ";
					
					// Under one minute the display switches to seconds; for example, 45000 ms
					// gives 0 minutes, so it shows 45 with the seconds suffix.
					if(minutes < 1)
					{
						minutes = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
						checkin_expiration_label_suffix=getActivity().getString(R.string.checkin_expiration_label_suffix_seconds);
						
						if(String.valueOf(minutes).toString().trim().length()>1)// second digit check
							checkin_expiration_label_prefix+=" ";
					}
					
					// A throwaway TextView is used only to append plain and styled pieces; its
					// combined text is then copied onto the button.
					TextView txtView = new TextView(rootView.getContext());
					
					SpannableString csStr = new SpannableString(card_number);
					
			
				    // The dimension's pixel value is used as a relative size multiplier for the
				    // card number.
				    csStr.setSpan(new RelativeSizeSpan((getResources().getDimension(R.dimen.checkincode_fontsize))), 0, csStr.length(), 0);
					
					
					txtView.append(getActivity().getString(R.string.check_in_header));
					txtView.append("\n");
					txtView.append("\n");
					txtView.append(output ?"":csStr);
					txtView.append("\n");
					txtView.append("\n");
					txtView.append(checkin_expiration_label_prefix+String.format(FORMAT,minutes)+checkin_expiration_label_suffix);
					btn_code.setText(txtView.getText());
					// The button stays disabled and blocked for the whole countdown.
					btn_code.setEnabled(false);
					is_blocked = true;
				}
			}
			
			
			@Override
			public void onFinish() {
				// When the countdown ends, the label offers the nearest store if GPS found one,
				// otherwise the generic label if still attached.
				if(isGPSEnabled && (mStores != null)){
					btn_code.setText("Tap to check in to "+mStores.get(0).getName()+"!");
				}
				else if(isAdded()){
					btn_code.setText(getResources().getString(R.string.checkin_button_label)); 
				}
				
				btn_code.setEnabled(true);
				is_blocked = false;
			}
		}.start();
	}
	
	/**
	 * Creates and returns a Location Listener 
	 * @param view
	 * 
	 * @return LocationListener
	 */
	private LocationListener createListener(final View view) {

		// Stops updates after the first fix, stores it, and fetches nearby stores on a background
		// thread.
		return new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				
				// Unregistering first means only the first fix is handled.
				unregisterLocationListeners();
				lastLocation = location;
				AppUtil.updateMyLocation(view.getContext(), lastLocation.getLatitude(), lastLocation.getLongitude());

				final Location fix = location;
				// The network lookup runs on its own thread, and the result is applied on the main
				// thread through the handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							locs = AppUtil.sPxAPI.nearbyLocations(view.getContext(), fix.getLatitude(), fix.getLongitude(), mMaxDistance, null, mLocationStoreGroupCode);
						} catch (Exception e) {
							Log.e("Exception",""+e.getMessage());
							return;
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The new list replaces mStores only when a non-empty list is
								// already present.
								if (mStores!=null && mStores.size()>0) {
									mStores = locs;
								}
							}
						});
					}
				}).start();
			}
			
			@Override
            public void onProviderDisabled(String provider) {
     
    		}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			
		};
	}
	
	
	
	/**
	 * Unregister the location listener for GPS
	 */
	private void unregisterLocationListeners(){
		// Both checks make repeated calls harmless; clearing the field prevents a second
		// removeUpdates.
		if (locationManager != null && gpsLocationListener != null) {
            locationManager.removeUpdates(gpsLocationListener);
            gpsLocationListener = null;
        }
	}
    
	/**
	 * Resolves the horizontal image by the name and resource type from the TextSource and TextBank
	 * helpers; a NotFoundException is logged.
	 */
	void custom_progress_image_horizontal()
	{

	  	try
	    {
		 	imgProgress_Drawable = getResources().getIdentifier(TextSource.horizontalProgressImageName(), TextBank.horizontalImageResourceType(),
									rootView.getContext().getPackageName());
		    imgProgress_horizontal.setImageResource(imgProgress_Drawable);
	    } 
		catch (Resources.NotFoundException e) 
		{
			String horizontal_Error = new StringBuilder(TextSource.horizontalImageErrorPrefix()).append(e).toString();
			Log.e(TextTable.horizontalImageLogTag(),horizontal_Error);
		}
	}
	
	/**
	 * Vertical counterpart of the horizontal image loader, using the TextStore and TextPool names.
	 */
	void custom_progress_image_vertical(){
		try
	    {
		 	imgProgress_Drawable = getResources().getIdentifier(TextStore.verticalProgressImageName(), TextPool.verticalImageResourceType(),
									rootView.getContext().getPackageName());
		 	imgProgress_vertical.setImageResource(imgProgress_Drawable);
	    } 
		catch (Resources.NotFoundException e) 
		{
			
			String horizontal_Error = new StringBuilder(TextSource.verticalImageErrorPrefix()).append(e).toString();
			Log.e(TextBank.verticalImageLogTag(),horizontal_Error);
		}
	}

	/**
	 * Loads account information. The swipe flag decides which dialog it owns: an initial load
	 * shows and dismisses its own, while a refresh dismisses the fragment's progressDialog opened
	 * by onRefresh.
	 */
	private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {
		private boolean swipeRefreshingTask;
		private ProgressDialog mProgressDialog;
		private View view;

		private RetrieveAccountInformation(View view, boolean flag) {
			this.view=view;
			this.swipeRefreshingTask = flag;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// When offline, the task is cancelled before the background step, so onCancelled runs
			// instead of onPostExecute.
			if(!AppUtil.isConnected(rootView.getContext().getApplicationContext())) {
				AppUtil.showToast(getActivity(), getResources().getString(R.string.not_connected), true);
				this.cancel(true);
				return;
			}
			
			if (!swipeRefreshingTask){
				if(newDesignEnabled &&  isgifavailable)
					gifDialog.show();
				else
				{
					mProgressDialog = AppUtil.showProgressDialog(view.getContext(), R.string.loading_title_label,
							R.string.loading_title_label, this);
					mProgressDialog.setCancelable(false);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.show();
				}
			}
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(!swipeRefreshingTask) {
				if(newDesignEnabled && isgifavailable)
					gifDialog.dismiss();
				else if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			if(swipeRefreshingTask) {
				if(newDesignEnabled && isgifavailable)
					gifDialog.dismiss();
				else{
					try {
			            if (progressDialog != null) {
			                progressDialog.dismiss();
			                progressDialog = null;
			            }
			        }
			        catch (Exception exception) {
	        			// nothing
			        }
			        finally {
			            progressDialog = null;                
			        }
				}
				
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				
			}	
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {

			try {
				
					// Exceptions are returned as results so the main thread decides how to report
					// them.
					return (!isCancelled()) ? AppUtil.sPxAPI.getAccountInformation(view.getContext()) : null;
				
				
			} catch (IOException e) {
				
				
				return e;
				
			} catch (PxException e) {

				return e;
			} catch (PxInvalidTokenException e) {

				return e;
			}

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if(swipeRefreshingTask) {
				if(newDesignEnabled && isgifavailable)
					gifDialog.dismiss();
				else{
					if (progressDialog != null) {
		                  progressDialog.dismiss();
		                  progressDialog = null;
		            }
				}
				
			}else{
				if(newDesignEnabled && isgifavailable)
					gifDialog.dismiss();
				else{
					if(mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}	
				}
			}
			
			// I/O and API errors are shown as toasts; an invalid token ends quietly.
			if (result instanceof IOException) {
				AppUtil.showToast(getActivity(), ((IOException) result).getMessage(), false);
				mTask = null;
				return;
			}
			if (result instanceof PxException) {
				AppUtil.showToast(getActivity(), ((PxException) result).getMessage(), false);
				mTask = null;
				return;
			}
			if(result instanceof PxInvalidTokenException){
				mTask = null;
				return;
			}

			mAccInfo = (AccountInformation) result;
			
			// The reward list is built only when rewards are enabled in resources.
			if (getResources().getBoolean(R.bool.is_rewards_enabled)){
				rewardsView.setVisibility(View.VISIBLE);
				fillData(mAccInfo);	
			}
			
			mTask = null;
			
			
			
			
			// Uses the same mode choice as setup, so the bar being animated matches the one made
			// visible.
			if (is_custom_progressbar_enabled && !are_offer_images_enabled){
				if(is_vertical_progressbar_enabled){
					applyProgressBar(vertical_progress_bar);
					}
				else{
					applyProgressBar(horizontal_progress_bar);
					}

			  }else if(are_offer_images_enabled){
					applyProgressBar(null);
			   }else{
				   applyProgressBar(default_progress_bar);
			   }
			
			// Messages are pulled only after a successful account load.
			mTask = new PullMessages().execute();
		}
	}
	
	/**
	 * Sends a check-in and updates the button. process_dialog is true for taps, which show a
	 * dialog and toasts, and false for silent restores from setup or the nearby-store lookup.
	 */
	private class CheckInProcess extends AsyncTask<Void, Void, Object> {
		private ProgressDialog mProgressDialog;
		View view;
		private boolean valid_exception = false;
		private boolean process_dialog;
		
		private CheckInProcess(View view,boolean flag) {
			this.view = view;
			this.process_dialog = flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(process_dialog){
				if(newDesignEnabled && isgifavailable)
					gifDialog.show();
				else
				{
					mProgressDialog = AppUtil.showProgressDialog(view.getContext(), R.string.checkin_title_label,
							R.string.loading_title_label, this);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}
			}
			// The connection is checked after the dialog appears; cancelling then routes to
			// onCancelled, which dismisses it.
			if(!AppUtil.isConnected(getActivity())) {
				AppUtil.showToast(getActivity(), getResources().getString(R.string.not_connected), true);
				this.cancel(true);
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(process_dialog){
				if(newDesignEnabled && isgifavailable)
					gifDialog.dismiss();
				else{
					if(mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;	
					}
				
				}
			}
			
		}

		@Override
		protected Object doInBackground(Void... params) {
			
			try {
			
				// With GPS the check-in targets mStore, which may still be null; without GPS no
				// store is sent.
				return isGPSEnabled ? AppUtil.sPxAPI.checkIn(view.getContext(),mStore) : AppUtil.sPxAPI.checkIn(view.getContext(),null);
		
			}
			catch(PxAlreadyCheckedInException pac) {
				// Returned as its own type because it carries the existing short card number and
				// expiration.
				Log.d("Dashboard", pac.getMessage(), pac);
				return pac;
			} 
			catch (Exception e) {
				Log.e("Dashboard", e.getMessage(), e);
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			 if(process_dialog){
				 if(newDesignEnabled && isgifavailable)
						gifDialog.dismiss();
					else{
						if(mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null; 
						}
					}
				}
			 
			 StringBuilder sb = new StringBuilder();
			 String str;
			 
			 Boolean output = (!getActivity().getString(R.string.shortcode_in_header).equalsIgnoreCase("0"));
			 
			 
			
				
				// Successful reply: the expiry, in "yyyy-MM-dd HH:mm:ss Z" form, is turned into
				// remaining minutes for the label and milliseconds for the timer. For example,
				// 600000 ms left shows 10. If parsing fails, the duration stays " " and
				// auto_interval keeps its old value.
				if(result != null && result instanceof CheckinReply){
					
					CheckinReply reply=((CheckinReply) result);
				
					
					String duration = " ";
					if(reply.getShortCardNumber() != null && reply.getShortCardNumber().length() > 0){
						
						// A code in the reply unblocks the countdown.
						is_blocked = false;
						
						if(!isGPSEnabled)
							shortCardNumber = reply.getShortCardNumber();
						
						if(reply.getExpirationTime() != null && !reply.getExpirationTime().equals("")){
							String expires = reply.getExpirationTime();
							long diff =0;
							try {
								SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
								Date exp = dateformat.parse(expires);
								Date now = new Date();
								diff = exp.getTime() - now.getTime();
								
								duration = "" + (((diff / 1000)/60));
								
								auto_interval = diff;
							} catch (Exception ex) {
								
								Log.e("Dashboard.beginCheckIn", "Unable to get checkin duration: "+ex.getMessage());
							}
						}
						
					}
					
					sb.append(getActivity().getString(R.string.check_in_header));
					sb.append("\n\n");
					sb.append(output ?"":reply.getShortCardNumber());
					sb.append("\n\n");
					
					sb.append(getActivity().getString(R.string.checkin_expiration_label_prefix)+duration+getActivity().getString(R.string.checkin_expiration_label_suffix));
					// The general short and printed card numbers are stored and the
					// location-specific ones cleared. Without GPS the corporate marker is set so
					// setup can restore this check-in.
					if(reply != null && reply.getShortCardNumber() != null){
						AppUtil.saveStringToPrefs(view.getContext(), "loc_short_card_number", null);
						AppUtil.saveStringToPrefs(view.getContext(), "short_card_number", reply.getShortCardNumber());
						AppUtil.saveStringToPrefs(view.getContext(), "printed_card_number", reply.getPrintedCardNumber());
						AppUtil.saveStringToPrefs(view.getContext(), "loc_printed_card_number", null);
						if(!isGPSEnabled)
							AppUtil.saveStringToPrefs(view.getContext(), "corporate_checkin", "true");
					}
					
					
				}
				else if (result != null && result instanceof PxAlreadyCheckedInException){
					
					PxAlreadyCheckedInException pac = ((PxAlreadyCheckedInException) result);
					
					if (pac.getShortCardNumber() != null && pac.getShortCardNumber().length() > 0) {
						
						// A countdown already running is left alone; only with no timer is the new
						// one allowed.
						if(timer == null)
							is_blocked = false;
						
						String expires = (pac.getExpiration() != null) ? pac.getExpiration().toString() : " ";
						
						Log.v("Dashboard.beginCheckin()", "e.getExpiration: "+expires);
						
						long diff = 0;
						if (pac.getExpiration()!= null) {

								// The remaining minutes and timer length come from the exception's
								// expiration.
								if (pac.getExpiration() instanceof Date){	
									diff = pac.getExpiration().getTime() - new Date().getTime();
									expires=""+(((diff / 1000)/60));
									auto_interval = diff;
								}
						}
						
						if(isGPSEnabled)
							AppUtil.saveStringToPrefs(view.getContext(), "printed_card_number", printedCardNumber);
						if(!isGPSEnabled)
							AppUtil.saveStringToPrefs(view.getContext(), "corporate_checkin", "true");
						
						
						sb.append(getActivity().getString(R.string.check_in_header));
						sb.append("\n\n");
						sb.append(output?"":pac.getShortCardNumber());
						sb.append("\n\n");
						sb.append(getActivity().getString(R.string.checkin_expiration_label_prefix)+expires+getActivity().getString(R.string.checkin_expiration_label_suffix));
						
						AppUtil.saveStringToPrefs(view.getContext(), "loc_short_card_number", null);
						AppUtil.saveStringToPrefs(view.getContext(), "short_card_number", pac.getShortCardNumber());
						
					}
					else {
						
						// Without a code the check-in failed, so the countdown stays blocked and
						// taps get a toast.
						is_blocked = true;
						
						if(process_dialog){
							 if(pac.getMessage().contains("Already checked in")){
								 is_checkin_clicked = false;
								 AppUtil.showToast(getActivity(), getResources().getString(R.string.max_limit_exceed_title), true);
							 }
							 	else
									AppUtil.showToast(getActivity(), pac.getMessage(), true);
									
						}
						if(!isGPSEnabled)
							AppUtil.saveStringToPrefs(view.getContext(), "corporate_checkin", null);	
					}
				}
				else if(result != null && result instanceof Exception) {
					
					Exception en = (Exception) result;
				
					is_blocked = true;
					valid_exception = true;
					
					if(process_dialog){
						 // A NullPointerException is reported with the already-checked-in message.
						 if(result instanceof NullPointerException){
								 is_checkin_clicked = false;
								 AppUtil.showToast(getActivity(), getResources().getString(R.string.already_checked_in_title), true);
								 
						 }
						 else
								AppUtil.showToast(getActivity(), en.getMessage(), true);
					}
					if(!isGPSEnabled)
						AppUtil.saveStringToPrefs(view.getContext(), "corporate_checkin", null);
					
				}
				
			// In check-in mode, after an error the button is reset unless it is showing a
			// countdown, detected by "minutes" in its text, in which case the cached label is
			// restored. On success the built text is cached under "checkin". Empty text, as from a
			// refusal, resets the button.
			if(!is_barcode_enabled)	{
					if(valid_exception){
							if(mStores != null){
								
								if(!btn_code.getText().toString().contains("minutes"))
								{	
									btn_code.setText("Tap to check in to "+mStores.get(0).getName()+"!");
									AppUtil.saveStringToPrefs(view.getContext(), "checkin", null);
									btn_code.setEnabled(true);
								}
								else	{
									if(AppUtil.getStringToPrefs(rootView.getContext(), "checkin") != null){
										btn_code.setText(AppUtil.getStringToPrefs(rootView.getContext(), "checkin"));
										btn_code.setEnabled(false);
									}
										
								}
								
							}
							else
							{	
								if(!btn_code.getText().toString().contains("minutes"))
								{	
									btn_code.setText(getResources().getString(R.string.checkin_button_label));
									AppUtil.saveStringToPrefs(view.getContext(), "checkin", null);
									btn_code.setEnabled(true);
								}
								else	
									btn_code.setEnabled(false);
							}
					}
					else
					{
						if(sb.toString() != null && !sb.toString().equals("")){
							str=sb.toString();
							AppUtil.saveStringToPrefs(view.getContext(), "checkin", str);
						}else{
							if(mStores != null){
								btn_code.setText("Tap to check in to "+mStores.get(0).getName()+"!");
							}
							else{
								btn_code.setText(getResources().getString(R.string.checkin_button_label));
							}
							AppUtil.saveStringToPrefs(view.getContext(), "checkin", null);
							btn_code.setEnabled(true);
						}
					}	
					
			   }
			 
			 // The countdown starts only when a branch above cleared is_blocked.
			 if(!is_blocked)	
					applytimer();
				}
		
	}
	
	
	@Override
	public void onSaveInstanceState(final Bundle outstate){
		// Saves the shared API object so onCreateView can restore it after recreation.
		outstate.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);		
		super.onSaveInstanceState(outstate);
	}
	
	/**
	 * Opens the refresh dialog, then after 50 ms stops the swipe spinner and starts a refresh-mode
	 * account load that dismisses that dialog.
	 */
	@Override
	public void onRefresh() { 
		
		if(newDesignEnabled && isgifavailable)
			gifDialog.show();
		else{
			progressDialog = AppUtil.showProgressDialog(rootView.getContext(), R.string.loading_title_label,
				R.string.loading_title_label, null);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		swipeLayout.setRefreshing(true);
    	
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
            	swipeLayout.setRefreshing(false);
            	mTask = new RetrieveAccountInformation(rootView, true);
            	mTask.execute();
            }
            
          }, 50);
        
    }
	
	//----- Offer Image Customization method -----//
	
	private void offer_image_customization(int final_value, Boolean five_days_of_offer, String exDate, String exDay) {
		
		TextView gen_msg_offer = rootView.findViewById(R.id.generic_message_offer_img);
		// This local copy shadows the field, so the field set by applyProgressBar is not read
		// here.
		Boolean FiveDaysofOffer = five_days_of_offer;
		String drawable = TextTable.offerImageResourceType();
		
		
		if(!FiveDaysofOffer){
			gen_msg_offer.setVisibility(View.GONE);
			
			switch(final_value){
			
				case 0 : Resources plainResources0=this.getResources();
						 int custom_horizontal_image_0= plainResources0.getIdentifier(TextPool.plainImageName0(), drawable,rootView.getContext().getPackageName());
						 custom_horizontal_image.setImageResource(custom_horizontal_image_0);
						 break;
				case 1 : 
						 Resources plainResources1=this.getResources();
		   				 int custom_horizontal_image_1= plainResources1.getIdentifier(TextSource.plainImageName1(), drawable,rootView.getContext().getPackageName());
		   				 custom_horizontal_image.setImageResource(custom_horizontal_image_1);
		   				 break;
				case 2 : Resources plainResources2=this.getResources();
		   				 int custom_horizontal_image_2= plainResources2.getIdentifier(TextBank.plainImageName2(), drawable,rootView.getContext().getPackageName());
		   				 custom_horizontal_image.setImageResource(custom_horizontal_image_2);
		   				 break;
				case 3 : Resources plainResources3=this.getResources();
		   				 int custom_horizontal_image_3= plainResources3.getIdentifier(TextTable.plainImageName3(), drawable,rootView.getContext().getPackageName());
		   				 custom_horizontal_image.setImageResource(custom_horizontal_image_3);
		   				 break;
				case 4 : Resources plainResources4=this.getResources();	
		   				 int custom_horizontal_image_4= plainResources4.getIdentifier(TextSource.plainImageName4(), drawable,rootView.getContext().getPackageName());
		   				 custom_horizontal_image.setImageResource(custom_horizontal_image_4);
		   				 break;
				case 5 : Resources plainResources5=this.getResources();
		   				 int custom_horizontal_image_5= plainResources5.getIdentifier(TextBank.plainImageName5(), drawable,rootView.getContext().getPackageName());
		   				 custom_horizontal_image.setImageResource(custom_horizontal_image_5);
		   				 break;
				}
		}		
		else{
			
			try
			{
				Typeface tf=Typeface.createFromAsset(getActivity().getAssets(), TextStore.offerFontAsset());
				gen_msg_offer.setTypeface(tf);
			}
			catch(Exception e) {
				
				String offer_fontErr = new StringBuilder(TextSource.offerFontErrorPrefix()).append(e).toString();
				Log.e(TextStore.offerFontLogTag(),offer_fontErr);
			}
		
			int month_size = getResources().getDimensionPixelSize(R.dimen.overlay_text_month_size);
			int day_size = getResources().getDimensionPixelSize(R.dimen.overlay_text_day_size);
			
			int month_size_tab = getResources().getDimensionPixelSize(R.dimen.overlay_text_month_size_tab);
			int day_size_tab = getResources().getDimensionPixelSize(R.dimen.overlay_text_day_size_tab);
			
			
			  if(getResources().getBoolean(R.bool.is_reward_overlay_text_enabled)){
				  // Empty strings skip the overlay. Otherwise exDate must parse as a month number;
				  // for example, "3" gives "MAR" in an English locale.
				  if(!"".equals(exDate) && !"".equals(exDay)){
					  
					String reward_month = getMonth(Integer.parseInt(exDate));
					String reward_date = exDay;
					
					gen_msg_offer.setVisibility(View.VISIBLE);
					DisplayMetrics metrics = getResources().getDisplayMetrics();
					SpannableString spanText_month = new SpannableString(reward_month);
					SpannableString spanText_day = new SpannableString(reward_date);
					
					int width = metrics.widthPixels;
					int height =metrics.heightPixels;
					

					// Screens at least 800 by 1280 pixels get the tablet text sizes, a fixed
					// padding and a slight tilt.
					if((width >= 800
							&& (height >= 1280))) {

						spanText_month.setSpan(
								new AbsoluteSizeSpan(month_size_tab), 0,
								reward_month.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spanText_day
								.setSpan(
										new AbsoluteSizeSpan(day_size_tab), 0,
										reward_date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						gen_msg_offer.setPadding(0, 260,
								90, 0);
						gen_msg_offer.setRotationX(26);
						gen_msg_offer.setRotationY(5);

					} else {

						spanText_month.setSpan(new AbsoluteSizeSpan(month_size),
								0, reward_month.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spanText_day.setSpan(new AbsoluteSizeSpan(day_size), 0,
								reward_date.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}
					gen_msg_offer.setText(TextUtils.concat(spanText_month,
							TextBank.offerTextFirstSeparator(),
							TextTable.offerTextSecondSeparator(), spanText_day));
				}
			}
		
			switch(final_value){
				case 0 : Resources offerResources0=this.getResources();
						 int custom_horizontal_image_0= offerResources0.getIdentifier(TextTable.offerImageName0(), drawable,rootView.getContext().getPackageName());
						 custom_horizontal_image.setImageResource(custom_horizontal_image_0);
						 break;
						 
				case 1 : Resources offerResources1=this.getResources();
				   		 int custom_horizontal_image_1= offerResources1.getIdentifier(TextSource.offerImageName1(), drawable,rootView.getContext().getPackageName());
				   		 custom_horizontal_image.setImageResource(custom_horizontal_image_1);
						 break;
				case 2 : Resources offerResources2=this.getResources();
						 int custom_horizontal_image_2= offerResources2.getIdentifier(TextTable.offerImageName2(), drawable,rootView.getContext().getPackageName());
						 custom_horizontal_image.setImageResource(custom_horizontal_image_2);
						 break;
				case 3 : Resources offerResources3=this.getResources();
						 int custom_horizontal_image_3= offerResources3.getIdentifier(TextPool.offerImageName3(), drawable,rootView.getContext().getPackageName());
						 custom_horizontal_image.setImageResource(custom_horizontal_image_3);
						 break;
				case 4 : Resources offerResources4=this.getResources();
						 int custom_horizontal_image_4= offerResources4.getIdentifier(TextStore.offerImageName4(), drawable,rootView.getContext().getPackageName());
						 custom_horizontal_image.setImageResource(custom_horizontal_image_4);
						 break;
						 
				case 5 : Resources offerResources5=this.getResources();
						 int custom_horizontal_image_5= offerResources5.getIdentifier(TextBank.offerImageName5(), drawable,rootView.getContext().getPackageName());
						 custom_horizontal_image.setImageResource(custom_horizontal_image_5);
						 break;
				}
		}
	}
	/**
	 * Expects a month from 1 to 12 and returns the first three letters of its default-locale name
	 * in upper case; other values throw.
	 */
	public String getMonth(int month) {
	    return new DateFormatSymbols().getMonths()[month-1].substring(0,3).toUpperCase();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Only the task held in mTask is cancelled; image, check-in and nearby-store tasks
		// continue.
		if(mTask != null){
			mTask.cancel(true);
			mTask = null;
		}
	}
	
	/**
	 * This inner class is used to get the nearby stores for a location 
	 */
	private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {
		List<Store> mLocations = null; 
	    
		/**
		 * The constructor writes the fragment fields mLocation and nearbyView, so concurrent
		 * instances share and overwrite them.
		 */
		public GetNearbyLocations(Location mLoc,View view) { 
			mLocation = mLoc;		
			nearbyView=view;	
		}
		
	    protected void onPreExecute() { 
	    	super.onPreExecute();
	    	
	    } 
	    
	    protected Object doInBackground(Location... params) {
	    	try {
				 	
	    		// The execute arguments are ignored; the location comes from the shared mLocation
	    		// field.
	    		mLocations = AppUtil.sPxAPI.nearbyLocations(nearbyView.getContext(),  mLocation.getLatitude(), mLocation.getLongitude(), mMaxDistance, null, mLocationStoreGroupCode);
           
	    	} catch (Exception e) { 
	    		return e;
	    	}
	    	return null;
	    }
	     
	    protected void onPostExecute(Object result) {
	    	super.onPostExecute(result);
	    	
	    		
	    		// An error or an empty result leaves the stores and the button unchanged.
	    		if(result instanceof Exception)
	    			return;
	    		else if(mLocations == null || mLocations.size() == 0)
	    			return;
	    		else {
	    			
	    			mStores = mLocations;
        			
        			if(isGPSEnabled && !is_barcode_enabled)
        			{
        				
        				// A running countdown is not overwritten, because its text contains
        				// "minutes".
        				if(!btn_code.getText().toString().contains("minutes"))
    					{
        					btn_code.setText("Tap to check in to "+mLocations.get(0).getName()+"!");
    					}
        			}
        				
        			
        			// The first store becomes the check-in target, and its code is saved to
        			// preferences.
        			mStore = mStores.get(0);
					AppUtil.saveStringToPrefs(nearbyView.getContext(), "store", mStore.getCode());
	        		
	        		if(AppUtil.sPxAPI != null)
	        		 shortCardNumber =  AppUtil.sPxAPI.getShortCardNumberForLocation(nearbyView.getContext(), mStore.getCode());
	        		if(!is_barcode_enabled){
		        		
		    			// With a short card number for this store and a cached location code, the
		    			// user counts as checked in. If the cached location card matches the
		    			// current card, any countdown is stopped and check-in is silently repeated
		    			// to rebuild it.
		    			if(shortCardNumber != null ){
		    				
		    				if(AppUtil.getStringToPrefs(rootView.getContext(),"loc_short_card_number") != null ){
		    					
		    					if(timer == null)
		    						is_blocked = false;
		    					
		    					is_checkin_clicked = true;
		    					
		    					if(printedCardNumber.equals(AppUtil.getStringToPrefs(rootView.getContext(), "loc_printed_card_number"))){
		    						
		    						if(timer != null){
		    							timer.cancel();
		    							timer = null;
		    						}
		    						
		    						new CheckInProcess(nearbyView,false).execute();
		    				
		    					}
		   					}
		    			}
		    			else{
		    				// With no short card number for this store, the cached label is
		    				// cleared and the button offers a check-in at this store.
		    				AppUtil.saveStringToPrefs(rootView.getContext(), "checkin", null);
    						is_checkin_clicked = false;
    						btn_code.setText("Tap to check in to "+mLocations.get(0).getName()+"!");
    						btn_code.setEnabled(true);
		    			}
	        		}
	    		}
		}
	}
	
	/**
	 * This inner class loads the image of a balance to show in the rewards list 
	 */
	private class ImageViewLoad extends AsyncTask<Void, Void, Object> {
	    /**
	     * Each balance gets its own task and its own loading dialog. A malformed image URL falls
	     * back to the app icon, and other I/O errors drop the item from the list.
	     */
	    Bitmap bmp;
	    private Drawable d = null;
	    ProgressDialog progressbardialog;
	    URL url;
	    Balance balance;
		
		public ImageViewLoad(Balance balance) {
			this.balance = balance;
		}
		
		protected void onPreExecute() { 
			super.onPreExecute();
			if(newDesignEnabled && isgifavailable)
				gifDialog.show();
			else{
				progressbardialog = AppUtil.showProgressDialog(rootView.getContext(), R.string.loading_title_label,
						R.string.loading_title_label, this);
				progressbardialog.setCancelable(false);
				progressbardialog.setCanceledOnTouchOutside(false);
				progressbardialog.show();	
			}
		} 
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(newDesignEnabled && isgifavailable)
				gifDialog.dismiss();
			else{
				if(progressbardialog != null) {
					progressbardialog.dismiss();
					progressbardialog = null;
				}
			}
		}
	    
	    protected Object doInBackground(Void... params) {
	    	 try {

	                 url = new URL(balance.getImage());
	                 InputStream is =  url.openConnection().getInputStream();
	                 bmp = BitmapFactory.decodeStream(is);
	                 is.close();
	             } catch (MalformedURLException e) {
	                 e.printStackTrace();
	                 if(isAdded() && getActivity() != null)
						bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	             } catch (IOException e) {
	                 e.printStackTrace();
	                 return null;
	             }
	    	
			return bmp;
	    }
	     
	    protected void onPostExecute(Object result) {
	    	super.onPostExecute(result);
	    	if(newDesignEnabled && isgifavailable)
				gifDialog.dismiss();
			else{
				try {
		            if (progressbardialog != null) {
		            	progressbardialog.dismiss();
		            	progressbardialog = null;
		            }
		        }
		        catch (Exception exception) {
        			// nothing
		        }
		        finally {
		        	progressbardialog = null;                
		        }
			}
	    	// A null result, from an I/O failure, adds no list item.
	    	if(result != null){
	    		Bitmap ta = (Bitmap) result;
	    		rewardsList.add(new RewardsListItem(balance.getName(),String.valueOf(balance.getBalance()), ta, balance.getExpirations()));
	    	}
			listView = rootView.findViewById(R.id.list);
			

			listView.setVisibility(View.VISIBLE);
			myrewards_none.setVisibility(View.GONE);
			// When no item has been added yet, the list is hidden and the "none" label shown.
			if(rewardsList.isEmpty()) {
				listView.setVisibility(View.GONE);
				myrewards_none.setVisibility(View.VISIBLE);
			}
			
					// A new adapter over the shared list is set after every download, so the view
					// shows all items added so far.
					reward_adapter = new RewardListAdapter(rootView.getContext(), rewardsList);
			        listView.setAdapter(reward_adapter);
					 
		}
	}
	
	/**
	 * This inner class is used to get the details of a survey 
	 */
	private class getSurveyDetails extends AsyncTask<Void, Void, Object> {
		
		String contextcodejson;
	
		/**
		 * Holds the message's context code, which is sent to getSurveyDetails to load that survey.
		 */
		public getSurveyDetails(String contextCode){
			this.contextcodejson = contextCode;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			surveyDetails = new SurveyDetails();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
		}
		
		@Override
		protected Object doInBackground(Void... params) {
			Log.e("Dashboard    ", "Dash3");
			
			try {
				
				// An I/O failure here is only logged, so the empty object created in onPreExecute
				// is returned.
				surveyDetails = AppUtil.sPxAPI.getSurveyDetails(rootView.getContext().getApplicationContext(), contextcodejson);
			} catch (IOException e1) {
				
				e1.printStackTrace();
			} catch (PxException e1) {
				e1.printStackTrace();
				return e1;
			} catch (Exception e1) {
				e1.printStackTrace();
				return e1;
			}
			return surveyDetails;
		}
		
		
		@Override
		protected void onPostExecute(Object result) {
			
			super.onPostExecute(result);
			mTask = null;
			
			if(result instanceof PxException || result instanceof Exception)
				return;

			if(surveyDetails == null)
				return;

			
			// The two formatters match the start-time and opt-in/now string formats.
			SimpleDateFormat dateformatforstartdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

			SimpleDateFormat dateformatfordatetimenow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
			
			try {
				// The survey opens only when now is no later than opt-in time plus
				// auto_survey_time_duration minutes, and the start time has already been reached.
				// For example, an opt-in at 10:00 with 15 minutes stays valid until 10:15.
				Date optindate = dateformatfordatetimenow.parse(getDate(surveyDetails.getOptedInDateTime(),dateformatfordatetimenow));
				// Now is formatted and parsed back like the other times, so every comparison uses
				// the same precision.
				String s = dateformatfordatetimenow.format(new Date());
				
				int surveydurationautointerval = getResources().getInteger(R.integer.auto_survey_time_duration);

				Calendar now = Calendar.getInstance();
				now.setTime(optindate);
				now.add(Calendar.MINUTE, surveydurationautointerval);
				String dnowplus15 = dateformatfordatetimenow.format(now.getTime());

				String startdate = dateformatfordatetimenow.format(dateformatforstartdate.parse(getDate(surveyDetails.getStartDateTime(),dateformatforstartdate)));

				if((dateformatfordatetimenow.parse(dnowplus15).after(dateformatfordatetimenow.parse(s)) || dateformatfordatetimenow.parse(dnowplus15).equals(dateformatfordatetimenow.parse(s))) && (dateformatfordatetimenow.parse(startdate).before(dateformatfordatetimenow.parse(s)) || dateformatfordatetimenow.parse(startdate).equals(dateformatfordatetimenow.parse(s)))){
					
					Intent nextScreen = new Intent(rootView.getContext().getApplicationContext(), SurveyHome.class);
					nextScreen.putExtra("surveyDetails", surveyDetails);
					nextScreen.putExtra("surveyMessage", surveyMessage);
					nextScreen.putExtra("fromAccount", false);
					startActivity(nextScreen);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This inner class pulls the user's messages and opens a pending survey
	 */
	private class PullMessages extends AsyncTask<Void, Void, Object> {
		ProgressDialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if(!AppUtil.isConnected(rootView.getContext().getApplicationContext())) {
				AppUtil.showToast(getActivity(), getResources().getString(R.string.not_connected), true);
				this.cancel(true);
				return;
			}

			if(newDesignEnabled && isgifavailable)
				gifDialog.show();
			else{
				mProgressDialog = AppUtil.showProgressDialog(rootView.getContext(), R.string.loading_title_label,
						R.string.loading_title_label, this);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(newDesignEnabled && isgifavailable)
				gifDialog.dismiss();
			else{
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			mTask = null;
		}
		
		@Override
		protected Object doInBackground(Void... params) {
			List<Message> messages = new ArrayList<Message>();
			JSONObject result = null;
			JSONArray contents;
			try {
				result = AppUtil.sPxAPI.getMyMessages( rootView.getContext().getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getUsername() );
				if(result != null && result.has("messages")) {
					contents = result.getJSONArray("messages");
					
					for(int i=0;  i < contents.length(); i++) {
						// Each JSON entry becomes a Message; a malformed entry fails the whole
						// pull with a JSONException.
						messages.add((Message)MessageJSON.fromJSON(contents.getJSONObject(i)));
					}
					
				}
				return messages;
			} catch (PxException e) {
				return e;
			} catch (JSONException e) {
				return e;
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
					
			if(newDesignEnabled && isgifavailable)
				gifDialog.dismiss();
			else{
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			
			if(result == null){
				
				mTask = null;
				return;
			}
				
			// Errors from the fetch or the JSON parsing are shown as a toast.
			if(result != null && result instanceof Exception){
				
				AppUtil.showToast(getActivity(), ((Exception)result).getMessage(), true);
				mTask = null;
				return;
			}
			
			
			ArrayList<Message> messageslist = new ArrayList<Message>();
			
			messageslist = (ArrayList<Message>)result;
			
			if(messageslist.size()>0){
				surveyMessage = new Message();
			
				for(int i=0;i<messageslist.size();i++){
					
					// Only the first survey message is examined; the loop returns after it even
					// when its code matches the saved one.
					if(messageslist.get(i).getContextType().equals("SURVEY_CODE")){
						
						if(AppUtil.getStringToPrefs(rootView.getContext().getApplicationContext(), "surveyMessageCode") != null){
							
							if(!AppUtil.getStringToPrefs(rootView.getContext().getApplicationContext(), "surveyMessageCode").equals(String.valueOf(messageslist.get(i).getCode()))){
								surveyMessage = messageslist.get(i);
								mTask = new getSurveyDetails(messageslist.get(i).getContextCode()).execute();
							}
						}
						else{
							surveyMessage = messageslist.get(i);
							mTask = new getSurveyDetails(messageslist.get(i).getContextCode()).execute();
							
						}
							
						return;
					}
				}
			}
			else
				return;
		}
		
	}
	
	/**
	 * Normalizes a date string by parsing and reformatting it in the default time zone, which is
	 * also set on the caller's formatter. Unparseable input returns "", so the caller's next parse
	 * throws ParseException.
	 */
	private String getDate(String date,SimpleDateFormat sdf) {
		
		sdf.setTimeZone(TimeZone.getDefault());

		String finalDatestring;

		try {  
		   finalDatestring = sdf.format(sdf.parse(date));  
		}
		catch (ParseException e) {  
			e.printStackTrace();
			finalDatestring = "";
		}
		
		return finalDatestring;

	}
	
}
