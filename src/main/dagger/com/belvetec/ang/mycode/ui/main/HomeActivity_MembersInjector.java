/*
 * Sets the performed and token fields of a HomeActivity from a StorePerformed provider and a
 * SessionManager provider. injectMembers asks each provider for a value on every call, performed
 * first and token second, and assigns each one through its static setter.
 */
package com.belvetec.ang.mycode.ui.main;

import com.belvetec.ang.mycode.data.stored.SessionManager;
import com.belvetec.ang.mycode.data.stored.StorePerformed;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<StorePerformed> performedProvider;

  private final Provider<SessionManager> tokenProvider;

  private HomeActivity_MembersInjector(Provider<StorePerformed> performedProvider,
      Provider<SessionManager> tokenProvider) {
    this.performedProvider = performedProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectPerformed(instance, performedProvider.get());
    injectToken(instance, tokenProvider.get());
  }

  public static MembersInjector<HomeActivity> create(
      Provider<StorePerformed> performedProvider, Provider<SessionManager> tokenProvider) {
    return new HomeActivity_MembersInjector(performedProvider, tokenProvider);
  }

  /**
   * The field is assigned directly, so performed and token must stay non-private and reachable
   * from this package. Whether the values are shared or new depends on the providers passed to
   * create.
   */
  public static void injectPerformed(HomeActivity instance, StorePerformed performed) {
    instance.performed = performed;
  }

  public static void injectToken(HomeActivity instance, SessionManager token) {
    instance.token = token;
  }
}
