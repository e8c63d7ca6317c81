package com.jalvivio.client.android.app.activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.BiometricHelper;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import strings.AppStringKeys;

import text.StringTable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keys.BasketKeys;

public class EditAccountActivityDesign1 extends DrawerActivity implements
        View.OnClickListener, TextWatcher, RepoInterface {

    /**
     * CUSTOM_QUESTION_IDS, CUSTOM_QUESTION_SPIN_LAY and CUSTOM_QUESTION_ALERT are indexed by the
     * same zero-based question number. They must keep the same length and order.
     */
    private final static int[] CUSTOM_QUESTION_IDS = {
            R.id.Custom_Question_1, R.id.Custom_Question_2, R.id.Custom_Question_3,
            R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6
    };
    private final static int[] CUSTOM_QUESTION_SPIN_LAY = {
            R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2, R.id.Custom_Spin_Lay_3,
            R.id.Custom_Spin_Lay_4, R.id.Custom_Spin_Lay_5,R.id.Custom_Spin_Lay_6
    };
    private final static int[] CUSTOM_QUESTION_ALERT = {
            R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2, R.id.Custom_Question_Alert_3,
            R.id.Custom_Question_Alert_4, R.id.Custom_Question_Alert_5,R.id.Custom_Question_Alert_6
    };


    List<PerksItem> perksList = new ArrayList<>();
    // Map to hold values of Custom Questions:
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();

    PreferencesManager preferencesManager;
    private EnrollmentConfig enrollConfig = null;

    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    ListView listPerks;
    PerksListViewAdapter listviewadapter;
    private EditText editText;
    private EditText etdateofbirth;
    private EditText etanniversaryDate;
    String curDate;
    TextView alertText;
    String setEllipseLabel;

    Map<String, String> errorMap = new HashMap<>();

    /**
     * IDs of the alert views, one per entry question.
     */
    ArrayList<Integer> dynamicID = new ArrayList<>();
    /**
     * Every entry question's alert TextView, kept so all of them stay reachable after alertText is
     * overwritten.
     */
    ArrayList<TextView> dyed = new ArrayList<>();

    /**
     * One pairing of alert and input for each required entry question.
     */
    ArrayList<HelperClass> arrbtnlist = new ArrayList<>();

    /**
     * One-based question numbers of the entry questions.
     */
    ArrayList<Integer> errorMessage = new ArrayList<>();

    Map<String, HashMap<TextView, EditText>> map;
    int topBottomSpace, leftRightSpace;

    /**
     * Holds the trimmed required field names. It is null when the required resource is blank.
     */
    List<String> editRequiredFieldsForValidation = null;

    BiometricHelper biometricHelper;

    /**
     * Setup Custom Questions UI elements:
     */
    private void setupCustomQuestionsUI() {
        // Parent that every custom question row is appended to.
        LinearLayout custom_questions_edit_layout = (LinearLayout) findViewById(R.id.custom_questions_edit_layout);

        // Without an enrollment config, no custom question or perks views are built.
        if (enrollConfig != null) {
            ViewPager.LayoutParams layoutParam = new ViewPager.LayoutParams();
            layoutParam.width = ViewPager.LayoutParams.WRAP_CONTENT;
            layoutParam.height = ViewPager.LayoutParams.WRAP_CONTENT;

            ViewPager.LayoutParams layoutParam2 = new ViewPager.LayoutParams();
            layoutParam2.width = ViewPager.LayoutParams.MATCH_PARENT;
            layoutParam2.height = ViewPager.LayoutParams.WRAP_CONTENT;

            String edit_optional_fields_string = getString(R.string.edit_optional_fields);
            String separator = AppStringKeys.fieldListSeparator();
            String[] edit_optional_fields = null;
            List<String> edit_optional_fields_lst = null;
            // A null or blank resource string leaves the list null, so later contains() calls
            // check for null first.
            if(edit_optional_fields_string != null && edit_optional_fields_string.trim().length() > 0){
                edit_optional_fields = edit_optional_fields_string.split(separator);
                if(edit_optional_fields != null && edit_optional_fields.length != 0){
                    edit_optional_fields_lst = new ArrayList<>();
                    for (String edit_optional_field : edit_optional_fields) {
                        edit_optional_fields_lst.add(edit_optional_field.trim());
                    }
                }
            }

            String edit_required_fields_string = getString(R.string.edit_required_fields);
            String[] edit_required_fields = null;
            // Reset on every call so a list from an earlier setup is never reused when the
            // resource is now blank.
            editRequiredFieldsForValidation = null;
            if(edit_required_fields_string != null && edit_required_fields_string.trim().length() > 0){
                edit_required_fields = edit_required_fields_string.split(separator);
                if(edit_required_fields != null && edit_required_fields.length != 0){
                    editRequiredFieldsForValidation = new ArrayList<>();
                    for (String edit_required_field : edit_required_fields) {
                        editRequiredFieldsForValidation.add(edit_required_field.trim());
                    }
                }
            }



            for (EnrollmentConfigField field : enrollConfig.getConfig()) {
                // The field name match ignores case.
                if(field.getField().equalsIgnoreCase(StringTable.perksFieldName())){
                    if(field instanceof EnrollmentConfigSelectionField && field.getType().equalsIgnoreCase(AppStringKeys.perksFieldType())) {
                        EnrollmentConfigMultiSelectionField enrollmentConfigSelectionField = (EnrollmentConfigMultiSelectionField) field;
                        TextView perksLabel = (TextView) findViewById(R.id.perks_label_lay);

                         /*Hide the perks list when no perks are available*/
                        if (enrollmentConfigSelectionField != null) {
                            if(enrollmentConfigSelectionField.getValues() != null){
                                perksLabel.setText(enrollmentConfigSelectionField.getLabel());

                                String setPerksFromRequired = this.getApplicationContext().getString(R.string.edit_required_fields);
                                if(setPerksFromRequired != null && setPerksFromRequired.trim().length() > 0){

                                    String[] required_fields = setPerksFromRequired.split(separator);
                                    if(required_fields != null && required_fields.length != 0){
                                        for (String required_field : required_fields) {
                                            // These checks compare untrimmed entries
                                            // case-sensitively, unlike the trimmed lists built
                                            // above. If no entry matches, the perks list and label
                                            // keep their current visibility.
                                            if (required_field.equals(StringTable.perksFieldName())) {
                                                listPerks.setVisibility(View.VISIBLE);
                                                perksLabel.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                String setPerksFromoptional = this.getApplicationContext().getString(R.string.edit_optional_fields);
                                if(setPerksFromoptional != null && setPerksFromoptional.trim().length() > 0){

                                    String[] optional_fields = setPerksFromoptional.split(separator);
                                    if(optional_fields != null && optional_fields.length != 0){
                                        for (String optional_field : optional_fields) {
                                            if (optional_field.equals(StringTable.perksFieldName())) {
                                                listPerks.setVisibility(View.VISIBLE);
                                                perksLabel.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                perksLabel.setText(enrollmentConfigSelectionField.getLabel());
                                for (EnrollmentConfigSelectionFieldValues enroll : enrollmentConfigSelectionField.getValues()) {
                                    PerksItem item = new PerksItem(enroll.getCode(), enroll.getLabel());
                                    String tempprint = enroll.getLabel() + enroll.getCode();
                                    Log.e(StringTable.perksLogTag(), tempprint);
                                    perksList.add(item);

                                }

                                // The adapter is only set when at least one perk exists. perksList
                                // is only appended to here.
                                if (perksList.size() > 0) {
                                    /*Sending Perks List to the Adapter*/
                                    listviewadapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, AppStringKeys.perksAdapterKey());
                                    listPerks.setAdapter(listviewadapter);
                                }
                            }else {
                                listPerks.setVisibility(View.GONE);
                            }
                        } else {
                            listPerks.setVisibility(View.GONE);
                        }
                    }
                }
                // Custom question fields
                if (field.getField().equalsIgnoreCase(labels.StringTable.firstCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(BasketKeys.secondCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(AppStringKeys.thirdCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(BasketKeys.fourthCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(AppStringKeys.fifthCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(BasketKeys.sixthCustomQuestionField())) {

                    int detail_num;
                    try {
                        // The question number is read from everything after the first six
                        // characters of the field name, so names must keep a six-character lead
                        // before the number. A name whose tail is not an integer is logged and
                        // skipped by continue, and no view is built for it.
                        detail_num = Integer.parseInt(field.getField().substring(6));
                    } catch (Exception e) {
                        Log.e(lookup.StringTable.parseErrorLogTag(), StringTable.customFieldParseErrorMessage());
                        continue;
                    }

                    // The number becomes a zero-based index into the three parallel id arrays.
                    // Only question numbers 1 to 6 (index 0 to 5) fit those arrays.
                    detail_num -= 1;

                    boolean optional;

                    // The one-based field name is rebuilt from the prefix so it can be looked up
                    // in the trimmed optional and required lists.
                    String stringToSearch = StringTable.customFieldPrefix() + (detail_num + 1);

                    optional = edit_optional_fields_lst != null && edit_optional_fields_lst.contains(stringToSearch);

                    // A question is drawn when it appears in either list. A question in neither
                    // list gets no row, but the container below is still made visible.
                    optional = optional || (editRequiredFieldsForValidation != null && editRequiredFieldsForValidation.contains(stringToSearch));


                    // Converts 10dp to pixels, and the +0.5f rounds to nearest. For example,
                    // density 2.0 gives 20.5, stored as 20, and density 1.5 gives 15.5, stored as
                    // 15.
                    int errorPaddingLeft = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                    if (optional) {

                        if (field instanceof EnrollmentConfigSelectionField && field.getType().equalsIgnoreCase(BasketKeys.selectionFieldType())) {
                            // Spinner UI elements:

                            Log.v(labels.StringTable.customQuestionLogTag(), AppStringKeys.selectionQuestionLogMessage());

                            EnrollmentConfigSelectionField config = (EnrollmentConfigSelectionField) field;
                            String firstItemPrefix = getString(R.string.spinner_first_item_prefix);
                            String firstItemSuffix = getString(R.string.spinner_first_item_suffix);

                            // For a required question, the required-hint suffix replaces the
                            // configured spinner suffix.
                            if(AppUtil.getRequired(this,config.getField()))
                                firstItemSuffix = AppStringKeys.requiredHintSuffix();

                            ArrayAdapter<String> sadapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_loader);

                            sadapter.add(firstItemPrefix.trim() + config.getLabel());

                            for (EnrollmentConfigSelectionFieldValues value : config.getValues()) {
                                sadapter.add(value.getLabel());
                            }

                            RelativeLayout spinLayout = new RelativeLayout(this);
                            LinearLayout.LayoutParams fillLayoutParam = new LinearLayout.LayoutParams(
                                    ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);

                            fillLayoutParam.setMargins(3*leftRightSpace, 2*topBottomSpace, 3*leftRightSpace, topBottomSpace);
                            spinLayout.setBackgroundResource(R.drawable.input_field_bg_design1);
                            spinLayout.setId(CUSTOM_QUESTION_SPIN_LAY[detail_num ]);
                            spinLayout.setLayoutParams(fillLayoutParam);

                            EditText customquestext = new EditText(this);
                            // The field takes no focus and no typing. Its text only changes
                            // through the bottom sheet listener.
                            customquestext.setFocusable(false);
                            customquestext.setBackground(null);
                            customquestext.setId(CUSTOM_QUESTION_IDS[detail_num ]);
                            customquestext.setHint(config.getLabel());
                            customquestext.setTextSize(16f);
                            // The tag holds the zero-based question index.
                            customquestext.setTag(detail_num );
                            customquestext.setPadding(2*leftRightSpace,2*topBottomSpace,0,2*topBottomSpace);
                            // fillLayoutParam is the same object already given to spinLayout, so
                            // this height still applies to that row.
                            fillLayoutParam.height=9*topBottomSpace;
                            String typefaceName = getResources().getString(R.string.secondary_font);
                            AssetManager am = getResources().getAssets();
                            if (!TextUtils.isEmpty(typefaceName)) {
                                try {
                                    // open() only tests that the asset exists. A missing asset
                                    // throws, the exception is caught, and the typeface stays as
                                    // it was.
                                    if (am.open(typefaceName) != null) {
                                        primaryTypeface = Typeface.createFromAsset(getAssets(), typefaceName);
                                        customquestext.setTypeface(secondaryTypeface);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            setTextwithDots(config.getLabel(), 150);//For name  in layout
                            // Labels of 150 or more characters are cut to 150 and given the
                            // ellipsis suffix before being used in the hint.
                            setEllipseLabel = setTextwithDots(config.getLabel(), 150);//For name  in layout
                            ArrayList<String> qstring = new ArrayList<>();
                            // The empty entry fills wheel position 0, so wheel position n shows
                            // config.getValues()[n - 1].
                            qstring.add(0, "");
                            customquestext.setPadding(2*leftRightSpace,topBottomSpace,0,0);

                            customquestext.setHint(firstItemPrefix.trim() + setEllipseLabel+firstItemSuffix);
                            for (EnrollmentConfigSelectionFieldValues value : config.getValues()) {
                                qstring.add(value.getLabel());
                            }

                            spinLayout.addView(customquestext);

                            ImageView imageView = new ImageView(this);
                            spinLayout.addView(imageView);
                            RelativeLayout.LayoutParams paramsx = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            paramsx.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            paramsx.addRule(RelativeLayout.CENTER_VERTICAL);
                            paramsx.addRule(RelativeLayout.CENTER_IN_PARENT);
                            imageView.setBackgroundResource(R.drawable.ic_dropdown);
                            paramsx.setMargins(2*leftRightSpace, 2*topBottomSpace, topBottomSpace, topBottomSpace);
                            imageView.setPadding(0, errorPaddingLeft, 0, 0);
                            imageView.setLayoutParams(paramsx);

                            alertText = new TextView(this);
                            spinLayout.addView(alertText);
                            custom_questions_edit_layout.addView((spinLayout));


                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            alertText.setId(CUSTOM_QUESTION_ALERT[detail_num ]);
                            params.addRule(RelativeLayout.ALIGN_BOTTOM, spinner.getId());

                            params.setMargins(errorPaddingLeft, 0, 0, 0);

                            //Style the alert text
                            alertText.setTextSize(14f);
                            alertText.setTextColor(ContextCompat.getColor(this,R.color.primary_color));

                            //Set the text box's layout
                            alertText.setLayoutParams(params);

                            //Set the text box to be invisible
                            alertText.setVisibility(View.GONE);
                            alertText.setEllipsize(TextUtils.TruncateAt.END);
                            ListBottomSheet questionBottomSheet = new ListBottomSheet();
                            final BottomSheetDialog questionBottomSheetDialog = questionBottomSheet.createListBottomSheet(this, qstring,StringTable.customFieldPrefix());
                            questionBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                                @Override
                                public void onListChangeListener(WheelView wheelView, int i, int i1, String wheelText) {
                                    // The chosen wheel text is shown as the answer.
                                    customquestext.setText(wheelText);
                                }
                            });

                            customquestext.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    questionBottomSheetDialog.show();
                                }
                            });
                            // Put options value in Custom Questions configuration:
                            this.customQuestionsConfig.put(CUSTOM_QUESTION_IDS[detail_num ], config.getValues());

                        } else if (field instanceof EnrollmentConfigEntryField && field.getType().equalsIgnoreCase(labels.StringTable.entryFieldType())) {

                            Log.v(labels.StringTable.customQuestionLogTag(), AppStringKeys.entryQuestionLogMessage());

                            EnrollmentConfigEntryField nentryField = (EnrollmentConfigEntryField) field;

                            RelativeLayout customquestionLayout = new RelativeLayout(this);
                            LinearLayout.LayoutParams fillLayoutParam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            fillLayoutParam.setMargins(2*leftRightSpace, topBottomSpace, 2*leftRightSpace, 0);
                            customquestionLayout.setLayoutParams(fillLayoutParam);

                            editText = new EditText(this);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            editText.setId(CUSTOM_QUESTION_IDS[detail_num]);
                            String cid = "" + CUSTOM_QUESTION_IDS[detail_num];
                            Log.e(labels.StringTable.customQuestionIdLogTag(), cid);

                            // The tag holds the zero-based question index.
                            editText.setTag(detail_num );

                            editText.setBackgroundResource(R.drawable.register_input_field_bg_design1);
                            editText.setTextSize(16f);
                            editText.setPadding(2*leftRightSpace,2*topBottomSpace,0,2*topBottomSpace);
                            editText.setTypeface(secondaryTypeface);
                            String my_hint = nentryField.getLabel();
                            editText.setHint(my_hint);
                            //Layout parameter of the EditText
                            params.setMargins(leftRightSpace, topBottomSpace, leftRightSpace, leftRightSpace);
                            //Apply the layout parameters
                            editText.setLayoutParams(params);
                            customquestionLayout.addView(editText);

                            // alertText is overwritten for each question, so after the loop it
                            // refers only to the last alert built.
                            customquestionLayout.addView(alertText = new TextView(this));

                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            alertText.setId(CUSTOM_QUESTION_ALERT[detail_num]);
                            // The tag keeps the one-based question number as text. parseInt cannot
                            // fail here because the same substring already parsed above.
                            alertText.setTag(nentryField.getField().substring(6));
                            errorMessage.add(Integer.parseInt(nentryField.getField().substring(6)));
                            List<String> requiredFieldsForValidation = new ArrayList<>();
                            requiredFieldsForValidation.add(nentryField.getField());
                            // map is replaced for every entry question, so it holds at most the
                            // latest required entry question.
                            map=new HashMap<>();
                            // Only required entry questions get an alert and EditText pair in map
                            // and arrbtnlist. dynamicID and dyed take every entry question.
                            if(AppUtil.getRequired1(this,nentryField.getField())) {
                                HashMap<TextView,EditText> map1 =new HashMap<>();
                                map1.put(alertText,editText);
                                map.put(nentryField.getField(),map1);
                                HelperClass helperClass=new HelperClass();
                                helperClass.setCustomtext(editText);
                                helperClass.setAlerttext(alertText);
                                helperClass.setCustomValue(nentryField.getField());
                                arrbtnlist.add(helperClass);
                            }
                            dynamicID.add(CUSTOM_QUESTION_ALERT[detail_num ]);
                            params1.setMargins(errorPaddingLeft, 0, 0, 0);
                            params1.addRule(RelativeLayout.BELOW, editText.getId());
                            //Style the alert text
                            alertText.setTextSize(14f);
                            alertText.setTypeface(secondaryTypeface);
                            alertText.setTextColor(ContextCompat.getColor(this,R.color.primary_color));
                            //Set the text box's layout
                            alertText.setLayoutParams(params1);
                            //Set the text box to be invisible
                            alertText.setVisibility(View.GONE);
                            //add an alert to this list
                            dyed.add(alertText);
                            // A maximum length of zero or less leaves the input without a length
                            // filter.
                            if (nentryField.getMaxLength() > 0) {
                                InputFilter[] filterArray = new InputFilter[1];
                                filterArray[0] = new InputFilter.LengthFilter(nentryField.getMaxLength().intValue());
                                editText.setFilters(filterArray);
                            }

                            custom_questions_edit_layout.addView(customquestionLayout);
                        }
                    }
                    // This runs for every custom question field that parsed, whether or not a row
                    // was added for it.
                    custom_questions_edit_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns null for null input. A value of firstDis characters or more is cut to firstDis
     * characters plus the suffix, so a value of exactly firstDis characters also gets the suffix.
     * For example, a 160-character label with firstDis 150 keeps its first 150 characters.
     */
    String setTextwithDots(String value, int firstDis) {
        if(value!=null && value.length()>=firstDis)
            return value.substring(0,firstDis)+labels.StringTable.ellipsisSuffix();
        return value;
    }
    public void clickBottomSheetDate() {
        // The prompt text is stored under "close_bottom" before the sheet is shown.
        preferencesManager.setStringValue("close_bottom", "Choose Birthday");

        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int index, int i1, int i2, int day, int month, int year, boolean isDateChanged) {
                if (isDateChanged) {
                    //user changed a value
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, so the picker's month 1 to 12 becomes 0 to
                    // 11.
                    c.set(year, month - 1, day);

                    // "MM-d" gives a padded month and an unpadded day, for example month 3 day 7
                    // gives "03-7". After the split, [0] is the month and [1] is the day, so the
                    // field shows "March 7" and no year.
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-d");
                    curDate = simple_date.format(c.getTime());
                    curDate = simple_date.format(c.getTime());
                    String date12[] = curDate.split("-");
                    etdateofbirth.setText(gettingmonthname(curDate) + " " + date12[1]);
                } else {
                    //user did not change a value
                    Calendar c = Calendar.getInstance();
                    Calendar c1 = Calendar.getInstance();
                    // When the picker was not changed, today's date is used.
                    c.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DATE));
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-d");

                    curDate = simple_date.format(c.getTime());
                    String date12[] = curDate.split("-");
                    etdateofbirth.setText(gettingmonthname(curDate) + " " + date12[1]);
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("Choose Birthday");
    }

    /**
     * Only the month part is read, for example "03-7" gives month index 2. The name comes from the
     * default locale.
     */
    private String gettingmonthname(String birthDate) {
        String datearr[] = birthDate.split("-");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat mmmm = new SimpleDateFormat("MMMM");
        // Avoid rolling over into the next month when today's day does not exist in the target month
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, Integer.parseInt(datearr[0]) - 1);
        return mmmm.format(c.getTime());
    }

    public void clickBottomSheetAnniversaryDate() {
        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int index, int i1, int i2, int day, int month, int year, boolean isDateChanged) {
                if (isDateChanged) {
                    //user changed a value
                    Calendar c = Calendar.getInstance();
                    c.set(year, month - 1, day);
                    // Gives a zero-padded month and day and a four-digit year, separated by
                    // dashes.
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-dd-yyyy");
                    String curDate = simple_date.format(c.getTime());
                    etanniversaryDate.setText("" + curDate);
                } else {
                    //user did not change a value
                    Calendar c = Calendar.getInstance();
                    Calendar c1 = Calendar.getInstance();
                    // When the picker was not changed, today's date is used.
                    c.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DATE));
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-dd-yyyy");
                    String curDate = simple_date.format(c.getTime());
                    etanniversaryDate.setText("" + curDate);
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("Select Anniversary date");
    }

    /**
     * Finds the matching error TextView by naming it as the prefix plus this view's resource entry
     * name. getIdentifier returns 0 when no such view exists, so views without an error view are
     * left untouched. The view must have a resource id, because getResourceEntryName throws for
     * one it cannot resolve.
     */
    private void setViewBg(View view) {
        int viewId = view.getId();
        String viewName = getResources().getResourceEntryName(viewId);
        if (!TextUtils.isEmpty(viewName)) {
            int errorViewId = getResources().getIdentifier(labels.StringTable.errorViewPrefix() + viewName, labels.StringTable.idResourceType(), getPackageName());
            if (errorViewId > 0) {
                TextView errorView = (TextView) findViewById(errorViewId);
                errorView.setVisibility(View.GONE);
                // Removing the entry keeps errorMap in step with the hidden error view.
                errorMap.remove(viewName);
                if(view instanceof  EditText){
                    ((EditText) view).setTextColor(getResources().getColor(R.color.background_color));
                    ((EditText) view).setTypeface(secondaryTypeface);
                }
                view.setBackgroundResource(R.drawable.edit_text_background);
            }
        }
    }

    /**
     * Empties errorMap. A null map is skipped.
     */
    public void saveDataClearErrorMsg() {

        if (errorMap != null) {
            for (Map.Entry<String, String> me : errorMap.entrySet()) {
                String viewName = me.getKey();
                int resId = getResources().getIdentifier(BasketKeys.errorViewPrefix() + viewName, lookup.StringTable.idResourceType(), getPackageName());
                int viewId = getResources().getIdentifier(viewName, lookup.StringTable.idResourceType(), getPackageName());
                findViewById(viewId);
            }
            errorMap.clear();
        }
    }

    /**
     * Returns the zero-based month, 0 to 11.
     */
    public static int getMonth(java.sql.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH);
    }

    @Override
    public void onBackPressed() {
        // Reset before the super call, which may finish the activity.
        currentPosition = -1;
        super.onBackPressed();
    }

    private String convertDateToString(java.sql.Date indate) {
        // Full month name followed by a two-digit day, for example "March 07".
        SimpleDateFormat sdfr = new SimpleDateFormat("MMMM dd");
        return sdfr.format(indate);
    }

    /**
     * Returns false when no biometric helper has been set.
     */
    public boolean checkFingerPrintFeatureEnable() {
        return biometricHelper != null && biometricHelper.isBiometricHardwareAvailable(this);
    }


}
