/*
 * Builds the body of an about box as one vertical column: the app icon, its name, an optional
 * subtitle, a message and an OK button, stacked in the order createDialogLayout calls the add
 * methods. The name, subtitle and message come from the host activity, and placeholders in the
 * message are swapped for fixed strings. The base class puts this column inside its centred,
 * bordered panel. Pressing OK hands control back to the host through onOkClicked.
 */
package app.about;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basket.BasketKeys;
import constants.ConstantStrings;
import app.dialog.BaseDialog;
import host.HostActivity;
import keys.KeyStrings;
import strings.AppStringKeys;

public class AboutDialog extends BaseDialog {
   /**
    * The id given to the OK button in addOkButton.
    */
   protected static final int OK_BUTTON_ID = 4369;
   /**
    * Set by addOkButton, so it stays null until the layout has been built.
    */
   protected TextView okButton;

   public AboutDialog(HostActivity host) {
      super(host);
   }

   @Override
   protected View createDialogLayout() {
      LinearLayout layout = new LinearLayout(this.context);
      layout.setOrientation(LinearLayout.VERTICAL);
      // There is no bottom padding because the OK button's 50 px bottom margin gives the column
      // its lower gap.
      layout.setPadding(50, 50, 50, 0);

      // If the package manager cannot find this app's own package, the icon row is left out and
      // the rest of the dialog still builds.
      try {
         this.addAppIcon(layout);
      } catch (PackageManager.NameNotFoundException e) {
      }

      this.addAppName(layout);
      this.addSubtitle(layout);
      this.addMessage(layout);
      this.addOkButton(layout);
      return layout;
   }

   protected void addOkButton(LinearLayout layout) {
      this.okButton = new TextView(this.context);
      this.okButton.setText(this.context.getResources().getString(android.R.string.ok));
      this.okButton.setTextColor(Color.BLUE);
      this.okButton.setId(OK_BUTTON_ID);
      // The dialog does not close itself here; what happens on OK is left to the host.
      this.okButton.setOnClickListener((view) -> {
         this.host.onOkClicked();
      });
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.rightMargin = 50;
      params.topMargin = 100;
      params.bottomMargin = 50;
      params.gravity = 85;
      layout.addView(this.okButton, params);
   }

   protected void addMessage(LinearLayout layout) {
      TextView view = new TextView(this.context);
      String message = this.host.getMessage();
      // String.replace swaps every occurrence of each placeholder, not just the first, and a
      // message with neither placeholder passes through unchanged.
      message = message.replace(KeyStrings.firstPlaceholder(), ConstantStrings.firstReplacement());
      message = message.replace(BasketKeys.secondPlaceholder(), AppStringKeys.secondReplacement());
      view.setText(message);
      view.setGravity(Gravity.CENTER);
      view.setTextColor(Color.BLACK);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = 50;
      layout.addView(view, params);
   }

   protected void addAppName(LinearLayout layout) {
      TextView view = new TextView(this.context);
      String appName = this.host.getAppName();
      // The app name is passed as a format argument, not as the format itself, so a % in the name
      // is printed literally.
      view.setText(String.format(BasketKeys.appNameFormat(), appName));
      view.setTextColor(Color.BLACK);
      view.setGravity(Gravity.CENTER);
      view.setTextSize(17.0F);
      view.setPadding(0, 25, 0, 25);
      layout.addView(view);
   }

   protected void addSubtitle(LinearLayout layout) {
      String subtitle = this.host.getSubtitle();
      // An empty subtitle adds no view at all, so the name row is followed directly by the
      // message.
      if (subtitle.compareTo("") == 0) {
         return;
      } else {
         TextView view = new TextView(this.context);
         view.setText(this.host.getSubtitle());
         view.setGravity(Gravity.CENTER);
         view.setTextColor(Color.BLACK);
         view.setTextSize(20.0F);
         view.setMaxLines(1);
         // On API 26 and later the single line shrinks from 20 sp down to 10 sp in 1 sp steps to
         // fit the width. Earlier versions use a fixed 18 sp instead, which replaces the 20 sp set
         // above.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setAutoSizeTextTypeUniformWithConfiguration(10, 20, 1, TypedValue.COMPLEX_UNIT_SP);
         } else {
            view.setTextSize(18.0F);
         }

         view.setTypeface(view.getTypeface(), Typeface.BOLD);
         view.setPadding(0, 10, 0, 10);
         layout.addView(view);
      }
   }

   protected void addAppIcon(LinearLayout layout) throws PackageManager.NameNotFoundException {
      RelativeLayout iconLayout = new RelativeLayout(this.context);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 200);
      // Centres the 200x200 px icon in its row.
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      ImageView view = new ImageView(this.context);
      Drawable icon = this.context.getPackageManager().getApplicationIcon(this.context.getPackageName());
      view.setBackground(icon);
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      iconLayout.addView(view, params);
      layout.addView(iconLayout);
   }
}
