/*
 * Tests the older design's loyalty screens by starting each activity directly with the extras its
 * starters send, with the demo user signed in on a loopback server for each test. The recharge
 * test reuses RechargeActivityDesign1Test's helpers. The reward tests read and extend the server's
 * seeded catalogue, lay the GridView out by hand, and redeem or cancel rewards while checking
 * points and text colours. The referral tests check the server's referral list and the SMS intent.
 * The rest check a sign-in, a WebView callback, a survey error text and the confetti timing.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvivio.client.android.app.R;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older design's loyalty screens (its flag is off, so the app starts them only under it),
 * started directly with the extras their starters pass.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDesignScreensTest {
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
    public void rechargeReloadsTheStoredValue() throws Exception {
        // A saved card is added first; reloadTen then runs the same reload flow on the older
        // RechargeActivity instead of the newer screen.
        RechargeActivityDesign1Test.addSavedCard(session);
        RechargeActivityDesign1Test.reloadTen(session, RechargeActivity.class);
    }

    @Test
    public void rewardYourselfRedeemsAReward() throws Exception {
        Intent intent = new Intent(session.context, RewardYourself.class).putExtra("title", "Rewards");
        RewardYourself screen = Robolectric.buildActivity(RewardYourself.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gridReward);
        // Waits for the three seeded rewards and for the screen's private userInfo field, read by
        // reflection, so both the catalogue and the account are loaded before a reward is tapped.
        SignedInSession.await("the catalogue and the account", () -> grid.getAdapter() != null
                && grid.getAdapter().getCount() == 3 && ReflectionHelpers.getField(screen, "userInfo") != null);
        // The grid is laid out by hand at a fixed size so that its first child exists to be
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Sorted by price: the drink (60 points) first. The demo account holds 250 points.
        grid.getChildAt(0).findViewById(R.id.tvRedeemPoints).performClick();
        // Confirms the redemption in the dialog the redeem button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        // The celebration screen starting is the sign that the redemption went through.
        SignedInSession.await("the celebration", () -> RewardYourselfDesign1Test.started(screen, KonfetityActivity.class));
        // The drink costs 60 of the demo account's 250 points, so the server's balance for the
        // card with key 1L must be 250 - 60 = 190.
        assertEquals(190, session.server.state().balance(SignedInSession.DEMO_CARD, 1L).intValue());
    }

    /** Opens the older rewards screen with four more rewards than the seed's three, cheaper ones, and waits for them and the account. */
    private RewardYourself openSevenRewards() throws Exception {
        // Adds to the server's seed catalogue in place: four copies of the second seeded item
        // priced 10, 20, 30 and 40, with codes EXTRA10 to EXTRA40, so the grid must show 3 + 4 = 7
        // rewards.
        JsonArray items = session.server.state().seed().getAsJsonArray("saleItems");
        for (int price = 10; price <= 40; price += 10) {
            // deepCopy leaves the seeded item itself unchanged while only code, label and price
            // are overwritten on the copy.
            JsonObject item = items.get(1).getAsJsonObject().deepCopy();
            item.addProperty("code", "EXTRA" + price);
            item.addProperty("label", "Extra " + price);
            item.addProperty("price", String.valueOf(price));
            items.add(item);
        }
        Intent intent = new Intent(session.context, RewardYourself.class).putExtra("title", "Rewards");
        RewardYourself screen = Robolectric.buildActivity(RewardYourself.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gridReward);
        SignedInSession.await("the catalogue and the account", () -> grid.getAdapter() != null
                && grid.getAdapter().getCount() == 7 && ReflectionHelpers.getField(screen, "userInfo") != null);
        return screen;
    }

    /** Lays the grid out less than a row high and scrolls it to the end, to the mug (400 points), last by price, in the fourth row. */
    private static View scrolledToTheLastRow(GridView grid) {
        // A first layout only 1 pixel tall is just enough to create a first child and learn a
        // row's height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1);
        // One pixel less than a row, so no full row fits and the grid has to scroll to reach the
        // end.
        int height = grid.getChildAt(0).getHeight() - 1;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, height);
        // Scrolls half the visible height at a time, stopping once the grid cannot scroll further
        // or after 50 steps.
        for (int i = 0; i < 50 && grid.canScrollList(1); i++) {
            grid.scrollListBy(height / 2);
        }
        // With seven rewards the mug is at position 6; the child index is that position minus the
        // first visible one, e.g. a first visible position of 6 gives child 0.
        assertTrue(grid.getFirstVisiblePosition() >= 4);
        return grid.getChildAt(6 - grid.getFirstVisiblePosition());
    }

    @Test
    public void rewardYourselfShowsTheRewardScrolledTo() throws Exception {
        View row = scrolledToTheLastRow(openSevenRewards().findViewById(R.id.gridReward));
        // The last reward after scrolling must still show its own name, so a recycled row that
        // kept another reward's text fails this.
        assertEquals("Loopback mug", ((TextView) row.findViewById(R.id.tvLinksPoints)).getText().toString());
    }

    @Test
    public void rewardYourselfCancelledRewardScrolledToIsUnmarked() throws Exception {
        // 450 points: the mug is redeemable.
        session.server.state().post1(SignedInSession.DEMO_CARD, "Adjustment", null, "bonus", 1L, new BigDecimal(200));
        // With 450 points the mug can be redeemed: tapping its redeem text marks it in the title
        // bar background colour, and cancelling the dialog must restore the title bar text colour.
        RewardYourself screen = openSevenRewards();
        TextView redeem = scrolledToTheLastRow(screen.findViewById(R.id.gridReward)).findViewById(R.id.tvRedeemPoints);
        redeem.performClick();
        assertEquals(screen.getColor(R.color.titlebar_background_color1), redeem.getCurrentTextColor());
        ShadowDialog.getLatestDialog().findViewById(R.id.but_nagative).performClick();
        assertEquals(screen.getColor(R.color.titlebar_text_color), redeem.getCurrentTextColor());
    }

    @Test
    public void referFriendSendsAnEmailReferral() throws Exception {
        ReferFriend screen = Robolectric.buildActivity(ReferFriend.class,
                new Intent(session.context, ReferFriend.class).putExtra("title", "Refer a friend")).setup().get();
        screen.findViewById(R.id.btn_email).performClick();
        // Uses ReferFriendActivityDesign1Test's helper to pick the second item of the menu that
        // just opened.
        ReferFriendActivityDesign1Test.menuItem(1); // "add a recipient directly"
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.add_emails)).setText("friend@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ReferFriendActivityDesign1Test.menuItem(1); // "send referral"

        // Waits until the server has recorded a referral; the first one recorded must carry the
        // entered address.
        SignedInSession.await("the referral", () -> !session.server.state().referrals.isEmpty());
        assertEquals("friend@example.com", session.server.state().referrals.get(0).email);
        // The recipients are dropped once sent.
        assertFalse(screen.getSharedPreferences("mypref", Context.MODE_PRIVATE).contains("emails"));
    }

    @Test
    public void referFriendTextsTheReferralLink() throws Exception {
        shadowOf((Application) session.context).grantPermissions(Manifest.permission.READ_CONTACTS);
        ReferFriend screen = Robolectric.buildActivity(ReferFriend.class).setup().get();
        screen.findViewById(R.id.btn_chat).performClick();

        // peek polls without consuming the intent; get then takes it for the checks.
        SignedInSession.await("the text message", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body must end with the join link carrying the demo account's referral code, read
        // from server state.
        assertTrue(sms.getStringExtra("sms_body").endsWith("/join?ref="
                + session.server.state().accountByUsername("demouser").referralCode));
    }

    @Test
    public void signInWithTheSavedCardGoesHome() {
        SignIn screen = Robolectric.buildActivity(SignIn.class).setup().get();
        // Tapping next must start home, checked by the action of the intent it starts.
        screen.findViewById(R.id.signin_do_next).performClick();
        assertEquals(screen.getPackageName() + ".HomeActivity", AccountScreens.nextStarted(screen).getAction());
        // the signed-in page is loaded on the way, into the WebView whose first page closes the loader
        WebView page = ReflectionHelpers.getField(screen, "webView");
        // The WebView is a private field, so it is read by reflection.
        assertEquals(screen.getString(R.string.olo_loggedin_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void webViewLoadsThePageAndReturnsTheVerifier() {
        String page = session.server.baseUrl() + "/pages/authorize";
        Intent intent = new Intent(session.context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, page);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        // The page given in EXTRA_URL is loaded as soon as the screen is set up.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        String callback = screen.getString(R.string.twitter_callback) + "?oauth_verifier=v123";
        // The client takes over the callback URL by returning true, then sets RESULT_OK with the
        // verifier from the query string and finishes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("v123", shadowOf(screen).getResultIntent().getStringExtra("oauth_verifier"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void surveyErrorSaysTheSurveyIsNotAvailable() {
        Intent intent = new Intent(session.context, SurveyError.class).putExtra("surveyTitle", "Not Available");
        SurveyError screen = Robolectric.buildActivity(SurveyError.class, intent).setup().get();
        // The screen shows the survey_error_text string for this title, not the title itself.
        assertEquals(screen.getString(R.string.survey_error_text),
                ((TextView) screen.findViewById(R.id.tvSurveyMessage)).getText().toString());
    }

    @Test
    public void confettiShowsTheCelebrationAndSkipCloses() {
        Confetti screen = Robolectric.buildActivity(Confetti.class).setup().get();
        View image = screen.findViewById(R.id.ivconfettiimage);
        assertEquals(View.INVISIBLE, image.getVisibility());
        // The image starts invisible and becomes visible once 500 ms of main-looper time have
        // passed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, image.getVisibility());
        // the text and the skip link appear when the image has slid into place
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSuccess).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llLayout).getVisibility());

        screen.findViewById(R.id.tvSkip).performClick();
        // Skip only finishes this screen; no other activity is checked.
        assertTrue(screen.isFinishing());
    }
}
