/*
 * Drives the survey a message offers, from the messages screen through its pages to the server and
 * the confirmation, and checks single pages of surveys built in memory. Setup enrolls a new
 * account on the server at the REST URL's port and signs it in. The end-to-end test waits for the
 * messages, puts off the first offer and taps the survey message. It answers a rating, a single
 * choice and an open response, then checks the answers the server stored and where the
 * confirmation goes. The other tests build questions with question(), start them with survey(),
 * and read the current page through page().
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.fragments.RatingScaleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;
import server.State;

/** The survey a message offers: opened from the message, answered page by page, stored by the server, ended on its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class TakeSurveyListDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        // The server must be started before enrolling, and the account enrolled before start,
        // which signs in at once.
        LoopbackServer server = SignedInSession.startAtRestUrlPort();
        SignedInSession.enroll(server, "Sam", "sam", "secret12");
        session = SignedInSession.start(server, "sam", "secret12");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void answersTheSurveyOfAMessageAndTheServerStoresThem() throws Exception {
        MyMessageActivityDesign1 messages = Robolectric.buildActivity(MyMessageActivityDesign1.class).setup().get();
        // Just opted in, the survey is offered as the messages open; "Not now" puts it off.
        SurveyHomeDesign1 offered = Robolectric.buildActivity(SurveyHomeDesign1.class, surveyHome(messages)).setup().get();
        // Not now puts the first offer off, so the survey screen can be reached again from its
        // message.
        offered.findViewById(R.id.tvSurveyNotNow).performClick();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        SignedInSession.await("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measured and laid out at 1080 by 1920 so the list creates its rows; before layout
        // getChildCount has no rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_my_meaasge);
            // Clicks each row whose text starts with the survey's wording; surveyHome then picks
            // up the survey screen it starts.
            if (text != null && text.getText().toString().startsWith("Tell us about your visit")) {
                list.getChildAt(i).performClick();
            }
        }
        SurveyHomeDesign1 home = Robolectric.buildActivity(SurveyHomeDesign1.class, surveyHome(messages)).setup().get();
        assertEquals("Your last visit", ((TextView) home.findViewById(R.id.tvSurveyMessage)).getText().toString());
        home.findViewById(R.id.btnTakesurvey).performClick();
        // The intent the button started is used to build the question screen, so it carries the
        // same extras.
        Intent takeIntent = shadowOf(home).getNextStartedActivity();
        TakeSurveyListDesign1 take = Robolectric.buildActivity(TakeSurveyListDesign1.class, takeIntent).setup().get();
        View next = take.findViewById(R.id.btn_survey_continue);

        // 1: a rating of four stars (continue waits for it).
        assertEquals(false, next.isEnabled());
        ((SimpleRatingBar) page(take).findViewById(R.id.ratingBar5)).setRating(4);
        // Continue turns on only once a rating is set.
        assertEquals(true, next.isEnabled());
        next.performClick();
        // 2: a single choice: its rows show on the page, an unchosen one's word reads on its row.
        View screen = take.getWindow().getDecorView();
        // The decor view is laid out so the second page's ListView has child rows to count.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ListView choices = page(take).findViewById(R.id.lvSingleSelect);
        assertEquals(2, choices.getChildCount());
        View row = choices.getChildAt(1);
        assertTrue("the row has a fill", row.getBackground() instanceof ColorDrawable);
        int word = ((TextView) row.findViewById(R.id.tvChoice)).getCurrentTextColor();
        // The word's colour against the row's fill must reach a contrast ratio of at least 4.5.
        assertTrue(ColorUtils.calculateContrast(word, ((ColorDrawable) row.getBackground()).getColor()) >= 4.5);
        // Picks the first row's radio, whose answer is stored below as YES.
        AccountScreens.tap(choices.getChildAt(0).findViewById(R.id.singleChoiceRadio));
        assertEquals(true, next.isEnabled());
        next.performClick();
        // 3: an open response, then submit.
        ((EditText) page(take).findViewById(R.id.etOpenResponse)).setText("Great fries");
        // On the last page, continue submits the answers.
        next.performClick();

        State state = session.server.state();
        SignedInSession.await("the stored answers", () -> {
            // Read under the state's lock, since the server fills this list while the test polls.
            synchronized (state) {
                return state.surveyAnswers.size() == 1;
            }
        });
        JsonObject record = state.surveyAnswers.get(0);
        assertEquals("VISIT1", record.get("surveyCode").getAsString());
        // One entry per page, in order: the stars as "4", the chosen row's value and the typed
        // text, each under its question code.
        assertEquals("[{\"questionCode\":1,\"answer\":\"4\"},{\"questionCode\":2,\"answer\":\"YES\"},{\"questionCode\":3,\"answer\":\"Great fries\"}]",
                record.get("answers").toString());
        // the finished survey ends on its confirmation, whose words read, and then on the messages, above which the survey's screens are cleared
        SignedInSession.await("the confirmation", () -> shadowOf(take).peekNextStartedActivity() != null);
        ReferFriendSuccessScreen done = Robolectric.buildActivity(ReferFriendSuccessScreen.class, shadowOf(take).getNextStartedActivity()).setup().get();
        TextView thanks = done.findViewById(R.id.tvthanks);
        assertEquals("Done!", thanks.getText().toString());
        // its fill, left partly see-through, over the light theme's window
        int fill = ColorUtils.compositeColors(((ColorDrawable) done.findViewById(R.id.llmainlayout).getBackground()).getColor(), 0xFFFAFAFA);
        assertTrue(ColorUtils.calculateContrast(thanks.getCurrentTextColor(), fill) >= 4.5);
        // Three seconds on the clock let the confirmation move on to the messages by itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent after = shadowOf(done).getNextStartedActivity();
        assertEquals(MyMessageActivityDesign1.class.getName(), after.getComponent().getClassName());
        // Masks out the clear-top bit, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, after.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void theConfirmationTappedAwayOpensTheMessagesOnce() {
        // Started directly with the survey screen extra; no survey is needed for the confirmation.
        ActivityController<ReferFriendSuccessScreen> done = Robolectric.buildActivity(ReferFriendSuccessScreen.class,
                new Intent().putExtra("screen", "survey")).setup();
        // A tap opens the messages at once.
        done.get().findViewById(R.id.llmainlayout).performClick();
        assertEquals(MyMessageActivityDesign1.class.getName(), shadowOf(done.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the screen and then moving the clock 3 s checks that its timed opening
        // doesn't also fire.
        done.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(done.get()).getNextStartedActivity());
    }

    @Test
    public void tappingAMultiChoiceRowBesideItsBoxTicksIt() {
        TakeSurveyListDesign1 take = survey(question("MULTIPLE_CHOICE", false, "Burger", "Fries"));
        View next = take.findViewById(R.id.btn_survey_continue);
        assertEquals(false, next.isEnabled());
        ListView choices = page(take).findViewById(R.id.lvMultiSelect);
        // Clicks the row at position 1 itself, not its check box.
        choices.performItemClick(choices.getChildAt(1), 1, 0);
        assertEquals(true, ((CheckBox) choices.getChildAt(1).findViewById(R.id.multiChoiceCheck)).isChecked());
        assertEquals(true, next.isEnabled());
    }

    @Test
    public void aStarRatingLeftAtNotApplicableGivesNoStars() {
        // N/A is the first value and not-applicable is allowed; the bar still shows, and left as
        // it is it rates zero.
        TakeSurveyListDesign1 take = survey(question("RATING", true, "N/A", "1", "2", "3", "4", "5"));
        assertEquals(View.VISIBLE, page(take).findViewById(R.id.ratingBar5).getVisibility());
        assertEquals(0f, ((RatingScaleFragment) take.getCurrentFragment()).getRatingValue(), 0f);
    }

    @Test
    public void aRequiredRatingSwipedBackToWaitsForItsStarsAgain() {
        Questions anythingElse = question("TEXT", true);
        // Optional, so the last page doesn't hold continue back.
        anythingElse.setRequired(false);
        TakeSurveyListDesign1 take = survey(question("RATING", false, "1", "2", "3", "4", "5"),
                question("SINGLE_CHOICE", false, "YES", "NO"), anythingElse);
        View next = take.findViewById(R.id.btn_survey_continue);
        ((SimpleRatingBar) page(take).findViewById(R.id.ratingBar5)).setRating(4);
        next.performClick();
        // Laid out again so the new page's list has rows to tap.
        layOut(take);
        AccountScreens.tap(((ListView) page(take).findViewById(R.id.lvSingleSelect)).getChildAt(0).findViewById(R.id.singleChoiceRadio));
        next.performClick();
        assertEquals(true, next.isEnabled());
        // the pager drops the first page's view two pages on; swiped back to, it is built anew
        ViewPager pager = take.findViewById(R.id.survey_pager);
        // Moves to the second page and back to the first; the idle below runs the fragment work
        // the two moves queued.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // The rebuilt page shows no stars and continue is off again, so the earlier rating no
        // longer counts.
        assertEquals(0f, ((SimpleRatingBar) page(take).findViewById(R.id.ratingBar5)).getRating(), 0f);
        assertEquals(false, next.isEnabled());
    }

    /** A required question with these choices. */
    private static Questions question(String type, boolean notApplicable, String... values) {
        Questions question = new Questions();
        // The code is the type's hash cut to its low 16 bits, so it lies from 0 to 65535, and two
        // questions of the same type get the same code.
        question.setCode((long) (type.hashCode() & 0xffff));
        question.setTitle("What did you have?");
        // Every helper question is required; a caller turns that off afterwards, as the text
        // question above does.
        question.setRequired(true);
        question.setQuestionType(type);
        question.setNotApplicableAllowed(notApplicable);
        List<ChoiceItems> items = new ArrayList<>();
        for (String value : values) {
            ChoiceItems item = new ChoiceItems();
            item.setLabel(value);
            // Label and value are the same string for each choice.
            item.setValue(value);
            items.add(item);
        }
        question.setItems(items);
        return question;
    }

    /** A survey of these questions, started directly and laid out. */
    private static TakeSurveyListDesign1 survey(Questions... questions) {
        SurveyDetails survey = new SurveyDetails();
        survey.setCode("MEAL1");
        // Copied into an ArrayList, since Arrays.asList gives a fixed-size view of the varargs
        // array.
        survey.setQuestions(new ArrayList<>(Arrays.asList(questions)));
        TakeSurveyListDesign1 take = Robolectric.buildActivity(TakeSurveyListDesign1.class,
                new Intent().putExtra("surveyDetails", survey)).setup().get();
        layOut(take);
        return take;
    }

    private static void layOut(TakeSurveyListDesign1 take) {
        View screen = take.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /** The survey screen the messages screen starts next. */
    private static Intent surveyHome(MyMessageActivityDesign1 messages) throws InterruptedException {
        // A one-element array lets the lambda record the match, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        SignedInSession.await("the survey screen", () -> {
            // Each call takes an intent off the queue; others are dropped, and the match stays in
            // found[0] for later polls.
            Intent next = shadowOf(messages).getNextStartedActivity();
            if (next != null && SurveyHomeDesign1.class.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View page(TakeSurveyListDesign1 take) {
        // The current fragment changes as continue moves the pager, so each call reads the page
        // shown now.
        return take.getCurrentFragment().getView();
    }
}
