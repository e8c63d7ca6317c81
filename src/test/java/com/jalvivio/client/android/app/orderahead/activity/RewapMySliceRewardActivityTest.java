/*
 * Exercises the loyalty rewards screen against the loopback server's points ledger for the demo
 * card. open builds the screen and waits for its three rewards. claim lays out the list, taps a
 * reward's claim button and confirms the dialog. points reads the balance of wallet 1 directly
 * from server state under its lock. The first test spends points, checks that the home screen and
 * the reopened rewards screen both show the new balance, then drains points behind the screen's
 * back to force a refusal.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.SignedInSession;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

/**
 * Loyalty rewards: claiming one spends the points, which the home then shows, and lists it under
 * the claimed rewards; too few points is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RewapMySliceRewardActivityTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.start(LoopbackServer.start(LoopbackServer.DEFAULT_PORT), "demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void claimingSpendsPointsAndTooFewIsRefused() throws Exception {
        // Sorted by price: drink 60, $5 reward 100, mug 400. The demo account holds 250 points.
        RecyclerView rewards = open();
        // Position 1 is the 100-point $5 reward, so 250 points become 150.
        claim(rewards, 1);
        SignedInSession.await("the redemption", () -> points().intValue() == 150);
        // The home is built from its action intent, so it loads the balance itself rather than
        // receiving it from the rewards screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(session.context.getPackageName() + ".HomeActivity")).setup().get();
        TextView homePoints = home.findViewById(R.id.homePointsTextView);
        SignedInSession.await("the home's balance", () -> "Points: 150".contentEquals(homePoints.getText()));

        // The screen is reopened so that its header and claimed list are loaded after the
        // redemption.
        rewards = open();
        // the points show once, with their unit
        TextView shownPoints = rewards.getRootView().findViewById(R.id.currentPoints);
        SignedInSession.await("the points", () -> shownPoints.length() > 0);
        android.view.ViewGroup pointsRow = (android.view.ViewGroup) shownPoints.getParent();
        StringBuilder shown = new StringBuilder();
        // Only visible children are joined, so the text counts the points once, with their unit:
        // 150 plus "pts." gives "150pts.".
        for (int i = 0; i < pointsRow.getChildCount(); i++) {
            if (pointsRow.getChildAt(i).isShown()) shown.append(((TextView) pointsRow.getChildAt(i)).getText());
        }
        assertEquals("150pts.", shown.toString());
        // the claimed $5 reward is listed, its reward dollars summed in the circle
        assertEquals(1, ((RecyclerView) rewards.getRootView().findViewById(R.id.rl_claimedRewards)).getAdapter().getItemCount());
        assertEquals("5", ((TextView) rewards.getRootView().findViewById(R.id.tv_circleTextView)).getText().toString());
        // spent elsewhere after the list was shown
        session.server.state().post(SignedInSession.DEMO_CARD, "Redemption", null, "elsewhere", null,
                Collections.singletonMap(1L, new BigDecimal(100)));
        claim(rewards, 1);
        SignedInSession.await("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.body) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).getText().toString().startsWith("Not enough points"));
        // The refused claim takes nothing, so 150 − 100 = 50 remains.
        assertEquals(50, points().intValue());
    }

    /** Opened from the basket's rewards (with the cart), "Review basket" reaches the basket screen. */
    @Test
    public void reviewBasketOpensTheBasket() {
        Intent fromBasket = new Intent(session.context, RewapMySliceRewardActivity.class).putExtra("showCartIcon", true);
        RewapMySliceRewardActivity screen = Robolectric.buildActivity(RewapMySliceRewardActivity.class, fromBasket).setup().get();
        screen.findViewById(R.id.btn_start_order).performClick();
        // The started intent may name its target only by action, so the package manager resolves
        // it before the class is compared.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BasketActivity.class.getName(),
                session.context.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    private RecyclerView open() throws InterruptedException {
        RewapMySliceRewardActivity screen = Robolectric.buildActivity(RewapMySliceRewardActivity.class).setup().get();
        RecyclerView rewards = screen.findViewById(R.id.rl_RewardsList);
        SignedInSession.await("the rewards", () -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 3);
        return rewards;
    }

    private static void claim(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_claimrewards).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Idling the main looper runs the work the confirmation posted, such as the claim
        // request's callbacks.
        ShadowLooper.idleMainLooper();
    }

    private BigDecimal points() {
        // The server answers each request holding the state's lock; the ledger is read under it.
        synchronized (session.server.state()) {
            return session.server.state().balance(SignedInSession.DEMO_CARD, 1L);
        }
    }
}
