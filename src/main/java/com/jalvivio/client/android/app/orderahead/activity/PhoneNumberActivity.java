/*
 * Collects a ten-digit phone number during checkout, formats it live as it is typed, and forwards
 * it with the payment details the screen was started with to PlaceOrderActivity. onCreate binds
 * the views, sizes them from the screen dimensions, and sets up accessibility labels and click
 * handlers. It then runs functionality(), which installs the formatter, prefills the number from
 * preferences or from a contact-details request, and copies the launching intent's extras into
 * fields. The request's reply arrives through onResponse or onError, which hide the loading dialog
 * and fill the field. On Continue, the digits are validated, saved to preferences and sent along a
 * cash, credit-card or gift-card route.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.Locale;
import java.util.regex.Pattern;

import app.keys.MiscKeys;

import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class PhoneNumberActivity extends BaseActivity implements View.OnClickListener, NetworkListener {
	/**
	 * Log tag for the formatting watcher's trace of each edit.
	 */
	private static final String TAG = "jalvivio";
	/**
	 * Preference key for the digits, written both after a valid Continue and when the
	 * contact-details reply arrives.
	 */
	private static final String MOBILE_NUMBER = "MobileNumber";
	ApiService apiService;
	/**
	 * Wrapper around the number field that receives accessibility focus; setLableForFeilds keeps
	 * its spoken label in step with the text.
	 */
	public LinearLayout phone_ada_lay ;
	// Constants
	public static final String SCREEN_TYPE = "ScreenType", CASH = "Cash", STORE_ARG = "Store",
			CARD_INFO_ARG = "CardInfo", IS_NEW_CARD_ARG = "IsNewCard", ACCOUNT_ARG = "Account", IS_NEW_GIFT_CARD = "IsNewGiftCard",
			GIFT_CARD_INFO_ARG = "GiftCardInfo", GIFT_BALANCE_ARG = "giftBalance", GIFT_CARD_NUMBER = "GiftCardNumber",
			GIFT_CARD_PIN_NUMBER = "GiftCardPinNumber", PAYABLE_TOTAL = "payableTotal", GIFT_CARD_SUFFIX_VALUE = "giftCardSuffixValue",
			CREDIT_CARD_SUFFIX_VALUE = "creditCardSuffixValue", IS_CREDIT_CARD = "IsCreditCard";
	public static final Object GIFT_CARD_DETAILS = "GiftCardDetails";
	// Private variables
	private double totalBalance, giftbalance, payableTotal, creditCardBalance;
	/**
	 * Payment state copied from the launching intent in functionality() and handed on unchanged in
	 * onClick. Which of these fields get filled depends on isCreditCard, isNewCard, isOnlyCash,
	 * IsOnlyGift and screenType; the rest stay null, false or 0.
	 */
	private CardDetailsActivity.CardInfo cardInfo;
    private Store store;
    private boolean isOnlyCash, isNewCard, isNewGiftCard;
    private Accounts account;
    private String SinglePaymentDetails, screenType, OldCreditCardDetails, NewCreditCardDetails,
			giftCardPinNumber, giftCardNumber, multiplePaymentDetails, multiplePaymentDetails2, GiftCardDetails;
    /**
     * These start empty, but functionality() overwrites them with getStringExtra, which yields
     * null when the extra is absent, so null can reach the outgoing intent.
     */
    private String getGiftCardSuffixValue = "", getCreditCardSuffixValue = "";
    private GiftCardActivity.GiftCardInfo giftCradInfo;
    private boolean IsOnlyGift;
	private boolean isCreditCard;

	// Views
	LinearLayout ll_description;
	RelativeLayout slideMenuLayout, rl_phone_number;
	ImageView slideMenuImageView, slideMenuHomeImageView, phoneImageView, clearNumberImageView;
    TextView slideMenuTitleTextView, subTitleTextView, description1TextView, description2TextView;
	EditText phoneNumberEditText;
	TextView continueTextView;
    PreferencesManager myPref;
	String pxsPhoneNumber;
	String pxsPhoneNumberNew;
	/**
	 * Screen size from BaseActivity, read once in onCreate; setDynamicValues derives every size
	 * and margin from these two values.
	 */
	int width;
    int height;
	/**
	 * Created on first use by createProgressBar and set back to null by dismissProgressBar; used
	 * only when the GIF dialog path is off.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Built in setInitializeViews and set to null after each dismiss, so the next
	 * createProgressBar builds a fresh one.
	 */
	Dialog gifDialog;

	/**
	 * When both are true, the GIF dialog is used instead of mProgressDialog; both are set in
	 * setInitializeViews, before functionality() can show any dialog.
	 */
	boolean newDesignEnabled, isgifavailable;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The setup calls below depend on their order. setInitializeViews binds every view field
		// that later steps touch. functionality() must come last because its setText calls fire
		// the text watchers, which use continueTextView and clearNumberImageView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number);
		myPref = new PreferencesManager(this);
		// Records this screen in preferences as the last one shown.
		myPref.setStringValue(ActivityKeys.lastVisibleScreenPrefKey(), GeneralStringKeys.phoneNumberScreenName());
		width=getWidth();
		height=getHeight();
		// Passes this activity as the NetworkListener, so the contact-details reply comes back
		// through onResponse or onError.
		apiService = new ApiService(this, this, this.getClass().getSimpleName());
		//Initialization
		 setInitializeViews();

		//Setting dynamic values
		setDynamicValues();

		// Moves accessibility away from the edit field and its container onto phone_ada_lay, which
		// is made focusable and sent accessibility event type 8.
		AppUtil.setNoAccessbility(phoneNumberEditText,rl_phone_number);
		AppUtil.setAccessbility(phone_ada_lay);
		phone_ada_lay.setFocusable(true);
		phone_ada_lay.sendAccessibilityEvent(8);
		phone_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);



		//Listeners
		setOnClickListeners();

		//Changing font type
		changeFontType();

		//Updated menu visibility
		updatedMenuVisibility();

		//Functionality
		functionality();

	}

	/**
	 * Binds every view field and reads the two dialog flags, so it has to run before any other
	 * setup method. It also labels the heading, description, phone image, home and clear icons for
	 * accessibility, and adds the first of two text watchers on the number field.
	 */
	private void setInitializeViews() {
		phone_ada_lay = findViewById(R.id.phone_ada_lay);
		slideMenuLayout = findViewById(R.id.slideMenuLayout);
		slideMenuImageView = findViewById(R.id.slideMenuImageView);
		slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
		slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);
		subTitleTextView = (TextView) findViewById(R.id.subTitleTextView);
		description1TextView = (TextView) findViewById(R.id.description1TextView);
		description2TextView = (TextView) findViewById(R.id.description2TextView);
		phoneImageView = (ImageView) findViewById(R.id.phoneImageView);
		phoneNumberEditText = findViewById(R.id.phoneNumberEditText);
		continueTextView = findViewById(R.id.continueTextView);
		clearNumberImageView = (ImageView) findViewById(R.id.clearNumberImageView);
		ll_description = findViewById(R.id.ll_description);
		rl_phone_number = findViewById(R.id.rl_phone_number);
		slideMenuTitleTextView.setText(getString(R.string.phone_number_title_text));
		isgifavailable = AppUtil.isGifAvaialble(this);
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		gifDialog = AppUtil.showValidSelectionDialog(this);
		subTitleTextView.setFocusable(true);
		subTitleTextView.setFocusableInTouchMode(true);
		subTitleTextView.sendAccessibilityEvent(8);
		subTitleTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		AppUtil.setADALabelWithRoleAndHeading(subTitleTextView, subTitleTextView.getText().toString(),"",false);

		ll_description.setFocusable(true);
		ll_description.setFocusableInTouchMode(true);
		ll_description.sendAccessibilityEvent(8);
		ll_description.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		// Reads both description texts as the layout set them and speaks them as one label on
		// their shared container.
		AppUtil.setADALabelWithRoleAndHeading(ll_description, description1TextView.getText().toString()+" "+description2TextView.getText().toString(),"",false);

		phoneImageView.setFocusable(true);
		phoneImageView.setFocusableInTouchMode(true);
		phoneImageView.sendAccessibilityEvent(8);
		phoneImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		AppUtil.setADALabelWithRoleAndHeading(phoneImageView, "Phone number imagery","",false);

		// Sets the starting label, since the watcher below only reacts to later edits.
		setLableForFeilds();
		// This watcher only refreshes the accessibility label. The formatting watcher added in
		// functionality() is a separate listener, and both fire on every change, including the
		// setText calls the formatter makes itself.
		phoneNumberEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				setLableForFeilds();

			}
		});

		slideMenuHomeImageView.setFocusable(true);
		slideMenuHomeImageView.setFocusableInTouchMode(true);
		slideMenuHomeImageView.sendAccessibilityEvent(8);
		slideMenuHomeImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView,getResources().getString(R.string.double_tap_to_navigate_to_home_screen_ada),"",false);
		clearNumberImageView.setFocusable(true);
		clearNumberImageView.setFocusableInTouchMode(true);
		clearNumberImageView.sendAccessibilityEvent(8);
		clearNumberImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		AppUtil.setADALabelWithRoleAndHeading(clearNumberImageView,"Double tap to clear this phone number","",false);
	}
	/**
	 * Sizes views as fractions of the screen. For example, at 1080×1920 the title bar is 172 high,
	 * the home icon 93 square with 39 side margins, the phone image 267 square with a 134 top
	 * margin, the edit field 825 wide, and phone_ada_lay and the clear icon get a 153 top margin.
	 */
	private void setDynamicValues(){
		int ll_top=(int) (height * .015);
		int vw=(int) (width * .037);
		// These casts require each view's parent in the layout to be the matching LinearLayout or
		// RelativeLayout; a different parent throws ClassCastException here.
		LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
		// This local shadows the height field, so the rest of the method uses this.height for
		// screen-based values.
		int height= (int) (this.height *.0899);
		slideMenuLayoutParams.height = height;
		slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

		int homeIconwidth=(int) (width*.0864);
		LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
		slideMenuHomeImageViewParams.setMargins(vw, 0, vw, 0);
		slideMenuHomeImageViewParams.width = homeIconwidth;
		slideMenuHomeImageViewParams.height = homeIconwidth;
		slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);

		LinearLayout.LayoutParams description1paams = (LinearLayout.LayoutParams) description1TextView.getLayoutParams();
		description1paams.setMargins(0,ll_top, 0, 0);
		description1TextView.setLayoutParams(description1paams);
		int phonewidth=(int) (width * .248);
		int phoneTop=(int) (this.height * .07);


		LinearLayout.LayoutParams phoneImageViewparams = (LinearLayout.LayoutParams) phoneImageView.getLayoutParams();
		phoneImageViewparams.setMargins(0,phoneTop, 0, 0);
		int eidtWidth=(int) (width *.764);
		phoneImageViewparams.width = phonewidth;
		phoneImageViewparams.height = phonewidth;
		phoneImageView.setLayoutParams(phoneImageViewparams);


		LinearLayout.LayoutParams editViewparams = (LinearLayout.LayoutParams) phoneNumberEditText.getLayoutParams();
		editViewparams.setMargins(0,0, 0, 0);
		editViewparams.width = eidtWidth;
		phoneNumberEditText.setLayoutParams(editViewparams);
		int margin=(int) (this.height*.08);
		RelativeLayout.LayoutParams adaLayParams = (RelativeLayout.LayoutParams) phone_ada_lay.getLayoutParams();
		adaLayParams.setMargins(0,margin, 0, 0);

		phone_ada_lay.setLayoutParams(adaLayParams);
		int clearIconwidth=(int) (width*.0494);
		RelativeLayout.LayoutParams clearNumberImageViewParams = (RelativeLayout.LayoutParams) clearNumberImageView.getLayoutParams();
		// The clear icon shares phone_ada_lay's top margin so the two line up, plus a fixed
		// 20-pixel right margin.
		clearNumberImageViewParams.setMargins(0,margin, 20, 0);
		clearNumberImageViewParams.width = clearIconwidth;
		clearNumberImageView.setLayoutParams(clearNumberImageViewParams);

	}
	private void setOnClickListeners() {
		slideMenuImageView.setOnClickListener(this);
		slideMenuHomeImageView.setOnClickListener(this);
		continueTextView.setOnClickListener(this);
		clearNumberImageView.setOnClickListener(this);
	}

	private void changeFontType() {
		// When the resource flag is set, the title is stretched horizontally by a factor of 1.2
		// before the fonts are applied.
		if (getResources().getBoolean(R.bool.is_letter_spacing_applied))
			slideMenuTitleTextView.setTextScaleX(1.2f);
		Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, continueTextView);
		Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, description1TextView, description2TextView, subTitleTextView, phoneNumberEditText);
	}

	private void updatedMenuVisibility() {
		// Only the home icon stays visible in the title bar; the back arrow is removed from
		// layout.
		slideMenuImageView.setVisibility(View.GONE);
		slideMenuHomeImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Installs the length limit and the formatting watcher, prefills the number, then reads the
	 * payment extras from the launching intent.
	 */
	private void functionality() {
		// Caps the field at R.integer.number_of_digits_for_phone characters, counting inserted
		// separators; Continue is enabled only when the text is exactly this same length.
		phoneNumberEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(getResources().getInteger(R.integer.number_of_digits_for_phone))
        });
		phoneNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Re-reads the field instead of using s; because the setText calls below re-enter
				// this method, each pass sees the text as it now stands.
				String phoneNumberStr = phoneNumberEditText.getText().toString();
				int count = phoneNumberStr.length();
				Log.d(TAG, " afterTextChanged: " + phoneNumberStr);
				if (count != 0) {
					clearNumberImageView.setVisibility(View.VISIBLE);
				} else clearNumberImageView.setVisibility(View.GONE);

				// The skip below also leaves Continue's enabled state untouched, and it applies
				// when deleting back onto a separator too.
				if (phoneNumberStr.endsWith("-") || phoneNumberStr.endsWith(" ")) {
					// separator just typed, nothing to format
				} else {
					// Each branch, chosen by the current length, inserts one separator just before
					// the last character. Typing 1234567890 gives 1 → (1, then (1234 → (123)4,
					// whose length 6 adds a space → (123) 4, then (123) 4567 → (123) 456-7, ending
					// at (123) 456-7890.
					if (count == 1) {
						if(!phoneNumberStr.contains("(")) {
							phoneNumberEditText.setText((new StringBuilder(phoneNumberStr)).insert(phoneNumberStr.length() - 1, "(").toString());
							phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
						}
					} else if (count == 5) {
						if(!phoneNumberStr.contains(")")) {
							phoneNumberEditText.setText((new StringBuilder(phoneNumberStr)).insert(phoneNumberStr.length() - 1, ")").toString());
							phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
						}
					} else if (count == 6) {
						phoneNumberEditText.setText((new StringBuilder(phoneNumberStr)).insert(phoneNumberStr.length() - 1, " ").toString());
						phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
					} else if (count == 10) {
						// Ten characters without a dash are formatted here. With no parenthesis
						// the digits arrived unformatted, as when 1234567890 is pasted: inserts at
						// 0, 4, 5 and 9 on the growing builder give (123) 456-7890.
						if(!phoneNumberStr.contains("-")) {
							if(!phoneNumberStr.contains("(")){
								String number = new StringBuilder(phoneNumberStr).insert(0,"(").insert(4, ")").insert(5," ").insert(9, "-").toString();
								phoneNumberEditText.setText(number);
								phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
							} else {
								phoneNumberEditText.setText((new StringBuilder(phoneNumberStr)).insert(phoneNumberStr.length() - 1, "-").toString());
								phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
							}
						}
					} else if (count == 15) {
						// At 15 and 18 characters, another dash goes before the last character if
						// the text already holds one; this only applies when the length limit
						// allows that many characters.
						if(phoneNumberStr.contains("-")){
							phoneNumberEditText.setText((new StringBuilder(phoneNumberStr)).insert(phoneNumberStr.length() - 1, "-").toString());
							phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
						}
					} else if (count == 18) {
						if(phoneNumberStr.contains("-")) {
							phoneNumberEditText.setText((new StringBuilder(phoneNumberStr)).insert(phoneNumberStr.length() - 1, "-").toString());
							phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
						}
					}

					// Compares formatted length, separators included: (123) 456-7890 counts as 14
					// characters. The accessibility label switches between a tap hint and a plain
					// button label to match.
					if (phoneNumberEditText.getText().toString().length() > 0 && phoneNumberEditText.getText().toString().length() == getResources().getInteger(R.integer.number_of_digits_for_phone)) {
						continueTextView.setEnabled(true);
						continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
						AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Double tap to "+continueTextView.getText().toString(),"",false);
					} else {
						continueTextView.setEnabled(false);
						AppUtil.setADALabelWithRoleAndHeading(continueTextView,continueTextView.getText().toString()+" button ","",false);
						continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
					}
				}
			}
		});
		if (Utils.isNetworkAvailable(this)) {
			Log.d(MiscStringKeys.phoneNumberLogTag(), getPhoneNumber());
			// An empty stored number triggers the contact-details request; the dialog shown here
			// is hidden by getContactDetailsResponse on either reply.
			if ((getPhoneNumber()).equalsIgnoreCase("")) {
				//profile lookup is skipped when open dining is enabled
				if(!getResources().getBoolean(R.bool.is_open_dining_enabled)){
					createProgressBar();
					apiService.getContactDetailsForUsers(Utils.getAuthToken(this));
				}
			} else {
				// A stored number is formatted for the configured country. If the result has no
				// opening parenthesis, the configured country prefix is removed instead. Either
				// setText fires the formatting watcher, and the cursor is then moved to the end.
				String formatNumber = PhoneNumberUtils.formatNumber(getPhoneNumber(), ActivityKeys.phoneCountryIso());
				if (formatNumber.contains(MiscKeys.openParenthesis())) {
					phoneNumberEditText.setText(formatNumber);
				} else
					phoneNumberEditText.setText(formatNumber.replace(MiscStringKeys.phoneCountryPrefix(), ""));
				if (phoneNumberEditText.getText().length() > 0)
					phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
			}
		} else {
			// Offline, only the error dialog is shown and the field stays empty; the intent extras
			// below are still read.
			Utils.showerroralertdialogwithoutTitle(this, getString(R.string.no_internet_text));
		}
		// Extras are read after any lookup has started; absent extras come back as false, 0 or
		// null.
		Intent intent = getIntent();
		if (intent!= null)
		{
			isCreditCard = intent.getBooleanExtra(ActivityKeys.isCreditCardExtraKey(),false);
			screenType = intent.getStringExtra(ActivityKeys.screenTypeExtraKey());
			isOnlyCash = intent.getBooleanExtra(MiscKeys.isOnlyCashExtraKey(), false);
			IsOnlyGift = intent.getBooleanExtra(GeneralStringKeys.onlyGiftExtra(), false);
			if (isOnlyCash){
				SinglePaymentDetails =intent.getStringExtra(ActivityKeys.singlePaymentDetailsExtraKey());
			}
			// The cash screen type carries two multiple-payment strings, which onClick forwards on
			// the cash route.
			if (screenType != null && screenType.equalsIgnoreCase(AppConstantKeys.cashScreenType())){
				multiplePaymentDetails =intent.getStringExtra(AppConstantKeys.multiplePaymentDetailsKey());
				multiplePaymentDetails2 =intent.getStringExtra(MiscKeys.multiplePaymentDetails2ExtraKey());
			}
			if (IsOnlyGift){
				GiftCardDetails = intent.getStringExtra(MiscStringKeys.giftCardDetailsExtraKey());
			}
			// A credit-card launch carries either a new card's info or an existing account, each
			// with its details string. Every other launch is read as a gift-card launch.
			if (isCreditCard) {
				store = (Store) intent.getSerializableExtra(MiscStringKeys.storeSerializableExtraKey());
				isNewCard = intent.getBooleanExtra(MiscStringKeys.isNewCardExtraKey(), false);
				if (isNewCard) {
					cardInfo = (CardDetailsActivity.CardInfo) intent.getSerializableExtra(GeneralStringKeys.cardInfoExtra());
					NewCreditCardDetails = intent.getStringExtra(MiscStringKeys.newCreditCardDetailsExtraKey());
					multiplePaymentDetails =intent.getStringExtra(AppConstantKeys.multiplePaymentDetailsKey());
				} else {
					account = (Accounts) intent.getSerializableExtra(MiscStringKeys.accountExtraKey());
					OldCreditCardDetails =intent.getStringExtra(MiscKeys.oldCreditCardDetailsExtraKey());
					multiplePaymentDetails =intent.getStringExtra(AppConstantKeys.multiplePaymentDetailsKey());
				}
			} else {
				store = (Store) intent.getSerializableExtra(MiscStringKeys.storeSerializableExtraKey());
				isNewGiftCard = intent.getBooleanExtra(GeneralStringKeys.newGiftCardExtra(), false);
				giftCradInfo = (GiftCardActivity.GiftCardInfo) intent.getSerializableExtra(MiscStringKeys.giftCardInfoExtraKey());
				isCreditCard = intent.getBooleanExtra(ActivityKeys.isCreditCardExtraKey(), false);
				totalBalance = intent.getDoubleExtra(GeneralStringKeys.payableTotalExtra(), 0);
				giftbalance = intent.getDoubleExtra(AppConstantKeys.giftBalanceKey(), 0);
				giftCardNumber = intent.getStringExtra(MiscKeys.giftCardNumberExtraKey());
				giftCardPinNumber = intent.getStringExtra(ActivityKeys.giftCardPinExtraKey());

			}
			// Both suffix values are read on every route and forwarded on all three.
			getGiftCardSuffixValue = intent.getStringExtra(GeneralStringKeys.giftCardSuffixExtra());
			getCreditCardSuffixValue = intent.getStringExtra(ActivityKeys.creditCardSuffixExtraKey());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.slideMenuImageView:{
				this.onBackPressed();
				break;
			}
			case R.id.slideMenuCartImageView:
				break;
			case R.id.slideMenuHomeImageView:
				Utils.showHomeScreen(this);
				break;
			case R.id.continueTextView: {
				// Separators are stripped first, so (123) 456-7890 is validated as 1234567890.
				String pxsPhoneNumber = PhoneNumberUtils.stripSeparators(String.valueOf(phoneNumberEditText.getText()));
				// There are two checks. isValidMobile accepts 6 to 13 characters, but only exactly
				// 10 goes on. Eight digits pass the first check and get the Invalid phone number
				// dialog; five fail it and get the enter_valid_phone_number message.
				if (isValidMobile(pxsPhoneNumber)){
					if (pxsPhoneNumber.length()==10) {
						// The digits are saved before routing, so the number is kept even if the
						// next screen fails.
						myPref.setStringValue(MOBILE_NUMBER, pxsPhoneNumber);
						// Cash wins over the card flags: a screen type equal to Cash, ignoring
						// case, takes this route even when isCreditCard is true.
						if (!TextUtils.isEmpty(screenType) && screenType.equalsIgnoreCase(CASH)) {
							Intent intent = new Intent(this, PlaceOrderActivity.class);
							intent.putExtra(STORE_ARG, store);
							intent.putExtra(SCREEN_TYPE, CASH);
							intent.putExtra(GIFT_CARD_SUFFIX_VALUE, getGiftCardSuffixValue);
							intent.putExtra(CREDIT_CARD_SUFFIX_VALUE, getCreditCardSuffixValue);
							if (screenType.equalsIgnoreCase(CASH)) {
								// These extras use literal key strings rather than the class
								// constants.
								intent.putExtra("multiplePaymentDetails", multiplePaymentDetails);
								intent.putExtra("multiplePaymentDetails2", multiplePaymentDetails2);
							}
							if (isOnlyCash){
								intent.putExtra("SinglePaymentDetails", SinglePaymentDetails);
								intent.putExtra("isOnlyCash", true);
							}
							startActivity(intent);

						} else {
							if (isCreditCard){
								// Credit-card route: it forwards either the new card's info or the
								// saved account, matching what functionality() read for isNewCard.
								Intent intent = new Intent(this, PlaceOrderActivity.class);
								intent.putExtra(STORE_ARG, store);
								intent.putExtra( IS_NEW_CARD_ARG, isNewCard);
								intent.putExtra(IS_CREDIT_CARD, isCreditCard);
								intent.putExtra(GIFT_CARD_SUFFIX_VALUE, getGiftCardSuffixValue);
								intent.putExtra(CREDIT_CARD_SUFFIX_VALUE, getCreditCardSuffixValue);
								if (isNewCard ) {
									intent.putExtra(CARD_INFO_ARG, cardInfo);
									intent.putExtra("NewCreditCardDetails", NewCreditCardDetails);
									// multiplePaymentDetails is forwarded only when present, in
									// both card branches.
									if (multiplePaymentDetails != null)
										intent.putExtra("multiplePaymentDetails", multiplePaymentDetails);

								} else {
									intent.putExtra(ACCOUNT_ARG, account);
									intent.putExtra("OldCreditCardDetails", OldCreditCardDetails);
									if (multiplePaymentDetails != null)
										intent.putExtra("multiplePaymentDetails", multiplePaymentDetails);
								}
								startActivity(intent);

							}else {
								// Gift card flow
								Intent intent = new Intent(this, PlaceOrderActivity.class);
								// Balances default to 0 and the card fields to null when the
								// launching intent lacked them; IS_CREDIT_CARD is always sent as
								// false here.
								intent.putExtra(PAYABLE_TOTAL, totalBalance);
								intent.putExtra(STORE_ARG, store);
								intent.putExtra( IS_NEW_GIFT_CARD, isNewGiftCard);
								intent.putExtra(GIFT_CARD_INFO_ARG, giftCradInfo);
								intent.putExtra(IS_CREDIT_CARD, false);
								intent.putExtra(GIFT_BALANCE_ARG, giftbalance);
								intent.putExtra(GIFT_CARD_NUMBER, giftCardNumber);
								intent.putExtra(GIFT_CARD_PIN_NUMBER, giftCardPinNumber);
								intent.putExtra(GIFT_CARD_SUFFIX_VALUE, getGiftCardSuffixValue);
								intent.putExtra(CREDIT_CARD_SUFFIX_VALUE, getCreditCardSuffixValue);
								if (IsOnlyGift){
									intent.putExtra("GiftCardDetails", GiftCardDetails);
									intent.putExtra("IsOnlyGift", IsOnlyGift);
								}
								startActivity(intent);
							}
						}
					} else {
						Utils.showerroralertdialogwithoutTitle(this, "Invalid phone number");
					}
				}
				else{
					Utils.showerroralertdialogwithoutTitle(this, getString(R.string.enter_valid_phone_number));
				}
				break;
			}
			case R.id.clearNumberImageView: {
				// Clearing fires the formatting watcher: length 0 hides the clear icon and
				// disables Continue.
				phoneNumberEditText.setText("");
				break;
			}
		}
	}
	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	public <T> void onResponse(T response, String tag) {
		// Only the contact-details tag is handled; replies with other tags are ignored.
		if (tag.equals(AppConstantKeys.contactDetailsTag())) {
                getContactDetailsResponse(response.toString(), false);
		}
	}

	@Override
	public void onError(Object error, String tag) {
		// Only the contact-details error tag is handled; errors with other tags leave any loading
		// dialog showing.
		if (tag.equals(AppConstantKeys.contactDetailsErrorTag())) {
                getContactDetailsResponse(error.toString(), true);
		}
	}

   private void getContactDetailsResponse(String responseString,boolean isError) {
        // Dismisses before anything else, so the dialog closes on success, error and parse failure
        // alike.
        dismissProgressBar();
        if(!isError){
            if(!TextUtils.isEmpty(responseString)){
                try {
                    JSONObject responseObject = new JSONObject(responseString);
                    Log.d(AppConstantKeys.phoneNumberLogTag(), responseString);
                    // getString throws if the key is missing. That is caught below, so nothing is
                    // saved or shown.
                    String phoneNumber = responseObject.getString(MiscKeys.contactDetailsKey());
                    // The raw number is saved before formatting, while the field shows the
                    // formatted form.
                    saveContactDetails(phoneNumber);
                    // Formats for the device locale's country, whereas the prefill in
                    // functionality() uses ActivityKeys.phoneCountryIso().
                    String formatNumber = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry());
                    if(formatNumber.contains(ActivityKeys.openParenthesis())){
                        phoneNumberEditText.setText(formatNumber);

                    }else{
                        phoneNumberEditText.setText(formatNumber.replace(MiscStringKeys.contactPhoneCountryPrefix(), ""));
                    }
                } catch (Exception e) {
                    // Any parse failure is only printed; the field stays as it was.
                    e.printStackTrace();
                }

            }
        }else{
            if(responseString != null && responseString.length() > 0){
                try {
                    // optString yields an empty string when the key is absent, so the dialog can
                    // show no text; a body that is not JSON throws, and no dialog appears.
                    Utils.showerroralertdialogwithoutTitle(this, new JSONObject(responseString).optString(GeneralStringKeys.contactErrorMessageKey()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // An empty or null error body falls back to the generic error string.
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            }
        }
    }

	/**
	 * Shows the dialog matching the two flags; dismissProgressBar checks the same flags, so the
	 * pair always picks the same dialog type.
	 */
	private void createProgressBar() {
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog == null) {
				// gifDialog is null after any earlier dismiss, so it is rebuilt here.
				gifDialog = AppUtil.showValidSelectionDialog(this);
			}
			if (gifDialog != null) {
				gifDialog.show();
			}
		} else {
			try {
				if (mProgressDialog == null) {
					mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
					// The dialog cannot be cancelled by back or an outside tap; only
					// dismissProgressBar closes it.
					mProgressDialog.setCancelable(false);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.show();
				} else
					mProgressDialog.show();
			} catch (RuntimeException e) {
				// A RuntimeException while creating or showing is printed, and the screen carries
				// on without a dialog.
				e.printStackTrace();
			}
		}
	}

	private void dismissProgressBar() {
		if (newDesignEnabled && isgifavailable) {
			// Only a showing dialog is dismissed and released; the next createProgressBar builds a
			// new one.
			if (gifDialog != null && gifDialog.isShowing()) {
				gifDialog.dismiss();
				gifDialog = null;
			}
		} else {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
    public void saveContactDetails(String phoneNumber){
        // Stores under MOBILE_NUMBER, the same key the Continue handler writes.
        myPref.setStringValue(MOBILE_NUMBER, phoneNumber);
    }
    public String getPhoneNumber(){
        // Reads the key from ActivityKeys, which the prefill in functionality() compares with an
        // empty string to decide whether to request contact details.
        return myPref.getStringValue(ActivityKeys.phoneMobileNumberPrefKey());
    }
    //Validating phone number with pattern and length
	private boolean isValidMobile(String phone) {
      // Rejects text matching MiscKeys.zerosOnlyPattern() and anything outside 6 to 13 characters;
      // onClick further requires exactly 10.
      return !Pattern.matches(MiscKeys.zerosOnlyPattern(), phone) && phone.length() >= 6 && phone.length() <= 13;
	}

	private void setLableForFeilds() {
		// Whitespace-only text counts as empty and gets the entry prompt.
		if (!TextUtils.isEmpty(phoneNumberEditText.getText().toString().trim()))
		{
			// Builds a spoken form of the text. For 12-0, the dash becomes a space, replace("", "
			// ") puts a space before every character and at the end, each 0 becomes zero, and trim
			// leaves 1 2   zero.
			AppUtil.setADALabelWithRoleAndHeading(phone_ada_lay, "Phone number entered is "+phoneNumberEditText.getText().toString().replace("-"," ").replace(""," ").replace("0","zero").trim()+" and Double to change","",false);

		}
		else
		{
			AppUtil.setADALabelWithRoleAndHeading(phone_ada_lay, "Double tap to enter your phone number ","",false);

		}

	} 
	
}
