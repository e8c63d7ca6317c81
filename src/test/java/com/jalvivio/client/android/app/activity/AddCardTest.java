/*
 * Robolectric tests of the AddCard screen against the loopback server. Each test starts a fresh
 * server through AccountScreens.startServer, which also clears the app's signed-in statics, and
 * stops it afterwards. The first test walks the full path: an empty form gives a required-field
 * toast, and a card number alone asks for more fields. With the registration code added, an
 * unregistered card moves on to sign-up, and finishing sign-up lands on home with the card's
 * points and a new account in the server's state. The other tests check that a sign-in begun
 * before the screen is recreated is finished once, by the new screen, and that a registered member
 * goes home after the signed-in page is loaded.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.volley.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.LoopbackServer;

/** A plastic card is registered with its number and registration code. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest {
    /**
     * The tests rely on the loopback server treating this number as a card tied to no account yet,
     * which later shows 90 points.
     */
    private static final String GIFT_CARD = "6000190000000015";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // Starting through AccountScreens clears the statics that hold the signed-in member, which
        // Robolectric's per-test reset leaves in place.
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersAPlasticCard() {
        // signed in as the demo member, whose home's drawer header names them
        android.widget.TextView name = AccountScreens.home(AccountScreens.nextStarted(AccountScreens.signIn("demouser", "demo1234")), "Points: 250")
                .findViewById(R.id.card_number_txt);
        // The header's name arrives with a server reply after the home is built, so the test polls
        // for it.
        AccountScreens.await(() -> "Demo".contentEquals(name.getText()));
        AddCard add = Robolectric.buildActivity(AddCard.class).setup().get();
        // its opt-in box says what it opts into
        assertEquals(add.getString(R.string.s11_opt_in_email), ((CheckBox) add.findViewById(R.id.optIn)).getText().toString());
        add.findViewById(R.id.signin_btn).performClick();
        // With both fields empty, validation fails before any request, so the toast is already
        // there without waiting.
        assertEquals(add.getString(R.string.valid_edit_text_required), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.printedCardNumber)).setText(GIFT_CARD);
        add.findViewById(R.id.signin_btn).performClick();
        // This toast appears only later, so the test polls for it with the main looper running.
        AccountScreens.await(() -> add.getString(R.string.more_auth_fields_required).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) add.findViewById(R.id.registrationCode)).setText("4321");
        add.findViewById(R.id.signin_btn).performClick();
        // nextStarted waits until AddCard starts its next screen, which for this card must be
        // sign-up, flagged with the "Add card" extra.
        Intent next = AccountScreens.nextStarted(add);
        // not yet registered: on to sign-up, which registers the card to the new account
        assertEquals(SignUpActivityDesign1.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Add card", false));
        // By the time sign-up starts, the card number must already be held in the static
        // AppUtil.sPxAPI.
        assertEquals(GIFT_CARD, com.jalvivio.client.android.app.util.AppUtil.sPxAPI.getCardNumber());

        SignUpActivityDesign1 signUp = Robolectric.buildActivity(SignUpActivityDesign1.class, next).setup().get();
        ((EditText) signUp.findViewById(R.id.firstName)).setText("Cy");
        ((EditText) signUp.findViewById(R.id.lastName)).setText("Ng");
        ((EditText) signUp.findViewById(R.id.email)).setText("cy@example.com");
        ((EditText) signUp.findViewById(R.id.username)).setText("cyng01");
        ((EditText) signUp.findViewById(R.id.password)).setText("secret12");
        ((EditText) signUp.findViewById(R.id.conformPassword)).setText("secret12");
        signUp.findViewById(R.id.nextLay).performClick();
        signUp.findViewById(R.id.nextLay).performClick();
        signUp.findViewById(R.id.registerTextView).performClick();
        Intent home = AccountScreens.nextStarted(signUp);
        // Home is started by an action built from the package name, not by class, so the action is
        // what is compared.
        assertEquals(signUp.getPackageName() + ".HomeActivity", home.getAction());
        // the home shows the card's points, and its header names the card's new member
        android.widget.TextView cy = AccountScreens.home(home, "Points: 90").findViewById(R.id.card_number_txt);
        AccountScreens.await(() -> "Cy".contentEquals(cy.getText()));
        // The server's own state is checked: an account with the new username must exist, be
        // registered and hold the card, so the registration reached the server and not just the
        // screens.
        server.State.Account account = server.state().accounts.values().stream()
                .filter(a -> "cyng01".equals(a.username)).findFirst().orElse(null);
        assertTrue(account != null && account.registered && account.cards.contains(GIFT_CARD));
    }

    /** A card signed in as the screen turns: the turned screen goes on with it, once. */
    @Test
    public void aSignInGoesOnWhenTheScreenTurns() {
        // Keeping the controller allows recreate(), which tears down this instance and builds a
        // new one, as a configuration change does.
        ActivityController<AddCard> screen = Robolectric.buildActivity(AddCard.class).setup();
        AddCard add = screen.get();
        ((EditText) add.findViewById(R.id.printedCardNumber)).setText(GIFT_CARD);
        ((EditText) add.findViewById(R.id.registrationCode)).setText("4321");
        add.findViewById(R.id.signin_btn).performClick();
        // Recreation happens right after the tap, while the sign-in may still be in flight; the
        // new instance must carry it on to sign-up.
        AddCard turned = screen.recreate().get();
        assertEquals(SignUpActivityDesign1.class.getName(), AccountScreens.nextStarted(turned).getComponent().getClassName());
        // the screen that turned away does not go on with it too
        AccountScreens.await(() -> ReflectionHelpers.getField(add, "mTask") == null);
        // nextStarted already took the one expected start, so any second start would show up here.
        assertNull(shadowOf(turned).getNextStartedActivity());
    }

    /** A registered member signed in here goes on to the home, the signed-in page loaded on the way. */
    @Test
    public void aRegisteredMemberGoesHome() {
        // The demo member signs in through the sign-in screen first; this AddCard form then uses
        // its username and password fields instead of the card fields.
        AccountScreens.signInAsDemo();
        AddCard add = Robolectric.buildActivity(AddCard.class).setup().get();
        ((EditText) add.findViewById(R.id.username)).setText("demouser");
        ((EditText) add.findViewById(R.id.password)).setText("demo1234");
        add.findViewById(R.id.signin_btn).performClick();
        assertEquals(add.getPackageName() + ".HomeActivity", AccountScreens.nextStarted(add).getAction());
        // The private webView field is read by reflection; its last loaded URL must be the
        // olo_loggedin_url string resource.
        WebView page = ReflectionHelpers.getField(add, "webView");
        assertEquals(add.getString(R.string.olo_loggedin_url), shadowOf(page).getLastLoadedUrl());
    }
}
