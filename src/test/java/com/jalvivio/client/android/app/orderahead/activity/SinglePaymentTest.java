/*
 * Drives checkout at one seeded restaurant through the single-payment screens and checks each
 * result against the fake order server that `OrderSession` runs. The helpers must be called in
 * order: `start` seeds the session, then `pay` opens the single-payment screen and taps a method.
 * After that, `review` or `guestReview` reaches the review screen, and `place` submits the order
 * and fetches it back from the server. `pay` keeps the activity controller in `payment`, so later
 * calls to `tap` and `payTheRestByANewCard` act on that same screen. Card and gift-card tests
 * assert on totals shown on screen, stored-value balances and the billing accounts the server
 * records.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.SubmitOrder;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Checkout at the seeded restaurant without split payments: one card, or a gift card, on the single-payment screens. */
@RunWith(RobolectricTestRunner.class)
public class SinglePaymentTest {
    /**
     * Two years past the current year, so the expiry typed on every card stays in the future
     * whenever the tests run.
     */
    private static final int CARD_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 2;
    private OrderSession session;
    /**
     * Set by `pay` and reused by `tap` and `payTheRestByANewCard`, so `pay` must run before either
     * of them.
     */
    private ActivityController<SinglePaymentCategory> payment;

    @After
    public void tearDown() {
        session.stop();
    }

    /** A basket at the restaurant without split payments, the gift-card scheme named as this build names it. */
    private void start(boolean signedIn) throws Exception {
        // The single-payment manager instance is cleared before the session starts, so a test does
        // not begin with payment state left by an earlier one.
        PlacedOrders.newViewModelFactory();
        SinglePaymentManager.clearInstance();
        session = OrderSession.start(signedIn, "5102");
        OrderSession.nameGiftCardScheme(session.server, SinglePaymentCategory.GIFT_CARD);
    }

    /** Checks the basket out to the single-payment screen and taps the method shown with this label. */
    private SinglePaymentCategory pay(CharSequence label) throws Exception {
        // Builds the single-payment activity from the intent that checkout started; `setup()`
        // takes it through create, start and resume before the list is read.
        payment = Robolectric.buildActivity(SinglePaymentCategory.class,
                CheckoutTest.started(CheckoutTest.checkout(session), SinglePaymentCategory.class)).setup();
        return tap(label);
    }

    /** Taps the method shown with this label on the single-payment screen. */
    private SinglePaymentCategory tap(CharSequence label) throws Exception {
        RecyclerView list = payment.get().findViewById(R.id.payment_category_list);
        // The payment-method rows load after setup, so this waits for at least one labelled row
        // before scanning them.
        SignedInSession.await("the payment methods", () -> CheckoutTest.row(list, R.id.cate_textview) != null);
        // Only rows the RecyclerView has laid out are scanned. Every row whose label matches is
        // tapped, and if none match, nothing is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            // `contentEquals` compares text only, so a label read from resources as a
            // `CharSequence` can match a row's plain text.
            if (((TextView) list.getChildAt(i).findViewById(R.id.cate_textview)).getText().toString().contentEquals(label)) {
                com.jalvivio.client.android.app.activity.AccountScreens.tap(list.getChildAt(i).findViewById(R.id.cate_textview));
            }
        }
        // Returns the screen so callers can pass it to `CheckoutTest.next` and follow the screen
        // the tap started.
        return payment.get();
    }

    /** Gives the member's phone number: the review screen. */
    private static PlaceOrderActivity review(Activity from) throws Exception {
        // A member goes from payment to the phone-number screen; guests go to the contact screen
        // through `guestReview`.
        PhoneNumberActivity phone = CheckoutTest.next(from, PhoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.phoneNumberEditText)).setText("6175550123");
        phone.findViewById(R.id.continueTextView).performClick();
        return CheckoutTest.next(phone, PlaceOrderActivity.class);
    }

    /** Places the order from the review screen, whose total is the server's; returns the order the server holds. */
    private JSONObject place(PlaceOrderActivity place) throws Exception {
        TextView shown = place.findViewById(R.id.estimateTotalValueTextView);
        SignedInSession.await("the order's total", () -> shown.getText().length() > 0);
        // Everything but digits and points is stripped from the shown total, so a shown "$12.34"
        // is compared with the server's total formatted as "12.34".
        assertEquals(String.format("%.2f", session.basket().getDouble("total")), shown.getText().toString().replaceAll("[^0-9.]", ""));
        // Read before the order is placed, so the placed order's total can be compared with the
        // basket it came from.
        double total = session.basket().getDouble("total");
        place.findViewById(R.id.placeOrderTextView).performClick();
        // The placed order's id comes from the extra handed to the order-placed screen; it is then
        // used to fetch the order from the server.
        SubmitOrder placed = (SubmitOrder) CheckoutTest.started(place, OrderPlacedActivity.class).getSerializableExtra(OrderPlacedActivity.SUBMIT_ORDER_ARG);
        JSONObject order = session.olo("GET", "/orders/" + placed.getId(), null);
        assertEquals(total, order.getDouble("total"), 0.001);
        return order;
    }

    @Test
    public void aGuestPaysByANewCardGivingContactDetails() throws Exception {
        start(false);
        // A guest choosing the credit-card method goes straight to the new-card screen; a member
        // with a saved card gets the card list instead (see `savedCardList`).
        SinglePaymentAddNewCard card = CheckoutTest.next(pay(session.context.getText(R.string.single_credicard)), SinglePaymentAddNewCard.class);
        CheckoutTest.fillCard(card.getWindow().getDecorView(), "4111111111111111", 12, CARD_YEAR);
        place(guestReview(card));
    }

    /** A guest paying by a new card adds a tip on the review: the card pays the total with the tip. */
    @Test
    public void aTipAddedOnTheReviewIsPaidByTheNewCard() throws Exception {
        start(false);
        SinglePaymentAddNewCard card = CheckoutTest.next(pay(session.context.getText(R.string.single_credicard)), SinglePaymentAddNewCard.class);
        CheckoutTest.fillCard(card.getWindow().getDecorView(), "4111111111111111", 12, CARD_YEAR);
        PlaceOrderActivity place = guestReview(card);
        // The basket total before the tip, used to check that the tip is added exactly once.
        double before = session.basket().getDouble("total");
        TextView shown = place.findViewById(R.id.estimateTotalValueTextView);
        SignedInSession.await("the order's total", () -> shown.getText().length() > 0);
        place.findViewById(R.id.addTipTextView).performClick();
        // The tip screen is built from the intent the review screen started, and its result is
        // handed back through `CustomiseSession.returnResult`.
        android.content.Intent started = CheckoutTest.started(place, AddTipActivity.class);
        AddTipActivity tip = Robolectric.buildActivity(AddTipActivity.class, started).setup().get();
        ((EditText) tip.findViewById(R.id.tipValueEditText)).setText("3.00");
        tip.findViewById(R.id.continueTextView).performClick();
        CustomiseSession.returnResult(place, started, tip);
        // Waits until the review shows the new total; for example, 12.34 before the tip must end
        // in "15.34".
        SignedInSession.await("the total with the tip", () -> shown.getText().toString().endsWith(String.format("%.2f", before + 3.0)));
        assertEquals(before + 3.0, place(place).getDouble("total"), 0.001);
    }

    /** Gives the guest's name and e-mail address: the review screen. */
    private static PlaceOrderActivity guestReview(Activity from) throws Exception {
        ContactInfoActivity contact = CheckoutTest.next(from, ContactInfoActivity.class);
        ((EditText) contact.findViewById(R.id.et_firstName)).setText("Ada");
        ((EditText) contact.findViewById(R.id.et_lastName)).setText("Guest");
        ((EditText) contact.findViewById(R.id.et_email)).setText("ada@example.com");
        contact.findViewById(R.id.continueTextView).performClick();
        return CheckoutTest.next(contact, PlaceOrderActivity.class);
    }

    /** A member's card saved on file with an earlier order: the card list the credit card method opens. */
    private CardListActivity savedCardList() throws Exception {
        start(true);
        // Creates an earlier basket directly on the server for the signed-in member, outside the
        // app's screens.
        String earlier = session.olo("POST", "/baskets/create", new JSONObject().put("vendorid", session.restaurant)
                .put("authtoken", session.authToken)).getString("id");
        session.olo("POST", "/baskets/" + earlier + "/products", new JSONObject().put("productid", 4002).put("quantity", 1).put("options", ""));
        // Submitting with `saveonfile` makes the server return the billing account id, which the
        // member's later order must reuse.
        savedId = session.olo("POST", "/baskets/" + earlier + "/submit", new JSONObject().put("billingmethod", "creditcard")
                .put("cardnumber", "5555555555554444").put("expiryyear", String.valueOf(CARD_YEAR)).put("expirymonth", "12")
                .put("cvv", "123").put("zip", "02108").put("saveonfile", "true")).getString("billingaccountid");
        // With a card saved on file, the credit-card method opens the card list rather than the
        // new-card screen.
        CardListActivity cards = CheckoutTest.next(pay(session.context.getText(R.string.single_credicard)), CardListActivity.class);
        assertTrue(((TextView) CheckoutTest.row(cards.findViewById(R.id.cardListView), R.id.cardNumber)).getText().toString().endsWith("4444"));
        return cards;
    }

    /**
     * Filled only by `savedCardList`; `aMemberPaysByTheCardSavedWithAnEarlierOrder` compares it
     * with the placed order's billing account.
     */
    private String savedId;

    @Test
    public void aMemberPaysByTheCardSavedWithAnEarlierOrder() throws Exception {
        CardListActivity cards = savedCardList();
        // Pays with the card shown in the list, with no card details typed.
        cards.findViewById(R.id.single_pay_button).performClick();
        assertEquals(savedId, place(review(cards)).getString("billingaccountid"));
    }

    /** A saved card is deleted from the list, after a prompt that says what will happen. */
    @Test
    public void aSavedCardIsDeletedFromTheList() throws Exception {
        CardListActivity cards = savedCardList();
        CheckoutTest.row(cards.findViewById(R.id.cardListView), R.id.delete_single_card).performClick();
        // The delete prompt is a dialog posted to the main looper, so the looper is run before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String said = ((TextView) prompt.findViewById(R.id.explanation_text)).getText().toString();
        // The prompt's own text is the failure message, so a refusal shows what it said.
        assertFalse(said, said.contains("could not"));
        prompt.findViewById(R.id.confirm_btn).performClick();
        // Polls the server's billing accounts until the card ending 4444 is gone. The server call
        // can throw a checked exception that the lambda cannot declare, so it is rethrown as an
        // `AssertionError`.
        SignedInSession.await("the card deleted", () -> {
            try {
                return !session.olo("GET", "/users/" + session.authToken + "/billingaccounts", null).toString().contains("x4444");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Adds a gift card on the sheet the gift-card screen opens: its number, then the PIN the server asks for. */
    private GiftCardActivity addGiftCard(String number, String pin) throws Exception {
        GiftCardActivity gift = CheckoutTest.next(pay(logging.StringTable.giftCardLabel()), GiftCardActivity.class);
        // The add-card control appears only once the member's gift cards have loaded.
        SignedInSession.await("the member's gift cards", () -> gift.findViewById(R.id.addCardTextView).getVisibility() == View.VISIBLE);
        gift.findViewById(R.id.addCardTextView).performClick();
        // Runs the main looper so the sheet dialog exists before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_giftcard_number)).setText(number);
        // The sheet asks for the number first; its PIN field only becomes visible after this
        // continue.
        sheet.findViewById(R.id.tx_continue_btn).performClick();
        SignedInSession.await("the PIN field", () -> sheet.findViewById(R.id.et_giftcard_pin).getVisibility() == View.VISIBLE);
        ((EditText) sheet.findViewById(R.id.et_giftcard_pin)).setText(pin);
        sheet.findViewById(R.id.tx_continue_btn).performClick();
        RecyclerView cards = gift.findViewById(R.id.giftCardsRecyclerView);
        // Done only when a gift-card row exists and the list's text contains the added number.
        SignedInSession.await("the added gift card", () -> CheckoutTest.row(cards, R.id.giftCardNumber) != null && CheckoutTest.texts(cards).contains(number));
        return gift;
    }

    /** Goes on with the applied 25.00 gift card: the rest is left to pay, by a new card. */
    private SinglePaymentAddNewCard payTheRestByANewCard(GiftCardActivity gift) throws Exception {
        gift.findViewById(R.id.continueButtonTextView).performClick();
        // Continue with part still left to pay closes the gift-card screen and returns to the
        // single-payment screen.
        assertTrue(gift.isFinishing());
        // Pauses and resumes the kept single-payment screen, as returning to it would, before its
        // balance is read.
        payment.pause().resume();
        TextView payable = payment.get().findViewById(R.id.palance_payable_textview);
        // The balance left is the total minus the 25.00 the gift card applied; for example, a
        // total of 31.50 shows "$6.50".
        assertEquals(String.format("$%.2f", session.basket().getDouble("total") - 25.00), payable.getText().toString());
        // Taps on the same single-payment screen, since building it again through `pay` would
        // start checkout over.
        SinglePaymentAddNewCard card = CheckoutTest.next(tap(session.context.getText(R.string.single_credicard)), SinglePaymentAddNewCard.class);
        CheckoutTest.fillCard(card.getWindow().getDecorView(), "4111111111111111", 12, CARD_YEAR);
        return card;
    }

    @Test
    public void aGiftCardWithBalanceAndANewCardPayThePlacedOrder() throws Exception {
        start(true);
        GiftCardActivity gift = addGiftCard("6000190000000015", "4321");
        // The amount to apply is a field the member can type in.
        assertTrue(CheckoutTest.row(gift.findViewById(R.id.giftCardsRecyclerView), R.id.enterAmountEdittext).onCheckIsTextEditor());
        PlaceOrderActivity place = review(payTheRestByANewCard(gift));
        // The review shows the gift card's 25.00 and the rest on the new card, saved on file.
        assertEquals(25.00, SplitGiftCardTest.paid(place, R.id.appliedgiftCardsRecycerView), 0.001);
        assertEquals(session.basket().getDouble("total") - 25.00, SplitGiftCardTest.paid(place, R.id.placeOrderListView), 0.001);
        // A non-empty list of billing accounts means the order was paid by more than the basket
        // alone.
        assertFalse(place(place).getString("billingaccountids").isEmpty());
        // The server's stored value on the gift card is read after placing, to check how much of
        // it was spent.
        assertEquals(0.00, session.server.state().storedValue("6000190000000015").doubleValue(), 0.001);
    }

    /** A point alone typed as the amount to apply, and Done, keeps the 25.00 applied before: the rest is left to pay by a new card. */
    @Test
    public void aPointTypedAsTheGiftCardAmountKeepsTheAmountApplied() throws Exception {
        start(true);
        GiftCardActivity gift = addGiftCard("6000190000000015", "4321");
        RecyclerView cards = gift.findViewById(R.id.giftCardsRecyclerView);
        CheckoutTest.row(cards, R.id.enterAmountEdittext);
        EditText amount = null;
        // The applied card is the row whose amount-to-apply layout is visible; if several are
        // visible, the last one is used.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(R.id.amountToApplyLayout).getVisibility() == View.VISIBLE) {
                amount = cards.getChildAt(i).findViewById(R.id.enterAmountEdittext);
            }
        }
        // A lone point followed by Done is not a usable amount, and the field must fall back to
        // the 25.00 already applied.
        amount.setText(".");
        amount.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        CheckoutTest.row(cards, R.id.enterAmountEdittext);
        assertEquals("25.00", amount.getText().toString());
        // Checks that the rest left to pay still reflects the 25.00 after that edit.
        payTheRestByANewCard(gift);
    }

    /** A gift card holding more than the order pays all of it: Continue goes on to the review, and the card alone pays. */
    @Test
    public void aGiftCardHoldingMoreThanTheTotalPaysTheWholeOrder() throws Exception {
        start(true);
        // Removing the basket's second line brings the total under the card's 25.00, which the
        // next assertion requires.
        JSONObject second = session.basket().getJSONArray("products").getJSONObject(1);
        session.olo("DELETE", "/baskets/" + session.basketId + "/products/" + second.getLong("id"), null);
        double total = session.basket().getDouble("total");
        assertTrue(total < 25.00);
        GiftCardActivity gift = addGiftCard("6000190000000015", "4321");
        // With nothing left to pay, Continue leads straight on to the phone-number and review
        // screens.
        gift.findViewById(R.id.continueButtonTextView).performClick();
        place(review(gift));
        // The card keeps what the order did not use; for example, a total of 18.40 leaves 6.60.
        assertEquals(25.00 - total, session.server.state().storedValue("6000190000000015").doubleValue(), 0.001);
    }

    /** The member's saved gift card, picked from the list, holding more than the order pays all of it and keeps the rest. */
    @Test
    public void aSavedGiftCardPickedFromTheListPaysTheWholeOrder() throws Exception {
        start(true);
        // Empties the basket line by line, then adds one product, so the total falls under the
        // saved card's balance.
        JSONArray lines = session.basket().getJSONArray("products");
        for (int i = 0; i < lines.length(); i++) {
            session.olo("DELETE", "/baskets/" + session.basketId + "/products/" + lines.getJSONObject(i).getLong("id"), null);
        }
        session.olo("POST", "/baskets/" + session.basketId + "/products", new JSONObject().put("productid", 4201).put("quantity", 1).put("options", ""));
        double total = session.basket().getDouble("total");
        // The saved card's balance is read from the server before paying, so what is left
        // afterwards can be checked.
        double balance = session.server.state().storedValue("6000100000000017").doubleValue();
        assertTrue(total < balance);
        GiftCardActivity gift = CheckoutTest.next(pay(logging.StringTable.giftCardLabel()), GiftCardActivity.class);
        RecyclerView cards = gift.findViewById(R.id.giftCardsRecyclerView);
        SignedInSession.await("the saved gift card", () -> CheckoutTest.row(cards, R.id.giftCardSelectionLayout) != null);
        // Selecting the saved card's row picks it; without this, Continue is refused, as the next
        // test shows.
        CheckoutTest.row(cards, R.id.giftCardSelectionLayout).performClick();
        gift.findViewById(R.id.continueButtonTextView).performClick();
        place(review(gift));
        assertEquals(balance - total, session.server.state().storedValue("6000100000000017").doubleValue(), 0.001);
    }

    /** Continue before any of the member's saved gift cards is picked keeps the member on the gift-card screen. */
    @Test
    public void continueBeforePickingASavedGiftCardStaysOnTheScreen() throws Exception {
        start(true);
        GiftCardActivity gift = CheckoutTest.next(pay(logging.StringTable.giftCardLabel()), GiftCardActivity.class);
        RecyclerView cards = gift.findViewById(R.id.giftCardsRecyclerView);
        SignedInSession.await("the saved gift card", () -> CheckoutTest.row(cards, R.id.giftCardSelectionLayout) != null);
        gift.findViewById(R.id.continueButtonTextView).performClick();
        // The screen refuses with a toast and stays open.
        assertEquals("Please select a gift card", ShadowToast.getTextOfLatestToast());
        assertFalse(gift.isFinishing());
    }

    @Test
    public void aGuestTypesInAGiftCardThatPaysPartOfTheOrder() throws Exception {
        start(false);
        GiftCardActivity gift = CheckoutTest.next(pay(logging.StringTable.giftCardLabel()), GiftCardActivity.class);
        // A guest types the card into fields on the gift-card screen itself, not into the sheet
        // that members use.
        EditText number = gift.findViewById(R.id.cardNoEditText);
        EditText pin = gift.findViewById(R.id.pinNoEditText);
        SignedInSession.await("the card number field", () -> number.getVisibility() == View.VISIBLE);
        number.setText("6000190000000015");
        // The first continue submits the number and reveals the PIN field; the second submits the
        // PIN.
        gift.findViewById(R.id.continueButtonTextView).performClick();
        SignedInSession.await("the PIN field", () -> pin.getVisibility() == View.VISIBLE);
        pin.setText("4321");
        gift.findViewById(R.id.continueButtonTextView).performClick();
        RecyclerView cards = gift.findViewById(R.id.giftCardsRecyclerView);
        SignedInSession.await("the typed-in gift card", () -> CheckoutTest.row(cards, R.id.giftCardNumber) != null);
        // A guest reaches the review through the contact screen, not the phone-number screen.
        place(guestReview(payTheRestByANewCard(gift)));
        assertEquals(0.00, session.server.state().storedValue("6000190000000015").doubleValue(), 0.001);
    }

    @Test
    public void aGiftCardWithoutBalanceIsRefusedWithTheScreensMessage() throws Exception {
        start(true);
        GiftCardActivity gift = addGiftCard("6000190000000023", "8765");
        gift.findViewById(R.id.continueButtonTextView).performClick();
        // Runs the main looper so the refusal dialog is showing before its text is read.
        ShadowLooper.idleMainLooper();
        assertTrue(CheckoutTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(gift.getString(R.string.manual_zero_alert)));
        // The refusal keeps the member on the gift-card screen.
        assertFalse(gift.isFinishing());
    }
}
