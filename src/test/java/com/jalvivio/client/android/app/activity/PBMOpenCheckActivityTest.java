/*
 * Drives the pay-at-table screen under Robolectric against the test server that a per-test
 * LocationsListTest sets up and tears down. The static helpers checkedIn and atTable build the
 * Intent that opens the check. They save a card through AppUtil.sPxAPI, credit a reward, check in
 * at the first nearby store and tap the store info screen's action row;
 * PBMTransactionListActivityTest reuses checkedIn. To reach a child screen (tip, rewards, card
 * settings), a test pauses the check's controller, builds the child from the Intent the check
 * recorded as started, then resumes the check so it re-reads what the child changed. Asynchronous
 * results are polled with LocationsListTest.waitFor before they are asserted.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Address2;
import com.jalvivio.client.android.api.CreditCardPaymentMethod;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.StoreInfoActivity;
import com.jalvivio.client.android.app.util.AppUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Paying the open check at the table, with a tip and a reward, by the saved card. */
@RunWith(RobolectricTestRunner.class)
public class PBMOpenCheckActivityTest {
    /**
     * Each test instance gets its own world; its setUp and tearDown are called by hand from this
     * class's hooks, and tests stop its server to force network failures.
     */
    private final LocationsListTest world = new LocationsListTest();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before the application or the API is touched, since the helpers and screens all
        // talk to the world it prepares.
        world.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        world.tearDown();
    }

    /** A guest checked in at a store, with a saved card for pay by mobile and five reward dollars. */
    static Intent checkedIn(Application app) throws Exception {
        // Defaults to making the saved card the pay-by-mobile default, which is the case most
        // tests need.
        return checkedIn(app, true);
    }

    /**
     * payByMobileDefault goes straight to addPaymentDetails; passing false gives a saved card that
     * is not the default, the case where Pay and Add Tip stay unclickable.
     */
    static Intent checkedIn(Application app, boolean payByMobileDefault) throws Exception {
        CreditCardPaymentMethod card = new CreditCardPaymentMethod();
        card.setCardHolderName("Demo Guest");
        card.setCardNumber("4111111111111111");
        card.setCardSecurityCode("123");
        card.setCardType("VISA");
        card.setExpirationMonth(12);
        // Two years past the current year, so the card is never expired whenever the test runs;
        // run in any year Y, it expires in December of Y + 2.
        card.setExpirationYear(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2);
        Address2 address = new Address2();
        address.setStreet("1 Main St");
        address.setCity("Boston");
        address.setState("MA");
        address.setPostalCode("02108");
        address.setCountry("US");
        // The card and billing address are saved before atTable checks in, so the check screen
        // finds a card when it loads.
        AppUtil.sPxAPI.addPaymentDetails(app, "save", "", "", card, address, true, payByMobileDefault, "");
        return atTable(app);
    }

    /** A guest with five reward dollars checked in at a store, its open check opened from the store's "Pay at Table". */
    static Intent atTable(Application app) throws Exception {
        RewardItemConfig reward = new RewardItemConfig();
        reward.setCode("RWD5");
        reward.setItemType("ON_CARD_REWARD");
        reward.setPrice("100");
        // The reward is credited before check-in, so it is already on the account when the rewards
        // screen is opened from the check.
        AppUtil.sPxAPI.executeSaleForAccount(app, null, reward, 1, 0, 100, null, null, null);
        // Takes the first store within 5.0 of 02108; an empty result makes get(0) throw and the
        // setup fails there.
        Store store = AppUtil.sPxAPI.nearbyLocationsForPostalCode(app, "02108", 5.0, null, null).get(0);
        AppUtil.sPxAPI.checkIn(app, store);
        // the check is opened from the store's "Pay at Table" action
        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(app, StoreInfoActivity.class).putExtra("store", store).putExtra("vendorID", "")).setup().get();
        RecyclerView actions = info.findViewById(R.id.actionsControlRecyclerView);
        // Row 3 is the fourth row, counted from zero; if the store's actions are reordered this
        // taps another action and the returned Intent opens a different screen.
        ReferFriendActivityDesign1Test.tap(actions, ReferFriendActivityDesign1Test.row(actions, 3));
        // The tap starts the next screen asynchronously, so peek (which leaves the Intent queued)
        // is polled first, and getNextStartedActivity then takes it off the queue.
        LocationsListTest.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void aMemberWithNoPayByMobileCardAddsOneOnTheWayAndTheTipScreenNamesIt() throws Exception {
        // Uses atTable, not checkedIn, so the guest has no saved card and the screen opens with
        // the no-default-card alert.
        ActivityController<PBMOpenCheckActivity> controller = Robolectric.buildActivity(PBMOpenCheckActivity.class, atTable(app)).setup();
        PBMOpenCheckActivity check = controller.get();
        // the screen's loader (gifDialog, no message view) shows first, while the cards are read
        LocationsListTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals(check.getString(R.string.no_default_card_alert_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissed so the alert is gone before the card is managed and the later screens' own
        // dialogs can be observed.
        ShadowDialog.getLatestDialog().dismiss();

        check.findViewById(R.id.tvManageCard).performClick();
        Intent manage = shadowOf(check).getNextStartedActivity();
        // Paused before the card screen is built, so the resume below sends the check through
        // onResume again, where it picks up the newly added card.
        controller.pause();
        CardSettingActivityDesign1 cards = Robolectric.buildActivity(CardSettingActivityDesign1.class, manage).setup().get();
        // The private savedCards field is read by reflection; it is non-null once the card screen
        // has loaded its list, so a card added earlier would race the load.
        LocationsListTest.waitFor(() -> ReflectionHelpers.getField(cards, "savedCards") != null);
        CardSettingActivityDesign1Test.addCard(cards, "4111111111111111");
        RecyclerView saved = cards.findViewById(R.id.recycler_view);
        // Exactly one card, the one just added; 4111111111111111 is what the check should then
        // show.
        LocationsListTest.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 1);
        controller.resume();
        TextView card = check.findViewById(R.id.tvCardNumber);
        // The check shows only the end of the number, so the match is on the last four digits,
        // 1111.
        LocationsListTest.waitFor(() -> card.getText().toString().endsWith("1111"));

        check.findViewById(R.id.tvAddTip).performClick();
        PBMTipActivity tip = Robolectric.buildActivity(PBMTipActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        RecyclerView payment = tip.findViewById(R.id.paymentRecyclerView);
        // The tip screen lists the payment method in its first row, named from the card that was
        // just added.
        assertEquals("Card Visa ending in 1111",
                ((TextView) ReferFriendActivityDesign1Test.row(payment, 0).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void aSavedCardThatIsNotThePayByMobileDefaultLeavesPayAndAddTipOff() throws Exception {
        // isPaychecked is static and outlives a test in the same process, so it is reset before
        // the screen is built and reads it.
        PBMOpenCheckActivity.isPaychecked = false; // no check paid yet in this process
        PBMOpenCheckActivity check = Robolectric.buildActivity(PBMOpenCheckActivity.class, checkedIn(app, false)).setup().get();
        TextView subTotal = check.findViewById(R.id.tvSubTotalValue);
        LocationsListTest.waitFor(() -> subTotal.getText().length() > 0);
        // With a saved card that is not the pay-by-mobile default, the screen shows the
        // no-default-card note and leaves both Pay and Add Tip unclickable.
        assertEquals(View.VISIBLE, check.findViewById(R.id.tvNoDefaultCardText).getVisibility());
        assertFalse(check.findViewById(R.id.btnPayByCheck).isClickable());
        assertFalse(check.findViewById(R.id.tvAddTip).isClickable());
    }

    @Test
    public void aLonePointAsTheTipLeavesWithoutStoringATip() throws Exception {
        PBMOpenCheckActivity check = Robolectric.buildActivity(PBMOpenCheckActivity.class, checkedIn(app)).setup().get();
        TextView subTotal = check.findViewById(R.id.tvSubTotalValue);
        LocationsListTest.waitFor(() -> subTotal.getText().length() > 0);
        check.findViewById(R.id.tvAddTip).performClick();
        PBMTipActivity tip = Robolectric.buildActivity(PBMTipActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        ((EditText) tip.findViewById(R.id.tipValueEditText)).setText(".");
        // A lone "." is not a number: the tip screen still finishes, but stores nothing under
        // TIP_VALUE.
        tip.findViewById(R.id.continueTextView).performClick();
        assertTrue(tip.isFinishing());
        assertNull(AppUtil.getStringToPrefs(tip, PBMOpenCheckActivity.TIP_VALUE));
    }

    @Test
    public void openCheckIsPaidWithATipAndARewardByTheSavedCard() throws Exception {
        ActivityController<PBMOpenCheckActivity> controller = Robolectric.buildActivity(PBMOpenCheckActivity.class, checkedIn(app)).setup();
        PBMOpenCheckActivity check = controller.get();
        TextView subTotal = check.findViewById(R.id.tvSubTotalValue);
        LocationsListTest.waitFor(() -> subTotal.getText().length() > 0);
        // 18.20 is the subtotal of the server's open check, made of the three items counted next.
        assertEquals("$18.20", subTotal.getText().toString());
        assertEquals(3, ((RecyclerView) check.findViewById(R.id.recyclerViewItems)).getAdapter().getItemCount());

        // a tip of 3.00
        addTip(controller, "3.00");
        assertEquals("$3.00", ((TextView) check.findViewById(R.id.tvTipValue)).getText().toString());

        // the five reward dollars
        check.findViewById(R.id.llApplyRewardsLayout).performClick();
        Intent rewardsIntent = shadowOf(check).getNextStartedActivity();
        // Paused while the rewards screen runs, then resumed below so the check re-reads the
        // applied reward.
        controller.pause();
        PBMRewardsActivity rewards = Robolectric.buildActivity(PBMRewardsActivity.class, rewardsIntent).setup().get();
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.pointBalanceLay).getVisibility());
        RecyclerView rewardList = rewards.findViewById(R.id.rewardListRecyclerView);
        // Measuring and laying out the list makes it create its row views; without this getChildAt
        // returns null.
        rewardList.measure(0, 0);
        rewardList.layout(0, 0, 480, 800);
        // Child 1 is the second row.
        rewardList.getChildAt(1).performClick();
        rewards.findViewById(R.id.applyText).performClick();
        LocationsListTest.waitFor(rewards::isFinishing);
        assertTrue(rewards.isFinishing());
        controller.resume();
        TextView pay = check.findViewById(R.id.btnPayByCheck);
        // 18.20 - 5.00 + tax 0.83 + tip 3.00
        LocationsListTest.waitFor(() -> pay.getText().toString().endsWith("$17.03"));
        // Repeated after the wait with the button text as the message, so a timeout shows what the
        // button actually said.
        assertTrue(pay.getText().toString(), pay.getText().toString().endsWith("$17.03"));

        Intent success = pay(check);
        assertEquals(PBMSuccessActivity.class.getName(), success.getComponent().getClassName());
        String code = success.getStringExtra("mobilePaymentCode");
        JSONObject completed = AppUtil.sPxAPI.getCompletedOrders(check);
        // The code handed to the success screen is the code of the first completed order, so the
        // payment and the record match.
        assertEquals(code, completed.getJSONArray("completed").getJSONObject(0).getString("code"));
        // The stored amount has no currency sign: 17.03, the button's $17.03.
        assertEquals("17.03", completed.getJSONArray("completed").getJSONObject(0).getString("amount"));

        PBMSuccessActivity done = Robolectric.buildActivity(PBMSuccessActivity.class, success).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.successCodeTextView)).getText().toString().contains(code));
    }

    @Test
    public void aPaymentThatFailsToGoThroughSaysSo() throws Exception {
        PBMOpenCheckActivity check = opened(checkedIn(app)).get();
        // The server stops only after the check has loaded, so just the payment request fails, and
        // no success screen may start.
        world.server.stop();
        check.findViewById(R.id.btnPayByCheck).performClick();
        assertAlert("Error");
        assertNull(shadowOf(check).peekNextStartedActivity());
    }

    @Test
    public void payOnACheckThatFailedToLoadSaysSoInsteadOfClosingTheApp() throws Exception {
        Intent table = checkedIn(app);
        // Here the server stops before the screen is built, so the check itself fails to load and
        // the screen shows the network alert first.
        world.server.stop();
        PBMOpenCheckActivity check = Robolectric.buildActivity(PBMOpenCheckActivity.class, table).setup().get();
        assertAlert("No network connection. Please try again.");
        // After OK, Pay is still tapped on the unloaded check; the expected result is the Error
        // alert, not a crash.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        check.findViewById(R.id.btnPayByCheck).performClick();
        assertAlert("Error");
    }

    @Test
    public void aTipDeletedBeforePayingIsNotCharged() throws Exception {
        ActivityController<PBMOpenCheckActivity> controller = opened(checkedIn(app));
        PBMOpenCheckActivity check = controller.get();
        TextView payButton = check.findViewById(R.id.btnPayByCheck);
        // Captured before the tip is added, so after the tip is deleted the button must read
        // exactly as before.
        String untipped = payButton.getText().toString();
        addTip(controller, "3.00");
        check.findViewById(R.id.imgDelete).performClick();
        LocationsListTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn) != null);
        // The delete asks for confirmation first; only the yes button removes the tip.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
        assertEquals(untipped, payButton.getText().toString());
        pay(check);
        // 18.20 + tax 1.14, no tip
        assertEquals("19.34", AppUtil.sPxAPI.getCompletedOrders(check).getJSONArray("completed").getJSONObject(0).getString("amount"));
    }

    /** The open check, started and loaded. */
    private static ActivityController<PBMOpenCheckActivity> opened(Intent table) throws Exception {
        // setup runs create, start and resume; the subtotal turns non-empty once the check has
        // loaded from the server.
        ActivityController<PBMOpenCheckActivity> controller = Robolectric.buildActivity(PBMOpenCheckActivity.class, table).setup();
        TextView subTotal = controller.get().findViewById(R.id.tvSubTotalValue);
        LocationsListTest.waitFor(() -> subTotal.getText().length() > 0);
        return controller;
    }

    /** A tip typed on the tip screen that Add Tip opens, back on the check. */
    private static void addTip(ActivityController<PBMOpenCheckActivity> controller, String amount) throws Exception {
        PBMOpenCheckActivity check = controller.get();
        check.findViewById(R.id.tvAddTip).performClick();
        Intent tipIntent = shadowOf(check).getNextStartedActivity();
        // Paused before the tip screen is built; the resume after it finishes makes the check read
        // the stored tip.
        controller.pause();
        PBMTipActivity tip = Robolectric.buildActivity(PBMTipActivity.class, tipIntent).setup().get();
        ((EditText) tip.findViewById(R.id.tipValueEditText)).setText(amount);
        tip.findViewById(R.id.continueTextView).performClick();
        assertTrue(tip.isFinishing());
        controller.resume();
        TextView tipValue = check.findViewById(R.id.tvTipValue);
        // The check shows the typed amount with a dollar sign: typing 3.00 gives $3.00.
        LocationsListTest.waitFor(() -> tipValue.getText().toString().equals("$" + amount));
    }

    /** Taps Pay; the screen it starts. */
    private static Intent pay(PBMOpenCheckActivity check) throws Exception {
        check.findViewById(R.id.btnPayByCheck).performClick();
        // The payment goes through the server first, so the success screen starts later than the
        // tap; peek leaves it queued for getNextStartedActivity.
        LocationsListTest.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        return shadowOf(check).getNextStartedActivity();
    }

    /** The screen comes to show an alert with this message. */
    private static void assertAlert(String message) throws Exception {
        // Polls until the latest dialog carries this message, then asserts once more so a timeout
        // reports the text actually shown.
        LocationsListTest.waitFor(() -> message.equals(alert()));
        assertEquals(message, alert());
    }

    private static String alert() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // Yields null when no dialog exists, it is no longer showing, or it has no body view, as
        // with the loader dialog; so only a visible alert with a body counts.
        return shown == null || !shown.isShowing() || shown.findViewById(R.id.body) == null ? null
                : ((TextView) shown.findViewById(R.id.body)).getText().toString();
    }
}
