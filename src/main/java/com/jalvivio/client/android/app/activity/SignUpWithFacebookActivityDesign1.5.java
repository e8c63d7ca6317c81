package com.jalvivio.client.android.app.activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.EnrollmentConfigJSON;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Responsible for user SignUp, using Facebook credentials.
 */
public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

	/**
	 * Order matters: index i is custom question number i + 1, and each id is also the key into
	 * customQuestionsConfig.
	 */
	public static final int[] CUSTOM_QUESTION_IDS = { R.id.Custom_Question_1, R.id.Custom_Question_2,
			R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6 };
	/**
	 * Expected as "MM-dd"; makeUserFields appends "-1920", so "03-15" is parsed as 03-15-1920.
	 */
	String curDate;
	boolean isStoringDobServer;
	private EnrollmentConfig enrollConfig = null;
	/**
	 * Keyed by custom question view id; a spinner's position p maps to entry p - 1 of its array.
	 */
	private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();

	private ArrayList<Store> storeLocations = null;

	private CheckBox emailOptn;
	private CheckBox mobileOptn;

	private ListView listPerks;

	private List<PerksItem> perksList = new ArrayList<PerksItem>();

	/**
	 * Returns the AccountFields object
	 * 
	 * @return AccountFields object
	 */
	private AccountFields makeAccountFields() {
		// Builds the account part of the sign-up from the perk list, the favorite store and the
		// stored external login.
		AccountFields accfld = new AccountFields();
		List<ExternalAccount> extaccs = new ArrayList<ExternalAccount>();
		ExternalAccount extacc = new ExternalAccount();
		Perk perk = null;
		List<Perk> perks = new ArrayList<Perk>();

		accfld.setCustomerNumber(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.customerNumber));

		int count = listPerks.getCount();
		SparseBooleanArray sparseBooleanArray = listPerks.getCheckedItemPositions();

		for (int i = 0; i < count; i++) {
			if (sparseBooleanArray.get(i)) {
				perk = new Perk();
				// Perk codes must be numeric strings; anything else makes Long.parseLong throw
				// NumberFormatException.
				perk.setCode(Long.parseLong((perksList.get(i).getCode().trim())));
				perk.setLabel(perksList.get(i).getLabel().trim());
				perks.add(perk);
			}
		}
		accfld.setPerks(perks);

		String storeName = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.favoriteStore);
		String storeCode = null;
		if (!TextUtils.isEmpty(storeName)) {
			// storeLocations must be loaded whenever a store name is shown. The first
			// case-insensitive name match wins, and no match leaves the favorite store null.
			for (Store store : storeLocations) {
				String name = store.getName();
				if (name != null && name.equalsIgnoreCase(storeName)) {
					storeCode = store.getCode();
					break;
				}
			}
		}
		accfld.setFavoriteStore(storeCode);

		// The external account is added only when a user id is stored in prefs; otherwise an empty
		// list is sent.
		if (AppUtil.getStringToPrefs(getApplicationContext(), "user_ID") != null) {
			extacc.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(), "user_AccessToken"));
			extacc.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(), "user_ID"));
			extacc.setIntegration(getResources().getString(R.string.external_identifier));
			extaccs.add(extacc);
		}

		accfld.setExternalAccounts(extaccs);

		return accfld;
	}

	/**
	 * Builds the user part of the sign-up from the form. Empty date fields or ones that fail to
	 * parse give a null date, not an error.
	 */
	private UserFields makeUserFields() {
		UserFields usrFlds = new UserFields();
		if (emailOptn.isChecked()) {
			usrFlds.setOptIn(true);
		} else {
			usrFlds.setOptIn(false);
		}

		if (mobileOptn.isChecked()) {
			usrFlds.setmOptIn(true);
		} else {
			usrFlds.setmOptIn(false);
		}

		SimpleDateFormat fmt = new SimpleDateFormat("MM-dd-yyyy");

		Date date = null;
		// A null curDate yields "null-1920", which fails to parse and leaves dateofbirth null.
		String curDate1 = curDate + "-1920";
		if (TextUtils.isEmpty(curDate1) == false && curDate1 != null) {
			try {
				date = fmt.parse(curDate1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		java.sql.Date dateofbirth = null;
		if (date != null)
			dateofbirth = new java.sql.Date(date.getTime());

		SimpleDateFormat fmt1 = new SimpleDateFormat("MM-dd-yyyy");

		Date date1 = null;
		String curDate2 = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.anniversaryDate);
		if (TextUtils.isEmpty(curDate2) == false) {
			try {
				date1 = fmt1.parse(curDate2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		java.sql.Date anniversarydate = null;
		if (date1 != null)
			anniversarydate = new java.sql.Date(date1.getTime());

		String salutaion = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.salutation);
		usrFlds.setSalutation(salutaion);
		usrFlds.setFirstName(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.firstName));
		usrFlds.setLastName(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.lastName));
		usrFlds.setEmail(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.email));
		usrFlds.setPhone(AppUtil.getPhoneValue(SignUpWithFacebookActivityDesign1.this, R.id.phone));
		usrFlds.setFax(AppUtil.getPhoneValue(SignUpWithFacebookActivityDesign1.this, R.id.fax));
		usrFlds.setMobilePhone(AppUtil.getPhoneValue(SignUpWithFacebookActivityDesign1.this, R.id.mobilePhone));
		usrFlds.setAnniversaryDate(anniversarydate);
		usrFlds.setCompanyName(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.companyName));
		usrFlds.setAddress1(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.address1));
		usrFlds.setAddress2(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.address2));

		usrFlds.setCity(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.city));
		usrFlds.setStateProvince(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.stateProvince));
		usrFlds.setPostalCode(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.postalCode));
		usrFlds.setCountry(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.country));
		// The email doubles as the username when the resource flag is on or the username field is
		// empty.
		usrFlds.setUsername(AppUtil.getEditTextValue(
				SignUpWithFacebookActivityDesign1.this,
				(getResources().getBoolean(R.bool.is_email_as_username_enabled) || TextUtils.isEmpty(AppUtil
						.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.username))) ? R.id.email
						: R.id.username));
		usrFlds.setPasswordHintQuestion(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this,
				R.id.passwordHintQuestion));
		usrFlds.setPasswordHintAnswer(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.passwordHintAnswer));

		// With server storage, the date of birth comes from the month name in the dateOfBirth
		// field. Otherwise the "MM-dd" value parsed above is used.
		if (isStoringDobServer) {
			sendingDobtoserver(usrFlds);
		} else {
			if (dateofbirth != null) {
				CharSequence s = DateFormat.format("dd", dateofbirth);
				CharSequence s1 = DateFormat.format("MM", dateofbirth);
				String curDate1111 = s1 + "-" + s + "-" + "1920";
				SimpleDateFormat fmt171 = new SimpleDateFormat("MM-dd-yyyy");

				Date date111 = null;
				try {
					date111 = fmt171.parse(curDate1111);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				java.sql.Date sqlDate111111 = new java.sql.Date(date111.getTime());
				Log.e("javadate", "" + sqlDate111111);

				// This date already carries year 1920 from the parse of curDate1.
				usrFlds.setDateOfBirth(dateofbirth);
			}
		}

		if (this.enrollConfig != null) {
			// the value carries over to the next question when a view is neither an EditText nor a Spinner
			String value = "";
			// Fixed at 6 to match the length of CUSTOM_QUESTION_IDS; views absent from the layout
			// are skipped and send nothing.
			for (int i = 0; i < 6; i++) {
				View componentQuestionView = findViewById(CUSTOM_QUESTION_IDS[i]);
				if (componentQuestionView != null) {
					if (componentQuestionView instanceof EditText) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " EditText");
						value = AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this,
								CUSTOM_QUESTION_IDS[i]);
					} else if (componentQuestionView instanceof Spinner) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " Spinner");
						int idx = ((Spinner) componentQuestionView).getSelectedItemPosition();
						// Both -1 (nothing selected) and the placeholder at 0 send a null answer.
						if (idx != -1 && idx != 0) {
							EnrollmentConfigSelectionFieldValues[] selectionFieldValues = customQuestionsConfig
									.get(CUSTOM_QUESTION_IDS[i]);
							if (selectionFieldValues != null) {
								// position 0 of the spinner holds no choice
								value = selectionFieldValues[idx - 1].getCode();
							} else {
								value = null;
							}
						} else {
							value = null;
						}
					}
					// Custom question numbers are 1-based.
					usrFlds.setCustomQuestion(value, i + 1);
				}
			}
		}

		return usrFlds;
	}

	String datetopass;

	/**
	 * Maps a month name to the last day of the month before it, so "March" gives 1924-02-29
	 * because 1924 is a leap year. A null field sends a null date of birth.
	 */
	private void sendingDobtoserver(UserFields usrFlds) {
		final String curDate = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.dateOfBirth);
		Date date1stp = null;
		if (curDate != null) {

			if (curDate.equals("January")) {
				datetopass = "1923-12-31";
			} else if (curDate.equals("February")) {
				datetopass = "1924-01-31";
			} else if (curDate.equals("March")) {
				datetopass = "1924-02-29";
			} else if (curDate.equals("April")) {
				datetopass = "1924-03-31";
			} else if (curDate.equals("May")) {
				datetopass = "1924-04-30";
			} else if (curDate.equals("June")) {
				datetopass = "1924-05-31";
			} else if (curDate.equals("July")) {
				datetopass = "1924-06-30";
			} else if (curDate.equals("August")) {
				datetopass = "1924-07-31";
			} else if (curDate.equals("September")) {
				datetopass = "1924-08-31";
			} else if (curDate.equals("October")) {
				datetopass = "1924-09-30";
			} else if (curDate.equals("November")) {
				datetopass = "1924-10-31";
			} else if (curDate.equals("December")) {
				datetopass = "1924-11-30";
			}
			// Pattern must match the "yyyy-MM-dd" strings set above.
			SimpleDateFormat fmt171 = new SimpleDateFormat("yyyy-MM-dd");

			try {
				date1stp = fmt171.parse(datetopass);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			java.sql.Date sqlDate1 = new java.sql.Date(date1stp.getTime());

			usrFlds.setDateOfBirth(sqlDate1);
		} else {
			usrFlds.setDateOfBirth(null);
		}
	}

	/**
	 * Parses the Enrollment response
	 * 
	 * @param response
	 *            enrollment configuration in JSON format
	 * @param isError
	 *            has error or not
	 */
	private void parseEnrollResponse(String response, boolean isError) {
		// Any JSON error, such as a missing "result" key, is caught and only printed, and
		// enrollConfig keeps its previous value.
		try {
			if (!isError) {
				if (response != null) {
					JSONObject jObj = new JSONObject(response.toString());
					if (jObj.getString("result").equals("success")) {
						if (response != null) {
							this.enrollConfig = EnrollmentConfigJSON.fromJSON(jObj.getJSONObject("config"));
						} else {
							this.enrollConfig = null;
						}
						// On success the custom question UI is set up here and again below. A null
						// response clears the config, and the UI is still set up.
						setupCustomQuestionsUI();
						Log.e("parseEnrollResponse", "" + this.enrollConfig.toString());
					} else {
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, response);
					}
				} else {
					this.enrollConfig = null;
				}

				setupCustomQuestionsUI();
			} else {
				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
