/*
 * Drives the classic balance activity with the demo account signed in, and checks what it shows
 * against the account information the app-wide API returns. Setup signs in and teardown stops the
 * session, so each test gets its own session. The test waits for the expandable list to fill, then
 * builds the expected wallets in stored-value, reward, point order and compares the group count.
 * It then looks for each point balance in the rows, checks the card text, and taps the first row
 * to confirm that reload starts.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The classic balance screen (started directly): each wallet's name and balance, and the card; the
 * stored-value row opens reload.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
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
    public void balanceListsTheWalletsAndTheCard() throws Exception {
        com.jalvivio.client.android.app.activity.Balance screen =
                Robolectric.buildActivity(com.jalvivio.client.android.app.activity.Balance.class).setup().get();
        ExpandableListView list = screen.findViewById(android.R.id.list);
        // The list fills asynchronously, so the test waits for at least one group before it
        // counts; counting earlier would compare against an empty adapter.
        SignedInSession.await("the balances", () -> list.getExpandableListAdapter().getGroupCount() > 0);

        AccountInformation info = AppUtil.sPxAPI.getAccountInformation(session.context);
        List<Balance> wallets = new ArrayList<>();
        wallets.add(info.getStoredValueBalance());
        wallets.addAll(info.getRewardBalances());
        wallets.addAll(info.getPointBalances());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(wallets.size(), adapter.getGroupCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Each group is a map, and its values are turned into text so a balance can be found
            // without knowing the map's keys.
            shown.add(String.valueOf(((Map<?, ?>) adapter.getGroup(i)).values()));
        }
        for (Balance wallet : info.getPointBalances()) {
            String balance = wallet.getBalance().toString();
            // Only point balances are matched by text; the stored-value and reward wallets are
            // covered only by the group count above.
            assertTrue(shown + " lacks " + balance, shown.toString().contains(balance));
        }
        assertTrue(((TextView) screen.findViewById(R.id.card_list)).getText().toString().contains(SignedInSession.DEMO_CARD));

        // the stored-value row (first) opens reload
        list.measure(0, 0);
        // Without a measure and layout pass the list has no child views, so getChildAt(0) would
        // return null and the click would have no row to hit.
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        SignedInSession.await("reload", () -> RewardYourselfDesign1Test.started(screen, RechargeActivity.class));
    }
}
