/*
 * Supplies the REST client. getInitService builds an OkHttpClient with long timeouts and two
 * interceptors, wraps it in Retrofit with RxJava2 and Gson support, and returns the APIService
 * proxy. The first interceptor reads each request's method, URL and body and asks
 * Spec.getSecondField for a value. When a value comes back, it adds that value as a header before
 * PXInterceptor sees the request. Instances come from the lazy singleton, the constructors or the
 * provider methods.
 */
package com.jalvivio.client.android.app.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.jalvivio.client.android.api.R;
import com.jalvivio.client.android.util.Spec;
import com.perimeterx.mobile_sdk.main.PXInterceptor;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.logging.TextTable;

import vm.BasketKeys;

@Module
public class NetworkModule {

    /**
     * Guards the null check and creation, so concurrent first calls create only one instance.
     */
    private static final Object LOCK = new Object();
    private static NetworkModule networkModuleInstance;
    private String baseUrL;

    public static NetworkModule getNetworkModuleInstance() {
        synchronized (LOCK) {
            if (networkModuleInstance == null) {
                networkModuleInstance = new NetworkModule();
            }
        }
        return networkModuleInstance;
    }

    public NetworkModule(String baseUrL) {
        this.baseUrL = baseUrL;
    }

    public NetworkModule() {
    }


    @Inject
    public NetworkModule networkModule(String baseUrL) {
        return new NetworkModule(baseUrL);
    }

    @Provides
    @Singleton
    public NetworkModule networkModule() {
        return new NetworkModule();
    }

    @Provides
    public APIService getInitService(Context context) {
        // Example: rest_url "A/" and rest_version "v2" give base "A/v2/". Retrofit rejects a base
        // URL without the trailing slash.
        String baseUrL = context.getString(R.string.rest_url) + context.getString(R.string.rest_version) + "/";

        // Each call builds a new OkHttpClient and Retrofit instance.
        return provideGistRetrofit(getOkHttpClient(context), baseUrL).create(APIService.class);
    }

    private OkHttpClient getOkHttpClient(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Zero turns off the overall call timeout, so only the 60 s connect and read limits apply.
        httpClient.callTimeout(0, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);

        // A null context yields a client with no interceptors.
        if (context != null) {
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // The body is read as text only so it can feed addMore alongside the URL.
                Request request = addMore(original.method(), original.url().toString(),
                        bodyToString(original.body()), requestBuilder).build();

                Log.d(BasketKeys.methodLogTag(), original.method());

                String url = original.url().toString();
                Log.d(TextTable.urlLogTag(), url);

                // The request body may carry credentials, so it is not logged
                return chain.proceed(request);
            });
            // Added after the first interceptor, so it receives the request with the extra header.
            httpClient.addInterceptor(new PXInterceptor());
        }

        return httpClient.build();
    }

    private Request.Builder addMore(String method, String url, String body,
                                    Request.Builder requestBuilder) {

        try {

            // A null or empty body leaves only the URL, so getSecondField gets one element instead
            // of two.
            String[] paths = TextUtils.isEmpty(body) ?
                    new String[]{url} : new String[]{url, body};

            String secondIn = Spec.getSecondField(paths);

            if (secondIn != null) {
                // Only POST, DELETE and GET get the header. PUT, PATCH and other methods pass
                // through without it.
                switch (method) {
                    case "POST":
                    case "DELETE":
                    case "GET":
                        requestBuilder.addHeader(Spec.FIRST_NAME, secondIn).build();
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and the builder is returned as it is so the request
            // still proceeds.
            Log.e("Error", "setMore: ", e);
        }

        return requestBuilder;
    }

    private String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            // A null body gives an empty string, which addMore treats as no body.
            if (copy != null) copy.writeTo(buffer);
            else return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            // On IOException the fixed non-empty text is returned, and addMore then passes it as
            // the body.
            return "did not work";
        }
    }

    @Provides
    public Retrofit provideGistRetrofit(OkHttpClient client, String baseUrl) {
        // The RxJava2 adapter allows the Single return types in APIService, and the Gson converter
        // turns responses into JsonElement.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .addConverterFactory(providesGsonConverterFactory())
                .baseUrl(baseUrl)
                .build();
    }

    @Provides
    public GsonConverterFactory providesGsonConverterFactory() {
        // Uses Gson's default settings, with no custom adapters or naming policy.
        return GsonConverterFactory.create(new GsonBuilder().create());
    }

}
