// Stand-in for com.perimeterx.mobile_sdk.main.PXInterceptor (PerimeterX/HUMAN bot-defence SDK):
// the SDK is not served (it lives in the vendor's own repository) and would call the vendor's
// servers. The app only adds it to its OkHttpClient (NetworkModule), so this is a pass-through
// okhttp3 interceptor: every request goes on unchanged.
package com.perimeterx.mobile_sdk.main;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PXInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
