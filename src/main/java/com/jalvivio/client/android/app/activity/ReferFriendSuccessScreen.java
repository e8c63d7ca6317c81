/*
 * Shows a translucent confirmation screen after a recharge or a survey, picking its two text lines
 * from the caller's fromScreen extra and sizing the check icon from the icon-size and padding
 * extras. The screen closes either on a tap on the main layout or after a three-second timer
 * posted on a Handler, whichever comes first. For "survey" both paths open the message activity,
 * and any value not matched below just finishes. For "surveyDashboard" the tap calls
 * AppUtil.navigateHomeScreen, while the timer starts the package's HomeActivity action. onDestroy
 * clears the Handler so the delayed runnable cannot run after the activity is gone.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import java.io.IOException;
import java.io.InputStream;

import common.StringTable;

import extras.BasketKeys;

import screens.ScreenNames;

public class ReferFriendSuccessScreen extends Activity {

	/**
	 * Filled by calculateScreenSize from the default display's pixel metrics.
	 */
	int width;
	int height;

	TextView tvsuccess, tvthanks;


	InputStream isStreamPrimary;
	Typeface primaryTypeface;

	LinearLayout linearLayout;

	/**
	 * The caller must supply this extra: onCreate, the tap listener and the timer all call equals
	 * on it without a null check.
	 */
	public String fromScreen;

	/**
	 * Holds the dismiss timer; created in dismissLayout and cleared in onDestroy.
	 */
	Handler d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referfriend_success_screen);
		calculateScreenSize();

		linearLayout = findViewById(R.id.llmainlayout);
		tvsuccess = findViewById(R.id.tvsuccess);
		tvthanks = (TextView) findViewById(R.id.tvthanks);
		ImageView iv_Correct = findViewById(R.id.imgcorrect);


		LinearLayout llMainLayout = findViewById(R.id.llmainlayout);
		// An alpha of 180 out of 255 leaves the background about 70% opaque, so the screen
		// underneath shows through.
		llMainLayout.getBackground().setAlpha(180);

		final Intent currentScreenIntent = getIntent();
		fromScreen = currentScreenIntent.getStringExtra(AppStringKeys.fromScreenKey());

		final LinearLayout.LayoutParams layoutParams;

		// Both extras default to 0 when absent, which shrinks the icon to 0 by 0 and removes its
		// bottom margin.
		int layoutIconDimen = currentScreenIntent.getIntExtra(BasketKeys.iconSizeKey(), 0);
		int layoutPadding = currentScreenIntent.getIntExtra(BasketKeys.paddingKey(), 0);

		// Despite its name this is the icon's side length: 15.5% of the icon-size extra,
		// truncated, so 200 gives 31 pixels.
		int imagePadding = (int) (layoutIconDimen * 0.155);

		// Must run after tvsuccess and tvthanks are looked up, since setfont applies the typeface
		// to both.
		setfont();

		// Any other fromScreen keeps the texts from the layout. These checks compare against key
		// methods, while the close paths compare against the literals "survey" and
		// "surveyDashboard".
		if (fromScreen.equals(ScreenNames.rechargeScreen())) {
			tvsuccess.setText(getResources().getString(R.string.recharge_success));
			tvthanks.setText(getResources().getString(R.string.recharged_text));

		} else if (fromScreen.equals(AppStringKeys.surveyScreen()) || fromScreen.equals(StringTable.alternateSurveyScreen())) {

			tvsuccess.setText(getResources().getString(R.string.survey_page_title_design1));
			tvthanks.setText(getResources().getString(R.string.successfully_completed));
		}


			layoutParams = (LinearLayout.LayoutParams) iv_Correct.getLayoutParams();
			layoutParams.width = imagePadding;
			layoutParams.height = imagePadding;
			// The bottom margin is twice the padding extra, so a padding of 10 puts 20 pixels
			// between the icon and the title.
			layoutParams.setMargins(0, 0, 0, 2 * layoutPadding);
			iv_Correct.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvsuccess.getLayoutParams();	
			tvsuccess.setLayoutParams(layoutParams1);	


		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (fromScreen.equals("survey")) {
					Intent intent = new Intent(ReferFriendSuccessScreen.this, MyMessageActivityDesign1.class);
					// CLEAR_TOP finishes any activities above an existing message activity in the
					// task and returns to that instance, instead of stacking a new copy on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				else if (fromScreen.equals("surveyDashboard")){
					AppUtil.navigateHomeScreen(ReferFriendSuccessScreen.this);
					finish();
				}
				else{
					finish();
				}
			}
		});
		// Starts the timer only after the tap listener is set, so both close paths are live
		// together.
		dismissLayout();
	}

	private void setfont() {

		Resources resources = getResources();
		String fontName = resources.getString(R.string.primary_font);
		AssetManager assets = resources.getAssets();

		// With an empty font name the two TextViews keep their default typeface.
		if (!TextUtils.isEmpty(fontName)) {

				try {
					// createFromAsset reads the font by name on its own. Any failure here, such as
					// a missing asset, is only printed and leaves the default typeface, and the
					// finally block closes the stream whenever it was opened.
					isStreamPrimary = assets.open(fontName);
					primaryTypeface = Typeface.createFromAsset(getAssets(), fontName);
					tvthanks.setTypeface(primaryTypeface);
					tvsuccess.setTypeface(primaryTypeface);
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					if (isStreamPrimary != null) {
						try {
							isStreamPrimary.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}

		}

	

	private void calculateScreenSize() {

		DisplayMetrics metrics = new DisplayMetrics();
		Context applicationContext = this.getApplicationContext();
		String windowService = Context.WINDOW_SERVICE;
		Object systemService = applicationContext.getSystemService(windowService);
		WindowManager windowManager = (WindowManager) systemService;
		Display defaultDisplay = windowManager.getDefaultDisplay();
		defaultDisplay.getMetrics(metrics);

		width = metrics.widthPixels;
		height = metrics.heightPixels;

	}

	private void dismissLayout() {
		Runnable runnable = new Runnable() {
			@Override
			public void run()

			{
				if (fromScreen.equals("survey")) {
					Intent intent = new Intent(ReferFriendSuccessScreen.this, MyMessageActivityDesign1.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				else if (fromScreen.equals("surveyDashboard")){
					// Implicit intent whose action is the package name plus ".HomeActivity"; it
					// reaches whichever activity declares that action in its intent filter.
					Intent intent = new Intent(getPackageName() + ".HomeActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				else{
					finish();
				}


				
			}
		};

		//to hide success dialog after 3 seconds.
		d = new Handler();
		// 3000 ms is the three-second display time.
		d.postDelayed(runnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// Closed by a tap or back before the 3 seconds, the screen drops its timer.
		d.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	

}
