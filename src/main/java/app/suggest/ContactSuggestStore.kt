/*
 * Builds the data for the suggestion screen from several reactive sources. It merges contacts with
 * recent notes, tags and tasks with unassigned calls from the last thirty days into at most six
 * items, ordered newest first. It pairs those items with the first three contacts from the
 * last-notes stream, that stream's total size and the current workspace's tags. The upstream
 * sources are subscribed on the IO scheduler through subscribeObservableOnIo.
 */
package app.suggest

import app.lanvorix.LocalCall
import app.collab.talvimex2.CollabTagRepository
import app.context.di.UserStorage
import app.database.CallDao
import app.log.DebugLog
import app.navigation.ScreenKey
import app.notes.model.Note
import app.sync3.mergeDuplicatesObservable
import app.tags.Tag
import app.tags.updatedAt
import app.util2.subscribeObservableOnIo
import app.workspace2.WorkspacePreferences
import app.workspace2.observeWorkspaceId
import contact2.Contact
import contact2.ContactRepository
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import workspace.WorkspaceRepository

class ContactSuggestStore(
    private val contactInfoUseCase: ContactRepository,
    private val localCallRepository: CallDao,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val userSettings: UserStorage,
    private val tagsRepository: CollabTagRepository,
) : SuggestRepository {

    /**
     * Returns a Single, so callers get one list and no later updates.
     */
    override fun observeContacts(): Single<List<Contact>> {
        return contactInfoUseCase
            .getContactsLimited(999)
    }

    /**
     * combineLatest waits until all three sources have emitted once, then rebuilds SuggestData
     * whenever any one of them emits.
     */
    override fun observeSuggestions(): Observable<SuggestData> {
        return Observable.combineLatest(
            combineSuggestSources(),
            observeAnchorContacts(),
            observeActiveTags(),
            ::buildSuggestData
        )


    }

    /**
     * switchMap drops the tag subscription for the previous workspace when the workspace id
     * changes, so that workspace's tags stop arriving.
     */
    private fun observeActiveTags(): Observable<List<Tag>> {
        return observeWorkspaceId(workspaceManager)
            .switchMap { tagsRepository.observeTags(it) }
    }

    private fun observeAnchorContacts(): Observable<Pair<List<Contact>, Int>> {
        return contactInfoUseCase.observeLastNotesWithContact(999)
            .mergeDuplicatesObservable(workspaceManager)
            .map(::mergeAnchorDuplicates)
            .map(::filterOutAssignedToOthers)
            .subscribeObservableOnIo()
    }

    /**
     * Keeps the first three contacts and pairs them with the size of the whole list, so five
     * contacts yield the first three and 5.
     */
    private fun filterOutAssignedToOthers(a: List<Contact>): Pair<List<Contact>, Int> {
            DebugLog.log(ScreenKey.SEARCH_TAG, {
                "filterOutAssignedToOthers :: " + a.toString()
            })
            return a
                .take(3) to a.size

    }

    /**
     * Logs the list and returns it unchanged.
     */
    private fun mergeAnchorDuplicates(a: List<Contact>): List<Contact> {
        DebugLog.log(ScreenKey.SEARCH_TAG, {
            "mergeAnchorDuplicates :: " + a.toString()
        })
        return a
    }


    /**
     * The result's distinctUntilChanged stops an emission when a source changes but the rebuilt
     * suggestion list is equal to the last one.
     */
    private fun combineSuggestSources(): Observable<List<SuggestItem>> {
        return Observable.combineLatest(
            contactInfoUseCase.observeContactWithLastNotes(6)
                .distinctUntilChanged()
                .mergeDuplicatesObservable(workspaceManager)
                .subscribeObservableOnIo(),
            contactInfoUseCase.observeContactWithLastTags(6)
                .distinctUntilChanged()
                .mergeDuplicatesObservable(workspaceManager)
                .subscribeObservableOnIo(),
            localCallRepository
                    .observeRecentCalls(thirtyDaysAgo(), 12, true)
                    .doOnNext { DebugLog.log(ScreenKey.SEARCH_BUG, { "after filter AssignedToOthers  " + it.map { "::" + it.phoneNumber + "::" + it.callerName }.toString() }) }
                    .distinctUntilChanged()
           .subscribeObservableOnIo(),
            contactInfoUseCase.observeLastContactWithTask(6)
                .mergeDuplicatesObservable(workspaceManager)
                .distinctUntilChanged()
                .subscribeObservableOnIo(),
            { contactWithNotes, contactWithTags, calls, contactWithTasks ->
                buildSuggestions(
                    contactWithNotes,
                    contactWithTags,
                    calls,
                    contactWithTasks
                )
            }
        ).distinctUntilChanged()
    }

    /**
     * Get results from all above List<> and combine sorted distinct for return
     */
    private fun buildSuggestions(
        contactWithNotes: List<Contact>,
        contactWithTags: List<Contact>,
        calls: List<LocalCall>,
        contactWithTasks: List<Contact>
    ): List<SuggestItem> {


        // Keys are timestamp * 10 + source index, so entries sort by time and sources do not collide
        val sortedMap = mutableMapOf<Long, SuggestItem>()
        // Only the first note's updatedAt counts, and contacts without notes are skipped; a
        // timestamp of 1000 gives key 10001.
        for (item in contactWithNotes) {
            item.notes.map(Note::updatedAt).firstOrNull()?.let { timestamp ->
                sortedMap[timestamp * 10 + 1] = SuggestItem.SuggestContact(item)
            }
        }
        // mapNotNull skips tags whose updatedAt is null, so the first non-null value is used;
        // contacts with none are skipped.
        for (item in contactWithTags) {
            item.tags.mapNotNull { it.updatedAt }.firstOrNull()?.let { timestamp ->
                sortedMap[timestamp * 10 + 2] = SuggestItem.SuggestContact(item)
            }
        }
        // Uses the createdAt of the first task, and contacts without tasks are skipped.
        for (item in contactWithTasks) {
            item.tasks.map { it.createdAt }.firstOrNull()?.let { timestamp ->
                sortedMap[timestamp * 10 + 3] = SuggestItem.SuggestContact(item)
            }
        }
        // Calls whose contact is assigned to someone never become suggestions.
        val callsWithoutAB = calls.filter { it.contactAssignedId.isNullOrEmpty() }
        // Two calls with the same callDate share one key, so the later call in the list replaces
        // the earlier one.
        for (item in callsWithoutAB) {
            sortedMap[item.callDate * 10 + 4] = SuggestItem.SuggestCall(item)
        }

        DebugLog.log(ScreenKey.SEARCH_BUG, { "callsWithoutAB  " + callsWithoutAB.map { ":" + it.phoneNumber + "::" + it.callerName }.toString() })
        // Reverse key order puts the newest first, and at equal timestamps the higher source index
        // wins. distinctBy keeps the first entry per key, so for a contact with a note at 1000
        // (key 10001) and a tag at 2000 (key 20002), only the tag entry stays. Then at most six
        // items remain.
        val contactsList = sortedMap.toSortedMap(reverseOrder()).values.distinctBy { it.getKey() }.take(6)

        DebugLog.log(ScreenKey.SEARCH_BUG, { "suggest contactsList  " + contactsList })

        return contactsList
    }


    /**
     * Uses the current wall-clock time minus thirty days in milliseconds, computed each time the
     * call stream is built.
     */
    private fun thirtyDaysAgo(): Long {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
    }

    /**
     * Unpacks the anchor pair and passes tags, suggestion items, anchor contacts and the full
     * count to SuggestData in that order.
     */
    private fun buildSuggestData(
        contacts: List<SuggestItem>,
        m: Pair<List<Contact>, Int>,
        tags: List<Tag>
    ): SuggestData {
        val (notes, notesCount) = m
        DebugLog.log(ScreenKey.SEARCH_TAG, {
            "observeSuggestData :: notes" + notes.toString()
        })
        return SuggestData(tags, contacts, notes, notesCount)

    }
}
