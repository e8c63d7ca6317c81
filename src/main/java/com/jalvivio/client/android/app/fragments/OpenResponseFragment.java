/*
 * Shows one free-text survey question as a page inside TakeSurveyListDesign1 and keeps that
 * activity's Continue button in step with what is typed. newInstance packs the survey, message and
 * question into the argument Bundle and stores the screen size in static fields. onCreateView
 * reads the question, binds the views, scales margins from that size, hooks a text watcher and
 * applies fonts. For a required question Continue is enabled only while the trimmed answer is
 * non-empty. This is checked on each edit and again in setMenuVisibility when the page becomes
 * visible. Other code reads the answer through getOpenResponseString.
 */
package com.jalvivio.client.android.app.fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

import logging.LogKeys;

import basket.BasketKeys;

public class OpenResponseFragment extends Fragment {

    /**
     * Bundle key that findQuestion reads the question from.
     */
    private static final String QUESTION_ARG = "surveyQuestion";
    private Button btnContinue;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private ViewGroup mFrameLayout;
    SparseBooleanArray singleChecked;
    SparseBooleanArray multiChecked;
    LoopingCirclePageIndicator circlePageIndicator;
    private LinearLayout llSurveyQuestion, llSingleSelection,
            llMultiSelection, llRatingUsers, llOPenResponse;
    private EditText etOpenResponse;
    private TextView tvQuestionNo, txtQuestion;
    SparseBooleanArray checked;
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
    int questionCount = 0;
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
    create an instance of this fragment
     */
    public static OpenResponseFragment newInstance(
            SurveyDetails surveyDetails, Message message, Questions surveyQuestion, int screenWidth, int screenHeight) {
        OpenResponseFragment fragment = new OpenResponseFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(BundleKeys.surveyDetailsKey(), surveyDetails);
        bundle.putSerializable(BasketKeys.messageKey(), message);
        bundle.putSerializable(AppStringKeys.openResponseQuestionsKey(), surveyQuestion);
        // Arguments are kept when the system re-creates the fragment, unlike the static width and
        // height set below.
        fragment.setArguments(bundle);
        width = screenWidth;
        height = screenHeight;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be TakeSurveyListDesign1; any other context prints the stack trace and
        // throws a ClassCastException.
        try {
            onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException("Class does not implemented OnUpdateSurveyContinueButtonUIListener");
        }
    }

    private Questions questions;

    private void findQuestion() {
        if (getArguments() != null) {
            // Without arguments questions stays null, and setupUI then enables Continue at once.
            questions = (Questions) getArguments().getSerializable(QUESTION_ARG);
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
        // Order matters: setupUI and functionality read questions, and checkFontStyle needs the
        // views bound in setupUI and the isOloEnabled flag it sets.
        findQuestion();
        setupUI(view);

        functionality();
        checkFontStyle();

        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // isResumed means onCreateView has run, so etOpenResponse is bound before
            // getOpenResponseString reads it.
            if (isResumed()) {
                if (questions != null) {
                    // Example: an answer of only spaces trims to empty, so a required question
                    // disables Continue; an optional question, or any real text, enables it.
                    if (TextUtils.isEmpty(getOpenResponseString()))
                        updateSurveyContinueButtonUIListener(!questions.isRequired());
                    else updateSurveyContinueButtonUIListener(true);
                    // Re-shows only the answer panel; the typed text is left as it is.
                    openResponseQuestion(questions);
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
            surveyDetails = (SurveyDetails) getArguments().getSerializable(LogKeys.surveyDetailsKey());
            surveyMessage = (Message) getArguments().getSerializable(StringTable.messageKey());
        }

        // Counts the questions of the survey read from the arguments, so the surveyDetails found
        // there must be non-null.
        questionSize = surveyDetails.getQuestions().size();

        if (questions != null) openResponseQuestion(questions);
        else updateSurveyContinueButtonUIListener(true);

        // For 1080 by 1920, widthAdjuster = (int) 16.524 = 16 and heightAdjuster = (int) 17.088 =
        // 17. The number label gets side margins of 80 and 85 above; the answer box gets 80 at the
        // sides, 68 above and 34 below.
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

        LinearLayout.LayoutParams etOpenResponseLayoutParams = (LinearLayout.LayoutParams) etOpenResponse.
                getLayoutParams();
        etOpenResponseLayoutParams.setMargins(widthAdjuster * 5, heightAdjuster * 4, widthAdjuster * 5, heightAdjuster * 2);
        etOpenResponse.setLayoutParams(etOpenResponseLayoutParams);

        // Read here, before checkFontStyle runs, because it decides whether the header font is
        // loaded.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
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

                    // The secondary font is applied to the label, title and answer box only when
                    // it loaded.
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
        etOpenResponse.setTypeface(secondaryTypeface);
    }

    private void functionality() {
        // Fills the number label with the question code through the question_place_holder format
        // string.
        if (questions != null)
            tvQuestionNo.setText(getString(R.string.question_place_holder, questions.getCode()));

        // Added once for each view built, so each edit re-checks the Continue state.
        etOpenResponse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only required questions react; an optional one keeps the state set when the page
                // became visible. Example: typing "a" enables Continue, while deleting it or
                // leaving only spaces disables it. The watcher reads questions, so it relies on a
                // question having been found.
                if (questions.isRequired())
                    updateSurveyContinueButtonUIListener(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }


    private void openResponseQuestion(Questions questions) {
        // The shared layout holds a panel for each question type; only the open-response panel
        // stays visible.
        llMultiSelection.setVisibility(View.GONE);
        llSingleSelection.setVisibility(View.GONE);
        llRatingUsers.setVisibility(View.GONE);
        llOPenResponse.setVisibility(View.VISIBLE);

        txtQuestion.setText(questions.getTitle());

        // Lets a long title scroll inside its own TextView.
        txtQuestion.setMovementMethod(new ScrollingMovementMethod());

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
                getCurrentFragment().equals(OpenResponseFragment.this)) {
            if (onUpdateSurveyContinueButtonUIListener != null)
                onUpdateSurveyContinueButtonUIListener.onUpdateButton(isEnabled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view. Button updates are dropped until the view is created again and
        // the listener is reassigned.
        onUpdateSurveyContinueButtonUIListener = null;
    }

    public Questions getQuestions() {
        return questions;
    }

    public String getOpenResponseString() {
        // Trimmed, so "  yes " comes back as "yes" and whitespace-only input as empty; the view
        // must exist because it reads etOpenResponse.
        return etOpenResponse.getText().toString().trim();
    }
}
