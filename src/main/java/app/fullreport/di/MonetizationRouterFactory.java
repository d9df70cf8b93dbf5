/*
 * Produces an IMonetizationRouter by giving a PurchaseRouter to
 * FullReportModule.provideMonetizationRouter. The module is stored directly. The PurchaseRouter is
 * read from its provider on each get call, before the module method runs. newInstance lets a
 * caller supply both objects without going through providers.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IMonetizationRouter;

import app.purchase.ui.PurchaseRouter;

import dagger.internal.Factory;

public final class MonetizationRouterFactory implements Factory<IMonetizationRouter> {
  private final FullReportModule moduleProvider;

  private final javax.inject.Provider<PurchaseRouter> monetizationProvider;

  public MonetizationRouterFactory(FullReportModule moduleProvider,
      javax.inject.Provider<PurchaseRouter> monetizationProvider) {
    this.moduleProvider = moduleProvider;
    this.monetizationProvider = monetizationProvider;
  }

  public static MonetizationRouterFactory create(FullReportModule moduleProvider,
      javax.inject.Provider<PurchaseRouter> monetizationProvider) {
    return new MonetizationRouterFactory(moduleProvider, monetizationProvider);
  }

  public static IMonetizationRouter newInstance(FullReportModule instance, PurchaseRouter monetization) {
    return instance.provideMonetizationRouter(monetization);
  }

  @Override
  public IMonetizationRouter get() {
    return newInstance(moduleProvider, monetizationProvider.get());
  }
}
