package ai.sync.calls.common.analytics.develop

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.context.di.UserStorage
import integrity.check.IntegrityCheckRunner
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * The periodic contact data check that IntegrityCheckScheduler enqueues: runs IntegrityCheckRunner's checks,
 * each of which logs its own outcome and never fails the run.
 */
class IntegrityCheckWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var integrityLogger: IntegrityCheckRunner

    lateinit var analyticsTracker: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        return integrityLogger.checkIntegrity().toSingleDefault(Result.success())
    }
}
