package com.jalvivio.client.android.app.common;

import android.os.Bundle;

/**
 * The state of a third-party sign-in call and the query it came back with.
 */
public class MultiThirdPartyValues {

    private MultiThirdPartApiStatus multiThirdPartApiStatus;
    private Bundle bundle;

    public MultiThirdPartApiStatus getMultiThirdPartApiStatus() {
        return multiThirdPartApiStatus;
    }

    public void setMultiThirdPartApiStatus(MultiThirdPartApiStatus multiThirdPartApiStatus) {
        this.multiThirdPartApiStatus = multiThirdPartApiStatus;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
