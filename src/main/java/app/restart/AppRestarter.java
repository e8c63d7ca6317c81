/*
 * Relaunches the host activity with a restart action that carries a code, title, message, details,
 * flag and option. It can also end the current process either at once or after a delay.
 */
package app.restart;

import android.content.Context;
import android.content.Intent;

import basket.BasketKeys;
import constants.ConstantStrings;
import host.HostActivity;
import keys.KeyStrings;
import strings.AppStringKeys;

public class AppRestarter {
   private AppRestarter() {
   }

   public static void startRestartActivity(Context context, int code, String title, String message, String details, boolean flag) {
      // When no option is given, the option extra is sent as -1.
      startRestartActivity(context, code, title, message, details, flag, -1);
   }

   public static void startRestartActivity(Context context, int code, String title, String message, String details, boolean flag, int option) {
      // Any failure while building or starting the intent is swallowed, so the caller carries on.
      try {
         Intent intent = new Intent(context, HostActivity.class);
         intent.setAction(AppStringKeys.restartAction());
         intent.putExtra(KeyStrings.codeKey(), code);
         intent.putExtra(BasketKeys.titleKey(), title);
         intent.putExtra(KeyStrings.messageKey(), message);
         intent.putExtra(ConstantStrings.detailsKey(), details);
         intent.putExtra(AppStringKeys.flagKey(), flag);
         // Records the id of the process that sent the intent.
         intent.putExtra(KeyStrings.pidKey(), android.os.Process.myPid());
         intent.putExtra(AppStringKeys.optionKey(), option);
         // NEW_TASK | NO_HISTORY | NO_ANIMATION
         intent.setFlags(1342275584);
         context.startActivity(intent);
      } catch (Exception e) {
      }

   }

   public static void killAppAfterDelay(int seconds) {
      // A delay of zero or less kills the process at once, on the calling thread.
      if (seconds < 1) {
         android.os.Process.killProcess(android.os.Process.myPid());
      } else {
         (new Thread(() -> {
            try {
               // The cast to long keeps the millisecond count from overflowing an int for large
               // delays.
               Thread.sleep((long)seconds * 1000L);
            } catch (InterruptedException e) {
               // An interrupt cuts the wait short, but the process is still killed straight after.
               Thread.currentThread().interrupt();
            }

            android.os.Process.killProcess(android.os.Process.myPid());
         })).start();
      }

   }
}
