package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

/**
 * Checks the embedded browser's configured URL before EmbeddedBrowser is opened; a missing or
 * malformed URL shows a message instead.
 */
public class URLValidation {
    private final Activity activity;

    public URLValidation(Activity activity) {
        this.activity = activity;
    }

    public boolean validateUrl() {
        String url = activity.getString(R.string.embedded_browser_url);
        if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
            return true;
        }
        AppUtil.showToast(activity, activity.getString(R.string.s11_invalid_url), true);
        return false;
    }
}
