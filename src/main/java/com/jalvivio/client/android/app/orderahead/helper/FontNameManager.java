/*
 * Holds the primary and secondary font names as data-binding properties that layouts can observe,
 * behind one shared instance. The values live in static fields, so every reader sees the same
 * strings. getInstance creates the instance on first use and keeps the Context it was given.
 * initializeFonts then loads both names from string resources through the setters. Each setter
 * notifies bound views, and getObj returns null until getInstance has run.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.jalvivio.client.android.app.orderahead.R;

public class FontNameManager extends BaseObservable {
    private Context context;
    private static FontNameManager fontNameManager;
    /**
     * Both names stay empty until initializeFonts or a setter runs.
     */
    public static String primaryFont = "";
    public static String secondaryFont = "";

    public static FontNameManager getInstance(Context context) {
        if (fontNameManager == null)
            fontNameManager = new FontNameManager(context);
        return fontNameManager;
    }

    public static FontNameManager getObj() {
        return fontNameManager;
    }

    @Bindable
    public String getPrimaryFont() {
        return primaryFont;
    }

    @Bindable
    public String getSecondaryFont() {
        return secondaryFont;
    }

    public void setPrimaryFont(String primaryFont) {
        FontNameManager.primaryFont = primaryFont;
        // Passing the generated BR id refreshes only the views bound to this property.
        notifyPropertyChanged(BR.primaryFont);
    }

    public void setSecondaryFont(String secondaryFont) {
        FontNameManager.secondaryFont = secondaryFont;
        notifyPropertyChanged(BR.secondaryFont);
    }

    private FontNameManager(Context context) {
        this.context = context;
    }

    /**
     * Needs the Context stored by getInstance, and fires one notification per font.
     */
    public void initializeFonts() {
        setSecondaryFont(context.getResources().getString(R.string.secondary_font));
        setPrimaryFont(context.getResources().getString(R.string.primary_font));
    }
}
