/*
 * Starts at the home activity, finds the drawer row titled About Us and taps it, then uses the
 * intent that tap started to build the web browser activity. It checks that the browser loads the
 * page named in resources, shows the row's title, and that the page is really served, using a
 * plain HTTP request to the loopback server.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's web page row opens the embedded browser on the page the resources name. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedBrowserWebTest {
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
    public void opensTheWebPageFromTheDrawer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.list_slidermenu);
        for (int i = menu.getHeaderViewsCount(); i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            TextView text = item.findViewById(android.R.id.text1);
            // Rows without a text1 view are skipped instead of failing with a
            // NullPointerException.
            if (text != null && "About Us".contentEquals(text.getText())) {
                menu.performItemClick(item, i, i);
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EmbeddedBrowserWeb.class.getName(), started.getComponent().getClassName());

        // Building the browser from the captured intent carries over whatever extras the drawer
        // set, so the title check also tests what the drawer passes on.
        EmbeddedBrowserWeb browser = Robolectric.buildActivity(EmbeddedBrowserWeb.class, started).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        String page = home.getString(R.string.embedded_browser_url);
        SignedInSession.await("the page", () -> page.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("About Us", browser.titleTextView.getText().toString());
        // The page is the loopback server's.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("text/html; charset=utf-8", c.getContentType());
    }
}
