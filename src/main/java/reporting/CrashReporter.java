package reporting;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.restart.AppRestarter;

/**
 * Takes the uncaught exceptions a CrashHandler hands it: it starts the host activity with the
 * crash's title, message and stack trace, then passes the exception on to the handler that was
 * installed before.
 */
public class CrashReporter {
   public static final int CRASH_CODE = 1;
   private final Context context;
   private Thread.UncaughtExceptionHandler previousHandler;

   public CrashReporter(Context context) {
      this.context = context;
   }

   public void installHandler(Thread.UncaughtExceptionHandler handler) {
      this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(handler);
   }

   public void handleUncaughtException(Thread thread, Throwable e) {
      StringWriter details = new StringWriter();
      e.printStackTrace(new PrintWriter(details));
      AppRestarter.startRestartActivity(this.context, CRASH_CODE, e.getClass().getSimpleName(),
            String.valueOf(e.getMessage()), details.toString(), false);
      if (this.previousHandler != null) {
         this.previousHandler.uncaughtException(thread, e);
      }
   }
}
