/*
 * Binding helpers: one places a fragment into the activity's frame container through a fragment
 * transaction, and the other loads a typeface from assets onto a text view.
 */
package com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivio.client.android.app.orderahead.R;

public class UiActionBinder {

    public static void bindFragment(FrameLayout fragSwapper, Fragment fragment) {
        // The context must be a FragmentActivity or the cast throws; a null fragment leaves the
        // container as it is.
        if (fragSwapper.getContext() != null && fragment != null) {
            FragmentTransaction tx = ((FragmentActivity) (fragSwapper.getContext())).getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.frag_swapper, fragment);
            tx.commit();
        }
    }

    public static void setFontType(TextView textView, String name) {
        // Any failure, such as an absent asset, is printed and the view keeps its current
        // typeface.
        try {
            textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
