/*
 * Shows a modal, non-cancelable dialog with four text fields (address, second line, zip code,
 * special instructions) prefilled from its arguments, and reports the result through a static
 * onEditDialogCall callback. newInstance stores the callback and activity in static fields, packs
 * the strings into the arguments and shows the fragment. onCreateView then inflates, reads, styles
 * and wires the views in a fixed order. On confirm, the required fields named in string-array
 * resources are checked. Only if all are filled is a new ODAddress built from the field text and
 * passed on with the id. Error labels shown by that check are hidden again when the user touches
 * or focuses their field.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;

import dialogstrings.DialogKeys;

import appstrings.AppStringKeys;

import java.io.InputStream;

import stringtable.StringTable;

import basketstrings.BasketKeys;

public class EditAddressCustomDialog extends DialogFragment implements View.OnClickListener {
	private View rootView;
	Button confirm_yes_btn,confirm_no_btn;
	TextView headView;
	private LinearLayout modalContainer;


	/**
	 * These three fields are static, so every instance shares the last dialog, activity and
	 * callback set by newInstance; a second newInstance call replaces the callback used by an
	 * earlier dialog that is still showing.
	 */
	private static EditAddressCustomDialog modalDailog ;
	private Typeface typeface;
	private InputStream fontStream;
	private static Activity activity;
	private static onEditDialogCall mDialogClickListner ;
	String address,addressLine,zipcode,specialInc;
	String id_2;
	EditText etAddress1,etAddress2,etZipCode,etSpecialIn;
	TextView tvAddressError,tvAddressLineError,tvZipcodeError,tveditSpecialError;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initializeViews fills the view fields that every later step uses, and
		// getValues must run before setValuesToViews copies the strings into the fields.
		initializeViews(inflater, container);
		getValues();
		setfontFamily();
		setValuesToViews();
		initializeListner();
		functionality();
		
		// A transparent window background means only the inflated layout draws, without the
		// default dialog frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		return rootView;
	}



	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.confirm_yes_btn)
		{
			if(mDialogClickListner != null)
			{
				// The callback fires only when every required field has text; otherwise the error
				// labels stay visible and the dialog stays open, since nothing in this class
				// dismisses it.
				if (checkFieldRequired()) {
					ODAddress address = new ODAddress();
					address.setAddress(etAddress1.getText().toString());
					address.setAddress_line_2(etAddress2.getText().toString());
					address.setZip(etZipCode.getText().toString());
					address.setSpecial_instructions(etSpecialIn.getText().toString());
					// Passes the id argument back unchanged alongside the new values and the
					// dialog.
					mDialogClickListner.onClick(v.getId(),getDialog(),id_2,address);
				}
			}

		}
		else if(v.getId()==R.id.confirm_no_btn)
		{
			// Whenever a listener exists, cancel still hands it an empty ODAddress rather than
			// null, along with the dialog so the listener can close it.
			ODAddress address = null;
			if(mDialogClickListner != null)
				address = new ODAddress();
			if(mDialogClickListner != null)
				mDialogClickListner.onClick(v.getId(),getDialog(),id_2,address);
		}
	}

	public static EditAddressCustomDialog newInstance(Activity context,String address,String id,String addressLine,String zipcode,String specialInc, onEditDialogCall callback)
	{
		// Any exception, such as one from a null context, is printed and swallowed; the method
		// then returns whatever modalDailog holds, which may be an earlier dialog or null.
		try {
			FragmentManager fm = context.getFragmentManager();
			modalDailog = new EditAddressCustomDialog();
			mDialogClickListner = callback;
			activity = context;
			Bundle args = new Bundle();
			args.putString(AppStringKeys.addressArgKey(), address);
			args.putString(StringTable.idArgKey(), id);
			args.putString(BasketKeys.addressLineArgKey(), addressLine);
			args.putString(DialogKeys.zipcodeArgKey(), zipcode);
			args.putString(AppStringKeys.specialInstructionsArgKey(), specialInc);
			// Back press and outside taps do not close the dialog; the button listener receives
			// the dialog to dismiss.
			modalDailog.setCancelable(false);
			
			modalDailog.setArguments(args);
			modalDailog.show(fm, DialogKeys.dialogTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modalDailog;
	}
	private void initializeListner() {
		confirm_yes_btn.setOnClickListener(this);
		confirm_no_btn.setOnClickListener(this);
	}

	private void getValues() {
		// Reads each value by a literal key name; a key absent from the arguments gives null.
		address = getArguments().getString("address");
		id_2 = getArguments().getString("id");
		addressLine = getArguments().getString("addressLine");
		zipcode = getArguments().getString("zipcode");
		specialInc = getArguments().getString("specialInc");

	}

	private void setValuesToViews() {

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		etAddress1.setText(address);
		etAddress2.setText(addressLine);
		etZipCode.setText(zipcode);
		etSpecialIn.setText(specialInc);
		// Places the cursor after the last character of the prefilled address.
		etAddress1.setSelection(etAddress1.getText().toString().length());
		// 220 of 255, about 86% opaque.
		modalContainer.getBackground().setAlpha(220);
	}

	private void initializeViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.edit_address_custom_dialog, container, false);

		confirm_yes_btn = rootView.findViewById(R.id.confirm_yes_btn);
		confirm_no_btn = (Button) rootView.findViewById(R.id.confirm_no_btn);
		headView = rootView.findViewById(R.id.head);
		etAddress1=rootView.findViewById(R.id.editaddress);
		etAddress2=(EditText)rootView.findViewById(R.id.editaddressLine);
		etZipCode=(EditText)rootView.findViewById(R.id.editzipcode);
		etSpecialIn=(EditText)rootView.findViewById(R.id.editspecialIns);

		modalContainer = rootView.findViewById(R.id.modal_container);

		tvAddressError=rootView.findViewById(R.id.tveditAddressError);
		tvAddressLineError=(TextView)rootView.findViewById(R.id.tveditAddressLineError);
		tvZipcodeError=(TextView)rootView.findViewById(R.id.tveditZipcodeError);
		tveditSpecialError=(TextView)rootView.findViewById(R.id.tveditSpecialError);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Keeps the soft keyboard hidden when the dialog opens, even if an EditText takes focus.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();

		if (dialog != null)
		{
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// dialog width is a fixed fraction of the screen width
			int width = (int)(metrics.widthPixels  *0.0153);
			// 56 times the truncated 1.53% gives about 85.7% of the screen width: on a 1080 px
			// screen, 1080 × 0.0153 = 16.52, which truncates to 16, so the dialog is 896 px wide;
			// height follows the content.
			dialog.getWindow().setLayout(56*width, WindowManager.LayoutParams.WRAP_CONTENT);
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams windowParams = window.getAttributes();
			// Darkens the activity behind to 80%; the FLAG_DIM_BEHIND flag is needed for dimAmount
			// to take effect.
			windowParams.dimAmount = 0.80f;
			windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(windowParams);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Refreshes the static activity that is used for font and resource lookups and is also set
		// in newInstance.
		EditAddressCustomDialog.activity = activity;
	}
	private void setfontFamily() {

		AssetManager am = getResources().getAssets();
		String fontFileName = getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);
		if (!TextUtils.isEmpty(fontFileName)) {
			try {
				// Opening the asset only checks that the font file exists; a missing file throws,
				// the exception is printed, and the four input fields keep their default typeface.
				if ((fontStream = am.open(fontFileName)) != null) {
					fontStream.close();
					typeface = Typeface.createFromAsset(activity.getAssets(), fontFileName);
					etAddress1.setTypeface(typeface);
					etAddress2.setTypeface(typeface);
					etZipCode.setTypeface(typeface);
					etSpecialIn.setTypeface(typeface);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The primary font goes to the heading and both buttons, with the same existence check as
		// above.
		String primartFont = getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
		if (!TextUtils.isEmpty(primartFont)) {
			try {
				if ((fontStream = am.open(primartFont)) != null) {
					fontStream.close();
					typeface = Typeface.createFromAsset(activity.getAssets(), primartFont);
					headView.setTypeface(typeface);
					confirm_yes_btn.setTypeface(typeface);
					confirm_no_btn.setTypeface(typeface);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void functionality() {
		// Each touch listener returns false, so the EditText still handles the touch (cursor,
		// keyboard) after its error label is hidden.
		etAddress1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(tvAddressError.getVisibility()==View.VISIBLE) {
					tvAddressError.setVisibility(View.GONE);
				}

				return false;
			}
		});

		etAddress2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(tvAddressLineError.getVisibility()==View.VISIBLE) {
					tvAddressLineError.setVisibility(View.GONE);
				}

				return false;
			}
		});

		etZipCode.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(tvZipcodeError.getVisibility()==View.VISIBLE) {
					tvZipcodeError.setVisibility(View.GONE);
				}

				return false;
			}
		});

		etSpecialIn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(tveditSpecialError.getVisibility()==View.VISIBLE) {
					tveditSpecialError.setVisibility(View.GONE);
				}

				return false;
			}
		});

		// The focus listeners hide the label on both gaining and losing focus, which covers
		// keyboard navigation that sends no touch.
		etAddress1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(tvAddressError.getVisibility() == View.VISIBLE) {
					tvAddressError.setVisibility(View.GONE);
				}
			}
		});

		etAddress2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(tvAddressLineError.getVisibility() == View.VISIBLE) {
					tvAddressLineError.setVisibility(View.GONE);
				}
			}
		});

		etZipCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(tvZipcodeError.getVisibility() == View.VISIBLE) {
					tvZipcodeError.setVisibility(View.GONE);
				}
			}
		});

		etSpecialIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(tveditSpecialError.getVisibility() == View.VISIBLE) {
					tveditSpecialError.setVisibility(View.GONE);
				}
			}
		});
	}

	private boolean checkFieldRequired() {
		boolean isFieldRequired = false;
		// These are three parallel arrays: entry i names an input field, its error label and the
		// message to show, so they must be in the same order and the error arrays at least as long
		// as the first.
		final String inputFieldsId[] = activity.getResources().getStringArray(R.array.od_edit_address_field_required);
		final String inputFieldsError[] = activity.getResources().getStringArray(R.array.od_address_edit_error_field_required);
		final String inputFieldsErrorText[] = activity.getResources().getStringArray(R.array.od_address_error_field_text_required);

		try {
			isFieldRequired = inputFieldRequiredValidation(rootView, activity, inputFieldsId, inputFieldsError, inputFieldsErrorText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isFieldRequired;
	}

	// Shows the matching error view for every listed input field that is empty; returns false if any is empty
	public static boolean inputFieldRequiredValidation(View v, Activity activity, String[] inputFieldsId, String[] inputFieldsError, String[] inputFieldsErrorText) throws  Exception{
		String type = StringTable.resourceType();
		boolean isInputRequiredTrue = true;
		TextView errorText = null;
		EditText etInputField = null;
		try {
			for(int i = 0; i < inputFieldsId.length; i++) {

				// Resolves the field by resource name, so a name that matches no view in this
				// layout yields a null view and an exception.
				etInputField = v.findViewById(activity.getResources().getIdentifier(inputFieldsId[i], type, activity.getPackageName()));
				// Whitespace-only input counts as empty, and the loop does not stop at the first
				// miss: with address and zip both blank, both labels show and false is returned.
				if(etInputField.getText().toString().trim().length() == 0) {
					errorText = v.findViewById(activity.getResources().getIdentifier(inputFieldsError[i], type, activity.getPackageName()));
					errorText.setVisibility(View.VISIBLE);
					errorText.setText(inputFieldsErrorText[i]);
					isInputRequiredTrue = false;
				}
			}
		} catch (Exception e) {
			// Wraps any failure, including an error array shorter than the field array, so
			// checkFieldRequired treats the form as not valid.
			throw new Exception(e);
		}
		return isInputRequiredTrue;
	}
}
