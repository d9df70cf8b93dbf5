/*
 * Creates call-back tasks linked to a contact found by phone number, and shows the reminder
 * notification again for an existing call-back task. createCallBackTask looks up a contact by
 * normalized phone and saves it through the copy service. If that gives a contact, a task is built
 * for it; if not, it observes the contact by phone, saves it, and creates a task only if a contact
 * turns up, otherwise it emits an empty Optional. The result is passed through syncOnSuccess.
 * updateCallBackNotification loads the task, then its related contact, and posts the notification
 * on the main thread only when both are present.
 */
package app.callerid

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.task.ui.reminder.ReminderNotification
import android.content.Context
import app.account2.charSequenceOrDefault
import app.account2.postToMainThread
import app.contacts.copy.ContactCopyService
import app.contacts.dao.ContactRepository
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnSuccess
import app.log.DebugLog
import app.log.LogCategory
import app.reminder.dao.ReminderSet
import app.task.TaskManagerImpl
import app.task.model.Task
import app.task.model.TaskRelation
import app.util2.PhoneFormatter
import app.util2.clearTimeOfDay
import app.util2.flatMapOptionalSingle
import app.util2.mapMaybeToOptional
import app.util2.toCalendar
import app.util2.wrapForBidi
import app.workspace2.WorkspaceState
import contact2.Contact
import contact2.ContactRepository as ContactUseCase
import io.reactivex.Completable
import io.reactivex.Single
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.Optional

class CallBackTaskHandler(
    private val contactUseCase: ContactUseCase,
    private val taskUseCase: TaskManagerImpl,
    private val contactCopyHandler: ContactCopyService,
    private val phoneNumberHelper: PhoneFormatter,
    private val contactRepository: ContactRepository,
    private val reminderNotification: ReminderNotification,
    private val context: Context,
    private val workspaceManager: WorkspaceState,
    private val syncUseCase: SyncLocalCallsUseCase
) : CallBackTaskUseCase {

    /**
     * An unknown task id becomes an empty Optional, which pairs with an empty contact. No
     * notification is shown and the Completable still completes.
     */
    override fun updateCallBackNotification(taskId: String): Completable = taskUseCase.findTaskById(taskId)
        .mapMaybeToOptional()
        .flatMap { taskOptional -> loadContactForTask(taskOptional) }
        .doOnSuccess { pair -> showNotificationForTask(pair) }
        .ignoreElement()

    override fun createCallBackTask(
        normalizedPhone: String,
        time: Long
    ): Single<Optional<String>> {
        val executed = contactUseCase.findContactByPhone(normalizedPhone)
            .flatMapOptionalSingle { contactCopyHandler.saveContact(it) }
            .flatMap { contact ->
                DebugLog.log(LogCategory.DEBUG) { "getContactByPhone contact $contact" }
                // Some is the branch that carries a contact here; any other result takes the
                // fallback path.
                when (contact) {
                    is Some -> {
                        // The emitted value is the new task id, wrapped in an Optional.
                        createCallBackTaskForContact(context, contact.value, time)
                            .map { it.toOptionalPhone() }
                    }
                    else -> contactUseCase
                        .observeContactByPhone(normalizedPhone)
                        .flatMapOptionalSingle {
                            contactCopyHandler.saveContact(it)
                        }
                        .flatMap { resolveCallBackTask(time, it) }
                }
            }

        return executed.syncOnSuccess(syncUseCase, true)
    }

    private fun createCallBackTaskForContact(context: Context, contact: Contact, replyTime: Long): Single<String> {
        // The due date is the reply day at midnight, while the reminder keeps the exact time. For
        // example, a reply time of 15:30 gives a due date of that day at 00:00 and a reminder at
        // 15:30.
        val task = Task
            .empty().copy(
                title = StringResources.getString(context, R.string.call_back_task_title),
                dueDate = replyTime.toCalendar().clearTimeOfDay().timeInMillis,
                relation = TaskRelation(contact.uuid, "contact"),
                reminder = ReminderSet(replyTime),
                isCallBack = true
            )

        // The id is emitted only after the task is added and the contact is synced. If either step
        // fails, the Single fails and emits no id.
        return taskUseCase.addTask(task)
            .andThen(contactUseCase.syncContact(contact.uuid))
            .toSingle { task.id }
    }

    private fun showNotificationForTask(pair: Pair<Optional<Task>, Optional<Contact>>) {
        val task = pair.first
        val contact = pair.second

        // If either the task or the contact is missing, nothing is shown and no error is raised.
        if (task is Some && contact is Some) {
            val taskValue = task.value
            // This is null when the contact has no phone numbers, and the null is passed on to the
            // notification.
            val notificationContactInfo = contact.value.toNotificationContactInfo()

            postToMainThread {
                reminderNotification.showCallBackNotification(context, taskValue, notificationContactInfo, true)
            }
        }
    }

    // Pairs the task with the contact it is related to, if there is one.
    private fun loadContactForTask(taskOptional: Optional<Task>): Single<Pair<Optional<Task>, Optional<Contact>>> {
        val contact: Single<Optional<Contact>> = when (taskOptional) {
            is Some -> {
                // A task with no relation, or with a null relationId, gets an empty contact
                // without a repository lookup.
                taskOptional.value.relation?.relationId?.let {
                    contactRepository.loadContact(it).map { contact -> contact.toOptionalContact() }
                } ?: Single.just(None)
            }
            None -> {
                Single.just(None)
            }
        }

        return contact.map { taskOptional to it }
    }

    /**
     * Mirrors the business-card helper: it returns null when the contact has no phones; otherwise
     * charSequenceOrDefault chooses between the name and the formatted, bidi-wrapped first number.
     */
    private fun Contact.toNotificationContactInfo(): ReminderNotification.NotificationContactInfo? {
        return this.phones.firstOrNull()?.let {
            ReminderNotification.NotificationContactInfo(
                it,
                name.charSequenceOrDefault(phoneNumberHelper.formatForDisplay(it).wrapForBidi())
            )
        }
    }

    private fun resolveCallBackTask(
        replyTime: Long,
        contact: Optional<Contact>
    ): Single<Optional<String>> {
        // The else branch covers an empty Optional, which emits an empty result and creates no
        // task.
        return when (contact) {
            is Some -> {
                createCallBackTaskForContact(context, contact.value, replyTime)
                    .map { it.toOptionalTaskId() }
            }
            else -> Single.just(None)
        }
    }

    private fun Contact.toOptionalContact(): Optional<Contact> = Optional.toOptional(this)

    private fun String.toOptionalTaskId(): Optional<String> = Optional.toOptional(this)

    private fun String.toOptionalPhone(): Optional<String> = Optional.toOptional(this)
}
