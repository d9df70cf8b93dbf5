/*
 * Gates every business-card share behind two checks, then passes a ready message or a send-SMS
 * dialog to the view. The first check is whether the business card is published, read from
 * observePublishedBusinessCard. The second is the SMS permission groups, requested through the
 * RxPermissions held in activity. Contact lists are filtered and deduplicated, and can be enriched
 * with extended-data emails and a SIM subscription id taken from the last call to the phone. Every
 * subscription goes into one CompositeDisposable. The view and activity fields must be set by the
 * owner first, or the calls that use them quietly do nothing.
 */
package app.businesscard4

import ai.sync.base.ui.localizedString as getLocalizedString
import ai.sync.call.R
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.calls.feed.item.feed.FeedItem
import ai.sync.fullreport.purchases.IBillingManager
import analytics.EventSink
import android.content.Context
import app.account2.ActivityTracker
import app.account2.requestPermissions
import app.account2.showToastRes
import app.mitania.subscriptionId
import app.businesscard2.BusinessCard
import app.businesscard2.buildShareMessage
import app.businesscard2.getCardUrl
import app.businesscard5.BusinessCardReader
import app.lanvorix.CallInfo
import app.contacts.dao.ContactRepository
import app.contacts.lookup.ContactStore
import app.context.di.UserStorage
import app.database.CallDao
import app.di4.DebugLogger
import permission.CallPermissions
import app.sms.SmsType
import app.sms.status.SmsDeliveryStatusObserver
import app.rendatec.MessageReceiver
import app.rendatec.SmsRequest
import app.util.nullIfBlank
import app.util2.PhoneFormatter
import app.util2.mapSingleToOptional
import app.util2.mapValue
import app.util2.observeOnMainSingle
import app.util2.subscribeMaybeOnMain
import app.util2.subscribeSingleLogged
import app.util2.subscribeSingleOnIo
import app.util2.unwrapValue
import org.apache.commons.validator.routines.EmailValidator as EmailFormatValidator
import sylano.adapter.ContactEntry
import contact2.Contact
import contact2.ContactExtendedData
import contact2.ContactRepository as ContactInfoUseCase
import contact2.getEmailAddresses as collectEmails
import contact2.parseContactExtendedData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import share.ShareContact
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.gojuno.koptional.Some
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional

/**
 * Most public entry points pass through requestContactsPermission and then checkPermissionThen
 * before reaching businessCardView. shareContactWithPhone and sendBusinessCardToReceivers apply
 * only one of the two gates.
 */
class BusinessCardSharePresenter(
    private val context: Context,
    private val contactRepository: ContactRepository,
    private val callRepository: CallDao,
    private val contactInfoUseCase: ContactInfoUseCase,
    private val phoneHelper: PhoneFormatter,
    private val analyticsTracker: EventSink,
    private val getBusinessCardUseCase: BusinessCardReader,
    private val smsMessageStatusObserver: SmsDeliveryStatusObserver,
    private val sendSmsUseCase: ContactStore,
    private val billingManager: IBillingManager,
    private val userSettings: UserStorage,
    private val activeActivity: ActivityTracker,
    private val subscriptionStateManager: SubscriptionBillingManager,
) {

    /**
     * Every call on the view uses a safe call, so while this is null each flow finishes without
     * showing anything.
     */
    var businessCardView: SmsShareContract? = null
    var titleProvider: (() -> String)? = null
    /**
     * Seeded once from settings at construction; after that only updateMessage changes it. The
     * share flows read settings directly through getDefaultMessage instead of this field.
     */
    var message: String? = userSettings.businessCardSmsMessage
    /**
     * Holds every subscription started here, including permission requests and SMS status
     * observers, until dispose().
     */
    private val disposables = CompositeDisposable()
    /**
     * Needed by requestPermission; if it is null no permission request is made and the granted
     * branch of every SMS flow never runs.
     */
    var activity: RxPermissions? = null

    /**
     * After both gates, loads the card and builds "<text>:\n<url>". For example, a stored message
     * "Hi" and card URL u give "Hi:\nu". If the card is absent or has no URL, the view is not
     * called.
     */
    fun shareContact(contact: ShareContact) {
        requestContactsPermission {
            checkPermissionThen {
                addDisposable(
                    getBusinessCardUseCase.observeBusinessCard().subscribeSingleLogged { cardResult ->
                        val card = cardResult.unwrapValue()
                        card?.getCardUrl()?.let { businessCardUrl ->
                            val defaultMessage = getDefaultMessage()
                            // A null stored message falls back to the localized default. A stored
                            // empty string is kept as it is.
                            val message =
                                (defaultMessage ?: context.getLocalizedString(R.string.business_card_sms_message_default)) + ":\n$businessCardUrl"
                            businessCardView?.shareContact(contact, message)
                        }
                    }
                )
            }
        }
    }

    /**
     * Same flow as shareContact, but hands the whole list and one shared message to the view.
     */
    fun shareContacts(contacts: List<ShareContact>) {
        requestContactsPermission {
            checkPermissionThen {
                addDisposable(
                    getBusinessCardUseCase.observeBusinessCard().subscribeSingleLogged { cardResult ->
                        val card = cardResult.unwrapValue()
                        card?.getCardUrl()?.let { businessCardUrl ->
                            val defaultMessage = getDefaultMessage()
                            val message =
                                (defaultMessage ?: context.getLocalizedString(R.string.business_card_sms_message_default)) + ":\n$businessCardUrl"
                            businessCardView?.shareContacts(contacts, message)
                        }
                    }
                )
            }
        }
    }

    /**
     * The dialog body is the message text alone, with no card URL appended. When no contact has a
     * formatted phone, no dialog is shown.
     */
    fun shareContactList(
        sharedContacts: List<ShareContact>
    ) {
        requestContactsPermission {
            checkPermissionThen {
                val receivers = toShareReceivers(sharedContacts)
                if (receivers.isNotEmpty()) {
                    businessCardView?.showSendSmsDialog(
                        receivers,
                        body = getDefaultMessage()
                            ?: context.getLocalizedString(R.string.business_card_sms_message_default),
                        SmsType.BUSINESS_CARD_SMS
                    )
                }
            }
        }
    }

    /**
     * The conversion runs inside fromCallable, so it is deferred until subscription. The result
     * then goes through shareContacts, which runs the card and SMS gates a second time.
     */
    fun shareSelectedItems(
        selectedItems: List<ContactEntry>
    ) {
        requestContactsPermission {
            checkPermissionThen {
                addDisposable(
                    Single.fromCallable {
                        toContactsWithPhone(
                            selectedItems
                        )
                    }
                        .flatMap { enrichContacts2(it) }
                        .subscribeSingleLogged { contacts -> shareContacts(contacts) }
                )
            }
        }
    }

    /**
     * Entries with a blank alias are dropped, and for duplicate aliases only the first is kept.
     * The alias becomes the uuid and contactId fills subscriptionId; formattedPhone is null
     * whenever normalizedPhone is null.
     */
    private fun toContactsWithPhone(list: List<ContactEntry>): List<ShareContact> {
        return list.filter { !it.alias.isNullOrBlank() }
            .distinctBy { it.alias }
            .map { item ->
                ShareContact(
                    uuid = item.alias!!,
                    contactName = item.displayName,
                    phone = item.normalizedPhone,
                    formattedPhone = item.normalizedPhone?.let {
                        phoneHelper.formatForDisplay(it)
                    },
                    email = nullIfBlank(item.email),
                    subscriptionId = item.contactId
                )
            }
    }

    /**
     * Receivers are keyed by formatted phone. If two contacts share "+1 555 0100", only the first
     * one's uuid and name are used, and contacts with no formatted phone are skipped.
     */
    private fun toShareReceivers(
        list: List<ShareContact>
    ): List<MessageReceiver> {
        return list
            .filter { !it.formattedPhone.isNullOrBlank() }
            .distinctBy { it.formattedPhone }
            .map { contact ->
                MessageReceiver(
                    receiverPhone = contact.formattedPhone!!,
                    sendingContactUuid = contact.uuid,
                    receiverName = contact.contactName,
                    simSubscriptionId = contact.subscriptionId
                )
            }
    }

    /**
     * Returns its argument so that callers can register and return a subscription in a single
     * expression.
     */
    private fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /**
     * Returns null without calling onResult when activity is unset or when the extension returns
     * no subscription.
     */
    private fun requestPermission(onResult: (Permission) -> Unit): Disposable? {
        val permissions = activity ?: return null
        val groups = CallPermissions.smsPermissions
        val disposable = permissions.requestPermissions(*groups, onResult = onResult)
            ?: return null
        return addDisposable(disposable)
    }

    /**
     * Falls back to the original contact when enrichment yields an empty list.
     */
    private fun enrichContact(
        contact: ShareContact
    ): Single<ShareContact> {
        return enrichContacts2(listOf(contact))
            .map { contacts ->
                pickFirstOrDefault(contact, contacts)
            }
    }

    private fun pickFirstOrDefault(
        contact: ShareContact,
        contacts: List<ShareContact>
    ) = contacts.firstOrNull() ?: contact

    /**
     * Takes uuids, looks up their extended data, then merges emails back into the contacts.
     */
    private fun enrichContacts2(
        contacts: List<ShareContact>
    ): Single<List<ShareContact>> {
        return Single.fromCallable { extractUuids(contacts) }
            .flatMap { uuids -> fetchExtendedData(uuids) }
            .map { extendedDataMap -> mergeExtendedData(contacts, extendedDataMap) }
    }

    private fun extractUuids(contacts: List<ShareContact>): List<String?> {
        return contacts.map { it.uuid }
    }

    /**
     * Null uuids are removed here, so contacts without a uuid are never looked up and keep their
     * own email.
     */
    private fun fetchExtendedData(contactUuids: List<String?>): SingleSource<Map<String, ContactExtendedData>> {
        return contactInfoUseCase.getExtendedDataByUuids(contactUuids.filterNotNull())
    }

    // Replaces a contact's email with the first non-blank email from its extended data.
    private fun mergeExtendedData(
        contacts: List<ShareContact>,
        extendedDataMap: Map<String, ContactExtendedData>
    ): List<ShareContact> {
        // associateBy keeps the last contact for a repeated uuid, so the result can be shorter
        // than the input. Each uuid stays at the position of its first occurrence.
        val byUuid = contacts.associateBy { it.uuid }
        // Only the first email in the extended data is examined. If that address is blank or null,
        // the contact keeps its current email even when later addresses exist.
        val extraEmailsMap = extendedDataMap.asSequence()
            .map { (uuid, extension) ->
                uuid to extension.emails.firstOrNull()?.address
            }
            .filterNot { (_, email) ->
                email.isNullOrBlank()
            }
            .mapNotNull { (uuid, email) ->
                val contactItem = byUuid[uuid]?.copy(email = email)
                if (contactItem != null) {
                    uuid to contactItem
                } else null
            }.toMap()

        // For example, contacts a and b where only a has extended email x give [a with email x, b
        // unchanged].
        return byUuid.map { (key, value) -> extraEmailsMap[key] ?: value }
    }

    /**
     * A non-null phone argument replaces the loaded phone with its digit-normalized form. A found
     * contact then goes through shareContact, which applies both gates again.
     */
    private fun shareToPhone(contactUuid: String, phone: String?) {
        addDisposable(
            getSharedContactInfo2(contactUuid).map {
                it.mapValue { sharedContact ->
                    if (phone != null) {
                        sharedContact.copy(
                            phone = phoneHelper.normalizeDigits(phone)
                        )
                    } else {
                        sharedContact
                    }
                }
            }.subscribeSingleLogged { result ->
                if (result is Some) {
                    shareContact(result.value)
                } else if (result == None) {
                    context.showToastRes(R.string.contact_not_found)
                }
            }
        )
    }

    /**
     * The lookup runs on the IO scheduler and the result is handled on main. A contact with no
     * usable phone shows the invalid-number toast, and a None result shows contact-not-found; each
     * case calls its own callback.
     */
    private fun sendBusinessCardToContact(
        contactRowId: String,
        contactName: String,
        onInvalidPhone: () -> Unit,
        onContactNotFound: () -> Unit
    ) {
        addDisposable(
            contactRepository.getContact(contactRowId)
                .map { contact: Contact ->
                    mapToPhoneNumber(
                        contact
                    )
                }.flatMap { phone: Optional<String> ->
                    resolvePhone(
                        phone
                    )
                }
                .mapSingleToOptional()
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy(onSuccess = { result ->
                    if (result is Some<Pair<Optional<String>, Optional<Int>>>) {
                        val phone = result.value.first.unwrapValue()
                        val subscriptionId = result.value.second.unwrapValue()
                        if (phone != null) {
                            // Logged with a fixed tag before the SMS permission is requested for
                            // the send.
                            DebugLogger.Default.logDebug(
                                "SendBusinessCardDelegate",
                                "share: sendBusinessCard: $contactRowId",
                            )
                            sendBusinessCard(contactRowId, contactName, phone, subscriptionId)
                        } else {
                            context.showToastRes(R.string.invalid_phone_number)
                            onInvalidPhone()
                        }
                    } else if (result == None) {
                        context.showToastRes(R.string.contact_not_found)
                        onContactNotFound()
                    }
                })
        )
    }

    private fun mapToPhoneNumber(contact: Contact): Optional<String> {
        return Optional.toOptional(getValidPhone(contact))
    }

    /**
     * Pairs the original phone Optional with the SIM id looked up for it, so one downstream value
     * carries both.
     */
    private fun resolvePhone(phone: Optional<String>): SingleSource<Pair<Optional<String>, Optional<Int>>> {
        val phoneNumber = phone.unwrapValue()
        return extracted(phoneNumber)
            .map { phone to it }
    }

    /**
     * Wraps the result of getLastCallByPhone into an Optional of CallInfo.
     */
    private fun getBusinessCardForPhone(phone: String): Single<Optional<CallInfo>> {
        return callRepository.getLastCallByPhone(phone)
            .mapSingleToOptional()
    }

    /**
     * Read from settings on every call, so a message saved by updateMessage is picked up on the
     * next share.
     */
    private fun getDefaultMessage(): String? {
        return userSettings.businessCardSmsMessage
    }

    private fun getSharedContactInfo2(contactUuid: String): Single<Optional<ShareContact>> {
        return contactInfoUseCase.getContact(contactUuid)
            .flatMap { contact ->
                loadContactDetails(contactUuid, contact)
            }
            .mapSingleToOptional()
    }

    /**
     * The email is the first collected address that passes isValidEmail. The phone comes from
     * getValidPhone and is also used for the SIM id lookup.
     */
    private fun loadContactDetails(
        contactUuid: String,
        contact: Contact
    ): SingleSource<ShareContact> {
        val extendedData = contactRepository.parseContactExtendedData(contact.extendedData)
        val email = contact.collectEmails(contactRepository, extendedData)
            .firstOrNull { isValidEmail(it) }
        val phone = getValidPhone(contact)
        return extracted(phone)
            .map {
                buildSharedContact(contactUuid, contact, phone, email, it)
            }
    }

    /**
     * The phone is stored twice, once as digits and once in display format; a null phone leaves
     * both null.
     */
    private fun buildSharedContact(
        contactUuid: String,
        contact: Contact,
        phone: String?,
        email: String?,
        subscriptionId: Optional<Int>
    ): ShareContact {
        return ShareContact(
            contactUuid, contact.displayName,
            phone?.let { phoneHelper.normalizeDigits(it) },
            phone?.let { phoneHelper.formatForDisplay(it) },
            email,
            subscriptionId = subscriptionId.unwrapValue()
        )
    }

    /**
     * defer postpones building the lookup until subscription, so nothing is queried when this
     * method is merely called.
     */
    private fun extracted(phone: String?): Single<Optional<Int>> {
        return Single.defer { fetchSubscriptionId(phone) }
    }

    /**
     * A null phone yields None with no query. Otherwise the lookup uses normalize, which is a
     * different transform from the normalizeDigits applied to stored phones.
     */
    private fun fetchSubscriptionId(phone: String?): SingleSource<Optional<Int>> {
        if (phone == null) return Single.just(None)
        return getBusinessCardForPhone(phoneHelper.normalize(phone))
            .map { lastCall ->
                toOptionalId(lastCall)
            }
    }

    /**
     * A missing call, or a call with a null simSubscriptionId, both give None.
     */
    private fun toOptionalId(it: Optional<CallInfo>): Optional<Int> {
        val callInfo = it.unwrapValue()
        return Optional.toOptional(
            callInfo?.simSubscriptionId
        )
    }

    /**
     * Delegates to phoneHelper.findMatchingName; its result is the phone used in every later step.
     */
    private fun getValidPhone(contact: Contact): String? {
        return phoneHelper.findMatchingName(contact)
    }

    /**
     * Emits the published-card flag from observePublishedBusinessCard, not an Android permission
     * result.
     */
    private fun observeContactsPermission(onResult: (Boolean) -> Unit): Disposable {
        return addDisposable(
            getBusinessCardUseCase.observePublishedBusinessCard().subscribeSingleLogged {
                onResult(it)
            }
        )
    }

    // Runs [onGranted] when the business card is published; otherwise opens the card editor and runs [onDenied].
    private fun requestContactsPermission(onDenied: () -> Unit = {}, onGranted: () -> Unit) {
        observeContactsPermission { granted ->
            if (granted) {
                onGranted()
            } else {
                // The editor is opened before onDenied runs, so a caller's cancel handler sees the
                // editor already requested.
                businessCardView?.openEditBusinessCard()
                onDenied()
            }
        }
    }

    /**
     * Asks for CallPermissions.smsPermissions. A denial without a rationale flag (a permanent
     * denial) also shows the SMS-unavailable dialog before onDenied.
     */
    private fun checkPermissionThen(onDenied: () -> Unit = {}, onGranted: () -> Unit) {
        requestPermission { permission ->
            if (permission.granted) {
                onGranted()
            } else {
                if (!permission.shouldShowRequestPermissionRationale) {
                    businessCardView?.showSmsUnavailableDialog()
                }
                onDenied()
            }
        }
    }

    /**
     * Keeps the persisted setting and the in-memory field equal.
     */
    private fun updateMessage(value: String) {
        userSettings.businessCardSmsMessage = value
        this.message = value
    }

    /**
     * Applies only the published-card gate here; the SMS gate is applied later inside
     * shareContact.
     */
    fun shareContactWithPhone(contact: Contact, phone: String? = null) {
        requestContactsPermission {
            shareToPhone(contact.uuid, phone)
        }
    }

    /**
     * The published-card gate is replaced by a filter. Only a Some whose mode is PUBLISH passes,
     * so an unpublished or missing card completes the Maybe and nothing is sent.
     */
    fun sendBusinessCardToReceivers(receivers: List<MessageReceiver>, message: String) {
        checkPermissionThen {
            val publishedCard = getBusinessCardUseCase.observeBusinessCard()
                .filter { (it as? Some<BusinessCard>)?.value?.mode == Mode.PUBLISH }
            addDisposable(
                publishedCard.subscribeMaybeOnMain { cardResult ->
                    if (receivers.size > 1) {
                        analyticsTracker.trackEvent("multiple_selection_send_business_card")
                    } else {
                        analyticsTracker.trackEventWithValue(
                            "business_card_send",
                            null,
                            mapOf(
                                "type" to "manually",
                            )
                        )
                    }
                    // The filter above lets only Some values through, so unwrapping here is
                    // non-null.
                    val card = cardResult.unwrapValue()!!
                    // The last argument is true when the billing manager reports the subscription
                    // is not limited.
                    val text = buildShareMessage(
                        context,
                        card,
                        message,
                        !billingManager.isLimitedSubscription()
                    )
                    val smsInfo = SmsRequest.Info(mediaUrl = card.getCardUrl(), text = text, subject = null, attachment = null)
                    // A blank message is still sent, but it is not saved, so the previously stored
                    // message stays.
                    if (message.isNotBlank()) {
                        updateMessage(message)
                    }
                    sendSmsUseCase.addContacts(receivers, smsInfo)
                    // The observer may return no subscription; it is added to disposables only
                    // when one is returned.
                    smsMessageStatusObserver
                        .subscribeToReceivers(receivers = receivers) { status ->
                            smsMessageStatusObserver.showStatusesToast(status)
                        }?.let { addDisposable(it) }
                }
            )
        }
    }

    /**
     * Only numbers that isMobileNumber accepts after digit normalization continue. The contact is
     * built from the call item, enriched with email, and shared through shareContact.
     */
    fun shareCall(
        call: FeedItem.CallItem
    ) {
        val phone = phoneHelper.normalizeDigits(call.phoneNumber)
        if (phoneHelper.isMobileNumber(phone)) {
            addDisposable(
                Single.fromCallable { toSharedContact(call) }
                    .flatMap { enrichContact(it) }
                    .subscribeSingleLogged { contact -> shareContact(contact) }
            )
        } else {
            context.showToastRes(R.string.invalid_phone_number)
        }
    }

    /**
     * The SIM id comes from the call item's last call, not from a call-record lookup.
     */
    private fun toSharedContact(call: FeedItem.CallItem): ShareContact {
        return ShareContact(
            uuid = call.contactUuid,
            contactName = call.title,
            phone = call.normalizedPhone,
            formattedPhone = call.localCallRef.formattedPhone,
            subscriptionId = call.lastCallSimSubscriptionId
        )
    }

    /**
     * Requests SMS permission again and routes the result to sendBusinessCardSms. The caller
     * ignores the returned disposable.
     */
    private fun sendBusinessCard(
        contactUuid: String, contactName: String,
        phone: String, subscriptionId: Int?
    ): Disposable? {
        return requestPermission { permission ->
            sendBusinessCardSms(
                permission, contactUuid, contactName, phone,
                subscriptionId
            )
        }
    }

    /**
     * Shows a one-receiver dialog with the phone display-formatted. A denied permission with no
     * rationale shows the unavailable dialog; any other denial does nothing.
     */
    fun sendBusinessCardSms(
        permission: Permission,
        contactUuid: String,
        contactName: String,
        phone: String,
        subscriptionId: Int? = null
    ) {
        if (permission.granted) {
            businessCardView?.showSendSmsDialog(
                MessageReceiver(
                    receiverPhone = phoneHelper.formatForDisplay(phone),
                    sendingContactUuid = contactUuid,
                    receiverName = contactName,
                    simSubscriptionId = subscriptionId
                ),
                body = getDefaultMessage()
                    ?: context.getLocalizedString(R.string.business_card_sms_message_default),
                messageType = SmsType.BUSINESS_CARD_SMS
            )
        } else
            if (!permission.shouldShowRequestPermissionRationale) {
                businessCardView?.showSmsUnavailableDialog()
            }
    }

    /**
     * onCancel is passed to all four exits: an unpublished card, a denied SMS permission, an
     * invalid phone and a contact that is not found. A null name is sent as an empty string.
     */
    fun shareSharedContact(sharedContact: ShareContact, onCancel: () -> Unit = {}) {
        requestContactsPermission(onCancel) {
            checkPermissionThen(onCancel) {
                sendBusinessCardToContact(
                    sharedContact.uuid,
                    sharedContact.contactName ?: "",
                    onCancel,
                    onCancel
                )
            }
        }
    }

    /**
     * Under RxJava rules, a disposable added to a disposed CompositeDisposable is disposed at
     * once. Any later call on this presenter therefore starts nothing that lasts.
     */
    fun dispose() {
        disposables.dispose()
    }

    companion object {
        /**
         * Uses the default Apache Commons EmailValidator instance to check format only.
         */
        private fun isValidEmail(email: String): Boolean {
            return EmailFormatValidator.getInstance().isValid(email)
        }
    }
}
