/*
 * Pays a check with the five reward dollars applied, starting from
 * PBMOpenCheckActivityTest.checkedIn. It then follows the payment into the mobile-payments list,
 * its detail screen and the e-mail receipt dialog. The mobilePaymentCode carried by the success
 * screen's Intent links the payment to the list row, the detail Intent and the check recorded by
 * the test server.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A paid check in the list of mobile payments, its details and an e-mailed receipt. */
@RunWith(RobolectricTestRunner.class)
public class PBMTransactionListActivityTest {
    /**
     * A fresh world for this test; its server also holds the checks whose receipts are checked at
     * the end.
     */
    private final LocationsListTest world = new LocationsListTest();
    private Application app;

    @Before
    public void setUp() throws Exception {
        world.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        world.tearDown();
    }

    @Test
    public void paidCheckIsListedWithItsDetailsAndAReceiptIsEmailed() throws Exception {
        ActivityController<PBMOpenCheckActivity> controller = Robolectric.buildActivity(PBMOpenCheckActivity.class, PBMOpenCheckActivityTest.checkedIn(app)).setup();
        PBMOpenCheckActivity check = controller.get();
        TextView subTotal = check.findViewById(R.id.tvSubTotalValue);
        LocationsListTest.waitFor(() -> subTotal.getText().length() > 0);
        // the five reward dollars go on the check
        check.findViewById(R.id.llApplyRewardsLayout).performClick();
        Intent rewardsIntent = shadowOf(check).getNextStartedActivity();
        // The check is paused while the rewards screen runs and resumed after it finishes, so it
        // re-reads the applied reward.
        controller.pause();
        PBMRewardsActivity rewards = Robolectric.buildActivity(PBMRewardsActivity.class, rewardsIntent).setup().get();
        RecyclerView rewardList = rewards.findViewById(R.id.rewardListRecyclerView);
        // Row 1 is the second row of the rewards list.
        ReferFriendActivityDesign1Test.row(rewardList, 1).performClick();
        rewards.findViewById(R.id.applyText).performClick();
        LocationsListTest.waitFor(rewards::isFinishing);
        controller.resume();
        // 18.20 less the five reward dollars gives 13.20, which shows once the reward has been
        // applied.
        LocationsListTest.waitFor(() -> subTotal.getText().toString().equals("$13.20"));
        check.findViewById(R.id.btnPayByCheck).performClick();
        LocationsListTest.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        String code = shadowOf(check).getNextStartedActivity().getStringExtra("mobilePaymentCode");

        // The list is built without extras; it reads the guest's payments from the server.
        PBMTransactionListActivity list = Robolectric.buildActivity(PBMTransactionListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recentOrderRecyclerView);
        LocationsListTest.waitFor(() -> rows.getAdapter() != null);
        // Laying out the list makes it create its row views, so getChildAt(0) returns a row.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Only one check was paid in this test, so exactly one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        // the day the check was paid, as MM/dd/yyyy
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.itemDateTextView)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));
        rows.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        LocationsListTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // The detail is opened for the same payment code that the success screen received.
        assertEquals(code, detailIntent.getStringExtra("mobilePaymentCode"));

        PBMTransactionDetailActivity detail = Robolectric.buildActivity(PBMTransactionDetailActivity.class, detailIntent).setup().get();
        // 18.20 less the five reward dollars
        assertEquals("$13.20", ((TextView) detail.findViewById(R.id.tvSubTotalValue)).getText().toString());
        // three items, the reward and the card that paid them, for the check's total: what was paid
        RecyclerView lines = detail.findViewById(R.id.transactionDetailRecyclerView);
        // Three item lines, the reward line and the card payment line make five.
        assertEquals(5, lines.getAdapter().getItemCount());
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 2000);
        // 13.20 plus the 0.83 tax comes to 14.03, the total charged.
        assertEquals("$14.03", ((TextView) detail.findViewById(R.id.tvTotalValue)).getText().toString());
        // Position 4, the last line, is the card payment; its amount must equal the check's total.
        assertEquals("$14.03", ((TextView) lines.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvAmount)).getText().toString());

        detail.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailEditText)).setText("guest@example.com");
        dialog.findViewById(R.id.confirm_yes_btn).performClick();
        // Sending the receipt is asynchronous; the toast appears once it completes.
        LocationsListTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.email_send_message), ShadowToast.getTextOfLatestToast());
        // The server's record for this payment code must hold exactly one receipt, addressed to
        // the e-mail typed into the dialog.
        assertTrue(world.server.state().checks.values().stream().anyMatch(c -> code.equals(c.mobilePaymentCode)
                && c.receipts.size() == 1 && "guest@example.com".equals(c.receipts.get(0).get("email").getAsString())));
    }
}
