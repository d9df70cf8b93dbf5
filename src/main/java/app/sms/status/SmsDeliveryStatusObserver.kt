/*
 * Turns per-recipient SMS status streams into combined lists and toasts. Each recipient's stream
 * comes from the uuid source when a message uuid is known and from the phone source otherwise. A
 * stream ends after its first terminal status or a timeout, and any non-value result is turned
 * into ERROR. observeStatusesForMessages hands the combined stream to the caller.
 * subscribeToReceivers keeps one subscription, observed through observeOnMainObservable, and
 * replaces any earlier one. The companion turns statuses into localized text, and
 * showStatusesToast picks either the single-status or the combined message.
 */
package app.sms.status

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import android.widget.Toast
import app.injection.receiver.PhoneStatusSource
import app.injection.receiver.SmsStatus
import app.injection.receiver.UuidStatusSource
import app.network.RxResult
import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage
import app.util2.materializeObservable
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SmsDeliveryStatusObserver(
    private val context: Context,
    private val smsMessageStatusObserver: PhoneStatusSource,
    private val smsMessageStatusByUuidObserver: UuidStatusSource
) {
    /**
     * The only subscription made by subscribeToReceivers; each call disposes it before replacing
     * it.
     */
    private var subscription: Disposable? = null

    /**
     * Creates a combined observable of the statuses of the given messages. Each status stream
     * completes on a final status (DELIVERED, ERROR, CANCELED) or when timeout is reached.
     *
     * If timeout is null, no timeout will be applied.
     */
    fun observeStatusesForMessages(
        smsMessages: List<SmsMessage>,
        timeout: Long? = 30L
    ): Observable<List<ReceiverSmsMessageStatus>>? {
        // Messages with no receiver or no status stream are dropped, so the combined list may hold
        // fewer entries than smsMessages, in the order of the ones kept.
        val observables = smsMessages.mapNotNull {
            observeReceiverStatus(it.receiver, it.uuid, timeout)
        }

        return if (observables.isNotEmpty()) {
            // combineLatest emits only after every kept stream has emitted once, then re-emits the
            // full list on each change.
            Observable.combineLatest(observables) { array -> array.map { it as ReceiverSmsMessageStatus } }
        } else {
            null
        }
    }

    /**
     * Subscribe to status changes for receivers without blocking
     *
     * @param receivers List of receivers to monitor
     * @param timeout Timeout in seconds (null for no timeout)
     * @param onStatusesChanged Called with the current statuses of all receivers whenever one of them changes
     * @return Disposable for unsubscribing
     */
    @Synchronized
    fun subscribeToReceivers(
        receivers: List<MessageReceiver>,
        timeout: Long? = 30L,
        onStatusesChanged: (List<ReceiverSmsMessageStatus>) -> Unit = ::showStatusesToast,
    ): Disposable? {
        val observables = receivers.mapNotNull { observeReceiverStatus(it, null, timeout) }

        // This is disposed even when no new stream is built; in that case the field still points
        // at the disposed subscription, and that is what gets returned.
        subscription?.dispose()
        if (observables.isNotEmpty()) {
            subscription = observeOnMainObservable(
                Observable.combineLatest(observables) { array ->
                    array.map { it as ReceiverSmsMessageStatus }
                }
            ).subscribe(onStatusesChanged)
        }

        return subscription
    }


    /**
     * Show toast for a single status
     */
    fun showStatusToast(status: SmsStatus) {
        buildStatusMessage(context, status)?.let {
            Toast.makeText(context.applicationContext, it, Toast.LENGTH_SHORT).show()
        }
    }

    fun showStatusesToast(statuses: List<ReceiverSmsMessageStatus>) {
        if (statuses.isEmpty()) return

        // A single status uses the per-status text; two or more use the combined count message.
        if (statuses.size == 1) {
            showStatusToast(statuses.first().smsMessageStatus)
            return
        }

        buildCombinedStatusMessage(context, statuses)?.let {
            Toast.makeText(context.applicationContext, it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeReceiverStatus(
        receiver: MessageReceiver?,
        smsUuid: String? = null,
        timeout: Long? = 30L
    ): Observable<ReceiverSmsMessageStatus>? {
        if (receiver == null) return null
        // A known uuid selects the uuid source; otherwise the receiver's phone number is used.
        val statuses = if (smsUuid != null) {
            smsMessageStatusByUuidObserver.observeByUuid(smsUuid)
        } else {
            smsMessageStatusObserver.observeByPhone(receiver.phone)
        }
        if (statuses == null) return null

        // takeUntil passes the terminal status on and then completes; timeout fails the stream if
        // the next status takes longer than the given number of seconds.
        val withTimeout = statuses
            .takeUntil(::isTerminalStatus)
            .run { if (timeout !== null) timeout(timeout, TimeUnit.SECONDS) else this }
        return withTimeout.subscribeObservableOnIo().materializeObservable().map { result ->
            val status = (result as? RxResult.Value)?.getValue() ?: SmsStatus.ERROR
            ReceiverSmsMessageStatus(receiver, status, smsUuid)
        }
    }

    data class ReceiverSmsMessageStatus(
        val receiver: MessageReceiver,
        val smsMessageStatus: SmsStatus,
        val smsUuid: String?,
    )

    companion object {
        /**
         * Statuses not listed here have no text, so no toast is shown for them.
         */
        fun buildStatusMessage(context: Context, status: SmsStatus): String? = when (status) {
            SmsStatus.CANCELED -> StringResources.getString(context, R.string.business_card_sms_status_canceled)
            SmsStatus.DELIVERED -> StringResources.getString(context, R.string.business_card_sms_status_delivered)
            SmsStatus.ERROR -> StringResources.getString(context, R.string.business_card_sms_status_error)
            SmsStatus.SENDING -> StringResources.getString(context, R.string.business_card_sms_status_sending)
            SmsStatus.SENT_CONFIRMED -> StringResources.getString(context, R.string.business_card_sms_status_sent_confirmed)
            else -> null
        }

        fun buildCombinedStatusMessage(context: Context, statuses: List<ReceiverSmsMessageStatus>): String? {
            val finalCount = statuses.count { isTerminalStatus(it.smsMessageStatus) }
            val deliveredCount = statuses.count { it.smsMessageStatus == SmsStatus.DELIVERED }

            // Example: DELIVERED, DELIVERED, ERROR gives finalCount 3 and deliveredCount 2, which
            // selects the delivered_some text with 2. DELIVERED, SENDING, SENDING selects
            // delivered_to with 1. All SENDING gives null. An empty list matches the first branch.
            return when {
                finalCount == statuses.size && deliveredCount == statuses.size ->
                    StringResources.getString(context, R.string.send_sms_multiple_status_delivered_all)
                finalCount == statuses.size && deliveredCount < statuses.size ->
                    StringResources.getString(context, R.string.send_sms_multiple_status_delivered_some, deliveredCount)
                deliveredCount > 0 ->
                    StringResources.getString(context, R.string.send_sms_multiple_status_delivered_to, deliveredCount)
                else -> null
            }
        }

        /**
         * DELIVERED, ERROR and CANCELED end a status stream and count as final in the combined
         * message.
         */
        fun isTerminalStatus(status: SmsStatus) =
            status == SmsStatus.DELIVERED || status == SmsStatus.ERROR || status == SmsStatus.CANCELED
    }
}
