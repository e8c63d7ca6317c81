/*
 * Lays out a dialog-like screen: a full-size root holds two 50 px edge strips and a centred panel
 * whose width depends on the screen's size and shape. Subclasses supply the panel's content
 * through createDialogLayout, which buildLayout calls once for each build. The panel gets a white,
 * rounded background with a black border.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import host.HostActivity;

public abstract class BaseDialog {
   private static final int LEFT_PANEL_ID = 8738;
   private static final int RIGHT_PANEL_ID = 13107;
   private static final int CENTER_PANEL_ID = 17476;
   protected final Context context;
   protected final HostActivity host;

   public BaseDialog(HostActivity host) {
      // The host activity also serves as the Context used to create every view.
      this.context = host;
      this.host = host;
   }

   public final View buildLayout() {
      RelativeLayout root = new RelativeLayout(this.context);
      RelativeLayout leftPanel = new RelativeLayout(this.context);
      RelativeLayout rightPanel = new RelativeLayout(this.context);
      RelativeLayout centerPanel = new RelativeLayout(this.context);
      android.widget.RelativeLayout.LayoutParams leftParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      android.widget.RelativeLayout.LayoutParams rightParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      android.widget.RelativeLayout.LayoutParams centerParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // The side strips start as MATCH_PARENT in both directions. Their add methods narrow the
      // width to 50 px and keep the full height.
      this.addLeftPanel(leftPanel, leftParams);
      this.addRightPanel(rightPanel, rightParams);
      this.addCenterPanel(centerPanel, centerParams);
      root.addView(leftPanel, leftParams);
      root.addView(rightPanel, rightParams);
      // The centre panel is added last, so it is drawn above the side strips where they overlap.
      root.addView(centerPanel, centerParams);
      return root;
   }

   private void addRightPanel(RelativeLayout layout, android.widget.RelativeLayout.LayoutParams params) {
      layout.setId(RIGHT_PANEL_ID);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.width = 50;
   }

   private void addLeftPanel(RelativeLayout layout, android.widget.RelativeLayout.LayoutParams params) {
      layout.setId(LEFT_PANEL_ID);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.width = 50;
   }

   private void addCenterPanel(RelativeLayout layout, android.widget.RelativeLayout.LayoutParams params) {
      layout.setId(CENTER_PANEL_ID);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      // These are raw pixel sizes of the current display, so the chosen width differs between
      // portrait and landscape.
      int width = this.context.getResources().getDisplayMetrics().widthPixels;
      int height = this.context.getResources().getDisplayMetrics().heightPixels;
      params.width = computeDialogWidth(width, height);
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      android.widget.RelativeLayout.LayoutParams contentParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // The subclass hook is called here, so subclass views exist only once buildLayout has run.
      layout.addView(this.createDialogLayout(), contentParams);
      GradientDrawable background = new GradientDrawable();
      background.setColor(Color.WHITE);
      background.setStroke(3, Color.BLACK);
      background.setCornerRadius(30.0F);
      // setBackground arrived in API 16, so older devices use the earlier setBackgroundDrawable
      // call.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
         layout.setBackgroundDrawable(background);
      } else {
         layout.setBackground(background);
      }

   }

   // Picks the dialog width from the screen size and how far it is from square.
   private static int computeDialogWidth(int width, int height) {
      // ratio is the gap between the sides as a share of the longer side. Portrait 1080x1920 gives
      // a ratio of 840/1920 = 0.44 and a width of 1080 x 0.8 = 864. Landscape 1920x1080 has ratio
      // > 0.3, giving 1920 x 0.52 = 998. Near-square 1000x1100 has ratio 0.09 < 0.15, giving 1100
      // x 0.5 = 550. Mild landscape 1200x1000 has ratio 0.17 and falls to the 0.8 rule, giving
      // 960.
      int difference = Math.abs(width - height);
      float longerSide = Math.max(width, height);
      float ratio = difference / longerSide;
      if (width <= height || !(ratio > 0.3F)) {
         if (ratio < 0.15F) {
            return (int)(longerSide * 0.5F);
         } else {
            return (int)(width * 0.8F);
         }
      } else {
         return (int)(width * 0.52F);
      }
   }

   protected abstract View createDialogLayout();
}
