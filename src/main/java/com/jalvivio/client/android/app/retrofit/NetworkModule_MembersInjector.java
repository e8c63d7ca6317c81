/*
 * Dagger members injector that passes a base URL string from its provider to
 * NetworkModule.networkModule(String).
 */
package com.jalvivio.client.android.app.retrofit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkModule_MembersInjector implements MembersInjector<NetworkModule> {
  private final Provider<String> baseUrLProvider;

  public NetworkModule_MembersInjector(Provider<String> baseUrLProvider) {
    this.baseUrLProvider = baseUrLProvider;
  }

  public static MembersInjector<NetworkModule> create(Provider<String> baseUrLProvider) {
    return new NetworkModule_MembersInjector(baseUrLProvider);
  }

  @Override
  public void injectMembers(NetworkModule instance) {
    injectNetworkModule(instance, baseUrLProvider.get());
  }

  public static NetworkModule injectNetworkModule(NetworkModule instance, String baseUrL) {
    // Returns the new module holding baseUrL that networkModule(String) builds; instance only acts
    // as the receiver.
    return instance.networkModule(baseUrL);
  }
}
