/*
 * Checks that a link inside a message opens in the messages' embedded browser. The test puts a
 * message holding the app's configured link straight into the loopback server's state, then opens
 * the messages list. It clicks that row once to open the message and again to follow its link. It
 * then runs the browser activity with the very intent the list started and waits until its WebView
 * has loaded that link. The row helper lays the list out at a fixed size so that its child views
 * exist to be searched.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A link in a message: the opened message's link shows in the messages' embedded browser. */
@RunWith(RobolectricTestRunner.class)
public class MessagesEmbeddedBrowserWebTest {
    /**
     * Signed in with the demo credentials before each test and stopped after it.
     */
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
    public void opensTheLinkOfAMessage() throws Exception {
        String link = session.context.getString(R.string.embedded_browser_url);
        State state = session.server.state();
        // The server works on this state from its own thread, so the new message is added while
        // holding the state's lock.
        synchronized (state) {
            State.Message m = new State.Message();
            m.code = 77;
            // The message goes to the first account held in the state.
            m.accountId = state.accounts.values().iterator().next().id;
            m.date = state.now();
            m.text = "Our new menu is out: " + link;
            m.contextType = "";
            m.contextCode = "";
            state.messages.add(m);
        }
        MyMessageActivityDesign1 messages = Robolectric.buildActivity(MyMessageActivityDesign1.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Polls until the adapter is set and more than one item is shown.
        SignedInSession.await("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        row(list, "Our new menu").performClick();   // opens the message
        row(list, "Our new menu").performClick();   // follows its link
        // The intent is consumed here and reused below to start the browser exactly as the list
        // would.
        Intent started = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessagesEmbeddedBrowserWeb.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("url"));

        MessagesEmbeddedBrowserWeb browser = Robolectric.buildActivity(MessagesEmbeddedBrowserWeb.class, started).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        SignedInSession.await("the linked page", () -> link.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    /**
     * Measuring and laying out at a fixed 1080 by 1920 size gives the RecyclerView child views to
     * search; if no row's text starts with the given words, the test fails here instead of
     * returning null.
     */
    private static View row(RecyclerView list, String start) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_my_meaasge);
            if (text != null && text.getText().toString().startsWith(start)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no message row starting with " + start);
    }
}
