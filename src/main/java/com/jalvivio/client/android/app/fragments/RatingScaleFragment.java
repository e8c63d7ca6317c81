/*
 * Shows one rating-scale survey question and reports to the host activity whether its continue
 * button may be enabled. The question is answered either with a star bar or with a horizontal
 * snapping picker, chosen from the item count and the value of the first or second item.
 * newInstance stores the arguments and the screen size. onCreateView then reads the question, and
 * setupUI picks the widget and sizes margins from the screen. functionality wires a listener to
 * whichever widget is visible, and checkFontStyle applies asset fonts. setMenuVisibility repeats
 * the widget choice each time the page becomes current. The listeners share rateValue,
 * selectedCircleItemIndex, isStarNotApplicable and the question's not-applicable flag, which they
 * switch on and off.
 */
package com.jalvivio.client.android.app.fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.api.SurveyAnswers;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.LoopingCirclePageIndicator;
import com.jalvivio.client.android.app.activity.TakeSurveyListDesign1;
import com.jalvivio.client.android.app.adapters.PickerAdapter;
import com.jalvivio.client.android.app.adapters.SurveyMultiChoicesAdapterDesign1;
import com.jalvivio.client.android.app.common.OnUpdateSurveyContinueButtonUIListener;
import com.jalvivio.client.android.app.util.PickerLayoutManager;

import strings.AppStringKeys;

import constants.StringTable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import values.BasketKeys;

/**
 * Use the {@link RatingScaleFragment#newInstance} factory method to create an instance of
 * this fragment.
 */
public class RatingScaleFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the question.
     */
    private static final String QUESTION_ARG = "surveyQuestion";
    private LinearLayout llSingleSelection, llMultiSelection, llRatingUsers, llOPenResponse;
    private TextView txtQuestion, tvQuestionNo;
    private ListView lvSingleSelect;
    private ListView lvMultiSelect;
    private EditText etOpenResponse;

    private Questions questions;
    private Button btnContinue;
    private ViewPager pager;
    int questionCount = 0;
    List<String> totalPageList = new ArrayList<>();
    SurveyMultiChoicesAdapterDesign1 multiChoiceAdapter;
    SparseBooleanArray multiChecked, singleChecked, checked;
    public SurveyDetails surveyDetails;
    public List<SurveyAnswers> surveyList;
    private Message surveyMessage;
    InputStream isStreamPrimary, isStreamSecondary, headerStreamSecondary;
    private Typeface primaryTypeface, secondaryTypeface, headerTypeFace;
    int singleListSelectedPosition = -1;
    private ViewGroup mFrameLayout;
    private SimpleRatingBar ratingBar;
    private RecyclerView recyclerRatingBar;
    PickerLayoutManager pickerLayoutManager;
    LoopingCirclePageIndicator circlePageIndicator;
    /**
     * Picker position where scrolling last stopped; setMenuVisibility passes it back to the layout
     * manager so the selection survives leaving and returning to the page.
     */
    private int selectedCircleItemIndex;
    TextView tv_swipe_text, tvNotApplicable, tv_label;
    private boolean isOloEnabled;
    /**
     * Set when a star rating has cleared the question's not-applicable flag, so the star listener
     * can restore the flag when the rating drops back to zero.
     */
    private boolean isStarNotApplicable;
    private String[] scaleValues;
    /**
     * minProgressIndex and maxProgressIndex are filled by ratingScaleQuestion from the item list.
     */
    int minProgressIndex, questionSize, mCurrentRatingProgress = 0, tagPos = 0, maxProgressIndex;
    boolean isScaleNotApplicableAllowed;
    /**
     * rateValue holds the picker value last selected; it stays null until a value is picked, and
     * is set back to null when "N/A" is picked.
     */
    String maxLabel, minLabel, rateValue = null;
    float ratingValue;
    View view;
    String pos;
    /**
     * Static, so every instance shares the size passed to the most recent newInstance call; it
     * scales every margin and padding set below.
     */
    private static int width, height;

    private OnUpdateSurveyContinueButtonUIListener onUpdateSurveyContinueButtonUIListener;

    public RatingScaleFragment() {
    }

    /**
     * The three objects go into the arguments Bundle, but width and height go only into the static
     * fields, so they are not part of the saved arguments.
     */
    public static RatingScaleFragment newInstance(SurveyDetails surveyDetails, Message surveyMessage, Questions questions, int width, int height) {
        RatingScaleFragment fragment = new RatingScaleFragment();
        Bundle args = new Bundle();
        args.putSerializable("surveyDetails", surveyDetails);
        args.putSerializable("surveyMessage", surveyMessage);
        args.putSerializable(QUESTION_ARG, questions);
        fragment.setArguments(args);
        RatingScaleFragment.width = width;
        RatingScaleFragment.height = height;
        return fragment;
    }

    /**
     * Leaves questions null when there are no arguments. It must run before setupUI, which
     * branches on questions.
     */
    private void findQuestions() {
        if (getArguments() != null) {
            this.questions = (Questions) getArguments().getSerializable(arguments.StringTable.questionKey());

        }
    }

    /**
     * Fails fast with a ClassCastException when the host context is not a TakeSurveyListDesign1,
     * after printing the original stack trace.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) context;
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            throw new ClassCastException("Class does not implemented OnUpdateSurveyContinueButtonUIListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_survey_questions_layout_design1, container, false);
        // Fetched again here because onDestroyView sets the listener to null, so a recreated view
        // needs it back.
        onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) getActivity();
        // Order matters: the question must be loaded before setupUI chooses a widget, and
        // functionality attaches listeners only to the widget that setupUI made visible.
        findQuestions();
        setupUI(view);
        functionality();
        checkFontStyle();
        return view;
    }

    /**
     * Runs when the pager marks this page as visible or hidden. The work happens only for a
     * resumed, visible page. It re-runs the star-or-picker choice and sends the matching
     * continue-button state.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && isResumed()) {
            if (questions != null) {

                if (questions.isNotApplicableAllowed()) {

                    // With a 7-item list the value at index 1 is checked, with a 5-item list the
                    // value at index 0, and with a 6-item list either index; any other combination
                    // falls through to the picker.
                    if ((questions.getItems().get(1).getValue().equals(keys.StringTable.secondValueKey()) && questions.getItems().size() == 7)
                            || (questions.getItems().get(1).getValue().equals(keys.StringTable.firstValueKey()) && questions.getItems().size() == 6)
                            || (questions.getItems().get(0).getValue().equals(keys.StringTable.firstValueKey()) && questions.getItems().size() == 5)
                            || (questions.getItems().get(0).getValue().equals(keys.StringTable.secondValueKey()) && questions.getItems().size() == 6)) {
                        ratingBar.setVisibility(View.VISIBLE);
                        recyclerRatingBar.setVisibility(View.GONE);
                        tv_swipe_text.setVisibility(View.GONE);
                        // A star value of zero means no star is chosen yet. Continue is then
                        // enabled only if not-applicable is allowed or the question is not
                        // required.
                        if (getRatingValue() == 0.0f) {
                            if (questions.isNotApplicableAllowed())
                                updateSurveyContinueButtonUIListener(true);
                            else
                                updateSurveyContinueButtonUIListener(!questions.isRequired());
                        } else {
                            updateSurveyContinueButtonUIListener(true);
                        }
                        ratingScaleQuestion(questions);
                        if (questions.isNotApplicableAllowed()) {
                            tvNotApplicable.setVisibility(View.VISIBLE);
                        } else {
                            tvNotApplicable.setVisibility(View.GONE);
                        }
                    } else {
                        // The picker branch always enables continue, because the picker always
                        // rests on some item.
                        updateSurveyContinueButtonUIListener(true);
                        ratingBar.setVisibility(View.GONE);
                        recyclerRatingBar.setVisibility(View.VISIBLE);
                        tvNotApplicable.setVisibility(View.GONE);
                        tv_swipe_text.setVisibility(View.VISIBLE);
                        if (pickerLayoutManager != null) {
                            pickerLayoutManager.updateSelectedItem(selectedCircleItemIndex);
                        }
                        // Shows the label of the item whose value matches rateValue, ignoring
                        // case. A null rateValue hides the label. A value with no match leaves the
                        // label as it was.
                        for (int i = 0; i < questions.getItems().size(); i++) {
                            if (rateValue != null) {
                                if (rateValue.equalsIgnoreCase(questions.getItems().get(i).getValue())) {
                                    if (questions.getItems().get(i).getLabel() != null) {
                                        tv_label.setVisibility(View.VISIBLE);
                                        tv_label.setText(questions.getItems().get(i).getLabel());
                                    } else {
                                        tv_label.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                tv_label.setVisibility(View.GONE);
                            }
                        }
                        // One unit is 0.0089 of the screen height. For example, a height of 1920
                        // gives (int) 17.088 = 17 px, so the margins below become 119 px on top
                        // and 34 px at the bottom.
                        int _8_unit_height = (int) (height * 0.0089);
                        // Without a label, the swipe text gets a seven-unit top margin to take the
                        // label's space; with a label it sits directly under it.
                        if (tv_label.getVisibility() == View.GONE) {
                            RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
                            vc.setMargins(0, _8_unit_height * 7, 0, _8_unit_height * 2);
                            tv_swipe_text.setLayoutParams(vc);
                        } else {
                            RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
                            vc.setMargins(0, 0, 0, _8_unit_height * 2);
                            tv_swipe_text.setLayoutParams(vc);
                        }
                    }


                } else if ((questions.getItems().get(0).getValue().equals(keys.StringTable.secondValueKey()) && questions.getItems().size() == 6) || (questions.getItems().get(0).getValue().equals(keys.StringTable.firstValueKey()) && questions.getItems().size() == 5)) {
                    ratingBar.setVisibility(View.VISIBLE);
                    recyclerRatingBar.setVisibility(View.GONE);
                    tv_swipe_text.setVisibility(View.GONE);
                    if (getRatingValue() == 0.0f) {
                        if (questions.isNotApplicableAllowed())
                            updateSurveyContinueButtonUIListener(true);
                        else
                            updateSurveyContinueButtonUIListener(!questions.isRequired());
                    } else {
                        updateSurveyContinueButtonUIListener(true);
                    }
                    ratingScaleQuestion(questions);
                    if (questions.isNotApplicableAllowed()) {
                        tvNotApplicable.setVisibility(View.VISIBLE);
                    } else {
                        tvNotApplicable.setVisibility(View.GONE);
                    }
                } else {
                    updateSurveyContinueButtonUIListener(true);
                    ratingBar.setVisibility(View.GONE);
                    recyclerRatingBar.setVisibility(View.VISIBLE);
                    tvNotApplicable.setVisibility(View.GONE);
                    tv_swipe_text.setVisibility(View.VISIBLE);
                    if (pickerLayoutManager != null) {
                        pickerLayoutManager.updateSelectedItem(selectedCircleItemIndex);
                    }
                    // Unlike the not-applicable branch above, a null rateValue here leaves
                    // tv_label's visibility unchanged.
                    for (int i = 0; i < questions.getItems().size(); i++) {
                        if (rateValue != null) {
                            if (rateValue.equalsIgnoreCase(questions.getItems().get(i).getValue())) {
                                if (questions.getItems().get(i).getLabel() != null) {
                                    tv_label.setVisibility(View.VISIBLE);
                                    tv_label.setText(questions.getItems().get(i).getLabel());
                                } else {
                                    tv_label.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    int _8_unit_height = (int) (height * 0.0089);
                    if (tv_label.getVisibility() == View.GONE) {
                        RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
                        vc.setMargins(0, _8_unit_height * 7, 0, _8_unit_height * 2);
                        tv_swipe_text.setLayoutParams(vc);
                    } else {
                        RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
                        vc.setMargins(0, 0, 0, _8_unit_height * 2);
                        tv_swipe_text.setLayoutParams(vc);
                    }

                }

            } else {
                // With no question loaded, continue is always enabled.
                updateSurveyContinueButtonUIListener(true);
            }

        }
    }

    /**
     * Binds the views, builds the picker layout, loads survey details and message from the
     * arguments, chooses the star or picker widget, and sets margins scaled from the static screen
     * size.
     */
    private void setupUI(View view) {
        llSingleSelection = view.findViewById(R.id.llSingleSelection);
        llMultiSelection = view.findViewById(R.id.llMultiSelection);
        llRatingUsers = view.findViewById(R.id.llRatingUsers);
        llOPenResponse = view.findViewById(R.id.llOPenResponse);

        lvSingleSelect = view.findViewById(R.id.lvSingleSelect);
        lvMultiSelect = view.findViewById(R.id.lvMultiSelect);

        etOpenResponse = view.findViewById(R.id.etOpenResponse);

        txtQuestion = view.findViewById(R.id.txtQuestion);
        tvQuestionNo = view.findViewById(R.id.tvQuestionNo);

        pager = view.findViewById(R.id.pager);

        mFrameLayout = view.findViewById(R.id.pagesContainer);

        recyclerRatingBar = view.findViewById(R.id.recyclerRatingBar);

        ratingBar = view.findViewById(R.id.ratingBar5);

        tv_swipe_text = view.findViewById(R.id.tv_swipe_text);
        tvNotApplicable = view.findViewById(R.id.tvNotApplicable);
        tv_label = view.findViewById(R.id.tv_label);
        // These defaults are replaced when arguments exist, so questionSize below still has an
        // object to read.
        surveyDetails = new SurveyDetails();
        surveyMessage = new Message();
        surveyList = new ArrayList<>();
        singleChecked = new SparseBooleanArray();
        // Horizontal and not reversed. The LinearSnapHelper makes scrolling settle with one item
        // snapped into place, which is what the scroll-stop listener reports.
        pickerLayoutManager = new PickerLayoutManager(getActivity(), PickerLayoutManager.HORIZONTAL, false);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownDistance(0.6f);
        LinearSnapHelper mSnapHelper = new LinearSnapHelper();
        mSnapHelper.attachToRecyclerView(recyclerRatingBar);
        recyclerRatingBar.setLayoutManager(pickerLayoutManager);


        if (getArguments() != null) {

            surveyDetails = (SurveyDetails) getArguments().getSerializable(AppStringKeys.detailsKey());
            surveyMessage = (Message) getArguments().getSerializable(keys.StringTable.messageKey());

        }

        // Requires the survey details to carry a non-null question list; a missing list throws
        // here.
        questionSize = surveyDetails.getQuestions().size();

        // Fills the title, the scale values and the min/max labels. Without a question, continue
        // is enabled straight away.
        if (questions != null) {

            ratingScaleQuestion(questions);
        } else {
            updateSurveyContinueButtonUIListener(true);
        }
        // When not-applicable is allowed, the condition reads index 1 first, so the list needs at
        // least two items. Otherwise index 0 is read, so it needs at least one.
        if (questions != null && questions.getItems() != null) {
            if (questions.isNotApplicableAllowed()) {
                if ((questions.getItems().get(1).getValue().equals(keys.StringTable.fourthValueKey()) && questions.getItems().size() == 7)
                        || (questions.getItems().get(1).getValue().equals(keys.StringTable.thirdValueKey()) && questions.getItems().size() == 6)
                        || (questions.getItems().get(0).getValue().equals(keys.StringTable.thirdValueKey()) && questions.getItems().size() == 5)
                        || (questions.getItems().get(0).getValue().equals(keys.StringTable.fourthValueKey()) && questions.getItems().size() == 6)) {
                    visibleRatingBar();
                } else {
                    visiblitySwipeRate();
                }

            } else {
                if ((questions.getItems().get(0).getValue().equals(keys.StringTable.fourthValueKey()) && questions.getItems().size() == 6)
                        || (questions.getItems().get(0).getValue().equals(keys.StringTable.thirdValueKey()) && questions.getItems().size() == 5)) {
                    visibleRatingBar();
                } else {
                    visiblitySwipeRate();
                }


            }
        }

        // One width unit is 0.0153 of the screen width. For example, a width of 1080 gives (int)
        // 16.524 = 16 px, so a five-unit margin is 80 px.
        int _5_unit_width = (int) (width * 0.0153);
        int _8_unit_height = (int) (height * 0.0089);

        LinearLayout.LayoutParams tvQuestionNoLayoutParams = (LinearLayout.LayoutParams) tvQuestionNo.getLayoutParams();
        tvQuestionNoLayoutParams.setMargins(_5_unit_width * 5, _8_unit_height * 5, _5_unit_width * 5, 0);
        tvQuestionNo.setLayoutParams(tvQuestionNoLayoutParams);


        LinearLayout.LayoutParams txtQuestionLayoutParams = (LinearLayout.LayoutParams) txtQuestion.getLayoutParams();
        txtQuestionLayoutParams.setMargins(_5_unit_width * 5, _8_unit_height * 4, _5_unit_width * 5, 0);
        txtQuestion.setLayoutParams(txtQuestionLayoutParams);


        RelativeLayout.LayoutParams ratingBarLayoutParams = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        ratingBarLayoutParams.setMargins(0, _8_unit_height * 10, 0, _8_unit_height * 2);
        ratingBar.setLayoutParams(ratingBarLayoutParams);

        RelativeLayout.LayoutParams recyclerRatingBarLayoutParams = (RelativeLayout.LayoutParams) recyclerRatingBar.getLayoutParams();
        recyclerRatingBarLayoutParams.setMargins(_5_unit_width * 3, _8_unit_height * 19, _5_unit_width * 3, 0);
        recyclerRatingBar.setLayoutParams(recyclerRatingBarLayoutParams);


        // tv_label has not been changed by this class yet, so the visibility set in the layout
        // decides this margin.
        if (tv_label.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
            vc.setMargins(0, _8_unit_height * 7, 0, _8_unit_height * 2);
            tv_swipe_text.setLayoutParams(vc);
        } else {
            RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
            vc.setMargins(0, 0, 0, _8_unit_height * 2);
            tv_swipe_text.setLayoutParams(vc);
        }


        RelativeLayout.LayoutParams tvLabelLayoutParams = (RelativeLayout.LayoutParams) tv_label.getLayoutParams();
        tvLabelLayoutParams.setMargins(_5_unit_width * 3, _8_unit_height * 8, _5_unit_width * 3, _8_unit_height * 2);
        tv_label.setLayoutParams(tvLabelLayoutParams);


        // With a 16 px unit this is 368 px of padding on each side of the picker.
        recyclerRatingBar.setPadding(_5_unit_width * 23, 0, _5_unit_width * 23, 0);


        RelativeLayout.LayoutParams tvNotApplicableLayoutParams = (RelativeLayout.LayoutParams) tvNotApplicable.getLayoutParams();
        tvNotApplicableLayoutParams.setMargins(0, _8_unit_height * 7, 0, _8_unit_height * 2);
        tvNotApplicable.setLayoutParams(tvNotApplicableLayoutParams);
        // Read here because checkFontStyle, which runs after setupUI, uses it to decide whether to
        // load the header font.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);


    }

    /**
     * Shows the picker with an adapter built from the question. The hint text joins the swipe
     * label, a separator, the first item's value, a joiner and the last item's value.
     */
    private void visiblitySwipeRate() {
        recyclerRatingBar.setVisibility(View.VISIBLE);
        PickerAdapter adapter = new PickerAdapter(getActivity(), questions, recyclerRatingBar);
        tv_swipe_text.setVisibility(View.VISIBLE);
        recyclerRatingBar.setAdapter(adapter);
        ratingBar.setVisibility(View.GONE);
        tvNotApplicable.setVisibility(View.GONE);
        tv_swipe_text.setText(getResources().getString(R.string.swipe_value_between_label) + keys.StringTable.rangeSeparator() + questions.getItems().get(0).getValue() + AppStringKeys.rangeJoiner() + questions.getItems().get(questions.getItems().size() - 1).getValue());
    }

    /**
     * Removes items from the list returned by getItems(), and the star count equals what remains.
     */
    private void visibleRatingBar() {
        List<ChoiceItems> items = questions.getItems();
        // When not-applicable is allowed, the break runs after the first pass, so only index 0 is
        // tested against the not-applicable value. Otherwise the first item that matches the
        // sentinel is removed.
        for (int i = 0; i < items.size(); i++) {
            if (questions.isNotApplicableAllowed()) {
                if (items.get(i).getValue().equalsIgnoreCase(AppStringKeys.naValueKey())) {
                    items.remove(items.get(i));
                }
                break;
            } else {
                if (items.get(i).getValue().equalsIgnoreCase(StringTable.sentinelValue())) {
                    items.remove(items.get(i));
                    break;
                }

            }
        }
        // Removes at most one more sentinel item. For example, six items where only the first
        // matches the not-applicable value, with not-applicable allowed, leave five stars.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getValue().equalsIgnoreCase(StringTable.sentinelValue())) {
                items.remove(items.get(i));
                break;
            }
        }


        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setNumberOfStars(items.size());
        // A step of 1 limits ratings to whole stars.
        ratingBar.setStepSize(1f);
        recyclerRatingBar.setVisibility(View.GONE);
        tv_swipe_text.setVisibility(View.GONE);
        if (questions.isNotApplicableAllowed()) {
            tvNotApplicable.setVisibility(View.VISIBLE);
        } else {
            tvNotApplicable.setVisibility(View.GONE);
        }

    }

    /**
     * Each font name comes from a string resource; an empty name skips that font. The asset is
     * opened only to confirm it exists and is closed at once. The Typeface is then created and
     * applied. A missing asset throws, the trace is printed, and the default font stays.
     */
    private void checkFontStyle() {
        String headerFont = getResources().getString(R.string.header_font);
        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                isStreamPrimary = assetManager.open(primaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getActivity().getAssets(), primaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                isStreamSecondary = assetManager.open(secondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getActivity().getAssets(), secondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header typeface is loaded only when the navigation-drawer flag read in setupUI is
        // set.
        if (isOloEnabled) {
            if (!TextUtils.isEmpty(headerFont)) {
                try {
                    headerStreamSecondary = assetManager.open(headerFont);
                    if (headerStreamSecondary != null) {
                        headerStreamSecondary.close();
                        headerTypeFace = Typeface.createFromAsset(getActivity().getAssets(), headerFont);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Primary font goes to the answer-area texts: swipe hint, not-applicable text and item label.
     */
    private void setPrimaryFont() {
        tv_swipe_text.setTypeface(primaryTypeface);
        tvNotApplicable.setTypeface(primaryTypeface);
        tv_label.setTypeface(primaryTypeface);

    }

    /**
     * Secondary font goes to the question number and title.
     */
    private void setSecondaryFont() {
        tvQuestionNo.setTypeface(secondaryTypeface);
        txtQuestion.setTypeface(secondaryTypeface);


    }


    /**
     * Sets the question number and attaches a listener to whichever answer widget setupUI left
     * visible. Only that one widget gets a listener.
     */
    private void functionality() {
        if (questions != null) {
            // The code is cast to long to fill the number placeholder in the string resource.
            tvQuestionNo.setText(getString(R.string.question_place_holder, (long) questions.getCode()));
        }

        if (ratingBar.getVisibility() == View.VISIBLE) {
            ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    // If an earlier rating cleared the flag, it is restored first, so the checks
                    // below see the question's setting.
                    if (isStarNotApplicable)
                        questions.setNotApplicableAllowed(true);
                    if (rating > 0.0f) {
                        tvNotApplicable.setVisibility(View.GONE);
                    } else {
                        if (questions.isNotApplicableAllowed()) {
                            tvNotApplicable.setVisibility(View.VISIBLE);
                        } else {
                            tvNotApplicable.setVisibility(View.GONE);
                        }
                    }

                    // Example: not-applicable allowed and the user picks 3 stars. The text is
                    // hidden, continue follows the rating, the flag is cleared, and
                    // isStarNotApplicable is set. Clearing back to 0 restores the flag, shows the
                    // text and enables continue.
                    if (tvNotApplicable.getVisibility() == View.VISIBLE) {

                        updateSurveyContinueButtonUIListener(true);
                        questions.setNotApplicableAllowed(true);
                        isStarNotApplicable = false;
                    } else {
                        updateSurveyContinueButtonUIListener(!questions.isRequired() || rating > 0.0f);
                        if (questions.isNotApplicableAllowed()) {
                            isStarNotApplicable = true;
                            questions.setNotApplicableAllowed(false);
                        } else {
                            isStarNotApplicable = false;
                        }
                    }

                }
            });
        }

        if (recyclerRatingBar.getVisibility() == View.VISIBLE) {
            pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
                @Override
                public void selectedView(View view, int position, String rateValueIn) {

                    // Runs when the snapped picker stops. Picking "N/A", in any case, marks the
                    // question not-applicable and clears rateValue. Any other value is stored and
                    // the flag is cleared.
                    selectedCircleItemIndex = position;

                    if (rateValueIn.equalsIgnoreCase("N/A")){
                        questions.setNotApplicableAllowed(true);
                        rateValue = null;
                    }
                    else{
                        rateValue = rateValueIn;
                        questions.setNotApplicableAllowed(false);
                    }
                    // Continue is always enabled after a pick, then the label is updated the same
                    // way as in setMenuVisibility.
                    updateSurveyContinueButtonUIListener(true);
                    for (int i = 0; i < questions.getItems().size(); i++) {
                        if (rateValue != null) {
                            if (rateValue.equalsIgnoreCase(questions.getItems().get(i).getValue())) {
                                if (questions.getItems().get(i).getLabel() != null) {
                                    tv_label.setVisibility(View.VISIBLE);
                                    tv_label.setText(questions.getItems().get(i).getLabel());
                                } else {
                                    tv_label.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            tv_label.setVisibility(View.GONE);
                        }
                    }
                    int _8_unit_height = (int) (height * 0.0089);
                    if (tv_label.getVisibility() == View.GONE) {
                        RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
                        vc.setMargins(0, _8_unit_height * 7, 0, _8_unit_height * 2);
                        tv_swipe_text.setLayoutParams(vc);
                    } else {
                        RelativeLayout.LayoutParams vc = (RelativeLayout.LayoutParams) tv_swipe_text.getLayoutParams();
                        vc.setMargins(0, 0, 0, _8_unit_height * 2);
                        tv_swipe_text.setLayoutParams(vc);
                    }

                }
            });

        }

    }

    /**
     * Shows only the rating section and copies the item values into scaleValues. When
     * not-applicable is allowed the scale starts at index 1, otherwise at 0. For example, seven
     * items with not-applicable allowed give min 1, max 6, and labels from items 1 and 6. A null
     * label keeps the previous minLabel or maxLabel.
     */
    private void ratingScaleQuestion(Questions questions) {
        llMultiSelection.setVisibility(View.GONE);
        llSingleSelection.setVisibility(View.GONE);
        llRatingUsers.setVisibility(View.VISIBLE);
        llOPenResponse.setVisibility(View.GONE);

        txtQuestion.setText(questions.getTitle());
        // Lets a long title scroll inside its TextView.
        txtQuestion.setMovementMethod(new ScrollingMovementMethod());

        int scaleArrayLength = questions.getItems().size();

        isScaleNotApplicableAllowed = questions.isNotApplicableAllowed();
        maxProgressIndex = scaleArrayLength - 1;

        scaleValues = new String[scaleArrayLength];

        for (int i = 0; i < scaleArrayLength; i++) {
            scaleValues[i] = questions.getItems().get(i).getValue();
        }

        if (isScaleNotApplicableAllowed) {
            if (questions.getItems().get(1).getLabel() != null) {
                minLabel = questions.getItems().get(1).getLabel();
            }
            minProgressIndex = 1;
        } else {
            if (questions.getItems().get(0).getLabel() != null) {
                minLabel = questions.getItems().get(0).getLabel();
            }
            minProgressIndex = 0;
        }
        if (questions.getItems().get(maxProgressIndex).getLabel() != null) {
            maxLabel = questions.getItems().get(maxProgressIndex).getLabel();
        }


    }


    /**
     * Forwards the state only when this fragment is the activity's current fragment, so pages the
     * pager keeps off screen cannot change the button. After onDestroyView the listener is null
     * and the call does nothing.
     */
    public void updateSurveyContinueButtonUIListener(boolean isEnable) {
        if (((TakeSurveyListDesign1) getActivity()).getCurrentFragment() != null && ((TakeSurveyListDesign1) getActivity()).getCurrentFragment().equals(this)) {
            if (onUpdateSurveyContinueButtonUIListener != null) {
                onUpdateSurveyContinueButtonUIListener.onUpdateButton(isEnable);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the activity reference; onCreateView sets it again.
        onUpdateSurveyContinueButtonUIListener = null;
    }

    public Questions getQuestions() {
        return questions;
    }

    /**
     * Requires questions to be non-null. If the items are null, it returns the last computed
     * value, which starts at 0. The star branch returns the bar's rating. The picker branch parses
     * rateValue; when nothing is picked, it parses the first item's value, using lowestValue
     * instead when that item equals zeroValue. A non-numeric value throws NumberFormatException.
     */
    public float getRatingValue() {
        if (questions.getItems() != null) {
            if (questions.isNotApplicableAllowed()) {
                // Same item-count and index pattern as the other widget checks, but matched
                // against these keys.
                if ((questions.getItems().get(1).getValue().equals(StringTable.lowestValue()) && questions.getItems().size() == 7)
                        || (questions.getItems().get(1).getValue().equals(BasketKeys.rateNaKey()) && questions.getItems().size() == 6)
                        || (questions.getItems().get(0).getValue().equals(BasketKeys.rateNaKey()) && questions.getItems().size() == 5)
                        || (questions.getItems().get(0).getValue().equals(StringTable.lowestValue()) && questions.getItems().size() == 6)) {
                    ratingValue = ratingBar.getRating();
                } else {


                    if (rateValue != null) {
                        ratingValue = Float.parseFloat(rateValue);
                    } else {
                        if (questions.getItems().get(0).getValue().equalsIgnoreCase(StringTable.zeroValue())) {
                            ratingValue = Float.parseFloat(StringTable.lowestValue());
                        } else
                            ratingValue = Float.parseFloat(questions.getItems().get(0).getValue());


                    }

                }

            } else {
                if ((questions.getItems().get(0).getValue().equals(StringTable.lowestValue()) && questions.getItems().size() == 6)
                        || (questions.getItems().get(0).getValue().equals(BasketKeys.rateNaKey()) && questions.getItems().size() == 5)) {
                    ratingValue = ratingBar.getRating();
                } else {


                    if (rateValue != null) {
                        ratingValue = Float.parseFloat(rateValue);
                    } else {
                        if (questions.getItems().get(0).getValue().equalsIgnoreCase(StringTable.zeroValue())) {
                            ratingValue = Float.parseFloat(StringTable.lowestValue());
                        } else
                            ratingValue = Float.parseFloat(questions.getItems().get(0).getValue());


                    }

                }


            }
        }
        return ratingValue;
    }

}
