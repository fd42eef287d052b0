/*
 * Supplies a Flow<Boolean> built by CheckConnection.INSTANCE.provideCheckVpn from a
 * ConnectivityManager and a NetworkRequest. On each get call both providers are resolved, the
 * manager first, and the pair is passed on. Every get therefore makes a new call to
 * provideCheckVpn, with no caching in this class.
 */
package com.belvetec.ang.mycode.utils.di;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class CheckConnection_ProvideCheckVpnFactory implements Factory<Flow<Boolean>> {
  private final Provider<ConnectivityManager> managerProvider;

  private final Provider<NetworkRequest> requestProvider;

  private CheckConnection_ProvideCheckVpnFactory(Provider<ConnectivityManager> managerProvider,
      Provider<NetworkRequest> requestProvider) {
    this.managerProvider = managerProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public Flow<Boolean> get() {
    return provideCheckVpn(managerProvider.get(), requestProvider.get());
  }

  public static CheckConnection_ProvideCheckVpnFactory create(
      Provider<ConnectivityManager> managerProvider, Provider<NetworkRequest> requestProvider) {
    return new CheckConnection_ProvideCheckVpnFactory(managerProvider, requestProvider);
  }

  /**
   * A null flow from the module is rejected with a NullPointerException by
   * checkNotNullFromProvides instead of being handed to a collector.
   */
  public static Flow<Boolean> provideCheckVpn(ConnectivityManager manager, NetworkRequest request) {
    return Preconditions.checkNotNullFromProvides(CheckConnection.INSTANCE.provideCheckVpn(manager, request));
  }
}
