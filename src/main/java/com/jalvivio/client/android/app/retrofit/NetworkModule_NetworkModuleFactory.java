/*
 * Dagger factory for the NetworkModule binding. Each get() calls the module's networkModule(),
 * which builds a new NetworkModule, and a null result raises NullPointerException with a message
 * from BasketKeys.
 */
package com.jalvivio.client.android.app.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import vm.BasketKeys;

public final class NetworkModule_NetworkModuleFactory implements Factory<NetworkModule> {
  private final NetworkModule module;

  public NetworkModule_NetworkModuleFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkModule get() {
    return networkModule(module);
  }

  public static NetworkModule_NetworkModuleFactory create(NetworkModule module) {
    return new NetworkModule_NetworkModuleFactory(module);
  }

  public static NetworkModule networkModule(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.networkModule(), BasketKeys.networkModuleNullMessage());
  }
}
