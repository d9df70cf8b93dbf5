/*
 * Injector for RefreshPurchasesWorker. Its nested Factory, an AndroidInjector.Factory, creates the
 * injector for a given worker instance.
 */
package app.worker.builders;

import ai.sync.purchases.workers.RefreshPurchasesWorker;

import dagger.android.AndroidInjector;

public interface RefreshPurchasesWorkerSubcomponent extends AndroidInjector<RefreshPurchasesWorker> {

    interface Factory extends AndroidInjector.Factory<RefreshPurchasesWorker> {
    }

}
