/*
 * Builds a dialog pinned to the bottom of the screen from a menu resource, with one padded text
 * row per menu item. The Builder inflates the resource into a Menu, and show() creates and
 * displays the sheet. sheet() must be called before show(), because the constructor reads the
 * menu's size at once. A tapped row closes the dialog and then performs the item's action through
 * the menu.
 */
package com.jalvivio.client.android.app.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen listing the items of a menu resource; tapping an item runs
 * the item's click listener and closes the sheet.
 */
public class BottomSheet extends Dialog {

    private final Menu menu;

    private BottomSheet(Activity activity, Menu menu) {
        super(activity);
        this.menu = menu;
        // Must come before setContentView, because Android does not allow window features to be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, for example 32 at density 2.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    BottomSheet.this.menu.performIdentifierAction(item.getItemId(), 0);
                }
            });
            list.addView(row);
        }
        setContentView(list);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public static class Builder {

        private final Activity activity;
        private Menu menu;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder sheet(int menuRes) {
            // A PopupMenu on a detached view is used only to obtain an empty Menu to inflate into;
            // it is never shown.
            menu = new PopupMenu(activity, new View(activity)).getMenu();
            activity.getMenuInflater().inflate(menuRes, menu);
            return this;
        }

        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(activity, menu);
            sheet.show();
            return sheet;
        }
    }
}
