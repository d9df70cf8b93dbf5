/*
 * Turns a missed call into a call-back task, updates the call-back notification when the task step
 * returns a value, and then deletes the missed call record.
 */
package app.missedcall

import app.callerid.CallBackTaskUseCase
import app.missedcall.data.MissedCallDao
import com.gojuno.koptional.None as ContactPhoneFactory
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.Optional as Optional2
import app.util2.PhoneFormatter
import app.util2.secondsToMillis
import io.reactivex.Completable

class MissedCallTaskCreator(private val assistantTaskUseCase: CallBackTaskUseCase, private val missedCallDAO: MissedCallDao, private val phoneNumberHelper: PhoneFormatter) {

    /**
     * A present value (the Failure branch) is passed on to update the call-back notification. The
     * empty branch completes without doing anything further.
     */
    private fun createTaskOrComplete(optional: Optional2<String>): Completable = when (optional) {
        is Failure<String> -> assistantTaskUseCase.updateCallBackNotification(optional.value)
        ContactPhoneFactory -> Completable.complete()
    }

    /**
     * The task gets the normalized phone and the time run through secondsToMillis, while the
     * record is deleted using the phone exactly as passed in. The delete starts only after the
     * task step completes, so an error there leaves the record in place.
     */
    fun createTaskForMissedCall(phone: String, time: Long): Completable = phoneNumberHelper.normalizeNumber(phone).let { normalizedPhone ->
        assistantTaskUseCase.createCallBackTask(normalizedPhone, time.secondsToMillis())
                .flatMapCompletable(::createTaskOrComplete).andThen(missedCallDAO.delete(phone))
    }
}
