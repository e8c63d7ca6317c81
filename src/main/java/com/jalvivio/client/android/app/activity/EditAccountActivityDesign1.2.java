package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import strings.AppStringKeys;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keys.StringTable;

import basket.BasketKeys;

/**
 * Edit-account screen with two tabs. One holds the account fields with Save and Delete, the other
 * a Security layout. Field sizes are computed at runtime, pickers are bottom-sheet wheels, and the
 * mobile number is formatted as it is typed.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {
    boolean isStoringDobServer;
    private EditText etsalutation;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etCompanyName;
    private EditText etPhoneNumber;
    private EditText etMobileNumber;
    private EditText etFaxNumber;
    private EditText etEmailAddress;
    private EditText etdateofbirth;
    private EditText etanniversaryDate;
    private EditText etAddressLine1;
    private EditText etAddressLine2;
    private EditText etCity;
    private EditText etstate;
    private EditText etZipCode;
    private EditText etcountry;
    private EditText etfavoriteStore;
    private TextView btnSave;
    private TextView btnDelete;

    TextView tvEditTitle;

    LinearLayout llEditfields;
    RelativeLayout firstName_lay,lastName_lay,postalCode_lay,mobilePhone_lay,dateOfBirth_lay,email_lay,favoriteStore_lay;
    private Integer sPhone;

    CheckBoxHelper optInHelper, mOptInHelper;
    CheckBox mOptIn;

    int leftRightSpace, topBottomSpace,height;

    boolean newDesignEnabled;
    boolean isgifavailable;

    ApiService apiService;
    CustomRepository customRepository;
    PreferencesManager preferencesManager;
    private static Long maxLocations;
    List<String> listFromSet;
    String stateProvince;


    BottomSheetDialog bottomsalutationDialog,bottomSheetStateDialog,bottomSheetCountryDialog,bottomsheetmonthdialog;
    private TextView saveTextView;
    MyFocusListener myFocusListener=new MyFocusListener();
    MyTouchListener myTouchListener=new MyTouchListener();
    ListView listPerks;
    SparseBooleanArray checked;
    TextView tabEditAccountTextView,tabSecurityTextView;
    LinearLayout securityLayout;
    ArrayList<HelperClass> arrbtnlist = new ArrayList<>();
    boolean isValueEdited = false;

    Dialog gifDialog;
    private LinearLayout custQuesLayout;

    /**
     * Builds the whole screen: inflates and attaches the layout, sizes every field, then wires the
     * pickers, the mobile formatter, the opt-in flow and tab switching. Views are looked up by id
     * on the activity, so this must run after the drawer's frameLayout and title views exist.
     */
    private void setupUI() {

        setLocationSetting();
        enableGoogleApiClient();
        // Inflating with a null root drops the layout_ attributes of the XML root. addView then
        // gives the view its parent's default params.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringTable.layoutInflaterService());
        View view = inflater.inflate(R.layout.edit_account_activity_design1, null, false);
        String title=getIntent().getStringExtra(AppStringKeys.titleExtraKey());
        if(title!=null) {
            titleTextView.setText(title);
        }

        titleTextView.setTextColor(ContextCompat.getColor(EditAccountActivityDesign1.this, R.color.theme_one_color_navigation_bar_text));
        // Every findViewById below depends on this view being attached first. Index 0 places it
        // before any children the container already holds, so those are drawn over it.
        frameLayout.addView(view,0);
        btn_drawerIcon.setVisibility(View.GONE);
        // This value is read again on every tap of the date-of-birth field.
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);
        homeButton.setVisibility(View.VISIBLE);
        // getActionBar() returns null when the theme has no action bar. Tinting is skipped in that
        // case.
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent_color)));
        }

        etsalutation = (EditText) findViewById(R.id.salutation);
        etsalutation.setOnFocusChangeListener(myFocusListener);
        // Each of these casts requires the field's parent in the layout to be a RelativeLayout.
        // Any other parent throws ClassCastException here.
        RelativeLayout.LayoutParams etsalutationViewLayoutparams = (RelativeLayout.LayoutParams) etsalutation.getLayoutParams();
        // All field spacing comes from leftRightSpace and topBottomSpace, so both must hold their
        // final values before setupUI runs. With topBottomSpace 10 and leftRightSpace 5, a field
        // is 80 high with 20 padding top and bottom, leaving 40 for text, and has side margins of
        // 15.
        etsalutationViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace * 3);
        etsalutation.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etsalutationViewLayoutparams.height=(topBottomSpace*8);
        etsalutation.setLayoutParams(etsalutationViewLayoutparams);

        etFirstName = (EditText) findViewById(R.id.firstName);
        RelativeLayout.LayoutParams etFirstNameViewLayoutparams = (RelativeLayout.LayoutParams) etFirstName.getLayoutParams();
        etFirstNameViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace, leftRightSpace*3, topBottomSpace);
        etFirstName.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etFirstNameViewLayoutparams.height=(topBottomSpace*8);
        etFirstName.setLayoutParams(etFirstNameViewLayoutparams);
        etFirstName.setOnTouchListener(myTouchListener);


        etLastName = (EditText) findViewById(R.id.lastName);
        RelativeLayout.LayoutParams etLastNameViewLayoutparams = (RelativeLayout.LayoutParams) etLastName.getLayoutParams();
        etLastNameViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etLastNameViewLayoutparams.height=(topBottomSpace*8);
        etLastName.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etLastName.setLayoutParams(etLastNameViewLayoutparams);
        etLastName.setOnTouchListener(myTouchListener);
        etLastName.setOnFocusChangeListener(myFocusListener);

        etCompanyName = (EditText) findViewById(R.id.companyName);
        RelativeLayout.LayoutParams etCompanyNameViewLayoutparams = (RelativeLayout.LayoutParams) etCompanyName.getLayoutParams();
        etCompanyNameViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace * 3);
        etCompanyNameViewLayoutparams.height=(topBottomSpace*8);
        etCompanyName.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etCompanyName.setLayoutParams(etCompanyNameViewLayoutparams);
        etCompanyName.setOnFocusChangeListener(myFocusListener);

        etPhoneNumber = (EditText) findViewById(R.id.phone);
        RelativeLayout.LayoutParams etPhoneNumberViewLayoutparams = (RelativeLayout.LayoutParams) etPhoneNumber.getLayoutParams();
        etPhoneNumberViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etPhoneNumberViewLayoutparams.height=(topBottomSpace*8);
        etPhoneNumber.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etPhoneNumber.setLayoutParams(etPhoneNumberViewLayoutparams);
        etPhoneNumber.setOnTouchListener(myTouchListener);

        etMobileNumber = (EditText) findViewById(R.id.mobilePhone);
        RelativeLayout.LayoutParams etMobileNumberViewLayoutparams = (RelativeLayout.LayoutParams) etMobileNumber.getLayoutParams();
        etMobileNumberViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etMobileNumberViewLayoutparams.height=(topBottomSpace*8);
        etMobileNumber.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etMobileNumber.setLayoutParams(etMobileNumberViewLayoutparams);
        etMobileNumber.setOnTouchListener(myTouchListener);
        etMobileNumber.setOnFocusChangeListener(myFocusListener);

        etFaxNumber = (EditText) findViewById(R.id.fax);
        RelativeLayout.LayoutParams etFaxNumberViewLayoutparams = (RelativeLayout.LayoutParams) etFaxNumber.getLayoutParams();
        etFaxNumberViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etFaxNumberViewLayoutparams.height=(topBottomSpace*8);
        etFaxNumber.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etFaxNumber.setLayoutParams(etFaxNumberViewLayoutparams);
        etFaxNumber.setOnFocusChangeListener(myFocusListener);
        etFaxNumber.setOnTouchListener(myTouchListener);

        etEmailAddress = (EditText) findViewById(R.id.email);
        RelativeLayout.LayoutParams etEmailAddressViewLayoutparams = (RelativeLayout.LayoutParams) etEmailAddress.getLayoutParams();
        etEmailAddressViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etEmailAddressViewLayoutparams.height=(topBottomSpace*8);
        etEmailAddress.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etEmailAddress.setLayoutParams(etEmailAddressViewLayoutparams);
        etEmailAddress.setOnFocusChangeListener(myFocusListener);
        etEmailAddress.setOnTouchListener(myTouchListener);

        etdateofbirth = (EditText) findViewById(R.id.dateOfBirth);
        RelativeLayout.LayoutParams etdateofbirthViewLayoutparams = (RelativeLayout.LayoutParams) etdateofbirth.getLayoutParams();
        etdateofbirthViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etdateofbirthViewLayoutparams.height=(topBottomSpace*8);
        etdateofbirth.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etdateofbirth.setLayoutParams(etdateofbirthViewLayoutparams);
        etdateofbirth.setOnTouchListener(myTouchListener);

        etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);
        RelativeLayout.LayoutParams etanniversaryDateViewLayoutparams = (RelativeLayout.LayoutParams) etanniversaryDate.getLayoutParams();
        etanniversaryDateViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etanniversaryDateViewLayoutparams.height=(topBottomSpace*8);
        etanniversaryDate.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etanniversaryDate.setLayoutParams(etanniversaryDateViewLayoutparams);
        etanniversaryDate.setOnTouchListener(myTouchListener);

        etAddressLine1 = (EditText) findViewById(R.id.address1);
        RelativeLayout.LayoutParams etAddressLine1ViewLayoutparams = (RelativeLayout.LayoutParams) etAddressLine1.getLayoutParams();
        etAddressLine1ViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etAddressLine1ViewLayoutparams.height=(topBottomSpace*8);
        etAddressLine1.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etAddressLine1.setLayoutParams(etAddressLine1ViewLayoutparams);
        etAddressLine1.setOnFocusChangeListener(myFocusListener);

        etAddressLine2 = (EditText) findViewById(R.id.address2);
        RelativeLayout.LayoutParams etAddressLine2ViewLayoutparams = (RelativeLayout.LayoutParams) etAddressLine2.getLayoutParams();
        etAddressLine2ViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etAddressLine2ViewLayoutparams.height=(topBottomSpace*8);
        etAddressLine2.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etAddressLine2.setLayoutParams(etAddressLine2ViewLayoutparams);
        etAddressLine2.setOnFocusChangeListener(myFocusListener);

        etCity = (EditText) findViewById(R.id.city);
        RelativeLayout.LayoutParams etCityViewLayoutparams = (RelativeLayout.LayoutParams) etCity.getLayoutParams();
        etCityViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etCityViewLayoutparams.height=(topBottomSpace*8);
        etCity.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etCity.setLayoutParams(etCityViewLayoutparams);
        etCity.setOnFocusChangeListener(myFocusListener);

        etZipCode = (EditText) findViewById(R.id.postalCode);
        etZipCode.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams etZipCodeViewLayoutparams = (RelativeLayout.LayoutParams) etZipCode.getLayoutParams();
        etZipCodeViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etZipCodeViewLayoutparams.height=(topBottomSpace*8);
        etZipCode.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etZipCode.setLayoutParams(etZipCodeViewLayoutparams);
        etZipCode.setOnTouchListener(myTouchListener);

        etstate = (EditText) findViewById(R.id.stateProvince);
        etstate.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams etstateViewLayoutparams = (RelativeLayout.LayoutParams) etstate.getLayoutParams();
        etstateViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etstateViewLayoutparams.height=(topBottomSpace*8);
        etstate.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etstate.setLayoutParams(etstateViewLayoutparams);
        etstate.setOnFocusChangeListener(myFocusListener);

        etcountry = (EditText) findViewById(R.id.country);
        RelativeLayout.LayoutParams etcountryViewLayoutparams = (RelativeLayout.LayoutParams) etcountry.getLayoutParams();
        etcountryViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, 0);
        etcountry.setOnFocusChangeListener(myFocusListener);
        etcountry.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etcountryViewLayoutparams.height=(topBottomSpace*8);
        etcountry.setLayoutParams(etcountryViewLayoutparams);
        etcountry.setOnFocusChangeListener(myFocusListener);

        etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
        RelativeLayout.LayoutParams etfavoriteStoreViewLayoutparams = (RelativeLayout.LayoutParams) etfavoriteStore.getLayoutParams();
        etfavoriteStoreViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace, leftRightSpace*3, topBottomSpace);
        etfavoriteStore.setOnFocusChangeListener(myFocusListener);

        etfavoriteStoreViewLayoutparams.height=(topBottomSpace*8);
        etfavoriteStore.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etfavoriteStore.setLayoutParams(etfavoriteStoreViewLayoutparams);

        btnSave = (TextView) findViewById(R.id.btn_save);
        btnDelete = (TextView) findViewById(R.id.btn_deleteAccount);


        // This cast requires Save's parent to be a LinearLayout.
        LinearLayout.LayoutParams btnSaveViewLayoutparams = (LinearLayout.LayoutParams) btnSave.getLayoutParams();

        optInHelper = new CheckBoxHelper(this, R.id.optIn);
        mOptInHelper = new CheckBoxHelper(this, R.id.mOptIn);
        mOptIn = (CheckBox) findViewById(R.id.mOptIn);

        tvEditTitle = (TextView) findViewById(R.id.pageTitleTextView);

        // A null apiService counts as not signed in.
        isSignedIn = apiService != null && apiService.isSignedIn();
        listPerks = (ListView) findViewById(R.id.perks_lay);
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mOptIn.setVisibility(View.GONE);
        tabEditAccountTextView=(TextView)findViewById(R.id.tabEditAccountTextView);
        tabSecurityTextView=(TextView)findViewById(R.id.tabSecurityTextView);
        llEditfields=(LinearLayout)findViewById(R.id.llEditfields);
        securityLayout = (LinearLayout)findViewById(R.id.securityLayout);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled=getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog= AppUtil.showValidSelectionDialog(EditAccountActivityDesign1.this);

        firstName_lay=(RelativeLayout)findViewById(R.id.firstName_lay);
        lastName_lay=(RelativeLayout)findViewById(R.id.lastName_lay);
        postalCode_lay=(RelativeLayout)findViewById(R.id.postalCode_lay);
        mobilePhone_lay=(RelativeLayout)findViewById(R.id.mobilePhone_lay);
        dateOfBirth_lay=(RelativeLayout)findViewById(R.id.dateOfBirth_lay);
        email_lay=(RelativeLayout)findViewById(R.id.email_lay);
        favoriteStore_lay=(RelativeLayout)findViewById(R.id.favoriteStore_lay);

        checked = new SparseBooleanArray();
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView perksTextView = (TextView) view.findViewById(R.id.perkLabel);
                int size = listPerks.getCount();
                // getCheckedItemPositions() returns the list's own state, already toggled for this
                // tap. From here on, checked tracks the list rather than the array made in
                // setupUI.
                checked = listPerks.getCheckedItemPositions();
                // Only the tapped row's label is recoloured, following its new checked state.
                // Other rows keep their colour.
                for (int i = 0; i < size; i++) {
                    if ( i == position) {
                        if (checked.get(i) == true) {
                            perksTextView.setTextColor(getResources().
                                    getColor(R.color.perks_selected_item_text_color));

                        } else {
                            perksTextView.setTextColor(getResources().getColor(R.color.perks_default_item_text_color));
                        }
                    }
                }
            }
        });
        // onClick fires after the CheckBox has already toggled, so isChecked() gives the new
        // state.
        mOptIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking needs no confirmation and re-enables Save at once.
                if (!mOptIn.isChecked()) {
                    mOptIn.setChecked(false);
                    btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));

                    btnSave.setClickable(true);
                    btnSave.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);

                } else {
                    // A tap that checks the box is undone right away. The box only ends up checked
                    // when the disclaimer's Yes is pressed.
                    mOptIn.setChecked(false);
                    // This flag is set while the disclaimer is open and cleared to "" once either
                    // button is pressed.
                    preferencesManager.setStringValue("yes_bottom","EditUserProfile");

                    CustomDialogModal.newInstance(EditAccountActivityDesign1.this, getResources().getString(R.string.discalimer_dialog_title)
                            , getResources().getString(R.string.disclaimer_text)
                            , "Yes", "No", CustomDialogModal.DialogType.DISCALIMERALERT, new DialogClickListner() {
                                @Override
                                public void onClick(int id, Dialog dialog, String value) {
                                    // Yes re-enables Save only when validatefields() returns
                                    // false. Otherwise Save keeps whatever state it had.
                                    if (id == R.id.confirm_yes_btn) {
                                        mOptIn.setChecked(true);
                                        if (!validatefields()) {
                                            btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                                            btnSave.setClickable(true);
                                            btnSave.setEnabled(true);
                                            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                                        }

                                    } else if (id == R.id.confirm_no_btn) {
                                        // No leaves the box unchecked and disables Save, both for
                                        // taps and for accessibility.
                                        mOptIn.setChecked(false);
                                        btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                                        btnSave.setClickable(false);
                                        btnSave.setEnabled(false);
                                        AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                                    }
                                    dialog.dismiss();
                                    preferencesManager.setStringValue("yes_bottom","");
                                }
                            });
                }

            }
        });

        // displayFields() runs before the fields are reordered by the edit_field_order resource
        // inside llEditfields.
        displayFields();
        int order = R.string.edit_field_order;
        int resourceId = R.id.llEditfields;
        AppUtil.neworder(EditAccountActivityDesign1.this, order, resourceId, getWrapperFields());
        custQuesLayout=(LinearLayout)findViewById(R.id.custom_questions_edit_layout);
        AppUtil.setADALabelWithRoleAndHeading(btnDelete,AppStringKeys.deleteLabelPrefix()+getResources().getString(R.string.deleteaccount_button), "", false);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccountAlertDialog("Edit Account");
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataClearErrorMsg();
                // Phone validation runs only when sPhone is 8. A null or any other value goes
                // straight on to the save.
                if (sPhone != null) {
                    if (sPhone == 8) {
                        if(!validPhoneNumber())
                        return;
                    }
                }
                // Alerts are cleared only for custom-question entries that now have text. Empty
                // entries keep their alert.
                for (HelperClass hc: arrbtnlist){
                    if(!hc.getCustomtext().getText().toString().isEmpty())
                    {
                        Log.e("Button",""+hc.getCustomValue());
                        hc.getAlerttext().setText("");
                        hc.getAlerttext().setVisibility(View.GONE);
                    }
                }
                saveData(false);
            }
        });

        String[] saltuationstates=getResources().getStringArray(R.array.salutation_array);
        ArrayList<String> saltuationlist=new ArrayList<>(Arrays.asList(saltuationstates));
        // Index 0 is an empty entry, so choosing the first wheel position clears the field. A
        // salutation array of 4 gives a wheel of 5.
        saltuationlist.add(0,"");
        ListBottomSheet saltuationListBottomshet=new ListBottomSheet();
        bottomsalutationDialog = saltuationListBottomshet.createListBottomSheet(this, saltuationlist, StringTable.salutationSheetTitle());
        saltuationListBottomshet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {

                etsalutation.setText(item);
            }
        });

        String[] states=getResources().getStringArray(R.array.stateProvince_array);
        ArrayList<String> statelist=new ArrayList<>(Arrays.asList(states));
        // The empty entry at index 0 lets the user clear the state.
        statelist.add(0,"");
        String[] months=getResources().getStringArray(R.array.months_array);
        ArrayList<String> monthslist=new ArrayList<>(Arrays.asList(months));
        // The empty entry at index 0 lets the user clear the month.
        monthslist.add(0,"");

        ListBottomSheet stateListBottomsheet=new ListBottomSheet();
        bottomSheetStateDialog = stateListBottomsheet.createListBottomSheet(this, statelist, StringTable.stateSheetTitle());
        stateListBottomsheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {
                // With state-based favorite stores on, a non-empty state requests up to
                // maxLocations locations for it. The empty entry drops listFromSet and calls
                // updateMyLocation() instead. The field text is set in every case.
                if(getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)){
                    if(item!=null &&  !item.equals("")){
                        customRepository
                                .callGetLocationsForStateProvince(maxLocations, item, null, true, null, false, false);
                    }
                    else{
                        listFromSet=null;
                        updateMyLocation();
                    }
                }

                etstate.setText(item);
            }
        });

        String[] country=getResources().getStringArray(R.array.country_array);
        ArrayList<String> countrylist=new ArrayList<>(Arrays.asList(country));
        // The empty entry at index 0 lets the user clear the country.
        countrylist.add(0,"");
        ListBottomSheet countryListBottomShet=new ListBottomSheet();
        bottomSheetCountryDialog = countryListBottomShet.createListBottomSheet(this, countrylist, tables.StringTable.countrySheetTitle());
        countryListBottomShet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {

                etcountry.setText(item);
            }
        });

        ListBottomSheet monthListBottomSheet=new ListBottomSheet();
        bottomsheetmonthdialog = monthListBottomSheet.createListBottomSheet(this, monthslist, BasketKeys.monthSheetTitle());
        monthListBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {

                etdateofbirth.setText(item);
            }
        });

        etsalutation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsalutationDialog.show();
            }
        });

        etstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myTouchListener is attached to the state field only once its sheet has been
                // opened. Later clicks set the same listener again.
                etstate.setOnTouchListener(myTouchListener);
                bottomSheetStateDialog.show();
            }
        });

        etcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetCountryDialog.show();
            }
        });

        etdateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With birth-month storage on, the field takes only a month name from the month
                // sheet. Otherwise a full date picker opens.
                if(isStoringDobServer){
                    bottomsheetmonthdialog.show();
                }
                else{
                    clickBottomSheetDate();
                }
            }
        });

        etanniversaryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBottomSheetAnniversaryDate();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity.currentPosition = -1;
                AppUtil.navigateHomeScreen(EditAccountActivityDesign1.this);
            }
        });

        // LengthFilter counts every character, including the "(", ")", " " and "-" the formatter
        // adds, so the integer resource must leave room for them. The setText calls below also
        // pass through this filter.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.number_of_digits_for_phone))});
        // Formats the mobile number as "(xxx) xxx-xxxx" while it is typed.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // setText on this same field re-enters this method. Each pass changes the length, and
            // the chain stops at a length with no branch or at a trailing separator.
            @Override
            public void afterTextChanged(Editable s) {
                String number = etMobileNumber.getText().toString();
                int numberLength = etMobileNumber.getText().length();

                // Text ending in "-" or " " is left alone, so backspacing over a separator does
                // not put it back. For example, deleting "4" from "(555) 4" leaves "(555) " as it
                // is.
                if(!number.endsWith("-") && !number.endsWith(" ")){
                    if(numberLength == 1){
                        if(!number.contains("(")) {
                            StringBuilder builder = new StringBuilder(number);
                            // Separators are inserted at length-1, before the character just
                            // typed, so the text never ends in one. For example, "5" becomes "(5".
                            builder.insert(number.length() - 1, "(");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }else if (numberLength == 5){
                        if(!number.contains(")")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, ")");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }else if (numberLength == 6){
                        StringBuilder builder = new StringBuilder(number);
                        builder.insert(number.length()-1, " ");
                        etMobileNumber.setText(builder.toString());
                        etMobileNumber.setSelection(etMobileNumber.getText().length());
                    }else if (numberLength == 10){
                        if(!number.contains("-")) {
                            if (!number.contains("(")) {
                                // Each index counts the characters already inserted. "(" at 0
                                // shifts the digits, so ")" lands at 4, " " at 5 and "-" at 9.
                                // "5554441234" reads "(555) 444-1234" after these four.
                                StringBuilder builder = new StringBuilder(number);
                                builder.insert(0, "(")
                                        .insert(4, ")")
                                        .insert(5, " ")
                                        .insert(9, "-")
                                        .insert(14, "-");
                                String value = builder.toString();
                                etMobileNumber.setText(value);
                            } else {
                                StringBuilder builder = new StringBuilder(number);
                                builder.insert(number.length() - 1, "-");
                                etMobileNumber.setText(builder.toString());
                                etMobileNumber.setSelection(etMobileNumber.getText().length());
                            }
                        }
                    }else if (numberLength == 15){
                        if(number.contains("-")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, "-");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }else if (numberLength == 18){
                        if(number.contains("-")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, "-");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }
                }
            }
        });

        etFirstName.addTextChangedListener(new TextWatcher() {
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

        etLastName.addTextChangedListener(new TextWatcher() {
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
        etZipCode.addTextChangedListener(new TextWatcher() {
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
        // This is a second watcher on the same field. It also fires on every nested setText made
        // by the formatter above.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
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
        etdateofbirth.addTextChangedListener(new TextWatcher() {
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
        etEmailAddress.addTextChangedListener(new TextWatcher() {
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
        etfavoriteStore.addTextChangedListener(new TextWatcher() {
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

        tabEditAccountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Unsaved edits block the switch. A save prompt is shown instead, and the tabs
                // stay as they are.
                if (isValueEdited) {
                    // "editpref" is written only on this path, just before the prompt.
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "editpref", true);
                    showSaveAlertDialog("Change Password");
                } else {
                    saveTextView.setEnabled(false);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                    btnSave.setEnabled(false);
                    btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    // The enrollment config is reloaded with false, as at startup, each time this
                    // tab is shown.
                    customRepository.callEnrollmentConfig(false);
                    llEditfields.setVisibility(View.VISIBLE);
                    securityLayout.setVisibility(View.GONE);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.background_color));
                    // The Security tab is disabled only while it is selected. It is re-enabled
                    // here.
                    tabSecurityTextView.setClickable(true);
                    tabSecurityTextView.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Edit Account selected", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security ", "", false);


                }
            }
        });
        tabSecurityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                if (isValueEdited) {
                    showSaveAlertDialog("Edit Account");
                } else {
                    // Text watchers are cleared before the edit fields are hidden.
                    setTextWatcherToNull();
                    saveTextView.setEnabled(false);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                    // NO_HIDE_DESCENDANTS keeps the hidden Save and Delete buttons, and anything
                    // inside them, away from accessibility services while Security is shown. The
                    // Edit Account path restores YES.
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    llEditfields.setVisibility(View.GONE);
                    securityLayout.setVisibility(View.VISIBLE);
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setClickable(false);
                    tabSecurityTextView.setEnabled(false);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);

                }

            }
        });


        // A view keeps only one OnTouchListener, so this replaces myTouchListener set on this
        // field earlier. The same holds for last name, postal code, mobile and email below.
        // Returning false lets the EditText still handle the touch for focus, cursor and keyboard.
        etFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etFirstName.setFocusable(true);
                etFirstName.setFocusableInTouchMode(true);
                return false;
            }
        });

        etLastName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etLastName.setFocusable(true);
                etLastName.setFocusableInTouchMode(true);
                return false;
            }
        });
        etZipCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etZipCode.setFocusable(true);
                etZipCode.setFocusableInTouchMode(true);
                return false;
            }
        });
        etMobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etMobileNumber.setFocusable(true);
                etMobileNumber.setFocusableInTouchMode(true);
                return false;
            }
        });
        etEmailAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etEmailAddress.setFocusable(true);
                etEmailAddress.setFocusableInTouchMode(true);
                return false;
            }
        });


        // At startup the enrollment config is fetched only when the device is online and both
        // permissions are denied. Otherwise nothing is requested here.
        if (AppUtil.isConnected(this)) {
            if (ContextCompat.checkSelfPermission(this, BasketKeys.permissionName()) == PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(this, StringTable.permissionName()) == PackageManager.PERMISSION_DENIED) {

                boolean isCountryList = false;
                customRepository.callEnrollmentConfig(isCountryList);
            }
        }


    }
}
