/*
 * Supplies an OkHttpClient from only a timeout and an HttpLoggingInterceptor; unlike the inputs to
 * provideAuthorizedClient, there is no SessionManager or ping interval here. get resolves both
 * providers on each call and hands them to NetworkModule.INSTANCE.provideUnauthorizedClient.
 */
package com.belvetec.ang.mycode.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideUnauthorizedClientFactory implements Factory<OkHttpClient> {
  private final Provider<Long> timeoutProvider;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private NetworkModule_ProvideUnauthorizedClientFactory(Provider<Long> timeoutProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.timeoutProvider = timeoutProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Long from timeoutProvider is unboxed to long here, so a null from that provider throws a
    // NullPointerException before the module is called.
    return provideUnauthorizedClient(timeoutProvider.get(), interceptorProvider.get());
  }

  public static NetworkModule_ProvideUnauthorizedClientFactory create(
      Provider<Long> timeoutProvider, Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new NetworkModule_ProvideUnauthorizedClientFactory(timeoutProvider, interceptorProvider);
  }

  public static OkHttpClient provideUnauthorizedClient(long timeout,
      HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUnauthorizedClient(timeout, interceptor));
  }
}
