/*
 * Fills three fields of an existing LoginActivity: token with a SessionManager, netWork with a
 * NetworkChecker and bodyLogin with a BodyLogin. injectMembers resolves each provider once per
 * call and writes each result through the matching static setter, in that order. The static
 * setters can also be called on their own to set a single field without any provider.
 */
package com.belvetec.ang.mycode.ui.login;

import com.belvetec.ang.mycode.data.models.BodyLogin;
import com.belvetec.ang.mycode.data.stored.SessionManager;
import com.belvetec.ang.mycode.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SessionManager> tokenProvider;

  private final Provider<NetworkChecker> netWorkProvider;

  private final Provider<BodyLogin> bodyLoginProvider;

  private LoginActivity_MembersInjector(Provider<SessionManager> tokenProvider,
      Provider<NetworkChecker> netWorkProvider, Provider<BodyLogin> bodyLoginProvider) {
    this.tokenProvider = tokenProvider;
    this.netWorkProvider = netWorkProvider;
    this.bodyLoginProvider = bodyLoginProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectToken(instance, tokenProvider.get());
    injectNetWork(instance, netWorkProvider.get());
    injectBodyLogin(instance, bodyLoginProvider.get());
  }

  public static MembersInjector<LoginActivity> create(Provider<SessionManager> tokenProvider,
      Provider<NetworkChecker> netWorkProvider, Provider<BodyLogin> bodyLoginProvider) {
    return new LoginActivity_MembersInjector(tokenProvider, netWorkProvider, bodyLoginProvider);
  }

  /**
   * These setters assign the fields directly, so token, netWork and bodyLogin must stay
   * non-private and visible within this package; making any of them private breaks this class.
   */
  public static void injectToken(LoginActivity instance, SessionManager token) {
    instance.token = token;
  }

  public static void injectNetWork(LoginActivity instance, NetworkChecker netWork) {
    instance.netWork = netWork;
  }

  public static void injectBodyLogin(LoginActivity instance, BodyLogin bodyLogin) {
    instance.bodyLogin = bodyLogin;
  }
}
