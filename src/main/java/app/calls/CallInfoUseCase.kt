package app.calls

import app.account2.onErrorReturnValue
import app.lanvorix.CallFullInfo
import app.lanvorix.CallInfo
import app.lanvorix.LocalCall
import app.database.CallDao
import app.contacts.dao.ContactRepository
import app.contacts.dao.getContactByPhone as getContactByPhoneInWorkspace
import app.devicecontacts.DeviceContactRepository
import app.di.database.ContactNoteService
import app.contact.details.ContactLink
import app.logging.AppLogger
import app.notes.model.ContactNote
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import app.util2.subscribeOnIo
import app.workspace2.WorkspacePreferences
import contact2.Contact
import app.contact.details.contactLink
import contacts2.DeviceContact
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

/**
 * Builds CallFullInfo from the call table, device contacts, local contacts and their notes.
 */
class CallInfoUseCase(
    private val localCallRepository: CallDao,
    private val localContactNoteRepository: ContactNoteService,
    private val localContactRepository: ContactRepository,
    private val deviceContactRepository: DeviceContactRepository,
    private val workspaceManager: WorkspacePreferences,
) : CallInfoProvider {

    override fun getCallInfo(phone: String): Single<LocalCall> {
        // The Single emits no null, whatever the declared element type.
        return localCallRepository.getContactByPhone(phone).map { it!! }
    }

    override fun observeCallInfo(
        uuid: String,
        contactLinkChanges: Observable<ContactLink>,
        onFirstEmmit: (CallFullInfo) -> Unit,
    ): Observable<CallFullInfo> {
        // mergeWith subscribes to the initial load and to link changes at once. onFirstEmmit runs
        // only for the initial load. take(1) allows at most one extra emission, built from the
        // first link change.
        return getCallFullInfo(uuid)
            .doOnSuccess(onFirstEmmit)
            .toObservable()
            .mergeWith(
                contactLinkChanges
                    .doOnNext { AppLogger.Default.logDebug(TAG, "ContactLinkChanged: $it") }
                    .take(1)
                    .flatMapSingle { getContactLinkedCallInfo(uuid, it) },
            )
            .doOnNext { AppLogger.Default.logWarning(TAG, "Link: ${it.contact.contactLink}") }
    }

    /**
     * A failing note lookup becomes None, so the caller never sees the error.
     */
    override fun getContactNote(phone: String): Single<Optional<ContactNote>> {
        return localContactNoteRepository.getContactNote(phone).map { it.toOptional() }
            .onErrorReturnValue(None)
    }

    /**
     * The three lookups run on IO and are zipped, so any one failing fails the whole result. A
     * missing contact becomes Contact.createEmpty() with empty notes, so CallFullInfo always holds a
     * contact.
     */
    private fun buildCallFullInfo(
        uuid: String,
        getContact: (CallInfo) -> Single<Optional<Contact>>,
    ): Single<CallFullInfo> {
        return localCallRepository.getCallByUuid(uuid)
            .flatMap { callInfo ->
                Single.zip(
                    deviceContactRepository.getDeviceContact(callInfo.phoneNumber).subscribeOnIo(),
                    getContact(callInfo).subscribeOnIo(),
                    localCallRepository.countCallsByPhone(callInfo.normalizedPhone).subscribeOnIo(),
                    Function3 { deviceContact: DeviceContact, contactOptional: Optional<Contact>, callsCount: Int ->
                        val contact = contactOptional.toNullable()
                        val notes = contact?.notes ?: emptyList()
                        CallFullInfo(
                            call = callInfo,
                            contact = contact ?: Contact.createEmpty(),
                            deviceContact = deviceContact,
                            noteItems = notes,
                            totalCallsCount = callsCount,
                        )
                    },
                )
            }
    }

    /**
     * The lookup is limited to the workspace held by workspaceManager.
     */
    private fun getLocalContactByPhone(normalizedPhone: String): Single<Optional<Contact>> {
        return localContactRepository.getContactByPhoneInWorkspace(workspaceManager, normalizedPhone)
    }

    // When no local contact is found, the lookup is repeated.
    private fun getContactOrLookup(callInfo: CallInfo, contactOpt: Optional<Contact>): Single<Optional<Contact>> {
        return if (contactOpt.toNullable() == null) {
            // The second lookup's result is returned as-is, even when empty.
            getLocalContactByPhone(callInfo.normalizedPhone)
        } else {
            Single.just(contactOpt)
        }
    }

    fun getCallFullInfo(uuid: String): Single<CallFullInfo> =
        buildCallFullInfo(uuid) { callInfo ->
            getLocalContactByPhone(callInfo.normalizedPhone)
                .flatMap { contactOpt -> getContactOrLookup(callInfo, contactOpt) }
        }

    /**
     * The contact comes from the link's uuid instead of from a lookup by phone.
     * A link to no stored contact (an unknown caller's) gives the empty contact, as the lookup by phone does.
     */
    private fun getContactLinkedCallInfo(uuid: String, link: ContactLink): Single<CallFullInfo> =
        buildCallFullInfo(uuid) {
            localContactRepository.getContactIfExists(link.contactUuid)
        }.subscribeOnIo()

    companion object {
        private const val TAG = "CallInfoUseCase"
    }
}
