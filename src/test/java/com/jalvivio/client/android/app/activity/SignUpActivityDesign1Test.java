package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import appstrings.AppStringKeys;
import server.LoopbackServer;
import server.State;

/** A new guest signs up, sees the new card number on Welcome and goes home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityDesign1Test {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into a field as a finger does: it takes focus, and leaving it lays the page out again. */
    private static void fill(Activity a, int id, String text) {
        TextView field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Text of this colour reads on this background (a colour, or a placeholder image of one). */
    private static void assertReadable(int text, Drawable background) {
        assertNotNull("the text lies on the light screen", background);
        int fill = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : ((BitmapDrawable) background).getBitmap().getPixel(0, 0);
        double contrast = ColorUtils.calculateContrast(text | 0xFF000000, fill | 0xFF000000);
        assertTrue(String.format("#%08X on #%08X: %.1f:1", text, fill, contrast), contrast >= 4.5);
    }

    /** Taps the word Next; the page title then says which step shows. */
    private static String next(Activity a) {
        AccountScreens.tap(a.findViewById(R.id.nextTextView));
        return ((TextView) a.findViewById(R.id.pageTitleTextView)).getText().toString();
    }

    @Test
    public void signsUpAndLandsHome() throws Exception {
        // the landing screen's sign-in button notes where sign-up was reached from
        AppUtil.saveStringToPrefs(RuntimeEnvironment.getApplication(), AppStringKeys.loginModePrefKey(), AppStringKeys.loginModeValue());
        SignUpActivityDesign1 signUp = Robolectric.buildActivity(SignUpActivityNew.class).setup().get();
        // step 1 shows the fields its lists name (the birth date among them), no others
        assertTrue(signUp.findViewById(R.id.dateOfBirth).isShown());
        assertFalse(signUp.findViewById(R.id.fax).isShown());
        fill(signUp, R.id.firstName, "Ann");
        fill(signUp, R.id.lastName, "Lee");
        // what was typed reads on the field it was typed into
        TextView lastName = signUp.findViewById(R.id.lastName);
        assertReadable(lastName.getCurrentTextColor(), lastName.getBackground());
        // and whole: its letters fit between the padding the code sets (taller ones scroll their tops off)
        assertTrue(lastName.getTextSize() + " px letters in " + lastName.getHeight() + " px",
                lastName.getTextSize() <= lastName.getHeight() - lastName.getPaddingTop() - lastName.getPaddingBottom());
        // an empty required field (the email) keeps Next disabled
        assertEquals(signUp.getString(R.string.page_title_1), next(signUp));
        fill(signUp, R.id.email, "ann@example.com");
        assertReadable(((TextView) signUp.findViewById(R.id.nextTextView)).getCurrentTextColor(), signUp.findViewById(R.id.nextLay).getBackground());
        // the birth date is picked on its sheet: last year on the wheel, then apply
        signUp.findViewById(R.id.dateOfBirth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DateBottomSheet) signUp.getSupportFragmentManager().findFragmentByTag("DateBottomSheet")).getDialog();
        WheelDatePicker picker = sheet.findViewById(R.id.datepicker);
        ((ViewGroup) picker.getChildAt(2)).getChildAt(0).performClick();
        sheet.findViewById(R.id.applyLayout).performClick();
        assertEquals(String.format("%02d-%02d-%04d", picker.getMonth(), picker.getDay(), Calendar.getInstance().get(Calendar.YEAR) - 1),
                ((TextView) signUp.findViewById(R.id.dateOfBirth)).getText().toString());
        assertEquals(signUp.getString(R.string.page_title_2), next(signUp));
        // step 2 fits the screen, and its empty user name keeps Next disabled too
        assertEquals(signUp.getString(R.string.page_title_2), next(signUp));
        fill(signUp, R.id.username, "annlee");
        assertEquals(signUp.getString(R.string.page_title_3), next(signUp));
        AccountScreens.tap(signUp.findViewById(R.id.skip));
        // the password step offers Register, and no Next that does nothing
        assertFalse(AccountScreens.shows(signUp.getWindow().getDecorView(), signUp.getString(R.string.next_button)));
        // the terms beside Register read whole, light on a dark strip
        TextView terms = signUp.findViewById(R.id.privacy_button_password_screen);
        assertEquals(signUp.getString(R.string.signup_termsofuse), terms.getText().toString());
        assertReadable(((Spanned) terms.getText()).getSpans(0, terms.length(), ForegroundColorSpan.class)[0].getForegroundColor(),
                terms.getBackground());
        fill(signUp, R.id.password, "secret12");
        fill(signUp, R.id.conformPassword, "secret12");
        AccountScreens.tap(signUp.findViewById(R.id.registerTextView));

        Intent welcomeIntent = AccountScreens.nextStarted(signUp);
        assertEquals(Welcome.class.getName(), welcomeIntent.getComponent().getClassName());
        State.Account account = server.state().accounts.values().stream()
                .filter(a -> "annlee".equals(a.username)).findFirst().orElse(null);
        assertNotNull(account);
        // the Olo configuration's token tasks left the order-ahead token for this member
        assertEquals(account, server.state().accountForProviderToken(AppUtil.getProviderToken(signUp)));

        Welcome welcome = Robolectric.buildActivity(Welcome.class, welcomeIntent).setup().get();
        String card = ((TextView) welcome.findViewById(R.id.printedCardNumber)).getText().toString();
        assertTrue(card, card.startsWith("600010"));
        // Welcome acts for the new member: it reads the first name with the member's token
        AccountScreens.await(() -> "Ann".equals(AppUtil.getStringToPrefs(welcome, "userFirstName")));
        welcome.findViewById(R.id.welcome_button_next).performClick();
        Intent home = AccountScreens.nextStarted(welcome);
        assertEquals(welcome.getPackageName() + ".HomeActivity", home.getAction());
        // and after a restart the member is still signed in
        assertEquals(welcome.getPackageName() + ".HomeActivity", AccountScreens.restart().getAction());
    }

    /** Fills the Facebook sign-up form (the password first: the form re-checks on its other fields), ticks the legal box, taps sign-up. */
    private State.Account signUpOnFacebookForm(Intent intent, String username) {
        SignUpWithFacebookActivityDesign1 signUp = Robolectric.buildActivity(SignUpWithFacebookActivityDesign1.class, intent).setup().get();
        fill(signUp, R.id.password, "secret12");
        fill(signUp, R.id.firstName, "Bo");
        fill(signUp, R.id.lastName, "Fay");
        fill(signUp, R.id.email, username + "@example.com");
        fill(signUp, R.id.username, username);
        AccountScreens.tap(signUp.findViewById(R.id.legal));
        AccountScreens.tap(signUp.findViewById(R.id.tv_signup));
        State.Account[] made = new State.Account[1];
        AccountScreens.await(() -> (made[0] = server.state().accounts.values().stream()
                .filter(a -> username.equals(a.username)).findFirst().orElse(null)) != null);
        return made[0];
    }

    @Test
    public void facebookSignUpFormSendsThePassword() {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), SignUpWithFacebookActivityDesign1.class);
        assertEquals("secret12", signUpOnFacebookForm(plain, "bofay").password);
    }

    @Test
    public void facebookFlowSignUpWithTheLegalBoxTickedRegisters() {
        Intent facebook = new Intent(RuntimeEnvironment.getApplication(), SignUpWithFacebookActivityDesign1.class)
                .putExtra(keys.StringTable.facebookExtraKey(), true);
        assertTrue(signUpOnFacebookForm(facebook, "bofb").registered);
    }

    @Test
    public void passwordsThatDifferInCaseDoNotRegister() {
        AppUtil.saveStringToPrefs(RuntimeEnvironment.getApplication(), AppStringKeys.loginModePrefKey(), AppStringKeys.loginModeValue());
        SignUpActivityDesign1 signUp = Robolectric.buildActivity(SignUpActivityNew.class).setup().get();
        fill(signUp, R.id.password, "secret12");
        fill(signUp, R.id.conformPassword, "Secret12");
        assertFalse(signUp.findViewById(R.id.registerTextView).isEnabled());
    }

    @Test
    public void olderSignUpSettlesAfterALayoutPass() throws Exception {
        // Its two layout listeners set the Next word's visibility on each pass; while the form
        // fills the screen ("scroll") they must agree, or each frame lays it out again.
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves on
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The store list's reply (its empty row then hides) is awaited too: landing after the last frame it would leave a pass asked for.
        SignedInSession.await("the form to fill the screen and the store list", () -> AppUtil.getBoolToPrefs(screen, "scroll")
                && screen.findViewById(R.id.favoriteStore_lay).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(screen.getWindow().getDecorView().isLayoutRequested());
    }
}
