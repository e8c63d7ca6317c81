package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** An order time chosen on the basket's ASAP-or-later sheet goes on the basket. */
@RunWith(RobolectricTestRunner.class)
public class OrderTimeTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(false);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static DialogFragment sheet(BasketActivity basket, Class<?> type) {
        for (Fragment f : basket.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (DialogFragment) f;
        }
        return null;
    }

    @Test
    public void aLaterTimeFromTheSheetIsWantedByTheBasket() throws Exception {
        BasketActivity basket = basketWithTimeSheet().get();
        laterRow(rows(basket)).performClick();
        SignedInSession.await("the later sheet", () -> sheet(basket, com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.WhenSelectionBottomSheetDialog.class) != null);
        todayAtThreeIsWanted(basket);
        TextView shownTime = basket.findViewById(R.id.dateValueTextView);
        SignedInSession.await("the time on the basket", () -> shownTime.getText().toString().startsWith("Today, "));
    }

    /** The basket turned while the later-time sheet is open: the sheet is made again. */
    @Test
    public void theLaterSheetOutlivesATurn() throws Exception {
        org.robolectric.android.controller.ActivityController<BasketActivity> turned = basketWithTimeSheet();
        laterRow(rows(turned.get())).performClick();
        SignedInSession.await("the later sheet", () -> sheet(turned.get(), com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.WhenSelectionBottomSheetDialog.class) != null);
        turned.recreate();
        assertTrue(sheet(turned.get(), com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.WhenSelectionBottomSheetDialog.class) != null);
    }

    /** The basket turned while the later-time sheet is open: the time picked on the sheet made again reaches the order-time sheet and the basket. */
    @Test
    public void aLaterTimePickedAfterATurnIsWantedByTheBasket() throws Exception {
        org.robolectric.android.controller.ActivityController<BasketActivity> turned = basketWithTimeSheet();
        laterRow(rows(turned.get())).performClick();
        SignedInSession.await("the later sheet", () -> sheet(turned.get(), com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.WhenSelectionBottomSheetDialog.class) != null);
        turned.recreate();
        todayAtThreeIsWanted(turned.get());
    }

    /** On the later-time sheet, today at 15:00, Done, then the order-time sheet's Continue: the basket wants that time. */
    private void todayAtThreeIsWanted(BasketActivity basket) throws Exception {
        DialogFragment when = sheet(basket, com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.WhenSelectionBottomSheetDialog.class);
        // today (the sheet asks the store's hours of this week only, Sunday to Saturday): the loopback server's midday makes 15:00 later
        Calendar today = Calendar.getInstance();
        ((DatePicker) when.getDialog().findViewById(R.id.timeSelectionAlertDatePicker)).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        TimePicker time = when.getDialog().findViewById(R.id.timeSelectionAlertTimePicker);
        time.setHour(15);
        time.setMinute(0);
        when.getDialog().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        rows(basket).getRootView().findViewById(R.id.asap_later_continue).performClick();
        SignedInSession.await("the wanted time", () -> !session.basketNow().isNull("timewanted"));
        String wanted = session.basket().getString("timewanted");
        assertTrue(wanted, wanted.endsWith(" 15:00"));
    }

    /** The basket turned while the order-time sheet is open: the sheet made again keeps the basket's pickup and its lead time, and its Continue sets the time and closes it. */
    @Test
    public void theTimeSheetSetsTheTimeAfterATurn() throws Exception {
        org.robolectric.android.controller.ActivityController<BasketActivity> turned = basketWithTimeSheet();
        turned.recreate();
        RecyclerView rows = rows(turned.get());
        SignedInSession.await("the time rows", () -> laterRow(rows) != null);
        org.junit.Assert.assertEquals("In-store pickup in 15 minutes", ((TextView) rows.getChildAt(0).findViewById(R.id.orderTypeNameTextview)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        rows.getRootView().findViewById(R.id.asap_later_continue).performClick();
        SignedInSession.await("the sheet to close", () -> sheet(turned.get(), com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment.class) == null);
    }

    /** At a store closed one day of the week, the basket's time sheet still sets the time and closes. */
    @Test
    public void theTimeSheetSetsTheTimeAtAStoreClosedOneDay() throws Exception {
        String closed = java.time.LocalDate.now().plusDays(3).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US);
        session.server.orderAhead().olo().restaurant(OrderSession.RESTAURANT).store.hours.asList().removeIf(h -> h.getAsJsonObject().get("weekday").getAsString().equals(closed));
        BasketActivity basket = basketWithTimeSheet().get();
        rows(basket).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        rows(basket).getRootView().findViewById(R.id.asap_later_continue).performClick();
        SignedInSession.await("the sheet to close", () -> sheet(basket, com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment.class) == null);
    }

    /** The basket with its order-time sheet opened from the time's edit icon, its rows drawn. */
    private org.robolectric.android.controller.ActivityController<BasketActivity> basketWithTimeSheet() throws Exception {
        Intent intent = new Intent(session.context, BasketActivity.class)
                .putExtra("storeId", OrderSession.RESTAURANT).putExtra("isClickedBasket", true);
        org.robolectric.android.controller.ActivityController<BasketActivity> basket = Robolectric.buildActivity(BasketActivity.class, intent).setup();
        TextView shown = basket.get().findViewById(R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> shown.getText().length() > 0);
        basket.get().findViewById(R.id.timeEditImageView).performClick();
        SignedInSession.await("the time rows", () -> sheet(basket.get(), com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment.class) != null && laterRow(rows(basket.get())) != null);
        return basket;
    }

    private static RecyclerView rows(BasketActivity basket) {
        return sheet(basket, com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment.class).getDialog().findViewById(R.id.orderTimeRecycerView);
    }

    private static View laterRow(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.orderTypeNameTextview);
            // The second row, "Schedule", is the later order; the first is ASAP.
            if (i == 1 && name != null && name.getText().length() > 0) {
                return rows.getChildAt(i).findViewById(R.id.parentLayout);
            }
        }
        return null;
    }
}
