package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up screen whose fields are built from the enrollment configuration.
 */
public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {

    // Used for layout margin calculations.
    int leftRightSpace;
    int topBottomSpace;
    /**
     * The three id arrays run in parallel and are indexed by the custom question number minus one,
     * so "custom1" uses entry 0 and "custom6" uses entry 5. All three must keep six entries in the
     * same order.
     */
    public static final int [] CUSTOM_QUESTION_IDS = new int [] {R.id.Custom_Question_1,
                                                                 R.id.Custom_Question_2,
                                                                 R.id.Custom_Question_3,
                                                                 R.id.Custom_Question_4,
                                                                 R.id.Custom_Question_5,
                                                                 R.id.Custom_Question_6};
    private static final int [] CUSTOM_QUESTION_ALERT = new int [] {R.id.Custom_Question_Alert_1,
                                                                    R.id.Custom_Question_Alert_2,
                                                                    R.id.Custom_Question_Alert_3,
                                                                    R.id.Custom_Question_Alert_4,
                                                                    R.id.Custom_Question_Alert_5,
                                                                    R.id.Custom_Question_Alert_6};
    private static final int [] CUSTOM_QUESTION_SPIN_LAY = new int [] {R.id.Custom_Spin_Lay_1,
                                                                       R.id.Custom_Spin_Lay_2,
                                                                       R.id.Custom_Spin_Lay_3,
                                                                       R.id.Custom_Spin_Lay_4,
                                                                       R.id.Custom_Spin_Lay_5,
                                                                       R.id.Custom_Spin_Lay_6};

    private EnrollmentConfig enrollConfig = null;
    private List<PerksItem> perksList = new ArrayList<>();
    private Typeface secondaryTypeface;
    private LinearLayout nextLay;
    String setEllipseLabel;

    /**
     * Keyed by the view id from CUSTOM_QUESTION_IDS, not by the question index, so values are
     * looked up from the view that shows them.
     */
    private SparseArray <EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();
    private DatePickerHelper dateOfBirthHelper;
    private DatePickerHelper anniversaryDateHelper;

    private int pageCount = 0;
    private String pageOneRequiredField;
    private String pageOneOptionalField;
    String firstPageFields;
    private String pageTwoRequiredField;
    private String pageTwoOptionalField;
    String secondPageFields ="";
    ScrollView scrollViews;

    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb= false ;
    private boolean isAddCard = false ;


    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;
    private ListView listPerks ;
    private int height;
    private LinearLayout fieldParentLay;
    private TextView pageTitleTextView;
    TextView alertText;
    EditText editText;
    TextView txtPerksLabel;

    /**
     * The listener is never removed, so this runs again on every layout pass and rewrites the
     * "scroll" preference each time.
     */
    public void checkScrollable() {
        // Once the layout is measured, stores whether the content fills the scroll view and updates the next button.
        scrollViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int scrollViewHeight = scrollViews.getMeasuredHeight();
                int scrollViewChildHeight = scrollViews.getChildAt(0).getHeight();

                LinearLayout child = (LinearLayout) findViewById(R.id.fieldParentLay);
                int height = child.getHeight();

                int scrollViewMeasuredHeight = scrollViews.getHeight();

                int paddingTop = scrollViews.getPaddingTop();
                int paddingBottom = scrollViews.getPaddingBottom();
                // Equal heights count as filling. For example, a viewport of 800 px with a child
                // of 1200 px gives -400 and is treated as scrolling, while a child of 600 px gives
                // 200 and is not.
                if ((scrollViewHeight - scrollViewChildHeight) <= 0) {
                    // content fills the scroll view
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", true);
                    // Only this branch refreshes the required-field strings before reading them.
                    // The other branch reads whatever values they already hold, so they must be
                    // non-null by then.
                    if (pageCount == 1) {
                        identifyRequiredFields (R.string.signup_required_fields_firstpage, true);
                        // An empty string means the page has no required fields, and the button
                        // then gets the primary-colour background.
                        if (pageOneRequiredField.equals("")) {
                            nextLay.setVisibility(View.VISIBLE);
                            nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                            nextLay.setVisibility(View.VISIBLE);
                        }

                    } else if (pageCount == 2) {
                        identifyRequiredFields (R.string.signup_required_fields_secondpage, true);
                        if (pageTwoRequiredField.equals("")) {
                            nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    // content fits in the scroll view

                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", false);

                    if (pageCount == 1) {
                        if (pageOneRequiredField.equals("")) {
                            nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                        }
                    } else if (pageCount == 2) {
                        if (pageTwoRequiredField.equals("")) {
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                        }
                    } else if (pageCount == 3) {

                    } else if (pageCount == 4) {


                    }


                }


            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Checks enrollment configuration to determine what custom questions are required and
     * displays the fields on screen.
     */
    private void setupCustomQuestionsUI() {
        LinearLayout mCustomQuestionsLayout;
        mCustomQuestionsLayout = (LinearLayout)findViewById(R.id.custom_questions_enroll_layout);
        mCustomQuestionsLayout.setVisibility(View.GONE);
        if (enrollConfig != null) {
            List<String> optionalList = null;
            List<String> requiredList = null;
            // If either string is null, Java concatenation writes "null" into the text, so that
            // word can end up as a list entry. The joined text always contains a comma, so the
            // length check below always passes and the list is always built.
            String field = pageOneOptionalField +","+pageTwoOptionalField;
            // If optional fields are defined, parse out the entry.
            if (field.trim().length() > 0) {
                // Java's split drops trailing empty pieces. "custom1, email" joined with "" gives
                // "custom1, email,", which splits to two items that trim to "custom1" and "email".
                String[] array = field.split(",");
                if (array.length != 0) {
                    optionalList = new ArrayList<>();
                    for (String s : array) {
                        optionalList.add(s.trim());
                    }
                }
            }
            // If required fields are defined, parse out the entry.
            field = pageOneRequiredField +","+pageTwoRequiredField ;
            if (field.trim().length() > 0) {
                String[] array = field.split(",");
                if (array.length != 0) {
                    requiredList = new ArrayList<>();
                    for (String s : array) {
                        requiredList.add(s.trim());
                    }
                }
            }

            for (EnrollmentConfigField configField : enrollConfig.getConfig()) {

                // A perks field is not one of custom1 to custom6, so after this block it reaches
                // the name check below and is skipped.
                if(configField.getField().equalsIgnoreCase("perks")){
                    if(configField instanceof EnrollmentConfigSelectionField && configField.getType().equalsIgnoreCase("multi-selection")){
                        EnrollmentConfigMultiSelectionField perksConfigField =  (EnrollmentConfigMultiSelectionField)configField;
                        if(perksConfigField.getValues() != null){

                            txtPerksLabel.setText(perksConfigField.getLabel());
                            // The perks label is shown only if the list is already visible when
                            // this runs.
                            if(listPerks.getVisibility() == View.VISIBLE){
                                txtPerksLabel.setVisibility(View.VISIBLE);
                            }
                            // Values are appended to perksList without clearing it first.
                            for(EnrollmentConfigSelectionFieldValues perksConfigFieldValue:perksConfigField.getValues()){
                                PerksItem perksItem = new PerksItem(perksConfigFieldValue.getCode(), perksConfigFieldValue.getLabel());
                                perksList.add(perksItem);
                            }
                            if(perksList.size() > 0){

                                PerksListViewAdapter perksListViewAdapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, "new");
                                listPerks.setAdapter(perksListViewAdapter);
                            }

                        }
                    }

                }
                // The match ignores case, but the list lookups below are case-sensitive. A field
                // named "Custom2" is built only if the page lists spell it "custom2".
                if (!(configField.getField().equalsIgnoreCase("custom1") ||
                      configField.getField().equalsIgnoreCase("custom2") ||
                      configField.getField().equalsIgnoreCase("custom3") ||
                      configField.getField().equalsIgnoreCase("custom4") ||
                      configField.getField().equalsIgnoreCase("custom5") ||
                      configField.getField().equalsIgnoreCase("custom6"))) {
                    continue;
                }


                int index = -1;
                try {
                    // "custom3" parses to 3 and gives index 2. The name check above limits the
                    // index to 0 through 5, which is the range of the id arrays.
                    index = Integer.parseInt(configField.getField().substring("custom".length())) - 1;
                }
                catch (Exception e) {
                    Log.e("SignUp", "Unable to parse field from enrollment config to determine which " +
                            "custom question needs to be built.");
                    continue;
                }

                // The custom question is only built when it is listed among the optional or
                // required fields of the sign-up pages.
                boolean continueToDisplay = false;
                if (optionalList != null) {
                    if (optionalList.contains(("custom" + (index + 1)))) {
                        continueToDisplay = true;
                    }
                }
                if (requiredList != null) {
                    if (requiredList.contains(("custom" + (index + 1)))) {
                        continueToDisplay = true;
                    }
                }

                // Any custom question in the config makes the custom questions layout visible.
                mCustomQuestionsLayout.setVisibility(View.VISIBLE);

                if (!continueToDisplay) {
                    continue;
                }



                if (configField instanceof EnrollmentConfigSelectionField && configField.getType().equalsIgnoreCase("selection")) {
                    // Spinners or selections fields can be defined. Check if it is for custom
                    // question.
                    EnrollmentConfigSelectionField selectionField = (EnrollmentConfigSelectionField) configField;


                    String dropDownDefaultTxt = getResources().getString(R.string.spinner_first_item_prefix);


                    String req = "";
                    if (AppUtil.getRequired(SignUpActivityDesign1.this, selectionField.getField())) {
                        req = "*";

                    }

                    RelativeLayout relativeLay = new RelativeLayout(this);
                    LinearLayout.LayoutParams relativelayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    relativelayoutParam.setMargins(leftRightSpace,topBottomSpace*2, leftRightSpace , topBottomSpace);
                    relativeLay.setBackgroundResource(R.drawable.edit_text_background);
                    relativeLay.setId(CUSTOM_QUESTION_SPIN_LAY[index]);
                    relativeLay.setLayoutParams(relativelayoutParam);


                    final TextView autoSpinner = new TextView(this);
                    autoSpinner.setId(CUSTOM_QUESTION_IDS[index]);
                    autoSpinner.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    autoSpinner.setTextSize(16);
                    autoSpinner.setPadding((leftRightSpace * 2),topBottomSpace*2, 0 , topBottomSpace*2);
                    autoSpinner.setTypeface(secondaryTypeface);
                    // Labels of 150 or more characters are cut to 150 and followed by "...".
                    String setEllipsetext = setTextwithDots(selectionField.getLabel(),150);
                    String setEllipsetexts = setTextwithDots(selectionField.getLabel(),150);
                    setEllipseLabel = setEllipsetexts;

                    final ArrayList<String> list = new ArrayList<>();
                    autoSpinner.setText(dropDownDefaultTxt.trim()+setEllipsetext +req);
                    // Slot 0 is a blank row, so option k in the values array sits at list position
                    // k + 1.
                    list.add(0,"");
                    EnrollmentConfigSelectionFieldValues[] Options = selectionField
                            .getValues();
                    for (EnrollmentConfigSelectionFieldValues Option : Options) {
                        // Add each option label to the list.
                        list.add(Option.getLabel());

                    }
                    relativeLay.addView(autoSpinner);

                    ImageView imageView = new ImageView(this);
                    relativeLay.addView(imageView);

                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setBackgroundResource(R.drawable.ic_dropdown);
                    imageView.setPadding(leftRightSpace*2,topBottomSpace*2,leftRightSpace,topBottomSpace*2);
                    rlp.setMargins(leftRightSpace*2,topBottomSpace*2,leftRightSpace,topBottomSpace);
                    imageView.setLayoutParams(rlp);

                    // The alertText field is replaced on every built question, so afterwards it
                    // refers only to the last one created.
                    alertText = new TextView(this);
                    relativeLay.addView(alertText);
                    RelativeLayout.LayoutParams alertParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                    alertParam.addRule(RelativeLayout.ALIGN_BOTTOM,spinner.getId());
                    alertParam.setMargins(leftRightSpace*2,0,0,0);
                    alertText.setTextSize(10);
                    alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                    alertText.setLayoutParams(alertParam);
                    alertText.setVisibility(View.GONE);
                    alertText.setEllipsize(TextUtils.TruncateAt.END);




                    customQuestionsConfig.put(CUSTOM_QUESTION_IDS[index], selectionField.getValues());

                    // The row is added hidden. It stays invisible until some other code shows it.
                    relativeLay.setVisibility(View.GONE);
                    mCustomQuestionsLayout.addView(relativeLay);


                    final ListBottomSheet listBottomSheet = new ListBottomSheet();
                    // The sheet is created once per question and reused on every tap of the row.
                    final BottomSheetDialog bottomSheetCustomDialog = listBottomSheet.createListBottomSheet(SignUpActivityDesign1.this,list,"customQuestion");
                    listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView picker, int picked, int itemId, String item) {
                            Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", picked, itemId, item));
                            Log.i("nnnnnnnnnnnnnn",itemId+"");

                            String sex = item;

                            // The picked text replaces the label, and choosing the blank first row
                            // leaves the field empty.
                            autoSpinner.setText(sex);

                        }
                    });
                    relativeLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetCustomDialog.show();

                        }
                    });


                } else if (configField instanceof EnrollmentConfigEntryField && configField.getType().equalsIgnoreCase("entry")) {
                    // User need to enter input for the custom question.
                    EnrollmentConfigEntryField entryField = (EnrollmentConfigEntryField) configField;
                    // Converts 10 dp to pixels, rounded to the nearest pixel. At density 2.0, 10 ×
                    // 2.0 + 0.5 = 20.5 truncates to 20. At density 1.5, 15.5 gives 15.
                    int dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    RelativeLayout relativeLay = new RelativeLayout(this);
                    LinearLayout.LayoutParams entryParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    entryParam.setMargins(0, dp,0, 0);
                    relativeLay.setLayoutParams(entryParam);
                    // The editText field is reassigned for each entry question, so it ends up
                    // holding the last one built.
                    editText = new EditText(this);
                    RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    editText.setId(CUSTOM_QUESTION_IDS[index]);
                    editText.setTypeface(secondaryTypeface);
                    String hint = entryField.getLabel();
                    if (AppUtil.getRequired(this, entryField.getField())) {
                        hint += "*";
                    }
                    editText.setHint(hint);
                    // getMaxLength returns a boxed number and is unboxed here, so it must be
                    // non-null. A value of zero or less leaves the length unlimited.
                    if (entryField.getMaxLength() > 0) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(entryField.getMaxLength().intValue());

                        editText.setFilters(filterArray);
                    }

                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    relativeLayoutParam.setMargins(leftRightSpace, leftRightSpace,leftRightSpace,leftRightSpace);
                    editText.setPadding(leftRightSpace*2,topBottomSpace,leftRightSpace,topBottomSpace);
                    editText.setTextSize(16);
                    editText.setMinHeight(topBottomSpace * 8);
                    editText.setLayoutParams(relativeLayoutParam);
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // Entry fields start hidden, like the selection rows.
                    editText.setVisibility(View.GONE);

                    relativeLay.addView(editText);

                    alertText = new TextView(this);
                    relativeLay.addView(alertText);
                    RelativeLayout.LayoutParams alertParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                    alertParam.setMargins(leftRightSpace*2,0,0,0);
                    alertParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,editText.getId());
                    alertText.setTextSize(10);
                    alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                    alertText.setLayoutParams(alertParam);
                    alertText.setVisibility(View.GONE);
                    mCustomQuestionsLayout.addView(relativeLay);


                }

            }

            // Navigation opens the first page that has fields. If neither does, the card and
            // enrollment flags below choose between page 3 and page 4.
            if(!TextUtils.isEmpty(firstPageFields)){
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));

            }else if(!TextUtils.isEmpty(secondPageFields)){
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));



            }else if(isPlasticCard && isReverseEnrolled && !isAddCard|| !isPlasticCard
                    && !isReverseEnrolled && !isAddCard || isPlasticCard &&
                    !getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&& !isAddCard){

                pageNavigation(3);

            }
            else if(!isFb){
                pageNavigation(4);



            }
        }


    }

    /**
     * A null text is returned as it is. Text exactly as long as the limit still gets "..." added,
     * so a 150-character label becomes 153 characters.
     */
    String setTextwithDots(String text, int length) {
        if (text != null && text.length() >= length) {
            return text.substring(0, length) + "...";
        }
        return text;
    }



    /**
     * Creates the date picker dialog for the selected EditText.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        boolean spinnerView = true;
        DatePickerHelper datePickerHelper = null;
        // The date-of-birth picker hides the soft keyboard and uses the non-spinner picker. The
        // anniversary picker keeps the spinner style.
        if (id == R.id.dateOfBirth) {
            // Date Of Birth
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            datePickerHelper = dateOfBirthHelper;
            spinnerView = false;
        }
        if (id == R.id.anniversaryDate) {
            // Anniversary Date
            datePickerHelper = anniversaryDateHelper;
        }


        if (datePickerHelper != null) {
            return datePickerHelper.makeDatePickerDialog(this, spinnerView);
        }
        return null;
    }


    /**
     * A queued task starts only when mTask is null, so this method never starts a second task
     * while one is recorded as running. mTask is not cleared here.
     */
    private void runQueue() {
        if(mTask == null) {
            if(!mQ.isEmpty())
            {
                mTask = mQ.poll();
                mTask.execute();
            }
        }
    }
}
