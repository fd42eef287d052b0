/*
 * Supplies the NetworkRequest from CheckConnection.INSTANCE.provideNR. Because the factory has no
 * inputs, create returns one shared instance held by a lazily loaded holder class, yet each get
 * still calls provideNR again.
 */
package com.belvetec.ang.mycode.utils.di;

import android.net.NetworkRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckConnection_ProvideNRFactory implements Factory<NetworkRequest> {
  @Override
  public NetworkRequest get() {
    return provideNR();
  }

  public static CheckConnection_ProvideNRFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkRequest provideNR() {
    return Preconditions.checkNotNullFromProvides(CheckConnection.INSTANCE.provideNR());
  }

  private static final class InstanceHolder {
    static final CheckConnection_ProvideNRFactory INSTANCE = new CheckConnection_ProvideNRFactory();
  }
}
