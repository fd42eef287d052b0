/*
 * Creates MyViewModel objects around a Repository taken from a provider. create() wraps the
 * provider; each get() reads it and builds a new view model through newInstance().
 */
package com.belvetec.ang.mycode.viewodel;

import com.belvetec.ang.mycode.repository.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyViewModel_Factory implements Factory<MyViewModel> {
  private final Provider<Repository> repositoryProvider;

  private MyViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyViewModel get() {
    // Whether the repository is shared across view models depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static MyViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new MyViewModel_Factory(repositoryProvider);
  }

  public static MyViewModel newInstance(Repository repository) {
    return new MyViewModel(repository);
  }
}
