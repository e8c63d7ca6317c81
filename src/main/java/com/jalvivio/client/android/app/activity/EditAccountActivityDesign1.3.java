package com.jalvivio.client.android.app.activity;

import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.BiometricHelper;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import constants.StringTable;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import keys.BasketKeys;

import tables.TextTable;

import values.ValueTable;

public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {

	//Controls
	private EditText etsalutation;
	private EditText etFirstName;
	private EditText etLastName;
	private EditText etEmailAddress;
	private EditText etPhoneNumber;
	private EditText etFaxNumber;
	private EditText etMobileNumber;
	private EditText etAddressLine1;
	private EditText etAddressLine2;
	private EditText etCity;
	private EditText etCompanyName;
	private EditText etstate;
	private EditText etZipCode;
	private EditText etcountry;
	private EditText etdateofbirth;
	private EditText etanniversaryDate;
	private EditText etfavoriteStore;
	CheckBox mOptIn;
	CheckBox chkEmailOptin;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * These fields are static, so all instances share the same search radius and result limit.
	 */
	private static double maxDistance;
	private static Long maxLocations;
	private AsyncTask<?, ?, ?> mTask;
	String storeGroupCode="";
	private String mLocationStoreGroupCode;
	private Location lastLocation;
	private LocationRequest locationRequest;

	CheckBoxHelper optInHelper;
	CheckBoxHelper mOptInHelper;
	BiometricHelper biometricHelper;
	ListView listPerks;
	List<PerksItem> perksList = new ArrayList<PerksItem>();
	String optFieldsString;
	Map<String,HashMap<TextView,EditText>> map;
	/**
	 * Index i holds custom question i + 1.
	 */
	private  static final int CUSTOM_QUESTION_IDS[] = { R.id.Custom_Question_1, R.id.Custom_Question_2,
			R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6 };
	boolean isStoringDobServer;
	String curDate;
	Typeface primaryTypeface, secondaryTypeface;
	private ArrayList<Store> storeLocations = null;
    private EnrollmentConfig enrollConfig = null;
	CustomRepository customRepository;

	private void checkFontStyle() {
		String primary = getResources().getString(R.string.primary_font);
		String secondary = getResources().getString(R.string.secondary_font);
		AssetManager assets = getResources().getAssets();

		if(!TextUtils.isEmpty(primary)){
			// Opening the asset confirms it exists. A missing file throws, and the views keep
			// their default font.
			try {InputStream inputStream = assets.open(primary);
				if(inputStream!=null) {
					primaryTypeface=Typeface.createFromAsset(getAssets(),primary);
					// Any exception from applying the font, such as an unbound view, is caught
					// here as well. The other font can still apply.
					setPrimaryFont();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(!TextUtils.isEmpty(secondary)){
			try {InputStream inputStream = assets.open(secondary);
				if(inputStream!=null) {
					secondaryTypeface=Typeface.createFromAsset(getAssets(),secondary);
					setSecondaryFont();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	TextView oopsText, confirm_btn, cancel_btn;
	private TextView saveTextView;
	TextView explanation_text,tabEditAccountTextView,tabSecurityTextView;
	private TextView tvNewPassword,tvConformPassword, changePassTextView, securityContentTextView,fingerPrintTextView;

	/**
	 * Every view used here must already be bound before this runs.
	 */
	private void setPrimaryFont(){
		btnSave.setTypeface(primaryTypeface);
		titleTextView.setTypeface(primaryTypeface);
		saveTextView.setTypeface(primaryTypeface);
		oopsText.setTypeface(primaryTypeface);
		confirm_btn.setTypeface(primaryTypeface);
		cancel_btn.setTypeface(primaryTypeface);
		tabEditAccountTextView.setTypeface(primaryTypeface);
		tabSecurityTextView.setTypeface(primaryTypeface);
	}

	private TextView btnSave;
	TextView tvEditTitle;
	private TextView tv_enable_finger;
	private EditText newPassword,conformPassword;

	private void setSecondaryFont(){
		etsalutation.setTypeface(secondaryTypeface);
		etFirstName.setTypeface(secondaryTypeface);
		etLastName.setTypeface(secondaryTypeface);
		etCity.setTypeface(secondaryTypeface);
		etCompanyName.setTypeface(secondaryTypeface);
		etAddressLine1.setTypeface(secondaryTypeface);
		etAddressLine2.setTypeface(secondaryTypeface);
		etEmailAddress.setTypeface(secondaryTypeface);
		etFaxNumber.setTypeface(secondaryTypeface);
		etZipCode.setTypeface(secondaryTypeface);
		etPhoneNumber.setTypeface(secondaryTypeface);
		etMobileNumber.setTypeface(secondaryTypeface);
		etdateofbirth.setTypeface(secondaryTypeface);
		etanniversaryDate.setTypeface(secondaryTypeface);
		etstate.setTypeface(secondaryTypeface);
		etcountry.setTypeface(secondaryTypeface);
		etfavoriteStore.setTypeface(secondaryTypeface);
		tvEditTitle.setTypeface(secondaryTypeface);
		newPassword.setTypeface(secondaryTypeface);
		conformPassword.setTypeface(secondaryTypeface);
		changePassTextView.setTypeface(secondaryTypeface);
		fingerPrintTextView.setTypeface(secondaryTypeface);
		securityContentTextView.setTypeface(secondaryTypeface);
		tv_enable_finger.setTypeface(secondaryTypeface);
		securityContentTextView.setTypeface(secondaryTypeface);
		explanation_text.setTypeface(secondaryTypeface);
		tvConformPassword.setTypeface(secondaryTypeface);
		tvNewPassword.setTypeface(secondaryTypeface);
	}
	/**
	 * Builds and connects the Google API client used for location lookups.
	 */
	private void enableGoogleApiClient() {
		// The client is built and connected only once. Later calls do nothing while a client
		// exists.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle bundle) {
							startLocationUpdates();
						}

						@Override
						public void onConnectionSuspended(int i) {
							// After a suspension the client reconnects, and onConnected restarts
							// the updates.
							mGoogleApiClient.connect();
						}
					})
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						// A failed connection still calls startLocationUpdates. That call sees the
						// client is not connected and falls back to StoreInformationTask, so
						// stores are loaded without location.
						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {
							startLocationUpdates();
						}
					})
					.addApi(LocationServices.API)
					.build();
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Starts the location updates.
	 */
	private void startLocationUpdates() {
		if (mGoogleApiClient.isConnected()) {
			// Both location permissions must be granted. Otherwise stores are loaded through
			// StoreInformationTask without a location.
			if (ContextCompat.checkSelfPermission(this, ValueTable.getPrimaryLocationPermission()) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, TextTable.getSecondaryLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
				LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
						locationRequest, new LocationListener() {
							@Override
							public void onLocationChanged(Location location) {
								// Smaller getAccuracy values mean a tighter fix, so a new fix
								// replaces lastLocation only if none is held yet or the new one is
								// more precise.
								if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy()) {
									lastLocation = location;
								}
								// The listener unregisters itself on its first callback, so each
								// request delivers at most one fix.
								LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
							}
						});
				updateMyLocation();
			} else {
				mTask = new StoreInformationTask().execute();
			}
		} else {
			mTask = new StoreInformationTask().execute();
		}
	}

	/**
	 * Update my location.
	 */
	private void updateMyLocation() {
		try {

			lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			// A fix is treated as unusable when it is null or when its latitude or longitude is at
			// or below 0.1, which includes every negative coordinate. Those cases look stores up
			// by the configured store group instead of by distance.
			if (lastLocation == null || lastLocation.getLatitude() <= .1 || lastLocation.getLongitude() <= .1) {

				storeGroupCode = AppUtil.getLocationStoreGroupCode(EditAccountActivityDesign1.this);
				customRepository.callStoreByStoreGroup(storeGroupCode, true, false, BasketKeys.getDefaultStoreType());
			} else {
                customRepository.callNearby(lastLocation,maxDistance,maxLocations, mLocationStoreGroupCode, true,false);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Prepare the Location Request
	 */
	private void setLocationSetting() {
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Interval and fastest interval are both in milliseconds: 10 * 1000 = 10000 ms and 2 *
		// 1000 = 2000 ms.
		locationRequest.setInterval(10 * 1000);        // 10 seconds, in milliseconds
		locationRequest.setFastestInterval(2 * 1000);  // 2 seconds, in milliseconds
	}

	private void displayFields() {
		AppUtil.signUpDisplayFields(this, R.string.edit_required_fields, true);

		List<String> optFields = new ArrayList<String>();

		optFieldsString = getString(R.string.edit_optional_fields);
		String delim = TextTable.getListDelimiter();


		// A blank resource yields an empty optional list rather than a single empty entry.
		if (optFieldsString.trim().length() > 0) {

			// String.split treats the delimiter as a regular expression. Each entry is trimmed
			// before it is compared with field names.
			String[] split = optFieldsString.split(delim);

			if (split.length != 0) {
				for (int i = 0; i < split.length; i++) {
					optFields.add(split[i].trim());
				}
			}
		}

		// The month-style hint applies only when date of birth is optional and is stored on the
		// server.
		if (optFields.contains(ValueTable.getDateOfBirthField()) && isStoringDobServer) {
			etdateofbirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
		}

		AppUtil.signUpdisplayFields(this, optFields);


		String immutableFields = getString(R.string.immutable_fields);
		List<String> immutable = null;
		// When the resource is blank, immutable stays null and null is what displayImmutableFields
		// receives.
		if (immutableFields.trim().length() > 0) {

			String[] split = immutableFields.split(delim);

			if (split.length != 0) {
				immutable = new ArrayList<String>();
				for (int i = 0; i < split.length; i++) {
					immutable.add(split[i].trim());
				}
			}
		}

		AppUtil.displayImmutableFields(this, immutable);
	}

	/**
	 * Returns true only when biometrics are enrolled and permission is granted.
	 */
	public boolean checkFingerPrintFeature() {
		if (biometricHelper != null 	&& !biometricHelper.isBiometricEnrolled(this)) {
			return false;
		} else if (!biometricHelper.isPermissionGranted(this))
			return false;
		else if (biometricHelper != null && biometricHelper.isBiometricEnrolled(this))
			return true;
		else
			return false;
    }

	private UserFields makeUserFields() {
		UserFields fields = new UserFields();
		// The opt-in box is looked up from the layout again on each call.
		mOptIn = (CheckBox) findViewById(R.id.mOptIn);
		if (chkEmailOptin.isChecked()) {
			fields.setOptIn(true);
			// The accessibility label is set to match the box's current state.
			AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin,ValueTable.getOptInLabel(),"",false);
		} else {
			fields.setOptIn(false);
			AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin,StringTable.getOptOutLabel(),"",false);
		}

		if (mOptIn.isChecked()) {
			fields.setmOptIn(true);

		} else {
			fields.setmOptIn(false);

		}
		String datePattern = ValueTable.getDateFormatPattern();
		SimpleDateFormat serverDateFormat = new SimpleDateFormat(datePattern);
		String dateSuffix = BasketKeys.getDateSuffix();
        // Concatenation turns a null curDate into the text "null", so date2 is never empty here.
        // The curDate null check below is what actually skips parsing.
        String date2=curDate+dateSuffix ;
		Date dob =null;
		if(!TextUtils.isEmpty(date2))
		{
			if(curDate!=null)
			{
				try {
					// If parsing fails, dob stays null and the date of birth is sent as null.
					dob = serverDateFormat.parse(date2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

		java.sql.Date sqlDate=null;
		if(dob!=null) {
			sqlDate = new java.sql.Date(dob.getTime());
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
		String anniversaryDate = AppUtil.getTextValue(this, R.id.anniversaryDate);
		Date parsedAnniversaryDate = null;
		java.sql.Date sqlAnnivDate = null;
		if (!TextUtils.isEmpty(anniversaryDate)) {
			try {
				parsedAnniversaryDate = dateFormat.parse(anniversaryDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (parsedAnniversaryDate != null)
			sqlAnnivDate = new java.sql.Date(parsedAnniversaryDate.getTime());

		fields.setSalutation(AppUtil.getEditTextValue(this, R.id.salutation));
		fields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
		fields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
		fields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
		fields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
		fields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
		fields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
		fields.setDateOfBirth(sqlDate);
		fields.setAnniversaryDate(sqlAnnivDate);
		fields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
		fields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
		fields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
		fields.setCity(AppUtil.getEditTextValue(this, R.id.city));
		fields.setStateProvince(AppUtil.getEditTextValue(this, R.id.stateProvince));
		fields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
		fields.setCountry(AppUtil.getEditTextValue(this, R.id.country));

		if (isStoringDobServer) {
			sendingDobtoserver(fields);
		}
		else {
			// The reformatted date is only logged. The field keeps the sqlDate value already set
			// above.
			if (sqlDate != null) {
				String trailingPart =(String) android.text.format.DateFormat.format(ValueTable.getTrailingDatePattern(), sqlDate);
				String date = (String) android.text.format.DateFormat.format(StringTable.getLeadingDatePattern(), sqlDate)
						+ StringTable.getDateSeparator() + trailingPart + dateSuffix;
				SimpleDateFormat format = new SimpleDateFormat(datePattern);
				Date curDate = null;
				try {
					curDate = format.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Object obj = new java.sql.Date(curDate.getTime());
				Log.e(TextTable.getLogTag(), obj + "");
				fields.setDateOfBirth(sqlDate);
			}
		}
		if (enrollConfig != null) {
			// The answer is kept from the previous question when a view is not a text field
			String text = "";
			// The loop bound matches the six ids in CUSTOM_QUESTION_IDS. Question numbers sent are
			// 1 to 6, and ids missing from the layout are skipped.
			for (int i = 0; i < 6; i++) {
				View view = findViewById(CUSTOM_QUESTION_IDS[i]);
				if (view != null) {
					if (view instanceof EditText) {
						text = AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]);
					}
					fields.setCustomQuestion(text, i + 1);
				}
			}
		}
		return fields;
	}

	private AccountFields makeAccountFields() {
		AccountFields accountFields = new AccountFields();

		String value = "";
		int count = listPerks.getCount();

		SparseBooleanArray checked = listPerks.getCheckedItemPositions();

		List<Perk> perksList1 = new ArrayList<>();
		for (int i = 0; i < count; i++) {

			// Checked positions index straight into perksList, so the list view rows must stay in
			// the same order as perksList.
			if (checked.get(i)) {

				value = perksList.get(i).getCode() + " " + perksList.get(i).getLabel();
				Log.e("Selected Item", "" + value);

				Perk perk = new Perk();
				// The code is trimmed and parsed as a long. A non-numeric code throws
				// NumberFormatException.
				perk.setCode(Long.parseLong(perksList.get(i).getCode().trim().toString()));
				perk.setLabel(perksList.get(i).getLabel().trim().toString());
				perksList1.add(perk);

			}
			// This runs on every pass with the same growing list, so the final value holds all
			// checked perks. If the list has no rows, setPerks is never called.
			accountFields.setPerks(perksList1);

		}
		String sFavoriteStore= AppUtil.getTextValue(this, R.id.favoriteStore);
		String favoriteStoreId=null;
		if(!TextUtils.isEmpty(sFavoriteStore)){
			Iterator<Store> storeIterator=storeLocations.iterator();
			while (storeIterator.hasNext()){
				Store store=storeIterator.next();
				String name=store.getName();
				// Stores are matched by name, ignoring case, and the first match wins. The id
				// stays null when the field is blank or no name matches.
				if(name!=null&&name.equalsIgnoreCase(sFavoriteStore)){
					favoriteStoreId=store.getCode(); //Store ID
					break;
				}
			}
		}
		accountFields.setFavoriteStore(favoriteStoreId);

		return accountFields;

	}



	/**
	 * No fields are handled as date pickers, because the map is always empty.
	 */
	private Map<String, DatePickerHelper> getDateFields() {

		Map<String, DatePickerHelper> dateFieldNames = new HashMap<String, DatePickerHelper>();

		return dateFieldNames;
	}

	private Map<String, CheckBoxHelper> getCheckBoxFields() {

		Map<String, CheckBoxHelper> chheckBOxFieldNames = new HashMap<String, CheckBoxHelper>();
		// Keys are the field names the helpers are registered under.
		chheckBOxFieldNames.put("optIn", optInHelper);
		chheckBOxFieldNames.put("mOptIn", mOptInHelper);

		return chheckBOxFieldNames;
	}

	private List<String> getWrapperFields() {

		List<String> wrapperFields = new ArrayList<String>();
		wrapperFields.add(StringTable.getFirstWrapperField());
		wrapperFields.add(ValueTable.getSecondWrapperField());

		return wrapperFields;
	}

	private List<String> getEditFields() {

		List<String> editTextfields = new ArrayList<String>();
		editTextfields.add(TextTable.getFirstEditField());
		editTextfields.add(TextTable.getSecondEditField());
		editTextfields.add(ValueTable.getThirdEditField());

		return editTextfields;
	}

	private List<String> getPhoneFields() {
		List<String> phoneField = new ArrayList<String>();
		// These names match the fields read with getPhoneValue when the user fields are built.
		phoneField.add("phone");
		phoneField.add("fax");
		phoneField.add("mobilePhone");
		return phoneField;
	}

	private List<String> getListViewFields() {
		List<String> listViewField = new ArrayList<String>();
		listViewField.add("perks");
		return listViewField;
	}
}
