/*
 * Supplies a Retrofit built by NetworkModule.INSTANCE.provideAuthorizedRetrofit from a base URL
 * string, a Gson and an OkHttpClient. get resolves the three providers in that order on every
 * call, so the Retrofit receives whatever client the client provider yields at that moment.
 */
package com.belvetec.ang.mycode.utils.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthorizedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<String> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private NetworkModule_ProvideAuthorizedRetrofitFactory(Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthorizedRetrofit(baseUrlProvider.get(), gsonProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideAuthorizedRetrofitFactory create(
      Provider<String> baseUrlProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideAuthorizedRetrofitFactory(baseUrlProvider, gsonProvider, clientProvider);
  }

  /**
   * A null Retrofit from the module is turned into a NullPointerException by
   * checkNotNullFromProvides, so the problem shows up here when the object graph is wired, not
   * later at first use.
   */
  public static Retrofit provideAuthorizedRetrofit(String baseUrl, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthorizedRetrofit(baseUrl, gson, client));
  }
}
