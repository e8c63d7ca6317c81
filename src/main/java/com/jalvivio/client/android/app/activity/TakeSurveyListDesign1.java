/*
 * Builds one fragment per question up front, in survey order, and shows them in a ViewPager whose
 * adapter reads the pages list. The continue button moves forward. onContinue reads the current
 * page's question and answer and records or removes it in the answers map, keyed by question code.
 * It then either advances and resets the button for the next page or, on the last page, starts
 * SubmitSurveyTask. That task sends the map's entries in order. On success it stores the message's
 * code under "surveyMessageCode" before moving to the confirmation.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.api.SurveyAnswers;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.OnUpdateSurveyContinueButtonUIListener;
import com.jalvivio.client.android.app.fragments.MultiChoiceFragment;
import com.jalvivio.client.android.app.fragments.OpenResponseFragment;
import com.jalvivio.client.android.app.fragments.RatingScaleFragment;
import com.jalvivio.client.android.app.fragments.SingleChoiceFragment;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The survey's questions, one page each (rating scale, single choice, multiple choice or open
 * response, by the question's type), opened from SurveyHomeDesign1 with the "surveyDetails" and
 * "surveyMessage" extras. The page's fragment enables the continue button once its question is
 * answered (or when it is optional); the last page's button submits the answers and shows the
 * confirmation (ReferFriendSuccessScreen) with the "screen" extra SurveyHomeDesign1 passes on.
 */
public class TakeSurveyListDesign1 extends DrawerActivity implements OnUpdateSurveyContinueButtonUIListener {

    private SurveyDetails surveyDetails;
    private Message surveyMessage;
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * A question answered again replaces its entry under the same code, and insertion order is
     * kept for the submission.
     */
    private final Map<Long, String> answers = new LinkedHashMap<>();
    private ViewPager pager;
    private Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_take_survey_list_design1, null, false);
        frameLayout.addView(view, 0);
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be opened on this
        // screen.
        mDrawerLayout.setDrawerLockMode(1);
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the inherited drawer selection before going home. Unlike the submit path,
                // this activity is not finished here.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(TakeSurveyListDesign1.this);
            }
        });
        titleTextView.setText(getResources().getString(R.string.survey_page_title_design1));

        Intent intent = getIntent();
        surveyDetails = (SurveyDetails) intent.getSerializableExtra("surveyDetails");
        surveyMessage = (Message) intent.getSerializableExtra("surveyMessage");
        // Without details or questions, the list stays empty and the pager has no pages.
        if (surveyDetails != null && surveyDetails.getQuestions() != null) {
            for (Questions question : surveyDetails.getQuestions()) {
                pages.add(pageFor(question));
            }
        }

        pager = view.findViewById(R.id.survey_pager);
        btnContinue = view.findViewById(R.id.btn_survey_continue);
        // getItem returns the pre-built fragment by index, so pages must stay in step with the
        // question list that showButtonFor reads by the same index.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // The first page's button state is set directly, since no page change precedes it.
        showButtonFor(0);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
    }

    private Fragment pageFor(Questions question) {
        // A null type becomes empty so the checks below fall through. Matching uses upper-cased
        // substrings, so "rating_scale" gives a rating page.
        String type = question.getQuestionType() == null ? "" : question.getQuestionType().toUpperCase();
        boolean hasChoices = question.getItems() != null && !question.getItems().isEmpty();
        // Order matters: a type containing both RATING and MULTI still gets a rating page. Only a
        // type with none of these words falls back on whether choices exist, picking single choice
        // over open response.
        if (type.contains("RATING") || type.contains("SCALE")) {
            return RatingScaleFragment.newInstance(surveyDetails, surveyMessage, question, width, height);
        } else if (type.contains("MULTI")) {
            return MultiChoiceFragment.newInstance(surveyDetails, surveyMessage, question, width, height);
        } else if (hasChoices) {
            return SingleChoiceFragment.newInstance(surveyDetails, surveyMessage, question, width, height);
        }
        return OpenResponseFragment.newInstance(surveyDetails, surveyMessage, question, width, height);
    }

    /** The page shown now; its fragment updates the continue button only while it is current. */
    public Fragment getCurrentFragment() {
        // No pager yet, or no pages, yields null instead of an index error.
        if (pager == null || pages.isEmpty()) {
            return null;
        }
        return pages.get(pager.getCurrentItem());
    }

    @Override
    public void onUpdateButton(boolean enabled) {
        btnContinue.setEnabled(enabled);
        // A disabled button is shown half transparent.
        btnContinue.setAlpha(enabled ? 1f : 0.5f);
    }

    private void showButtonFor(int position) {
        // The last page, and any position past the end, labels the button submit: with 3 pages,
        // position 2 shows submit, and with no pages position 0 does too.
        btnContinue.setText(position >= pages.size() - 1 ? R.string.submit_button : R.string.continue_button);
        // The question is read from surveyDetails by the same index as pages. With no pages,
        // question stays null and the button is enabled.
        Questions question = position < pages.size() ? surveyDetails.getQuestions().get(position) : null;
        // Only a required question starts with the button disabled.
        onUpdateButton(question == null || !question.isRequired());
    }

    private void onContinue() {
        // The position is read before the pager moves, so the answer is filed under the page the
        // user saw.
        int position = pager.getCurrentItem();
        if (position < pages.size()) {
            Fragment page = pages.get(position);
            Questions question = questionOf(page);
            String answer = answerOf(page);
            if (question != null) {
                // An empty answer removes any earlier entry, so a cleared optional answer is not
                // sent.
                if (TextUtils.isEmpty(answer)) {
                    answers.remove(question.getCode());
                } else {
                    answers.put(question.getCode(), answer);
                }
            }
        }
        // On every page but the last, the button is updated and then the page moves. On the last
        // page the answers are submitted. With no pages, the check is 0 < -1, which is false, so
        // an empty submission starts.
        if (position < pages.size() - 1) {
            showButtonFor(position + 1);
            pager.setCurrentItem(position + 1);
        } else {
            new SubmitSurveyTask().execute();
        }
    }

    private static Questions questionOf(Fragment page) {
        if (page instanceof SingleChoiceFragment) {
            return ((SingleChoiceFragment) page).getQuestions();
        } else if (page instanceof MultiChoiceFragment) {
            return ((MultiChoiceFragment) page).getQuestions();
        } else if (page instanceof RatingScaleFragment) {
            return ((RatingScaleFragment) page).getQuestions();
        } else if (page instanceof OpenResponseFragment) {
            return ((OpenResponseFragment) page).getQuestions();
        }
        return null;
    }

    /** The page's answer as the server takes it (choice codes, the rating, the text), or null. */
    private static String answerOf(Fragment page) {
        // A fragment whose view has not been created has no input to read, so it counts as
        // unanswered.
        if (page.getView() == null) {
            return null;
        }
        if (page instanceof SingleChoiceFragment) {
            ChoiceItems item = ((SingleChoiceFragment) page).getSelectedChoiceItem();
            return item == null ? null : item.getValue();
        } else if (page instanceof MultiChoiceFragment) {
            List<ChoiceItems> items = ((MultiChoiceFragment) page).getSelectedItem();
            List<String> values = new ArrayList<>();
            if (items != null) {
                for (ChoiceItems item : items) {
                    values.add(item.getValue());
                }
            }
            // Selected choice values are joined with commas, e.g. "A,C". No selection gives an
            // empty string, which onContinue treats as no answer.
            return TextUtils.join(",", values);
        } else if (page instanceof RatingScaleFragment) {
            float rating = ((RatingScaleFragment) page).getRatingValue();
            // A rating of zero or less means none was chosen.
            if (rating <= 0) {
                return null;
            }
            // Whole ratings are sent without a decimal part: 4.0 becomes "4", while 3.5 stays
            // "3.5".
            return rating == (int) rating ? String.valueOf((int) rating) : String.valueOf(rating);
        } else if (page instanceof OpenResponseFragment) {
            return ((OpenResponseFragment) page).getOpenResponseString();
        }
        return null;
    }

    /**
     * Runs the submission off the main thread and returns either the API result or the exception
     * thrown, so onPostExecute tells them apart by type.
     */
    private class SubmitSurveyTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            // The button is disabled while the request runs, so a second tap cannot start another
            // submission.
            btnContinue.setEnabled(false);
            // The animated dialog is used only when both inherited flags are set. Otherwise a
            // progress dialog is created and kept in mProgressDialog so it can be dismissed later.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                mProgressDialog = AppUtil.showProgressDialog(TakeSurveyListDesign1.this, R.string.loading_title_label, R.string.loading_title_label, null);
                mProgressDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Void... voids) {
            List<SurveyAnswers> list = new ArrayList<>();
            // Each stored answer becomes one SurveyAnswers carrying its question code, and the
            // map's order is the order sent.
            for (Map.Entry<Long, String> entry : answers.entrySet()) {
                SurveyAnswers answer = new SurveyAnswers();
                answer.setQuestionCode(entry.getKey());
                answer.setAnswer(entry.getValue());
                list.add(answer);
            }
            try {
                // Any exception is returned rather than thrown, so it reaches the main thread as
                // the result.
                return AppUtil.sPxAPI.submitSurvey(TakeSurveyListDesign1.this, surveyDetails.getCode(), list);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismisses whichever dialog onPreExecute showed, testing the same two flags.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // The button is enabled again before the outcome is checked, so the user can retry
            // after an error.
            btnContinue.setEnabled(true);
            if (result instanceof Exception) {
                // The exception's message is shown, and the user stays on the last page with the
                // answers map intact.
                AppUtil.showerroralertdialog(TakeSurveyListDesign1.this, ((Exception) result).getMessage());
                return;
            }
            if (surveyMessage != null) {
                // The message code is saved as text, and only when the survey came with a message.
                AppUtil.saveStringToPrefs(getApplicationContext(), "surveyMessageCode", String.valueOf(surveyMessage.getCode()));
            }
            // a finished survey ends on the confirmation, which then opens what the "screen" extra
            // names ("survey": the messages, clearing the survey's screens above them)
            Intent done = new Intent(TakeSurveyListDesign1.this, ReferFriendSuccessScreen.class);
            done.putExtra("screenwidth", width);
            // Passes 0.89% of the inherited screen height as spacing, truncated to an int: a
            // height of 2000px gives 17.
            done.putExtra("topbottomspace", (int) (height * 0.0089));
            // The "screen" extra is forwarded unchanged, or as null if the caller gave none.
            done.putExtra("screen", getIntent().getStringExtra("screen"));
            startActivity(done);
            // Finishing drops the questions screen, so going back does not return to a submitted
            // survey.
            finish();
        }
    }
}
