/*
 * Robolectric tests of the host side of a crash-and-restart path. The first test sends an intent
 * with the restart action, a title and a message to HostActivity, whose about panel must show the
 * formatted app name, the title and the message with its placeholder replaced, and whose OK button
 * must finish the host. The second test requires AppRestarter to start that same activity with
 * code, title, message, details and the current process id as extras. The third test requires a
 * registered CrashHandler to turn an uncaught exception into such a start through CrashReporter.
 * Each test reads extras under the same key accessors the code writes them with.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.crash.CrashHandler;
import app.restart.AppRestarter;
import basket.BasketKeys;
import constants.ConstantStrings;
import host.HostActivity;
import java.util.ArrayList;
import java.util.List;
import keys.KeyStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import reporting.CrashReporter;
import strings.AppStringKeys;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void aboutPanelShowsTheHostsTextsAndOkReachesTheHost() {
        // The message carries KeyStrings.firstPlaceholder(), and the assertions expect
        // ConstantStrings.firstReplacement() in its place, so this checks that the host
        // substitutes the placeholder and does not just pass the text through.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .setAction(AppStringKeys.restartAction())
                .putExtra(BasketKeys.titleKey(), "Version 2")
                .putExtra(KeyStrings.messageKey(), "Hello " + KeyStrings.firstPlaceholder());
        // setup() runs create, start and resume, so the panel is built and attached before the
        // view tree is walked.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();

        List<String> texts = new ArrayList<>();
        // Walking from the decor view gathers every TextView in the window, whatever layout holds
        // it. The list is also each assertion's failure message, so a miss shows what was on
        // screen.
        collect(host.getWindow().getDecorView(), texts);
        // The expected line is built with the same format string and app name the host uses, so
        // the check does not depend on the format's wording.
        assertTrue(texts.toString(), texts.contains(String.format(BasketKeys.appNameFormat(), host.getAppName())));
        assertTrue(texts.toString(), texts.contains("Version 2"));
        assertTrue(texts.toString(), texts.contains("Hello " + ConstantStrings.firstReplacement()));

        host.findViewById(4369).performClick(); // AboutDialog.OK_BUTTON_ID
        assertTrue(host.isFinishing());
    }

    @Test
    public void restarterStartsTheHostWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // The code 3 and the process id must be nonzero for their checks to mean anything, since
        // getIntExtra returns the default 0 when an extra is absent.
        AppRestarter.startRestartActivity(app, 3, "title", "message", "details", true);

        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity takes the oldest recorded intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AppStringKeys.restartAction(), started.getAction());
        assertEquals(3, started.getIntExtra(KeyStrings.codeKey(), 0));
        assertEquals("title", started.getStringExtra(BasketKeys.titleKey()));
        assertEquals("message", started.getStringExtra(KeyStrings.messageKey()));
        assertEquals("details", started.getStringExtra(ConstantStrings.detailsKey()));
        assertEquals(android.os.Process.myPid(), started.getIntExtra(KeyStrings.pidKey(), 0));
    }

    @Test
    public void uncaughtExceptionReachesTheReporter() {
        Application app = RuntimeEnvironment.getApplication();
        // The previous default handler is saved and restored in finally, so the test's handler
        // cannot leak into later tests in the same JVM, even when the call throws.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            new CrashHandler(new CrashReporter(app)).register();
            // Calling the installed default handler directly imitates a crash without killing the
            // test thread.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("broken"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        // The title is expected to be the exception's simple class name and the message its
        // getMessage(). The details only need to contain "IllegalStateException: broken", because
        // a stack trace's first line usually carries the package-qualified name.
        assertEquals("IllegalStateException", started.getStringExtra(BasketKeys.titleKey()));
        assertEquals("broken", started.getStringExtra(KeyStrings.messageKey()));
        assertTrue(started.getStringExtra(ConstantStrings.detailsKey()).contains("IllegalStateException: broken"));
    }

    /**
     * Depth-first walk in child order; a view that is both a TextView and a ViewGroup is added and
     * then descended into.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
