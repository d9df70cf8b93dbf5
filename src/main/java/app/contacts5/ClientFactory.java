/*
 * Supplies a DisabledContactFilter for Dagger, built around a DisabledLookupKeyStore taken from
 * the held provider.
 */
package app.contacts5;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.contacts.disable.DisabledLookupKeyStore;

public final class ClientFactory implements Factory<DisabledContactFilter> {
  private final Provider<DisabledLookupKeyStore> storageProvider;

  public ClientFactory(Provider<DisabledLookupKeyStore> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static ClientFactory create(Provider<DisabledLookupKeyStore> storageProvider) {
    return new ClientFactory(storageProvider);
  }

  /**
   * Builds a filter directly from a store, with no provider involved; get() delegates here.
   */
  public static DisabledContactFilter newInstance(DisabledLookupKeyStore holder) {
    return new DisabledContactFilter(holder);
  }

  @Override
  public DisabledContactFilter get() {
    // A new filter is made on every call; whether the store is shared depends only on what its
    // provider returns.
    return newInstance(storageProvider.get());
  }
}
