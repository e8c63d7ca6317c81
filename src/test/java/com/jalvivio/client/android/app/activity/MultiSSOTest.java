/*
 * Exercises the two single sign-on screens, with the demo user already signed in on a fresh
 * loopback server. For MultiSSO the test taps the first site's button and waits for the browser
 * activity it starts. It then runs that activity and waits until the WebView has loaded the
 * configured site URL with its placeholder filled and the demo card at the end. For OloSSO it
 * builds the intent the drawer would send and compares the loaded URL with the configured one,
 * whose XXX is replaced by the grant the server issued.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Single sign-on sites, for a guest signed in with the password on the sign-in screen: MultiSSO
 * signs the guest in to the site's client and opens its page; OloSSO opens the third-party order
 * site with an authorisation grant.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSSOTest {
    private server.LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountScreens.startServer();
        // Signs the demo user in once the server is up, so both screens start already signed in.
        AccountScreens.signInAsDemo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensTheFirstSiteSignedIn() throws Exception {
        MultiSSO sso = Robolectric.buildActivity(MultiSSO.class).setup().get();
        sso.findViewById(R.id.button_layout).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-element array keeps it across
        // polls once found instead of fetching again.
        SignedInSession.await("the site's browser", () -> started[0] != null || (started[0] = shadowOf(sso).getNextStartedActivity()) != null);
        assertEquals(MultiSSOBrowser.class.getName(), started[0].getComponent().getClassName());

        MultiSSOBrowser browser = Robolectric.buildActivity(MultiSSOBrowser.class, started[0]).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        // Only the part before $OAUTH is fixed; the rest is filled in at run time, so the check
        // takes that prefix, requires that no $ remains and that the card ends the URL.
        String prefix = sso.getString(R.string.multi_sso_browser_url_1).split("\\$OAUTH")[0];
        SignedInSession.await("the signed-in page", () -> {
            String url = shadowOf(webView).getLastLoadedUrl();
            return url != null && url.startsWith(prefix) && !url.contains("$") && url.endsWith("card=" + SignedInSession.DEMO_CARD);
        });
    }

    @Test
    public void theThirdPartyOrderSiteOpensWithAnAuthorisationGrant() throws Exception {
        // as the drawer's third-party row ("thirdpartysso:0") starts it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OloSSO.class).putExtra("MultiThiredParySsoApiPositionArg", 0);
        OloSSO olo = Robolectric.buildActivity(OloSSO.class, open).setup().get();
        WebView webView = olo.findViewById(R.id.oloWebView);
        SignedInSession.await("the order site", () -> shadowOf(webView).getLastLoadedUrl() != null);
        // Takes the first grant recorded in server state as the one expected in the URL.
        String grant = server.state().authGrants.keySet().iterator().next();
        assertEquals(olo.getString(R.string.third_party_sso_loggedin_url).replace("XXX", grant), shadowOf(webView).getLastLoadedUrl());
    }
}
