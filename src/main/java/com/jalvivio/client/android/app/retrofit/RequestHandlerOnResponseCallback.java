package com.jalvivio.client.android.app.retrofit;

/**
 * Response callback with success and failure, plus a separate refresh notification.
 */
public interface RequestHandlerOnResponseCallback<T> {

    void onSuccess(T response);

    void onFailed(Throwable throwable);
    void onRefresh();

}
