/*
 * Supplies the NetworkRequest from CheckConnection.INSTANCE.provideNrVpn and rejects a null result
 * with a NullPointerException. With no dependencies, create hands out a single stateless factory
 * from InstanceHolder, while each get asks the module again.
 */
package com.belvetec.ang.mycode.utils.di;

import android.net.NetworkRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckConnection_ProvideNrVpnFactory implements Factory<NetworkRequest> {
  @Override
  public NetworkRequest get() {
    return provideNrVpn();
  }

  public static CheckConnection_ProvideNrVpnFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkRequest provideNrVpn() {
    return Preconditions.checkNotNullFromProvides(CheckConnection.INSTANCE.provideNrVpn());
  }

  private static final class InstanceHolder {
    static final CheckConnection_ProvideNrVpnFactory INSTANCE = new CheckConnection_ProvideNrVpnFactory();
  }
}
