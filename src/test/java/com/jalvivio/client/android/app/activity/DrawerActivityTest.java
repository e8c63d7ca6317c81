/*
 * Checks the drawer around the home activity for a newly enrolled member. Setup starts the
 * loopback server, enrolls an account, and signs it in, keeping the card number that enrollment
 * returns for the header check. Tests find drawer rows by their title text, click them, and read
 * the next started intent from Robolectric's shadow. The prompt helper scans the framework
 * fragment manager for a dialog fragment whose dialog has been built.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

/** The drawer shell around the home: header, unread badge, menu routing, links. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {
    private SignedInSession session;
    private String card;

    @Before
    public void setUp() throws Exception {
        // The server is started on its own first so that enroll can run against it before the
        // session signs in.
        LoopbackServer server = SignedInSession.startAtRestUrlPort();
        card = SignedInSession.enroll(server, "Dana", "dana", "secret12");
        session = SignedInSession.start(server, "dana", "secret12");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void drawerShowsCardAndUnreadCountAndOpensTheProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.batchIcon);
        // Enrollment left two messages (welcome, survey) on the new account.
        SignedInSession.await("the unread badge", () -> "2".contentEquals(badge.getText()));
        // The drawer header shows the card number that enrollment returned.
        assertEquals(card, ((TextView) home.findViewById(R.id.oloCardNumberTextView)).getText().toString());

        // The drawer opens from its icon; the action bar slides with it (frames run as it draws).
        home.findViewById(R.id.drawer_icon).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The action bar's container is a framework view, so its id is looked up by name in the
        // android package.
        View bar = home.getWindow().getDecorView().findViewById(
                home.getResources().getIdentifier("action_bar_container", "id", "android"));
        SignedInSession.await("the drawer to slide open", () -> {
            // Each poll advances the drawer's scroller, so the slide can progress while the test
            // waits for the bar to move.
            drawer.computeScroll();
            return bar.getTranslationX() > 0;
        });

        ListView menu = home.findViewById(R.id.list_slidermenu);
        // Header views take the first adapter positions, so the loop starts after them; the
        // position is passed as both position and id.
        int headers = menu.getHeaderViewsCount();
        for (int i = headers; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if ("Edit Account".contentEquals(((TextView) item.findViewById(android.R.id.text1)).getText())) {
                menu.performItemClick(item, i, i);
            }
        }
        // getNextStartedActivity removes the intent it returns, so a second call would return the
        // next started intent or null.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EditAccountActivityDesign1.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void reloadWithAnUnverifiedEmailResendsTheVerificationEmail() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.list_slidermenu);
        for (int i = menu.getHeaderViewsCount(); i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if ("Reload Card".contentEquals(((TextView) item.findViewById(android.R.id.text1)).getText())) {
                menu.performItemClick(item, i, i);
            }
        }
        // The new account's email is not verified yet: the app offers to send the email again.
        SignedInSession.await("the verification prompt", () -> prompt(home) != null);
        // The prompt is fetched again after the wait because the wait's lambda returns only a
        // boolean.
        android.app.DialogFragment prompt = prompt(home);
        prompt.getDialog().findViewById(R.id.confirm_yes_btn).performClick();

        SignedInSession.await("the email", () -> !session.server.state().verificationMails.isEmpty());
        // The server records each verification mail as JSON; the first one must go to the enrolled
        // account's address.
        assertEquals("dana@example.com", session.server.state().verificationMails.get(0).get("email").getAsString());
        assertEquals("", AccountScreens.dialogText()); // no "Loading" stays over the home
    }

    @Test
    public void siteVideoAndOrderRowsAndTheTermsLinkOpenTheirPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MultiSSO.class.getName(), row(home, "Partner Sites").getComponent().getClassName());
        Intent video = row(home, "Videos");
        assertEquals(EmbeddedBrowserVideo.class.getName(), video.getComponent().getClassName());
        // The video row passes its page in the "url" extra, not in the intent's data.
        assertEquals("http://127.0.0.1:18080/pages/video.html", video.getStringExtra("url"));
        assertEquals(OloSSO.class.getName(), row(home, "Order Online").getComponent().getClassName());

        home.findViewById(R.id.termsView).performClick();
        // The terms link starts an intent whose data is the page itself, unlike the video row's
        // extra.
        assertEquals("http://127.0.0.1:18080/pages/terms.html", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Taps the drawer row with this title; what the app starts. */
    private static Intent row(HomeActivity home, String title) {
        ListView menu = home.findViewById(R.id.list_slidermenu);
        for (int i = menu.getHeaderViewsCount(); i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (title.contentEquals(((TextView) item.findViewById(android.R.id.text1)).getText())) {
                menu.performItemClick(item, i, i);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns the first framework DialogFragment whose dialog exists, or null. Fragments without a
     * dialog yet are skipped, so the caller's wait keeps polling until the prompt is built.
     */
    private static android.app.DialogFragment prompt(HomeActivity home) {
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof android.app.DialogFragment && ((android.app.DialogFragment) f).getDialog() != null) {
                return (android.app.DialogFragment) f;
            }
        }
        return null;
    }
}
