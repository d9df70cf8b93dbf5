/*
 * Injects an RxWorker's dependencies using the injector that the worker's application context
 * provides. That context must implement HasWorkerInjector.
 */
package worker.inject

import android.content.Context
import androidx.work.RxWorker

object WorkerInjector {
    /**
     * Injects [worker] with the injector that its application provides.
     *
     * @param worker The worker.
     */
    fun inject(worker: RxWorker) {
        val application: Context = worker.applicationContext
        // Fails at once with a RuntimeException that names both classes when the application does
        // not provide worker injectors.
        if (application !is HasWorkerInjector) {
            throw RuntimeException(
                application.javaClass.canonicalName + " does not implement " +
                        HasWorkerInjector::class.java.canonicalName
            )
        }
        val workerInjector: dagger.android.AndroidInjector<RxWorker>? = application.workerInjector()
        if (workerInjector == null) {
            throw IllegalStateException(
                application.javaClass
                    .toString() + ".workerInjector() return null".toString()
            )
        }
        // Dagger performs the member injection on the worker.
        workerInjector.inject(worker)
    }
}
