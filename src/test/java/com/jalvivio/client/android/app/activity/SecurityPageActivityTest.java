/*
 * Checks fingerprint sign-in on the security page, using a shadowed fingerprint manager with an
 * enrolled finger. Each checkbox tap is followed by idling the main looper so posted work runs. A
 * successful scan stores a record read back through AppUtil.sPxAPI, and a second tap clears it.
 * The second test recreates the activity between the tap and the scan, and expects the record on
 * the new instance.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

/** Fingerprint sign-in is turned on with a matching finger, and off again. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPageActivityTest {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void turnsFingerprintSignInOnAndOff() {
        ShadowFingerprintManager fingerprints = AccountScreens.enrolledFingerprint();
        AccountScreens.signInAsDemo();

        SecurityPageActivity security = Robolectric.buildActivity(SecurityPageActivity.class).setup().get();
        // Lets the page's posted work finish before the checkbox is tapped.
        ShadowLooper.idleMainLooper();
        security.findViewById(R.id.fingerprintCheckbox).performClick();
        ShadowLooper.idleMainLooper();
        // The scan is asked with a cipher for the fingerprint key, not an empty crypto object.
        assertNotNull(AccountScreens.scanCipher());
        // Reports a matching finger to the pending scan request.
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertNotNull(AppUtil.sPxAPI.getFingerprintAutheticate(security));
        // The stored record carries the demo account's card number.
        assertEquals("6000100000000017", AppUtil.sPxAPI.getFingerprintAutheticate(security).getCardNum());

        // A second tap on the ticked box turns it off and removes the record.
        security.findViewById(R.id.fingerprintCheckbox).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppUtil.sPxAPI.getFingerprintAutheticate(security));
    }

    @Test
    public void aScanAfterTheScreenIsRecreatedTurnsFingerprintOn() {
        ShadowFingerprintManager fingerprints = AccountScreens.enrolledFingerprint();
        AccountScreens.signInAsDemo();
        ActivityController<SecurityPageActivity> screen = Robolectric.buildActivity(SecurityPageActivity.class).setup();
        ShadowLooper.idleMainLooper();
        screen.get().findViewById(R.id.fingerprintCheckbox).performClick();
        ShadowLooper.idleMainLooper();
        // the phone turns while the scan dialog shows: the dialog comes back on the new screen
        screen.recreate();
        ShadowLooper.idleMainLooper();
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertNotNull(AppUtil.sPxAPI.getFingerprintAutheticate(screen.get()));
    }
}
