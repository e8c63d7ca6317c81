/*
 * Shows one multiple-choice survey question as a page inside TakeSurveyListDesign1 and keeps that
 * activity's Continue button in step with the ticked choices. newInstance packs the survey,
 * message and question into the argument Bundle and stores the screen size in static fields.
 * onCreateView then reads the question, binds the views, scales margins from that screen size and
 * applies fonts. Choices are listed by a SurveyMultiChoicesAdapterDesign1. Its selection callback,
 * together with setMenuVisibility when the page becomes visible, decides whether Continue is
 * enabled. Button updates reach the activity only while this fragment is the activity's current
 * fragment and its view exists.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.api.SurveyAnswers;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.LoopingCirclePageIndicator;
import com.jalvivio.client.android.app.activity.TakeSurveyListDesign1;
import com.jalvivio.client.android.app.adapters.SurveyMultiChoicesAdapterDesign1;
import com.jalvivio.client.android.app.common.OnUpdateSurveyContinueButtonUIListener;

import strings.AppStringKeys;

import constants.StringTable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import keys.BundleKeys;

import basket.BasketKeys;

public class MultiChoiceFragment extends Fragment {

    private static final String SURVEY_QUESTION = "surveyQuestion";
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private ViewGroup mFrameLayout;
    /**
     * Static, so these arrays are shared by every instance of this fragment; setupUI replaces
     * singleChecked with an empty array each time any instance builds its view.
     */
    public static SparseBooleanArray singleChecked;
    public static SparseBooleanArray multiChecked;
    LoopingCirclePageIndicator circlePageIndicator;
    private LinearLayout llSurveyQuestion, llSingleSelection,
            llMultiSelection, llRatingUsers, llOPenResponse;
    private ListView lvSingleSelect, lvMultiSelect;
    private EditText etOpenResponse;
    private TextView tvQuestionNo, txtQuestion;
    /**
     * Static; holds the checked positions read on the latest list tap in any instance.
     */
    public static SparseBooleanArray checked;
    public SurveyDetails surveyDetails;
    /**
     * Static and set only by newInstance, so every instance scales its margins from the size
     * passed to the latest newInstance call.
     */
    private static int width, height;
    View view;
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    InputStream headerStreamSecondary;
    private boolean isOloEnabled;
    private ViewPager pager;
    private Typeface headerTypeFace;
    private String[] scaleValues;
    private TextView titleCountText;
    List<String> totalPageList = new ArrayList<>();
    public List<SurveyAnswers> surveyList;
    private Message surveyMessage;
    String pos;
    int singleListSelectedPosition = -1;
    int mCurrentRatingProgress = 0;
    int tagPos = 0;
    SurveyMultiChoicesAdapterDesign1 multiChoiceAdapter;
    private OnUpdateSurveyContinueButtonUIListener onUpdateSurveyContinueButtonUIListener;
    /**
     * Number of questions in the survey taken from the arguments, counted in setupUI.
     */
    int questionSize;

    /*
    Interface for update the buttons ui
     */
    public interface OnMultiSelectItemListener {
        /**
         * Receives a selection flag from the adapter; multiSelectQuestion turns it into the
         * Continue-button state.
         */
        void onSelectItem(boolean isItemSelected);
    }

    /*
    create an instance of this fragment
     */
    public static MultiChoiceFragment newInstance(
            SurveyDetails surveyDetails, Message message, Questions surveyQuestion, int screenWidth, int screenHeight) {
        MultiChoiceFragment fragment = new MultiChoiceFragment();
        final Bundle bundle = new Bundle();

        bundle.putSerializable(StringTable.surveyDetailsKey(), surveyDetails);
        bundle.putSerializable(BundleKeys.messageKey(), message);
        bundle.putSerializable(AppStringKeys.questionsKey(), surveyQuestion);
        // Arguments are kept when the system re-creates the fragment, unlike the static width and
        // height set below.
        fragment.setArguments(bundle);
        width = screenWidth;
        height = screenHeight;
        return fragment;
    }

    /*
    initialize the interface
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be TakeSurveyListDesign1; any other context prints the stack trace and
        // throws a ClassCastException carrying the StringTable message.
        try {
            onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException(StringTable.attachErrorMessage());
        }
    }

    private Questions questions;

    private void findQuestionArg() {
        /*
        get the data from the bundle
         */
        if (getArguments() != null) {
            // Without arguments questions stays null; the page then shows no question and setupUI
            // enables Continue at once.
            questions = (Questions) getArguments().getSerializable(BundleKeys.questionKey());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_survey_questions_layout_design1, container,
                false);
        // Assigned again here because onDestroyView clears it, and onAttach does not run again
        // when only the view is rebuilt.
        onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) getActivity();
        // Order matters: setupUI and functionality both read questions, and checkFontStyle needs
        // the views bound in setupUI and the isOloEnabled flag it sets.
        findQuestionArg();
        setupUI(view);

        functionality();
        checkFontStyle();

        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // isResumed skips calls that arrive before onCreateView has built the views and the
            // adapter.
            if (isResumed()) {
                if (questions != null) {
                    final List<ChoiceItems> selectedItems = getSelectedItem();
                    // Example: a required question with nothing ticked gives false, an optional
                    // one gives true, and any ticked choice gives true.
                    if (selectedItems == null || selectedItems.isEmpty()) {
                        updateSurveyContinueButtonUIListener(!questions.isRequired());
                    } else {
                        updateSurveyContinueButtonUIListener(true);
                    }
                    // Rebinds the existing adapter so the list redraws its current state.
                    multiSelectQuestion(questions);
                } else {
                    updateSurveyContinueButtonUIListener(true);
                }
            }
        }
    }

    private void setupUI(View view) {
        llSingleSelection = (LinearLayout) view.findViewById(R.id.llSingleSelection);
        llMultiSelection = (LinearLayout) view.findViewById(R.id.llMultiSelection);
        llRatingUsers = (LinearLayout) view.findViewById(R.id.llRatingUsers);
        llOPenResponse = (LinearLayout) view.findViewById(R.id.llOPenResponse);
        lvSingleSelect = view.findViewById(R.id.lvSingleSelect);
        lvMultiSelect = (ListView) view.findViewById(R.id.lvMultiSelect);
        etOpenResponse = view.findViewById(R.id.etOpenResponse);
        txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
        tvQuestionNo = view.findViewById(R.id.tvQuestionNo);
        pager = view.findViewById(R.id.pager);
        mFrameLayout = view.findViewById(R.id.pagesContainer);


        // Defaults for when there are no arguments; the argument values replace them below.
        surveyDetails = new SurveyDetails();
        surveyMessage = new Message();
        surveyList = new ArrayList<SurveyAnswers>();

        singleChecked = new SparseBooleanArray();
        if (getArguments() != null) {
            surveyDetails = (SurveyDetails) getArguments().getSerializable(BasketKeys.surveyDetailsKey());
            surveyMessage = (Message) getArguments().getSerializable(AppStringKeys.messageKey());
        }

        lvMultiSelect.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Counts the questions of the survey read from the arguments, so the surveyDetails found
        // there must be non-null.
        questionSize = surveyDetails.getQuestions().size();

        // Builds the adapter now so getSelectedItem works once the page is shown.
        if (questions != null) multiSelectQuestion(questions);
        else updateSurveyContinueButtonUIListener(true);

        // Margins scale with the screen. For 1080 by 1920, widthAdjuster = (int) 16.524 = 16 and
        // heightAdjuster = (int) 17.088 = 17, so the number label gets side margins of 80 and a
        // top margin of 85.
        final int widthAdjuster = (int) (width * 0.0153);
        final int heightAdjuster = (int) (height * 0.0089);

        LinearLayout.LayoutParams tvQuestionNoLayoutParams = (LinearLayout.LayoutParams) tvQuestionNo.
                getLayoutParams();
        tvQuestionNoLayoutParams.setMargins(widthAdjuster * 5, heightAdjuster * 5, widthAdjuster * 5, 0);
        tvQuestionNo.setLayoutParams(tvQuestionNoLayoutParams);

        LinearLayout.LayoutParams txtQuestionLayoutParams = (LinearLayout.LayoutParams) txtQuestion.
                getLayoutParams();
        txtQuestionLayoutParams.setMargins(widthAdjuster * 5, heightAdjuster * 4, widthAdjuster * 5, 0);
        txtQuestion.setLayoutParams(txtQuestionLayoutParams);

        LinearLayout.LayoutParams lvMultiSelectLayoutParams = (LinearLayout.LayoutParams) lvMultiSelect.
                getLayoutParams();
        // With the same size, the list gets side margins of 80, 51 above and 34 below.
        lvMultiSelectLayoutParams.setMargins(widthAdjuster * 5, heightAdjuster * 3, widthAdjuster * 5, heightAdjuster * 2);
        lvMultiSelect.setLayoutParams(lvMultiSelectLayoutParams);

        // Read here, before checkFontStyle runs, because it decides whether the header font is
        // loaded.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        lvMultiSelect.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        lvMultiSelect.setOnItemClickListener(new MultipleChoiceClickListener());
    }


    private class MultipleChoiceClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Stored in a static field, so the last tapped list in any instance decides what it
            // holds.
            checked = lvMultiSelect.getCheckedItemPositions();
            // A tap beside the box ticks it as a tap on the box does, which also updates Continue.
            view.findViewById(R.id.multiChoiceCheck).performClick();
        }
    }

    /*
    check the default font
     */
    private void checkFontStyle() {
        // Each font name comes from string resources; an empty name skips that font.
        String headerFont = getResources().getString(R.string.header_font);
        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);

        AssetManager am = getResources().getAssets();

        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                // Opening the asset checks that the file exists: a missing file throws, the
                // exception is printed and the typeface stays null. The stream is closed at once
                // because createFromAsset opens the asset on its own.
                isStreamPrimary = am.open(primaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();

                    primaryTypeface = Typeface
                            .createFromAsset(getActivity()
                                    .getAssets(), primaryFont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                isStreamSecondary = am.open(secondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface
                            .createFromAsset(getActivity()
                                    .getAssets(), secondaryFont);

                    // The secondary font is applied to the label and title only when it loaded.
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The header font is loaded only when the isOloEnabled resource flag is true.
        if (isOloEnabled) {
            if (!TextUtils.isEmpty(headerFont)) {
                try {
                    headerStreamSecondary = am.open(headerFont);
                    if (headerStreamSecondary != null) {
                        headerStreamSecondary.close();
                        headerTypeFace = Typeface
                                .createFromAsset(getActivity()
                                        .getAssets(), headerFont);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    set default font
     */
    private void setSecondaryFont() {
        tvQuestionNo.setTypeface(secondaryTypeface);
        txtQuestion.setTypeface(secondaryTypeface);
    }


    private void functionality() {
        // Fills the number label with the question code through the question_place_holder format
        // string.
        if (questions != null)
            tvQuestionNo.setText(getString(R.string.question_place_holder, questions.getCode()));
    }

    private void multiSelectQuestion(final Questions questions) {
        // The shared layout holds a panel for each question type; only the multi-select panel
        // stays visible.
        llMultiSelection.setVisibility(View.VISIBLE);
        llSingleSelection.setVisibility(View.GONE);
        llRatingUsers.setVisibility(View.GONE);
        llOPenResponse.setVisibility(View.GONE);


        txtQuestion.setText(questions.getTitle());
        // Lets a long title scroll inside its own TextView.
        txtQuestion.setMovementMethod(new ScrollingMovementMethod());

        /*
        Adapter for set the data in the multi select scroll list view
         */
        if (multiChoiceAdapter == null) {
            multiChoiceAdapter = new SurveyMultiChoicesAdapterDesign1(
                    getActivity(), questions, new OnMultiSelectItemListener() {
                @Override
                public void onSelectItem(boolean isItemSelected) {
                    // Required: Continue follows the flag. Optional: Continue is always enabled.
                    updateSurveyContinueButtonUIListener(questions.isRequired() ? isItemSelected : true);
                }
            });
            lvMultiSelect.setAdapter(multiChoiceAdapter);
        } else {
            lvMultiSelect.setAdapter(multiChoiceAdapter);
            multiChoiceAdapter.notifyDataSetChanged();
        }
    }

    /*
        Callback listener method for UI updation
         */
    public void updateSurveyContinueButtonUIListener(boolean isEnabled) {
        // Casts the activity on each call, so the fragment must be attached to
        // TakeSurveyListDesign1. Pages that are built but not current send nothing, so only the
        // current page drives the button.
        if (((TakeSurveyListDesign1) getActivity()).
                getCurrentFragment() != null && ((TakeSurveyListDesign1) getActivity()).
                getCurrentFragment().equals(MultiChoiceFragment.this)) {
            if (onUpdateSurveyContinueButtonUIListener != null)
                onUpdateSurveyContinueButtonUIListener.onUpdateButton(isEnabled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view. Button updates are dropped until onCreateView assigns the listener
        // again.
        onUpdateSurveyContinueButtonUIListener = null;
    }

    public Questions getQuestions() {
        return questions;
    }

    public List<ChoiceItems> getSelectedItem() {
        // The adapter must already exist, which happens only after multiSelectQuestion has run for
        // a found question.
        return multiChoiceAdapter.getSelectedItem();
    }
}
