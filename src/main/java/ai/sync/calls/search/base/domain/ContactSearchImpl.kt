/*
 * Runs contact, tag, task, note and UUID searches against the search repository, scoped to the
 * current workspace, and maps the rows to list items. Local contact lookups fan out into five
 * parallel repository queries whose rows are merged, sorted and de-duplicated. When that local
 * result is empty and the query normalizes to a valid phone number, a remote caller-info lookup
 * supplies a single server contact instead. The number-based lookups share one helper, so both
 * public contact searches fall back to the remote source the same way.
 */
package ai.sync.calls.search.base.domain

import ai.sync.calls.common.data.caller.remote.RemoteCallerInfoRepository
import app.database.CallDao
import contact2.ContactRepository
import app.contacts3.ContactDisplayFormatter
import app.sync3.mergeDuplicatesSequence
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function5
import logging.logDebug
import logtag.LogTag
import app.util2.PhoneFormatter
import app.search2.SearchRepository
import app.search2.SearchRepository.SearchResult
import app.item.HistoryEntry
import app.item.ListItem
import app.search.ContactSearchMapper
import app.search3.SearchContactItem
import searchmodel.distinctKey
import app.context.di.UserStorage
import workspace.WorkspaceRepository
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import workspacemanager.getCurrentActiveWorkspaceId

/**
 * Only the search repository, mapper, phone formatter, remote caller repository and workspace
 * preferences are used by the methods here.
 */
class ContactSearchImpl(
    private val searchRepository: SearchRepository,
    private val searchConverter: ContactSearchMapper,
    private val phoneNumberHelper: PhoneFormatter,
    private val remoteCallerInfoRepository: RemoteCallerInfoRepository,
    private val contactInfoUseCase: ContactRepository,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val callRepository: CallDao,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceStateManager: WorkspaceState,
    private val userSettings: UserStorage,
    private val workspaceRepository: WorkspaceRepository
) : ContactSearchApi {

    /**
     * Local results are used as they are whenever they are non-empty or fromLocal is false, and
     * the remote branch is tried only when both conditions allow it.
     */
    override fun searchPaged(
        str: String,
        limit: Int,
        fromLocal: Boolean,
        onRemoteSearchStarted: () -> Unit
    ): Single<List<ListItem>> {
        return searchLocally(str, limit)
            .flatMap { local ->
                if (local.itemList.isEmpty() && fromLocal) {
                    // The local list passed in is empty here, so a miss or an invalid number
                    // yields an empty result. onRemoteSearchStarted fires on subscription to this
                    // branch, even if the number then fails validation.
                    lookupNormalizedContacts(str, local.itemList).map { remote ->
                        SearchResult(remote, emptyList())
                    }.doOnSubscribe { onRemoteSearchStarted() }
                } else {
                    Single.just(local)
                }
            }
            .map { result ->
                result.itemList.map { item ->
                    searchConverter.toSearchItem(item, str, result.wordList)
                }
            }
    }

    override fun saveHistory(history: HistoryEntry): Completable = searchRepository.addToHistory(history)

    /**
     * Each recent row becomes one item, with no limit applied.
     */
    override fun searchTags(str: String): Single<List<ListItem>> =
        searchRepository.findWorkspaceEntities(str, workspaceManager.workspaceId)
            .map { list -> list.map(searchConverter::recentToSearchItem) }

    /**
     * After any remote fallback, rows are de-duplicated by distinctKey before hidden and deleted
     * rows are dropped. The paired count is always 0, and limit bounds only each repository query.
     */
    override fun searchContacts(str: String, limit: Int): Single<Pair<List<ListItem>, Int>> =
        searchLocally(str, limit)
            .map { local ->
                logDebug(LogTag.SEARCH_TAG, { "searchContactLocally $str :: result $local" })
                local
            }
            .flatMap { local ->
                if (local.itemList.isEmpty()) {
                    // Normalization comes first, so validation and the remote lookup both see the
                    // normalized form.
                    val normalized = phoneNumberHelper.normalizeNumber(str)
                    if (phoneNumberHelper.isValidNumber(normalized)) {
                        // A remote hit replaces the empty local list with one server contact, and
                        // the word list is emptied.
                        lookupRemoteCallerContacts(normalized, local.itemList)
                            .doOnSuccess { remote -> logDebug(LogTag.SEARCH_BUG, { "getRemoteContactInfo $remote" }) }
                            .map { SearchResult(it, emptyList()) }
                    } else {
                        Single.just(local)
                    }
                } else {
                    Single.just(local)
                }
            }
            .map { result ->
                result.itemList
                    .distinctBy(::distinctKey)
                    .filter { !it.isDoNotShowContact && !it.isDeleted }
                    .map { searchConverter.toSearchItem(it, str, result.wordList) }
            }
            .map { it to 0 }

    /**
     * The count is the total before truncation, so 12 matches with limit 5 give 5 items paired
     * with 12.
     */
    override fun searchTasks(str: String, limit: Int): Single<Pair<List<ListItem>, Int>> =
        searchRepository.findTags(str, workspaceManager.workspaceId)
            .map { tasks -> tasks.take(limit).map { searchConverter.taskToSearchItem(it, str) } to tasks.size }

    /**
     * The same truncation and total-count rule applies here as for tasks.
     */
    override fun searchNotes(str: String, limit: Int): Single<Pair<List<ListItem>, Int>> =
        searchRepository.findLabels(str, workspaceManager.workspaceId)
            .map { notes -> notes.take(limit).map { searchConverter.linkToSearchItem(it, str) } to notes.size }

    override fun searchContactsByTagUuid(uuid: String, limit: Int): Single<Pair<List<ListItem>, Int>> =
        searchRepository.searchByUuid(uuid, limit, workspaceManager.workspaceId)
            .map { it.itemList }
            // drop entries whose phone is the all-zero placeholder
            .map { list -> list.filter { it.phone != "00000000000000000000" } }
            .map { list -> list.map { searchConverter.toSearchItem(it, "") } to 0 }

    /**
     * Five repository queries share the same string, limit and workspace id.
     */
    private fun searchLocally(str: String, limit: Int): Single<SearchResult> {
        val contactSearch = searchRepository.searchPages(str, limit, workspaceManager.workspaceId)

        // The number query runs only when the string, minus one leading "+", parses as a Long.
        // "+4915" qualifies, while "49 15" and "12a" get the empty result.
        val phoneSearch = if (str.removePrefix("+").toLongOrNull() != null) {
            searchRepository.searchSuggestions(str, limit, workspaceManager.workspaceId)
        } else {
            Single.just(SearchResult.empty)
        }

        val linkSearch = searchRepository.searchRecent(str, limit, workspaceManager.workspaceId)
        val uuidSearch = searchRepository.searchTexts(str, limit, workspaceManager.workspaceId)
        val groupSearch = searchRepository.searchBlocks(str, limit, workspaceManager.workspaceId)

        // zip waits for all five sources and fails if any one of them fails.
        return Single.zip(
            contactSearch,
            phoneSearch,
            linkSearch,
            uuidSearch,
            groupSearch,
            Function5<SearchResult, SearchResult, SearchResult, SearchResult, SearchResult, SearchResult> { byText, byNumber, byEmail, byAddress, byUrl ->
                val combinedItems = byText.itemList.asSequence()
                    .plus(byNumber.itemList)
                    .plus(byEmail.itemList)
                    .plus(byAddress.itemList)
                    .plus(byUrl.itemList)
                    .mergeDuplicatesSequence(getCurrentActiveWorkspaceId(workspaceManager))
                    .sortedWith(SearchResultComparator(str))
                    .distinct()
                    .toList()

                // Labels are joined in source order, keeping the first occurrence of each.
                val labels = byText.wordList.asSequence()
                    .plus(byNumber.wordList)
                    .plus(byEmail.wordList)
                    .plus(byAddress.wordList)
                    .plus(byUrl.wordList)
                    .distinct()
                    .toList()

                SearchResult(combinedItems, labels)
            }
        )
    }

    /**
     * An invalid normalized number skips the network and returns the given list unchanged.
     */
    private fun lookupNormalizedContacts(str: String, contactsList: List<SearchContactItem>): Single<List<SearchContactItem>> {
        val normalized = phoneNumberHelper.normalizeNumber(str)
        return if (phoneNumberHelper.isValidNumber(normalized)) {
            lookupRemoteCallerContacts(normalized, contactsList)
        } else {
            Single.just(contactsList)
        }
    }

    private fun lookupRemoteCallerContacts(
        normalizedPhone: String,
        contactsList: List<SearchContactItem>
    ): Single<List<SearchContactItem>> {
        // A present caller becomes a one-element list marked as coming from the server, and an
        // absent one falls back to contactsList.
        return remoteCallerInfoRepository.getCallerInfo(normalizedPhone, false, false)
            .map { callerOptional ->
                callerOptional.toNullable()?.let { contact ->
                    listOf(searchConverter.contactToSearchContact(contact).copy(isContactFromServer = true))
                } ?: contactsList
            }
    }
}
