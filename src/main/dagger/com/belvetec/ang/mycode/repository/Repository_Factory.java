/*
 * Supplies Repository objects to Dagger, built from two ApiServices instances that arrive through
 * separate providers. get resolves both providers on each call and hands them to newInstance,
 * which passes them to the Repository constructor in that order.
 */
package com.belvetec.ang.mycode.repository;

import com.belvetec.ang.mycode.data.network.ApiServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<ApiServices> apiProvider;

  private final Provider<ApiServices> unauthorizedApiProvider;

  private Repository_Factory(Provider<ApiServices> apiProvider,
      Provider<ApiServices> unauthorizedApiProvider) {
    this.apiProvider = apiProvider;
    this.unauthorizedApiProvider = unauthorizedApiProvider;
  }

  @Override
  public Repository get() {
    return newInstance(apiProvider.get(), unauthorizedApiProvider.get());
  }

  public static Repository_Factory create(Provider<ApiServices> apiProvider,
      Provider<ApiServices> unauthorizedApiProvider) {
    return new Repository_Factory(apiProvider, unauthorizedApiProvider);
  }

  /**
   * The argument order matters because both parameters share the type ApiServices; swapping them
   * still compiles but gives Repository each service in the other's slot.
   */
  public static Repository newInstance(ApiServices api, ApiServices unauthorizedApi) {
    return new Repository(api, unauthorizedApi);
  }
}
