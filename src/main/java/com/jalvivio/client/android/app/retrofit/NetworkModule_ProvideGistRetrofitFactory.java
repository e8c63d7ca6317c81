/*
 * Dagger factory for Retrofit. Each get() pulls an OkHttpClient and a base URL string from its
 * providers, passes them to NetworkModule.provideGistRetrofit, and raises NullPointerException if
 * that returns null.
 */
package com.jalvivio.client.android.app.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGistRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideGistRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideGistRetrofit(module, okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvideGistRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideGistRetrofitFactory(module, okHttpClientProvider, baseUrlProvider);
  }

  public static Retrofit provideGistRetrofit(NetworkModule instance, OkHttpClient client,
      String baseUrl) {
    // The base URL must end with a slash, or Retrofit's builder throws IllegalArgumentException
    // before this null check runs.
    return Preconditions.checkNotNull(instance.provideGistRetrofit(client, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
