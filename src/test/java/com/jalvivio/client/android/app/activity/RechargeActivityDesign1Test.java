package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.State;

/** Reload the stored value from a saved card, the amount confirmed once. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.start("demouser", "demo1234");
        addSavedCard(session);
    }

    /** A saved card on the demo account, the pay-by-mobile default the screen reloads from. */
    static void addSavedCard(SignedInSession session) {
        State.SavedCard card = new State.SavedCard();
        card.savedCardCode = "SC-1";
        card.cardHolderName = "Demo Guest";
        card.cardType = "VISA";
        card.lastFour = "1111";
        card.expirationMonth = 12;
        card.expirationYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2;
        card.payByMobileDefault = true;
        session.server.state().accountByUsername("demouser").savedCards.add(card);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aReloadRaisesTheStoredValue() throws Exception {
        reloadTen(session, RechargeActivityDesign1.class);
    }

    /** Reloads the first amount (10) from the saved card on the given screen; the stored value goes 10 to 20. */
    static void reloadTen(SignedInSession session, Class<? extends RechargeActivityDesign1> screenClass) throws Exception {
        RechargeActivityDesign1 screen = Robolectric.buildActivity(screenClass).setup().get();
        TextView cardNumber = screen.findViewById(R.id.tv_card_number);
        TextView lastReload = screen.findViewById(R.id.tv_lasttrans);
        // the screen's loading chain ends with the reload history
        SignedInSession.await("the saved card and the history", () -> cardNumber.getText().toString().contains("1111")
                && lastReload.getText().length() > 0);

        String history = lastReload.getText().toString();
        screen.findViewById(R.id.btnFirst).performClick();
        screen.findViewById(R.id.btn_recharge).performClick();
        ShadowLooper.idleMainLooper();
        // the amount field's text carries its "$"
        assertEquals("Reload your card with $10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();

        // The demo account starts with 10.00 of stored value; the first amount button adds 10.
        SignedInSession.await("the reload", () -> storedValue(session).compareTo(new BigDecimal("20")) == 0);
        assertEquals(0, new BigDecimal("20").compareTo(storedValue(session)));
        // the screen's reply and the refresh it starts end with the history; left running they would
        // land in the next test and show this screen's loader again there ("already added to the window manager")
        SignedInSession.await("the history to show the reload", () -> !lastReload.getText().toString().equals(history));
    }

    /** Auto reload from the sheet: opened, it shows Confirm; its amounts take no tap while its switch is off; on, an amount and a threshold reach the server. */
    @Test
    public void autoReloadIsTurnedOnWithAnAmountAndAThreshold() throws Exception {
        RechargeActivityDesign1 screen = Robolectric.buildActivity(RechargeActivityDesign1.class).setup().get();
        TextView lastReload = screen.findViewById(R.id.tv_lasttrans);
        SignedInSession.await("the saved card and the history", () -> lastReload.getText().length() > 0);
        screen.findViewById(R.id.rl_auto_recharge).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = screen.autoReloadBottomSheetDialog;
        // the switch's label holds whether it is off or on
        assertEquals("Auto reload", ((TextView) sheet.findViewById(R.id.autoRechargeSwitchHeaderTextView)).getText().toString());
        assertFalse(sheet.findViewById(R.id.autoRechargeAmountButton4).isClickable());
        // opened by the tap (peeking), the sheet shows Confirm whole, its word in the colour of words on a primary_color fill
        android.widget.Button confirm = sheet.findViewById(R.id.reloadConfirmButton);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(confirm.getGlobalVisibleRect(shown) && shown.height() == confirm.getHeight());
        assertEquals(screen.getColor(R.color.background_color), confirm.getCurrentTextColor());

        // a finger on the switch (its touch listener tells a user's change from the screen's)
        sheet.findViewById(R.id.autoReloadEnableDisableSwitchCompat).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        sheet.findViewById(R.id.autoReloadEnableDisableSwitchCompat).performClick();
        sheet.findViewById(R.id.autoRechargeAmountButton4).performClick();
        sheet.findViewById(R.id.autoRechargeBalanceBelowAmountButton2).performClick();
        sheet.findViewById(R.id.reloadConfirmButton).performClick();
        State state = session.server.state();
        State.AutoRecharge saved = state.accountByUsername("demouser").autoRecharge;
        SignedInSession.await("auto reload", () -> {
            synchronized (state) {
                return saved.enrolled;
            }
        });
        assertEquals(0, new BigDecimal("50").compareTo(saved.amount));
        assertEquals(0, new BigDecimal("10").compareTo(saved.threshold));
        // the screen shows it on, and its refresh ends (the history's loader gone), as after a reload
        SignedInSession.await("auto reload shown on", () -> !screen.gifDialog.isShowing()
                && shadowOf(screen.imgAutoRecharge.getBackground()).getCreatedFromResId() == R.drawable.auto_recharge_enable);
    }

    private static BigDecimal storedValue(SignedInSession session) {
        // The server answers each request holding the state's lock; the ledger is read under it.
        synchronized (session.server.state()) {
            return session.server.state().balance(SignedInSession.DEMO_CARD, 3L);
        }
    }
}
