package app.callerid

import io.reactivex.Completable
import io.reactivex.Single
import wn.Optional2

interface CallBackTaskUseCase {

    fun updateCallBackNotification(taskId: String): Completable

    /**
     * Emits the new task id, or an empty Optional2 when no task is created.
     */
    fun createCallBackTask(normalizedPhone: String, time: Long): Single<Optional2<String>>
}
