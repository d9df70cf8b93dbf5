package app.contacts.disable;

import bq.a_2;

import pp.d_2;

/**
 * Each get() creates a new DisabledLookupKeyRepository over whatever the field yields at that
 * call; no instance is kept.
 */
public final class DisabledLookupKeyRepositoryFactory implements d_2<DisabledLookupKeyRepository> {
  private final a_2<DisabledLookupKeyDao> daoProvider;

  public DisabledLookupKeyRepositoryFactory(a_2<DisabledLookupKeyDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static DisabledLookupKeyRepositoryFactory create(a_2<DisabledLookupKeyDao> daoProvider) {
    return new DisabledLookupKeyRepositoryFactory(daoProvider);
  }

  public static DisabledLookupKeyRepository newInstance(DisabledLookupKeyDao dao) {
    return new DisabledLookupKeyRepository(dao);
  }

  @Override
  public DisabledLookupKeyRepository get() {
    return newInstance(daoProvider.get());
  }
}
