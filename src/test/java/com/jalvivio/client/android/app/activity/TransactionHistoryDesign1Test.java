/*
 * Robolectric tests of the transaction history screen, each run inside a signed-in session started
 * before the test and stopped after it. The first test waits for the list's adapter, asks the same
 * API for the history since three months back, and checks that the list holds one row per
 * non-empty group. It then has the scroll come to rest on the last row and expects a new adapter
 * for the older period. The second test checks that a refresh swaps the adapter without stacking
 * dividers, and that a refresh against a stopped server still ends its spinner.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.api.Transactions;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Transaction history: the account's transactions of the last period, and the next period on scrolling to the end. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh session because the refresh test stops its server.
        session = SignedInSession.start("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void historyListsTheAccountsTransactionsAndPagesBack() throws Exception {
        TransactionHistoryDesign1 screen = Robolectric.buildActivity(TransactionHistoryDesign1.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lvHistory);
        // The adapter is set only once the history has loaded, so the test waits for it to appear.
        SignedInSession.await("the history", () -> list.getAdapter() != null);

        // The first period is the last 3 months (transaction_history_config).
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -3);
        TransactionHistory history = AppUtil.sPxAPI.getTransactionHistory(session.context,
                new SimpleDateFormat("yyyy-MM-dd").format(since.getTime()));
        int shown = 0;
        for (Transactions t : history.getTransactions()) {
            // Groups with a null or empty inner list get no row: three groups with one of them
            // empty means two rows are expected.
            if (t.getTransactionsList() != null && !t.getTransactionsList().isEmpty()) shown++;
        }
        assertTrue(shown > 0);
        assertEquals(shown, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // The list has no view holders until it is measured and laid out; the 20000-pixel height
        // makes room for every row, so findViewHolderForAdapterPosition does not return null.
        list.layout(0, 0, 1080, 20000);
        TextView type = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTransactionType);
        assertTrue(type.getText().length() > 0);

        // Scrolling to the last row asks for the next (older) period and rebuilds the list.
        RecyclerView.Adapter<?> firstPage = list.getAdapter();
        list.scrollToPosition(shown - 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The scroll comes to rest on the last row: what the list tells its scroll listeners then.
        java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        // The listeners are copied first, so a listener that adds or removes listeners does not
        // disturb the loop.
        for (Object l : new java.util.ArrayList<>((java.util.List<?>) listeners.get(list))) {
            ((RecyclerView.OnScrollListener) l).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        SignedInSession.await("the next page", () -> list.getAdapter() != firstPage);
        assertNotSame(firstPage, list.getAdapter());
    }

    /** Pulling to refresh reloads the list with one divider; a refresh the network fails stops its spinner. */
    @Test
    public void refreshReloadsOnceAndAFailedRefreshStopsSpinning() throws Exception {
        TransactionHistoryDesign1 screen = Robolectric.buildActivity(TransactionHistoryDesign1.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lvHistory);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_container_account_history);
        SignedInSession.await("the history", () -> list.getAdapter() != null);
        RecyclerView.Adapter<?> firstLoad = list.getAdapter();
        screen.onRefresh();
        SignedInSession.await("the refreshed history", () -> list.getAdapter() != firstLoad && !swipe.isRefreshing());
        // There is still one divider after the reload, so a refresh must not add another.
        assertEquals(1, list.getItemDecorationCount());

        // With the server down, the second refresh fails, and its spinner must still stop.
        session.server.stop();
        screen.onRefresh();
        SignedInSession.await("the spinner to stop", () -> !swipe.isRefreshing());
    }
}
