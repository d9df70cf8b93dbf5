/*
 * Injector for ReportPurchasesWorker. The nested Factory, following AndroidInjector.Factory,
 * builds the injector for each worker instance.
 */
package app.worker.builders;

import ai.sync.purchases.workers.ReportPurchasesWorker;

import dagger.android.AndroidInjector;

public interface ReportPurchasesWorkerSubcomponent extends AndroidInjector<ReportPurchasesWorker> {

    interface Factory extends AndroidInjector.Factory<ReportPurchasesWorker> {
    }

}
