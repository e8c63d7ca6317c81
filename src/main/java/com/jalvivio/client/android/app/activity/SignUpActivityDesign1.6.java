package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import keys.BasketKeys;
import labels.LabelStrings;
import literals.AppStringKeys;
import phrases.PhraseStrings;
import texts.TextStrings;

public class SignUpActivityDesign1 extends DrawerActivity implements
		View.OnClickListener {

	private TextView nextTextView;
	private CheckBox chkEmailOptin ;
	private ListView listPerks;

	public final static int[] CUSTOM_QUESTION_IDS = { R.id.Custom_Question_1,
			R.id.Custom_Question_2, R.id.Custom_Question_3,
			R.id.Custom_Question_4, R.id.Custom_Question_5,
			R.id.Custom_Question_6 };

	private ArrayList<Store> storeLocations = null;
	private EnrollmentConfig enrollConfig = null;
	private List<PerksItem> perksList=new ArrayList<PerksItem>();

	// used to map the dynamic generated IDs of Spinner widgets to the appropriate
	// spinner items.
	private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
	private DatePickerHelper dateOfBirthHelper;
	private DatePickerHelper anniversaryDateHelper;
	private CheckBoxHelper optInHelper;
	private List<Integer> errorFieldIdList;

	WebView webView;
	Bundle state;
	boolean redirect,newDesignEnabled,isgifavailable,isFirstPage,isSecondPage;
	private LinearLayout nextLay;
	private String pageOneRequiredField,pageTwoRequiredField;
	Dialog gifDialog;
	String datetopass;
	private ProgressDialog mProgressDialog;
	private int pageCount = 0;
	boolean isStoringDobServer;

	/**
	 * Registers a listener that runs on every layout pass of the sign-up root, so it must stay
	 * cheap. It hides the next button while the soft keyboard is open and restores it when the
	 * keyboard closes.
	 */
	private void absorbe() {
		final View activityRootView = findViewById(R.id.signupRootLay);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						//r will be populated with the coordinates of your view that area still visible.
						activityRootView.getWindowVisibleDisplayFrame(r);

						// The root view height minus the visible frame height is the space the
						// keyboard takes. For example, 1920 - 1200 = 720, which is above the raw
						// 100-pixel threshold, so the keyboard counts as open.
						int heightDiff = activityRootView.getRootView()
								.getHeight()
								- (r.bottom - r.top);
						// A large difference means the soft keyboard covers part of the screen.
						if (heightDiff > 100) {
							nextTextView.setVisibility(View.GONE);
						} else {
							// An empty required-field string means that page has no required
							// fields, so the button is enabled without validation. Both strings
							// must be non-null while either page flag is set, because equals is
							// called on them.
							if(isFirstPage||isSecondPage) {
								if(pageOneRequiredField.equals("") && pageCount == 1) {
									nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
									nextTextView.setClickable(true);
								} else {
									if(pageTwoRequiredField.equals("") && pageCount == 2) {
										nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
										nextTextView.setClickable(true);
									} else {
										nextTextView.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Reads a comma-separated list of view id names from the given string resource. The next
	 * button is enabled only when every listed field counts as filled. Both branches below end
	 * with the same enable or disable result from the count check.
	 */
	private void identifyRequiredFields(int requiredFieldsRes, boolean isLastPage) {
		String requiredFieldList = getString(requiredFieldsRes);

		// An empty or blank list enables the button, unless earlier errors were recorded in
		// errorFieldIdList. In that case the button state is left as it is.
		if (TextUtils.isEmpty(requiredFieldList) || requiredFieldList.trim().length() <= 0) {
			// No required fields were specified.
			if (errorFieldIdList != null && !errorFieldIdList.isEmpty()) {
				return;
			}
			nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
			nextLay.setClickable(true);
			nextTextView.setClickable(true);
			return;
		}

		String[] requiredFields = requiredFieldList.split(",");
		String fieldSpecifier;
		int fieldId;
		View view;
		int numberFieldsValidated = 0;

		for (String requiredField : requiredFields) {
			fieldSpecifier = requiredField.trim();

			// getIdentifier returns 0 when no id resource has that name. Such names fall through
			// to the custom-question path.
			fieldId = getResources().getIdentifier(fieldSpecifier, "id", getPackageName());

			// EditText is tested before CheckBox and TextView because both are TextView
			// subclasses. An EditText needs non-blank trimmed text and a CheckBox must be checked.
			// A RewardsListView needs at least one checked perk in listPerks. Any other TextView
			// needs non-blank text, and any other view type counts as unfilled.
			if (fieldId != 0) {
				// Lookup the specified view.
				view = findViewById(fieldId);

				// If the view was not found, or the check fails, the field is considered to be unverified.
				if (view == null) {
					continue;
				}

				// Unverified fields are skipped and not counted.
				if (view instanceof EditText ? TextUtils.isEmpty(((EditText) view).getText().toString().trim())
						: view instanceof CheckBox ? !((CheckBox) view).isChecked()
						: view instanceof RewardsListView ? listPerks.getCheckedItemPositions().size() <= 0
						: !(view instanceof TextView) || TextUtils.isEmpty(((TextView) view).getText().toString().trim())) {
					continue;
				}
			} else {
				// Since we couldn't retrieve a view based on the ID lookup, we need to see if it is one of the custom questions.
				if (!fieldSpecifier.contains("custom")) {
					continue;
				}

				// Parse the id of the custom question number.
				int index = Integer.parseInt(String
						.valueOf(fieldSpecifier
								.charAt(fieldSpecifier.length() - 1))) - 1;


				// The question number is the last character of the name minus one. For example,
				// "custom_question_3" gives index 2, which selects CUSTOM_QUESTION_IDS[2]. A
				// trailing '0' gives -1 and is skipped. Text here is not trimmed, so whitespace
				// alone counts as filled.
				if (index < 0) {
					continue;
				}

				view = findViewById(CUSTOM_QUESTION_IDS[index]);

				// Unverified fields are skipped and not counted.
				if (view instanceof EditText ? TextUtils.isEmpty(((EditText) view).getText().toString())
						: !(view instanceof TextView) || TextUtils.isEmpty(((TextView) view).getText().toString())) {
					continue;
				}
			}

			numberFieldsValidated++;
		}

		// On the last page, an empty pageTwoRequiredField first paints the button as primary. The
		// count check below then decides the final background and clickability.
		if(isLastPage){
			nextLay.setVisibility(View.VISIBLE);
			if(pageTwoRequiredField.equals("")){
				nextLay.setVisibility(View.VISIBLE);
				nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
			}else{
				nextLay.setVisibility(View.VISIBLE);
			}
			// Only fields that were found and filled are counted. A listed name with no view on
			// this screen therefore keeps the button disabled.
			if (numberFieldsValidated == requiredFields.length) {
				nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
				nextLay.setClickable(true);
				nextLay.setVisibility(View.VISIBLE);
			}else{
				nextLay.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				nextLay.setClickable(false);
			}
		}else{
			nextLay.setVisibility(View.VISIBLE);
			if (numberFieldsValidated == requiredFields.length) {
				nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
				nextLay.setClickable(true);
			}else{
				nextLay.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				nextLay.setClickable(false);
			}
		}
		// If we found numberFieldsValidated matched the number of required fields, enable the Next Button.
	}

	/**
	 * Only the first onPageFinished does the work; the redirect flag makes later page loads do
	 * nothing. After 2500 ms it dismisses whichever progress dialog is showing and saves the page
	 * state into state. It then reports SUCCESS for the third-party key matching that first URL.
	 * gifDialog must exist whenever newDesignEnabled and isgifavailable are both set.
	 */
	private void loadWeb(){
		webView = new WebView(getApplicationContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		redirect=false;

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
				if(!redirect){
					redirect=true;

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							if(newDesignEnabled&&isgifavailable) {
								gifDialog.dismiss();
							}else {
								if (mProgressDialog != null)
									mProgressDialog.dismiss();
							}

							webView.saveState(state);

							MultiThirdPartyKey findKey = MultiThirdPartApiDataHandler
									.GetInstance().findMultiThirdPartyKeyByWebUrl(url);

							if(findKey != null){
								MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(findKey, MultiThirdPartApiStatus.SUCCESS, state);
							}

							hideKeyboard();

						}
					}, 2500);
				}

			}


		});
	}

	/**
	 * Does nothing when no view has focus.
	 */
	private void hideKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(BasketKeys.systemServiceName());
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}


	/**
	 * Converts the fields retrieved from the activity's views into an {@link AccountFields} object
	 * @return An AccountFields object based on the user input
	 */
	private AccountFields makeAccountFields() {
		AccountFields fields = new AccountFields();
		ArrayList<ExternalAccount> ExternalAccounts=new ArrayList<ExternalAccount>();
		ExternalAccount externalAccount=new ExternalAccount();

		fields.setCustomerNumber(AppUtil.getEditTextValue(this,
				R.id.customerNumber));
        // List positions must line up one-to-one with perksList. Each checked perk's code must
        // parse as a long, or parseLong throws NumberFormatException.
        int listItemCount = listPerks.getCount();
        SparseBooleanArray checkedItemPositions = listPerks.getCheckedItemPositions();
        List<Perk>  perks = new ArrayList<>();
        for (int i = 0; i < listItemCount; i++) {
            if (checkedItemPositions.get(i)) {
                Perk perk = new Perk();
                perk.setCode(Long.parseLong((perksList.get(i)).getCode().trim()));
                perk.setLabel((perksList.get(i)).getLabel().trim());
                perks.add(perk);
            }
        }
        fields.setPerks(perks);
		String favoriteStoreName = AppUtil.getTextValue(this,
				R.id.favoriteStore);
        String favoriteStoreCode = null;
        if (!TextUtils.isEmpty(favoriteStoreName)) {
            // The store is matched by name, ignoring case, and the first match wins. If nothing
            // matches, the favorite store is left null. storeLocations must be non-null whenever a
            // store name is shown.
            for (Store store : storeLocations) {
                if (store.getName() != null)
                if (store.getName().equalsIgnoreCase(favoriteStoreName)) {
                    favoriteStoreCode = store.getCode();
                    break;
                }
            }
		}
		fields.setFavoriteStore(favoriteStoreCode);

		// An external account is added only when a non-empty user id is stored in prefs. Otherwise
		// an empty list is sent.
		if((AppUtil.getStringToPrefs(this, "user_ID")!=null)&&(!TextUtils.isEmpty(AppUtil.getStringToPrefs(this, "user_ID")))){
			externalAccount.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(),"user_AccessToken"));
			externalAccount.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(),"user_ID"));
			externalAccount.setIntegration(getResources().getString(R.string.external_identifier));
			ExternalAccounts.add(externalAccount);
		}

		fields.setExternalAccounts(ExternalAccounts);

		return fields;
	}

	/**
	 * Converts the fields retrieved from the activity's views into a {@link UserFields} object.
	 * @return The inputted fields from the associated views
	 */
	private UserFields makeUserFields() {
		UserFields fields = new UserFields();

		if (chkEmailOptin.isChecked())
			fields.setOptIn(true);
		else
			fields.setOptIn(false);

		// Dates use MM-dd-yyyy, for example "07-04-1990". Unparseable text is logged and sent as
		// null rather than failing the sign-up.
		final java.sql.Date dob;
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
		String dobString = AppUtil.getTextValue(this, R.id.dateOfBirth);

		Date tempDob = null;
		if(!TextUtils.isEmpty(dobString)) {
			try {
				tempDob = df.parse(dobString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}


		if (tempDob != null) {
			dob = new java.sql.Date(tempDob.getTime());
		}else {
			dob = null;
		}

		final java.sql.Date anDate;
		SimpleDateFormat anDf = new SimpleDateFormat("MM-dd-yyyy");
		String anString = AppUtil.getTextValue(this, R.id.anniversaryDate);
		Date tempAnDate = null;
		if(!TextUtils.isEmpty(anString)) {
			try {
				tempAnDate = anDf.parse(anString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}


		if (tempAnDate != null)
			anDate = new java.sql.Date(tempAnDate.getTime());
		else
			anDate = null;

		fields.setSalutation(AppUtil.getTextValue(this, R.id.salutation));
		fields.setStateProvince(AppUtil.getTextValue(this,R.id.stateProvince));
		fields.setCountry(AppUtil.getTextValue(this, R.id.country));
		fields.setPasswordHintQuestion(AppUtil.getTextValue(this,R.id.passwordHintQuestion));
		fields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
		fields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
		fields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
		fields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
		fields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
		fields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
		fields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
		fields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
		fields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
		fields.setCity(AppUtil.getEditTextValue(this, R.id.city));
		fields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
		// Email doubles as the username when email-as-username is enabled or the username field is
		// blank.
		fields.setUsername(AppUtil.getEditTextValue(this,
				(getResources().getBoolean(R.bool.is_email_as_username_enabled) || TextUtils.isEmpty(AppUtil.getEditTextValue(this, R.id.username)))
						? R.id.email
						: R.id.username));
		fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
		fields.setPasswordHintAnswer(AppUtil.getEditTextValue(this,
				R.id.passwordHintAnswer));
		// In this mode the date-of-birth text is an option label that maps to a fixed date. The
		// parsed value above is not used.
		if(isStoringDobServer)
		{
			sendingDobtoserver(fields);

		}else{
			fields.setDateOfBirth(dob);
		}

		fields.setAnniversaryDate(anDate);

		// Handles up to six custom questions. Questions missing from the layout are not set, and
		// the question number passed on is 1-based. EditText answers are sent as raw text. Other
		// TextViews hold a selected label, which is mapped to its code through
		// customQuestionsConfig. A blank selection, or a question without config, sends null.
		if (enrollConfig != null) {
			String customQuestionAnswer = "";
			for (int counter = 0; counter < 6; counter++) {
				View field = findViewById(CUSTOM_QUESTION_IDS[counter]);
				if (field != null) {
					if (field instanceof EditText) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + counter
								+ " EditText");
						customQuestionAnswer = AppUtil.getEditTextValue(this,
								CUSTOM_QUESTION_IDS[counter]);
					} else if (field instanceof TextView) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + counter
								+ " Spinner");
						customQuestionAnswer = AppUtil
								.getTextEntryWithDummyFirstEntry(this,
										CUSTOM_QUESTION_IDS[counter]);
						String valueAnswer = ((TextView) field).getText().toString();
						if (!TextUtils.isEmpty(valueAnswer)) {
							EnrollmentConfigSelectionFieldValues[] values = customQuestionsConfig
									.get(CUSTOM_QUESTION_IDS[counter]);
							if (values != null) {
								for (EnrollmentConfigSelectionFieldValues value : values) {
									// Labels match ignoring case. If no label matches, the value
									// from getTextEntryWithDummyFirstEntry is kept.
									if (valueAnswer.equalsIgnoreCase(value.getLabel())) {
										customQuestionAnswer = value.getCode();
										break;
									}
								}
							} else {
								customQuestionAnswer = null;
							}
						} else {
							customQuestionAnswer = null;
						}
					}
					fields.setCustomQuestion(customQuestionAnswer, counter + 1);
				}
			}
		}

		return fields;
	}

	private void sendingDobtoserver(UserFields fields) {

		String dobString = AppUtil.getTextValue(this, R.id.dateOfBirth);
		Date dt = null;

		// Maps each of the twelve option labels to its fixed date string. When the label matches
		// none of them, datetopass keeps whatever it held from an earlier call.
		if(dobString!=null) {
			// Map the selected date-of-birth option to the date string sent to the server.
			if (dobString.equals(PhraseStrings.dobOptionLabel01()))
			{
				datetopass = BasketKeys.dobOptionValue01();

			}
			else if(dobString.equals(AppStringKeys.dobOptionLabel02()))
			{
				datetopass = BasketKeys.dobOptionValue02();

			}else if(dobString.equals(LabelStrings.dobOptionLabel03()))
			{
				datetopass = LabelStrings.dobOptionValue03();

			}else if(dobString.equals(AppStringKeys.dobOptionLabel04()))
			{
				datetopass = AppStringKeys.dobOptionValue04();

			}else if(dobString.equals(TextStrings.dobOptionLabel05()))
			{
				datetopass = TextStrings.dobOptionValue05();

			}else if(dobString.equals(LabelStrings.dobOptionLabel06()))
			{
				datetopass = BasketKeys.dobOptionValue06();

			}else if(dobString.equals(TextStrings.dobOptionLabel07()))
			{
				datetopass = PhraseStrings.dobOptionValue07();

			}else if(dobString.equals(PhraseStrings.dobOptionLabel08()))
			{
				datetopass = TextStrings.dobOptionValue08();

			}else if(dobString.equals(LabelStrings.dobOptionLabel09()))
			{
				datetopass = PhraseStrings.dobOptionValue09();

			}else if(dobString.equals(TextStrings.dobOptionLabel10()))
			{
				datetopass = AppStringKeys.dobOptionValue10();

			}else if(dobString.equals(TextStrings.dobOptionLabel11()))
			{
				datetopass = AppStringKeys.dobOptionValue11();

			}else if(dobString.equals(TextStrings.dobOptionLabel12()))
			{
				datetopass = AppStringKeys.dobOptionValue12();

			}
			SimpleDateFormat sdf = new SimpleDateFormat(AppStringKeys.dobPattern());
			  try {
				  dt = sdf.parse(datetopass);
			  } catch (ParseException e) {
				  e.printStackTrace();
			  }
			fields.setDateOfBirth(new java.sql.Date(dt.getTime()));
		}else{
			fields.setDateOfBirth(null);
		}

	}

	/**
	 * Returns the day number of the last day of the previous month, in the default time zone. For
	 * example, 15 Mar 2024 becomes 1 Mar, then 29 Feb, giving "29".
	 */
	private static String getPreviousMonthDate(Date thisDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		Calendar cal = Calendar.getInstance();
		cal.setTime(thisDate);

		cal.set(Calendar.DAY_OF_MONTH, 1); // set calendar to first day of this month
		cal.add(Calendar.DATE, -1); // roll back a day putting us in the last day of previous month
		return new SimpleDateFormat("dd").format(cal.getTime());
	}

	/**
	 * Steps back to the last day of the previous month, like getPreviousMonthDate, but formats it
	 * with previousMonthOutputPattern.
	 */
	private static String getPreviousMonth(Date thisDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(BasketKeys.previousMonthPattern());
		Calendar cal = Calendar.getInstance();
		cal.setTime(thisDate);

		cal.set(Calendar.DAY_OF_MONTH, 1); // set calendar to first day of this month
		cal.add(Calendar.DATE, -1); // roll back a day putting us in the last day of previous month
		return new SimpleDateFormat(AppStringKeys.previousMonthOutputPattern()).format(cal.getTime());
	}

	private List<String> makeUniqueFieldsList(){

		return AppUtil.oloUniqueFields(this, R.string.unique_fields,getCheckBoxFields(), getPhoneFields(), getTextFields(), false);

	}

	private List<String> getPhoneFields() {
		List<String> phoneFieldNames = new ArrayList<>();
		phoneFieldNames.add("phone");
		phoneFieldNames.add("fax");
		phoneFieldNames.add("mobilePhone");

		return phoneFieldNames;
	}

	private List<String> getTextFields() {
		List<String> textFieldNames = new ArrayList<>();
		textFieldNames.add("salutation");
		textFieldNames.add("stateProvince");
		textFieldNames.add("passwordHintQuestion");
		textFieldNames.add("country");
		textFieldNames.add("dateOfBirth");
		textFieldNames.add("anniversaryDate");
		textFieldNames.add("favoriteStore");

		return textFieldNames;
	}

	private List<String> getWrapperFields() {
		List<String> wrapperFieldNames = new ArrayList<>();
		wrapperFieldNames.add(LabelStrings.wrapperFieldName1());
		wrapperFieldNames.add(LabelStrings.wrapperFieldName2());

		return wrapperFieldNames;
	}

	private Map<String, CheckBoxHelper> getCheckBoxFields() {
		Map<String, CheckBoxHelper> checkBoxFieldNames = new HashMap<>();

		checkBoxFieldNames.put(AppStringKeys.optInFieldName(), optInHelper);

		return checkBoxFieldNames;
	}

	protected Map<String, DatePickerHelper> getDateFields() {
		Map<String, DatePickerHelper> dateFieldNames = new HashMap<>();

		dateFieldNames.put(BasketKeys.dateOfBirthFieldName(), dateOfBirthHelper);
		dateFieldNames.put(TextStrings.anniversaryDateFieldName(), anniversaryDateHelper);

		return dateFieldNames;
	}

}
