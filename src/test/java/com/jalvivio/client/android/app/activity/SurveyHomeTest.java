/*
 * Exercises the older survey screens with the demo account signed in on the loopback server.
 * Surveys are fetched through the app-wide API object and handed to SurveyHome as extras, along
 * with a message and a fromAccount flag. The tests check the title, and that taking the survey
 * opens the questions on a rating page. They also check how a question without its not-applicable
 * key is read, that the notifications question is asked only on the first open, and the wording of
 * the unavailable-survey screen.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.fragments.RatingScaleFragment;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The classic survey screens: SurveyHome leads to the questions; an unavailable survey says so. */
@RunWith(RobolectricTestRunner.class)
public class SurveyHomeTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void takesTheSurveyFromTheClassicScreen() throws Exception {
        // Fetched through the signed-in API object, so this is the survey the server serves under
        // code VISIT1.
        SurveyDetails survey = AppUtil.sPxAPI.getSurveyDetails(session.context, "VISIT1");
        Message message = new Message();
        message.setCode(5);
        Intent intent = new Intent(session.context, SurveyHome.class)
                .putExtra("surveyDetails", survey).putExtra("surveyMessage", message).putExtra("fromAccount", false);
        SurveyHome home = Robolectric.buildActivity(SurveyHome.class, intent).setup().get();
        assertEquals("Your last visit", ((TextView) home.findViewById(R.id.txtSurveyTitle)).getText().toString());
        home.findViewById(R.id.btnTakesurvey).performClick();
        // The click's intent is passed on as it is, so TakeSurvey gets whatever extras SurveyHome
        // put in it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TakeSurvey.class.getName(), started.getComponent().getClassName());

        TakeSurvey questions = Robolectric.buildActivity(TakeSurvey.class, started).setup().get();
        // The first question is expected on a rating page, with the seeded wording.
        assertTrue(questions.getCurrentFragment() instanceof RatingScaleFragment);
        assertEquals("How was the food?", ((TextView) questions.getCurrentFragment().getView().findViewById(R.id.txtQuestion)).getText().toString());
    }

    /** A question that leaves out whether "not applicable" is allowed reads as not allowing it. */
    @Test
    public void readsAQuestionWithoutItsNotApplicableFlag() throws Exception {
        // Edits the server's seed in place before fetching, so the next reply carries a question
        // with no notApplicableAllowed key.
        session.server.state().seed().getAsJsonArray("surveys").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().remove("notApplicableAllowed");
        SurveyDetails survey = AppUtil.sPxAPI.getSurveyDetails(session.context, "VISIT1");
        // Counts the first question's items, expecting five once the key is gone.
        assertEquals(5, survey.getQuestions().get(0).getItems().size());
    }

    /** Opened from the account as Balance opens it, the notifications question is asked once. */
    @Test
    public void asksAboutNotificationsOnlyTheFirstTime() throws Exception {
        Intent intent = new Intent(session.context, SurveyHome.class)
                .putExtra("surveyDetails", AppUtil.sPxAPI.getSurveyDetails(session.context, "VISIT1"))
                .putExtra("surveyMessage", new Message()).putExtra("fromAccount", true).putExtra("showRateDialog", false);
        Robolectric.buildActivity(SurveyHome.class, intent).setup();
        android.app.AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        assertEquals(session.context.getString(R.string.gcm_dialog_title), shadowOf(asked).getTitle().toString());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click finish before the screen opens
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Clears the recorded dialogs, so a null latest dialog proves the second open, with the
        // same intent, showed none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(SurveyHome.class, intent).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void saysAnUnavailableSurveyIsNotAvailable() {
        // Built straight from an intent that carries only the title.
        Intent intent = new Intent(session.context, SurveyErrorDesign1.class).putExtra("surveyTitle", "Your last visit");
        SurveyErrorDesign1 error = Robolectric.buildActivity(SurveyErrorDesign1.class, intent).setup().get();
        assertEquals(error.getString(R.string.survey_error_text), ((TextView) error.findViewById(R.id.tvSurveyMessage)).getText().toString());
        // The title is read from the screen's titleTextView field rather than looked up by id.
        assertEquals("Your last visit", error.titleTextView.getText().toString());
        assertEquals(error.getString(R.string.close_survey_text), ((TextView) error.findViewById(R.id.btnTakesurvey)).getText().toString());
    }
}
