/*
 * Supplies the ping interval as a long from NetworkModule.INSTANCE.providePingInterval, which get
 * boxes to Long, so no null check is needed; create returns the one shared holder instance.
 */
package com.belvetec.ang.mycode.utils.di;

import dagger.internal.Factory;

public final class NetworkModule_ProvidePingIntervalFactory implements Factory<Long> {
  @Override
  public Long get() {
    return providePingInterval();
  }

  public static NetworkModule_ProvidePingIntervalFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static long providePingInterval() {
    return NetworkModule.INSTANCE.providePingInterval();
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvidePingIntervalFactory INSTANCE = new NetworkModule_ProvidePingIntervalFactory();
  }
}
