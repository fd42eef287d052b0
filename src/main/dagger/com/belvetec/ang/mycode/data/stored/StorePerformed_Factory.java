/*
 * Builds StorePerformed objects for Dagger from a Context. get takes the Context from the provider
 * at call time and passes it to newInstance, so each get call constructs a new StorePerformed;
 * nothing is cached here.
 */
package com.belvetec.ang.mycode.data.stored;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StorePerformed_Factory implements Factory<StorePerformed> {
  private final Provider<Context> contextProvider;

  private StorePerformed_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorePerformed get() {
    return newInstance(contextProvider.get());
  }

  public static StorePerformed_Factory create(Provider<Context> contextProvider) {
    return new StorePerformed_Factory(contextProvider);
  }

  public static StorePerformed newInstance(Context context) {
    return new StorePerformed(context);
  }
}
