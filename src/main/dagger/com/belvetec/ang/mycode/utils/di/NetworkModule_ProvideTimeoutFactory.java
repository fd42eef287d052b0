/*
 * Supplies the timeout long from NetworkModule.INSTANCE.provideTimeout, boxed to Long by get; as a
 * primitive it cannot be null, so no precondition check is applied.
 */
package com.belvetec.ang.mycode.utils.di;

import dagger.internal.Factory;

public final class NetworkModule_ProvideTimeoutFactory implements Factory<Long> {
  @Override
  public Long get() {
    return provideTimeout();
  }

  public static NetworkModule_ProvideTimeoutFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static long provideTimeout() {
    return NetworkModule.INSTANCE.provideTimeout();
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideTimeoutFactory INSTANCE = new NetworkModule_ProvideTimeoutFactory();
  }
}
