/*
 * Static helpers assign a PurchasesWebService, a BillingManager and a PurchasesMapper to a
 * ReportPurchasesWorker's fields, one field per call and with no checks; the calls can run in any
 * order because each one writes a different field.
 */
package app.di.workers;

import ai.sync.purchases.workers.ReportPurchasesWorker;

import app.billing2.BillingManager;
import app.billing2.PurchasesMapper;
import app.billing2.PurchasesWebService;

import dagger.MembersInjector;

public abstract class ReportPurchasesWorkerInjector implements MembersInjector<ReportPurchasesWorker> {
  public static void injectSyncService(ReportPurchasesWorker instance,
      PurchasesWebService syncService) {
    instance.webService = syncService;
  }

  public static void injectReportBuilder(ReportPurchasesWorker instance,
      BillingManager reportBuilder) {
    instance.billingManager = reportBuilder;
  }

  public static void injectPurchaseRepository(ReportPurchasesWorker instance,
      PurchasesMapper purchaseRepository) {
    instance.purchasesMapper = purchaseRepository;
  }
}
