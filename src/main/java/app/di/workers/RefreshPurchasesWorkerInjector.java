/*
 * Static helpers assign a PurchasesWebService, a PurchasesMapper and a PurchaseSyncManager to a
 * RefreshPurchasesWorker's fields, one field per call, so the calls can run in any order.
 */
package app.di.workers;

import ai.sync.purchases.workers.RefreshPurchasesWorker;

import app.billing2.PurchaseSyncManager;
import app.billing2.PurchasesMapper;
import app.billing2.PurchasesWebService;

import dagger.MembersInjector;

public abstract class RefreshPurchasesWorkerInjector implements MembersInjector<RefreshPurchasesWorker> {
  public static void injectSyncService(RefreshPurchasesWorker instance,
      PurchasesWebService syncService) {
    instance.webService = syncService;
  }

  /**
   * Sets the worker's purchasesMapper field to the given PurchasesMapper.
   */
  public static void injectRetryPolicy(RefreshPurchasesWorker instance,
      PurchasesMapper retryPolicy) {
    instance.purchasesMapper = retryPolicy;
  }

  public static void injectPurchaseRepository(RefreshPurchasesWorker instance,
      PurchaseSyncManager purchaseRepository) {
    instance.purchaseSyncManager = purchaseRepository;
  }
}
