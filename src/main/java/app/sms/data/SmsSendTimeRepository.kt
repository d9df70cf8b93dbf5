/*
 * Wraps the DAO so callers get reactive SMS send times: reads fall back to 0, and clearing is
 * deferred into a Completable.
 */
package app.sms.data

import ai.sync.calls.assistant.data.sms_time.SmsSendTimeLocalDTO

import io.reactivex.Completable
import io.reactivex.Single

class SmsSendTimeRepository(private val smsTimeDao: SmsSendTimeDao) {

    /**
     * fromAction defers the blocking delete until subscription, so it runs on the subscriber's
     * scheduler.
     */
    fun clearSmsTimes(): Completable =
        Completable.fromAction { deleteAllSmsTimes() }

    /**
     * Any failure, including a missing row, yields 0L, so 0 means there is no known send time.
     */
    fun getSendTime(phoneNumber: String): Single<Long> =
        smsTimeDao.getByNumber(phoneNumber)
            .map(::extractTime)
            .onErrorReturn(::zeroOnError)

    fun saveSendTime(phoneNumber: String, time: Long): Completable =
        smsTimeDao.insert(SmsSendTimeLocalDTO(phoneNumber, time))

    private fun zeroOnError(it: Throwable) = 0L

    private fun deleteAllSmsTimes() = smsTimeDao.deleteAll()

    private fun extractTime(dto: SmsSendTimeLocalDTO) = dto.time
}
