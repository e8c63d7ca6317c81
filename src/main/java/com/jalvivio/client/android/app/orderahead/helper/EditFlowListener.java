/*
 * Callback for navigating between numbered screens, with back, clear and data-path options.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public interface EditFlowListener {

    void onScreenNavigate(int fromScreenId, int toScreenId, boolean backOption, boolean isClear, String dataPath);

}
