/*
 * Supplies BodyLogin instances by delegating to the LoginModule singleton's provider method. The
 * factory itself has one shared instance, so every create() call returns the same object.
 */
package com.belvetec.ang.mycode.utils.di.body;

import com.belvetec.ang.mycode.data.models.BodyLogin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideBodyLoginFactory implements Factory<BodyLogin> {
  @Override
  public BodyLogin get() {
    return provideBodyLogin();
  }

  public static LoginModule_ProvideBodyLoginFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BodyLogin provideBodyLogin() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideBodyLogin());
  }

  /**
   * The JVM builds INSTANCE on first access to this holder, which happens inside create().
   */
  private static final class InstanceHolder {
    static final LoginModule_ProvideBodyLoginFactory INSTANCE = new LoginModule_ProvideBodyLoginFactory();
  }
}
