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
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The call screening service. An incoming call from a blocked contact (one marked as a spammer) is
 * rejected and a notification offers to unblock the number; every other call is let through.
 * The screened number is kept in the CallStateStore for the during-call screens.
 */
class CallsAiCallScreeningService : CallScreeningService() {

    @Inject
    lateinit var notificationHelper: BlockNotificationHelper

    @Inject
    lateinit var contactRepository: ContactRepository

    @Inject
    lateinit var callStateStore: CallStateStore

    @Inject
    lateinit var phoneFormatter: PhoneFormatter

    @Inject
    lateinit var workspacePreferences: WorkspacePreferences

    private val disposables = CompositeDisposable()

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onScreenCall(callDetails: Call.Details) {
        val phoneNumber = callDetails.getPhoneNumber()
        if (phoneNumber.isNullOrEmpty() || callDetails.getDirection() == CallDirection.OUTGOING) {
            respond(callDetails, blocked = false)
            return
        }
        callStateStore.callPhoneNumber = phoneNumber
        disposables.add(
            contactRepository.getContactByPhone(workspacePreferences, phoneFormatter.normalize(phoneNumber))
                .map { it.toNullable()?.isBlocked == true }
                // A failed lookup lets the call through rather than blocking it.
                .onErrorReturnItem(false)
                .subscribe { blocked ->
                    respond(callDetails, blocked)
                    if (blocked) notificationHelper.showBlockedNotification(this, phoneNumber)
                }
        )
    }

    private fun respond(callDetails: Call.Details, blocked: Boolean) {
        val response = CallResponseBuilderFactory.newCallResponseBuilder()
            .setDisallowCall(blocked)
            .setRejectCall(blocked)
            .setSkipCallLog(false)
            .setSkipNotification(blocked)
            .build()
        CallScreeningResponder.respond(this, callDetails, response)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
