/*
 * Sets the netWork and token fields of a SplashActivity from a NetworkChecker provider and a
 * SessionManager provider. injectMembers takes one value from each provider per call, netWork
 * first and token second, and stores them through the static setters, which can also be used
 * alone.
 */
package com.belvetec.ang.mycode.ui.splash;

import com.belvetec.ang.mycode.data.stored.SessionManager;
import com.belvetec.ang.mycode.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<NetworkChecker> netWorkProvider;

  private final Provider<SessionManager> tokenProvider;

  private SplashActivity_MembersInjector(Provider<NetworkChecker> netWorkProvider,
      Provider<SessionManager> tokenProvider) {
    this.netWorkProvider = netWorkProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectNetWork(instance, netWorkProvider.get());
    injectToken(instance, tokenProvider.get());
  }

  public static MembersInjector<SplashActivity> create(Provider<NetworkChecker> netWorkProvider,
      Provider<SessionManager> tokenProvider) {
    return new SplashActivity_MembersInjector(netWorkProvider, tokenProvider);
  }

  /**
   * Because the assignment is direct, netWork and token must stay non-private and visible within
   * this package.
   */
  public static void injectNetWork(SplashActivity instance, NetworkChecker netWork) {
    instance.netWork = netWork;
  }

  public static void injectToken(SplashActivity instance, SessionManager token) {
    instance.token = token;
  }
}
