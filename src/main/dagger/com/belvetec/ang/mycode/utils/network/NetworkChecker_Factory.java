/*
 * Builds a NetworkChecker from a ConnectivityManager and a NetworkRequest, each taken from its own
 * provider. Callers get the factory through create(), then call get(), which reads both providers
 * and passes the values to newInstance(). Nothing is cached, so each get() yields a new
 * NetworkChecker.
 */
package com.belvetec.ang.mycode.utils.network;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkChecker_Factory implements Factory<NetworkChecker> {
  private final Provider<ConnectivityManager> managerProvider;

  private final Provider<NetworkRequest> requestProvider;

  private NetworkChecker_Factory(Provider<ConnectivityManager> managerProvider,
      Provider<NetworkRequest> requestProvider) {
    this.managerProvider = managerProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public NetworkChecker get() {
    // Both providers are read on every call, so their own scoping decides whether the same manager
    // and request are reused.
    return newInstance(managerProvider.get(), requestProvider.get());
  }

  public static NetworkChecker_Factory create(Provider<ConnectivityManager> managerProvider,
      Provider<NetworkRequest> requestProvider) {
    return new NetworkChecker_Factory(managerProvider, requestProvider);
  }

  /**
   * Lets callers build a NetworkChecker directly from values they already have, without providers.
   */
  public static NetworkChecker newInstance(ConnectivityManager manager, NetworkRequest request) {
    return new NetworkChecker(manager, request);
  }
}
