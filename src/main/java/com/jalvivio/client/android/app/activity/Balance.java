/*
 * Shows the signed-in account's balances as an expandable list, with one group per stored-value,
 * charge, reward or point balance and its expiration rows as children, plus the printed card
 * number and tier. Network calls run as AsyncTasks that go through a single-slot queue: tasks are
 * added to mQ, and runQueue starts the next one only while mTask is null, so each task clears
 * mTask when it ends. onCreate queues the payment configuration lookup. onResume and
 * pull-to-refresh queue the message pull and then the account load, whose result refills groupData
 * and childData. After a load, shared flags such as shouldShowSurvey, counter and the
 * dialog-visibility booleans decide which follow-up prompt appears: notification opt-in, rate
 * prompt, survey screen or location permission request.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Expiration;
import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.PaymentConfig;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.json.MessageJSON;

import appkeys.AppStringKeys;

import messagetext.MessageStrings;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stringtable.StringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import keytable.KeyStrings;

import basket.BasketKeys;

/**
 * Implements OnRefreshListener so that the SwipeRefreshLayout's pull gesture calls onRefresh.
 */
public class Balance extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Read from a resource at the end of onCreate. Together with isgifavailable it chooses between
	 * gifDialog and a ProgressDialog as the loading indicator for both account and
	 * user-information loads.
	 */
	boolean newDesignEnabled;

	/**
	 * Built once in onCreate and reused by RetrieveAccountInformation and RetrieveUserInformation,
	 * which show it and dismiss it.
	 */
	Dialog gifDialog;
	boolean isgifavailable;

	private static final String TAG = "Balance";
	/**
	 * Static reference to the bottom-bar account toggle. initialUISetup, runQueue and onResume
	 * keep it pressed to mark this screen as the current tab.
	 */
	private static ToggleButton select;

	/**
	 * 180000 ms and 600000 ms. These are the minimum gaps enforced in onPreExecute of PullMessages
	 * and RetrieveAccountInformation, measured against sCheckMessages and
	 * sCheckAccountInformation. While those Calendars are null, the check is skipped and the task
	 * runs.
	 */
	private static final long THREE_MINUTES = 1000 * 60 * 3;
	private static final long TEN_MINUTES = 1000 * 60 * 10;
	private static Calendar sCheckAccountInformation;
	private static Calendar sCheckMessages;

	/**
	 * The queue task now running. Null means the queue is idle, and runQueue starts a new task
	 * only then.
	 */
	private AsyncTask<Void, Void, Object> mTask;
	/**
	 * Pending tasks, started one at a time by runQueue. Tasks are added at the tail, so they run
	 * in the order they were queued.
	 */
	private WorkQueue<AsyncTask<Void, Void, Object>> mQ;

	private ExpandableListView expandList;
	private PopupWindow mpopup;
	private View popUpView;
	/**
	 * Last account result. onPostExecute sets it before calling fillData because
	 * addAccountInformation reads the tier from this field, not from the parameter.
	 */
	private AccountInformation mAccInfo;

	/**
	 * mProgressDialog belongs to the account load and mProgressDialogUserInfo to the
	 * user-information load. Each is dismissed and nulled in its task's onCancelled, in
	 * onPostExecute and in onPause.
	 */
	private ProgressDialog mProgressDialog;
	private ProgressDialog mProgressDialogUserInfo;

	private SimpleExpandableListAdapter mAdapter;
	private static final String NAME = "NAME";
	private static final String BALANCE = "BALANCE";
	private static final String EXPIRATION = "EXPIRATION";
	/**
	 * Pull-to-refresh container. The list's scroll listener enables it only when the list is at
	 * its top.
	 */
	SwipeRefreshLayout swipeLayout;
	/**
	 * Logical groups of points
	 */
	private final List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();

	/**
	 * Individual expiration data
	 */
	private final List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	/**
	 * Counts re-queued payment configuration attempts. After two retries it resets to 0, so one
	 * cycle makes at most three requests.
	 */
	private int mRetryCountPaymentConfiguration = 0;
	private UserInformation userInfo = null;
	/**
	 * Set by onBackPressed so that a refresh still waiting in onRefresh's delayed Runnable does
	 * not queue new tasks while the activity is leaving.
	 */
	private boolean setRefreshAction = false;
	private boolean check_settings = false;
	/**
	 * Set only by the AlertDialog.Builder variant of the opt-in dialog. The account and survey
	 * results check it before calling showAlertDialog again.
	 */
	private boolean alertDialog_visibility = false;
	/**
	 * Set when the rate dialog is shown, so later account loads in the same instance do not stack
	 * a second one.
	 */
	private boolean rate_alert_visibility = false;
	/**
	 * Rate-prompt gate. The rate dialog and the survey's showRateDialog extra both require it to
	 * equal 1. onCreate sets it to 0 on a fresh install or a version change, and otherwise to the
	 * stored pref value.
	 */
	int counter = 0;
	/**
	 * Group index of the stored-value balance, or -1. addBalance only ever sets it to 0, and
	 * onRefresh and onPause reset it to -1.
	 */
	private int storedvalue_position = -1;
	/**
	 * Group index of the balance whose wallet code matches the reward-yourself resource, or -1.
	 * Expanding that group opens RewardYourself instead of showing children.
	 */
	private int rewardYourselfPosition = -1;
	/**
	 * Running count of groups added in the current fillData pass. When addBalance reads it, it
	 * equals the group index of the balance being added.
	 */
	private int pointBalanceIterationCount = 0;
	private SurveyDetails surveyDetails;
	/**
	 * True while a survey message is pending. PullMessages and getSurveyDetails set it, and
	 * RetrieveAccountInformation skips the opt-in and rate dialogs while it is true.
	 */
	private boolean shouldShowSurvey = false;
	/**
	 * Cleared in onPause and set in onResume. The loading ProgressDialogs are shown only while it
	 * is true, so none appears over a paused screen.
	 */
	private boolean isActivityVisible = true;
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
	 */
	public static final int MULTIPLE_PERMISSIONS = 10;

	/**
	 * Both location permissions, requested together by checkPermission when neither is granted.
	 */
	String[] permissions = new String[]{
			StringTable.primaryLocationPermission(),
			StringTable.secondaryLocationPermission()};
	/**
	 * Set when a permission result arrives. The system permission dialog pauses and resumes this
	 * activity, and the next onResume uses this flag to return early without reloading.
	 */
	boolean isPermissionDialogShown=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Steps run in order: version tracking for the rate prompt, session restore, layout setup,
		// queueing and starting the payment configuration task, and then adapter and list binding.
		// initialUISetup must come before runQueue because runQueue presses the select button that
		// it assigns.
		super.onCreate(savedInstanceState);

		if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
			// Get package name to Set Version code

			int versionCode = 0;

			try {
				// If the package lookup fails, versionCode stays 0 and is stored as "0".
				versionCode = getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				Log.e(MessageStrings.logTag(), MessageStrings.logTag() + e);
				e.printStackTrace();
			}


			// Both version prefs are missing only on a fresh install. The counter field stays 0
			// for this session while 1 is stored, so the rate prompt can first appear on a later
			// launch.
			if (AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.versionCodePrefKey()) == null && AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.previousVersionCodePrefKey()) == null) {
				AppUtil.saveStringToPrefs(getApplicationContext(), AppStringKeys.versionCodePrefKey(), String.valueOf(versionCode));
				AppUtil.saveStringToPrefs(getApplicationContext(), AppStringKeys.previousVersionCodePrefKey(), String.valueOf(versionCode));
				AppUtil.saveStringToPrefs(getApplicationContext(), MessageStrings.firstRunMarkerKey(), StringTable.firstRunMarkerValue());
				counter = 0;
				AppUtil.saveIntegerToPrefs(getApplicationContext(), KeyStrings.counterPrefKey(), 1);
			} else {
				AppUtil.saveStringToPrefs(getApplicationContext(), AppStringKeys.versionCodePrefKey(), String.valueOf(versionCode));
				// This reads back the value just written above, so the comparison is between the
				// running version and the last recorded previous version.
				String CurrentVersionCode = AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.versionCodePrefKey());
				String PreviousVersionCode = AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.previousVersionCodePrefKey());

				// Same version: restore counter from prefs. A stored 0 is changed to 1 in prefs
				// while the field stays 0 for this run.
				if (CurrentVersionCode.equals(PreviousVersionCode)) {
					counter=AppUtil.getIntegerToPrefs(getApplicationContext(), KeyStrings.counterPrefKey());
					if (counter == 0) {
					AppUtil.saveStringToPrefs(getApplicationContext(), MessageStrings.firstRunMarkerKey(), StringTable.firstRunMarkerValue());
					AppUtil.saveIntegerToPrefs(getApplicationContext(), KeyStrings.counterPrefKey(), 1);
					}
				} else {

					// Version changed, for example previous "41" and current "42": the first-run
					// marker is rewritten, counter is 0 for this run with 1 stored, and the
					// previous version is advanced so the next launch takes the same-version
					// branch.
					AppUtil.saveStringToPrefs(getApplicationContext(), MessageStrings.firstRunMarkerKey(), StringTable.firstRunMarkerValue());
					counter = 0;
					AppUtil.saveIntegerToPrefs(getApplicationContext(), KeyStrings.counterPrefKey(), 1);
					AppUtil.saveStringToPrefs(getApplicationContext(), AppStringKeys.previousVersionCodePrefKey(), String.valueOf(versionCode));


				}
			}
		}
		mQ = new WorkQueue<AsyncTask<Void, Void, Object>>();
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
				// Restores the API session saved by onSaveInstanceState, so a recreated activity
				// keeps using the same object.
				AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
			}
		}
		Log.i(toString(), StringTable.onCreateMessage());
		AppUtil.registerBackground(BaseAndroidApp.getAppContext());
		initialUISetup();
		// This is the first queued task. runQueue below starts it right away, and the two tasks
		// that onResume queues next wait until its onPostExecute calls runQueue.
		mQ.add(new RetrievePaymentConfigurationTask());
		swipeLayout = findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.black, android.R.color.white, android.R.color.darker_gray, android.R.color.black);

		runQueue();
		// The adapter reads groupData and childData directly. fillData clears and refills those
		// lists, and notifyDataSetChanged redraws from them.
		mAdapter = new SimpleExpandableListAdapter(this, groupData, R.layout.points_item, new String[]{
				BasketKeys.pointsNameKey(), KeyStrings.pointsBalanceKey()},
				new int[]{R.id.points_name, R.id.points_balance}, childData, R.layout.expiration_item,
				new String[]{StringTable.expirationChildKey()}, new int[]{R.id.expiration});
		expandListUIsetup(groupData);
		isgifavailable = AppUtil.isGifAvaialble(this);
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		gifDialog = AppUtil.showValidSelectionDialog(this);

	}


	/**
	 * Binds the adapter and turns two special groups into actions. Expanding the stored-value
	 * group starts the user-information lookup for recharge, and expanding the reward-yourself
	 * group opens RewardYourself.
	 */
	private void expandListUIsetup(List<Map<String, String>> localgroupData) {


		expandList = findViewById(android.R.id.list);
		expandList.setAdapter(mAdapter);
		expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

				if (storedvalue_position >= 0) {
					if (groupPosition == storedvalue_position) {
						// storedvalue_position is only ever 0 or -1, so collapsing group 0
						// collapses the group that was just expanded.
						expandList.collapseGroup(0);
						if (rechargeEnabled) {
							// Started with execute directly rather than through mQ, so it does not
							// wait for the queue.
							new RetrieveUserInformation().execute(new Void[0]);

						}
					}

				}
				if (rewardYourselfPosition >= 0) {
					if (groupPosition == rewardYourselfPosition) {
						expandList.collapseGroup(rewardYourselfPosition);
						if (getResources().getBoolean(R.bool.is_rewardyourself_enabled_through_myaccount)) {
							startActivity(new Intent(Balance.this, RewardYourself.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						}
					}

				}
			}
		});
		expandList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The swipe refresh is enabled only when the first visible row's top is at or
				// below the list top. If that row is scrolled up by 40 px, getTop is -40 and the
				// downward drag scrolls the list instead of refreshing.
				int topRowVerticalPosition = (expandList == null || expandList.getChildCount() == 0) ? 0 : expandList.getChildAt(0).getTop();
				swipeLayout.setEnabled(topRowVerticalPosition >= 0);
			}
		});
	}

	@Override
	public void onRefresh() {
		// The spinner stays up for 5000 ms before anything is queued. PullMessages is queued
		// before RetrieveAccountInformation so the survey flag is decided before the account
		// result chooses which prompts to show.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refresh animation disable
				swipeLayout.setRefreshing(false);
				// Cleared so that a stale index cannot trigger recharge until the refill sets it
				// again.
				storedvalue_position = -1;
				if (!setRefreshAction) {
					mQ.add(new PullMessages());
					mQ.add(new RetrieveAccountInformation());
					runQueue();
				}

			}
		}, 5000);
	}

	/**
	 * Fills the data model, then updates the UI
	 *
	 * @param accountInformation
	 */
	private void fillData(AccountInformation accountInformation) {
		// The lists are cleared before the null check, so a null result leaves the list empty. For
		// example, an account load that returned null because it was offline or cancelled shows no
		// groups.
		groupData.clear();
		childData.clear();
		AccountInformation accinfo = accountInformation;
		if (accinfo == null) {
			return;
		}
		// Groups are added in a fixed order: stored value, charge, rewards, then points.
		// addBalance skips null balances without counting them, so the counter matches groupData's
		// index. For example, with no stored value, a charge balance and rewards A and B, the
		// indices are charge 0, A 1 and B 2.
		pointBalanceIterationCount = 0;
		addBalance(accinfo.getStoredValueBalance());
		addBalance(accinfo.getChargeBalance());
		List<com.jalvivio.client.android.api.Balance> rewards = accinfo.getRewardBalances();
		if (rewards != null) {
			for (com.jalvivio.client.android.api.Balance b : rewards) {
				addBalance(b);
			}
		}
		List<com.jalvivio.client.android.api.Balance> points = accinfo.getPointBalances();
		if (points != null) {
			for (com.jalvivio.client.android.api.Balance b : points) {
				addBalance(b);
			}
		}
		// Runs after the balances are built. It depends on mAccInfo already being assigned by the
		// caller.
		addAccountInformation();
	}


	private void addAccountInformation() {

		String cardnumber = null;
		// These are views of the balance layout that initialUISetup attached to frameLayout, so
		// they can be looked up from the activity.
		LinearLayout account_information = findViewById(R.id.account_information);
		LinearLayout accountdetails = findViewById(R.id.accountdetails);
		LinearLayout accountdetails_switch = findViewById(R.id.accountdetails_switch);
		TextView card_list = findViewById(R.id.card_list);
		TextView card_list_switch = findViewById(R.id.card_list_switch);
		TextView tierView = findViewById(R.id.tier);
		account_information.setVisibility(View.VISIBLE);

		boolean isCardNumberEnabled = getResources().getBoolean(R.bool.is_myaccount_cardnumber_enabled);

		// Requires the API's token info to be present. The same card text goes into both the
		// normal and the switch variants of the details row.
		cardnumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
		card_list.setText(getResources().getString(R.string.printedCardNumber_label) + "\n " + cardnumber);
		card_list_switch.setText(getResources().getString(R.string.printedCardNumber_label) + "\n " + cardnumber);

		// With is_switch_enabled and the card number enabled, the details row is shown and tapping
		// it opens SignIn. Otherwise the alternate row is shown with clicks turned off, so it is
		// display-only.
		if (is_switch_enabled) {
			if (isCardNumberEnabled) {
				accountdetails.setVisibility(View.VISIBLE);
				accountdetails.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(Balance.this, SignIn.class));
					}
				});
			}
		} else {
			//Hide account details option for non switch SS
			if (isCardNumberEnabled) {
				accountdetails_switch.setVisibility(View.VISIBLE);
				accountdetails_switch.setOnClickListener(null);
				accountdetails_switch.setClickable(false);
			}
		}

		// Tier name
		tierView.setText(getResources().getString(R.string.tier_label) + "\n " + mAccInfo.getTierLabel());
	}

	/**
	 * Adds an individual balance to the data, to build a data model for the UI
	 *
	 * @param balance
	 */
	private void addBalance(com.jalvivio.client.android.api.Balance balance) {
		// Adds exactly one map to groupData and one list to childData for each non-null balance.
		// Nothing returns between the two adds, so childData index i always holds the expirations
		// of group i.
		Map<String, String> mapGroup;
		List<Expiration> expirations;
		Map<String, String> expiration;
		if (balance == null) {
			return;
		}
		mapGroup = new HashMap<String, String>();
		groupData.add(mapGroup);
		String balanceDisplay = balance.getBalance().toString();
		mapGroup.put(KeyStrings.balanceKey(), balanceDisplay);
		// The long name wins when it is non-empty, and the short name is used otherwise.
		if (balance.getLongName() != null && !balance.getLongName().isEmpty()) {
			mapGroup.put(AppStringKeys.nameKey(), balance.getLongName());
		} else {
			mapGroup.put(AppStringKeys.nameKey(), balance.getName());
		}
		// A stored-value name match records position 0 whatever index this group actually gets.
		if (mapGroup.get(AppStringKeys.nameKey()).contentEquals(StringTable.storedValueName())) {
			storedvalue_position = 0;
		}

		// Only when the reward-yourself wallet code resource is configured is each balance's
		// wallet code compared as a string. String.valueOf turns a null code into "null". fillData
		// does not reset rewardYourselfPosition, so a match from an earlier fill remains until
		// onPause clears it.
		if (getResources().getString(R.string.reward_yourself_points_walletcode) != null && getResources().getString(R.string.reward_yourself_points_walletcode) != "") {
			Object walletCode = balance.getWalletCode();
			String beanWalletCode = String.valueOf(walletCode);
			String getRewardYourselfPoints = getResources().getString(R.string.reward_yourself_points_walletcode);

			if (beanWalletCode.equals(getRewardYourselfPoints)) {
				// The counter is read before it is incremented, so this is the index of the group
				// just added.
				rewardYourselfPosition = pointBalanceIterationCount;
			}
		} else {
			rewardYourselfPosition = -1;
		}

		pointBalanceIterationCount++;
		// Add all expiration data
		expirations = balance.getExpirations();
		List<Map<String, String>> children = new ArrayList<Map<String, String>>();
		if (expirations != null) {
			for (Expiration exp : expirations) {
				expiration = new HashMap<String, String>();
				children.add(expiration);
				BigDecimal amount = exp.getAmount();
				String expirationDate = exp.getExpirationDate().toString();
				// The suffix is empty only when the amount is above 1. An amount of 1 gives
				// compareTo 0 and so gets the suffix, while 2.5 gets none.
				String suffix = amount.compareTo(new BigDecimal(1)) > 0 ? "" : BasketKeys.amountSuffix();
				// Each child row reads amount, separator, suffix, date prefix and date, in that
				// order.
				String xp = amount.toString() + AppStringKeys.expirationSeparator() + suffix + BasketKeys.datePrefix()
						+ expirationDate;
				expiration.put(BasketKeys.expirationAmountKey(), xp);
			}
		}
		childData.add(children);
	}

	public void startGeofence() {

		// A missing "location_geofence" pref counts as enabled. Only a stored value other than
		// "true" turns check_settings off before Geofencing is built with it.
		if (AppUtil.getStringToPrefs(this, "location_geofence") != null) {
			if (AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
				check_settings = true;
			} else {
				check_settings = false;
			}
		} else {
			check_settings = true;
		}
		Geofencing geofencing = new Geofencing(Balance.this, check_settings);
		geofencing.startGeofence();
	}


	/**
	 * Inflates the balance layout into the drawer's frameLayout, sets the title and wires the
	 * bottom-bar buttons. Only one of the rewards, third-party SSO, OLO or embedded-browser
	 * buttons is set up, in that order of priority.
	 */
	public void initialUISetup() {
		currentPosition = -1;
		// initializing inflater which inflates view in the activity one
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// resource id of balance.xml file and null to get the particular layout
		View view = inflater.inflate(R.layout.balance, null, false);
		RelativeLayout balanceTopBar = view.findViewById(R.id.balance_topbar);
		balanceTopBar.setVisibility(View.GONE);

		String newBalanceTitle = null;
		if(getIntent() != null) {
			newBalanceTitle = getIntent().getStringExtra("title");
		}
		// The "title" intent extra overrides the default title when it is non-empty, and a missing
		// or empty extra falls back to balance_title.
		if (  TextUtils.isEmpty(newBalanceTitle)) {
			newBalanceTitle = getString(R.string.balance_title);
		}
		titleTextView.setText(newBalanceTitle);


		// The view must be attached before the activity-level findViewById calls below, which look
		// up views inside this inflated layout.
		frameLayout.addView(view, 0);

		if (getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
			LinearLayout bottombar = findViewById(R.id.bottombar);
			bottombar.setVisibility(View.VISIBLE);
		}

		if (getIntent().getExtras() != null) {
			webViewState = null;
			webViewState = getIntent().getBundleExtra("loadWebview");
		}

		Boolean isTierEnabled = new Boolean(getResources().getBoolean(R.bool.is_tier_enabled));
		if (!isTierEnabled) {
			View tierLayout = findViewById(R.id.tier_layout);
			tierLayout.setVisibility(View.GONE);
		}

		Button homeButton = findViewById(R.id.homebtn);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Balance.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			}
		});

		((Button) findViewById(R.id.locationbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A "locations_tab" pref of "2" opens the map and "3" opens the details page. Any
				// other value, including a missing pref, opens the list.
				String typeOfLocationPage = AppUtil.getStringToPrefs(Balance.this, "locations_tab");
				if ("2".equals(typeOfLocationPage)) {
					startActivity(new Intent(Balance.this, LocationsMap.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				} else if ("3".equals(typeOfLocationPage)) {
					startActivity(new Intent(Balance.this, LocationsDetails.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				} else {
					startActivity(new Intent(Balance.this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			}
		});
		select = findViewById(R.id.accountbtn);
		// This screen is the account tab, so its button stays pressed and does not respond to
		// taps.
		select.setPressed(true);
		select.setClickable(false);
		Boolean isThirdPartySSo = new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
		Button btnReward = findViewById(R.id.tgRewardYourself);
		if(getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)){
			btnReward.setVisibility(View.VISIBLE);
			btnReward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(Balance.this, RewardYourself.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			});
		} else if (isThirdPartySSo) {
			Button btnThirdPartySso = findViewById(R.id.btnThirdPartySso);
			btnThirdPartySso.setVisibility(View.VISIBLE);
			btnThirdPartySso.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The configured index selects the SSO model. OloSSO opens only when
					// validateOloUrl accepts that model's URLs, and the same index is passed on so
					// the target screen can find the model again.
					int thirdPartySsoPosition = AppUtil.parseInt(getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
					MultiThirdPartySSOModel  multiThirdPartySSOModel=MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(thirdPartySsoPosition);
					if (AppUtil.validateOloUrl(Balance.this, true, getResources().getBoolean(R.bool.is_third_party_sso_enabled), multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(), "null",
							multiThirdPartySSOModel.getClientId())) {
						Intent intent = (new Intent(Balance.this, OloSSO.class)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.putExtra("MultiThiredParySsoApiPositionArg", thirdPartySsoPosition);
						Balance.this.startActivity(intent);
					}
				}
			});
		} else {
			Button btnEmbeddedbrowser = findViewById(R.id.embeddedbrowserbtn);
			Boolean isEmbeddedBrowserEnabled = new Boolean(getResources().getBoolean(R.bool.embedded_browser_enabled));
			Boolean isOloConfigurationEnabled = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
			Button olossobtn = findViewById(R.id.olossobtn);
			if (isOloConfigurationEnabled) {
				olossobtn.setVisibility(View.VISIBLE);
			} else if (isEmbeddedBrowserEnabled) {

				btnEmbeddedbrowser.setVisibility(View.VISIBLE);
				btnEmbeddedbrowser.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Clears "dash_index" before navigating. The multi-SSO screen opens
						// without the URL check, and EmbeddedBrowser opens only when URLValidation
						// accepts the URL.
						AppUtil.saveStringToPrefs(getApplicationContext(), "dash_index", null);
						URLValidation urlValidation = new URLValidation(Balance.this);
						if (getResources().getBoolean(R.bool.is_multisso_configured)) {
							startActivity(new Intent(Balance.this, MultiSSO.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						} else if (urlValidation.validateUrl()) {
							startActivity(new Intent(Balance.this, EmbeddedBrowser.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						}
					}
				});
			}
		}
		popUpView = getLayoutInflater().inflate(R.layout.account_context_menu, null); // inflating popup layout
		mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // Creation of popup
		mpopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mpopup.dismiss();
			}
		});
		Button messagesButton = findViewById(R.id.messages_button);
		messagesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Balance.this, Messages.class);
				Bundle b = new Bundle();
				// Tapping does nothing until an account load has set mAccInfo with a username,
				// which is passed on to Messages.
				if (mAccInfo != null && mAccInfo.getUsername() != null) {
					b.putString("username", mAccInfo.getUsername());
					i.putExtras(b);
					startActivity(i);
				}
			}
		});
	}

	private void showRateAlertDialog() {

		// The dialog is skipped only when the stored value equals shownAlertValue, so a missing
		// pref still shows it. The isDestroyed check keeps a dialog from being attached to a
		// finished activity.
		String shouldShowAlert = AppUtil.getStringToPrefs(getApplicationContext(), StringTable.rateAlertPrefKey());
		String shownAlertValue = StringTable.shownAlertValue();

		// Skip when the rate alert has already been shown
		if (shouldShowAlert == null || !shouldShowAlert.equals(shownAlertValue)) {
			if (!isDestroyed()) {
				rateAlertDialog();
			}
		}

	}

	private void rateAlertDialog() {
		LayoutInflater layoutInflator= LayoutInflater.from(Balance.this);
		final View promptsView = layoutInflator.inflate(R.layout.rate, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Balance.this, android.R.style.Theme_DeviceDefault));
		alertDialogBuilder.setView(promptsView);
		final  AlertDialog rateAlert = alertDialogBuilder.create();
		rateAlert.show();
		// The dialog cannot be dismissed by back or an outside tap, so it closes only through
		// cancel or a rating.
		rateAlert.setCancelable(false);
		rate_alert_visibility=true;
		Button btncancel=promptsView.findViewById(R.id.btnCancel);
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writing "false" here stops the later rate-prompt checks, which require
				// "shouldShowAlert" to be "true".
				AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
				rateAlert.cancel();

			}
		});
		final RatingBar ratingBar1 = promptsView.findViewById (R.id.ratingBar5);
		TextView rateInfo=promptsView.findViewById(R.id.textView2);
		// Tint the filled and empty stars
		LayerDrawable ratingBar1Stars = (LayerDrawable) ratingBar1.getProgressDrawable();
		// In the RatingBar's progress LayerDrawable, layer 2 draws the filled stars and layer 0
		// the empty background.
		ratingBar1Stars.getDrawable(2).setColorFilter(Color.parseColor(getResources().getString(R.color.appreview_filled_star)), PorterDuff.Mode.SRC_ATOP);
		ratingBar1Stars.getDrawable(0).setColorFilter(Color.parseColor(getResources().getString(R.color.appreview_empty_star)), PorterDuff.Mode.SRC_ATOP);
		ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			// Three stars or fewer go to the in-app feedback, more go to the store rating
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				// The rating is rounded before the comparison: 3.4 rounds to 3 and goes to
				// feedback, while 3.5 rounds to 4 and goes to the store rating dialog.
				if (Math.round(rating) <= 3) {
					AppUtil.rateAlertDialog(Balance.this);
					rateAlert.dismiss();

				} else {
					AppRater.showRateDialog(Balance.this);
					rateAlert.dismiss();

				}
			}
		});
	}

	private void showAlertDialog() {
		// The "dialog_Shown" flag in the private "PREFERENCE" file is set by either answer, so the
		// opt-in question is asked once per install until the prefs are cleared.
		SharedPreferences mPrefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean isDialogdisplayed = mPrefs.getBoolean("dialog_Shown", false);

		if (!isDialogdisplayed) {

			if (!isDestroyed()) {
				alertDialog();
			}

		}

	}
	//showAlertDialog() Called from postExecute() Method

	private void alertDialog() {
		//Alert dialog 1 -> if user refresh is enabled
		//Alert dialog 2 -> if user refresh is disabled

		//Alert Dialog 1
		if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
			// Both answers mark the dialog as shown and store the choice as the
			// "gcm_checkbox_mode" string. Any other click id only dismisses the dialog without
			// recording anything.
			DialogClickListner dialogClickListener = new DialogClickListner() {
				@Override
				public void onClick(int clickedId, Dialog dialog, String feedbackString) {
					if (clickedId == R.id.confirm_yes_btn) {
						getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
								.putBoolean("dialog_Shown", true).apply();
						AppUtil.saveStringToPrefs(Balance.this,"gcm_checkbox_mode","true");
					} else if (clickedId == R.id.confirm_no_btn) {
						getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
								.putBoolean("dialog_Shown", true).apply();
						AppUtil.saveStringToPrefs(Balance.this,"gcm_checkbox_mode","false");
					}
					dialog.dismiss();
				}
			};
			CustomDialogModal.newInstance(Balance.this, getResources().getString(R.string.gcm_dialog_title),
					getResources().getString(R.string.gcm_dialog_label), "Yes",
					"No", CustomDialogModal.DialogType.ALERTCONFIRMATION, dialogClickListener);

		} else {
			//Alert Dialog 2
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.gcm_dialog_title));
			builder.setMessage(getResources().getString(R.string.gcm_dialog_label));
			// Not cancelable, so the user must answer YES or NO, and both answers set
			// dialog_Shown.
			builder.setCancelable(false);
			alertDialog_visibility = true;
			builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
											int which) {
							getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
									.putBoolean("dialog_Shown", true).apply();
							AppUtil.saveStringToPrefs(Balance.this,"gcm_checkbox_mode","true");
						}
					});
			builder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
											int which) {

							getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
									.putBoolean("dialog_Shown", true).apply();
							AppUtil.saveStringToPrefs(Balance.this,"gcm_checkbox_mode","false");
						}
					});
			builder.show();
		}

	}


	/**
	 * Fetches the payment configuration for the card template that matches the selected server. It
	 * retries through the queue when no configuration comes back or recharge is disabled.
	 */
	private class RetrievePaymentConfigurationTask extends AsyncTask<Void, Void, Object> {

		private PaymentConfig mConfig;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// When offline, the task cancels before any request. onCancelled only clears mTask, so
			// the queue resumes on the next runQueue call.
			if (!AppUtil.isConnected(Balance.this)) {
				AppUtil.showToast(Balance.this,
						getResources().getString(R.string.not_connected), true);
				cancel(true);


			} else {
				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(Balance.this);
				String mServerKey = sharedPref.getString(
						"server_key",
						getString(R.string.server_selection_default));

				String[] mCardCode = getResources().getStringArray(
						R.array.card_template_code);
				String[] mServerUrl = getResources().getStringArray(
						R.array.server_url);

				// The server key pref is matched against the first three server_url entries, and
				// the entry at the same index of card_template_code is used. For example, a key
				// equal to server_url[1] selects card_template_code[1]. With no match,
				// mCardTemplateCode stays null.
				if (mServerKey.equals(mServerUrl[0])) {
					mCardTemplateCode = mCardCode[0];
				} else if (mServerKey.equals(mServerUrl[1])) {
					mCardTemplateCode = mCardCode[1];
				} else if (mServerKey.equals(mServerUrl[2])) {
					mCardTemplateCode = mCardCode[2];
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				mConfig = AppUtil.sPxAPI.getPaymentConfig(Balance.this, mCardTemplateCode);
			} catch (PxException e) {
				return e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// An exception is logged and the queue moves on with no retry.
			if (result instanceof Exception) {
				Log.e(TAG, ((Exception) result).toString());
				mTask = null;
				runQueue();
				return;
			} else if ((mConfig == null) || !rechargeEnabled) {
				// The retry goes to the tail of the queue, behind any tasks already waiting. Three
				// null results in a row give counts 0, 1 and 2, and the third resets the counter
				// to 0 without queueing again.
				if (mRetryCountPaymentConfiguration < 2) {
					mQ.add(new RetrievePaymentConfigurationTask());
					mRetryCountPaymentConfiguration++;
				} else {
					mRetryCountPaymentConfiguration = 0;
				}
			}
			mTask = null;
			runQueue();
		}
	}

	/**
	 * Loads the user's messages, updates the messages button count and checks for a survey message
	 * that has not been handled.
	 */
	private class PullMessages extends AsyncTask<Void, Void, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(Balance.this)) {
				AppUtil.showToast(Balance.this,
						getResources().getString(R.string.not_connected), true);
				cancel(true);
				mTask = null;
			} else {
				// Cancels if the last message check was within three minutes.
				if ((sCheckMessages != null) && (Calendar.getInstance().getTimeInMillis() - sCheckMessages.getTimeInMillis()) < THREE_MINUTES) {
					cancel(true);
				}
			}
		}

		@Override
		protected Object doInBackground(Void... params) {
			List<Message> msgs = new ArrayList<Message>();
			try {

				// Builds the API object if none exists yet. Messages are requested only when token
				// info with a username is present, and otherwise an empty list is returned.
				if (AppUtil.sPxAPI == null) {
					AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(getApplicationContext());
				}
				if(AppUtil.sPxAPI.getTokenInfo() != null && AppUtil.sPxAPI.getTokenInfo().getUsername() != null) {
					JSONObject response = AppUtil.sPxAPI.getMyMessages(Balance.this, AppUtil.sPxAPI.getTokenInfo()
						.getUsername());
					// A response without a "messages" array gives an empty list, not an error.
					if (response != null && response.has("messages")) {
						JSONArray msgArray = response.getJSONArray("messages");
						for (int i = 0; i < msgArray.length(); i++) {
							msgs.add(MessageJSON.fromJSON(msgArray.getJSONObject(i)));
						}
					}
				}
			} catch (PxException e) {
				return e;
			} catch (JSONException e) {
				return e;
			}
			return msgs;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result == null) {
				mTask = null;
				runQueue();
				return;
			}
			if (result != null) {
				if (result instanceof Exception) {
					AppUtil.showToast(Balance.this, ((Exception) result).getMessage(), true);
					mTask = null;
					runQueue();
					return;
				} else {
					// The button starts hidden and is shown only with at least one message. One
					// message gives "1 " plus the singular label and three give "3 " plus the
					// plural label. With none, the text is set but the button stays hidden.
					Button messageButton = findViewById(R.id.messages_button);
					messageButton.setVisibility(View.GONE);
					@SuppressWarnings("unchecked")
					List<Message> messages = (List<Message>) result;
					if (messages.size() > 0) {
						messageButton.setVisibility(View.VISIBLE);
						if (messages.size() == 1) {
							messageButton.setText(messages.size() + " "
									+ getResources().getString(R.string.messages_button_label_singular));
						} else {
							messageButton.setText(messages.size() + " "
									+ getResources().getString(R.string.messages_button_label_plural));
						}
					} else {
						messageButton.setText(R.string.messages_button_label_none);
					}
				}
			}
			// Only the first message whose context type is "SURVEY_CODE" is considered, because
			// the loop breaks there. If its code equals the stored "surveyMessageCode", that
			// survey counts as handled and no details are fetched. Each non-survey message met
			// before it sets the flag to false, and an empty list leaves the flag unchanged.
			mTask = null;
			//Survey Messaging Center
			List<Message> surveyMessages = new ArrayList< Message>();
			@SuppressWarnings("unchecked")
			List<Message> messages = (List<Message>) result;

			if(messages.size()>0)
				for(int p=0;p<messages.size();p++){
					if(messages.get(p).getContextType().equals("SURVEY_CODE")){
						String surveyMessageCode = AppUtil.getStringToPrefs(getApplicationContext(), "surveyMessageCode");
						if(surveyMessageCode!=null)	{
							if(!AppUtil.getStringToPrefs(getApplicationContext(), "surveyMessageCode").equals(String.valueOf(messages.get(p).getCode())))
							{
								shouldShowSurvey=true;
								// Queued behind tasks already waiting, such as the account load
								// from onResume. The account result therefore reads
								// shouldShowSurvey as set here and holds back its prompts while
								// the survey is checked.
								mQ.add(new getSurveyDetails(messages.get(p).getContextCode(),messages.get(p)));
							} else{
								shouldShowSurvey = false;
							}

						} else {
							shouldShowSurvey=true;
							mQ.add(new getSurveyDetails(messages.get(p).getContextCode(),messages.get(p)));
						}
						break;

					} else {
						shouldShowSurvey = false;
					}
				}
			runQueue();

		}

	}

	/**
	 * Loads the account balances, shows a loading indicator meanwhile, then fills the list and
	 * decides on the opt-in, rate and location permission prompts.
	 */
	private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(Balance.this)) {
				AppUtil.showToast(Balance.this,
						getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				// Cancels within ten minutes of the last check. The loading indicator below is
				// still shown in that case, and onCancelled then dismisses it.
				if ((sCheckAccountInformation != null)
						&& (Calendar.getInstance().getTimeInMillis() - sCheckAccountInformation.getTimeInMillis()) < TEN_MINUTES) {
					cancel(true);
				}
				if (newDesignEnabled && isgifavailable) {
					gifDialog.show();
				} else {
					mProgressDialog = AppUtil.showProgressDialog(Balance.this,
							R.string.loading_title_label,
							R.string.loading_title_label,
							RetrieveAccountInformation.this);
					if (!isDestroyed() && isActivityVisible == true) {
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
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
		protected Object doInBackground(Void... params) {
			try {
				// Returns null when offline or cancelled. onPostExecute then passes null to
				// fillData, which leaves the list empty.
				return AppUtil.isConnected(Balance.this) && !isCancelled() ?
						AppUtil.sPxAPI.getAccountInformation(Balance.this) : null;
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
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				try {
					// The opt-in dialog can appear only on the ProgressDialog path: the gif path
					// never calls showAlertDialog. It is skipped when already shown in this
					// instance or when a survey is pending.
					if (mProgressDialog != null && !isDestroyed()) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
						if (!alertDialog_visibility && !shouldShowSurvey) {
							if (!isDestroyed()) {
								showAlertDialog();
							}
						}
					}
				} catch (Exception e) {} finally {
					mProgressDialog = null;
				}
			}

			// The rate prompt needs four things: the feature enabled, "shouldShowAlert" equal to
			// "true", counter equal to 1, and no rate dialog already shown. A pending survey also
			// holds it back.
			if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
				if (AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert").equals("true")) {
					if (counter == 1 && !rate_alert_visibility) {
						if (!shouldShowSurvey) {
							if (!isDestroyed()) {
								showRateAlertDialog();
							}
						}
					}
				}
			}
			String statusvalue = "";
			String status = AppUtil.sPxAPI.returnAccountStatus();
			try {
				// The account status comes from the API as JSON, and optString yields an empty
				// string when "accountStatus" is missing. The status is compared after
				// toUpperCase, so "suspended" and "SUSPENDED" both match.
				JSONObject js = new JSONObject(status);
				statusvalue = js.optString("accountStatus");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// On every error the method returns before fillData, so the balances already on screen
			// stay. An invalid token ends the task without a toast.
			if (result instanceof IOException) {
				AppUtil.showToast(Balance.this, ((IOException) result).getMessage(), true);
				mTask = null;
				runQueue();
				return;
			} else if (result instanceof PxException) {
				// For an API error, a terminated or suspended account gets a specific toast and
				// any other status shows the exception message.
				if (statusvalue != "") {
					if (statusvalue.toUpperCase().equals("TERMINATED")) {
						AppUtil.showToast(Balance.this, "Your account has been terminated", false);
					} else if (statusvalue.toUpperCase().equals("SUSPENDED")) {
						AppUtil.showToast(Balance.this, "Your account has been suspended", false);
					} else {
						AppUtil.showToast(Balance.this, ((PxException) result).getMessage(), true);
					}
				}
				mTask = null;
				runQueue();
				return;
			} else if (result instanceof PxInvalidTokenException) {
				mTask = null;
				runQueue();
				return;
			}
			if (statusvalue != "") {
				if (statusvalue.toUpperCase().equals("TERMINATED")) {
					AppUtil.showToast(Balance.this, "Your account has been terminated", false);
				} else if (statusvalue.toUpperCase().equals("SUSPENDED")) {
					AppUtil.showToast(Balance.this, "Your account has been suspended", false);
				}
			}
			// Assigned before fillData because addAccountInformation reads the tier from this
			// field.
			mAccInfo = (AccountInformation) result;
			fillData(mAccInfo);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			mTask = null;
			runQueue();
			// After each successful load, location permission is checked unless an earlier denial
			// set "stopPopup".
			if (!AppUtil.getBoolToPrefs(getApplicationContext(), "stopPopup"))


				checkPermission(Balance.this);

		}
	}


	/**
	 * Fetches survey details for a survey message and launches SurveyHome when the current time
	 * lies in the survey's window. Otherwise it shows the prompts that the account load held back.
	 */
	private class getSurveyDetails extends AsyncTask<Void, Void, Object> {

		String contextCode = null;
		Message surveyMessage = null;

		public getSurveyDetails(String contextCode, Message surveyMessage) {
			this.contextCode = contextCode;
			this.surveyMessage = surveyMessage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(Balance.this)) {
				AppUtil.showToast(Balance.this,
						getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				// Results go to the activity-level surveyDetails field, which onPostExecute checks
				// for null.
				surveyDetails = new SurveyDetails();
			}

		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				surveyDetails = AppUtil.sPxAPI.getSurveyDetails(getApplicationContext(),contextCode);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (PxException e) {

				e.printStackTrace();
				return e;
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}

			return surveyDetails;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mTask = null;
			if (!(result instanceof PxException) && !(result instanceof Exception) && surveyDetails != null) {
				SimpleDateFormat input_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
				SimpleDateFormat output_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");

				try {
					// Expiry is the opted-in time plus auto_survey_time_duration minutes. The
					// opted-in time is parsed with output_format and the start time with
					// input_format. If either string does not match its format, getDate returns an
					// empty string, the parse throws, and the catch below skips the whole
					// decision.
					java.util.Date surveytime = output_format.parse(getDate(surveyDetails.getOptedInDateTime(), output_format));
					String currentDate = output_format.format(new Date());
					int surveyduration = getResources().getInteger(R.integer.auto_survey_time_duration);
					Calendar d = Calendar.getInstance();
					d.setTime(surveytime);
					d.add(Calendar.MINUTE,surveyduration);
					String expiryTime = output_format.format(d.getTime());
					String surveyStartDate = output_format.format(input_format.parse(getDate(surveyDetails.getStartDateTime(), input_format)));
					// Times are compared after being written as "yyyy-MM-dd HH:mm:ss z" and parsed
					// back, so milliseconds are dropped. For example, opted in at 10:00 with a
					// duration of 30 gives an expiry of 10:30, and at 10:20 with a start of 09:00
					// the survey launches.
					if (output_format.parse(expiryTime).after(output_format.parse(currentDate)) || output_format.parse(expiryTime).equals(output_format.parse(currentDate))) {
						if (output_format.parse(surveyStartDate).before(output_format.parse(currentDate)) || output_format.parse(surveyStartDate).equals(output_format.parse(currentDate))) {
							shouldShowSurvey = true;
							Intent launchNewIntent = new Intent(v.getContext().getApplicationContext(), SurveyHome.class);
							launchNewIntent.putExtra("surveyDetails", surveyDetails);
							launchNewIntent.putExtra("surveyMessage", surveyMessage);
							launchNewIntent.putExtra("fromAccount", true);
							// The rate decision is handed to SurveyHome through the
							// "showRateDialog" extra. It is true only with the feature enabled,
							// "shouldShowAlert" equal to "true" and counter equal to 1.
							if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
								if (AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert").equals("true")) {
									if (counter==1) {
										launchNewIntent.putExtra("showRateDialog", true);

									}
									else {
										launchNewIntent.putExtra("showRateDialog", false);

									}
								} else {
									launchNewIntent.putExtra("showRateDialog", false);
								}
							} else {
								launchNewIntent.putExtra("showRateDialog", false);
							}
							startActivity(launchNewIntent);


						} else {

							// The account load held back the opt-in and rate dialogs because
							// shouldShowSurvey was true, so they are shown here when the survey is
							// not yet due.
							if (shouldShowSurvey) {
								if (!alertDialog_visibility) {
									showAlertDialog();
								}
								if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
									if (AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert").equals("true")) {
										if (counter==1 && !rate_alert_visibility) {
											showRateAlertDialog();
										}
									}
								}
							}
						}

					} else {
						// The survey window has expired: the same held-back prompts are shown as
						// in the not-yet-started case.
						if (shouldShowSurvey) {
							if (!alertDialog_visibility) {
								showAlertDialog();
							}
							if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
								if (AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert").equals("true")) {
									if (counter==1 && !rate_alert_visibility) {
										showRateAlertDialog();

									}
								}
							}
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			runQueue();
		}
	}

	private String getDate(String originalDate, SimpleDateFormat format) {
		// Parses and reformats the string with the same format in the device's default time zone.
		// That time zone is set on the caller's formatter. The result is an empty string when the
		// input is null or does not parse.
		String formattedDate = "";
		format.setTimeZone(TimeZone.getDefault());
		if (originalDate != null) {
			try {
				java.util.Date tempDate = format.parse(originalDate);
				formattedDate = format.format(tempDate);
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		return formattedDate;
	}

	/**
	 * Runs when the stored-value group is expanded. It loads the user's profile and hands it to
	 * rechargeAccount to choose between editing the account, recharging and email verification.
	 */
	private class RetrieveUserInformation extends AsyncTask<Void, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(Balance.this)) {
				AppUtil.showToast(Balance.this,
						getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				// For Valid selection
				if (newDesignEnabled && isgifavailable) {
					gifDialog.show();
				} else {
					mProgressDialogUserInfo = AppUtil.showProgressDialog(Balance.this,
							R.string.loading_title_label,
							R.string.loading_title_label,
							RetrieveUserInformation.this);
					if (!isDestroyed() && isActivityVisible == true) {
						mProgressDialogUserInfo.setCancelable(false);
						mProgressDialogUserInfo.show();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialogUserInfo != null) {
					mProgressDialogUserInfo.dismiss();
					mProgressDialogUserInfo = null;
				}
			}
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				// Needs token info with a username. A cancelled task returns null, which
				// rechargeAccount sends to the recharge screen.
				return !isCancelled() ?
						AppUtil.sPxAPI.getUserInformation(Balance.this, AppUtil.sPxAPI.getTokenInfo().getUsername()) : null;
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
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				try {
					if (mProgressDialogUserInfo != null) {
						mProgressDialogUserInfo.dismiss();
						mProgressDialogUserInfo = null;
					}
				} catch (Exception e) {} finally {
					mProgressDialogUserInfo = null;
				}
			}
			// On each error a toast is shown, except for an invalid token, and the method returns
			// before rechargeAccount, so no screen opens.
			if (result instanceof IOException) {
				AppUtil.showToast(Balance.this, ((IOException) result).getMessage(), false);
				mTask = null;
				runQueue();
				return;
			} else if (result instanceof PxException) {
				AppUtil.showToast(Balance.this, ((PxException) result).getMessage(), true);
				mTask = null;
				runQueue();
				return;
			} else if (result instanceof PxInvalidTokenException) {
				mTask = null;
				runQueue();
				return;
			}
			userInfo = (UserInformation) result;
			rechargeAccount(userInfo);
			mTask = null;
			runQueue();
		}
	}

	/**
	 * Asks the API to send a verification email. On success the result is the address, which is
	 * shown after a prefix.
	 */
	private class SendVerificationEmail extends AsyncTask<Void, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(Balance.this)) {
				AppUtil.showToast(Balance.this,
						getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				AppUtil.showToast(Balance.this, getResources().getString(R.string.recharge_notification_sending_email), false);

			}
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				// Any exception is returned rather than thrown, so onPostExecute can show its
				// message.
				return AppUtil.sPxAPI.sendVerificationEmail(Balance.this,
						AppUtil.sPxAPI.getTokenInfo().getUsername());
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			} else if (result instanceof Exception) {
				Exception e = (Exception) result;
				AppUtil.showToast(Balance.this, e.getMessage(), false);
			} else if (result instanceof String) {
				String email = (String) result;
				// An empty address produces no toast. The prefix is trimmed and joined to the
				// address with one space.
				if (!email.equals("")) {
					AppUtil.showToast(Balance.this, getString(R.string.recharge_unverified_email_sent_email_prefix).trim() + " " + email, true);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate so a recreated activity keeps the same JalvivioAPI
		// session.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
	}

	/**
	 * Starts the head of mQ only when no task is running. For example, onCreate starts the payment
	 * configuration task. The two tasks queued by onResume then wait, and each one's onPostExecute
	 * calls this again to start the next.
	 */
	public void runQueue() {
		if (mTask == null) {
			select.setPressed(true);
			if (!mQ.isEmpty()) {
				mTask = mQ.poll();
				mTask.execute();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This resume follows a permission dialog, so the flag is consumed and the reload is
		// skipped.
		if(isPermissionDialogShown == true) {
			isPermissionDialogShown = false;
			// Donot want to refresh account page when user grant/deny location permission dialog
			return;
		}
		currentPosition = -1;
		isActivityVisible = true;
		select.setPressed(true);

		// Each resume queues both loads. Their onPreExecute throttles cancel them when the last
		// check is recent enough.
		mQ.add(new PullMessages());
		mQ.add(new RetrieveAccountInformation());
		runQueue();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change delivered here locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onBackPressed() {
		// Stops any refresh still waiting in onRefresh's delayed Runnable from queuing work, then
		// cancels the running task.
		setRefreshAction = true;
		if (mTask != null) {
			mTask.cancel(true);
		}
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		isActivityVisible = false;
		// Dismisses the loading indicators so no dialog is left attached to a window that is
		// leaving.
		if (newDesignEnabled && isgifavailable && gifDialog.isShowing()) {
			gifDialog.dismiss();
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			if (mProgressDialogUserInfo != null && mProgressDialogUserInfo.isShowing()) {
				mProgressDialogUserInfo.dismiss();
				mProgressDialogUserInfo = null;
			}
		}
		super.onPause();
		// Cleared so that group taps act as plain expands until the next fill sets the positions
		// again.
		storedvalue_position = -1;
		rewardYourselfPosition = -1;
	}

	private void rechargeAccount(UserInformation userInfo) {
		// A profile without an email opens EditAccount. A verified email opens recharge, and an
		// unverified one offers to send a verification email. A null profile or a missing verified
		// flag falls through to the last branch, which logs and opens recharge anyway.
		if (userInfo != null && userInfo.getFields() != null && userInfo.getFields().getEmail() == null) {
			Intent intent = new Intent(Balance.this, EditAccount.class);
			intent.putExtra(KeyStrings.editAccountExtraKey(), StringTable.editAccountExtraValue());
			startActivity(intent);
		} else if (userInfo != null && userInfo.getFields() != null && userInfo.getFields().getEmailVerified() != null) {
			if (userInfo.getFields().getEmailVerified()) {
				startActivity(new Intent(Balance.this, RechargeActivity.class));
			} else {
				// In the custom modal, confirming sends the verification email and declining only
				// shows a toast. The AlertDialog variant below does the same with its positive and
				// negative buttons.
				if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {

					String title = (getString(R.string.recharge_unverified_email_title));
					String msg = (getString(R.string.recharge_unverified_email_message));
					CustomDialogModal.DialogType type = CustomDialogModal.DialogType.ALERTCONFIRMATION;
					DialogClickListner dialogClickListener = new DialogClickListner() {
						@Override
						public void onClick(int clickedId, Dialog dialog, String feedbackString) {

							if (clickedId == R.id.confirm_yes_btn) {
								new SendVerificationEmail().execute();
							} else if (clickedId == R.id.confirm_no_btn) {
								AppUtil.showToast(Balance.this, getResources().getString(R.string.recharge_unverified_email_cannot_continue), true);
							}
							dialog.dismiss();
						}

					};
					CustomDialogModal.newInstance(this, title, msg, StringTable.confirmLabel(), StringTable.declineLabel(), type, dialogClickListener);
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(Balance.this);
					builder.setTitle(getString(R.string.recharge_unverified_email_title));
					builder.setMessage(getString(R.string.recharge_unverified_email_message));
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							new SendVerificationEmail().execute();
							dialogInterface.dismiss();
						}
					};
					builder.setPositiveButton(MessageStrings.positiveButtonLabel(), dialogClickListener);
					DialogInterface.OnClickListener dialogClickListener2 = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							AppUtil.showToast(Balance.this, getResources().getString(R.string.recharge_unverified_email_cannot_continue), false);
							dialogInterface.dismiss();
						}
					};
					builder.setNegativeButton(MessageStrings.negativeButtonLabel(), dialogClickListener2);
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		} else {
			Log.e(TAG + KeyStrings.tagSuffix(), MessageStrings.noEmailFieldsMessage());
			startActivity(new Intent(Balance.this, RechargeActivity.class));
		}
	}



	private boolean checkPermission(Activity activity) {
		List<String> listPermissionsNeeded = new ArrayList<>();

		// Permission is requested only when neither fine nor coarse location is granted. With
		// either one granted, geofencing starts at once and true is returned. After a request,
		// false is returned and onRequestPermissionsResult handles the answer.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.addAll(Arrays.asList(permissions));
		} else {
			startGeofence();
		}

		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case MULTIPLE_PERMISSIONS:
				// Marks the dialog as shown so that the onResume that follows it does not reload
				// the account.
				isPermissionDialogShown = true;
				// Only the first result is checked. A denial, or an empty result array from an
				// interrupted request, stores "stopPopup" so later account loads stop asking.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					startGeofence();
				} else {

					AppUtil.saveBoolToPrefs(getApplicationContext(), "stopPopup", true);

				}
				return;
		}
	}


}
