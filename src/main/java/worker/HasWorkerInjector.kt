/*
 * Lets an application supply a Dagger injector for WorkManager workers, which WorkerInjector uses.
 */
package worker

import androidx.work.ListenableWorker
import dagger.android.AndroidInjector

interface HasWorkerInjector {
    fun workerInjector(): AndroidInjector<ListenableWorker>
}
