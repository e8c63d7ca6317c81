package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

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

        screen.findViewById(R.id.btnFirst).performClick();
        screen.findViewById(R.id.btn_recharge).performClick();
        ShadowLooper.idleMainLooper();
        // the amount field's text carries its "$"
        assertEquals("Reload your card with $10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();

        // The demo account starts with 10.00 of stored value; the first amount button adds 10.
        SignedInSession.await("the reload", () -> storedValue(session).compareTo(new BigDecimal("20")) == 0);
        assertEquals(0, new BigDecimal("20").compareTo(storedValue(session)));
    }

    private static BigDecimal storedValue(SignedInSession session) {
        // The server answers each request holding the state's lock; the ledger is read under it.
        synchronized (session.server.state()) {
            return session.server.state().balance(SignedInSession.DEMO_CARD, 3L);
        }
    }
}
