// Stand-in for com.moengage.core.MoECoreHelper (MoEngage analytics SDK): the SDK is not served by
// the Maven mirror, and its only job here would be to talk to MoEngage's servers. Only the member
// the app calls (DrawerActivity: MoECoreHelper.INSTANCE.logoutUser(Context)) is present.
package com.moengage.core;

import android.content.Context;

public final class MoECoreHelper {
    public static final MoECoreHelper INSTANCE = new MoECoreHelper();

    private MoECoreHelper() {
    }

    /**
     * Ends the analytics user session. No analytics user is ever tracked by this stand-in, so
     * there is nothing to clear.
     */
    public void logoutUser(Context context) {
    }
}
