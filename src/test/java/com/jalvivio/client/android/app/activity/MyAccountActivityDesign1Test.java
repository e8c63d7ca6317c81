/*
 * Tests the account screen: its list of wallets against the account data, and the rating prompt on
 * the third visit. The first test opens the screen from the home's balance panel and waits for the
 * list. It builds the expected order itself from the account information that AppUtil.sPxAPI
 * returns: stored value first, then rewards, then points. It compares each card's name and balance
 * by position. The second test sets DrawerActivity's static visit counter to 3 before starting the
 * screen. It picks five stars in the rating sheet and follows the submit button through to the
 * store.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The account screen, opened from the home's balance panel: one card a wallet, with its balance. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityDesign1Test {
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
    public void accountScreenListsEveryWalletWithItsBalance() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.homeBalanceLayout).performClick();
        // The balance panel must start the account screen; that intent then builds it, as the app
        // would.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAccountActivityDesign1.class.getName(), opened.getComponent().getClassName());

        MyAccountActivityDesign1 account = Robolectric.buildActivity(MyAccountActivityDesign1.class, opened).setup().get();
        RecyclerView wallets = account.findViewById(R.id.my_rewards);
        SignedInSession.await("the wallets", () -> wallets.getAdapter() != null && wallets.getAdapter().getItemCount() > 0);

        AccountInformation info = AppUtil.sPxAPI.getAccountInformation(session.context);
        // The expected list mirrors the adapter's order, e.g. one stored value, two rewards and
        // one points balance must give four cards in that order.
        List<Balance> expected = new ArrayList<>();
        expected.add(info.getStoredValueBalance());
        expected.addAll(info.getRewardBalances());
        expected.addAll(info.getPointBalances());
        assertEquals(expected.size(), wallets.getAdapter().getItemCount());
        // A measure spec of 0 is UNSPECIFIED, and the 4000-pixel-tall layout lets every card be
        // laid out, so each position can have a view holder.
        wallets.measure(0, 0);
        wallets.layout(0, 0, 1080, 4000);
        for (int i = 0; i < expected.size(); i++) {
            View card = wallets.findViewHolderForAdapterPosition(i).itemView;
            // Long names are shortened with "..." to fit the card.
            String shown = ((TextView) card.findViewById(R.id.tv_reward_name)).getText().toString().replace("...", "");
            // Passes when the shown name is non-empty and a prefix of the long name, e.g. "Free
            // coff..." becomes "Free coff", which starts "Free coffee"; the name is also the
            // failure message.
            assertTrue(shown, !shown.isEmpty() && expected.get(i).getLongName().startsWith(shown));
            // The card must show the balance exactly as its toString gives it, so any formatting
            // on the card breaks this.
            assertEquals(expected.get(i).getBalance().toString(), ((TextView) card.findViewById(R.id.tv_balance)).getText().toString());
        }
        // The printed card number text only has to contain the demo card, allowing labels around
        // it.
        assertTrue(((TextView) account.findViewById(R.id.tv_myaccount_printedcardnumber)).getText().toString().contains(SignedInSession.DEMO_CARD));
    }

    @Test
    public void thirdVisitAsksForARatingAndAHighOneOpensTheStore() throws Exception {
        // The drawer's account entry counts visits; on the third the account screen asks.
        DrawerActivity.visitCount = 3;
        MyAccountActivityDesign1 account = Robolectric.buildActivity(MyAccountActivityDesign1.class).setup().get();
        // Waits for a dialog that has a submit button, since another dialog could be the latest
        // first.
        SignedInSession.await("the rating sheet", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.img_rating_five).performClick();
        // After five stars the first submit turns the button into the store prompt; only the
        // second press starts the store.
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertEquals(session.context.getString(R.string.rateacron_text), ((TextView) sheet.findViewById(R.id.btnSubmit)).getText().toString());
        sheet.findViewById(R.id.btnSubmit).performClick();

        Intent store = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from this app's own package name.
        assertEquals("market://details?id=" + session.context.getPackageName(), store.getDataString());
    }
}
