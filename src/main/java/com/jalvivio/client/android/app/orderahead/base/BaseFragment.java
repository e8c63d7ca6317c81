/*
 * Gives subclasses a shared loading indicator. onCreate reads two flags once, whether a GIF is
 * available and the is_design1_enabled resource, and showProgressBar and hideProgressBar use them
 * to choose between a GIF dialog and a ProgressDialog. The GIF dialog is built once and reused;
 * the ProgressDialog is rebuilt after each hide because hide clears it. onDestroy dismisses
 * whichever is still showing.
 */
package com.jalvivio.client.android.app.orderahead.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.Objects;

public class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;
    private Dialog gifDialog;
    private boolean isgifavailable;
    private boolean newDesignEnabled;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if no activity is attached here; until onCreate runs, both flags
        // stay false and the ProgressDialog path is chosen.
        isgifavailable = AppUtil.isGifAvaialble(Objects.requireNonNull(getActivity()));
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);

    }

    protected void showProgressBar() {
        // Only when both flags are true is the GIF dialog used; any other combination falls to the
        // ProgressDialog.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(Objects.requireNonNull(getContext()));
                gifDialog.show();
            }
        } else {
            // Showing a dialog can throw a RuntimeException such as
            // WindowManager.BadTokenException; it is printed and swallowed so the caller continues
            // without an indicator.
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(getContext(), R.string.loading_title_label, R.string.loading_text_label);
                    // The user cannot close it with back or an outside touch, so only
                    // hideProgressBar or onDestroy closes it, and every show needs a matching hide.
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }

            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Clearing the reference makes any later show build a new dialog; gifDialog is dismissed
        // but keeps its reference.
        mProgressDialog = null;
        super.onDestroy();
    }

    protected void hideProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Nulled after dismissal, so the next showProgressBar creates a new dialog
                    // instead of showing this one again.
                    mProgressDialog = null;
                }
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
    }
}
