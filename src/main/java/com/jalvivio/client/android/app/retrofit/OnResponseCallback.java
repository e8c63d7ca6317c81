/*
 * Reports one network result: either the parsed response or the error.
 */
package com.jalvivio.client.android.app.retrofit;

public interface OnResponseCallback<T> {

    void onSuccess(T response);

    void onFailed(Throwable throwable);

}
