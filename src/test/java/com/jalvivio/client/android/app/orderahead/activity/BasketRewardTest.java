/*
 * Robolectric tests of loyalty rewards applied from the basket screen, against an order session
 * whose demo card gets ten reward dollars before each test. Both tests open BasketActivity for the
 * session's restaurant, wait for its total, tap the Rewards row and lay out the reward list on
 * RewardSelectedItemActivity. The first test picks the first real reward and waits for the
 * server's basket to list it. It then replays the return to the basket, delivering the result
 * against the intent that started the rewards screen and restarting the basket. Finally it checks
 * that the shown total matches the lower server total. The second test starts with reward 501
 * applied, picks None, and expects the reward removed with no alert showing.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A loyalty reward chosen from the basket is applied to it. */
@RunWith(RobolectricTestRunner.class)
public class BasketRewardTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(true);
        // Ten reward dollars earned on the demo card (wallet 2, REWARD), as past visits leave them.
        session.server.state().post(SignedInSession.DEMO_CARD, "ADJUSTMENT", "101", "earned",
                java.util.Map.of(2L, new java.math.BigDecimal("10")), null);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aRewardPickedFromTheBasketIsAppliedAndTheTotalFollows() throws Exception {
        Intent intent = new Intent(session.context, BasketActivity.class)
                .putExtra("storeId", OrderSession.RESTAURANT).putExtra("isClickedBasket", true);
        ActivityController<BasketActivity> controller = Robolectric.buildActivity(BasketActivity.class, intent).setup();
        BasketActivity basket = controller.get();
        TextView shown = basket.findViewById(R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> shown.getText().length() > 0);
        // This is the server's total before the reward, compared with the total after it at the
        // end.
        double before = session.basket().getDouble("total");
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(basket.getWindow().getDecorView(), "Rewards")); // the row, through its word
        // The started intent is peeked before the next screen is built, because receiveResult
        // later needs this same intent to route the result back.
        Intent started = shadowOf(basket).peekNextStartedActivityForResult().intent;
        RewardSelectedItemActivity rewards = CheckoutTest.next(basket, RewardSelectedItemActivity.class);
        // Pausing and stopping the basket mirrors it going behind the rewards screen; the restart
        // below mirrors its return.
        controller.pause().stop();
        ExpandableListView list = rewards.findViewById(R.id.itemsExpandableListView);
        SignedInSession.await("the rewards", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.measure(0, 0);
        // The list has no child rows until it is measured and laid out, and getChildAt would
        // return null before then.
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(1).findViewById(R.id.radioButton).performClick(); // row 0 is "None"
        rewards.findViewById(R.id.applyButtonTextView).performClick();
        SignedInSession.await("the reward on the basket", () -> session.basketNow().optJSONArray("appliedrewards") != null
                && session.basketNow().optJSONArray("appliedrewards").length() > 0);
        SignedInSession.await("the screen's result", rewards::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rewards).getResultCode());
        JSONObject server = session.basket();
        // Back on the basket, as Android returns to it: the result, then the screen in front again.
        shadowOf(basket).receiveResult(started, Activity.RESULT_OK, shadowOf(rewards).getResultIntent());
        controller.restart().start().resume();
        // Only digits and dots are kept, so a shown "$12.34" compares equal to a server total
        // formatted as 12.34.
        SignedInSession.await("the new total", () -> shown.getText().toString().replaceAll("[^0-9.]", "").equals(String.format("%.2f", server.optDouble("total"))));
        assertEquals(true, server.getDouble("total") < before);
    }

    /** "None" chosen for a reward already on the basket takes it off, with no error shown. */
    @Test
    public void choosingNoneTakesTheAppliedRewardOffWithoutAnError() throws Exception {
        // Reference 501 is put on the basket through the ordering API before the screen opens, so
        // None has a reward to take off.
        session.olo("PUT", "/baskets/" + session.basketId + "/loyaltyrewards/byref",
                new JSONObject().put("references", new org.json.JSONArray().put("501")));
        Intent intent = new Intent(session.context, BasketActivity.class)
                .putExtra("storeId", OrderSession.RESTAURANT).putExtra("isClickedBasket", true);
        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class, intent).setup().get();
        TextView shown = basket.findViewById(R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> shown.getText().length() > 0);
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(basket.getWindow().getDecorView(), "Rewards"));
        RewardSelectedItemActivity rewards = CheckoutTest.next(basket, RewardSelectedItemActivity.class);
        ExpandableListView list = rewards.findViewById(R.id.itemsExpandableListView);
        SignedInSession.await("the rewards", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.radioButton).performClick(); // "None"
        rewards.findViewById(R.id.applyButtonTextView).performClick();
        SignedInSession.await("the screen's result", rewards::isFinishing);
        assertEquals(0, session.basket().getJSONArray("appliedrewards").length());
        // Any AlertDialog still showing counts as an error message.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(false, dialog instanceof android.app.AlertDialog && dialog.isShowing()); // no error message
        }
    }
}
