/*
 * Turns SMS requests from contacts, calls and selected list entries into MessageReceiver values,
 * then asks the attached SmsDialogs view to open the send dialog. Every public action first runs
 * through runWithPermission, which requests the base call permissions through permissionChecker.
 * sendToReceivers skips the dialog: it sends through ContactStore and watches delivery statuses.
 * Set view and permissionChecker before calling any action. Each subscription is collected in
 * disposables until clearDisposables runs.
 */
package app.di.billing

import ai.sync.fullreport.purchases.IBillingManager
import analytics.EventSink
import android.content.Context
import sylano.adapter.ContactEntry
import sylano.adapter.toPhoneItems
import app.lanvorix.CallFullInfo
import contact.phone.ContactInfo
import contact.phone.PhoneListItem
import app.calls.contact.ContactInfoBuilder
import app.contacts.lookup.ContactStore
import app.account2.appendShareLink
import app.account2.requestCombined
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import permission.CallPermissions
import contacttype.ContactPhoneType
import com.tbruyelle.rxpermissions2.Permission as PermissionResult
import com.tbruyelle.rxpermissions2.RxPermissions
import app.rendatec.MessageReceiver
import app.rendatec.SmsRequest
import app.sms.status.SmsDeliveryStatusObserver
import app.util2.PhoneFormatter
import app.util2.subscribeSingle

class SendSmsPresenter constructor(
    val context: Context,
    private val phoneHelper: PhoneFormatter,
    private val analyticsTracker: EventSink,
    private val sendSmsUseCase: ContactStore,
    private val billingManager: IBillingManager,
    private val getContactInfoUseCase: ContactInfoBuilder,
    private val smsMessageStatusObserver: SmsDeliveryStatusObserver
) {

    /**
     * When null, the safe calls below skip the dialog without any error.
     */
    var view: SmsDialogs? = null
    /**
     * While null, subscribePermission returns null and no action or unavailable dialog ever runs.
     */
    var permissionChecker: RxPermissions? = null

    private val disposables = CompositeDisposable()

    /**
     * Disposes every registered subscription but keeps the composite usable for later actions.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    fun sendToContact(contactUuid: String, contactName: String?, phoneNumber: String) {
        runWithPermission {
            // A failed lookup falls back to a contact holding only the given number. The
            // receiver's displayed number always comes from phoneNumber, not from the looked-up
            // contact.
            val disposable = getContactInfoUseCase.observeContactInfo(contactUuid, contactName)
                .onErrorReturn { buildContactInfo(contactUuid, phoneNumber) }
                .subscribeSingle { contactInfo ->
                    val receiver = MessageReceiver(
                        phoneHelper.formatForDisplay(phoneNumber),
                        contactInfo.uuid,
                        contactInfo.name,
                        contactInfo.lastCallSimSubscriptionId
                    )
                    view?.showSendSmsDialog(receiver)
                }
            registerDisposable(disposable)
        }
    }

    fun sendToNumber(contactUuid: String, phoneNumber: String, contactName: String, simSubscriptionId: Int?) {
        runWithPermission {
            // The local copy lets the mutable property be smart-cast to non-null.
            val view = view
            if (view != null) {
                val receiver = MessageReceiver(
                    phoneHelper.formatForDisplay(phoneNumber),
                    contactUuid,
                    contactName,
                    simSubscriptionId
                )

                view.showSendSmsDialog(receiver)
            }
        }
    }

    fun sendFromCall(call: CallFullInfo, text: String? = null) {
        runWithPermission {
            view?.showSendSmsDialog(
                MessageReceiver(
                    call.call.phoneNumber,
                    call.contact.uuid,
                    call.getNameWithPhone(),
                    call.call.simSubscriptionId
                ),
                text
            )
        }
    }

    fun sendToReceivers(receivers: List<MessageReceiver>, message: String) {
        runWithPermission {
            // For example, three receivers log "multiple_selection_send_sms", while one (or zero)
            // logs "assistant_send_sms".
            val analyticsEventName =
                if (receivers.size > 1) "multiple_selection_send_sms" else "assistant_send_sms"
            analyticsTracker.trackEvent(analyticsEventName)

            // The third argument is true only when the billing manager does not report a limited
            // subscription. The untouched message stays the body and the link-appended text
            // becomes signatureText.
            val textWithLink = appendShareLink(context, message, !billingManager.isLimitedSubscription())
            val requestDetails = SmsRequest.Details(message, signatureText = textWithLink, attachment = null)
            sendSmsUseCase.addContacts(receivers, requestDetails)

            // Status updates are shown as a toast. A null result from the observer leaves nothing
            // to register.
            val disposable = smsMessageStatusObserver.subscribeToReceivers(receivers) { statuses ->
                smsMessageStatusObserver.showStatusesToast(statuses)
            }
            if (disposable != null) registerDisposable(disposable)
        }
    }

    fun shareSelectedItems(selectedItems: List<ContactEntry>) {
        runWithPermission {
            val phoneItems = selectedItems.toPhoneItems(phoneHelper)
            // When no entry yields a phone item, no dialog opens.
            if (phoneItems.isNotEmpty()) {
                view?.showSendSmsDialog(phoneItems)
            }
        }
    }

    fun sendSelectedItems(selectedItems: List<ContactEntry>) {
        runWithPermission {
            val phoneItems = selectedItems.toPhoneItems(phoneHelper)
            if (phoneItems.isNotEmpty()) {
                view?.showSendSmsDialog(phoneItems)
            }
        }
    }

    // Fallback contact with the given number as its only mobile phone
    private fun buildContactInfo(contactUuid: String, phone: String): ContactInfo {
        // The phone is stored as a MOBILE entry with its raw form and its normalized digits.
        return ContactInfo(
            contactUuid, phone, listOf(
                PhoneListItem(
                    ContactPhoneType.MOBILE,
                    phone,
                    phoneHelper.normalizeDigits(phone)
                )
            )
        )
    }

    /**
     * Returns its argument so callers can register inline.
     */
    private fun registerDisposable(disposableInfo: Disposable): Disposable {
        disposables.add(disposableInfo)
        return disposableInfo
    }

    private fun subscribePermission(onResult: (result: PermissionResult) -> Unit): Disposable? {
        val checker = permissionChecker
        return if (checker != null) {
            // A null result from requestCombined is not registered, and null is returned.
            checker.requestCombined(
                CallPermissions.basePermissions()
            ) { result -> onResult(result) }
                ?.let { registerDisposable(it) }
        } else {
            null
        }
    }

    /**
     * Granted permissions run the action. A denial that may still show a rationale does nothing. A
     * denial without rationale shows the unavailable dialog instead.
     */
    private fun runWithPermission(action: () -> Unit) {
        subscribePermission { result ->
            if (result.granted) action()
            else if (!result.shouldShowRequestPermissionRationale) view?.showSmsUnavailableDialog()
        }
    }
}
