package com.jalvivio.client.android.app.common;

/**
 * The survey screen: a question tells it whether its continue button may be used.
 */
public interface OnUpdateSurveyContinueButtonUIListener {

    void onUpdateButton(boolean enabled);
}
