/*
 * Exposes WorkManager's LiveData of work infos for a tag as an RxJava Observable, and reduces such
 * lists to a simpler WorkState. Subscribing fetches the LiveData and attaches an observeForever
 * observer that forwards each list to the emitter. Disposal runs the cancellable, which removes
 * that observer. Subscription and unsubscription are pinned to the main thread, where LiveData
 * requires observers to be added and removed. The log helpers do nothing.
 */
package app.network

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

object WorkInfoObserver {

    /**
     * The stream never completes on its own; it emits every list the LiveData publishes, including
     * an already-held value right after the observer is attached.
     */
    fun workInfosByTag(context: Context, tag: String): Observable<List<WorkInfo>> {
        return Observable.create<List<WorkInfo>> { emitter ->
            observeWorkInfos(context, tag, emitter)
        }.doOnNext { workInfos -> logNext(tag, workInfos) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
    }

    private fun observeWorkInfos(context: Context, tag: String, emitter: ObservableEmitter<List<WorkInfo>>) {
        val liveData = WorkManager.getInstance(context).getWorkInfosByTagLiveData(tag)

        val observer = Observer<List<WorkInfo>> { workInfoList ->
            emitWorkInfos(emitter, workInfoList)
        }

        log("observeForever:$tag")

        // observeForever is bound to no lifecycle owner, so the observer stays attached until
        // removeObserver runs; the cancellable below is the only place that happens.
        liveData.observeForever(observer)

        emitter.setCancellable {
            removeWorkObserver(tag, liveData, observer)
        }

    }

    private fun removeWorkObserver(tag: String, liveData: LiveData<List<WorkInfo>>, observer: Observer<List<WorkInfo>>) {
        log("removeObserver:$tag")
        liveData.removeObserver(observer)
    }

    private fun emitWorkInfos(emitter: ObservableEmitter<List<WorkInfo>>, workInfoList: List<WorkInfo>) {
        emitter.onNext(workInfoList)

    }

    private fun logNext(tag: String, workInfos: List<WorkInfo>) {
        log("next:$tag::$workInfos")
    }

    private fun log(it: String) {
        // Logging is disabled
    }

    /**
     * NONE has no WorkInfo.State counterpart and stands for an empty list.
     */
    enum class WorkState {
        NONE, ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        fun isRunning(): Boolean {
            return isRunningState(this)
        }

        companion object Factory {
            fun fromState(state: WorkInfo.State): WorkState {
                return when (state) {
                    WorkInfo.State.ENQUEUED -> ENQUEUED
                    WorkInfo.State.RUNNING -> RUNNING
                    WorkInfo.State.SUCCEEDED -> SUCCEEDED
                    WorkInfo.State.FAILED -> FAILED
                    WorkInfo.State.BLOCKED -> BLOCKED
                    WorkInfo.State.CANCELLED -> CANCELLED
                }
            }

            /**
             * Only the first element is read. For example, a list holding a RUNNING info and then
             * a FAILED info yields RUNNING, and an empty list yields NONE.
             */
            fun fromWorkInfos(workInfoList: List<WorkInfo>): WorkState {
                return workInfoList.getOrNull(0)?.state?.let {
                    fromState(it)
                } ?: NONE
            }

            /**
             * Only RUNNING counts; ENQUEUED and BLOCKED return false.
             */
            fun isRunningState(workState: WorkInfoObserver.WorkState): Boolean {
                return workState == RUNNING
            }
        }

    }

}
