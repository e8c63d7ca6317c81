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

/**
 * Single sign-on sites: MultiSSO signs the guest in to the site's client and opens its page;
 * OloSSO (the order site, shown only for configured third-party sites) opens empty without one.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSSOTest {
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
    public void opensTheFirstSiteSignedIn() throws Exception {
        MultiSSO sso = Robolectric.buildActivity(MultiSSO.class).setup().get();
        sso.findViewById(R.id.button_layout).performClick();
        Intent[] started = new Intent[1];
        SignedInSession.await("the site's browser", () -> started[0] != null || (started[0] = shadowOf(sso).getNextStartedActivity()) != null);
        assertEquals(MultiSSOBrowser.class.getName(), started[0].getComponent().getClassName());

        MultiSSOBrowser browser = Robolectric.buildActivity(MultiSSOBrowser.class, started[0]).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        String prefix = sso.getString(R.string.multi_sso_browser_url_1).split("\\$OAUTH")[0];
        SignedInSession.await("the signed-in page", () -> {
            String url = shadowOf(webView).getLastLoadedUrl();
            return url != null && url.startsWith(prefix) && !url.contains("$") && url.endsWith("card=" + SignedInSession.DEMO_CARD);
        });
    }

    @Test
    public void theOrderSiteScreenOpensWithoutAThirdPartySite() {
        OloSSO olo = Robolectric.buildActivity(OloSSO.class).setup().get();
        assertEquals(olo.getString(R.string.olo_title), olo.titleTextView.getText().toString());
    }
}
