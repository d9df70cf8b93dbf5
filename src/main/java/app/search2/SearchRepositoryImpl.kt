/*
 * Searches contacts, notes, tasks and tags for a workspace by combining a fuzzy search use case,
 * local DAOs and the device address book. Each contact search builds a Single of ExtendedContact
 * lists and passes it through filterContacts. That step pairs the list with every device contact,
 * drops hidden or pending-removal entries, links each contact to a device contact, maps it to a
 * SearchContactItem and flags whether its phone has any calls. Device contacts whose normalized
 * numbers are not held locally become unsaved ExtendedContacts with empty ids. Note search queries
 * contact notes and personal notes in parallel and merges them by update time.
 */
package app.search2

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.note.local.PersonalNoteDTO
import ai.sync.calls.search.base.domain.FuzzyContactSearchUseCase
import app.database.CallDao
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import app.contacts5.filterOutDisabled
import app.contacts.dao.ContactDao
import app.contacts.dao.ExtendedContact
import app.log.DebugLog
import contacts2.SimpleDeviceContact
import app.devicecontacts.DeviceContactRepository
import app.contacts.disable.DisabledLookupKeyStore
import app.item.HistoryEntry
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import app.logging.AppLogger
import logtag.LogTag
import app.contacts3.ContactMatcher
import app.notes.mapping.NoteMapper
import app.lanvorix.NoteDetails
import app.note.mapper.NoteWithContactDTO
import app.contactnote.ContactNoteDao
import app.contactnote.PersonalNoteDao
import app.search3.SearchContactItem
import app.search.ContactSearchMapper
import app.context.di.UserStorage
import app.collab.talvimex2.CollabTagBoardColumnDao
import app.collab.talvimex2.CollabTagRepository
import app.tags.Tag
import app.task.model.Task
import app.task.model.TaskRepository
import app.account2.DomainUtils
import workspace.WorkspaceRepository

/**
 * Stateless apart from its collaborators, so every search builds a fresh Rx chain that does no
 * work until it is subscribed.
 */
class SearchRepositoryImpl internal constructor(
    private val userSettings: UserStorage,
    private val contactNoteDAO: ContactNoteDao,
    private val personalNoteDAO: PersonalNoteDao,
    private val tagDAO: CollabTagBoardColumnDao,
    private val contactDAO: ContactDao,
    private val noteConverter: NoteMapper,
    private val taskRepository: TaskRepository,
    private val searchConverter: ContactSearchMapper,
    private val deviceContactRepository: DeviceContactRepository,
    private val disableDeviceContactRepository: DisabledLookupKeyStore,
    private val phoneNumberHelper: PhoneFormatter,
    private val callRepository: CallDao,
    private val tagBoardRepository: CollabTagRepository,
    private val fuzzyContactSearchUseCase: FuzzyContactSearchUseCase,
    private val workspaceRepository: WorkspaceRepository
) : SearchRepository {

    /**
     * saveUser runs only when the Completable is subscribed, and anything it throws is delivered
     * as onError.
     */
    override fun addToHistory(history: HistoryEntry) = Completable.fromCallable {
        userSettings.saveUser(history)
    }

    /**
     * Fuzzy search for contacts:
     * - search for matching contacts and device contacts - merge results
     */
    override fun searchPages(str: String, limit: Int, workspaceId: String): Single<SearchRepository.SearchResult> {
        // Only the contacts of the fuzzy result are kept; its matched words are discarded, so this
        // search returns an empty words list.
        val dbSearch: Single<List<ExtendedContact>> =
            fuzzyContactSearchUseCase.search(str, limit, workspaceId)
                .map { result ->
                    DebugLog.log(LogTag.SEARCH_TAG, { "fuzzyContactSearch $str :: result ${result.contacts}" })
                    result.contacts
                }

        // zip emits only after both the database search and the device search succeed, and an
        // error in either fails the whole search; mergeContacts then joins the two lists before
        // filtering.
        return filterContacts(
            Single.zip(
                dbSearch,
                searchDeviceContacts(str, limit),
                mergeContactsZipper()
            ),
            str
        )
            .map { contacts ->
                SearchRepository.SearchResult(
                    contacts,
                    listOf()
                )
            }
    }

    override fun searchBlocks(
        str: String,
        limit: Int,
        workspaceId: String
    ): Single<SearchRepository.SearchResult> {
        // Each part from getHostParts gets its own searchUrl call with the full limit, and the
        // results are summed with the SearchResult plus operator.
        val formattedString = DomainUtils.getHostParts(str)
        AppLogger.Default.log("URL", "CLEARED : $str -> $formattedString")
        // flatMapSingle runs the part searches concurrently, so the reduce order follows
        // completion order; with no parts the reduce is empty and toSingle yields
        // SearchResult.EMPTY.
        val local = Observable.fromIterable(formattedString)
            .flatMapSingle { s ->

                fuzzyContactSearchUseCase.searchUrl(
                    s, limit, workspaceId
                )
            }
            .reduce(BiFunction { t1, t2 -> t1 + t2 })
            .toSingle(FuzzyContactSearchUseCase.SearchResult.EMPTY)
            .flatMap { searchResult ->
                fuzzySearch(str, searchResult)
            }

        return local
    }

    /**
     * Shared by the URL, address and email searches: filters the found contacts and passes the use
     * case's matched words through unchanged.
     */
    private fun fuzzySearch(
        searchWord: String,
        searchResult: FuzzyContactSearchUseCase.SearchResult
    ): SingleSource<SearchRepository.SearchResult> {
        val foundContacts = searchResult.contacts
        val words = searchResult.words
        return filterContacts(Single.just(foundContacts), searchWord)
            .map { SearchRepository.SearchResult(it, words) }
    }

    override fun searchTexts(
        str: String,
        limit: Int,
        workspaceId: String
    ): Single<SearchRepository.SearchResult> {
        return fuzzyContactSearchUseCase.searchAddress(str, limit, workspaceId)
            .flatMap { searchResult ->
                fuzzySearch(str, searchResult)
            }
    }

    /**
     * Search for contacts tagged with the given tag uuid
     */
    override fun searchByUuid(
        uuid: String,
        limit: Int,
        workspaceId: String
    ): Single<SearchRepository.SearchResult> {
        // The limit applies to the tag-to-contact uuid lookup, and a null search word is passed
        // because no text was typed.
        return filterContacts(
            tagDAO.findContactUuidsByTagUuid(uuid, limit, workspaceId)
                .flatMap { contactDAO.findByUuidList(it) },
            null
        )
            .map { SearchRepository.SearchResult(it, listOf()) }
    }

    /**
     * Search for contacts by phone number, merged with matching device contacts
     */
    override fun searchSuggestions(
        str: String,
        limit: Int,
        workspaceId: String
    ): Single<SearchRepository.SearchResult> {
        // Only digits are searched, wrapped in % wildcards so a stored number matches when it
        // contains them anywhere.
        val phones = DomainUtils.digitsOnly(str)
        return filterContacts(
            contactDAO.searchPhones("%$phones%", limit, workspaceId)
                .flatMap { foundContacts: List<ExtendedContact> ->
                    searchByNumberWithDevice(
                        phones,
                        foundContacts
                    )
                },
            str
        )
            .map { SearchRepository.SearchResult(it, listOf()) }
    }

    /**
     * Search for tasks
     */
    override fun findTags(str: String, workspaceId: String): Single<List<Task>> {
        // Despite the name, this returns tasks, capped at 500.
        return searchTasks(str, workspaceId, 500)
    }

    override fun findLabels(str: String, workspaceId: String): Single<List<NoteDetails>> {
        AppLogger.Default.log("SearchRepository", "Search by: $str")
        // Both note queries run together and fail together; the merged list is sorted by
        // updatedAt, oldest first, and the sort is stable for equal times.
        return Singles.zip(
            searchContactNotes(str, workspaceId),
            searchPersonalNotes(str)
        ).map { pair ->
            val contactNotes = pair.first
            val personalNotes = pair.second
            (contactNotes + personalNotes).sortedBy { it.updatedAt }
        }
    }

    override fun findWorkspaceEntities(str: String, workspaceId: String): Single<List<Tag>> {
        // Loads every tag of the workspace and filters in memory by case-insensitive substring, so
        // an empty str returns all tags.
        return tagBoardRepository.getTagsForWorkspace(workspaceId).map { tags ->
            tags.filter { tag -> tag.title.contains(str, ignoreCase = true) }
        }
    }

    override fun searchRecent(
        str: String,
        limit: Int,
        workspaceId: String
    ): Single<SearchRepository.SearchResult> {
        // The stripped, trimmed text is used only for the blank check; the email search itself
        // receives the original str.
        val formattedString = DomainUtils.stripUserInfo(str).trim()
        if (formattedString.isBlank()) {
            return Single.just(SearchRepository.SearchResult(listOf(), listOf()))
        }
        return fuzzyContactSearchUseCase.searchEmail(str, limit, workspaceId)
            .flatMap { searchResult ->
                fuzzySearch(str, searchResult)
            }
    }

    // -------- Private methods ---------

    private fun searchDeviceContacts(
        searchWord: String,
        limitOfResult: Int,
        filterOutDisabledDeviceContacts: Boolean = true
    ): Single<List<ExtendedContact>> {
        // The limit caps the device address book lookup, which is done before disabled contacts
        // are removed.
        val deviceContacts = deviceContactRepository.searchDeviceContactsWithLimit(searchWord, limitOfResult)
            .doOnSuccess { DebugLog.log(LogTag.SEARCH_TAG, { "deviceContactRepository result::" + it.toString() }) }
        return deviceContacts.filterOutDisabled(disableDeviceContactRepository, filterOutDisabledDeviceContacts)
            .flatMap {
                val contactsList = it

                // Distinct normalized numbers of all matched device contacts, used to find local
                // contacts sharing them.
                val normalizedPhones = toNormalizedPhoneNumbers(contactsList)

                // query local contacts in chunks of 989 numbers
                val contacts =
                    if (normalizedPhones.size > 989) {
                        // Large sets are queried in chunks; for example 2000 numbers give chunks
                        // of 989, 989 and 22, which means three queries whose results are
                        // concatenated in completion order.
                        Observable.fromIterable(normalizedPhones.chunked(989))
                            .flatMapSingle { list -> contactDAO.findByPhones(list) }
                            .reduce(BiFunction { l1, l2 -> l1 + l2 })
                            .toSingle(emptyList())
                    } else {
                        contactDAO.findByPhones(normalizedPhones)
                    }

                // The merged list starts with the local matches and continues with device-only
                // contacts.
                return@flatMap contacts.map { localContacts ->
                    mergeDeviceContacts(
                        contactsList,
                        localContacts
                    )
                }
            }
    }

    private fun mergeDeviceContacts(
        contactsList: List<SimpleDeviceContact>,
        localContacts: List<ExtendedContact>
    ): List<ExtendedContact> {
        // Raw stored phone strings of the local contacts, compared by exact string equality
        // against each device contact's normalized phones.
        val numbers = collectPhoneNumbers(localContacts)

        // A device contact is dropped if any of its normalized numbers is already held locally;
        // one with no normalized numbers always passes, because none on an empty list is true.
        return localContacts + contactsList.filter { deviceContact ->
            deviceContact.normalizedPhones
                .none { numbers.contains(it) }
        }.map { toLocalContact(it) }
    }

    /**
     * Builds an unsaved contact with empty ids, current timestamps, normalized phones and no tags
     * or notes, so it can go through the same filtering and mapping as stored contacts.
     */
    private fun toLocalContact(contact: SimpleDeviceContact) = ExtendedContact(
        ContactDTO(
            "",
            name = contact.name,
            createdAt = currentTimeMillis(),
            updatedAt = currentTimeMillis()
        ),
        phoneData = contact.phones.map {
            ContactNumberDTO(
                "",
                phoneNumberHelper.normalizeNumber(it)
            )
        },
        tags = emptyList(),
        contactNotes = emptyList()
    )

    /**
     * Common tail of the contact searches: hides contacts marked do-not-show or pending removal,
     * links device contacts, maps to search items and adds the first-call flag; searchWord is
     * passed on to the mapper.
     */
    private fun filterContacts(
        foundContacts: Single<List<ExtendedContact>>,
        searchWord: String?,
        filterDoNotShow: Boolean = true,
        filterRemoved: Boolean = true,
        filterOutDisabledDeviceContacts: Boolean = true
    ): Single<List<SearchContactItem>> {

        // The full device contact list is loaded on every call, not only the matches, so that any
        // local contact can be linked to its device entry.
        val filteredContacts = foundContacts
            .zipWith(
                deviceContactRepository.getDeviceContacts().filterOutDisabled(
                    disableDeviceContactRepository,
                    filterOutDisabledDeviceContacts
                )
            ) { local, device ->
                val doNotShow =
                    if (filterDoNotShow && filterRemoved) {
                        // Hidden contacts are collected before filtering so that their device
                        // entries can be kept from being linked to other contacts.
                        local.filter { it.contact.attrNotShow || it.contact.pendingAction == "remove" }
                    } else if (filterDoNotShow) {
                        local.filter { it.contact.attrNotShow }
                    } else if (filterRemoved) {
                        local.filter { it.contact.pendingAction == "remove" }
                    } else {
                        emptyList()
                    }

                // Device contacts that belong to hidden local contacts, each found through
                // ContactMatcher.
                val doNotShowDeviceContacts = doNotShow.mapNotNull { c -> ContactMatcher.findContactByLocalContact(device, c)}
                var filtered = local
                if (filterDoNotShow) {
                    // With filterDoNotShow this condition also removes pending removals, so the
                    // next filter only matters when filterDoNotShow is false.
                    filtered = filtered.filter { contact -> !contact.contact.attrNotShow && contact.contact.pendingAction != "remove" }
                }
                if (filterRemoved) {
                    filtered = filtered.filter { contact -> contact.contact.pendingAction != "remove" }
                }
                val mapped = filtered.map { item ->
                    // prevent duplicates - don't match device contact which is linked to other unique contact
                    val person = ContactMatcher.findContactByLocalContactExcluding(device, item, doNotShowDeviceContacts)
                    searchConverter.localToSearchContact(item, person, searchWord)
                }
                return@zipWith mapped
            }
            .toObservable()
            .map { if (filterDoNotShow) it.filter { item -> !item.isDoNotShowContact } else it }
            .map { if (filterRemoved) it.filter { item -> !item.isDeleted } else it }

        // Each item's call count is queried concurrently, so the final list follows query
        // completion order rather than input order; isFirstContactCall is true only when the count
        // is 0.
        val results = filteredContacts
            .flatMapIterable { it }
            .flatMapSingle { contactItem ->
                callRepository.countCallsByPhone(contactItem.phone)
                    .map { callCount: Int ->
                        contactItem.copy(
                            isFirstContactCall = callCount == 0
                        )
                    }
            }.toList()
        return results
    }

    /**
     * Flattens every phone of every device contact, normalizes it, and removes duplicates, so a
     * number shared by two device contacts is queried once.
     */
    private fun toNormalizedPhoneNumbers(contactsList: List<SimpleDeviceContact>): List<String> {
        return contactsList
            .map { it.phones }
            .flatten()
            .map { phoneNumberHelper.normalizeNumber(it) }
            .distinct()
    }

    /**
     * Not deduplicated, because the list is only used for membership checks.
     */
    private fun collectPhoneNumbers(localContacts: List<ExtendedContact>) =
        localContacts
            .map { contact -> contact.phoneData.map { phone -> phone.phone } }
            .flatten()

    private fun searchTasks(searchWord: String, workspaceId: String, limitOfResult: Int): Single<List<Task>> {
        // The search word is sent with "*" appended.
        val result = taskRepository.searchTasks(searchWord + "*", workspaceId, limitOfResult)
            /*
                Tasks with a due date come first, ordered by due date.
                Tasks without a due date follow in their original order.
             */
            .map { list ->
                val sorted = list.sortedBy { it.dueDate }
                val withDueDate = sorted.filter { it.dueDate != null }
                // Undated tasks are taken from the unsorted list to keep their original order,
                // giving the final order [2, 5, null].
                val withoutDueDate = list.filter { it.dueDate == null }
                withDueDate + withoutDueDate
            }
        return result
    }


    private fun mergeContactsZipper(): BiFunction<List<ExtendedContact>, List<ExtendedContact>, List<ExtendedContact>> {
        // Adapter so that mergeContacts can be used as the zip combiner in searchPages.
        return BiFunction { t1, t2 -> mergeContacts(t1, t2) }
    }

    /*
    Merge both lists without duplicated contacts.
     */
    private fun mergeContacts(list1: List<ExtendedContact>, list2: List<ExtendedContact>): List<ExtendedContact> {
        // Database results come first; distinct removes a device match only when it is equal to a
        // database contact under ExtendedContact equality, and then withoutRemovedItems is applied
        // to each survivor.
        val list = list1 + list2
        return list.distinct()
            .map { contact -> contact.withoutRemovedItems() }
    }

    private fun searchPersonalNotes(filter: String): Single<List<NoteDetails>> {
        // The filter is sent with "*" appended and a cap of 500 rows, before duplicates are
        // removed.
        return personalNoteDAO.search(filter + "*", 500)
            .map { distinctPersonalNotes(it) }
            .map { toNoteItems(it) }
    }

    private fun toNoteItems(contactNoteDTOS: List<PersonalNoteDTO>): List<NoteDetails> {
        val result = contactNoteDTOS
        return result.map(noteConverter::fromPersonal)
    }

    private fun searchContactNotes(filter: String, workspaceId: String): Single<List<NoteDetails>> =
        contactNoteDAO.searchNotes(filter + "*", 500, workspaceId)
            .map { distinctContactNotes(it) }
            .map { toNoteItemsFromContacts(it) }

    private fun toNoteItemsFromContacts(contactNoteDTOS: List<NoteWithContactDTO>): List<NoteDetails> {
        // Converts each note in order and logs its name on the way.
        val result = ArrayList<NoteDetails>()
        for (note in contactNoteDTOS) {
            val noteDetails = noteConverter.fromContact(note)
            DebugLog.log(LogTag.CONTACTS, { "note item :: " + noteDetails.name })
            result.add(noteDetails)
        }
        return result
    }

    private fun distinctPersonalNotes(contactNoteDTOS: List<PersonalNoteDTO>): List<PersonalNoteDTO> {
        // Two notes count as duplicates when both text and updatedAt are equal; for example, notes
        // ("hi", 10), ("hi", 10) and ("hi", 11) leave two entries.
        val distinct = HashSet<List<Any?>>()
        val uniqueList = ArrayList<PersonalNoteDTO>()
        for (contactNoteDTO in contactNoteDTOS) {
            // HashSet.add returns false for a key already seen, so the first occurrence of each
            // key wins and the input order is kept.
            if (distinct.add(listOf(contactNoteDTO.text, contactNoteDTO.updatedAt))) {
                uniqueList.add(contactNoteDTO)
            }
        }
        return uniqueList
    }

    private fun distinctContactNotes(contactNoteDTOS: List<NoteWithContactDTO>): List<NoteWithContactDTO> {
        val distinct = HashSet<List<Any?>>()
        val uniqueList = ArrayList<NoteWithContactDTO>()
        for (contactNoteDTO in contactNoteDTOS) {
            // The same first-wins deduplication, keyed on content and updatedAt.
            if (distinct.add(listOf(contactNoteDTO.content, contactNoteDTO.updatedAt))) {
                uniqueList.add(contactNoteDTO)
            }
        }
        return uniqueList
    }

    private fun searchByNumberWithDevice(
        formattedString: String,
        localContacts: List<ExtendedContact>
    ): SingleSource<List<ExtendedContact>> {
        // The device lookup has no limit, and disabled device contacts are always removed here.
        return deviceContactRepository.searchDeviceContacts(formattedString).filterOutDisabled(
            disableDeviceContactRepository,
            true
        )
            .map { deviceContacts -> mergeDeviceNumbers(localContacts, deviceContacts) }
    }

    private fun mergeDeviceNumbers(
        localContacts: List<ExtendedContact>,
        deviceContacts: List<SimpleDeviceContact>
    ): List<ExtendedContact> {
        // Same merge rule as mergeDeviceContacts: device contacts sharing any normalized number
        // with a local match are skipped, and the others are appended as unsaved contacts.
        val numbers = collectPhoneNumbers(localContacts)
        return localContacts + deviceContacts.filter { deviceContact ->
            deviceContact.normalizedPhones
                .none { numbers.contains(it) }
        }.map { toLocalContact(it) }
    }


    companion object {
    }
}
