package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** From the basket to payment. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(true);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Runs the main looper until the activity starts another screen; returns that screen, set up. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Runs the main looper until the activity starts another screen; checks which, returns its intent. */
    static Intent started(Activity from, Class<?> expected) throws Exception {
        Intent[] started = new Intent[1];
        SignedInSession.await(expected.getSimpleName(), () -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null);
        shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static SplitPaymentActivity toPayment(OrderSession session) throws Exception {
        SplitPaymentActivity split = next(checkout(session), SplitPaymentActivity.class);
        TextView payable = split.findViewById(R.id.total_payable_edit_text);
        SignedInSession.await("the payable total", () -> payable.getText().length() > 0);
        assertEquals(String.format("%.2f", session.basket().getDouble("total")), payable.getText().toString().replaceAll("[^0-9.]", ""));
        RecyclerView list = split.findViewById(R.id.payment_list);
        SignedInSession.await("the payment rows", () -> row(list, R.id.add_card_text) != null);
        return split;
    }

    /** Checks the session's basket out from the basket screen and skips the suggestions; returns that screen. */
    static MayWeSuggestActivity checkout(OrderSession session) throws Exception {
        BasketActivity basket = session.openBasket();
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(basket.getWindow().getDecorView(), "Checkout")); // the button, through its word
        MayWeSuggestActivity suggest = next(basket, MayWeSuggestActivity.class);
        suggest.findViewById(R.id.skipButtonTextView).performClick();
        return suggest;
    }

    @Test
    public void checkoutPassesTheUpsellAndOpensPaymentWithTheServersTotal() throws Exception {
        SplitPaymentActivity split = toPayment(session);
        // The screen writes its title in the primary colour: its bar is not of that colour.
        int bar = ((android.graphics.drawable.ColorDrawable) split.findViewById(R.id.slideMenuLayout).getBackground()).getColor();
        org.junit.Assert.assertNotEquals(bar, ((TextView) split.findViewById(R.id.slideMenuTitleTextView)).getCurrentTextColor());
    }

    /** Enters a card on the add-card sheet the split screen opens; expiry month and year from the picker. */
    static Dialog enterCard(SplitPaymentActivity split, String number, int month, int year) {
        row(split.findViewById(R.id.payment_list), R.id.add_card_text).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        fillCard(sheet.getWindow().getDecorView(), number, month, year);
        return sheet;
    }

    /** Fills a card form (number, CVV, ZIP, expiry from its picker) and confirms it. */
    static void fillCard(View form, String number, int month, int year) {
        ((EditText) form.findViewById(R.id.enter_card_ed)).setText(number);
        ((EditText) form.findViewById(R.id.cvv_hint)).setText("123");
        ((EditText) form.findViewById(R.id.zip_ed_text)).setText("12345");
        form.findViewById(R.id.expiry_ed_text).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker monthPicker = (NumberPicker) picker.findViewById(R.id.pickerMonth);
        NumberPicker yearPicker = (NumberPicker) picker.findViewById(R.id.pickerYear);
        // The year picker starts at this year; last year's date is set as a scanned card would bring it.
        yearPicker.setMinValue(Math.min(yearPicker.getMinValue(), year));
        monthPicker.setValue(month);
        yearPicker.setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.confirm_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anExpiredCardIsRefusedWithTheScreensMessage() throws Exception {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MONTH, -1);
        SplitPaymentActivity split = toPayment(session);
        Dialog sheet = enterCard(split, "4111111111111111", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(constants.StringTable.expiredCardMessage()));
        assertTrue(sheet.isShowing());
    }

    /** The texts a view tree shows. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first row of the list that holds a view with this id. */
    static View row(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }
}
