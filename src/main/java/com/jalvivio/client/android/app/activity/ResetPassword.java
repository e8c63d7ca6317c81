/*
 * Provides the reset-password screen inside the drawer activity frame. It inflates the form into
 * frameLayout, can switch the form to email-as-username mode and pre-fills the username and card
 * number from intent extras. Submit reads the fields, counts the non-empty visible inputs and
 * starts a ResetPasswordTask only when exactly one is filled. The task calls
 * AppUtil.sPxAPI.resetPassword off the main thread and hands back either the reply or the caught
 * exception. onPostExecute then picks the message by result type, and a PxException without a
 * colon opens a hint-question dialog that re-runs the task with the typed answer. mTask blocks a
 * second button submit until the running task is cancelled or returns a non-null result.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.ResetPasswordReply;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import resources.ResourceStrings;

import java.io.IOException;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import extras.BasketKeys;

public class ResetPassword extends DrawerActivity {
	/**
	 * These three fields keep the values read at the last submit, so the hint dialog can resend
	 * them with the answer.
	 */
	private String username = null;
	private String printedCardNumber = null;
	private String emailAddress = null;
	private String emailAddress1 = null;
	private CharSequence getPasswordHintQuest = null;

	/**
	 * Non-null while a button-started task runs. The submit listener ignores clicks until a cancel
	 * or a non-null result sets it back to null.
	 */
	private AsyncTask<?, ?, ?> mTask;

	/**
	 * IsSignInRefreshEnable chooses how a signed-out user is handled in initialUISetup: lock the
	 * drawer, or show the bottom bar.
	 */
	private boolean chkvalue = false, isSignedIn,IsSignInRefreshEnable;

	boolean newDesignEnabled;
	Dialog gifDialog;
	/**
	 * Only when both this and newDesignEnabled are true do the task callbacks use gifDialog
	 * instead of a ProgressDialog.
	 */
	boolean isgifavailable;

	private LinearLayout llUsernameAndEmail,llEmailAndPcn;
	private EditText usernameTitleResetPasswordLabelEdittext, emailAddressEdittext;
	private TextView emailAsUsernameTitleResetPasswordLabel , usernameOrLabel;
	/**
	 * 
	 * called when the activity is first created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Restores the static API object written by onSaveInstanceState, so a recreated process
		// has it before any task calls resetPassword.
		if (savedInstanceState != null) {
			final String mPxContext = IntentExtraKeys.PXCONTEXT_EXTRA;
			if (savedInstanceState.containsKey(mPxContext)) {
				AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(mPxContext);
			}
		}

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(ResourceStrings.layoutInflaterService());
		View view = layoutInflater.inflate(R.layout.reset_password, null, false);

		// titleTextView and frameLayout are inherited from DrawerActivity; the form goes in at
		// index 0 of that frame.
		titleTextView.setText(getResources().getString(R.string.reset_password_title));

		// Add the reset password content
		frameLayout.addView(view, 0);

		// Read before initialUISetup, which branches on it.
		IsSignInRefreshEnable = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);

		initialUISetup();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// These locals shadow the fields of the same name and hold extra keys, not user
			// values.
			final String username = BasketKeys.usernameKey();
			if (extras.containsKey(username)) {

				((EditText) findViewById(R.id.username_title_reset_password_label_edittext)).setText(extras.getString(username));
			}
			final String printedCardNumber = ResourceStrings.printedCardNumberKey();
			if (extras.containsKey(printedCardNumber)) {
				((EditText) findViewById(R.id.printed_card_number_title_label_edittext)).setText(extras.getString(printedCardNumber));
			}
		}

		// for the support of gif images.
		isgifavailable = AppUtil.isGifAvaialble(this);
		// for design1.
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		// Built once and reused by every task this activity starts.
		gifDialog = AppUtil.showValidSelectionDialog(this);

	}

	@Override
	protected void onResume() {
		// Set before calling super, so it is already -1 when the base onResume runs.
		currentPosition = -1;

		super.onResume();
	}

	private void bottombarLayout() {
		LinearLayout footer = findViewById(R.id.reset_password);

		// With attachToRoot true, inflate returns the bottombar root, not the new child, so
		// removeView takes that bottombar group out of the reset_password layout when it is a
		// direct child.
		View footerLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.bottombar, (ViewGroup) findViewById(R.id.bottombar), true);
		// Remove Footer Layout
		footer.removeView(footerLayout);

	}

	/**
	 * Sets up the reset password form fields and the submit button.
	 */
	public void initialUISetup() {

		llUsernameAndEmail = findViewById(R.id.llUsernameAndEmail);
		llEmailAndPcn = (LinearLayout) findViewById(R.id.llEmailAndPcn);

		emailAsUsernameTitleResetPasswordLabel = findViewById(R.id.username_title_reset_password_label);
		usernameTitleResetPasswordLabelEdittext = findViewById(R.id.username_title_reset_password_label_edittext);

		usernameOrLabel = (TextView) findViewById(R.id.username_or_label);
		emailAddressEdittext = (EditText) findViewById(R.id.email_address_edittext);


		// In email-as-username mode the email and card row and the separate email field are
		// hidden, and the username field is relabelled. Hidden rows then drop out of the count in
		// getAllEditTextValues.
		if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
				
			llEmailAndPcn.setVisibility(View.GONE);

			emailAsUsernameTitleResetPasswordLabel.setText(getResources().getString(R.string.email_as_username_title_reset_password_label));
			usernameTitleResetPasswordLabelEdittext.setHint(ResourceStrings.usernameHint());

			usernameOrLabel.setVisibility(View.GONE);
			emailAddressEdittext.setVisibility(View.GONE);
		}


		// Signed-in users get neither change. Without refresh enabled, signed-out users get the
		// bottom bar instead of a locked drawer.
		isSignedIn = TokenInfoManager.getInstance().isSignedIn();
		if (IsSignInRefreshEnable) {
			if (!isSignedIn) {
				// lock the drawer closed
				mDrawerLayout.setDrawerLockMode(1);
				btn_drawerIcon.setVisibility(View.GONE);
			}
		} else {
			if (!isSignedIn) {
				bottombarLayout();
				makeBottomBarVisible();
			}
		}

		final Button submitButton = findViewById(R.id.submit_reset_password_button);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EditText username = findViewById(R.id.username_title_reset_password_label_edittext);
				ResetPassword.this.username = username.getText().toString().trim();
				EditText printedCardNumber = findViewById(R.id.printed_card_number_title_label_edittext);
				ResetPassword.this.printedCardNumber = printedCardNumber.getText().toString().trim();
				EditText emailAddress = findViewById(R.id.email_address_edittext);
				String emailAddressText = emailAddress.getText().toString().trim();
				// The main email field takes priority over email_address1. If both are empty,
				// emailAddress is cleared.
				if (emailAddressText.length() > 0) {
					ResetPassword.this.emailAddress = emailAddress.getText().toString().trim();
				} else {
					ResetPassword.this.emailAddress = null;
					EditText emailAddress1 = findViewById(R.id.email_address1_edittext);
					// Falls back to the second email field and records it in emailAddress1 as
					// well. If both are empty, emailAddress stays null.
					if (emailAddress1.getText().toString().trim().length() > 0) {
						ResetPassword.this.emailAddress = emailAddress1.getText().toString().trim();
						ResetPassword.this.emailAddress1 = emailAddress1.getText().toString().trim();
						

					}

				}
				// Exactly one filled field is accepted. A username "bob" plus a card number "123"
				// counts 2 and is rejected, a username alone counts 1 and submits, and an empty
				// form counts 0.
				int numberOfEditBoxFilled = getAllEditTextValues();

				if ( numberOfEditBoxFilled > 1) {

					AppUtil.showToast(ResetPassword.this,"Unable to submit your information. Please do not fill in more than one field on this page.",true);

						}
					 else if ( numberOfEditBoxFilled == 1) {

						// A click while a task is running does nothing.
						if (mTask == null) {

							// The first attempt sends no hint answer. Argument order is card
							// number, username, email, answer.
							mTask = new ResetPasswordTask(ResetPassword.this.printedCardNumber,
										ResetPassword.this.username, ResetPassword.this.emailAddress, null)
										.execute();
								}

							} 
					else {

								AppUtil.showToast(ResetPassword.this,"Unable to submit your information. Please fill in a maximum of one field on this page.",true);

						}
						}
		});
		applyGenericImage();

		
	}

	private void makeBottomBarVisible() {
		chkvalue = true;
		if (getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
			AppUtil.tab_UI(this, "4", R.id.reset_password);
		}
	}

	/**
	 * For support of generic images, applying generical image for Submit
	 * button.
	 */
	private void applyGenericImage() {

		Resources resources = getResources();
		int resourceID;
		Button submitbutton = findViewById(R.id.submit_reset_password_button);
		Boolean bool = true;
		Drawable drawableimage = null;

		try {
			// getIdentifier returns 0 when the drawable does not exist, and getDrawable(0) then
			// throws NotFoundException. That leaves bool false and the button keeps its own
			// background.
			resourceID = resources.getIdentifier("generic_button_image", "drawable", getPackageName());
			drawableimage = resources.getDrawable(resourceID);
		} catch (Resources.NotFoundException e) {

			bool = false;
		}

		if (bool) {
			submitbutton.setBackgroundDrawable(drawableimage);

		}

	}

	/**
	 * 
	 * Serializes px context so that it can be reinstantiated in the event the
	 * app is killed when in the background long enough for the system to reap
	 * it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Pairs with the restore at the top of onCreate.
		final String px = IntentExtraKeys.PXCONTEXT_EXTRA;
		outState.putSerializable(px, AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 
	 * Ignore the orientation change, stick with portrait orientation
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Requests portrait again on every configuration change this activity is told about.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		setRequestedOrientation(orientation);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * An asynchronous task which sends the information required to reset the
	 * user's password to the JalvivioAPI. Instances of this class should not
	 * be reused.
	 */
	private class ResetPasswordTask extends AsyncTask<Void, Void, Object> {
		/**
		 * Fixed per instance, so each retry builds a new task with its own values.
		 */
		private final String mPrintedCardNumber;
		private final String mUsername;
		private final String mPasswordHintAnswer;
		private final String mEmail;
		private ProgressDialog mProgressDialog;

		/**
		 * Constructs a ResetPasswordTask which will cause the user to submit a
		 * request to change their password.
		 * 
		 * @param printedCardNumber
		 *            the printed card number that identifies the user on their
		 *            card
		 * @param username
		 *            the username of the user account
		 * @param email
		 *            the email address of the user
		 * @param passwordHintAnswer
		 *            a response to the password hint question the user set
		 */
		public ResetPasswordTask(String printedCardNumber, String username, String email, String passwordHintAnswer) {
			mPrintedCardNumber = printedCardNumber;
			mUsername = username;
			mPasswordHintAnswer = passwordHintAnswer;
			mEmail = email;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// When offline, cancel(true) makes doInBackground return null through its isCancelled
			// check, and onCancelled runs instead of onPostExecute, clearing mTask.
			if (!AppUtil.isConnected(ResetPassword.this)) {

				AppUtil.showToast(ResetPassword.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {

				// onCancelled and onPostExecute test the same two flags, so each dismisses
				// whichever dialog was shown here.
				if (newDesignEnabled && isgifavailable)
					gifDialog.show();
				else {
					mProgressDialog = AppUtil.showProgressDialog(ResetPassword.this, R.string.loading_title_label,
							R.string.loading_title_label, this);
					mProgressDialog.show();
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled && isgifavailable)
				gifDialog.dismiss();
			else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			// Lets the submit button start a new task.
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... voidParams) {
			try {

				Object localObject;
				// A task cancelled before this point skips the network call and yields null.
				if (!isCancelled()) {

					localObject = AppUtil.sPxAPI.resetPassword(ResetPassword.this, mPrintedCardNumber, mUsername,

					mEmail, mPasswordHintAnswer);
				} else
					localObject = null;

				return localObject;

			} catch (IOException e) {
				// String.valueOf turns a null message into the text "null" before logging.
				Log.e(this.toString(), String.valueOf(e.getMessage()));
				// Exceptions are returned rather than thrown so onPostExecute can report them on
				// the main thread.
				return e;
			} catch (PxException e) {
				Log.e(this.toString(), e.getMessage());
				return e;
			} catch (PxInvalidInputsException e) {
				Log.e(this.toString(), e.getMessage());
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (newDesignEnabled && isgifavailable)
				gifDialog.dismiss();
			else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			// A null result is only logged; mTask is not reset on this path.
			if (result == null) {
				Log.e("ResetPassword.ResetPasswordTask", "Null was passed into onPostExecute event");
			} else if (result instanceof IOException) {
				String errorMessage = ((IOException) result).getMessage();
				// An IOException without a message falls back to the not-connected text.
				if (errorMessage == null) {
					errorMessage = getResources().getString(R.string.not_connected);
				}
				AppUtil.showToast(ResetPassword.this, errorMessage.toString(), true);
				mTask = null;
			} else if (result instanceof PxException) {
				
				String errorMessage = ((PxException) result).getMessage();
				try {
					new JSONObject(((PxException) result).getResponse());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				errorMessage = errorMessage.toString();

				// With a colon, the text is split on ":" and the second piece is shown. For
				// "E12:Invalid user:x" the tokens are "E12", "Invalid user" and "x", so the toast
				// reads "Invalid user". A lone piece, as in "abc:", is shown as "abc". Without a
				// colon, the whole message is taken as the user's hint question.
				if (errorMessage.contains(":")) {

					StringTokenizer tokenizer = new StringTokenizer(errorMessage, ":");
					if (tokenizer.countTokens() > 1) {
						tokenizer.nextToken();
					}
					String exceptionMessage = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : errorMessage;
					AppUtil.showToast(ResetPassword.this, exceptionMessage, true);
				} else{
					openAlertDialog(errorMessage);
				}

				mTask = null;
			} else if (result instanceof PxInvalidInputsException) {
				String errorMessage = ((PxInvalidInputsException) result).getMessage();
				AppUtil.showToast(ResetPassword.this, errorMessage.toString(), true);
				mTask = null;
			} else {
				// Any other non-null result counts as success. If it is a ResetPasswordReply
				// carrying an email, the toast names that address.
				String resetPasswordSuccessfulMessage = getString(R.string.successful_password_reset);
				if(result instanceof ResetPasswordReply){
					
					String email = ((ResetPasswordReply)result).getEmail();
					if(email != null){					
						resetPasswordSuccessfulMessage = getResources().getString(R.string.toastmessageresetpassword) + " " + email;
					}
				}
				AppUtil.showToast(ResetPassword.this, resetPasswordSuccessfulMessage, true);
				mTask = null;
			}
		}
	}

	/**
	 * finds number of Edit Text fields are filled
	 * 
	 * @return count edit text fields that are filled
	 */
	private int getAllEditTextValues() {
		// Only EditTexts that are direct children of a visible LinearLayout row under
		// linear_reset_password are counted. Rows hidden in email-as-username mode therefore add
		// nothing, even if they hold text.
		ViewGroup vg = findViewById(R.id.linear_reset_password);
		int count = 0;
		for (int i = 0; i < vg.getChildCount(); i++) {

			View child = vg.getChildAt(i);
			if (child instanceof LinearLayout && child.getVisibility() == View.VISIBLE) {
				ViewGroup rowGroup = (ViewGroup) child;
				for (int j = 0; j < rowGroup.getChildCount(); j++) {

					View rowChild = rowGroup.getChildAt(j);
					if (rowChild instanceof EditText && ((EditText) rowChild).getText().toString().trim().length() > 0) {
						count++;
					}
				}

			}
		}
		return count;
	}

	/**
	 * opens a dialog for enter 1) answers for password hint question
	 * 
	 */
	private void openAlertDialog(final CharSequence alertMessage) {

		// The message shown here is the PxException text, used as the hint question.
		final String hintquestion = alertMessage.toString();
		final Dialog dialog = new Dialog(ResetPassword.this);

		// removes system default title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// sets the content of dialog
		dialog.setContentView(R.layout.reset_password_hint_dialog);

		TextView dialogMessage = dialog.findViewById(R.id.dialog_password_hint_question);

		dialogMessage.setText(hintquestion);
		dialog.show();

		Button submitButton = dialog.findViewById(R.id.dialog_submit_button);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				EditText enterAnswerEditText = dialog.findViewById(R.id.dialog_password_hint_answer);
				// This task is not stored in mTask. It resends the card number, username and email
				// saved at the last submit, with the trimmed answer as the fourth argument.
				new ResetPasswordTask(printedCardNumber, username, emailAddress, enterAnswerEditText.getText()
						.toString().trim()).execute();
			}
		});

	}

}
