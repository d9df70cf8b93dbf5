/*
 * Implements the contact repository on top of a local contact store, the device address book and a
 * local-call sync use case. Reads come from the local store and are enriched through
 * ContactMatcher with the matching device contact. Observed lists are tied to the active workspace
 * by switching on its id stream. Extended data (phones, emails, urls, addresses, events) is either
 * parsed from the contact's stored string or rebuilt from the device contact found by the
 * contact's first phone, and invalid emails are filtered out. Writes normalize phones before
 * saving and call syncLocalCalls only after the write completes.
 */
package contact2

import android.text.TextUtils
import android.util.Patterns
import app.auth.ReportFormatter
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.contacts.disable.DisabledLookupKeyStore
import app.contacts.meetings.HasMeetingsStore
import app.contacts3.ContactMatcher
import app.contacts5.filterOutDisabled
import app.context.di.UserStorage
import app.customfield.data.CustomFieldRepository
import app.customfield.model.CustomFieldInfo
import app.devicecontacts.DeviceContactRepository
import app.log.DebugLog
import app.navigation.ScreenKey
import app.sync3.isFromWorkspace
import app.task.model.TaskRepository
import app.util2.PhoneFormatter
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import app.workspace2.getCurrentActiveWorkspaceId
import app.workspace2.observeCurrentWorkspaceId
import ai.sync.calls.common.data.contacts.local.LocalContactRepository as ContactDataRepository
import contacts2.Address
import contacts2.DevicePhoneType.*
import contacts2.Event
import contacts2.Phone
import contacts2.SimpleDeviceContact
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import com.gojuno.koptional.None as ContactPhoneFactory
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Optional as OptionalFactory
import contacttype.ContactPhoneType
import workspace.WorkspaceRepository

/**
 * Every dependency is a constructor val and the class holds no mutable state, so each call builds
 * a fresh Rx chain whose result depends only on what the injected stores return when it is
 * subscribed.
 */
class ContactRepositoryImpl constructor(
    private val contactRepository: ContactDataRepository,
    private val disableDeviceContactRepository: DisabledLookupKeyStore,
    private val deviceContactRepository: DeviceContactRepository,
    private val hasMeetingsRepository: HasMeetingsStore,
    private val whatsUpRepository: ReportFormatter,
    private val taskRepository: TaskRepository,
    private val customFieldValueRepository: CustomFieldRepository,
    private val phoneNumberHelper: PhoneFormatter,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceStateManager: WorkspaceState,
    private val userSettings: UserStorage
) : ContactRepository {

    /**
     * Keeps the uuids whose data has at least one normalized phone that differs from the fixed
     * constant. Entries with no phones are dropped, because any on an empty list is false. For
     * example {a: [x], b: []} gives [a].
     */
    private fun getUuidsWithPhones(data: Map<String, ContactExtendedData>): List<String> = data
        .filter { it.value.phones.map { phone -> phone.normalizedPhoneNumber }.any { it != "00000000000000000000" } }
        .keys
        .toList()

    /**
     * Parses the stored string eagerly, since Single.just takes an already computed value. It then
     * loads all device contacts and picks the first whose name equals contact.name exactly. When
     * no name matches, the phone list to compare against is empty and every stored phone is
     * flagged as not in the address book.
     */
    private fun getExtendedDataForContact(contact: Contact): Single<ContactExtendedData> =
        Single.just(contactRepository.parseContactData(contact.extendedData)).flatMap { extExtendedData ->
            return@flatMap deviceContactRepository.getDeviceContacts().map { deviceContactsList ->
                val formattedAddressBookPhones = deviceContactsList.firstOrNull { it.name == contact.name }
                    ?.phones?.map { phone -> phoneNumberHelper.normalize(phone) } ?: emptyList()

                // Both sides are in normalized form: the stored normalizedPhoneNumber is checked
                // against the device contact's numbers after they pass through normalize.
                val marked = extExtendedData.phones.map { phoneInfo ->
                    phoneInfo.copy(isAddressBookNumber = formattedAddressBookPhones.contains(phoneInfo.normalizedPhoneNumber))
                }

                // Only the phones are replaced; emails, urls, addresses and events stay as parsed
                // from the stored data.
                extExtendedData.copy(phones = marked)
            }
        }

    /** The contact with its numbers in the one form that they are looked up by. */
    private fun Contact.withNormalizedPhones() = copy(phones = phones.map { phoneNumberHelper.normalize(it) }.distinct())

    /**
     * Any number isMobileNumber does not report as mobile is classed LAND_LINE. It is used only
     * for device phone kinds that do not state home or mobile.
     */
    private fun getPhoneType(phone: String) = if (phoneNumberHelper.isMobileNumber(phone)) ContactPhoneType.MOBILE else ContactPhoneType.LAND_LINE

    private fun isValidEmail(target: CharSequence?): Boolean =
        !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()

    /**
     * Each call reloads all device contacts through findDeviceContact. When nothing matches,
     * ContactMatcher receives an empty optional together with the contact.
     */
    fun mergeDeviceContact(contact: Contact): Single<Contact> =
        findDeviceContact(contact).map { ContactMatcher.mergeDeviceContact(contact, it) }

    /**
     * Null parts become empty strings, and trim removes the separating space when one side is
     * missing. For example, street "Main 1", city null, state null and country "US" give city
     * "Main 1" and address "US", which yields "Main 1, US". When all four parts are missing the
     * result is "".
     */
    private fun toAddress(it: Address) = ContactExtendedData.Address(
        it.type,
        "${it.state ?: ""} ${it.country ?: ""}"
            .trim()
            .let { address ->
                ("${it.street ?: ""} ${it.city ?: ""}")
                    .trim().let { city ->
                        if (address.isNotEmpty() || city.isNotEmpty()) {
                            // A comma is added only when both halves are non-empty; otherwise the
                            // single non-empty half is used as it is.
                            when {
                                address.isEmpty() -> city
                                city.isEmpty() -> address
                                else -> "$city, $address"
                            }
                        } else ""
                    }
            })

    /**
     * Copies the device event's type, day, month and year one to one into the extended data event.
     */
    private fun toUrlInfo(it: Event): ContactExtendedData.Event {
        return ContactExtendedData.Event(
            it.type,
            it.day,
            it.month,
            it.year
        )
    }

    /**
     * Keeps the raw number next to its normalized form. The when is used as the return value, so
     * it must cover every DevicePhoneType, and a new enum value would not compile until it is
     * placed here.
     */
    private fun toPhoneInfo(it: Phone): ContactExtendedData.Phone {
        val formatted = phoneNumberHelper.normalize(it.phone)
        return when (it.phoneType) {
            // Kinds that give no hint go through the isMobileNumber check. HOME is always
            // LAND_LINE and MOBILE is always MOBILE, whatever the number looks like, and every fax
            // kind becomes FAX.
            UNKNOWN, MAIN,
            WORK, PAGER, OTHER -> ContactExtendedData.Phone(getPhoneType(it.phone), it.phone, formatted)

            HOME -> ContactExtendedData.Phone(ContactPhoneType.LAND_LINE, it.phone, formatted)

            MOBILE -> ContactExtendedData.Phone(ContactPhoneType.MOBILE, it.phone, formatted)

            WORK_FAX,
            HOME_FAX,
            OTHER_FAX -> ContactExtendedData.Phone(ContactPhoneType.FAX, it.phone, formatted)
        }
    }

    /**
     * Looks up one device contact by phone. When none is found, the result is empty data holding a
     * single MOBILE phone, with the given string used unchanged as both the raw and the normalized
     * number. The same mapping is repeated per key in getExtendedDataByPhones.
     */
    private fun getExtendedDataByPhone(phone: String): Single<ContactExtendedData> =
        deviceContactRepository.findDeviceContact(phone).map { deviceContact ->
            when (deviceContact) {
                is ContactPhoneFactory ->
                    ContactExtendedData.empty().copy(phones = listOf(ContactExtendedData.Phone(ContactPhoneType.MOBILE, phone, phone)))

                is Failure -> {
                    val data = deviceContact.value
                    // Every list comes from the device contact, so the looked-up phone appears in
                    // the result only if that device contact lists it.
                    ContactExtendedData(
                        data.phones.map(::toPhoneInfo),
                        data.email.map { ContactExtendedData.Email(it) },
                        data.webAddress.map { ContactExtendedData.Url(it) },
                        data.address.map { toAddress(it) },
                        data.events.map { toUrlInfo(it) }
                    )
                }
            }
        }

    /**
     * Sets isAddressBookNumber on every phone without comparing any numbers.
     */
    private fun markAllPhonesChecked(extendedData: ContactExtendedData): ContactExtendedData =
        extendedData.copy(phones = extendedData.phones.map { it.copy(isAddressBookNumber = true) })

    /**
     * Only the first phone is used. The same number is looked up on the device a second time to
     * decide whether every phone is flagged, and the emails are then filtered.
     */
    private fun getExtendedDataOrEmpty(contact: Contact): Single<ContactExtendedData> {
        return if (contact.phones.isNotEmpty()) {
            getExtendedDataByPhone(contact.phones.first())
                .flatMap { extendedData ->
                    // Phones of a contact found in the address book are all marked as address book numbers
                    deviceContactRepository.findDeviceContact(contact.phones.first())
                        .map { if (it is Failure) markAllPhonesChecked(extendedData) else extendedData }
                }
                .map(::filterValidEmails)
        } else {
            // With no phone there is nothing to look the contact up by, so empty data is returned.
            Single.just(ContactExtendedData.empty())
        }
    }

    /**
     * Phones are normalized and deduplicated for each contact before saving. syncLocalCalls runs
     * only after the save completes and only when needPushToServer is true; it does not run if the
     * save errors.
     */
    override fun saveContacts(
        contacts: List<Contact>,
        needPushToServer: Boolean,
        workspaceId: String?
    ): Completable =
        contactRepository.saveContacts(contacts.map { it.withNormalizedPhones() }, needPushToServer, workspaceId).doOnComplete {
            if (needPushToServer) {
                syncUseCase.syncLocalCalls()
            }
        }

    /**
     * A non-empty stored string is parsed and flagged by name match. An empty one is rebuilt from
     * the device contact found by the first phone. A string of only spaces counts as stored here.
     */
    override fun getExtendedData(contactUuid: String): Single<ContactExtendedData> =
        contactRepository.getContact(contactUuid).flatMap { contact ->
            return@flatMap if (contact.extendedData.isNotEmpty()) {
                getExtendedDataForContact(contact)
            } else {
                getExtendedDataOrEmpty(contact)
            }
        }

    /**
     * Keeps only the emails that pass isValidEmail, in their original order.
     */
    fun filterValidEmails(extendedData: ContactExtendedData): ContactExtendedData =
        extendedData.copy(emails = extendedData.emails.filter { isValidEmail(it.address) })

    /**
     * Filters each value in the map; the keys are unchanged.
     */
    fun filterValidEmailsMap(extendedData: Map<String, ContactExtendedData>): Map<String, ContactExtendedData> =
        extendedData.mapValues { filterValidEmails(it.value) }

    /**
     * The steps run in order: store the title, then fill extended data if it is missing, then
     * sync. Sync runs only if both earlier steps complete.
     */
    override fun updateJobTitle(contactUuid: String, jobTitle: String): Completable =
        contactRepository.updateJobTitle(contactUuid, jobTitle)
            .andThen(syncExtendedDataFor(contactUuid))
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }

    /**
     * Passed straight to the store, with no extended-data fill and no sync.
     */
    override fun updateAddresses(
        contactUuid: String,
        newAddresses: List<String>,
        removedAddresses: List<String>
    ): Completable =
        contactRepository.updateAddresses(contactUuid, newAddresses, removedAddresses)

    /**
     * The stored contact is enriched with its matching device contact before it is emitted.
     */
    override fun getContact(contactUuid: String): Single<Contact> =
        contactRepository.getContact(contactUuid).flatMap(::mergeDeviceContact)

    /**
     * The active workspace id is read when this method is called, not when the Completable is
     * subscribed.
     */
    override fun saveContact(contact: Contact, needPushToServer: Boolean): Completable {
        return saveContact(contact, needPushToServer, getCurrentActiveWorkspaceId(workspaceManager))
    }

    /**
     * switchMap drops the previous workspace's stream when the active id changes. The following
     * flatMap does not cancel, so a merge for an older list can still be emitted after a newer
     * one.
     */
    override fun observeContactWithLastTags(
        count: Int,
        filterOutDoNotShowContacts: Boolean,
        filterOutDisabledDeviceContacts: Boolean
    ): Observable<List<Contact>> =
        workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            contactRepository.observeContactWithLastTags(count, workspaceId)
        }
            .flatMap {
                // The device contacts are reloaded for every emitted list.
                mergeWithDeviceContacts(
                    contacts = it,
                    filterOutDisabledDeviceContacts = filterOutDisabledDeviceContacts
                )
                    .toObservable()
            }

    /**
     * Takes the first emitted list, and errors if the stream completes without emitting.
     */
    override fun getContactsLimited(count: Int): Single<List<Contact>> = observeContactsLimited(count).firstOrError()

    /**
     * The whole workspace list is loaded and then cut to count. distinctUntilChanged means the
     * device merge reruns only when those first count contacts change; with count 3, a change to
     * the tenth contact emits nothing.
     */
    override fun observeContactsLimited(count: Int): Observable<List<Contact>> =
        workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            contactRepository.observeContactsInWorkspace(workspaceId)
        }.map { it.take(count) }
            .distinctUntilChanged()
            .flatMap { mergeWithDeviceContacts(contacts = it).toObservable() }

    /**
     * The first distinctUntilChanged skips merging an identical stored list. The second hides
     * merges that produced the same result as before.
     */
    override fun observeContactWithLastNotes(
        count: Int,
        filterOutDoNotShowContacts: Boolean,
        filterOutDisabledDeviceContacts: Boolean
    ): Observable<List<Contact>> =
        workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            contactRepository.observeContactWithLastNotes(count, workspaceId)
        }.distinctUntilChanged()
            .flatMap {
                mergeWithDeviceContacts(
                    contacts = it,
                    filterOutDisabledDeviceContacts = filterOutDisabledDeviceContacts
                )
                    .toObservable()
            }
            .distinctUntilChanged()

    /**
     * When all three values are null, this completes at once without touching the store or
     * triggering sync.
     */
    override fun updateContactInfo(
        contactUuid: String,
        name: String?,
        jobTitle: String?,
        company: String?
    ): Completable {
        if (name == null && jobTitle == null && company == null) {
            return Completable.complete()
        }
        // Sync runs only after the details update and the extended-data fill have both completed.
        return contactRepository.updateContactDetails(contactUuid, name, jobTitle, company)
            .andThen(syncExtendedDataFor(contactUuid))
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }
    }

    /**
     * Replaces the stored extended data with data as given, with no email filtering. sync decides
     * whether syncLocalCalls follows.
     */
    override fun saveExtendedData(
        contactUuid: String,
        data: ContactExtendedData,
        sync: Boolean
    ): Completable =
        contactRepository.updateContactData(contactUuid, data)
            .doOnComplete {
                if (sync) {
                    syncUseCase.syncLocalCalls()
                }
            }

    /**
     * Missing extended data is filled first, using the callback's default, before
     * deleteContactsInWorkspace runs. syncOnComplete then applies the sync flag.
     */
    override fun syncContacts(
        contactUuids: List<String>,
        sync: Boolean,
        workspaceId: String?,
        readAllDeviceContacts: Boolean
    ): Completable =
        updateExtendedContactDataIfNeed(contactUuids, readAllDeviceContacts)
            .andThen(contactRepository.deleteContactsInWorkspace(contactUuids, workspaceId))
            .syncOnComplete(syncUseCase, sync)

    /**
     * The output has the same length and order as contacts. Disabled device contacts are removed
     * first when requested, and a contact with no match is merged with an empty optional.
     */
    override fun mergeWithDeviceContacts(
        contacts: List<Contact>,
        filterOutDisabledDeviceContacts: Boolean,
    ): Single<List<Contact>> {
        return deviceContactRepository.getDeviceContacts()
            .filterOutDisabled(disableDeviceContactRepository, filterOutDisabledDeviceContacts)
            .map { deviceContacts ->
                contacts.map { contact ->
                    DebugLog.log(ScreenKey.CONTACTS, { "mergeWithDeviceContacts ${contact.uuid}:: ${contact.emails}}" })
                    ContactMatcher.mergeDeviceContact(
                        contact,
                        OptionalFactory.toOptional(ContactMatcher.findMatchingContact(deviceContacts, contact))
                    )
                }
            }
    }

    /**
     * Each contact follows the same rule as getExtendedData. flatMapSingle may finish out of
     * order, but the result is keyed by uuid, so order does not matter. Uuids the store does not
     * return are absent from the map.
     */
    override fun getExtendedDataByUuids(contactUuids: List<String>): Single<Map<String, ContactExtendedData>> {
        return contactRepository.getContactsList(contactUuids).flatMap { contacts ->
            return@flatMap Observable.fromIterable(contacts)
                .flatMapSingle { contact ->
                    if (contact.extendedData.isNotEmpty()) {
                        getExtendedDataForContact(contact)
                    } else {
                        getExtendedDataOrEmpty(contact)
                    }.map {
                        contact.uuid to it
                    }
                }
                .toList()
                .map { it.toMap() }
        }
    }

    /**
     * Only contacts with blank stored data and at least one phone are processed. The device data
     * for all their first phones is fetched in one call, filtered for emails, keyed back to uuids
     * and saved. After that, the callback receives the uuids whose data holds a usable phone.
     */
    override fun updateExtendedContactDataIfNeed(
        contactUuids: List<String>,
        readAllDeviceContacts: Boolean,
        withNotEmptyPhones: (List<String>) -> Completable
    ): Completable =
        contactRepository.getContactsList(contactUuids).flatMapCompletable { contacts ->
            val contactsWithEmptyExtendedData = contacts.filter { it.extendedData.isBlank() }
            DebugLog.log(ScreenKey.STREAM_TAG, { "contactsWithEmptyExtendedData ${contactsWithEmptyExtendedData.size}" })
            // Nothing is saved and the callback is not invoked on these early returns.
            if (contactsWithEmptyExtendedData.isEmpty()) {
                return@flatMapCompletable Completable.complete()
            }
            val contactsWithNotEmptyPhones = contactsWithEmptyExtendedData.filter { it.phones.isNotEmpty() }
            DebugLog.log(ScreenKey.STREAM_TAG, { "contactsWithNotEmptyPhones ${contactsWithNotEmptyPhones.size}" })
            if (contactsWithNotEmptyPhones.isEmpty()) {
                return@flatMapCompletable Completable.complete()
            }
            // The phone-to-uuid map is built at subscription time. If two contacts share a first
            // phone, associate keeps the later one, so the earlier contact gets no data.
            Single.fromCallable {
                contactsWithNotEmptyPhones.associate { it.phones.first() to it.uuid }
            }.flatMapCompletable { phonesMap ->
                getExtendedDataByPhones(phonesMap.keys.toList(), readAllDeviceContacts)
                    .map(::filterValidEmailsMap)
                    .map { extExtendedData ->
                        extExtendedData.entries
                            .mapNotNull { entry ->
                                val contactUuid = phonesMap[entry.key]
                                // Keys returned by the device repository that were not requested
                                // have no uuid and are dropped.
                                contactUuid?.let { it to entry.value }
                            }
                            .associate { it.first to it.second }
                    }
                    .flatMapCompletable { outExtendedData ->
                        DebugLog.log(ScreenKey.STREAM_TAG, { "setExtendedData $outExtendedData" })
                        // The callback is called only after the save completes.
                        contactRepository.saveContactData(outExtendedData)
                            .andThen(withNotEmptyPhones(getUuidsWithPhones(outExtendedData)))
                    }
            }
        }

    /**
     * Missing extended data is filled before the DTO is read. The workspace comes from the DTO's
     * own id, or from the active workspace when the DTO is from a workspace, and is null
     * otherwise; it is then passed to deleteContact.
     */
    override fun syncContact(contactUuid: String, sync: Boolean): Completable =
        syncExtendedDataFor(contactUuid)
            .andThen(contactRepository.getContactDto(contactUuid).flatMapCompletable { dto ->
                val workspace =
                    dto.workspaceId ?: if (dto.isFromWorkspace()) workspaceManager.getCurrentActiveWorkspaceId() else null
                contactRepository.deleteContact(contactUuid, workspace)
            })
            .syncOnComplete(syncUseCase, sync)

    /**
     * Works like mergeWithDeviceContacts, but the source is getLinkedDeviceContacts and no debug
     * log is written.
     */
    override fun mergeWithDeviceContactsImmediately(
        contacts: List<Contact>,
        filterOutDisabledDeviceContacts: Boolean
    ): Single<List<Contact>> =
        deviceContactRepository.getLinkedDeviceContacts()
            .filterOutDisabled(disableDeviceContactRepository, filterOutDisabledDeviceContacts)
            .map { deviceContacts ->
                contacts.map { contact ->
                    ContactMatcher.mergeDeviceContact(
                        contact,
                        OptionalFactory.toOptional(ContactMatcher.findMatchingContact(deviceContacts, contact))
                    )
                }

            }

    /**
     * The chain runs workspace id, then tasks, then their related contacts, then a device merge,
     * then removal of deleted contacts. Each step uses switchMap, so a newer task list cancels
     * loads still running for an older one.
     */
    override fun observeLastContactWithTask(
        count: Int,
        filterOutDoNotShowContacts: Boolean,
        filterOutDisabledDeviceContacts: Boolean
    ): Observable<List<Contact>> {
        return workspaceManager.activeWorkspaceIDObservable.switchMap { id ->
            taskRepository.observeTasksInWorkspace(count, id)
        }
            .switchMap { tasks ->
                contactRepository.getContacts(tasks.mapNotNull { it.relation?.relationId })
                    .map { contacts ->
                        contacts.map { contact ->
                            contact.value.copy(tasks = tasks.filter { task -> task.relation?.relationId == contact.key })
                        }
                    }
                    .toObservable()
            }
            .switchMap {
                mergeWithDeviceContacts(it, filterOutDisabledDeviceContacts).toObservable()
            }
            .map {
                // Deleted contacts are removed after the merge, so the output can hold fewer
                // contacts than the tasks point to.
                it.filterNot { contact -> contact.isDeleted }
            }
            .distinctUntilChanged()
    }

    /**
     * Every list emitted for the active workspace is merged with device contacts, and the list is
     * logged both before and after the merge.
     */
    override fun observeLastNotesWithContact(
        count: Int,
        filterOutDoNotShowContacts: Boolean,
        filterOutDisabledDeviceContacts: Boolean
    ): Observable<List<Contact>> =
        workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            contactRepository.observeLastNotesWithContact(count, workspaceId = workspaceId)
                .map { contactList ->
                    DebugLog.log(ScreenKey.SEARCH_TAG, { "observeLastNotesWithContact :: $contactList" })
                    contactList
                }
        }
            .flatMapSingle {
                mergeWithDeviceContacts(it, filterOutDisabledDeviceContacts)
                    .map { contacts ->
                        DebugLog.log(ScreenKey.SEARCH_TAG, { "mergeWithDeviceContacts :: $contacts" })
                        contacts
                    }
            }

    /**
     * The workspace id is read once, when this method is called.
     */
    override fun getAllContactsWithNotes(count: Int,
                                         filterOutDoNotShowContacts: Boolean,
                                         filterOutDisabledDeviceContacts: Boolean): Single<List<Contact>> {
        return contactRepository.getAllNotesWithContact(count, workspaceId = workspaceManager.getCurrentActiveWorkspaceId()).flatMap { contacts ->
            DebugLog.log(ScreenKey.CONTACTS, { "getAllContactsWithNotes :: ${contacts.map { it.emails }}" })
            mergeWithDeviceContacts(contacts, filterOutDisabledDeviceContacts = filterOutDisabledDeviceContacts)
        }
    }

    /**
     * Passed straight to the custom-field repository for this contact.
     */
    override fun getContactTags(contactUuid: String): Observable<List<CustomFieldInfo>> =
        customFieldValueRepository.observeInfoByContact(contactUuid)

    /**
     * switchMapSingle drops a device lookup still running when the contact changes, so a slow
     * result for an old value is never emitted after a newer one.
     */
    override fun observeExtendedData(contactUuid: String): Observable<ContactExtendedData> =
        contactRepository.observeContact(contactUuid)
            .distinctUntilChanged()
            .switchMapSingle { contact ->
                if (contact.extendedData.isNotEmpty()) {
                    getExtendedDataForContact(contact)
                } else getExtendedDataOrEmpty(contact)
            }
            .distinctUntilChanged()

    /**
     * Each (contactUuid, phone) pair that lookupPhoneDetails reports for a new phone first has
     * that phone removed from its contact. After all those removals, this contact's lists are
     * updated, and then each removed phone goes to deleteContactByPhone.
     */
    override fun updatePhones(contactUuid: String, newPhones: List<String>, removedPhones: List<String>): Completable =
        contactRepository.lookupPhoneDetails(newPhones)
            .toObservable()
            .concatMapIterable { it }
            .flatMapCompletable {
                contactRepository.updatePhones(it.contactUuid, emptyList(), listOf(it.phone))
            }
            .andThen(contactRepository.updatePhones(contactUuid, newPhones, removedPhones))
            .andThen(
                Single.just(removedPhones).toObservable().concatMapIterable { it }
                    .flatMapCompletable { phone ->
                        contactRepository.deleteContactByPhone(phone)
                    }
            )

    /**
     * Emits the personal count (null workspace) plus the active workspace's count; 4 and 6 give
     * 10. combineLatest emits only after both counts have produced a value.
     */
    override fun observeContactCount(): Observable<Int> =
        observeCurrentWorkspaceId(workspaceManager).concatMap { id ->
            Observable.combineLatest(
                contactRepository.countContacts(null),
                contactRepository.countContacts(id)
            ) { personal, inWorkspace -> personal + inWorkspace }
        }.distinctUntilChanged()

    /**
     * A contact found locally is merged with its device match and wrapped again. An empty result
     * is passed through unchanged.
     */
    override fun findContactByPhone(phone: String): Single<Optional<Contact>> =
        contactRepository.lookupContactByPhone(phone).flatMap { contact ->
            if (contact is Failure) {
                mergeDeviceContact(contact.value).map { OptionalFactory.toOptional(it) }
            } else {
                Single.just(contact)
            }
        }

    /**
     * markAsDeleted and the callback are handed to the store. Sync follows only on completion and
     * only when needPushToServer is true.
     */
    fun deleteContact(
        contactUuid: String,
        markAsDeleted: Boolean,
        needPushToServer: Boolean,
        onDeleted: (Boolean) -> Completable
    ): Completable =
        contactRepository.updateContactWithCallback(contactUuid, markAsDeleted, onDeleted).doOnComplete {
            if (needPushToServer) {
                syncUseCase.syncLocalCalls()
            }
        }

    /**
     * Marks the contacts, fills their missing extended data, and then always syncs.
     */
    fun markContactsSpam(contactUuids: List<String>, isSpammer: Boolean): Completable =
        contactRepository.markContactsSpam(contactUuids, isSpammer)
            .andThen(updateExtendedContactDataIfNeed(contactUuids))
            .doOnComplete { syncUseCase.syncLocalCalls() }

    /**
     * flatMapSingle may interleave the merges, so the result order is not guaranteed to follow the
     * store's order.
     */
    override fun getContactsByPhones(phoneList: List<String>): Single<List<Contact>> =
        contactRepository.getContactsByPhones(phoneList)
            .toObservable()
            .flatMapIterable { it }
            .flatMapSingle {
                mergeDeviceContact(it)
            }
            .toList()

    /**
     * Uses every device contact, with disabled ones not filtered out, and wraps the first match
     * ContactMatcher finds, or an empty optional if there is none.
     */
    fun findDeviceContact(contact: Contact): Single<Optional<SimpleDeviceContact>> =
        deviceContactRepository.getDeviceContacts()
            .map { deviceContacts ->
                OptionalFactory.toOptional(
                    ContactMatcher.findMatchingContact(deviceContacts, contact)
                )
            }

    /**
     * The local store is updated first, and the meetings store only after that succeeds.
     */
    override fun updateHasMeetings(contactUuid: String, hasMeetings: Boolean): Completable =
        contactRepository.setHasMeetings(contactUuid, hasMeetings)
            .andThen(hasMeetingsRepository.setHasMeetings(contactUuid, hasMeetings))

    /**
     * Every emitted list has each contact merged with its device match before the list is emitted
     * again.
     */
    fun getBlockedContacts(): Flowable<List<Contact>> =
        contactRepository.getBlockedContacts().flatMapSingle {
            Flowable.fromIterable(it).flatMapSingle { contact -> mergeDeviceContact(contact) }.toList()
        }

    /**
     * flatMap does not cancel earlier merges, so merged values for quick successive updates can
     * interleave.
     */
    override fun observeContact(contactUuid: String): Observable<Contact> =
        contactRepository.observeContact(contactUuid).flatMap { mergeDeviceContact(it).toObservable() }

    /**
     * Phones are normalized and deduplicated before saving, and sync runs after completion only
     * when needPushToServer is true.
     */
    override fun saveContact(contact: Contact, needPushToServer: Boolean, workspaceId: String?): Completable =
        contactRepository.saveContact(contact.withNormalizedPhones(), needPushToServer, workspaceId)
            .doOnComplete {
                if (needPushToServer) {
                    syncUseCase.syncLocalCalls()
                }
            }

    /**
     * Passed straight to the store, with no email validation and no sync.
     */
    override fun updateEmails(
        contactUuid: String,
        newEmails: List<String>,
        removedEmails: List<String>
    ): Completable =
        contactRepository.updateEmails(contactUuid, newEmails, removedEmails)

    /**
     * The steps run in order: mark, then fill extended data if it is missing, then sync.
     */
    override fun updateSpammer(contactUuid: String, isSpammer: Boolean): Completable =
        contactRepository.markContactSpam(contactUuid, isSpammer)
            .andThen(syncExtendedDataFor(contactUuid))

            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }

    /**
     * The steps run in order: rename, then fill extended data if it is missing, then sync.
     */
    override fun updateName(contactUuid: String, name: String): Completable =
        contactRepository.updateContactName(contactUuid, name)
            .andThen(syncExtendedDataFor(contactUuid))
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }

    /**
     * Passed straight to the store, with no sync.
     */
    override fun updateUrls(
        contactUuid: String,
        newUrls: List<String>,
        removedUrls: List<String>
    ): Completable =
        contactRepository.updateUrls(contactUuid, newUrls, removedUrls)

    /**
     * blockContactByPhone must complete before the lookup starts, so the lookup sees the store
     * after that call.
     */
    override fun observeContactByPhone(phoneNumber: String): Single<Optional<Contact>> =
        contactRepository.blockContactByPhone(phoneNumber).andThen(findContactByPhone(phoneNumber))

    /**
     * Passed straight to the store's purge, with no sync.
     */
    override fun deleteContacts(contactUuids: List<String>): Completable =
        contactRepository.purgeContacts(contactUuids)

    /**
     * Data is filled only when the stored string is empty and the contact has a phone, using the
     * first phone. Unlike getExtendedDataOrEmpty, no address-book flags are set here.
     */
    fun syncExtendedDataFor(contactUuid: String): Completable =
        contactRepository.getContact(contactUuid)
            .flatMapCompletable {
                when {
                    it.extendedData.isNotEmpty() -> Completable.complete()

                    it.phones.isNotEmpty() ->
                        getExtendedDataByPhone(it.phones.first())
                            .map(::filterValidEmails)
                            .flatMapCompletable { data ->
                                contactRepository.updateContactData(contactUuid, data)
                            }

                    else -> Completable.complete()
                }
            }

    /**
     * Maps each key returned by the device repository. A key with no device contact becomes a
     * single MOBILE phone that uses the key unchanged as both the raw and the normalized number.
     */
    fun getExtendedDataByPhones(
        phones: List<String>,
        readAllDeviceContacts: Boolean
    ): Single<Map<String, ContactExtendedData>> =
        deviceContactRepository.getContactsByPhones(phones, readAllDeviceContacts).map { extendedData ->
            extendedData.map { entry ->
                val outExtendedData = when (val deviceContact = entry.value) {
                    is ContactPhoneFactory -> ContactExtendedData
                        .empty()
                        .copy(phones = listOf(ContactExtendedData.Phone(ContactPhoneType.MOBILE, entry.key, entry.key)))

                    is Failure -> {
                        val data = deviceContact.value
                        ContactExtendedData(
                            data.phones.map(::toPhoneInfo),
                            data.email.map { ContactExtendedData.Email(it) },
                            data.webAddress.map { ContactExtendedData.Url(it) },
                            data.address.map { toAddress(it) },
                            data.events.map { toUrlInfo(it) }
                        )
                    }
                }
                entry.key to outExtendedData
            }.toMap()
        }

    /**
     * The steps run in order: set hidden, then fill extended data if it is missing, then sync.
     */
    override fun updateVisibility(contactUuid: String, notShow: Boolean): Completable =
        contactRepository.setContactHidden(contactUuid, notShow)
            .andThen(syncExtendedDataFor(contactUuid))
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }
}
