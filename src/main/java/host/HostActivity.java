package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.about.AboutDialog;
import basket.BasketKeys;
import keys.KeyStrings;
import strings.AppStringKeys;

/**
 * The activity that hosts the library parts: it shows the About panel, and AppRestarter starts it
 * with its restart action, whose title and message extras the panel then shows.
 */
public class HostActivity extends Activity {
   private String subtitle = "";
   private String message = "";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      if (AppStringKeys.restartAction().equals(intent.getAction())) {
         this.subtitle = intent.getStringExtra(BasketKeys.titleKey());
         this.message = intent.getStringExtra(KeyStrings.messageKey());
      }
      this.setContentView(new AboutDialog(this).buildLayout());
   }

   public String getAppName() {
      return this.getApplicationInfo().loadLabel(this.getPackageManager()).toString();
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public String getMessage() {
      return this.message;
   }

   public void onOkClicked() {
      this.finish();
   }
}
