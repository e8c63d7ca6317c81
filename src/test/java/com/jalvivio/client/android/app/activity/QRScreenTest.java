package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.FlagsOn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The card as a QR code. Its starters (the home's check-in tile, the older dashboard's button) open
 * it when homescreen_button_feature is "qrcode" or "barcode"; the app ships "qrcheckin", so it is
 * started directly with the feature "qrcode".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class QRScreenTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        FlagsOn.text(R.string.homescreen_button_feature, "qrcode"); // first: it drops a platform Resources an earlier test left
        session = SignedInSession.start("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        session.stop();
    }

    @Test
    public void showsTheCardNumberAsAQrCode() throws Exception {
        QRScreen screen = Robolectric.buildActivity(QRScreen.class).setup().get();
        assertEquals(SignedInSession.DEMO_CARD, ((TextView) screen.findViewById(R.id.card_number)).getText().toString());
        ImageView code = screen.findViewById(R.id.img_qrcode);
        assertEquals(View.VISIBLE, code.getVisibility());
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(SignedInSession.DEMO_CARD, decoded);
    }
}
