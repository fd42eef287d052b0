/*
 * Declares the method Dagger calls to fill a HomeActivity's fields.
 */
package com.belvetec.ang.mycode.ui.main;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
