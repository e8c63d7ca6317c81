/*
 * Exercises the rewards catalogue against a signed-in session. Each redemption taps an item's
 * redeem text and confirms the dialog; the points are then read from the server's ledger under its
 * lock. One test spends 250 points down to 50 and sees a third try refused. Another checks that
 * two quick taps on a shipped order redeem once. A third searches before the catalogue loads and
 * checks that the list still fills after resuming.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.RewardListAdapter;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** Redeem points from the catalogue: the balance drops, and too few points is refused. */
@RunWith(RobolectricTestRunner.class)
public class RewardYourselfDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.start("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void redeemingLowersThePointsUntilTheServerRefuses() throws Exception {
        RewardYourselfDesign1 screen = Robolectric.buildActivity(RewardYourselfDesign1.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The catalogue and userInfo both arrive after setup, so both are awaited before any tap.
        SignedInSession.await("the catalogue and the account", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 3 && ReflectionHelpers.getField(screen, "userInfo") != null);
        // Sorted by price: drink 60, $5 reward 100, mug 400. The demo account holds 250 points.
        redeem(list, 1);
        SignedInSession.await("the celebration", () -> started(screen, KonfetityActivity.class));
        assertEquals(0, new BigDecimal(150).compareTo(points()));

        // 150 − 100 = 50.
        redeem(list, 1);
        SignedInSession.await("the second redemption", () -> points().intValue() == 50);
        // The list still offers it (it was built at 250 points); the server refuses and the screen says why.
        redeem(list, 1);
        // The null check keeps startsWith from running while no toast has shown yet.
        SignedInSession.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Not enough points"));
        // The refused redemption leaves the ledger at 50.
        assertEquals(50, points().intValue());
    }

    @Test
    public void aShippedRewardOrderedWithTwoQuickTapsIsRedeemedOnce() throws Exception {
        // Posts 1000 points to ledger 1, so the account holds 1250. One mug takes it to 850; a
        // second would leave 450.
        session.server.state().post(SignedInSession.DEMO_CARD, "ADJUSTMENT", "101", "earned", Map.of(1L, new BigDecimal("1000")), null);
        RewardYourselfDesign1 screen = Robolectric.buildActivity(RewardYourselfDesign1.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SignedInSession.await("the catalogue and the account", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 3 && ReflectionHelpers.getField(screen, "userInfo") != null);
        // The mug (400 points) is shipped: its sheet opens filled from the account but for the street.
        redeem(list, 2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.address1EditText)).setText("1 Main St");
        View order = ShadowDialog.getLatestDialog().findViewById(R.id.shippingAddressOrderTextView);
        // Two clicks with no looper idle between them, as a double tap.
        order.performClick();
        order.performClick();
        SignedInSession.await("the celebration", () -> started(screen, KonfetityActivity.class));
        // Sales run one after another: once this runs, any second sale has been answered too.
        CountDownLatch settled = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(settled::countDown);
        // Blocks the test thread until the queued countDown has run.
        settled.await();
        // 1250 − 400 = 850, so exactly one sale went through.
        assertEquals(850, points().intValue());
    }

    @Test
    public void searchingBeforeTheCatalogueLoadsKeepsTheScreen() throws Exception {
        // The catalogue is asked for in onResume: search on the created screen, then resume it.
        ActivityController<RewardYourselfDesign1> controller = Robolectric.buildActivity(RewardYourselfDesign1.class).create().start();
        RewardYourselfDesign1 screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        EditText search = screen.findViewById(R.id.edSearchText);
        search.setText("mug");
        // The search runs while the adapter is still unset.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // postCreate, resume and visible finish what setup() would have done; resume asks for the
        // catalogue.
        controller.postCreate(null).resume().visible();
        SignedInSession.await("the catalogue", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    /**
     * The 4000 px height lets all three rows bind. After the confirm, the latest dialog is the one
     * that confirm opened; for the mug that is its address sheet.
     */
    private void redeem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((RewardListAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(position)).tvRedeem.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    }

    private BigDecimal points() {
        // The server answers each request holding the state's lock; the ledger is read under it.
        synchronized (session.server.state()) {
            // Points are kept under ledger 1L, the same key the 1000-point adjustment is posted
            // to.
            return session.server.state().balance(SignedInSession.DEMO_CARD, 1L);
        }
    }

    static boolean started(android.app.Activity from, Class<?> screen) {
        // peekNextStartedActivity leaves the intent queued, so repeated calls inside await see the
        // same one. There is no match when nothing was started or the intent names no component.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
    }
}
