/*
 * Declares the method Dagger calls to fill a SplashActivity's fields.
 */
package com.belvetec.ang.mycode.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
