/*
 * Drives the classic edit-account activity with the demo account signed in. It waits for the first
 * name to load, checks that an emptied last name is reported by a toast naming its label, then
 * saves a new first name and waits until the app-wide API reads it back.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The classic edit-account screen (started directly): the profile shown, a change saved. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void profileChangeIsSaved() throws Exception {
        EditAccount screen = Robolectric.buildActivity(EditAccount.class).setup().get();
        EditText firstName = screen.findViewById(R.id.firstName);
        // The profile loads asynchronously; a non-empty first name marks it as shown.
        SignedInSession.await("the profile", () -> firstName.getText().length() > 0);
        assertEquals("Demo", firstName.getText().toString());

        // an empty required field is named by its label
        EditText lastName = screen.findViewById(R.id.lastName);
        String last = lastName.getText().toString();
        lastName.setText("");
        screen.findViewById(R.id.do_submit).performClick();
        // The toast text is the required-fields message, then a newline, then the empty field's
        // label.
        assertEquals(screen.getString(R.string.required_fields_text) + "\nLast Name", ShadowToast.getTextOfLatestToast().toString());
        // The last name is put back so that the next submit can fail only if the save itself does.
        lastName.setText(last);

        firstName.setText("Dorothy");
        screen.findViewById(R.id.do_submit).performClick();
        // An exception from the read counts as not yet saved, so the wait keeps polling.
        SignedInSession.await("the save", () -> {
            try {
                return "Dorothy".equals(AppUtil.sPxAPI.getUserInformation(session.context, SignedInSession.DEMO_CARD).getFields().getFirstName());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
