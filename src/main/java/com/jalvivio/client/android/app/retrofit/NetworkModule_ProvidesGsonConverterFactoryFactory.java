/*
 * Dagger factory for the Gson converter. Each get() asks the module for a new GsonConverterFactory
 * and raises NullPointerException with a message from TextTable if that is null.
 */
package com.jalvivio.client.android.app.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

import app.logging.TextTable;

public final class NetworkModule_ProvidesGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvidesGsonConverterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // Takes no inputs, so no providers are held and only the module is needed.
    return providesGsonConverterFactory(module);
  }

  public static NetworkModule_ProvidesGsonConverterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesGsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory providesGsonConverterFactory(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.providesGsonConverterFactory(), TextTable.gsonConverterNullMessage());
  }
}
