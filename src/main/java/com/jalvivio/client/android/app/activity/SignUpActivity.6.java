package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;

import constants.StringTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import keys.KeyTable;
import strings.AppStringKeys;
import tables.FieldTable;
import values.BasketKeys;

public class SignUpActivity extends DrawerActivity implements View.OnClickListener {
	private TextView pageTitleTextView;
	private Typeface primaryTypeface;
	private Typeface secondaryTypeface;
	/**
	 * Index i here matches custom question number i + 1 in makeUserFields.
	 */
	public static final int[] CUSTOM_QUESTION_IDS = { R.id.Custom_Question_1, R.id.Custom_Question_2, R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6 };
	private List<Store> storeLocations = null;
	private DatePickerHelper anniversaryDateHelper;
	private CheckBoxHelper optInHelper;
	private CheckBox chkEmailOptin;
	private ProgressDialog mProgressDialog;
	private EnrollmentConfig enrollConfig = null;
	private ListView listPerks;
	private List<PerksItem> perksList = new ArrayList<PerksItem>();
	private TextView nextTextView;
	private DatePickerHelper dateOfBirthHelper;
	private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
	private int pageCount = 0;
	private boolean isPlasticCard = false;
	private boolean isReverseEnrolled = false;
	List<String> totalPageList=new ArrayList<String>();
	Map<String,String>errorMap=new HashMap<String, String>();
	boolean isFirstPageError=false;
	boolean isSecondPageError=false;
	String secondPageFields="";
	String firstPageFields;
	private String strfield;
	private boolean fromApi=false;
	Dialog gifDialog;
	private boolean isAddCard=false;
	
	private AccountFields makeAccountFields() {
		AccountFields accountFields = new AccountFields();
		List<ExternalAccount> accounts = new ArrayList<ExternalAccount>();
		ExternalAccount account = new ExternalAccount();

		accountFields.setCustomerNumber(AppUtil.getEditTextValue(this, R.id.customerNumber));

		int count = listPerks.getCount();

		SparseBooleanArray booleanArray = listPerks.getCheckedItemPositions();

		List<Perk> activePerks = new ArrayList<Perk>();
		// Checked positions in listPerks index perksList one to one, so both lists must stay in
		// the same order.
		for (int i = 0; i < count; i++) {
			if (booleanArray.get(i)) {
				String label = perksList.get(i).getCode() + AppStringKeys.getCodeLabelSeparator() + perksList.get(i).getLabel();
				Perk perk = new Perk();
				// Perk codes must be numeric after trimming, or Long.parseLong throws
				// NumberFormatException.
				perk.setCode(Long.parseLong(perksList.get(i).getCode().trim().toString()));
				perk.setLabel(perksList.get(i).getLabel().trim().toString());
				activePerks.add(perk);
			}
		}
		accountFields.setPerks(activePerks);

		accountFields.setFavoriteStore(null);
		Spinner s = (Spinner) findViewById(R.id.favoriteStore);
		if (s != null) {
			TextView tv = (TextView) s.getSelectedView();
			if (tv != null) {
				String selection = tv.getText().toString();
				if (!TextUtils.isEmpty(selection)) {
					// The store is matched by its displayed name, ignoring case. The first match
					// wins, and with no match the favourite store stays null.
					for (Store store : storeLocations) {
						String locName = store.getName();
						if (locName != null && locName.equalsIgnoreCase(selection)) {
							accountFields.setFavoriteStore(store.getCode());
							break;
						}
					}
				}
			}
		}

		// An external account is added only when its id is stored. Otherwise an empty list is
		// sent.
		if (AppUtil.getStringToPrefs(getApplicationContext(), StringTable.getExternalAccountIdKey()) != null) {
			account.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(), FieldTable.getAccessTokenKey()));
			account.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(), StringTable.getExternalAccountIdKey()));
			account.setIntegration(getResources().getString(R.string.external_identifier));
			accounts.add(account);
		}
		accountFields.setExternalAccounts(accounts);

		return accountFields;
	}

	private UserFields makeUserFields() {
		UserFields userFields = new UserFields();
		if (chkEmailOptin.isChecked()) {
			userFields.setOptIn(true);
		} else {
			userFields.setOptIn(false);
		}

		userFields.setSalutation(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.salutation));
		userFields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
		userFields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
		userFields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
		userFields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
		userFields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
		userFields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
		

		// When the server stores only the birth month, the date picker is ignored.
		if (isStoringDobServer) {
			sendingDobtoserver(userFields, strMonthValue);
		} else {
			userFields.setDateOfBirth(((DatePickerHelper) dateOfBirthHelper).asDate());
		}
		userFields.setAnniversaryDate(((DatePickerHelper) anniversaryDateHelper).asDate());
		userFields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
		userFields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
		userFields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
		userFields.setCity(AppUtil.getEditTextValue(this, R.id.city));
		userFields.setStateProvince(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.stateProvince));
		userFields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
		userFields.setCountry(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.country));

		// The email doubles as username when so configured or when no username was entered
		userFields.setUsername(AppUtil.getEditTextValue(this, getResources().getBoolean(R.bool.is_email_as_username_enabled) ? R.id.email : (TextUtils.isEmpty(AppUtil.getEditTextValue(this, R.id.username)) ? R.id.email : R.id.username)));

		userFields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
		userFields.setPasswordHintQuestion(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.passwordHintQuestion));
		userFields.setPasswordHintAnswer(AppUtil.getEditTextValue(this, R.id.passwordHintAnswer));

		if (enrollConfig != null) {
			String code = "";
			for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
				View customQuestion = findViewById(CUSTOM_QUESTION_IDS[i]);
				if (customQuestion != null) {
					if (customQuestion instanceof EditText) {
						// code carries the edit text value; for spinners it becomes the config
						// code or null.
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " EditText");
						String temp = AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]);
						code = temp;
					} else if (customQuestion instanceof Spinner) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " Spinner");
						String temp = AppUtil.getSpinnerEntryWithDummyFirstEntry(this, CUSTOM_QUESTION_IDS[i]);
						int pos = ((Spinner) customQuestion).getSelectedItemPosition();
						// -1 means nothing is selected and 0 is the dummy entry; both send null.
						if (pos != -1 && pos != 0) {
							EnrollmentConfigSelectionFieldValues[] x = customQuestionsConfig.get(CUSTOM_QUESTION_IDS[i]);
							if (x != null) {
								// Position 0 is the dummy first entry, so the config array is
								// offset by one. Example: selected position 3 reads x[2].
								EnrollmentConfigSelectionFieldValues y = x[pos - 1];
								code = y.getCode();
							} else {
								code = null;
							}
						} else {
							code = null;
						}
					}
					// Custom question numbers are 1-based: the view at index 0 fills question 1.
					userFields.setCustomQuestion(code, i + 1);
				}
			}
		}

		return userFields;
	}

	private List<String> makeUniqueFieldsList() {
		return AppUtil.uniqueFields(this, R.string.unique_fields, getDateFields(), getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), false);
	}

	private List<String> getPhoneFields() {
		List<String> phoneFields = new ArrayList<String>();
		phoneFields.add("phone");
		phoneFields.add("fax");
		phoneFields.add("mobilePhone");
		return phoneFields;
	}

	private List<String> getSpinnerFields() {
		List<String> spinnerFields = new ArrayList<String>();
		spinnerFields.add(FieldTable.getSpinnerFieldKey());
		spinnerFields.add(KeyTable.getSpinnerFieldKey());
		spinnerFields.add(BasketKeys.getSpinnerFieldKey());
		spinnerFields.add(AppStringKeys.getSpinnerFieldKey());
		return spinnerFields;
	}

	private Map<String, CheckBoxHelper> getCheckBoxFields() {
		Map<String, CheckBoxHelper> checkBoxFields = new HashMap<String, CheckBoxHelper>();
		checkBoxFields.put(AppStringKeys.getOptInKey(), optInHelper);
		return checkBoxFields;
	}

	private Map<String, DatePickerHelper> getDateFields() {
		Map<String, DatePickerHelper> dateFields = new HashMap<String, DatePickerHelper>();
		dateFields.put(FieldTable.getDateOfBirthKey(), dateOfBirthHelper);
		dateFields.put(BasketKeys.getAnniversaryDateKey(), anniversaryDateHelper);
		return dateFields;
	}
	
	@Override
	public void onBackPressed() {
		// From page 4, card type and add-card state decide whether page 3 was shown. If it wasn't,
		// go back to page 2 when it has fields, else to page 1.
		if(pageCount==4){
			if((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard)||(isPlasticCard && !isAddCard)){
				pageNavigation(3);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_3));
				// The indicator index depends on how many earlier pages exist, not on the page
				// number.
				if(totalPageList.contains("2") && totalPageList.contains("1")){
					circlePageBackground("2");
				}else{
					circlePageBackground("1");
				}
			}
			else if(!TextUtils.isEmpty(secondPageFields)){
				pageNavigation(2);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
				circlePageBackground("1");
			}
			else{
				pageNavigation(1);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
				circlePageBackground("0");
			}
		}
		else if(pageCount==3){
			if(!TextUtils.isEmpty(secondPageFields) && !TextUtils.isEmpty(firstPageFields)){
				pageNavigation(2);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
				circlePageBackground("1");
			}else if(!TextUtils.isEmpty(secondPageFields) && TextUtils.isEmpty(firstPageFields)){
				pageNavigation(2);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
				circlePageBackground("0");
			}else{
				pageNavigation(1);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
				circlePageBackground("0");
			}
		}
		else if(pageCount==2){
			// With no first-page fields, page 2 is the first screen, so back leaves the activity.
			if(!TextUtils.isEmpty(firstPageFields)){
				pageNavigation(1);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
				circlePageBackground("0");
			}else{
				super.onBackPressed();
			}
		}
		else{
			super.onBackPressed();
		}
	}
	private void displayFieldLevelError(Map<String, List<String>> errorMap) {
		
		boolean second_page=false;
		for (Map.Entry<String, List<String>> entry : errorMap.entrySet()) {
			// Keys must hold the separator; the part after it is the field name, matched against
			// view ids and the page field lists.
			String fieldName=entry.getKey().split(AppStringKeys.getKeySeparator())[1];
			List<String> codes = entry.getValue();
			for (String errorMsg : codes) {
								
				if(fieldName.equalsIgnoreCase(BasketKeys.getPrimaryFieldKey())){
					 String primaryFieldValue=BasketKeys.getPrimaryFieldValue();
					 if(errorMsg.equalsIgnoreCase(primaryFieldValue)){
						 this.errorMap.put(fieldName, primaryFieldValue);
					 }else{
						 this.errorMap.put(fieldName, StringTable.getDefaultErrorMessage());
					 }
					
				}else if(fieldName.equalsIgnoreCase(StringTable.getOptionalFieldKey())){
					this.errorMap.put(fieldName, BasketKeys.getInvalidValueMessage());
				}
				else{
					 // put overwrites, so only the last message for a field is kept.
					 this.errorMap.put(fieldName, errorMsg);
				}
				
			}
			if (firstPageFields.contains(fieldName)) {
				isFirstPageError=true;
			}if(secondPageFields.contains(fieldName) && !fieldName.equalsIgnoreCase(StringTable.getOptionalFieldKey())){
				second_page=true;
				isSecondPageError=true;
			}
		}
		// First-page errors win over second-page ones. displayError runs directly only when
		// neither page needs showing. isFirstPageError is never cleared here, so a true value from
		// an earlier call still leads to the first page.
		if(isFirstPageError){
			navigatePage(KeyTable.getFirstPageNavigationKey());
		}else if(second_page){
			navigatePage(FieldTable.getSecondPageKey());
		}else{
			displayError();
		}
	}
	
	private void displayError(){
		if(errorMap.size()>0){
			for (Map.Entry<String, String> entry : errorMap.entrySet()) {
				String fieldName=entry.getKey();
				String errorMsg=entry.getValue();
				
				// Views are found by name: the error label is the prefix plus the field name, and
				// the input is the field name itself. getIdentifier returns 0 when no resource
				// matches.
				int id = getResources()
						.getIdentifier(
								AppStringKeys.getErrorViewPrefix() + fieldName.toString(),
								StringTable.getIdResourceType(),
								getPackageName());
				int fid=getResources()
						.getIdentifier(
								fieldName,
								StringTable.getIdResourceType(),
								getPackageName());
				View tv = findViewById(id);
				if (findViewById(fid) instanceof RewardsListView) {
					int msgId = getResources().getIdentifier(
							fieldName + BasketKeys.getKeyValueSeparator() + errorMsg,
							StringTable.getStringResourceType(), getPackageName());
					// A missing error string falls back to a generic message rather than failing
					// getString(0).
					msgId = (msgId == 0) ? R.string.uniqueness_other : msgId;
					AppUtil.showToast(SignUpActivity.this, getString(msgId), false);
				} else if (tv instanceof TextView) {
					int msgId = getResources().getIdentifier(errorMsg, StringTable.getStringResourceType(),
							getPackageName());
					msgId = (msgId == 0) ? R.string.uniqueness_other : msgId;
					 View currView = findViewById(fid);
					 TextView labelTextView = (TextView)findViewById(id);

					if (currView != null && labelTextView != null) {

					
						currView.setBackgroundResource(R.drawable.input_field_error_bg);
						labelTextView.setVisibility(View.VISIBLE);
					
						// Capitalise for display. Example: "email" becomes "Email".
						String temp=fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1).toLowerCase();
						fieldName=temp;
						 fromApi=AppUtil.getBoolToPrefs(getApplicationContext(),BasketKeys.getFromApiPrefKey());
						 if(fromApi==true){
							 strfield=getString(msgId);
						}else{
							strfield=fieldName+KeyTable.getMessageSeparator()+getString(msgId);
						}
						String strMessage=getString(msgId).toLowerCase();
						String strField=fieldName.toLowerCase();
						// A message that already names the field is shown alone, to avoid "Email:
						// email is taken". The anniversary field always gets its own text.
						if(strMessage.contains(strField)){
							strFinalValue=getString(msgId);
						}else if(strField.equalsIgnoreCase(FieldTable.getAnniversaryKey())){
							strFinalValue=getResources().getString(R.string.invalid_anniversary);
						}else{
							strFinalValue=strfield;
						}
						labelTextView.setText(strFinalValue);
					}

					if (currView instanceof EditText) {
						((EditText) currView).setTextColor(getResources().getColor(R.color.high_contrast_color));
						((EditText) currView).setTypeface(secondaryTypeface);
					}
				}
			}
		}
		
	}
	
	String datetopass;
	String strFinalValue;
	boolean isStoringDobServer;
	String strMonthValue;
	
	/**
	 * Only the month in val reaches the server: each name maps to a fixed date, the last day of
	 * the month before it. Example: "January" gives 1923-12-31, "March" gives 1924-02-29. A null
	 * month sends a null birth date.
	 */
	private void sendingDobtoserver(UserFields userFields,String val) {
		Date newdate = null;
		if (val != null){
		if(val.equals("January")){
			datetopass="1923-12-31";
		}else if(val.equals("February")){
			datetopass="1924-01-31";
		}else if(val.equals("March")){
			datetopass="1924-02-29";
		}else if(val.equals("April")){
			datetopass="1924-03-31";
		}else if(val.equals("May")){
			datetopass="1924-04-30";
		}else if(val.equals("June")){
			datetopass="1924-05-31";
		}else if(val.equals("July")){
			datetopass="1924-06-30";
		}else if(val.equals("August")){
			datetopass="1924-07-31";
		}else if(val.equals("September")){
			datetopass="1924-08-31";
		}else if(val.equals("October")){
			datetopass="1924-09-30";
		}else if(val.equals("November")){
			datetopass="1924-10-31";
		}else if(val.equals("December")){
			datetopass="1924-11-30";
		}
		
		
		SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");
		  try {
			newdate = dateSDF.parse(datetopass);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			userFields.setDateOfBirth(new java.sql.Date(newdate.getTime()));
	}else{
		userFields.setDateOfBirth(null);
	}
		 
	}
	
	public class MyFocusListener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(hasFocus){
				if(view instanceof EditText){
					// Keeps the keyboard up while an edit text has focus.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				// Focusing a field clears any error styling on it.
				setViewBg(view);
			}
		}
		
	}
	
	public class MyTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			setViewBg(v);
			// Returning false lets the touch still reach the view's normal handling.
			return false;
		}
		
	}
	/**
	 * navigateToPage must be an integer string, because it goes to Integer.parseInt. The indicator
	 * key can differ from the page key, and an unrecognised page gets an empty one.
	 */
	private void navigatePage(String navigateToPage){
		String navigatingPageNumber=StringTable.getFirstPageKey();
		if(navigateToPage.equalsIgnoreCase(navigatingPageNumber)){
			nextTextView.setText(getString(R.string.next_button));
			pageTitleTextView.setText(getString(R.string.page_title_1));
			navigatingPageNumber=StringTable.getFirstPageValue();
		}else{
			String secondPageValue=BasketKeys.getSecondPageValue();
			if(navigateToPage.equalsIgnoreCase(secondPageValue)){
				pageTitleTextView.setText(getString(R.string.page_title_2));
			}else{
				navigatingPageNumber=StringTable.getThirdPageKey();
				if(navigateToPage.equalsIgnoreCase(navigatingPageNumber)){
					pageTitleTextView.setText(getString(R.string.page_title_3));
					navigatingPageNumber=secondPageValue;
				}else if(navigateToPage.equalsIgnoreCase(BasketKeys.getFourthPageKey())){
					pageTitleTextView.setText(getString(R.string.page_title_4));
				}else{
					navigatingPageNumber="";
				}
			}
		}
		pageNavigation(Integer.parseInt(navigateToPage));
		circlePageBackground(navigatingPageNumber);
	}
	private void setViewBg(View view) {
		int id = view.getId();
		// The view must have a resource id; getResourceEntryName throws for views without one.
		String idName = getResources().getResourceEntryName(id);
		if (!TextUtils.isEmpty(idName)) {
			// Only views with a matching "tv_" error label are reset. Removing the entry keeps
			// displayError from showing it again.
			int errorLabelId = getResources().getIdentifier("tv" + "_" + idName, "id", getPackageName());
			if (errorLabelId > 0) {
				TextView tvErrorLable = (TextView) findViewById(errorLabelId);
				tvErrorLable.setVisibility(View.GONE);
				errorMap.remove(idName);
				if (view instanceof EditText) {
					((EditText) view).setTextColor(getResources().getColor(R.color.text_select_color));
					((EditText) view).setTypeface(primaryTypeface);
				}
				view.setBackgroundResource(R.drawable.input_field_bg);
				// Spinners get less padding than edit texts
				int padding = 10;

				if (view instanceof Spinner) {
					padding = 3;
				}
				final float scale = getResources().getDisplayMetrics().density;
				// Converts dp to px, rounding to nearest. Example: 10 dp at density 2.0 gives 20
				// px; 3 dp at density 1.5 gives 5 px.
				int paddingDp = (int) (padding * scale + 0.5f);
				view.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
			}
		}
	}
	// Dismiss any dialog that is still showing
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AppUtil.sPxAPI != null)
			AppUtil.sPxAPI.updateTokenInfo();
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		} else {
			// The gif dialog is dismissed only when no progress dialog was ever created.
			if(gifDialog != null){
				gifDialog.dismiss();
			}
		}
	}
}
