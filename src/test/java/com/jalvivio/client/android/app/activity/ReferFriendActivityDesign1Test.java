/*
 * Drives the refer-a-friend screen against a loopback server. The test finds the e-mail action by
 * its click position and taps its row with touch events. It then adds a recipient in the dialog
 * that opens and sends the referral from the menu. Finally it waits until the server's state holds
 * the referral and the success screen was started. row and tap are public and static, so other
 * tests can lay out a RecyclerView and tap a row the same way.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.LoopbackServer;

/** Refer a friend by e-mail: the referral is sent, the server records it, the success screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendActivityDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own session on a loopback server at LoopbackServer.DEFAULT_PORT,
        // stopped in tearDown after the test.
        session = SignedInSession.start(LoopbackServer.start(LoopbackServer.DEFAULT_PORT), "demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void anEmailReferralIsSentAndRecorded() throws Exception {
        ReferFriendActivityDesign1 screen = Robolectric.buildActivity(ReferFriendActivityDesign1.class).setup().get();
        RecyclerView actions = screen.findViewById(R.id.actionsControlRecyclerView);
        // The actions are read from the screen's private field; the e-mail entry is the one whose
        // click position is 1, so its index is searched for, not assumed.
        List<ReferFriendActivityDesign1.StoreInfoActionInfo> infos = ReflectionHelpers.getField(screen, "storeInfoActionInfos");
        int email = 0;
        // The loop has no bound: if no entry has click position 1, get throws
        // IndexOutOfBoundsException and the test fails here.
        while (infos.get(email).getClickPosition() != 1) {
            email++;
        }
        tap(actions, row(actions, email));

        menuItem(1); // "add a recipient"
        Dialog addNow = ShadowDialog.getLatestDialog();
        ((TextView) addNow.findViewById(R.id.et_email)).setText("friend@example.com");
        addNow.findViewById(R.id.btn_add).performClick();
        menuItem(1); // "send referral"

        SignedInSession.await("the referral", () -> !session.server.state().referrals.isEmpty());
        assertEquals("friend@example.com", session.server.state().referrals.get(0).email);
        SignedInSession.await("the success screen", () -> RewardYourselfDesign1Test.started(screen, ReferFriendSuccessScreen.class));
    }

    /**
     * Acts on whichever dialog is latest, so it must be called only after that dialog has opened.
     */
    static void menuItem(int position) {
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        row(menu, position).performClick();
    }

    /**
     * Measuring and laying the list out at 1080x1920 binds the visible view holders. A position
     * outside that area has no holder, and itemView then throws NullPointerException.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(RecyclerView list, View row) {
        // Row coordinates are relative to the list, the frame its dispatchTouchEvent uses.
        // Example: left 0, width 1080, top 200, height 100 gives the point (540, 250).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, reach the list as a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
