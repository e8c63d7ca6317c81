package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

/**
 * Base of the injected checks. The protecting code hands each check object the context it runs
 * in; the checks read it back through {@link #stub_getBaseContext()}.
 */
public class RuntimeInject {
    private Context baseContext;

    public void setBaseContext(Context baseContext) {
        this.baseContext = baseContext;
    }

    protected Context stub_getBaseContext() {
        return baseContext;
    }
}
