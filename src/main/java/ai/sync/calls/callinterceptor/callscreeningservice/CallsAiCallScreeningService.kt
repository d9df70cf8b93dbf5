/*
 * Screens each call that the system hands over. onScreenCall lets a call through at once when it
 * will not check it. Otherwise it looks the caller up on the io scheduler and answers from that
 * result. respond turns one boolean into the whole response. The checked number is left in
 * CallStateStore, where ICEDuringCallService.getFallbackPhoneNumber reads it when it has no number
 * of its own.
 */
package ai.sync.calls.callinterceptor.callscreeningservice

import android.telecom.Call
import android.telecom.CallScreeningService
import app.calls2.CallStateStore
import app.contacts.dao.ContactRepository
import app.contacts.dao.getContactByPhone
import app.di.telecom.CallResponseBuilderFactory
import app.di.telecom.CallScreeningResponder
import app.di.telecom.getDirection
import app.di.telecom.getPhoneNumber
import app.inject.services.BlockNotificationHelper
import app.sim.CallDirection
import app.util2.PhoneFormatter
import app.workspace2.WorkspacePreferences
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The call screening service that the system binds while the app screens calls. It hands an
 * incoming caller's number to the call-state listeners (CallStateStore), rejects the calls of
 * blocked contacts with a block notification, and lets every other call through.
 */
class CallsAiCallScreeningService : CallScreeningService() {

    @Inject
    lateinit var notificationHelper: BlockNotificationHelper

    @Inject
    lateinit var contactRepository: ContactRepository

    @Inject
    lateinit var callStateStore: CallStateStore

    /**
     * The number is formatted two ways: formatForDisplay for the contact lookup and formatNumber
     * for the text of the block notification.
     */
    @Inject
    lateinit var phoneFormatter: PhoneFormatter

    @Inject
    lateinit var workspacePreferences: WorkspacePreferences

    override fun onCreate() {
        super.onCreate()
        // Injection happens in onCreate, before the system can deliver a call to onScreenCall,
        // which uses every injected field.
        AndroidInjection.inject(this)
    }

    override fun onScreenCall(callDetails: Call.Details) {
        val phoneNumber = callDetails.getPhoneNumber()
        // Outgoing calls, and calls with a null or blank number, are let through without a lookup.
        // The number is not stored for them.
        if (phoneNumber.isNullOrBlank() || callDetails.getDirection() != CallDirection.INCOMING) {
            respond(callDetails, blocked = false)
            return
        }
        // Stored before the lookup, so the during-call side has the number even when the lookup
        // fails or the call is let through.
        callStateStore.callPhoneNumber = phoneNumber
        // A failed lookup lets the call through.
        contactRepository.getContactByPhone(workspacePreferences, phoneFormatter.formatForDisplay(phoneNumber))
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = { contact ->
                    val blocked = contact.toNullable()?.isBlocked == true
                    respond(callDetails, blocked)
                    if (blocked) notificationHelper.showBlockedNotification(this, phoneFormatter.formatNumber(phoneNumber))
                },
                onError = { respond(callDetails, blocked = false) }
            )
    }

    private fun respond(callDetails: Call.Details, blocked: Boolean) {
        // Every flag follows blocked. With true, the call is disallowed and rejected, and the
        // system's notification for it is skipped; the app's own block notification is shown
        // instead. With false, all three are off and the call goes on normally.
        val response = CallResponseBuilderFactory.newCallResponseBuilder()
            .setDisallowCall(blocked)
            .setRejectCall(blocked)
            .setSkipNotification(blocked)
            .build()
        // Each path through onScreenCall ends in exactly one respond: the early return, the
        // lookup's success, or its error.
        CallScreeningResponder.respond(this, callDetails, response)
    }
}
