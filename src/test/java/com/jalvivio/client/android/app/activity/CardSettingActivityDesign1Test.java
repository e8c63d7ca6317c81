/*
 * Tests the saved-card screen end to end. Each test opens it the way the drawer does, adds cards
 * through the add-card sheet, and checks both the list's adapter and the loopback server's stored
 * account. Fields in the sheet are found by their hint text through a recursive walk of the view
 * tree, so the tests depend on hints rather than view ids. The second test also opens a sheet,
 * turns default on and cancels, then edits another card to check that the cancelled choice is
 * dropped.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/** Saved payment cards: add them through the sheet, and the list shows them. */
@RunWith(RobolectricTestRunner.class)
public class CardSettingActivityDesign1Test {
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
    public void cardsAreSavedOnAddNowAndListed() throws Exception {
        CardSettingActivityDesign1 screen = openFromTheDrawer();
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        addCard(screen, "4111111111111111");
        SignedInSession.await("the saved card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The server keeps only the last four digits of a card, read here from the first saved
        // card.
        assertEquals("1111", session.server.state().accountByUsername("demouser").savedCards.get(0).lastFour);
        // a second card's fields, filled in after the first card's expiry was read, are saved once
        addCard(screen, "5555555555554444");
        // The wait accepts at least two rows rather than exactly two, and the exact count is then
        // checked on the server, so a card saved twice fails there.
        SignedInSession.await("the second card", () -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, session.server.state().accountByUsername("demouser").savedCards.size());
    }

    /** Default turned on in a sheet that is then cancelled: a later edit of another card leaves that card not the default. */
    @Test
    public void aCancelledDefaultDoesNotCarryIntoAnEdit() throws Exception {
        CardSettingActivityDesign1 screen = openFromTheDrawer();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        addCard(screen, "4111111111111111");
        SignedInSession.await("the saved card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        addCard(screen, "5555555555554444");
        SignedInSession.await("the second card", () -> list.getAdapter().getItemCount() == 2);

        // This sheet is opened only to toggle default and then cancel; none of its fields are
        // filled.
        screen.findViewById(R.id.rl_manage_card).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.imgSetDefaultEnabled).performClick();
        sheet.findViewById(R.id.tvCancel).performClick();

        // Edit on the second card's row; the edit asks for the number and CVV again
        list.measure(0, 0);
        // Measure and layout make the recycler create its row views; before this, getChildCount()
        // is zero and no Edit link could be found.
        list.layout(0, 0, 480, 800);
        // Rows are matched by the ending of the shown card number, so the test does not assume the
        // order of cards on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvCardNumber)).getText().toString().endsWith("4444")) {
                row.findViewById(R.id.tvEditCard).performClick();
            }
        }
        Dialog edit = ShadowDialog.getLatestDialog();
        set(edit.getWindow().getDecorView(), "Card number", "5555555555554444");
        set(edit.getWindow().getDecorView(), "CVV", "123");
        edit.findViewById(R.id.tvAddNewCard).performClick();
        SignedInSession.await("the update", () -> !edit.isShowing());
        for (server.State.SavedCard card : session.server.state().accountByUsername("demouser").savedCards) {
            // Each card's last four serve as the failure message. Only the first card may be the
            // default, so the edited second card must come back with the flag off even though
            // default was turned on in the cancelled sheet.
            assertEquals(card.lastFour, "1111".equals(card.lastFour), card.payByMobileDefault);
        }
    }

    /** Opens the screen as the drawer's "Payment Cards" item does, once its (empty) card list has loaded. */
    private CardSettingActivityDesign1 openFromTheDrawer() throws Exception {
        Intent open = new Intent(session.context, CardSettingActivityDesign1.class).putExtra("from", "drawer");
        CardSettingActivityDesign1 screen = Robolectric.buildActivity(CardSettingActivityDesign1.class, open).setup().get();
        // The activity's private savedCards field is read by reflection; it becomes non-null once
        // the first load finishes, even when the list is empty, so cards are added only after that
        // load.
        SignedInSession.await("the empty card list", () -> ReflectionHelpers.getField(screen, "savedCards") != null);
        return screen;
    }

    /** Fills the add-card sheet with a card, each field found by the hint it shows, and taps Add Now. */
    static void addCard(CardSettingActivityDesign1 screen, String number) {
        // Each call opens a new sheet and reads the latest dialog, so the fields filled belong to
        // this card's sheet.
        screen.findViewById(R.id.rl_manage_card).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        set(sheet, "Card number", number);
        set(sheet, "Name on card", "Demo Guest");
        set(sheet, "CVV", "123");
        set(sheet, "Expiry month", "Dec");
        set(sheet, "Expiry year", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2));
        set(sheet, "Street address", "1 Main St");
        set(sheet, "City", "Boston");
        set(sheet, "Zip code", "02108");
        set(sheet, "Choose a state", "Massachusetts");
        set(sheet, "Choose a country", "United States");
        sheet.findViewById(R.id.tvAddNewCard).performClick();
    }

    private static void set(View sheet, String hint, String text) {
        TextView field = named(sheet, hint);
        // A missing hint fails the test at once with the hint named, instead of a
        // NullPointerException on setText.
        if (field == null) throw new AssertionError("no field named " + hint);
        field.setText(text);
    }

    private static TextView named(View v, String hint) {
        // Depth-first search: the view itself is checked first, then each child in order, and the
        // first match is returned. String.valueOf turns a null hint into the text "null", so a
        // field without a hint does not match the hints used here.
        if (v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint()))) return (TextView) v;
        // The loop condition also serves as the type check, so a view that is not a ViewGroup
        // skips the loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = named(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }
}
