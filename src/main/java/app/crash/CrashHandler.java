/*
 * Passes uncaught exceptions on to a CrashReporter. register hands this handler to the reporter,
 * which then gets each thread and throwable.
 */
package app.crash;

import reporting.CrashReporter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
   private final CrashReporter reporter;

   public CrashHandler(CrashReporter reporter) {
      this.reporter = reporter;
   }

   public void register() {
      this.reporter.installHandler(this);
   }

   @Override
   public void uncaughtException(Thread thread, Throwable e) {
      this.reporter.handleUncaughtException(thread, e);
   }
}
