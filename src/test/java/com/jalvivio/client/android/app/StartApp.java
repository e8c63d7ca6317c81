/*
 * Runs the app's launcher screen outside the normal test run so it can be looked at. main hands
 * this class to JUnitCore, whose Robolectric runner calls start(). start() brings up the loopback
 * server on port 18080, resolves and builds the manifest's launcher activity, then follows at most
 * three activity starts, printing each hop. It then prints every non-empty text on the last screen
 * and, when the screenshot system property names a file, draws that screen to a 480 by 800 PNG
 * there. The server is stopped in finally.
 */
package com.jalvivio.client.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalvivio.client.android.app.orderahead.activity.OrderSession;
import com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import server.LoopbackServer;

/**
 * Starts the app outside of mvn test, with the loopback server on 127.0.0.1:18080: main() runs
 * this class's one Robolectric "test", which launches the manifest's launcher activity, prints the
 * texts on its screen and writes a screenshot.
 *   mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        // Failure traces go to stderr, and the exit code is 0 only when the run succeeded, so a
        // calling script can tell a failed start.
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        LoopbackServer server = LoopbackServer.start(18080);
        OrderSession.nameGiftCardScheme(server, SplitPaymentActivity.GIFT_CARD);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launch intent is limited to the app's own package, so only its launcher
            // activities are found; with several matches, the first is used.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest names no launcher activity yet.");
                // An empty result does not fail the test, so the process still exits 0.
                return;
            }
            Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            // The same launch intent is passed, so the activity sees ACTION_MAIN and the launcher
            // category as it would on a device.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // Let the splash run its timers, then follow the screens it starts, as the device would.
            for (int hop = 0; hop < 3; hop++) {
                // Idling the main looper by 5 seconds of Robolectric's clock fires delayed posts,
                // such as a splash timer, without real waiting.
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                // Robolectric only records started activities, so each hop reads the next recorded
                // intent and builds that activity by hand. A null intent means the current screen
                // started nothing, and the cap of three hops stops a loop of screens.
                Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Started " + activity.getClass().getSimpleName() + ", screen texts:");
            View root = activity.getWindow().getDecorView();
            print(root, "  ");
            String png = System.getProperty("screenshot");
            if (png != null) {
                // The decor view has no size until it is measured and laid out at exactly 480 by
                // 800, and drawing an unsized view would leave the bitmap blank.
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Only TextViews with non-empty text are printed, all at the same indent, so the output is a
     * flat list in depth-first order.
     */
    private static void print(View v, String indent) {
        if (v instanceof TextView t && t.getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + t.getText());
        }
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
