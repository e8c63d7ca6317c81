/*
 * Shows a fingerprint prompt as a dialog and listens for a finger only while the fragment is
 * resumed: the scan starts in onResume and is cancelled in onPause. The action and listener come
 * from setStage before the dialog shows. The action is also put into the arguments, so onAttach
 * can restore it when the fragment is re-created. onAttach replaces the listener with the new
 * activity when that activity implements FingerPrintSuccess. A match or the Cancel button passes
 * the crypto object and action to the listener and closes the dialog.
 */
package com.jalvivio.client.android.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.jalvivio.client.android.app.R;

/**
 * Asks for a fingerprint while it shows; a match calls the screen's onFingerPrintSuccess with the
 * crypto object and the action, Cancel calls its onCancel. Re-created with its screen (a
 * rotation), it answers the screen it is attached to, with the action kept in its arguments; the
 * crypto object, which no screen reads back, is not kept, so that scan is made without one.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment {

    public interface FingerPrintSuccess {
        void onFingerPrintSuccess(FingerprintManager.CryptoObject cryptoObject, String action);

        void onCancel(FingerprintManager.CryptoObject cryptoObject, String action);
    }

    public enum Stage {
        FINGERPRINT
    }

    /**
     * Set with setCryptoObject before showing; it is passed to the scan and back to the listener,
     * and it is null after re-creation because it is not saved.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private Stage stage = Stage.FINGERPRINT;
    private String action;
    /**
     * Taken from the activity in setStage and again in onAttach; it stays null if the activity
     * does not implement FingerPrintSuccess, and then results reach no one.
     */
    private FingerPrintSuccess listener;
    /**
     * Non-null exactly while a scan runs; startListening relies on it to avoid starting a second
     * one.
     */
    private CancellationSignal cancellationSignal;
    private static final String ACTION_KEY = "action";

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setStage(Stage stage, String action, Activity activity) {
        this.stage = stage;
        this.action = action;
        Bundle arguments = new Bundle();
        arguments.putString(ACTION_KEY, action);
        // Call this before showing the dialog: the arguments are what survive re-creation.
        setArguments(arguments);
        if (activity instanceof FingerPrintSuccess) {
            this.listener = (FingerPrintSuccess) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FingerPrintSuccess) {
            listener = (FingerPrintSuccess) context;
        }
        if (getArguments() != null) {
            action = getArguments().getString(ACTION_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fingerprint_dialog_title)
                .setMessage(R.string.fingerprint_dialog_message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the scan before reporting, so no match can arrive after onCancel.
                        stopListening();
                        if (listener != null) {
                            listener.onCancel(cryptoObject, action);
                        }
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void startListening() {
        FingerprintManager manager = getActivity().getSystemService(FingerprintManager.class);
        if (manager == null || cancellationSignal != null) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Cleared first, so a later onPause has nothing to cancel.
                cancellationSignal = null;
                if (listener != null) {
                    listener.onFingerPrintSuccess(cryptoObject, action);
                }
                // Uses dismissAllowingStateLoss because the match can arrive after the activity
                // has saved its state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        }, null);
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
