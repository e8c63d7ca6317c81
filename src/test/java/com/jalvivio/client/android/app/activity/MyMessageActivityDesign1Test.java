/*
 * Tests the messages screen against an account enrolled fresh on the loopback server in setUp, so
 * it starts with only the messages enrollment leaves. The first test follows the unread badge on
 * the home screen and opens the messages from the drawer. It reads and long-presses the welcome
 * message, deletes it through the confirm dialog, then checks the server, the list and a rebuilt
 * home's badge. The second test checks what the screen keeps locally through its apiService.
 * messagesOnServer counts the account's messages in server state under its lock; clickDrawerRow
 * and row find views by their text.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.database.MessageCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;
import server.State;

/** Messages from the drawer: the server's messages listed, one read, one deleted, the badge drops. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        // The server is started first so the account can be enrolled on it before the session
        // signs in with the same credentials.
        LoopbackServer server = SignedInSession.startAtRestUrlPort();
        SignedInSession.enroll(server, "Mia", "mia", "secret12");
        session = SignedInSession.start(server, "mia", "secret12");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void readsAndDeletesAMessageAndTheBadgeDrops() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.batchIcon);
        // Enrollment left two messages (welcome, survey) on the new account.
        SignedInSession.await("the unread badge", () -> "2".contentEquals(badge.getText()));
        Intent started = clickDrawerRow(home, "Messages");
        assertEquals(MyMessageActivityDesign1.class.getName(), started.getComponent().getClassName());

        MyMessageActivityDesign1 screen = Robolectric.buildActivity(MyMessageActivityDesign1.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // One day header and the two messages.
        SignedInSession.await("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View welcome = row(list, "Welcome to");
        // The click opens the message and the long press then selects it, which must show the
        // delete button.
        welcome.performClick();
        welcome.performLongClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_delete).getVisibility());
        screen.findViewById(R.id.btn_delete).performClick();
        // Runs posted main-thread work so the confirm dialog exists before getLatestDialog reads
        // it.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_yes_btn).performClick();

        // The deletion is checked on the server first, then in the list, where the day header and
        // the survey message leave 2 items.
        SignedInSession.await("the deletion", () -> messagesOnServer() == 1);
        SignedInSession.await("the list without it", () -> list.getAdapter().getItemCount() == 2);
        assertNotNull(row(list, "Tell us about your visit"));

        // A new home screen is built to read the badge again, which must drop from 2 to 1.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badgeAgain = again.findViewById(R.id.batchIcon);
        SignedInSession.await("the badge after the deletion", () -> "1".contentEquals(badgeAgain.getText()));
    }

    @Test
    public void storesTheMessagesButNotTheDayHeaders() throws Exception {
        MyMessageActivityDesign1 screen = Robolectric.buildActivity(MyMessageActivityDesign1.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        SignedInSession.await("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        List<String> stored = new ArrayList<>();
        // Reads the messages the screen stored locally, not what the server holds.
        for (MessageCode code : screen.apiService.getAllMessages(screen)) {
            stored.add(code.getMessageCode());
        }
        // The two messages are kept for their read state; the day header (code -1) is no message.
        assertEquals(2, stored.size());
        assertFalse(stored.contains("-1"));
    }

    /**
     * The state is shared with the server's thread, so it is read under its lock. The id of the
     * account named mia is found first, then that account's messages are counted; with no such
     * account the id stays -1 and only messages with that account id would count.
     */
    private long messagesOnServer() {
        State state = session.server.state();
        synchronized (state) {
            long id = -1;
            for (State.Account a : state.accounts.values()) {
                if ("mia".equals(a.username)) id = a.id;
            }
            long n = 0;
            for (State.Message m : state.messages) {
                if (m.accountId == id) n++;
            }
            return n;
        }
    }

    /**
     * Starts past the header views so i is the adapter position; clicks the first row whose text1
     * equals the title and returns the activity that click started, or null when no row matched or
     * nothing started.
     */
    private static Intent clickDrawerRow(DrawerActivity activity, String title) {
        ListView menu = activity.findViewById(R.id.list_slidermenu);
        for (int i = menu.getHeaderViewsCount(); i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            TextView text = item.findViewById(android.R.id.text1);
            if (text != null && title.contentEquals(text.getText())) {
                menu.performItemClick(item, i, i);
                break;
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message row whose text starts with the given words (the list laid out first). */
    private static View row(RecyclerView list, String start) {
        // Without this fixed-size layout the RecyclerView has no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_my_meaasge);
            if (text != null && text.getText().toString().startsWith(start)) {
                return list.getChildAt(i);
            }
        }
        // Returns null instead of failing, so each caller decides whether a missing row is an
        // error.
        return null;
    }
}
