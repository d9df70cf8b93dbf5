/*
 * Injects a worker's dependencies through its application context, which must implement
 * HasWorkerInjector; otherwise a RuntimeException naming both classes is thrown. A null injector
 * fails with an IllegalStateException.
 */
package worker

import androidx.work.ListenableWorker

object WorkerInjector {
    fun injectWorker(worker: ListenableWorker) {
        val application = worker.applicationContext
        check(application is HasWorkerInjector) {
            throw RuntimeException(
                "${application::class.java.canonicalName} does not implement ${HasWorkerInjector::class.java.canonicalName}"
            )
        }
        checkNotNull(application.workerInjector()) {
            "${application::class.java.toString()}.workerInjector() return null"
        }.inject(worker)
    }
}
