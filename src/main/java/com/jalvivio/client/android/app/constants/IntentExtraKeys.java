package com.jalvivio.client.android.app.constants;

/**
 * Keys of values passed between screens.
 */
public final class IntentExtraKeys {

    /** The bundle key under which a screen saves and restores the loyalty API client (AppUtil.sPxAPI). */
    public static final String PXCONTEXT_EXTRA = "com.jalvivio.client.android.PXCONTEXT";

    private IntentExtraKeys() {
    }
}
