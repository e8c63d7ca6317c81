/*
 * Shows a two-button rating prompt on the given activity. Agreeing records a preference flag and
 * tries to open the store page for this package, falling back to a toast when no app handles the
 * market link.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

/**
 * Asks a user who rated the app highly to rate it in the store, and opens the store's page for
 * this app when they agree.
 */
public class AppRater {

    public static void showRateDialog(final Activity activity) {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.s11_rate_title)
                .setMessage(R.string.s11_rate_store_prompt)
                .setPositiveButton(R.string.s11_rate_now, (dialog, which) -> {
                    // The flag is written before the store check, so it is set whether or not a
                    // store app is found, and it is stored as the string "false".
                    AppUtil.saveStringToPrefs(activity, "shouldShowAlert", "false");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    // Without a resolving activity, startActivity would throw
                    // ActivityNotFoundException, so the toast is shown instead.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        AppUtil.showToast(activity, activity.getString(R.string.s11_store_not_found), false);
                    }
                })
                .setNegativeButton(R.string.not_now, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
