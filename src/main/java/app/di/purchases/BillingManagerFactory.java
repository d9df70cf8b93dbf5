/*
 * Supplies IBillingManager by passing a SubscriptionBillingManager from its provider to
 * BillingModule.provideBillingManager. The module is held directly rather than through a provider,
 * so the same module object serves every call. A fresh SubscriptionBillingManager is requested on
 * each get().
 */
package app.di.purchases;

import ai.sync.calls.billing.SubscriptionBillingManager;

import ai.sync.fullreport.purchases.IBillingManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class BillingManagerFactory implements Factory<IBillingManager> {
  private final BillingModule managerProvider;

  private final Provider<SubscriptionBillingManager> billingProvider;

  public BillingManagerFactory(final BillingModule managerProvider,
      final Provider<SubscriptionBillingManager> billingProvider) {
    this.managerProvider = managerProvider;
    this.billingProvider = billingProvider;
  }

  public static BillingManagerFactory create(BillingModule managerProvider,
      Provider<SubscriptionBillingManager> billingProvider) {
    return new BillingManagerFactory(managerProvider, billingProvider);
  }

  public static IBillingManager newInstance(BillingModule module, SubscriptionBillingManager billing) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(module.provideBillingManager(billing));
  }

  @Override
  public IBillingManager get() {
    return newInstance(managerProvider, billingProvider.get());
  }
}
