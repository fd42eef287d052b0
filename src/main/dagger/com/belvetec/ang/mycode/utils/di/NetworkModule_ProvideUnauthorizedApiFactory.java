/*
 * Supplies ApiServices by passing the Retrofit from retrofitProvider to
 * NetworkModule.INSTANCE.provideUnauthorizedApi on each get call. Which Retrofit is used depends
 * only on the provider given to create.
 */
package com.belvetec.ang.mycode.utils.di;

import com.belvetec.ang.mycode.data.network.ApiServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUnauthorizedApiFactory implements Factory<ApiServices> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideUnauthorizedApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServices get() {
    return provideUnauthorizedApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideUnauthorizedApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUnauthorizedApiFactory(retrofitProvider);
  }

  /**
   * checkNotNullFromProvides turns a null ApiServices from the module into a NullPointerException.
   */
  public static ApiServices provideUnauthorizedApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUnauthorizedApi(retrofit));
  }
}
