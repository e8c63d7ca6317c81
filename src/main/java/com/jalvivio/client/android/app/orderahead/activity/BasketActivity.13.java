package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.DisclaimerAdapter;
import com.jalvivio.client.android.app.orderahead.api.OrderTypeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.DisclaimersJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Disclaimers;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersArray;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;

import app.strings.AppStringKeys;

import app.constants.StringTable;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.basket.BasketKeys;

public class BasketActivity extends BaseActivity implements View.OnClickListener,
		NetworkListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

	static int i = 0;

	Runnable r;

	OrderTypeSelectionPojo orderTypeSelectionPojo;
	private ProgressDialog mProgressDialog;
	private int itemPositiontoDelete;
	public FrameLayout deleteAlertLayout;
	private boolean isItemQuantityScreen;
	FrameLayout basketContainerFrameLayout;
	LinearLayout noBasketContainerLinearLayout;
	ApiService apiService;
	CreateBasket basket;
	Store mStore;
	String storeId = "";

	private boolean isInFront;
	RelativeLayout storeLayout;
	TextView storeNameTextView;
	ImageView storeEditImageView;
	private boolean isStoreChanged = false;
	private String searchID;
	TextView dateValueTextView;
	NumberPicker minutePicker;

	FrameLayout orderTypeAlertLayout, timeAlertLayout, timeSelectionAlertLayout, curbsidePopupMainLayout, locationAlertMainLayout, couponAlertLayout, deleteCouponAlertLayout;
	ArrayList<OrderTypeSelectionPojo> orderTypesList = new ArrayList<>();
	public static boolean isMMEnabled;
	private boolean isgifavailable;
	private boolean newDesignEnabled;
	boolean isFromMenuScreen;
	private boolean doesShowHomeScreen;
	boolean isClickedBasket;
	ArrayList<Disclaimers> disclaimers = new ArrayList<>();
	RecyclerView recyclerViewDisclaimer;
	DisclaimerAdapter disclaimerAdapter;
	Boolean continueLoop = false;



	/**
	 * Builds the order type list from the enabled order types, marking the basket's current one as selected
	 */
	private void setOrderTypeAlert(boolean isCarryoutEnable,
			boolean isDineinEnable, boolean isCurbsideEnable,
			boolean isDeliveryEnable) {
		String[] orderTypes = getResources().getStringArray(
				R.array.orderTypesList);

		int totalOrdertype = getResources().getInteger(R.integer.orderTypeCount);
		String orderTypeCheck = basket.getDeliveryMode();

		orderTypesList = new ArrayList<>();
		int i = 0;
		// The loop trusts orderTypeCount not to exceed the length of the orderTypesList array. The
		// resulting list follows the array's order, and the orderTypeSelectionPojo field is left
		// holding the last entry added.
		for (i = 0; i < totalOrdertype; i++) {

			if (orderTypes[i].equalsIgnoreCase(AppStringKeys.dineInType()) && isDineinEnable) {
				String itemName = app.logging.StringTable.dineInTitle();
				if (orderTypeCheck != null && orderTypeCheck.equals(StringTable.dineInMode())) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}
			if (orderTypes[i].equalsIgnoreCase(app.logging.StringTable.carryoutType()) && isCarryoutEnable) {

				String itemName = app.logging.StringTable.carryoutType();

				if (orderTypeCheck != null && orderTypeCheck.equals(app.keys.StringTable.carryoutMode())) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}
			if (orderTypes[i].equalsIgnoreCase(StringTable.curbsideType()) && isCurbsideEnable) {

				String curbsideorderTypeValue = StringTable.curbsideType();

				if (orderTypeCheck != null && orderTypeCheck.equals(StringTable.curbsideType())) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(curbsideorderTypeValue, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(curbsideorderTypeValue, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}
			if (orderTypes[i].equalsIgnoreCase(BasketKeys.deliveryType()) && isDeliveryEnable) {

				String deliveryText = BasketKeys.deliveryType();

				String checkDeliveryOrder = orderTypes[i]+orderTypeCheck;
				Log.d(StringTable.orderTypeLogTag(), checkDeliveryOrder);

				// Delivery is marked selected for either of the two delivery mode values.
				if ((orderTypeCheck != null && orderTypeCheck.equals(StringTable.deliveryMode()))
						|| (orderTypeCheck != null && orderTypeCheck.equals(BasketKeys.alternateDeliveryMode()))) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(deliveryText, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(deliveryText, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}


		}


	}

	/**
	 * Converts a "MM/dd/yyyy hh:mm a" time into "yyyyMMdd HH:mm"; returns null if it can't be parsed.
	 */
	public String setLaterTimeFormatOD(String dateString) {
		// Both formats use the default locale. The "hh … a" input is 12-hour and the output "HH"
		// is 24-hour, so 02:30 PM becomes 14:30. Input that cannot be parsed returns null rather
		// than throwing.
		SimpleDateFormat dateStr = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		SimpleDateFormat desiredFormat = new SimpleDateFormat("yyyyMMdd HH:mm");

		String date = null;

		try {
			Date d = dateStr.parse(dateString);
			date = desiredFormat.format(d);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * Shows the chosen later time, with a shorter text when it falls on today.
	 */
	public void setLaterTimeFormat(String dateString) {
		String timeText = BasketKeys.sameDayPrefix();
		SimpleDateFormat dateStr = new SimpleDateFormat(StringTable.laterTimeInputPattern());
		SimpleDateFormat time = new SimpleDateFormat(StringTable.timeDisplayPattern());
		SimpleDateFormat date = new SimpleDateFormat(AppStringKeys.dateDisplayPattern());

		Calendar calendar = Calendar.getInstance();
		Date createderDate = calendar.getTime();
		String dayPattern = app.keys.StringTable.dayComparePattern();
		SimpleDateFormat simpleDateformat = new SimpleDateFormat(dayPattern);
		String currentDate = simpleDateformat.format(createderDate);


		SimpleDateFormat dateFormat = new SimpleDateFormat(dayPattern);

		try {
			Date d = dateStr.parse(dateString);
			String displaytime = time.format(d);
			String displaydate = date.format(d);

			// Both dates are formatted with the same day pattern and compared as strings, so only
			// the calendar day decides the branch and the time of day is ignored.
			if (dateFormat.format(d).equalsIgnoreCase(currentDate)) {
				dateValueTextView.setText(new StringBuilder(timeText).append(displaydate).toString());
			} else {
				dateValueTextView.setText(displaytime + StringTable.timeDateSeparator() + displaydate);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}


	private void createProgressBar() {
		// The GIF dialog is used only when both flags are set; in every other case the
		// ProgressDialog is used.
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog != null) {
				gifDialog.show();
			}
		} else {
			try {
				mProgressDialog = Utils.showProgressDialog(this,
						R.string.loading_title_label,
						R.string.loading_text_label);
				// The user cannot dismiss this dialog, so every path that shows it must end in
				// dismissProgressBar.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public void createProgressBarForEditIcon() {
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog != null) {
				gifDialog.show();
			}
		} else {
			try {
				// Any dialog already showing is dismissed before a new one is created, so two
				// loading dialogs are never stacked.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = Utils.showProgressDialog(this,
						R.string.loading_title_label,
						R.string.loading_text_label);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private void dismissProgressBar() {
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog != null && gifDialog.isShowing()) {
				gifDialog.dismiss();
			}
		} else {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					// The reference is cleared so the next createProgressBar builds a fresh
					// dialog.
					mProgressDialog = null;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Limits the date picker to the coming year and recolours its spinners
	 *
	 * @param dSpinnerParent Activity holding the picker
	 * @param dp             Date picker widget
	 */
	public void setFontForDatePicker(Activity dSpinnerParent, DatePicker dp) {
		// Selectable dates run from now to one year ahead.
		dp.setMinDate(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		dp.setMaxDate(calendar.getTimeInMillis());
		initLollipop(dSpinnerParent, dp);
	}

	/**
	 * Recolours the time picker's spinners and sets its minute interval
	 *
	 * @param dSpinnerParent Activity holding the picker
	 * @param dp             Time picker widget
	 */
	public void setFontForTimePicker(Activity dSpinnerParent, TimePicker dp) {
		initLollipopTimePicker(dSpinnerParent, dp);

	}

	/**
	 * Recolours the day, month and year spinners held by the picker's delegate
	 */
	private void initLollipop(Activity dSpinnerParent, DatePicker dp) {
		try {
			// These names refer to private framework fields. If a field is missing on a platform
			// version, the lookup throws, the generic catch logs it, and the pickers keep their
			// default colours.
			Field mDelegateField = dp.getClass().getDeclaredField("mDelegate");
			mDelegateField.setAccessible(true);

			Object mDelegate = mDelegateField.get(dp);

			Field daySpinnerField = mDelegate.getClass().getDeclaredField(
					"mDaySpinner");
			setFont(dSpinnerParent, mDelegate, daySpinnerField);

			Field monthSpinnerField = mDelegate.getClass().getDeclaredField(
					"mMonthSpinner");
			setFont(dSpinnerParent, mDelegate, monthSpinnerField);

			Field yearSpinnerField = mDelegate.getClass().getDeclaredField(
					"mYearSpinner");
			setFont(dSpinnerParent, mDelegate, yearSpinnerField);

		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		} catch (Exception e) {
			Log.d("ERROR", e.getMessage());
		}
	}

	/**
	 * Recolours the day, month and year spinners held directly by the picker
	 */
	private void initKitkat(Activity dSpinnerParent, DatePicker dp) {
		try {
			Field daySpinnerField = dp.getClass().getDeclaredField("mDaySpinner");
			setFont(dSpinnerParent, dp, daySpinnerField);


			Field monthSpinnerField = dp.getClass().getDeclaredField("mMonthSpinner");
			setFont(dSpinnerParent, dp, monthSpinnerField);


			Field yearSpinnerField = dp.getClass().getDeclaredField("mYearSpinner");
			setFont(dSpinnerParent, dp, yearSpinnerField);


		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		} catch (Exception e) {
			Log.d("ERROR", Log.getStackTraceString(e));
		}
	}

	private void setFont(Activity dSpinnerParent, Object dpObject, Field dpField)
			throws Exception {
		dpField.setAccessible(true);
		Object dayPicker = new Object();
		dayPicker = dpField.get(dpObject);
		((View) dayPicker).setVisibility(View.VISIBLE);
		((View) dayPicker).setPadding(-2, 0, -2, 0);
		// The field lookups below take their class from the view with the system id "month" in
		// this Activity. That view must exist in the current layout, or the cast and the getClass
		// call fail; the callers catch and log the failure.
		int dayPickerId = Resources.getSystem().getIdentifier("month", "id",
				"android");
		ViewGroup dSpinner = (ViewGroup) dSpinnerParent
				.findViewById(dayPickerId);
		Class<?> classForId = dSpinner.getClass();
		Field field = classForId.getDeclaredField("mInputText");
		field.setAccessible(true);
		Object dayPickerEditText = field.get(dayPicker);
		Field selectorWheelPaintField = classForId
				.getDeclaredField("mSelectorWheelPaint");
		selectorWheelPaintField.setAccessible(true);
		((Paint) selectorWheelPaintField.get(dayPicker))
				.setColor(getResources().getColor(
						R.color.background_color));
		((TextView) dayPickerEditText).setTextColor(getResources().getColor(
				R.color.background_color));
	}

	private void initLollipopTimePicker(Activity dSpinnerParent, TimePicker dp) {
		try {
			Field mDelegateField = dp.getClass().getDeclaredField(AppStringKeys.timePickerDelegateName());
			mDelegateField.setAccessible(true);

			Object mDelegate = mDelegateField.get(dp);

			Field daySpinnerField = mDelegate.getClass().getDeclaredField(BasketKeys.firstTimeSpinnerName());
			setFont(dSpinnerParent, mDelegate, daySpinnerField);

			Field monthSpinnerField = mDelegate.getClass().getDeclaredField(StringTable.secondTimeSpinnerName());
			setFont(dSpinnerParent, mDelegate, monthSpinnerField);

			Field yearSpinnerField = mDelegate.getClass().getDeclaredField(AppStringKeys.thirdTimeSpinnerName());
			setFont(dSpinnerParent, mDelegate, yearSpinnerField);

			setTimePickerInterval(dp);

		} catch (Exception e) {
			Log.d(StringTable.timePickerLogTag(), e.toString());
		}
	}

	private void setTimePickerInterval(TimePicker timePicker) {
		try {

			// The minute spinner's id is resolved by name through reflection at run time.
			Field field = Class.forName(app.logging.StringTable.resourceIdClassName()).getField(AppStringKeys.minutePickerIdName());

			minutePicker = (NumberPicker) timePicker.findViewById(field.getInt(null));

			// The picker's value is an index from 0 to 3, not a minute. Minutes are index ×
			// interval, so index 2 stands for 30 and index 3 for 45.
			int minuteMaxValue = 3;
			int minuteMinValue = 0;
			int interval = 15;

			// The range is set before the displayed values so the label array matches the picker's
			// value count.
			minutePicker.setMinValue(minuteMinValue);
			minutePicker.setMaxValue(minuteMaxValue);

			displayedValues = new ArrayList<>();
			// This loop must yield exactly maxValue - minValue + 1 labels, or setDisplayedValues
			// rejects the array. With an interval of 15 it produces labels for 0, 15, 30 and 45,
			// which is four entries.
			for (int i = 0; i < 60; i += interval) {
				displayedValues.add(String.format(AppStringKeys.minuteLabelFormat(), i));
			}
			minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
			minutePicker.setWrapSelectorWheel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	List<String> displayedValues;


	void getDisclaimersResponse(String response, boolean isError) {

		Log.d(BasketKeys.disclaimerLogTag(), AppStringKeys.disclaimerLogMessage());
		if (!isError) {

			if (!TextUtils.isEmpty(response)) {

				try {
					JSONObject jsonResponce = new JSONObject(response);
					// The list is cleared first so each response replaces the previous disclaimers
					// instead of adding to them. Only one entry is added, so the loop below runs
					// once.
					disclaimers.clear();
					disclaimers.add(DisclaimersJSON.fromJSON(jsonResponce));

					if (disclaimers != null && disclaimers.size() > 0) {
						for (int i = 0; i < disclaimers.size(); i++) {
							// The global string always takes the first disclaimer of the first
							// entry. An empty disclaimer list throws here, and the catch below
							// swallows it.
							AppUtil.desclaimerStr = disclaimers.get(0).getDisclaimers().get(0).getDisclaimer();
							setDislaimer(disclaimers.get(i).getDisclaimers());
							saveListInLocal(disclaimers.get(i).getDisclaimers(), app.logging.StringTable.disclaimerListKey());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// An empty response clears the shared disclaimer text. An error response leaves it
				// unchanged.
				AppUtil.desclaimerStr = "";
			}
		}
	}


	private void saveListInLocal(List<DisclaimersArray> list, String key) {
		//save the disclaimer list to preferences
		SharedPreferences prefs = getSharedPreferences("Pref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(list);
		// apply() writes asynchronously, so a read straight after may still see the old list.
		editor.putString(key, json);
		editor.apply();

	}

	private void setDislaimer(List<DisclaimersArray> disclaimersList) {
		disclaimerAdapter = new DisclaimerAdapter(BasketActivity.this, disclaimersList);
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
		recyclerViewDisclaimer.setLayoutManager(layoutManager1);
		recyclerViewDisclaimer.setAdapter(disclaimerAdapter);
		recyclerViewDisclaimer.setNestedScrollingEnabled(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isInFront = true;
		// The edit-flow flags are reset every time the screen returns to the front.
		EditFlowManager.getInstance().setWantToShowClearAlert(false);
		EditFlowManager.getInstance().setDirectFlow(true);
		// With no basket and no isMMEnabled, the empty-basket view is shown and any running
		// handler is stopped.
		if (!isMMEnabled && TextUtils.isEmpty(getBasketId())) {
			basketContainerFrameLayout.setVisibility(View.GONE);
			noBasketContainerLinearLayout.setVisibility(View.VISIBLE);
			if (r != null) {
				continueLoop = false;
				stopHandler();
			}
		} else {
			basketContainerFrameLayout.setVisibility(View.VISIBLE);
			noBasketContainerLinearLayout.setVisibility(View.GONE);
			mStore = getStoreObject();
			AppUtil.storeId = myPref.getStringValue(AppStringKeys.storeIdKey());
			if (mStore != null) {
				storeNameTextView.setText(!TextUtils.isEmpty(mStore.getName()) ? mStore.getName() : "");
				String location = !TextUtils.isEmpty(mStore.getName()) ? mStore.getName() : "";
				Log.d(app.keys.StringTable.storeNameLogTag(), location);
				AppUtil.setNoAccessbility(storeLayout);
				AppUtil.setAccessbility(storeNameTextView, storeEditImageView);
				AppUtil.setADALabelWithRoleAndHeading(storeNameTextView, new StringBuilder(app.logging.StringTable.storeLabelPrefix()).append(location).toString(), "", false);
				AppUtil.setADALabelWithRoleAndHeading(storeEditImageView, getResources().getString(R.string.ada_lbl_edit_location), "", false);


			}
			functionality();
			saveIsBasketScreen(false);
			Restaurant rest = getRestaurantObject();
			if (rest != null && rest.getId() != null)
				apiService.getDisclaimersList(ApiBase.APP_API_KEY, rest.getId());
			// The handler restarts only if continueLoop was left true by earlier code.
			if (continueLoop) {
				startHandler();
			}
		}
	}

	@Override
	public void onBackPressed() {

		// While any of these overlays is visible, back navigation does nothing here except stop
		// the handler below.
		if (!orderTypeAlertLayout.isShown() && !timeAlertLayout.isShown() && !timeSelectionAlertLayout.isShown() && !deleteCouponAlertLayout.isShown()
				&& !locationAlertMainLayout.isShown() && !curbsidePopupMainLayout.isShown() && !deleteAlertLayout.isShown() && !couponAlertLayout.isShown()) {
			if (isItemQuantityScreen) {

				// When isMMEnabled is set, the stored guide id must be a numeric string, or
				// parseInt throws.
				int guideId = isMMEnabled ? Integer.parseInt(getLastOrderGuideId()) : 0;
				MenuActivity.start(BasketActivity.this, mStore, storeId, guideId, true);

			} else if (isClickedBasket) {
				super.onBackPressed();
			} else if (doesShowHomeScreen) {
				Utils.showHomeScreen(this);
				ActivityCompat.finishAffinity(this);
			} else if (isFromMenuScreen) {
				int guideId = isMMEnabled ? Integer.parseInt(getLastOrderGuideId()) : 0;
				MenuActivity.start(BasketActivity.this, mStore, storeId, guideId, true);
			} else
				super.onBackPressed();

		}

		// The repeating handler is stopped on every back press, even when an overlay kept the
		// screen open.
		if (r != null) {
			continueLoop = false;
			stopHandler();
		}
	}

	@Override
	public String getBasketId() {
		return myPref.getStringValue(StringTable.basketIdKey());
	}

	public void saveIsBasketScreen(boolean isBasketScreen) {
		myPref.setBooleanValue(AppStringKeys.basketScreenKey(), isBasketScreen);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Only this request code is handled; other codes get just the superclass behaviour.
			case 256:
				// Arrays.binarySearch only gives a defined result on a sorted array, so the grant
				// results are sorted first. A single denied entry anywhere in them is enough to
				// show the error instead of continuing.
				Arrays.sort(grantResults);
				if (Arrays.binarySearch(grantResults, PackageManager.PERMISSION_DENIED) >= 0) {
					Utils.showerroralertdialogwithoutTitle(BasketActivity.this, AppStringKeys.permissionDeniedMessage());
				} else {
					validateRequest();
				}
				break;
		}
	}

	public String getLastOrderGuideId() {
		return myPref.getStringValue(AppStringKeys.lastOrderGuideIdKey());
	}

	public void callMenuAPIForEdit(int searchID, int position) {
		// The id is stored as a string, and the position is kept for use once the menu response
		// arrives.
		this.searchID = String.valueOf(searchID);
		itemPositiontoDelete = position;
		String menuKey = app.logging.StringTable.menuResponseKey();
		// Java binds && tighter than ||, so this reads as (isStoreChanged && cached menu is null)
		// || cached menu is empty. Because TextUtils.isEmpty is also true for null, the menu is
		// fetched whenever no cached menu is stored, and the cached response is reused otherwise.
		if (isStoreChanged && myPref.getStringValue(menuKey) == null || TextUtils.isEmpty(myPref.getStringValue(menuKey))) {
			if (Utils.isNetworkAvailable(this)) {
				createProgressBar();

				apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, getLastOrderGuideId());
			} else
				Utils.showInternetConnectionAlertMsg(BasketActivity.this);
		} else {
			getMenuResponse(myPref.getStringValue(menuKey), false);
		}
	}
}
