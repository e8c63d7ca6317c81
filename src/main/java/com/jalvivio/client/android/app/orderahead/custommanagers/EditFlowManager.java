/*
 * Lazily created static holder for two boolean flags that keep the values set on them for as long
 * as the instance lives. Direct flow starts true and the clear-alert flag starts false.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

public class EditFlowManager {

    private static EditFlowManager instance = null;
    /**
     * Defaults to true, so callers that never set it read the direct flow.
     */
    private boolean isDirectFlow = true;
    private boolean wantToShowClearAlert = false;

    private EditFlowManager() {

    }

    public boolean isWantToShowClearAlert() {
        return wantToShowClearAlert;
    }

    public void setWantToShowClearAlert(boolean wantToShowClearAlert) {
        this.wantToShowClearAlert = wantToShowClearAlert;
    }

    public static EditFlowManager getInstance() {
        if (instance == null) {
            instance = new EditFlowManager();
        }
        return instance;
    }

    public boolean isDirectFlow() {
        return isDirectFlow;
    }

    public void setDirectFlow(boolean directFlow) {
        isDirectFlow = directFlow;
    }
}
