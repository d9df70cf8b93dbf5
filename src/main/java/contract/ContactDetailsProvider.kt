package contract

import app.task.TaskCallerInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The contacts that tasks are about, as the task screens, reminders and the board show them.
 */
interface ContactDetailsProvider {

    /** Each found contact of [contactUuids], by uuid. */
    fun getContactsDetails(contactUuids: List<String>): Maybe<Map<String, TaskCallerInfo>>

    /** Pushes the contact to the server, after a task that relates to it changed. */
    fun syncContact(contactUuid: String): Completable

    /** Fails when no contact has [contactUuid]. */
    fun getContactDetails(contactUuid: String): Single<TaskCallerInfo>
}
