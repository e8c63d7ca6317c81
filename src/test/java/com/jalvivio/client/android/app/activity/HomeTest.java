package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The classic home (started directly): the promotion carousel, and its dashboard page with the
 * points progress and the card / check-in button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.start("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void homeShowsPromotionsAndTheDashboardsPoints() throws Exception {
        Home.isHomeServiceCalled = false;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        View screen = home.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        // the carousel takes the screen down to its page dots (the bottom bar is off)
        assertTrue(pager.getHeight() > 400);
        assertEquals(session.context.getResources().obtainTypedArray(R.array.promotional_images).length(), pager.getAdapter().getCount());
        SignedInSession.await("the first promotion", () -> pager.findViewById(R.id.promotional_picture) != null);
        assertNotNull(((ImageView) pager.findViewById(R.id.promotional_picture)).getDrawable());

        // The last page (an entry of promotional_images that is not a picture) is the dashboard.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        SignedInSession.await("the dashboard", () -> pager.findViewById(R.id.btn_code) != null);
        java.math.BigDecimal points = java.math.BigDecimal.ZERO;
        for (Balance b : AppUtil.sPxAPI.getAccountInformation(session.context).getPointBalances()) points = points.add(b.getBalance());
        String expected = Double.toString(points.doubleValue());
        SignedInSession.await("the dashboard's points", () -> expected.equals(AppUtil.getStringToPrefs(session.context, "last_update_value")));

        // With homescreen_button_feature "qrcheckin" the dashboard's button checks in.
        android.widget.TextView code = pager.findViewById(R.id.btn_code);
        String before = code.getText().toString();
        code.performClick();
        SignedInSession.await("the check-in", () -> !session.server.state().checkIns.isEmpty());
        // and the app has read the reply: its code shows on the button
        SignedInSession.await("the check-in code", () -> !before.equals(code.getText().toString()));
    }
}
