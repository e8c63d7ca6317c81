package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appstrings.AppStringKeys;
import server.LoopbackServer;
import server.State;

/** Issue 10, job 7: a new guest signs up, sees the new card number on Welcome and goes home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityDesign1Test {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = S10Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void signsUpAndLandsHome() {
        // the landing screen's sign-in button notes where sign-up was reached from
        AppUtil.saveStringToPrefs(RuntimeEnvironment.getApplication(), AppStringKeys.loginModePrefKey(), AppStringKeys.loginModeValue());
        SignUpActivityDesign1 signUp = Robolectric.buildActivity(SignUpActivityNew.class).setup().get();
        type(signUp, R.id.firstName, "Ann");
        type(signUp, R.id.lastName, "Lee");
        type(signUp, R.id.email, "ann@example.com");
        // the birth date is picked on its sheet: last year on the wheel, then apply
        signUp.findViewById(R.id.dateOfBirth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DateBottomSheet) signUp.getSupportFragmentManager().findFragmentByTag("DateBottomSheet")).getDialog();
        WheelDatePicker picker = sheet.findViewById(R.id.datepicker);
        ((ViewGroup) picker.getChildAt(2)).getChildAt(0).performClick();
        sheet.findViewById(R.id.applyLayout).performClick();
        assertEquals(String.format("%02d-%02d-%04d", picker.getMonth(), picker.getDay(), Calendar.getInstance().get(Calendar.YEAR) - 1),
                ((TextView) signUp.findViewById(R.id.dateOfBirth)).getText().toString());
        signUp.findViewById(R.id.nextLay).performClick();
        type(signUp, R.id.username, "annlee");
        type(signUp, R.id.password, "secret12");
        type(signUp, R.id.conformPassword, "secret12");
        signUp.findViewById(R.id.nextLay).performClick();
        signUp.findViewById(R.id.nextLay).performClick();
        signUp.findViewById(R.id.registerTextView).performClick();

        Intent welcomeIntent = S10Screens.nextStarted(signUp);
        assertEquals(Welcome.class.getName(), welcomeIntent.getComponent().getClassName());
        State.Account account = server.state().accounts.values().stream()
                .filter(a -> "annlee".equals(a.username)).findFirst().orElse(null);
        assertNotNull(account);
        // the Olo configuration's token tasks left the order-ahead token for this member
        assertEquals(account, server.state().accountForProviderToken(AppUtil.getProviderToken(signUp)));

        Welcome welcome = Robolectric.buildActivity(Welcome.class, welcomeIntent).setup().get();
        String card = ((TextView) welcome.findViewById(R.id.printedCardNumber)).getText().toString();
        assertTrue(card, card.startsWith("600010"));
        welcome.findViewById(R.id.welcome_button_next).performClick();
        Intent home = S10Screens.nextStarted(welcome);
        assertEquals(welcome.getPackageName() + ".HomeActivity", home.getAction());
    }
}
