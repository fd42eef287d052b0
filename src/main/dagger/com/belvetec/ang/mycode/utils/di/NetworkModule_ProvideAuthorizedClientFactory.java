/*
 * Supplies an OkHttpClient from four inputs: a timeout, a ping interval, a SessionManager and an
 * HttpLoggingInterceptor. get resolves the providers in that order on every call and passes their
 * values to NetworkModule.INSTANCE.provideAuthorizedClient, which builds the client.
 */
package com.belvetec.ang.mycode.utils.di;

import com.belvetec.ang.mycode.data.stored.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideAuthorizedClientFactory implements Factory<OkHttpClient> {
  private final Provider<Long> timeoutProvider;

  private final Provider<Long> pingProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private NetworkModule_ProvideAuthorizedClientFactory(Provider<Long> timeoutProvider,
      Provider<Long> pingProvider, Provider<SessionManager> sessionProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.timeoutProvider = timeoutProvider;
    this.pingProvider = pingProvider;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The two Long values are unboxed into long parameters here, so a provider returning null
    // would throw a NullPointerException before the module is reached.
    return provideAuthorizedClient(timeoutProvider.get(), pingProvider.get(), sessionProvider.get(), interceptorProvider.get());
  }

  public static NetworkModule_ProvideAuthorizedClientFactory create(
      Provider<Long> timeoutProvider, Provider<Long> pingProvider,
      Provider<SessionManager> sessionProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new NetworkModule_ProvideAuthorizedClientFactory(timeoutProvider, pingProvider, sessionProvider, interceptorProvider);
  }

  /**
   * timeout and pingInterval share a type, so only their position keeps them apart; swapping the
   * first two arguments still compiles.
   */
  public static OkHttpClient provideAuthorizedClient(long timeout, long pingInterval,
      SessionManager session, HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthorizedClient(timeout, pingInterval, session, interceptor));
  }
}
