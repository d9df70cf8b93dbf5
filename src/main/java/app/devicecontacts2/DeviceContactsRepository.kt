/*
 * Serves the device's contacts to the rest of the app: it keeps the full mapped list in memory and
 * answers phone lookups, searches and saves. Three BehaviorSubjects hold the shared state:
 * contactsSubject keeps the last loaded list and whether read permission was held, loadingSubject
 * flags a running load, and loadErrorSubject carries the last load failure. The private
 * getDeviceContacts chooses between the cached list and a new loadContacts call, then waits for
 * loadingSubject to drop to false before taking the next list or error. Phone-keyed lookups either
 * query the contacts provider number by number in parallel chunks or read every device contact at
 * once, while saves go to InsertContactUseCase.
 */
package app.devicecontacts2

import ai.sync.calls.phonebook.InsertContactUseCase
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import app.account2.DomainUtils
import app.account2.chunkedParallelMap
import app.account2.elapsedSince
import app.account2.getLongOrDefault
import app.account2.getStringOrDefault
import app.account2.getStringOrNull
import app.account2.now
import app.calls.util.CallFormatter
import app.contacts.ContactLoader
import app.contacts.DeviceContactMapper
import app.contacts.PhoneLookupUri
import app.contacts.device.SystemContactsAccount
import app.core.CrashLogger
import app.devicecontacts.DeviceContactRepository
import app.di4.DebugLogger
import contact2.Contact as NewContact
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeSingleOnIo
import app.website.Contact
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import contacts.DeviceContacts
import contacts2.DeviceContact
import contacts2.FullDeviceContact
import contacts2.SimpleDeviceContact
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * levenshteinDelegate supplies the approximate matching used by the limited search,
 * deviceContactMapper maps single contacts for phone lookups, and deviceContactMapperMultithreaded
 * maps the bulk list that fills the cache.
 */
class DeviceContactsRepository(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val insertContactUseCase: InsertContactUseCase,
    private val levenshteinDelegate: ContactMatcher,
    private val deviceContactMapper: DeviceContactMapper,
    private val deviceContactMapperMultithreaded: ContactLoader,
    private val executor: SearchExecutorHolder,
    private val phoneNumberHelper: PhoneFormatter,
) : DeviceContactRepository {

    /**
     * Has no value until the first load stores one, so readers check value for null to tell that
     * nothing was ever loaded.
     */
    private val contactsSubject = BehaviorSubject.create<ContactsList>()
    /**
     * Set to true only inside loadContacts, and set back to false by its onNext or onError;
     * getDeviceContacts waits for it to read false.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    /**
     * Reset to None at the start of each load and set to Some only on failure, so the error from
     * an earlier load does not reach callers waiting on a new one.
     */
    private val loadErrorSubject = BehaviorSubject.createDefault<Optional<Throwable>>(None)

    /**
     * isContactsGranted records whether read permission was held when the list was stored, so that
     * a list built without permission can be replaced once permission is granted.
     */
    data class ContactsList(
        val contacts: List<SimpleDeviceContact>,
        val isContactsGranted: Boolean,
    )

    /**
     * Reads through the OrDefault helpers with 0 and an empty string as defaults. The projection
     * in queryContactByPhone does not request Phone.NUMBER, so that path gets phoneNumber from the
     * default.
     */
    private fun cursorToContact(cursor: Cursor): DeviceContact = DeviceContact(
        id = cursor.getLongOrDefault(ContactsContract.PhoneLookup._ID, 0L),
        phoneNumber = cursor.getStringOrDefault(ContactsContract.CommonDataKinds.Phone.NUMBER, ""),
        contactKey = cursor.getStringOrNull(ContactsContract.PhoneLookup.LOOKUP_KEY),
        displayName = cursor.getStringOrNull(ContactsContract.PhoneLookup.DISPLAY_NAME),
        photoThumbnailUri = cursor.getStringOrNull(ContactsContract.PhoneLookup.PHOTO_URI)
    )

    /**
     * Returns the first contact, in list order, that has any normalized phone
     * CallFormatter.phonesMatch accepts against the number; null when nothing matches or the list
     * is empty.
     */
    private fun findContactByPhoneInList(
        phoneNumber: String,
        contacts: List<SimpleDeviceContact>
    ): SimpleDeviceContact? =
        contacts.firstOrNull { contact ->
            contact.normalizedPhones.any { phone ->
                CallFormatter.phonesMatch(phoneNumber, phone)
            }
        }

    /**
     * Only the first row of the PhoneLookup query is mapped. A null cursor or a cursor with no
     * rows gives an empty DeviceContact instead of null, and use closes the cursor.
     */
    private fun queryContactByPhone(phoneNumber: String): DeviceContact =
        contentResolver.query(
            PhoneLookupUri.buildLookupUri(phoneNumber),
            arrayOf(
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.LOOKUP_KEY,
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.PHOTO_URI
            ),
            null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursorToContact(cursor) else DeviceContact()
        } ?: DeviceContact()

    /**
     * A blank number returns null without a query. An exception from the lookup is logged and
     * turned into null, so one failing number does not fail a whole batch.
     */
    private fun findContactByPhoneNumber(phoneNumber: String): Contact? {
        if (phoneNumber.isBlank()) return null
        return try {
            DeviceContacts.getContactByPhone(context, phoneNumber)
        } catch (e: Exception) {
            DebugLogger.logError("Error", "Got error while getContactByPhone", e)
            null
        }
    }

    private fun loadContactsAsync(): Single<List<SimpleDeviceContact>> = getDeviceContacts(
        reload = false,
        fallbackToCache = true
    )

    /**
     * Forces a new read even when a cached list exists.
     */
    private fun reloadContactsAsync(
        fallbackToCache: Boolean = true
    ): Single<List<SimpleDeviceContact>> {
        DebugLogger.logDebug("DeviceContacts", "reloadContactsAsync: $fallbackToCache")
        return getDeviceContacts(reload = true, fallbackToCache = true)
    }

    // Waits until no load is running, then emits the first contacts list (a granted one if a reload is needed).
    private fun getDeviceContacts(
        reload: Boolean = false,
        fallbackToCache: Boolean = true
    ): Single<List<SimpleDeviceContact>> = Single.defer {
        // A reload is also forced when the cached list was built without permission and permission
        // is now held. Example: cached isContactsGranted=false and permission granted since then
        // gives shouldReload=true.
        val shouldReload = reload || (contactsSubject.value?.isContactsGranted == false && hasContactsPermission())

        DebugLogger.logWarning("DeviceContacts", "getDeviceContacts: START")

        // The cache is returned only when no load is running. With no cached value the code falls
        // through and a load is started below.
        if (!shouldReload && loadingSubject.value == false) {
            val cachedList = contactsSubject.value
            DebugLogger.logWarning("DeviceContacts", "getDeviceContacts: Loaded from cache")

            if (cachedList != null) return@defer Single.just(cachedList.contacts)
        }

        // BehaviorSubject replays the current flag, so an idle repository proceeds at once, while
        // a caller that arrives during a load resumes when that load sets the flag to false.
        loadingSubject
            .distinctUntilChanged()
            .filter { loading -> !loading }
            .take(1)
            .switchMap {
                // A load starts only when a reload is wanted or nothing was ever loaded; otherwise
                // this caller just reads what the finished load stored.
                if (shouldReload || contactsSubject.value == null) {
                    DebugLogger.logWarning("DeviceContacts", "getDeviceContacts: Start loading ... reload - $reload")
                    loadContacts(fallbackToCache)
                }
                DebugLogger.logWarning("DeviceContacts", "getDeviceContacts: Waiting for contacts")

                // When reloading with permission held, only a list stored with permission is
                // accepted, so a list built without permission is skipped. The merged
                // loadErrorSubject stream emits nothing for None and turns Some(error) into an
                // error for this caller.
                contactsSubject
                    .run {
                        if (shouldReload && hasContactsPermission())
                            filter { contactsList ->
                                contactsList.isContactsGranted
                            }
                        else
                            this
                    }
                    .take(1)
                    .map { it.contacts }
                    .doOnNext {
                        DebugLogger.logWarning(
                            "DeviceContacts",
                            "getDeviceContacts: Got contacts: ${it.size} items"
                        )
                    }
                    .mergeWith(
                        loadErrorSubject.flatMap { error ->
                            error.toNullable()?.let { Observable.error<List<SimpleDeviceContact>>(it) }
                                ?: Observable.empty()
                        }
                    )
            }
            .take(1)
            .doOnNext {
                DebugLogger.logWarning("DeviceContacts", "getDeviceContacts : END")
            }
            .singleOrError()
    }

    /**
     * Performs the same lookup as findContactByPhoneNumber but maps the result to a
     * FullDeviceContact. Blank numbers and lookup failures both give None.
     */
    private fun findOptionalContact(phoneNumber: String): Optional<FullDeviceContact> =
        if (phoneNumber.isBlank()) None
        else {
            val contact: Contact? = try {
                DeviceContacts.getContactByPhone(context, phoneNumber)
            } catch (e: Exception) {
                DebugLogger.logError("Error", "Got error while getContactByPhone", e)
                null
            }
            contact?.let { Some(deviceContactMapper.mapContact(it)) }
                ?: None
        }

    private fun loadContactsByPhones(
        phoneNumbers: List<String>,
        readAllDeviceContacts: Boolean
    ): Single<Map<String, Optional<FullDeviceContact>>> = Single.defer {
        // Blank numbers skip the lookup and map straight to None, but they still appear as keys in
        // the result.
        val (blankPhones, notBlankPhones) = phoneNumbers.partition(String::isBlank)
        val contactsForBlankNumbers: List<Pair<String, Optional<FullDeviceContact>>> =
            blankPhones.map { it to None }

        // Example: ["", "555"] gives "" -> None and "555" -> Some or None from the lookup. When a
        // key repeats, toMap keeps the last pair.
        readContactsForPhones(notBlankPhones, readAllDeviceContacts)
            .map { list ->
                list
                    .map { (phone, contact) ->
                        phone to contact?.let(deviceContactMapper::mapContact).toOptional()
                    }
            }
            .map { spoilsContacts -> (contactsForBlankNumbers + spoilsContacts).toMap() }
    }

    private fun readContactsForPhones(
        phoneNumbers: List<String>,
        readAllDeviceContacts: Boolean
    ): Single<List<Pair<String, Contact?>>> {
        // With readAllDeviceContacts, every device contact is read once and expanded to one pair
        // per phone, keyed by formatForDisplay of that phone, so the pairs come from device data
        // rather than from phoneNumbers. Otherwise the numbers are looked up one by one on the
        // search executor.
        val single: Single<List<Pair<String, Contact?>>> = if (readAllDeviceContacts) {
            DebugLogger.logWarning("Import", "readAllContacts: phoneNumbers : ${phoneNumbers.size}")
            DeviceContacts.readAllContacts(
                context,
                true
            ).map { contact ->
                contact.flatMap { person ->
                    person.phones.orEmpty().map { phone ->
                        phoneNumberHelper.formatForDisplay(phone.number) to person
                    }
                }
            }

        } else {
            DebugLogger.logWarning(
                "Import",
                "getDeviceContactsInParallel: phoneNumbers : ${phoneNumbers.size} :: chunkSize: ${CHUNK_SIZE}"
            )
            // Each call of the lambda receives a list of numbers and returns number-to-contact
            // pairs, with null where nothing was found or the lookup failed.
            chunkedParallelMap(phoneNumbers, CHUNK_SIZE, executor.executor) { numbers ->
                numbers.map { phone -> phone to findContactByPhoneNumber(phone) }
            }
        }
        return single
    }

    /**
     * Any failure, including an exception thrown by the query, becomes an empty DeviceContact, so
     * the lookup itself does not make this Single fail.
     */
    override fun getDeviceContact(phoneNumber: String): Single<DeviceContact> =
        Single.fromCallable { queryContactByPhone(phoneNumber) }
            .onErrorReturn { DeviceContact() }
            .subscribeSingleOnIo()

    /**
     * Gathers the name, company, job title, emails, addresses and websites, then drops blank
     * entries so that empty fields take no part in exact or approximate matching.
     */
    private fun getSearchableTerms(contact: SimpleDeviceContact): List<String> {
        val name = contact.name
        val company = contact.company.orEmpty()
        val jobTitle = contact.jobTitle.orEmpty()
        val emails = contact.emails.orEmpty()
        val addresses = contact.addresses.orEmpty()
        val websites = contact.websites.orEmpty()

        return buildList {
            add(name)
            add(company)
            add(jobTitle)
            addAll(emails)
            addAll(addresses)
            addAll(websites)
        }.filterNot(String::isBlank)
    }


    private fun hasContactsPermission(): Boolean = DeviceContacts.hasReadPermission(context)

    /**
     * Clears the previous error and raises the loading flag before reading, so getDeviceContacts
     * callers that arrive now wait for this load.
     */
    private fun loadContacts(fallbackToCache: Boolean) {
        DebugLogger.logWarning("DeviceContacts", "loadContacts")
        loadErrorSubject.onNext(None)
        loadingSubject.onNext(true)
        val startedAt = System.currentTimeMillis()

        // Reads the raw contacts, then maps them with the multithreaded loader and logs the time
        // taken by each step.
        DeviceContacts.readAllContacts(context, true)
            .doOnSuccess {
                DebugLogger.logWarning(
                    "CONTACTS",
                    "loadContacts: READ : time: ${elapsedSince(startedAt)}"
                )
            }.flatMap {
                deviceContactMapperMultithreaded.loadContacts(it)
            }.doOnSuccess {
                DebugLogger.logWarning(
                    "CONTACTS",
                    "loadContacts: READ + MAP : time : ${elapsedSince(startedAt)}"
                )
            }.onErrorResumeNext { error: Throwable ->
                if (fallbackToCache)
                    // With fallbackToCache, a failed read yields the cached list if one exists,
                    // and onNext stores it again with the current permission state. With no cache
                    // the error goes on to onError.
                    contactsSubject.value?.contacts?.let { Single.just(it) }
                        ?: Single.error<List<SimpleDeviceContact>>(error)
                else
                    Single.error<List<SimpleDeviceContact>>(error)
            }
            .toObservable()
            .subscribe(object : Observer<List<SimpleDeviceContact>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: List<SimpleDeviceContact>) {
                    // Permission is checked again here, so the stored flag reflects the state at
                    // the moment the load finished.
                    contactsSubject.onNext(ContactsList(list, DeviceContacts.hasReadPermission(context)))
                    // The list is stored before the flag clears, so waiters released by the flag
                    // find the new list in contactsSubject.
                    loadingSubject.onNext(false)
                }

                override fun onComplete() {
                    DebugLogger.logDebug("DeviceContacts", "Contacts loaded")
                }

                // contactsSubject keeps its previous value. Callers waiting on this load get the
                // error through loadErrorSubject, set before the flag clears.
                override fun onError(e: Throwable) {
                    DebugLogger.logError("DeviceContacts", "loadContacts Error", e)
                    CrashLogger.recordException(e)
                    loadErrorSubject.onNext(Some(e))
                    loadingSubject.onNext(false)
                }
            })
    }

    /**
     * Cache-first public entry point; through subscribeSingleOnIo a load started from here runs on
     * the IO scheduler.
     */
    override fun getDeviceContacts(): Single<List<SimpleDeviceContact>> {
        DebugLogger.logDebug("DeviceContacts", "get SimpleDeviceContact START")

        return loadContactsAsync()
            .doOnSuccess {
                DebugLogger.logDebug("DeviceContacts", "getContacts END ${it.size}")
            }
            .doOnError {
                DebugLogger.logError("DeviceContacts", "getContacts Error", it)
            }
            .subscribeSingleOnIo()
    }

    /**
     * Bypasses the cache and the subjects: each call reads and maps all contacts again and stores
     * nothing.
     */
    override fun getLinkedDeviceContacts(): Single<List<SimpleDeviceContact>> {
        val startedAt = System.currentTimeMillis()

        return DeviceContacts.readAllContacts(context, true)
            .doOnSuccess {
                DebugLogger.logWarning(
                    "CONTACTS",
                    "getContactsImmediately: READ : time: ${elapsedSince(startedAt)}"
                )
            }
            .flatMap {
                deviceContactMapperMultithreaded.loadContacts(it)
            }
    }

    /**
     * Matching looks at phones only: a contact matches when a normalized phone contains the query,
     * or when a phone reduced to its digits does.
     */
    override fun searchDeviceContacts(query: String): Single<List<SimpleDeviceContact>> =
        getDeviceContacts().map { it.filterByNameOrPhone(query) }

    /**
     * Forces a reload and discards the list. The Completable fails only when the load fails and
     * there is no cache to fall back on.
     */
    override fun syncDeviceContacts(): Completable =
        reloadContactsAsync()
            .doOnError {
                DebugLogger.logError("Error", "getContacts Error", it)
            }
            .ignoreElement()
            .subscribeCompletableOnIo()

    /**
     * Skips the value contactsSubject replays and starts with getDeviceContacts instead, so
     * subscribers get one initial list, loaded if needed, followed by each list stored later.
     */
    override fun observeDeviceContacts(): Observable<List<SimpleDeviceContact>> =
        contactsSubject.skip(1)
            .map { it.contacts }
            .startWith(getDeviceContacts().toObservable())

    override fun getContactsByPhones(
        phoneNumbers: List<String>,
        readAllDeviceContacts: Boolean
    ): Single<Map<String, Optional<FullDeviceContact>>> =
        loadContactsByPhones(phoneNumbers, readAllDeviceContacts)

    override fun saveContact(contact: NewContact, account: SystemContactsAccount): Completable =
        insertContactUseCase.saveContact(contact, account)

    override fun insertContacts(
        contacts: List<InsertContactUseCase.ContactData>,
        account: SystemContactsAccount
    ): Completable = insertContactUseCase.insertAll(contacts, account)

    /**
     * The lookup runs on whichever scheduler subscribes, and failures inside it are already turned
     * into None.
     */
    override fun findDeviceContact(phoneNumber: String): Single<Optional<FullDeviceContact>> =
        Single.fromCallable { findOptionalContact(phoneNumber) }

    override fun searchDeviceContactsWithLimit(query: String, limit: Int): Single<List<SimpleDeviceContact>> {
        val startedAt = now()

        return getDeviceContacts()
            .map { contacts -> filterContactsWithLimit(contacts, query, limit) }
            .doOnSuccess {
                DebugLogger.logWarning(
                    "DeviceContactSearch",
                    "Result: ${elapsedSince(startedAt)} $query -> ${it.size}"
                )
            }
    }

    private fun filterContactsWithLimit(
        contacts: List<SimpleDeviceContact>,
        query: String,
        limit: Int
    ): List<SimpleDeviceContact> {
        // Case-insensitive substring matches on any searchable term come first, in list order.
        val exactMatches = contacts.filter { contact ->
            getSearchableTerms(contact).any { term -> term.contains(query, ignoreCase = true) }
        }

        // Example: limit 10 with 12 substring matches returns the first 10 and skips fuzzy
        // matching. A limit of 0 returns an empty list.
        if (exactMatches.size >= limit) {
            return exactMatches.take(limit)
        }

        // Otherwise fuzzy matches among the remaining contacts fill the gap: limit 10 with 4 exact
        // matches takes at most 6 contacts that levenshteinDelegate accepts. The sequence stops
        // testing contacts once enough have been found.
        val approximateMatches = contacts
            .asSequence()
            .minus(exactMatches.toSet())
            .filter { contact ->
                levenshteinDelegate.matchesAny(getSearchableTerms(contact), query)
            }
            .take(limit - exactMatches.size)
            .toList()

        return exactMatches + approximateMatches
    }

    private fun List<SimpleDeviceContact>.filterByNameOrPhone(
        query: String
    ): List<SimpleDeviceContact> = filter { contact ->
        contact.normalizedPhones.any { it.contains(query) } ||
                contact.phones.any { phone -> DomainUtils.digitsOnly(phone).contains(query) }
    }

    /**
     * Looks up each phone in the cached list and keeps only the phones that matched, unwrapping
     * Some. Repeated phones collapse into one key, and the cast relies on filterValues having left
     * only Some values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDeviceContactsMapByPhones(vararg phones: String): Single<Map<String, SimpleDeviceContact>> =
        getDeviceContacts()
            .map { contacts ->
                phones.asSequence().associateWith { phone ->
                    findContactByPhoneInList(phone, contacts)?.toOptional() ?: None
                }.filterValues { it is Some }
                    .mapValues { (_, value) -> (value as Some<SimpleDeviceContact>).value }
                    .toMap()
            }

    companion object {
        /**
         * Passed to chunkedParallelMap with the search executor for the per-number lookups in
         * readContactsForPhones.
         */
        private const val CHUNK_SIZE = 5
    }
}
