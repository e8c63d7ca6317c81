/*
 * Shows one single-choice survey question on a pager page and keeps the host activity's continue
 * button in step with the answer. newInstance puts the survey details, message and question into
 * the arguments and stores the screen size in static fields. onCreateView then reads the question,
 * binds the views, fills the single-select list through singleSelectQuestion and applies fonts, in
 * that order. The choice adapter is built once and reused. Its selection callback, like
 * setMenuVisibility when the page becomes visible, goes through
 * updateSurveyContinueButtonUIListener, which reaches the host only when this fragment is the
 * host's current fragment.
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
import com.jalvivio.client.android.app.adapters.SurveyChoicesAdapterDesign1;
import com.jalvivio.client.android.app.adapters.SurveyMultiChoicesAdapterDesign1;
import com.jalvivio.client.android.app.common.OnUpdateSurveyContinueButtonUIListener;

import app.constants.AppConstantKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vm.ActivityKeys;

public class SingleChoiceFragment extends Fragment {

    /**
     * Static, so every instance shares the size passed to the most recent newInstance call;
     * setupUI derives all its margins from it.
     */
    private static int width, height;
    /**
     * Bundle key for the question; findQuestions reads the question back under this same key.
     */
    private static final String QUESTION_ARG = "surveyQuestion";// Questions

    private ViewGroup mFrameLayout;
    private TextView txtQuestion, titleCountText;
    private TextView tvQuestionNo;
    private LinearLayout llSingleSelection, llMultiSelection, llOPenResponse;
    private Button btnContinue;
    public SurveyDetails surveyDetails;
    private Message surveyMessage;
    public List<SurveyAnswers> surveyList;
    private ListView lvSingleSelect, lvMultiSelect;
    private EditText etOpenResponse;
    private ViewPager pager;
    SurveyChoicesAdapterDesign1 surveyChoicesAdapter;
    SurveyMultiChoicesAdapterDesign1 multiChoiceAdapter;
    SparseBooleanArray checked, singleChecked, multiChecked;
    String pos;
    View view;
    private LinearLayout llRatingUsers;
    private Questions questions;
    List<String> totalPageList = new ArrayList<String>();
    int questionCount = 0;
    int singleListSelectedPosition = -1;
    private OnUpdateSurveyContinueButtonUIListener onUpdateSurveyContinueButtonUIListener;
    LoopingCirclePageIndicator circlePageIndicator;
    int mCurrentRatingProgress = 0;
    int tagPos = 0;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private String[] scaleValues;
    private boolean isOloEnabled;
    private Typeface headerTypeFace;
    private LinearLayout llSurveyQuestion;
    int questionSize;
    InputStream isStreamPrimary, isStreamSecondary, headerStreamSecondary;

    /**
     * Create a new instance of SingleChoiceFragment, passing the survey details,
     * message and question as arguments and storing the screen size.
     */
    public static SingleChoiceFragment newInstance(SurveyDetails surveyDetails, Message message, Questions questions, int width, int height) {
        SingleChoiceFragment singleChoiceFragment = new SingleChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("surveyDetails", surveyDetails);
        bundle.putSerializable("surveyMessage", message);
        bundle.putSerializable(QUESTION_ARG, questions);
        singleChoiceFragment.setArguments(bundle);
        // The size is kept in the shared static fields, not in the bundle, so it is not part of
        // the arguments.
        SingleChoiceFragment.width = width;
        SingleChoiceFragment.height = height;
        return singleChoiceFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a TakeSurveyListDesign1; any other host fails the cast, and the
            // rethrown ClassCastException stops the attachment.
            onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException("Class does not implemented OnUpdateSurveyContinueButtonUIListener");
        }
    }

    /**
     * Leaves questions null when there are no arguments or no question under QUESTION_ARG; the
     * rest of the class treats null as a page that can always be passed.
     */
    private void findQuestions() {
        if (getArguments() != null) {
            questions = (Questions) getArguments().getSerializable(QUESTION_ARG);
        }

    }

    /**
     * While getting the layout, place the pieces of this page from the argument
     * data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_survey_questions_layout_design1,
                container,
                false);
        // Set again here because onDestroyView clears it; it must be set before setupUI, which may
        // call updateSurveyContinueButtonUIListener.
        onUpdateSurveyContinueButtonUIListener = (TakeSurveyListDesign1) getActivity();
        // Order matters: setupUI needs questions, and functionality and checkFontStyle need the
        // views and the isOloEnabled flag that setupUI sets.
        findQuestions();
        setupUI(view);
        functionality();
        checkFontStyle();

        return view;

    }

    /**
     * Runs when the pager changes which page is shown. For the visible, resumed page it recomputes
     * the continue state: enabled when a choice is selected, otherwise only when the question is
     * not required. For example, a required question with nothing picked passes false.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && isResumed()) {
            if (questions != null) {
                if (getSelectedChoiceItem() == null) {
                    updateSurveyContinueButtonUIListener(!questions.isRequired());
                } else {
                    updateSurveyContinueButtonUIListener(true);
                }
                // Redraws the list, which also clears the checked array handed to the adapter.
                singleSelectQuestion(questions);
            } else {
                //If questions are null then proceed
                updateSurveyContinueButtonUIListener(true);
            }
        }

    }

    /**
     * Binds the views, scales the margins from the stored screen size, loads the survey data from
     * the arguments and fills the list.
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
        pager = view.findViewById(R.id.pager);
        mFrameLayout = view.findViewById(R.id.pagesContainer);
        tvQuestionNo = view.findViewById(R.id.tvQuestionNo);

        surveyDetails = new SurveyDetails();
        surveyMessage = new Message();
        surveyList = new ArrayList<>();
        singleChecked = new SparseBooleanArray();

        // Spacing units are fractions of the screen: with width 1080 and height 1920, hSpace is
        // (int)16.524 = 16 and vSpace is (int)17.088 = 17, so the question number gets 80 px side
        // margins and an 85 px top margin.
        int hSpace = (int) (width * 0.0153);
        int vSpace = (int) (height * 0.0089);

        LinearLayout.LayoutParams layoutParamsQuestionNo = (LinearLayout.LayoutParams) tvQuestionNo.getLayoutParams();
        layoutParamsQuestionNo.setMargins(hSpace * 5, vSpace * 5, hSpace * 5, 0);
        tvQuestionNo.setLayoutParams(layoutParamsQuestionNo);

        LinearLayout.LayoutParams layoutParamsQuestion = (LinearLayout.LayoutParams) txtQuestion.getLayoutParams();
        layoutParamsQuestion.setMargins(hSpace * 5, vSpace * 4, hSpace * 5, 0);
        txtQuestion.setLayoutParams(layoutParamsQuestion);

        LinearLayout.LayoutParams layoutParamsSingleSelect = (LinearLayout.LayoutParams) lvSingleSelect.getLayoutParams();
        layoutParamsSingleSelect.setMargins(hSpace * 5, vSpace * 3, hSpace * 5, vSpace * 2);
        lvSingleSelect.setLayoutParams(layoutParamsSingleSelect);

        // These replace the empty defaults above when arguments exist. The keys come from
        // AppConstantKeys.surveyDetailsArgKey() and ActivityKeys.surveyMessageArgKey().
        if (getArguments() != null) {
            surveyDetails = (SurveyDetails) getArguments().getSerializable(AppConstantKeys.surveyDetailsArgKey());
            surveyMessage = (Message) getArguments().getSerializable(ActivityKeys.surveyMessageArgKey());
        }
        // With no arguments this counts the questions of the empty SurveyDetails created above.
        questionSize = surveyDetails.getQuestions().size();
        if (questions != null)
            singleSelectQuestion(questions);
        else {
            // With no question there is nothing to answer, so continue is allowed.
            updateSurveyContinueButtonUIListener(true);
        }

        // Read here so that checkFontStyle, which runs later, knows whether to load the header
        // font.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);

        // Single choice mode lets the list keep at most one row checked.
        lvSingleSelect.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }

    /**
     * For each configured font name, opens the asset once to check that it exists, closes the
     * stream, then builds the typeface; any failure is printed and leaves that typeface null. The
     * header font is loaded only when isOloEnabled is true.
     */
    private void checkFontStyle() {
        String headerFont = getResources().getString(R.string.header_font);
        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager assetManager = getResources().getAssets();
        // An empty name skips the lookup for that font.
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                isStreamPrimary = assetManager.open(primaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getActivity().getAssets(), primaryFont);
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
                    // Applied right after loading, so the question number and title use the
                    // secondary font only when the asset opened.
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (isOloEnabled && !TextUtils.isEmpty(headerFont)) {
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

    private void setSecondaryFont() {
        tvQuestionNo.setTypeface(secondaryTypeface);
        txtQuestion.setTypeface(secondaryTypeface);
    }

    private void functionality() {
        // show the question number

        if (questions != null)
            tvQuestionNo.setText(getString(R.string.question_place_holder, questions.getCode()));

    }

    /**
     * Forwards the flag only when this fragment is the host's current page and the listener is
     * still set, so pages off screen in the pager cannot change the button. getActivity() must be
     * a TakeSurveyListDesign1.
     */
    public void updateSurveyContinueButtonUIListener(boolean value) {
        if (((TakeSurveyListDesign1) getActivity()).getCurrentFragment() != null) {
            if (((TakeSurveyListDesign1) getActivity()).getCurrentFragment().equals(this) && onUpdateSurveyContinueButtonUIListener != null)
                onUpdateSurveyContinueButtonUIListener.onUpdateButton(value);
        }
    }

    /**
     * Shows only the single-selection section and loads the question text and choices. The adapter
     * is created on the first call from a copy of the choices, which is an empty list when the
     * question has none, and is reused on later calls with a refresh. Each call clears
     * singleChecked and hands it to the adapter.
     */
    private void singleSelectQuestion(final Questions questions) {
        llMultiSelection.setVisibility(View.GONE);
        llSingleSelection.setVisibility(View.VISIBLE);
        llRatingUsers.setVisibility(View.GONE);
        llOPenResponse.setVisibility(View.GONE);

        txtQuestion.setText(questions.getTitle());
        // Lets a long title scroll inside its text view.
        txtQuestion.setMovementMethod(new ScrollingMovementMethod());

        singleChecked.clear();
        if (surveyChoicesAdapter == null) {
            List<ChoiceItems> items = new ArrayList<ChoiceItems>();
            if (questions.getItems() != null) items.addAll(questions.getItems());
            surveyChoicesAdapter = new SurveyChoicesAdapterDesign1(getActivity(),
                    items,
                    new OnSingleSelectionItemListener() {
                        @Override
                        public void onSingleSelection(boolean value) {
                            updateSurveyContinueButtonUIListener(value);
                        }
                    });
            lvSingleSelect.setAdapter(surveyChoicesAdapter);
        } else {
            lvSingleSelect.setAdapter(surveyChoicesAdapter);
            surveyChoicesAdapter.notifyDataSetChanged();
        }
        surveyChoicesAdapter.setChecked(singleChecked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a destroyed view cannot update the host's button; onCreateView sets it again.
        onUpdateSurveyContinueButtonUIListener = null;
    }

    public Questions getQuestions() {
        return questions;
    }

    /**
     * Needs the adapter that singleSelectQuestion creates, which happens only when a question
     * exists; setMenuVisibility treats a null result as nothing chosen.
     */
    public ChoiceItems getSelectedChoiceItem() {
        return surveyChoicesAdapter.getSelectedItem();
    }

    /**
     * Callback type given to SurveyChoicesAdapterDesign1 for selection changes.
     */
    public interface OnSingleSelectionItemListener {
        void onSingleSelection(boolean value);
    }
}
