/*
 * Declares the method Dagger calls to fill a LoginActivity's fields.
 */
package com.belvetec.ang.mycode.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
