/*
 * Covers the order-ahead rewards screen when it is opened with an AccountInformation extra, as the
 * home's rewards tile opens it. The FlagsOn shadow lets a test override boolean resources, and
 * tearDown switches it off before the session stops so the overrides do not reach the next test.
 * The first test posts reward dollars to the ledger before fetching the account, then expects the
 * list and the card number to reflect them. The second test turns off the home, third-party
 * sign-in and configuration flags and signs in a second member. It then picks from the saved-card
 * list and expects the balance screen to open.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.app.activity.Balance;
import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Map;

/** The order-ahead rewards screen, opened as the home's rewards tile opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class RewardActivityTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.start("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        session.stop();
    }

    @Test
    public void theGuestsRewardDollarsAndCardAreShown() throws Exception {
        // Ten reward dollars earned on the demo card (wallet 2, REWARD), as past visits leave them.
        session.server.state().post(SignedInSession.DEMO_CARD, "ADJUSTMENT", "101", "earned", Map.of(2L, new BigDecimal("10")), null);
        // The account is fetched after the adjustment is posted, so the screen is built with data
        // that already includes the ten reward dollars.
        AccountInformation account = AppUtil.sPxAPI.getAccountInformation(session.context);
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class,
                new Intent(session.context, RewardActivity.class).putExtra("AccountInformationArg", account)).setup().get();
        ExpandableListView list = screen.findViewById(R.id.rewardListView);
        SignedInSession.await("the rewards", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        // texts joins the list's visible text, one line per view: the group title and then its
        // amount.
        assertEquals("Reward Dollars\n10\n", CheckoutTest.texts(list));
        assertEquals(SignedInSession.DEMO_CARD, ((TextView) screen.findViewById(R.id.cardNumberValueTextView)).getText().toString());
    }

    @Test
    public void anotherSavedCardChosenWithoutTheHomeOpensTheBalanceScreen() throws Exception {
        // With these three flags false, choosing a card cannot return to the home, and the test
        // expects the Balance screen instead.
        FlagsOn.set(false, R.bool.is_home_screen_enabled, R.bool.is_third_party_sso_enabled, R.bool.is_olo_configuration_enabled);
        // A second member signs in on this device: their card is the default, the demo card the other saved one.
        SignedInSession.enroll(session.server, "Bo", "bopark", "secret12");
        GuestAuthenticationFields bo = new GuestAuthenticationFields();
        bo.setUsername("bopark");
        bo.setPassword("secret12");
        // Signing in as the second member makes that member's card the default, which leaves the
        // demo card as the other saved card.
        AccountInformation account = AppUtil.sPxAPI.signIn(session.context, session.context.getString(R.string.card_template_code), bo);
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class,
                new Intent(session.context, RewardActivity.class).putExtra("AccountInformationArg", account)).setup().get();
        // Tapping the card number opens the saved-card list; the looper is idled and the screen
        // laid out so the list has a first child to touch.
        screen.findViewById(R.id.cardNumberValueTextView).performClick();
        OrderScreens.idle();
        OrderScreens.layout(screen);
        OrderScreens.touch(((RecyclerView) screen.findViewById(R.id.cardNumbersRecyclerView)).getChildAt(0));
        assertEquals(Balance.class.getName(), OrderScreens.nextStarted(screen).getComponent().getClassName());
    }
}
