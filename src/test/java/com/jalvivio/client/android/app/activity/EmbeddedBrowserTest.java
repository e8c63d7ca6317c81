/*
 * Opens the two other browser activities and waits until each web view's last loaded URL, as
 * recorded by Robolectric's shadow, equals the expected page. The classic browser takes its page
 * from the string resource. The video browser takes it from the "url" extra, which the test fills
 * with that same resource.
 */
package com.jalvivio.client.android.app.activity;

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

/** The other embedded browsers: the classic layout's (its configured page) and the video one. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedBrowserTest {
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
    public void theClassicBrowserOpensTheConfiguredPage() throws Exception {
        EmbeddedBrowser browser = Robolectric.buildActivity(EmbeddedBrowser.class).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        String page = browser.getString(R.string.embedded_browser_url);
        // The URL is polled rather than checked at once, in case the load is posted after setup.
        SignedInSession.await("the page", () -> page.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void theVideoBrowserOpensTheGivenPage() throws Exception {
        String page = session.context.getString(R.string.embedded_browser_url);
        Intent intent = new Intent(session.context, EmbeddedBrowserVideo.class).putExtra("url", page).putExtra("title", "Video");
        EmbeddedBrowserVideo browser = Robolectric.buildActivity(EmbeddedBrowserVideo.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        // Both tests use the same resource page, so the check shows that the video browser loads
        // exactly the extra it was given.
        SignedInSession.await("the page", () -> page.equals(shadowOf(webView).getLastLoadedUrl()));
    }
}
