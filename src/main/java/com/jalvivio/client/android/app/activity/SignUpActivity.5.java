package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;

import text.AppStringKeys;

import constants.StringTable;
import java.util.ArrayList;
import java.util.List;

import values.BasketKeys;

public class SignUpActivity extends DrawerActivity implements View.OnClickListener {

    /**
     * These three arrays are indexed in parallel by question number minus one, and their six
     * entries cap custom questions at six.
     */
    private static final int[] CUSTOM_QUESTION_ALERT = { R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2, R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4, R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6 };
    private static final int[] CUSTOM_QUESTION_SPIN_LAY = { R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2, R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4, R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6 };
    public static final int[] CUSTOM_QUESTION_IDS = { R.id.Custom_Question_1, R.id.Custom_Question_2, R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6 };
    private DatePickerHelper dateOfBirthHelper;
    private DatePickerHelper anniversaryDateHelper;
    private ListView listPerks;
    private PerksListViewAdapter listviewadapter;
    private EnrollmentConfig enrollConfig = null;
    /**
     * This maps a custom spinner's view id to the option values behind its items.
     */
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
    /**
     * Values 1 and 2 choose which page's required fields are rechecked on layout changes.
     */
    private int pageCount = 0;
    private List<PerksItem> perksList = new ArrayList<PerksItem>();
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb = false;
    private Typeface primaryTypeface;
    private boolean isAddCard = false;
    private String pageOneOptionalField;
    private String pageTwoOptionalField;
    private String pageOneRequiredField;
    private String pageTwoRequiredField;
    private TextView pageTitleTextView;
    private TextView nextTextView;
    EditText editText;
    TextView alertText;
    boolean redirect = false;
    String firstPageFields;


    TextView txtPerksLabel;


    private void setupCustomQuestionsUI() {
        LinearLayout customQuestionLayout = (LinearLayout) findViewById(R.id.custom_questions_enroll_layout);
        customQuestionLayout.setVisibility(View.GONE);

        if (enrollConfig != null) {
            // Both pages' lists are joined so a custom question counts no matter which page names
            // it.
            String completeOptionalField = pageOneOptionalField+ StringTable.fieldSeparator()+pageTwoOptionalField;
            List<String> listOptionalFields = null;
            String[] optionalFields = null;
            if (completeOptionalField != null && completeOptionalField.trim().length() > 0) {
                optionalFields = completeOptionalField.split(StringTable.fieldSeparator());
                if (optionalFields != null && optionalFields.length != 0) {
                    int optionalTempVar = optionalFields.length;
                    listOptionalFields = new ArrayList<String>();
                    for (int i = 0; i < optionalTempVar; i++) {
                        // Entries are trimmed so that spaces around the separator do not stop the
                        // contains() checks below from matching.
                        listOptionalFields.add(optionalFields[i].trim());
                    }
                }
            }

            String completeRequiredField = pageOneRequiredField+ StringTable.fieldSeparator()+ pageTwoRequiredField;
            List<String> listRequiredFields = null;
            String[] requiredFields = null;
            if (completeRequiredField != null && completeRequiredField.trim().length() > 0) {
                requiredFields = completeRequiredField.split(StringTable.fieldSeparator());
                int requiredTempVar = 0;
                if (requiredFields != null && requiredFields.length != 0) {
                    requiredTempVar = requiredFields.length;
                    listRequiredFields = new ArrayList<String>();
                    for (int i = 0; i < requiredTempVar; i++) {
                        listRequiredFields.add(requiredFields[i].trim());
                    }
                }
            }

            for (EnrollmentConfigField enrollConfigField : enrollConfig.getConfig()) {

                /*** Perks management ***/
                if (enrollConfigField.getField().equalsIgnoreCase(AppStringKeys.perksField())) {
                    if (enrollConfigField instanceof EnrollmentConfigSelectionField) {
                        if (enrollConfigField.getType().equalsIgnoreCase(keys.StringTable.multiSelectionType())) {
                            EnrollmentConfigMultiSelectionField multiselectionField = (EnrollmentConfigMultiSelectionField) enrollConfigField;
                            if (multiselectionField != null && multiselectionField.getValues() != null) {
                                txtPerksLabel.setText(multiselectionField.getLabel());
                                if (listPerks.getVisibility() == View.VISIBLE) {
                                    txtPerksLabel.setVisibility(View.VISIBLE);
                                }

                                EnrollmentConfigSelectionFieldValues[] field = multiselectionField.getValues();
                                for (EnrollmentConfigSelectionFieldValues perksField : field) {
                                    PerksItem perksItem = new PerksItem(perksField.getCode(), perksField.getLabel());
                                    perksList.add(perksItem);
                                }

                                if (perksList.size() > 0) {
                                    listviewadapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, labels.StringTable.perksListTag());
                                    listPerks.setAdapter(listviewadapter);
                                }

                            }
                        }
                    }
                }

                /*** Custom Field Management ***/
                if (enrollConfigField.getField().equalsIgnoreCase(keys.StringTable.firstCustomField()) || enrollConfigField.getField().equalsIgnoreCase(keys.StringTable.secondCustomField()) || enrollConfigField.getField().equalsIgnoreCase(BasketKeys.thirdCustomField()) || enrollConfigField.getField().equalsIgnoreCase(AppStringKeys.fourthCustomField()) || enrollConfigField.getField().equalsIgnoreCase(StringTable.fifthCustomField()) || enrollConfigField.getField().equalsIgnoreCase(keys.StringTable.sixthCustomField())) {
                    int customQuestionID = 0;
                    try {
                        // The question number is whatever follows the first six characters of the
                        // field name. If it does not parse, the error is logged and only this
                        // field is skipped.
                        customQuestionID = Integer.parseInt(enrollConfigField.getField().substring(6));
                    } catch (Exception e) {
                        Log.e(BasketKeys.logTag(), StringTable.customFieldParseError());
                        continue;
                    }

                    // The number picks a slot in the three parallel id arrays, which have six
                    // entries. Only numbers 1 to 6 are valid, and any other number fails on the
                    // array lookup below.
                    int index = customQuestionID - 1;
                    //Check for optional field & required field
                    boolean isCustomField = false;
                    // A custom question gets a view only if it appears in the optional or required
                    // list of either page. Otherwise nothing is added for it.
                    if (listOptionalFields != null && listOptionalFields.contains(AppStringKeys.customFieldPrefix() + customQuestionID)) {
                        isCustomField = true;
                    }
                    if (listRequiredFields != null && listRequiredFields.contains(AppStringKeys.customFieldPrefix() + customQuestionID)) {
                        isCustomField = true;
                    }

                    // This converts 10dp to pixels, rounding to the nearest whole pixel. A density
                    // of 2.0 gives 20.5, cast to 20, and a density of 2.625 gives 26.75, cast to
                    // 26.
                    int paddingVar = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    if (isCustomField) {

                        if (enrollConfigField instanceof EnrollmentConfigSelectionField) {
                            if (enrollConfigField.getType().equalsIgnoreCase(BasketKeys.selectionType())) {
                                EnrollmentConfigSelectionField customField = (EnrollmentConfigSelectionField) enrollConfigField;

                                String firstItemSpinnerPrefix = getResources().getString(R.string.spinner_first_item_prefix);

                                String requiredHintText = labels.StringTable.requiredSuffix();
                                // The required suffix is shown only when AppUtil.getRequired
                                // reports the field as required.
                                if (!AppUtil.getRequired(this, customField.getField())) {
                                    requiredHintText = "";
                                }

                                RelativeLayout spinnerLayout = new RelativeLayout(this);
                                LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                relLayoutParams.setMargins(0, paddingVar, 0, 0);
                                // Views get their ids from the fixed arrays so
                                // identifyRequiredFields can find each question again through
                                // CUSTOM_QUESTION_IDS[index].
                                spinnerLayout.setId(CUSTOM_QUESTION_SPIN_LAY[index]);
                                spinnerLayout.setLayoutParams(relLayoutParams);

                                final Spinner customNumericSpinnerField = new Spinner(this);
                                RelativeLayout.LayoutParams customNumericSpinfieldEditParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                customNumericSpinnerField.setBackgroundResource(R.drawable.input_field_bg);
                                customNumericSpinnerField.setId(CUSTOM_QUESTION_IDS[index]);
                                customNumericSpinnerField.setBackgroundResource(R.drawable.input_field_bg);

                                String labelvalue = customField.getLabel();
                                setTextwithDots(labelvalue, 150);
                                setEllipseLabel = setTextwithDots(labelvalue, 150);
                                final CustomArrayAdapter spinner_adapter = new CustomArrayAdapter(this, R.layout.simple_spinner_item_loader);
                                spinner_adapter.setDropDownViewResource(R.layout.simple_spinner_item_loader);
                                // The first item is the prompt, not an answer, so the real options
                                // start at position 1. Option i of getValues() sits at spinner
                                // position i + 1. This is why the required-field check treats only
                                // a position above 0 as answered.
                                spinner_adapter.add(firstItemSpinnerPrefix.trim() + setEllipseLabel + requiredHintText);
                                for (EnrollmentConfigSelectionFieldValues selectvalue : customField.getValues()) {
                                    spinner_adapter.add(selectvalue.getLabel());
                                }


                                customNumericSpinnerField.setAdapter(spinner_adapter);
                                customNumericSpinfieldEditParams.setMargins(leftRightSpace, 0, leftRightSpace, leftRightSpace);
                                customNumericSpinfieldEditParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                customNumericSpinnerField.setLayoutParams(customNumericSpinfieldEditParams);
                                customNumericSpinnerField.setPadding(2 * leftRightSpace, paddingVar, 2 * paddingVar, paddingVar);
                                spinnerLayout.addView(customNumericSpinnerField);


                                ImageView spinArrowImage = new ImageView(this);
                                spinnerLayout.addView(spinArrowImage);
                                RelativeLayout.LayoutParams spinderdownImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                spinderdownImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                spinderdownImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                spinderdownImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                spinArrowImage.setBackgroundResource(R.drawable.ic_dropdown);
                                spinderdownImageParams.setMargins(2 * leftRightSpace, 2 * leftRightSpace, 0, leftRightSpace);
                                spinArrowImage.setPadding(0, paddingVar, 0, 0);
                                spinArrowImage.setLayoutParams(spinderdownImageParams);

                                // This field is reassigned for every question, so it keeps only
                                // the last alert created. Earlier alerts are reachable through
                                // CUSTOM_QUESTION_ALERT[index].
                                alertText = new TextView(this);
                                spinnerLayout.addView(alertText);
                                RelativeLayout.LayoutParams spinnerAlertlabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                                // The alert lines up with the spinner's bottom edge and shares the
                                // row with it.
                                spinnerAlertlabelParams.addRule(RelativeLayout.ALIGN_BOTTOM, customNumericSpinnerField.getId());
                                spinnerAlertlabelParams.setMargins(paddingVar, 0, 0, 0);
                                alertText.setTextSize(10);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.new_register_primary_color));
                                alertText.setLayoutParams(spinnerAlertlabelParams);
                                alertText.setVisibility(View.GONE);
                                alertText.setEllipsize(TextUtils.TruncateAt.END);

                                // The spinner's view id is the key for its option values. Spinner
                                // position minus one is the index into this array.
                                customQuestionsConfig.put(CUSTOM_QUESTION_IDS[index], customField.getValues());
                                // New question rows start hidden and are not shown by this method.
                                spinnerLayout.setVisibility(View.GONE);
                                customQuestionLayout.addView(spinnerLayout);

                            }
                        } else if (enrollConfigField instanceof EnrollmentConfigEntryField) {
                            if (enrollConfigField.getType().equalsIgnoreCase(labels.StringTable.entryType())) {

                                EnrollmentConfigEntryField customField = (EnrollmentConfigEntryField) enrollConfigField;

                                RelativeLayout customQuestionRelLayout = new RelativeLayout(this);
                                LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                relLayoutParams.setMargins(0, paddingVar, 0, 0);
                                customQuestionRelLayout.setLayoutParams(relLayoutParams);

                                editText = new EditText(this);
                                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                editText.setId(CUSTOM_QUESTION_IDS[index]);
                                editText.setTypeface(primaryTypeface);

                                String editHintText = customField.getLabel();

                                if (AppUtil.getRequired(this, customField.getField())) {
                                    editHintText = editHintText + labels.StringTable.requiredSuffix();
                                }
                                editText.setHint(editHintText);

                                // Only a positive max length installs a filter. A value of zero
                                // leaves the input unbounded.
                                if (customField.getMaxLength() > 0) {
                                    InputFilter[] filters = new InputFilter[1];
                                    filters[0] = new InputFilter.LengthFilter(customField.getMaxLength().intValue());
                                    editText.setFilters(filters);
                                }

                                editText.setBackgroundResource(R.drawable.input_field_bg);
                                editText.setPadding(paddingVar, paddingVar, paddingVar, paddingVar);
                                editTextParams.setMargins(leftRightSpace, leftRightSpace, leftRightSpace, leftRightSpace);
                                editText.setLayoutParams(editTextParams);
                                editText.setVisibility(View.GONE);

                                customQuestionRelLayout.addView(editText);

                                alertText = new TextView(this);
                                customQuestionRelLayout.addView(alertText);
                                RelativeLayout.LayoutParams editAlertLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                                editAlertLabelParams.setMargins(paddingVar, 0, 0, 0);
                                // RelativeLayout treats a parent rule as true for any non-zero
                                // subject, so this pins the alert to the bottom of the row.
                                editAlertLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, editText.getId());
                                alertText.setTextSize(10);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.new_register_primary_color));
                                alertText.setLayoutParams(editAlertLabelParams);
                                alertText.setVisibility(View.GONE);

                                customQuestionLayout.addView(customQuestionRelLayout);

                            }
                        }

                    }
                    // The container becomes visible as soon as the config holds any of the six
                    // custom fields, whether or not a view was added for it.
                    customQuestionLayout.setVisibility(View.VISIBLE);
                }
            }


            //Check if first page required & optional fields exist
            if (!TextUtils.isEmpty(firstPageFields)) {
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
            } else if (!TextUtils.isEmpty(secondPageFields)) {
                //Check if second page required & optional fields exist
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
            } else if (isPlasticCard && isReverseEnrolled && !isAddCard || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && getResources().getBoolean(R.bool.is_reverse_enroll_enabled) == false && !isAddCard)) {
                pageNavigation(3);
            } else if (!isFb) {
                pageNavigation(4);

            }
        }
    }

    /**
     * A null value is returned unchanged. A value of maxlength characters or more is cut to
     * maxlength and gets the suffix, so a 160-character label becomes 150 characters plus the
     * suffix. Exactly 150 characters also gets the suffix.
     */
    String setTextwithDots(String value, int maxlength) {
        if (value != null) {
            if (value.length() >= maxlength) {
                value = value.substring(0, maxlength) + BasketKeys.ellipsisSuffix();
                return value;
            }
            return value;
        }
        return value;
    }

    boolean isgifavailable;
    Dialog gifDialog;
    boolean isFirstPage;
    boolean isSecondPage;
    boolean newDesignEnabled;



    /**
     * Only R.id.dateOfBirth and R.id.anniversaryDate produce a dialog, and any other id returns
     * null. The flag passed on is false for the dateOfBirth id and true for the anniversary id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerHelper helper = null;
        Boolean isDateOfBirth = true;
        if (id == R.id.dateOfBirth) {
            isDateOfBirth = false;
            helper = this.dateOfBirthHelper;
            // The soft keyboard is hidden only for the date of birth picker.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        if (id == R.id.anniversaryDate) {
            helper = this.anniversaryDateHelper;
        }

        if (helper != null) {
            return helper.makeDatePickerDialog(this, isDateOfBirth);
        } else {
            return null;
        }
    }

    // Queue of async tasks, run one at a time
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;

    /**
     * Tasks run one at a time. The next one starts only when this method is called after mTask has
     * been set back to null, and each AsyncTask instance can be executed only once.
     */
    private void runQueue() {
        if (mTask == null && !mQ.isEmpty()) {
            mTask = mQ.poll();
            mTask.execute();
        }
    }

    private List<String> getWrapperFields() {
        List<String> wrapperList = new ArrayList<String>();
        wrapperList.add("dateOfBirth");
        wrapperList.add("anniversaryDate");
        return wrapperList;
    }

    /*hides the next button while the soft keyboard is shown*/
    private void absorbe() {
        final View activityRootView = findViewById(R.id.signupRootLay);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This runs on every layout pass, so the next button's state follows the
                        // user's typing on pages 1 and 2.
                        if (pageCount == 1)
                            identifyRequiredFields(R.string.signup_required_fields_firstpage);
                        else if (pageCount == 2)
                            identifyRequiredFields(R.string.signup_required_fields_secondpage);
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        // The root height minus the visible frame is the space covered by the
                        // keyboard, measured in raw pixels, not dp. For example, a root of 1920
                        // with a visible frame from 0 to 1100 gives 820, which is over 100, so the
                        // next button is hidden.
                        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        if (heightDiff > 100) {
                            nextTextView.setVisibility(View.GONE);
                        } else {
                            if (isFirstPage || isSecondPage) {
                                if (pageOneRequiredField.equals("") && pageCount == 1) {
                                    nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                                    nextTextView.setClickable(true);
                                } else if (pageTwoRequiredField.equals("") && pageCount == 2) {
                                    nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                                    nextTextView.setClickable(true);
                                } else {
                                    nextTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * This enables the next button and Scrolltext only when every comma-separated field named by
     * the resource is filled, checked or selected. In every other case both are dimmed and made
     * unclickable.
     */
    private void identifyRequiredFields(int requiredFieldsResourceID) {
        String requiredFields = getString(requiredFieldsResourceID);
        // An empty or blank resource means nothing is required, so both buttons are enabled at
        // once.
        if (!TextUtils.isEmpty(requiredFields) && requiredFields.trim().length() > 0) {
                String[] fields = requiredFields.split(",");

                for (int i = 0; i < fields.length; i++) {
                    // When birth month is enabled, "dateOfBirth" is renamed so that the view
                    // lookup below resolves the birthmonth id.
                    if (fields[i].equals("dateOfBirth")) {
                        if (getResources().getBoolean(R.bool.is_birthmonth_enabled)) {
                            fields[i] = fields[i].replaceAll("dateOfBirth", "birthmonth");
                        }
                    }
                }

                int validCount = 0;
                for (String fieldName : fields) {
                    fieldName = fieldName.trim();
                    //Check for standard fields
                    int id = getResources().getIdentifier(fieldName, "id", getPackageName());
                    if (id != 0) {
                        View inputField = findViewById(id);
                        if (inputField != null) {
                            if (inputField instanceof EditText) {
                                EditText editInput = (EditText) inputField;
                                String fieldInput = editInput.getText().toString().trim();
                                if (!TextUtils.isEmpty(fieldInput)) {
                                    validCount++;
                                }
                            } else if (inputField instanceof Spinner) {
                                Spinner spinnerInput = (Spinner) inputField;
                                // Position 0 is the prompt item, so only a later position counts
                                // as filled.
                                if (spinnerInput.getSelectedItemPosition() > 0) {
                                    validCount++;
                                }
                            } else if (inputField instanceof CheckBox) {
                                CheckBox checkboxinput = (CheckBox) inputField;
                                if (checkboxinput.isChecked()) {
                                    validCount++;
                                }
                            } else if (inputField instanceof RewardsListView) {
                                // Perks are judged from listPerks' checked positions, not from the
                                // matched view itself.
                                SparseBooleanArray sparseBooleanArray = listPerks.getCheckedItemPositions();
                                if (sparseBooleanArray.size() > 0) {
                                    validCount++;
                                }
                            }
                        }
                    } else if (fieldName.contains("custom")) {
                        // Only the last character is read as the question number, so it must be a
                        // single digit from 1 to 6. For example, a name ending in "4" maps to
                        // index 3. A non-digit last character makes parseInt throw, and nothing
                        // here catches it.
                        String custId = String.valueOf(fieldName.charAt(fieldName.length() - 1));
                        int cusId = Integer.parseInt(custId);
                        int index = cusId - 1;

                        // This guards a trailing "0", which would give an index of -1.
                        if (index >= 0) {
                            View customQuesitonInputField = findViewById(CUSTOM_QUESTION_IDS[index]);
                            if (customQuesitonInputField != null) {
                                if (customQuesitonInputField instanceof EditText) {
                                    EditText customEditInput = (EditText) customQuesitonInputField;
                                    String customFieldInput = customEditInput.getText().toString();
                                    if (!TextUtils.isEmpty(customFieldInput)) {
                                        validCount++;
                                    }
                                } else if (customQuesitonInputField instanceof Spinner) {
                                    Spinner customSpinnerInput = (Spinner) customQuesitonInputField;
                                    if (customSpinnerInput.getSelectedItemPosition() > 0) {
                                        validCount++;
                                    }
                                }
                            }
                        }
                    }
                }

                // Every listed name has to count once. A listed name that resolves to no view
                // leaves the count short, which keeps both buttons disabled.
                if (validCount == fields.length) {
                    nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                    Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
                    nextTextView.setClickable(true);
                    Scrolltext.setClickable(true);
                } else {
                    nextTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    Scrolltext.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    nextTextView.setClickable(false);
                    Scrolltext.setClickable(false);
                }
        } else {
            nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
            Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
            nextTextView.setClickable(true);
            Scrolltext.setClickable(true);
        }
    }



    WebView webView;
    private ProgressDialog mProgressDialog;
    Bundle state;
    String secondPageFields = "";
    String setEllipseLabel;
    TextView Scrolltext;
    int leftRightSpace;

    /**
     * Each call resets redirect, so only the first finished page of this load is handled.
     */
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Handle only the first finished page
                if (!redirect) {
                    // Setting the flag before posting means later finished pages, such as
                    // redirects, schedule nothing more.
                    redirect = true;
                    // The Handler binds to the looper of the thread it is created on, which is the
                    // UI thread for onPageFinished, so the runnable runs on that thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // This dismisses the loader chosen by the same newDesignEnabled and
                            // isgifavailable flags.
                            if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            } else {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }

                            }
                            // saveState writes into the existing state Bundle, which must be
                            // non-null. That same Bundle is then stored as the third-party result.
                            webView.saveState(state);
                            MultiThirdPartyKey key = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                            // A success status is recorded only when the finished URL maps to a
                            // known third-party key.
                            if (key != null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(key, MultiThirdPartApiStatus.SUCCESS, state);
                            }

                        }
                    }, 2500);
                }
            }
        });
    }

    }
