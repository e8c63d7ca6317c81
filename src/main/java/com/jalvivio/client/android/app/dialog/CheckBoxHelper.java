/*
 * Wraps a checkbox found by id and applies the secondary font from assets when one is configured.
 */
package com.jalvivio.client.android.app.dialog;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalvivio.client.android.app.R;

import java.io.InputStream;

/**
 * Helps make a checkbox more useful by detecting when it has changed, and exposing
 * the value as a Boolean instead of a boolean.
 */
public class CheckBoxHelper {
    CheckBox cb;
    private final Activity activity;
    private final int resID;
    /**
     * Set by any checked-state change after construction, including toggling back to the starting
     * value.
     */
    private boolean changed;

    public CheckBoxHelper(Activity activity, int resID) {
        this.activity = activity;
        this.resID = resID;

        // The checkbox must already exist in the activity's current layout, or the listener setup
        // below fails.
        cb = activity.findViewById(resID);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean complete) {
                changed = true;
            }
        });

        checkFontStyle();
    }

    /**
     * Returns null until the user has changed the box at least once, then its current checked
     * state.
     */
    public Boolean getValue() {
        if (!changed) {
            return null;
        } else {
            CheckBox cb = activity.findViewById(resID);
            return cb.isChecked();
        }
    }


    /**
     * to check if secondary font is to be applied
     */
    private void checkFontStyle() {
        // An empty secondary_font string leaves the checkbox's typeface unchanged.
        String secondaryFont = activity.getString(R.string.secondary_font);
        AssetManager am = activity.getAssets();
        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                // Opening the asset first confirms it exists; a missing file throws and the
                // typeface step is skipped.
                InputStream isStreamSecondary = am.open(secondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), secondaryFont);
                    cb.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
