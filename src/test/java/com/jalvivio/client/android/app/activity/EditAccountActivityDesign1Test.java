/*
 * Drives the profile editing screen against the loopback server with the demo account signed in.
 * openProfile builds the activity and waits until the last name has loaded, and both tests start
 * from it. The first test runs steps that each depend on the one before: an emptied field rejected
 * on screen, an email refused by the server, a phone typed key by key and formatted, a save
 * confirmed through the API and the server's stored fields, a reopen, and the opt-in box toggled.
 * The second test deletes the account and checks that both the old session and a new sign-in fail.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Edit profile: the account's fields shown, an emptied required field asked for, a bad email marked
 * on its field, a change saved on the server and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAccountActivityDesign1Test {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private EditAccountActivityDesign1 openProfile() throws Exception {
        EditAccountActivityDesign1 screen = Robolectric.buildActivity(EditAccountActivityDesign1.class).setup().get();
        EditText lastName = screen.findViewById(R.id.lastName);
        // The fields fill after an asynchronous load; a non-empty last name marks the profile as
        // shown.
        SignedInSession.await("the profile", () -> lastName.getText().length() > 0);
        return screen;
    }

    @Test
    public void profileChangeIsSavedAndReadBack() throws Exception {
        // location granted, and no Play location services here: the stores come by store group
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        EditAccountActivityDesign1 screen = openProfile();
        assertEquals("Guest", ((EditText) screen.findViewById(R.id.lastName)).getText().toString());
        assertEquals("demo@example.com", ((EditText) screen.findViewById(R.id.email)).getText().toString());
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.optIn)).isChecked());
        EditText favorite = screen.findViewById(R.id.favoriteStore);
        // The favourite store loads separately from the profile, so it is waited for on its own.
        SignedInSession.await("the favourite store", () -> favorite.getText().length() > 0);
        assertEquals("Loopback Grill Downtown", favorite.getText().toString());

        // an emptied last name is asked for and nothing is sent
        screen.findViewById(R.id.lastName).requestFocus();
        ((EditText) screen.findViewById(R.id.lastName)).setText("");
        screen.findViewById(R.id.postalCode).requestFocus();
        ((EditText) screen.findViewById(R.id.postalCode)).setText("02139");
        screen.findViewById(R.id.btn_save).performClick();
        // Validation happens on the screen: the error label fills at once, and the server's stored
        // last name is still the old one.
        assertEquals("Lastname is required.", ((TextView) screen.findViewById(R.id.tv_lastName)).getText().toString());
        assertEquals("Guest", session.server.state().accountByUsername("demouser").userFields.get("lastName").getAsString());

        // a bad email is refused by the server and marked on its field; the screen stays
        ((EditText) screen.findViewById(R.id.lastName)).setText("Gardner");
        ((EditText) screen.findViewById(R.id.email)).setText("demo@@example");
        // The last name is valid again, so only the email can be refused.
        screen.findViewById(R.id.btn_save).performClick();
        TextView emailError = screen.findViewById(R.id.tv_email);
        SignedInSession.await("the email's error", () -> emailError.getVisibility() == android.view.View.VISIBLE);
        assertTrue(emailError.getText().toString().contains("Please enter a valid email address"));
        // A refused save leaves the screen open, and the server keeps the old email.
        assertFalse(screen.isFinishing());
        assertEquals("demo@example.com", session.server.state().accountByUsername("demouser").userFields.get("email").getAsString());

        ((EditText) screen.findViewById(R.id.email)).setText("demo@example.com");
        // a new mobile phone typed key by key, as a keyboard appends at the cursor, keeps its digits
        EditText mobile = screen.findViewById(R.id.mobilePhone);
        // Cleared first so that the appended digits make up the whole number.
        mobile.setText("");
        for (char key : "6175550199".toCharArray()) {
            mobile.append(String.valueOf(key));
        }
        // The field formats as it goes: the ten digits 6175550199 show as (617) 555-0199.
        assertEquals("(617) 555-0199", mobile.getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        // The save is confirmed by reading the profile back through the app-wide API; an exception
        // during the read counts as not yet saved, so the wait keeps polling.
        SignedInSession.await("the save", () -> {
            try {
                return "Gardner".equals(AppUtil.sPxAPI.getUserInformation(session.context, SignedInSession.DEMO_CARD).getFields().getLastName());
            } catch (Exception e) {
                return false;
            }
        });
        // and says so, on an Ok button
        SignedInSession.await("the saved dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.body) != null);
        android.view.View said = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Changes saved", ((TextView) said.findViewById(R.id.body)).getText().toString());
        assertEquals("Ok", ((TextView) said.findViewById(R.id.okButton)).getText().toString());

        // The server stores only the digits, without the display formatting.
        assertEquals("6175550199", session.server.state().accountByUsername("demouser").userFields.get("mobilePhone").getAsString());

        // A new screen instance loads from the server again, so these values show that the save
        // was stored rather than what the old screen still holds.
        EditAccountActivityDesign1 again = openProfile();
        assertEquals("Gardner", ((EditText) again.findViewById(R.id.lastName)).getText().toString());
        assertEquals("(617) 555-0199", ((EditText) again.findViewById(R.id.mobilePhone)).getText().toString());
        // the emails box kept as shown, then unticked and saved
        assertEquals("true", session.server.state().accountByUsername("demouser").userFields.get("optIn").getAsString());
        android.widget.CheckBox optIn = again.findViewById(R.id.optIn);
        assertTrue(optIn.isChecked());
        // Unticking and saving must store "false", and a reopened screen then shows the box clear.
        optIn.performClick();
        again.findViewById(R.id.btn_save).performClick();
        SignedInSession.await("the emails box saved",
                () -> "false".equals(session.server.state().accountByUsername("demouser").userFields.get("optIn").getAsString()));
        assertFalse(((android.widget.CheckBox) openProfile().findViewById(R.id.optIn)).isChecked());
    }

    @Test
    public void deletingTheAccountSignsOutAndTheServerForgetsIt() throws Exception {
        EditAccountActivityDesign1 screen = openProfile();
        screen.findViewById(R.id.btn_deleteAccount).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The delete button opens an AlertDialog, and its confirm button carries a custom id.
        confirm.findViewById(R.id.confirm_del_btn).performClick();

        SignedInSession.await("the sign-out", () -> {
            // peekNextStartedActivity leaves the intent in the queue, so polling does not use it
            // up.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SignInSignUpActivityDesign1.class.getName());
        });
        // The token manager singleton must also report signed out, not just the screen change.
        assertFalse(TokenInfoManager.getInstance().isSignedIn());
        // The server has closed the account: the old session and a new sign-in are refused.
        try {
            AppUtil.sPxAPI.getAccountInformation(session.context);
            // fail throws an AssertionError, which is not an Exception, so it escapes the catch
            // below and the test fails if the call succeeds.
            fail("the deleted account's session still works");
        } catch (Exception expected) {
            // token revoked
        }
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername("demouser");
        fields.setPassword("demo1234");
        try {
            // A newly made API object signs in from scratch with the template code from resources,
            // so the refusal comes from the server rather than from a cached token.
            AppUtil.makeJalvivioAPI(session.context).signIn(session.context, session.context.getString(R.string.card_template_code), fields);
            fail("the deleted account still signs in");
        } catch (Exception expected) {
            // "The account is terminated"
        }
    }
}
