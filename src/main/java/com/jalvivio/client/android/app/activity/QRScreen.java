/*
 * Shows the signed-in user's card number, or a stored mobile number, as a QR code or CODE_128
 * barcode, next to a bottom bar of navigation buttons. onCreate restores the static AppUtil.sPxAPI
 * object from saved state, copies the "curr_item" preference into "dash_index", sets the window to
 * full brightness and reads two feature flags. It then calls generateQRImage, which wires every
 * button, sizes the image from the screen or a dimension resource, and encodes the content into
 * the ImageView. onSaveInstanceState writes sPxAPI back under the same key, so a recreated
 * activity finds it again. Navigation depends on shared state outside this class: AppUtil.PREF,
 * AppUtil.sPxAPI and several shared-preference keys.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.StringTable;

public class QRScreen extends Activity {

	/**
	 * Assigned only when the homescreen_button_feature string is "qrcode" or "barcode" (case
	 * ignored).
	 */
	QRCodeEncoder qrCodeEncoder;
	ImageView img_QRCode;
	/**
	 * Pixel size of the encoded image, computed in generateQRImage before the encoder is built.
	 */
	int imgHeight;
	int imgWidth;
	private ToggleButton select;
	private boolean isOLOFeatureEnabled;
	public boolean doesOloTheme1Enabled = false;
	private RelativeLayout qrCodeActionBarRelativeLayout;
	private final String TAG = StringTable.getTag();

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qr_code_layout);
		// Restores the static API object after the activity is recreated; onSaveInstanceState
		// stores it under this same key.
		if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
			AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
		}

		if (AppUtil.getStringToPrefs(QRScreen.this, "curr_item") != null)
			AppUtil.saveStringToPrefs(QRScreen.this, "dash_index",
					AppUtil.getStringToPrefs(QRScreen.this, "curr_item"));

		/**
		 * Increase the brightness of phone
		 */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// BRIGHTNESS_OVERRIDE_FULL applies only to this window while it is in front, and it takes
		// effect once the changed attributes are set back.
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp);

		qrCodeActionBarRelativeLayout = findViewById(R.id.qrCodeActionBarRelativeLayout);
		// Both flags must be read before generateQRImage, which branches on them for the action
		// bar and for the back and home buttons.
		isOLOFeatureEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
		doesOloTheme1Enabled = getResources().getBoolean(R.bool.is_design1_enabled);
		generateQRImage();

	}

	/**
	 * Binds the card-number text and all bottom-bar listeners, chooses between third-party SSO,
	 * rewards, OLO and embedded-browser buttons, then encodes the content at the computed size.
	 */
	private void generateQRImage() {
		TextView card_number_display = findViewById(R.id.card_number);
		Button back_button = findViewById(R.id.back_button);
		img_QRCode = findViewById(R.id.img_qrcode);
		// Either flag hides the custom action bar and recolours the card number.
		if (isOLOFeatureEnabled || doesOloTheme1Enabled) {
			card_number_display.setTextColor(ContextCompat.getColor(QRScreen.this, R.color.qr_code_card_number_text_color));
			qrCodeActionBarRelativeLayout.setVisibility(View.GONE);
		} else
			qrCodeActionBarRelativeLayout.setVisibility(View.VISIBLE);

		String qr_prefix = getResources().getString(R.string.qrcode_prefix);
		String qr_suffix = getResources().getString(R.string.qrcode_suffix);

		String cardnumber = "";
		if (AppUtil.sPxAPI != null) {
			// The number stays empty when there is no token info, and it is also empty when sPxAPI
			// is null.
			cardnumber = AppUtil.sPxAPI.getTokenInfo() != null ? AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString() : "";

			card_number_display.setText(cardnumber);

		}

		// This one variable is reassigned for three listeners; each setOnClickListener call keeps
		// the instance current at that moment, so the later reassignments do not affect buttons
		// already wired.
		OnClickListener OnClickListener = new OnClickListener() {

			public void onClick(View v) {
				// Back button.

				if (isOLOFeatureEnabled || doesOloTheme1Enabled) {
					AppUtil.navigateHomeScreen(QRScreen.this);
				} else {
					Intent intent = new Intent(QRScreen.this, Home.class);
					startActivity(intent);
				}

			}
		};

		back_button.setOnClickListener(OnClickListener);

		String homescreen_button_feature = getResources().getString(R.string.homescreen_button_feature);

		Button accountbt = findViewById(R.id.accountbtn);

		OnClickListener = new OnClickListener() {

			public void onClick(View v) {
				// Account button.

				AppUtil.saveStringToPrefs(QRScreen.this, "dash_index", null);

				// PREF picks the account destination. Values 1 to 3 are reset to 0 after
				// navigating, so the next tap opens Balance; any other value does nothing.
				if (AppUtil.PREF == 0) {
					Intent intent = new Intent(QRScreen.this, Balance.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else if (AppUtil.PREF == 1) {
					Intent intent = new Intent(QRScreen.this, EditAccount.class);
					startActivity(intent);
					AppUtil.PREF = 0;
				} else if (AppUtil.PREF == 2) {
					Intent intent = new Intent(QRScreen.this, RechargeActivity.class);
					startActivity(intent);
					AppUtil.PREF = 0;
				} else if (AppUtil.PREF == 3) {
					Intent intent = new Intent(QRScreen.this, LocationSettings.class);
					startActivity(intent);
					AppUtil.PREF = 0;
				}

			}
		};
		accountbt.setOnClickListener(OnClickListener);

		Button Homebt = findViewById(R.id.homebtn);

		OnClickListener = new OnClickListener() {

			public void onClick(View v) {
				// Home button.

				if (isOLOFeatureEnabled || doesOloTheme1Enabled) {
					AppUtil.navigateHomeScreen(QRScreen.this);
				} else {
					Intent intent = new Intent(QRScreen.this, Home.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}

			}
		};

		Homebt.setOnClickListener(OnClickListener);

		Button locationButton = findViewById(R.id.locationbtn);
		locationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Location button.
				AppUtil.saveStringToPrefs(QRScreen.this, "dash_index", null);
				String locationTab = AppUtil.getStringToPrefs(QRScreen.this, "locations_tab");
				Intent intent;
				// Comparing with "2".equals(...) tolerates a missing preference. "2" opens the map
				// and "3" the details; any other value, including null, opens the list.
				if ("2".equals(locationTab)) {
					intent = new Intent(QRScreen.this, LocationsMap.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else if ("3".equals(locationTab)) {
					intent = new Intent(QRScreen.this, LocationsDetails.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else {
					intent = new Intent(QRScreen.this, LocationsList.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			}

		});

		// The home button is fetched again as a ToggleButton, so the layout view must be one.
		// setClickable(false) comes after setOnClickListener, because setting a listener makes the
		// view clickable again.
		select = findViewById(R.id.homebtn);
		select.setPressed(true);
		select.setClickable(false);

		Boolean isThirdPartySsoEnabled = new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));

		// Only one extra button is wired: third-party SSO first, otherwise rewards, otherwise the
		// OLO button, otherwise the embedded browser.
		if (isThirdPartySsoEnabled) {
			final Button btnThirdPartySso = findViewById(R.id.btnThirdPartySso);
			btnThirdPartySso.setVisibility(View.VISIBLE);
			btnThirdPartySso.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int multiThirdPargSSoIndex = AppUtil
							.parseInt(getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
					MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance()
							.findMultiThirdPartySSOModelByPosition(multiThirdPargSSoIndex);
					// OloSSO opens only when validateOloUrl returns true; the chosen index is
					// passed on as an extra.
					if (AppUtil.validateOloUrl(QRScreen.this, true,
							getResources().getBoolean(R.bool.is_third_party_sso_enabled),
							multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(), "null",
							multiThirdPartySSOModel.getClientId())) {
						Intent openOloSSOScreen = new Intent(QRScreen.this, OloSSO.class);
						openOloSSOScreen.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						openOloSSOScreen.putExtra("MultiThiredParySsoApiPositionArg", multiThirdPargSSoIndex);
						startActivity(openOloSSOScreen);
					}
				}
			});
		} else {
			Button TriggagerEngagement = findViewById(R.id.tgRewardYourself);
			if (getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)) {
				TriggagerEngagement.setVisibility(View.VISIBLE);
				TriggagerEngagement.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(QRScreen.this, RewardYourself.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);

					}
				});
			} else {
				final Button embeddedbrowserbtn = findViewById(R.id.embeddedbrowserbtn);
				Boolean is_embedded_browser_present = getResources().getBoolean(R.bool.embedded_browser_enabled);
				Boolean is_olo_configuration_enabled = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
				final Button Embbtn = findViewById(R.id.olossobtn);

				if (is_olo_configuration_enabled) {
					// The OLO button is only made visible here; no click listener is attached to
					// it in this class.
					Embbtn.setVisibility(View.VISIBLE);
				} else {
					if (is_embedded_browser_present) {
						embeddedbrowserbtn.setVisibility(View.VISIBLE);
						embeddedbrowserbtn.setOnClickListener(new OnClickListener() {
							;

							@Override
							public void onClick(View view) {
								AppUtil.saveStringToPrefs(QRScreen.this, "dash_index", null);
								URLValidation urlValidation = new URLValidation(QRScreen.this);
								// A multi-SSO configuration takes precedence, so URL validation is
								// skipped in that case.
								if (getResources().getBoolean(R.bool.is_multisso_configured)) {
									Intent intent = new Intent(QRScreen.this, MultiSSO.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(intent);
								} else if (urlValidation.validateUrl()) {
									Intent intent = new Intent(QRScreen.this, EmbeddedBrowser.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(intent);
								}
							}

						});
					}
				}
			}
		}

		// To implement the dynamic size of the QRcode image the below code has
		// been implemented
		int width;
		int height;

		WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		width = point.x;
		height = point.y;

		// For example, a 1080×2340 display gives 1080, so the code fits the narrow side in either
		// orientation.
		int smallerDimension = width > height ? height : width;

		String qrContent = "";

		// In mobile-number mode a missing number leaves qrContent empty and only logs, and the
		// text view keeps the card number set earlier.
		if (getResources().getBoolean(R.bool.is_mobile_number_enabled)) {

			if (AppUtil.getStringToPrefs(QRScreen.this, "mobile_number") != null) {
				qrContent = qr_prefix + AppUtil.getStringToPrefs(QRScreen.this, "mobile_number") + qr_suffix;
				card_number_display.setText(AppUtil.getStringToPrefs(QRScreen.this, "mobile_number"));
			} else {
				Log.d(TAG, "No mobile number has been found");
			}
		} else {
			qrContent = qr_prefix + cardnumber + qr_suffix;
			card_number_display.setText(cardnumber);

		}

		if (homescreen_button_feature.equalsIgnoreCase("qrcode")) {
			// A non-zero dimension resource fixes a square size. Otherwise the code takes three
			// quarters of the smaller side, for example 1080 * 3/4 = 810, giving 810×810.
			if (getResources().getDimension(R.dimen.qr_or_barcode_image_width)!=0){
				imgWidth = getResources().getDimensionPixelSize(R.dimen.qr_or_barcode_image_width);
				imgHeight = getResources().getDimensionPixelSize(R.dimen.qr_or_barcode_image_width);
			}
			else{
				imgWidth = smallerDimension * 3/4;
				imgHeight = imgWidth;
			}
			qrCodeEncoder = new QRCodeEncoder(qrContent, null, BarcodeFormat.QR_CODE.toString(),
					imgWidth, imgHeight);
		} else if (homescreen_button_feature.equalsIgnoreCase("barcode")) {
			if (getResources().getDimension(R.dimen.qr_or_barcode_image_width)!=0){
				imgWidth = getResources().getDimensionPixelSize(R.dimen.qr_or_barcode_image_width);
				// A barcode is three times wider than it is tall; for example, a 900 px width
				// gives a 300 px height.
				imgHeight = imgWidth/3;
			}
			else{
				// The dpToPixel result is used both as the side margin and as the bar height. If
				// it returns 240, a 1080 px side gives an 840×240 barcode.
				int padding = AppUtil.dpToPixel(QRScreen.this, 80);
				imgWidth = smallerDimension - padding;
				imgHeight = padding;
			}
			qrCodeEncoder = new QRCodeEncoder(qrContent, null, BarcodeFormat.CODE_128.toString(),
					imgWidth, imgHeight);
		}

		// On WriterException the trace is printed and the ImageView keeps its layout visibility
		// with no bitmap.
		try {
			Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
			img_QRCode.setImageBitmap(bitmap);
			img_QRCode.setVisibility(ImageView.VISIBLE);

		} catch (WriterException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the static API object so that onCreate can restore it when the activity is
		// recreated.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}

}
