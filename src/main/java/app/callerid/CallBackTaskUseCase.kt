package app.callerid

import io.reactivex.Completable
import io.reactivex.Single
import com.gojuno.koptional.Optional

interface CallBackTaskUseCase {

    fun updateCallBackNotification(taskId: String): Completable

    /**
     * Emits the new task id, or an empty Optional when no task is created.
     */
    fun createCallBackTask(normalizedPhone: String, time: Long): Single<Optional<String>>
}
