/*
 * Supplies a Retrofit from a base URL string, a Gson and an OkHttpClient through
 * NetworkModule.INSTANCE.provideUnauthorizedRetrofit. get resolves the three providers in that
 * order on each call, and the client provider handed to create decides which OkHttpClient this
 * Retrofit gets.
 */
package com.belvetec.ang.mycode.utils.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUnauthorizedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<String> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private NetworkModule_ProvideUnauthorizedRetrofitFactory(Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideUnauthorizedRetrofit(baseUrlProvider.get(), gsonProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideUnauthorizedRetrofitFactory create(
      Provider<String> baseUrlProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideUnauthorizedRetrofitFactory(baseUrlProvider, gsonProvider, clientProvider);
  }

  /**
   * A null from the module is rejected by checkNotNullFromProvides with a NullPointerException, so
   * callers of get never see null from this method.
   */
  public static Retrofit provideUnauthorizedRetrofit(String baseUrl, Gson gson,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUnauthorizedRetrofit(baseUrl, gson, client));
  }
}
