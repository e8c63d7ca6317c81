/*
 * Dagger factory that turns a Context provider into an APIService by calling
 * NetworkModule.getInitService. A null result raises NullPointerException with a message from
 * StringTable.
 */
package com.jalvivio.client.android.app.retrofit;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.constants.StringTable;

import javax.inject.Provider;

public final class NetworkModule_GetInitServiceFactory implements Factory<APIService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_GetInitServiceFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public APIService get() {
    // Context is fetched on every get(), and each call builds a new client and Retrofit instance.
    return getInitService(module, contextProvider.get());
  }

  public static NetworkModule_GetInitServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_GetInitServiceFactory(module, contextProvider);
  }

  public static APIService getInitService(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getInitService(context), StringTable.initServiceNullMessage());
  }
}
