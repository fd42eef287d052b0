/*
 * Supplies ApiServices by passing the Retrofit from retrofitProvider to
 * NetworkModule.INSTANCE.provideAuthorizedApi on every get call; nothing is cached here.
 */
package com.belvetec.ang.mycode.utils.di;

import com.belvetec.ang.mycode.data.network.ApiServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthorizedApiFactory implements Factory<ApiServices> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAuthorizedApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServices get() {
    return provideAuthorizedApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthorizedApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthorizedApiFactory(retrofitProvider);
  }

  /**
   * A null ApiServices from the module makes checkNotNullFromProvides throw a NullPointerException
   * instead of returning null to the caller.
   */
  public static ApiServices provideAuthorizedApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthorizedApi(retrofit));
  }
}
