/*
 * Supplies a ConnectivityManager to Dagger by passing the Context from contextProvider to
 * CheckConnection.INSTANCE.provideCM on every get call.
 */
package com.belvetec.ang.mycode.utils.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CheckConnection_ProvideCMFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  private CheckConnection_ProvideCMFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideCM(contextProvider.get());
  }

  public static CheckConnection_ProvideCMFactory create(Provider<Context> contextProvider) {
    return new CheckConnection_ProvideCMFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if provideCM returns null, so callers
   * never receive a null manager from this method.
   */
  public static ConnectivityManager provideCM(Context context) {
    return Preconditions.checkNotNullFromProvides(CheckConnection.INSTANCE.provideCM(context));
  }
}
