/*
 * Exposes a PurchasesWebService by passing a ServerBillingRepository to
 * BillingModule.provideServerBillingSource. The module instance is fixed at construction, while
 * the repository is fetched anew from its provider on each get().
 */
package app.di.purchases;

import app.billing2.PurchasesWebService;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class PurchaseStoreFactory implements Factory<PurchasesWebService> {
  private final BillingModule managerProvider;

  private final Provider<ServerBillingRepository> storeProvider;

  public PurchaseStoreFactory(final BillingModule managerProvider,
      final Provider<ServerBillingRepository> storeProvider) {
    this.managerProvider = managerProvider;
    this.storeProvider = storeProvider;
  }

  public static PurchaseStoreFactory create(BillingModule managerProvider,
      Provider<ServerBillingRepository> storeProvider) {
    return new PurchaseStoreFactory(managerProvider, storeProvider);
  }

  public static PurchasesWebService newInstance(BillingModule module, ServerBillingRepository store) {
    // If the module method returns null, checkNotNullFromProvides throws instead of returning it,
    // so callers never see a null service.
    return Preconditions.checkNotNullFromProvides(module.provideServerBillingSource(store));
  }

  @Override
  public PurchasesWebService get() {
    return newInstance(managerProvider, storeProvider.get());
  }
}
