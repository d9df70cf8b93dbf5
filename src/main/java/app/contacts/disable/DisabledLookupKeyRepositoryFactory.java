/*
 * Dagger factory for DisabledLookupKeyRepository that pulls a DisabledLookupKeyDao from its
 * provider on each get() and wraps it in a new repository.
 */
package app.contacts.disable;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DisabledLookupKeyRepositoryFactory implements Factory<DisabledLookupKeyRepository> {
  private final Provider<DisabledLookupKeyDao> daoProvider;

  public DisabledLookupKeyRepositoryFactory(Provider<DisabledLookupKeyDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static DisabledLookupKeyRepositoryFactory create(Provider<DisabledLookupKeyDao> daoProvider) {
    return new DisabledLookupKeyRepositoryFactory(daoProvider);
  }

  public static DisabledLookupKeyRepository newInstance(DisabledLookupKeyDao dao) {
    return new DisabledLookupKeyRepository(dao);
  }

  @Override
  public DisabledLookupKeyRepository get() {
    // A new repository is built on each call, around whatever DAO the provider returns then.
    return newInstance(daoProvider.get());
  }
}
