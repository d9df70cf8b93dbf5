/*
 * Schedules outgoing assistant SMS through exact alarms and broadcasts to
 * AssistantSendSmsBroadcastReceiver. scheduleSmsSending picks a message type from the number's
 * call count and whether the call was answered. It then checks settings, a one-day interval and
 * missed-call records, builds the greeting, and arms an alarm whose PendingIntent is keyed by the
 * digits-only number. cancelSms rebuilds that PendingIntent to cancel the alarm and deletes the
 * missed-call record. The broadcast and batch methods first mark numbers and uuids as SCHEDULING
 * or CANCELED, then hand the messages off. The Rx chains are subscribed inside these methods, so
 * callers get no completion signal.
 */
package app.injection.receiver

import ai.sync.calls.assistant.AssistantSendSmsBroadcastReceiver
import ai.sync.calls.task.db.TaskLocalDTO
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.account2.updateCurrentFlags
import app.assistant.AssistantMessageManager
import app.database.CallDao
import app.log.DebugLog
import app.missedcall.data.MissedCallDao
import app.navigation.ScreenKey
import app.network.RxResult
import app.sms.data.SmsSendTimeRepository
import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage
import app.task.TaskManagerImpl
import app.task.model.TaskDao
import app.util2.AlarmScheduler
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableLogged
import contact2.Contact
import contact2.ContactRepositoryImpl
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import com.gojuno.koptional.Optional as Option
import com.gojuno.koptional.Some

class SmsSchedulerImpl(
    private val context: Context,
    private val alarmManagerHelper: AlarmScheduler,
    private val missedCallDAO: MissedCallDao,
    private val taskDAO: TaskDao,
    private val contactUseCase: ContactRepositoryImpl,
    private val taskUseCase: TaskManagerImpl,
    private val phoneNumberHelper: PhoneFormatter,
    private val smsSendTimeRepository: SmsSendTimeRepository,
    private val smsMessageStatusListener: PhoneStatusWriter,
    private val smsMessageStatusByUuidStatusListener: SmsStatusByUuidListener,
    private val assistantMessageUseCase: AssistantMessageManager,
    private val localCallRepository: CallDao
) : SmsScheduler {

    /**
     * Looks up the contact for the number and deletes each callback task whose relation id equals
     * the contact uuid. No SMS is sent here, and when no contact is found nothing is deleted.
     */
    override fun sendTaskMessages(phoneNumber: String) {
        val completable = Single.zip(
            taskDAO.observeCallbackTasks(),
            contactUseCase.findContactByPhone(phoneNumber),
            { taskList: List<TaskLocalDTO>, contact: Option<Contact> ->
                if (contact is Some) {
                    // Tasks with a null relation never match.
                    taskList.filter { it.relation?.id == contact.value.uuid }
                } else {
                    emptyList()
                }
            })
            .toObservable()
            .flatMapIterable { it }
            .flatMapCompletable { taskUseCase.deleteTask(it.uuid) }
        // The deletions start only when the chain is subscribed here. The method returns without
        // waiting for them.
        completable.subscribeCompletableLogged()
    }

    /**
     * Arms an exact alarm for the current time plus the delay that fires the send broadcast. With
     * the default 60000 ms delay, a call at time T fires at T+60000.
     */
    private fun scheduleSmsWithDelay(
        phoneNumber: String,
        message: String,
        messageType: Int,
        subscriptionId: Int?,
        delay: Long = defaultDelayMillis
    ) {
        DebugLog.log(ScreenKey.SMS, { "scheduleSmsSend" })
        alarmManagerHelper.scheduleExact(createSendIntent(phoneNumber, message, messageType, subscriptionId), System.currentTimeMillis() + delay)
    }

    private fun createSendIntent(
        phoneNumber: String,
        message: String = "",
        messageType: Int? = null,
        subscriptionId: Int? = null
    ): PendingIntent {
        val intent = Intent(
            AssistantSendSmsBroadcastReceiver.createSendSmsIntent(
                context,
                phoneNumber,
                message,
                100,
                messageType = messageType,
                subscriptionId = subscriptionId
            )
        )
        // The request code is derived from the phone number, and extras do not count when PendingIntents are matched.
        // Each new schedule for a number therefore reuses that number's PendingIntent, and cancelSms can match it with an
        // empty message.
        val requestCode = phoneNumberHelper.normalizeDigits(phoneNumber).hashCode()
        return PendingIntent.getBroadcast(context, requestCode, intent, updateCurrentFlags())
    }

    /**
     * Turns the number's stored call count into a message type. A count of exactly 1 is a first
     * call, which gives FirstAnswered or FirstMissed. Any other count, including 0, gives
     * NotFirstMissed when missed, or an empty result when answered, and an empty result later
     * means no SMS. For example, a count of 3 that was not answered gives NotFirstMissed.
     */
    private fun observeMessageType(normalizedPhone: String, answered: Boolean): Single<RxResult<AssistantMessageManager.MessageType>> {
        return localCallRepository.countCallsByPhone(normalizedPhone).map { it == 1 }
            .map {
                if (it) {
                    if (answered) {
                        RxResult.of(AssistantMessageManager.MessageType.FirstAnswered)
                    } else {
                        RxResult.of(AssistantMessageManager.MessageType.FirstMissed)
                    }
                } else {
                    if (!answered) {
                        RxResult.of(AssistantMessageManager.MessageType.NotFirstMissed)
                    } else {
                        RxResult.empty()
                    }
                }
            }
    }

    override fun scheduleSmsSending(
        phoneNumber: String,
        subscriptionId: Int?,
        answered: Boolean,
        delay: Long
    ) {
        DebugLog.log(ScreenKey.SMS, { "check scheduleSmsSending" })

        // The digits-only form is the key for the validity check, the send-time lookup and the
        // missed-call lookup. Invalid numbers return before any work starts.
        val normalizedPhone = phoneNumberHelper.normalizeDigits(phoneNumber)
        if (!phoneNumberHelper.isValidNumber(normalizedPhone)) return

        val completable = Single
            .zip(
                observeMessageType(phoneNumberHelper.normalize(phoneNumber), answered),
                smsSendTimeRepository.getSendTime(normalizedPhone)
            ) { messageType, sendTime ->
                val isReadyToSend = System.currentTimeMillis() - sendTime > TimeUnit.DAYS.toMillis(1)
                // The number is ready only when more than 86,400,000 ms (24 hours) have passed
                // since its stored send time. For example, a send 23 hours ago blocks this one.
                isReadyToSend to messageType
            }
            .flatMap { outerPair ->
                val timeValid = outerPair.first
                val messageTypeOption = outerPair.second
                // An empty type becomes null and always leads to no send.
                val messageType: AssistantMessageManager.MessageType? = messageTypeOption.orNull
                val needSend = if (messageType == null) {
                    Single.just(false)
                } else {
                    // Each type has its own gate. FirstMissed needs caller id enabled, and
                    // FirstAnswered needs auto reply enabled. NotFirstMissed needs the assistant
                    // to be applicable and no missed-call record to exist for the number.
                    when (messageType) {
                        AssistantMessageManager.MessageType.FirstMissed -> {
                            Single.just(assistantMessageUseCase.isCallerIdEnabled)
                        }
                        AssistantMessageManager.MessageType.FirstAnswered -> {
                            Single.just(assistantMessageUseCase.isAutoReplyEnabled)
                        }
                        AssistantMessageManager.MessageType.NotFirstMissed -> {
                            // Any value from findByPhoneNumber counts as an existing record, and
                            // any error counts as no record.
                            assistantMessageUseCase.isAssistantApplicable(phoneNumber).flatMap { assistantApplicable ->
                                missedCallDAO.findByPhoneNumber(normalizedPhone)
                                    .map { true }
                                    .onErrorReturn { false }
                                    .map { callExists -> assistantApplicable && !callExists }
                            }
                        }
                    }
                }
                // Both the type gate and the one-day interval must pass. The option is carried
                // along so the type can be read again in the next step.
                needSend.map { (it && timeValid) to messageTypeOption }
            }
            .flatMapCompletable { outerPair ->
                val needSend = outerPair.first
                val messageTypeOption = outerPair.second
                if (needSend) {
                    DebugLog.log(ScreenKey.SMS, { "needSend $needSend" })
                    // This is reached only when needSend is true, which requires a present type.
                    assistantMessageUseCase.buildGreetingMessage(messageTypeOption.get(), phoneNumber)
                        .map { fullMessage ->
                            DebugLog.log(ScreenKey.SMS, { "fullMessage $fullMessage" })
                            // The alarm is armed inside map as a side effect, and the type's
                            // ordinal travels in the intent as messageType.
                            scheduleSmsWithDelay(phoneNumber, fullMessage, messageTypeOption.get().ordinal, subscriptionId, delay)
                        }
                        .ignoreElement()
                } else {
                    Completable.complete()
                }
            }

        completable.subscribeCompletableLogged()
    }

    /**
     * Marks each distinct receiver number CANCELED when the text is blank and SCHEDULING
     * otherwise, then sends the whole list and text in one broadcast. With no receivers the number
     * list is empty, so no status is updated and nothing is broadcast.
     */
    override fun scheduleBroadcastSms(receivers: List<MessageReceiver>, msg: String) {
        val phoneNumbers = receivers
            .map { it.phoneNumber }
            .distinct()
        if (receivers.isEmpty() || msg.isBlank()) {
            phoneNumbers.forEach { smsMessageStatusListener.updatePhoneStatus(it, SmsStatus.CANCELED) }
        } else {
            phoneNumbers.forEach { smsMessageStatusListener.updatePhoneStatus(it, SmsStatus.SCHEDULING) }
            context.sendBroadcast(AssistantSendSmsBroadcastReceiver.createBroadcastIntent(context, receivers, msg))
        }
    }

    override fun scheduleMessages(messages: List<SmsMessage>) {
        // Messages without a receiver number or uuid get no status update, but they are still
        // included in the broadcast.
        val phoneNumbers = messages.mapNotNull { it.receiver?.phoneNumber }.distinct()
        val uuids = messages.mapNotNull { it.uuid }.distinct()
        // An empty list has no numbers or uuids, so this CANCELED branch updates nothing.
        if (messages.isEmpty()) {
            phoneNumbers.forEach { smsMessageStatusListener.updatePhoneStatus(it, SmsStatus.CANCELED) }
            uuids.forEach { smsMessageStatusByUuidStatusListener.onStatusChanged(it, SmsStatus.CANCELED) }
        } else {
            phoneNumbers.forEach { smsMessageStatusListener.updatePhoneStatus(it, SmsStatus.SCHEDULING) }
            uuids.forEach { smsMessageStatusByUuidStatusListener.onStatusChanged(it, SmsStatus.SCHEDULING) }
            context.sendBroadcast(AssistantSendSmsBroadcastReceiver.createMessagesIntent(context, messages))
        }
    }

    /**
     * Rebuilds the PendingIntent from the number alone so it matches the scheduled one, cancels
     * its alarm, and then deletes the number's missed-call record by its digits-only key. After
     * that deletion, a later NotFirstMissed check no longer finds a record for the number.
     */
    override fun cancelSms(phoneNumber: String) {
        val normalizedPhone = phoneNumberHelper.normalizeDigits(phoneNumber)
        alarmManagerHelper.cancel2(createSendIntent(phoneNumber))
        missedCallDAO.delete(normalizedPhone).subscribeCompletableLogged()
    }

    companion object {
        /**
         * 60 seconds, or 60000 ms, which is also the interface's default delay.
         */
        val defaultDelayMillis: Long = TimeUnit.SECONDS.toMillis(60)
    }

}
