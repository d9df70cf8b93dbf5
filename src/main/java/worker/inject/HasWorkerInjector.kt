/*
 * Implemented by the application to supply the Dagger injector for RxWorker instances.
 */
package worker.inject

import androidx.work.RxWorker

interface HasWorkerInjector {

    fun workerInjector(): dagger.android.AndroidInjector<RxWorker>

}
