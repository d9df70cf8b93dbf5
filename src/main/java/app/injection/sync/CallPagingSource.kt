/*
 * Serves pages of the call log by querying CallDao and shaping the rows before they are emitted.
 * Every load follows the same path: read the SIM card pair when the Single is subscribed, query
 * the DAO with the workspace id and both SIMs' subscription ids and phones, drop hidden calls,
 * collapse calls of one contact or number into one row (except in the recent-calls load), then
 * attach each call's latest task. Offset-based page loads repeat until enough rows are gathered,
 * while time-anchored loads fetch one bounded run from a timestamp. The two merge methods splice a
 * loaded page onto an in-memory list the caller owns, joining a same-number, same-day call at the
 * seam and capping the list at 200 items.
 */
package app.injection.sync

import app.businesscard3.BusinessCardMessageRepository
import app.lanvorix.CallType
import app.lanvorix.LocalCall
import app.calls.query.CallFilterQuery
import app.calls.query.CallSearchQuery
import app.contacts.di.SyncLocalCallsUseCase
import app.database.CallDao
import app.feed.di.FeedListBuilder
import app.log.DebugLog
import app.navigation.ScreenKey
import app.sim.SimCardManager
import app.task.model.Task
import app.task.model.TaskRepository
import app.util2.clearTimeOfDay
import app.util2.subscribeSingleOnIo
import app.util2.toCalendar
import app.workspace2.WorkspacePreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Implements CallPageSource; all fields are vals, so every load reads the current SIM cards and
 * workspace id at the moment it runs rather than a cached value.
 */
class CallPagingSource(
    private val workspaceManager: WorkspacePreferences,
    private val callRepository: CallDao,
    private val taskRepository: TaskRepository,
    private val businessCardMessagesRepository: BusinessCardMessageRepository,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val simCardManager: SimCardManager,
): CallPageSource {

    /**
     * Groups by contactUuid (by phone number for calls without a contact) and keeps the first call of each group in input
     * order. That call is changed in place: its noteItems become the two most recently updated
     * notes across the whole group. Example: three calls with 3, 1 and 0 notes yield one call
     * holding the top 2 of those 4 notes.
     */
    private fun aggregateByNumber(list: List<LocalCall>): List<LocalCall> = list.groupBy { it.contactUuid.ifEmpty { it.normalizedPhone } }
        .flatMap { (_, calls) ->
            calls
                .takeIf { it.isNotEmpty() }
                ?.firstOrNull()
                ?.let { first ->
                    first.noteItems = calls
                        .map { it.noteItems }
                        .reduceOrNull { acc, list -> acc + list }
                        ?.sortedByDescending { it.updatedAt }
                        ?.take(2)
                        .orEmpty()
                    // A group key is the contact uuid, or the normalized phone when the uuid is
                    // empty, so one number stored under two different contacts stays in two
                    // groups. Because each group collapses to one call, the result can be shorter
                    // than the input, which buildCallsUntilMin compensates for.
                    listOf(first)
                }
                .orEmpty()
        }

    /**
     * All five filterHidden wrappers forward to FeedListBuilder.filterHidden unchanged; each
     * pipeline calls its own wrapper, so changing one affects only that load path.
     */
    private fun filterHiddenPureCalls(list: List<LocalCall>): List<LocalCall> =
        FeedListBuilder.filterHidden(list)

    private fun filterHiddenCallsByType(list: List<LocalCall>): List<LocalCall> =
        FeedListBuilder.filterHidden(list)

    private fun filterHiddenCallsSince(list: List<LocalCall>): List<LocalCall> =
        FeedListBuilder.filterHidden(list)

    private fun filterHiddenCallsBefore(list: List<LocalCall>): List<LocalCall> =
        FeedListBuilder.filterHidden(list)

    private fun filterHiddenRecent(list: List<LocalCall>): List<LocalCall> =
        FeedListBuilder.filterHidden(list)

    /**
     * Every pipeline calls its SIM lookup inside Single.fromCallable, so getSimCardInfos runs on
     * each subscription rather than once when the pipeline is built.
     */
    private fun simCardSource() =
        simCardManager.getSimCardInfos()

    /**
     * Backs loadRecentCalls with the first page of searchCalls, capped at limit. Its result is
     * filtered for hidden calls but not grouped by number, unlike the other loads. notShow is
     * passed to isIncoming as is, null included.
     */
    private fun fetchFirstCalls(
        limit: Int,
        notShow: Boolean?,
        pair: Pair<SimCardManager.SimCardInfo, SimCardManager.SimCardInfo>,
    ) = callRepository
        .searchCalls(
            query = CallSearchQuery(
                page = 0,
                limit = limit,
                isIncoming = notShow,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones
            ),
            workspaceId = workspaceManager.workspaceId
        )

    /**
     * Offset-based page: SIM pair, log, filterCalls at offset start, then hidden-call removal
     * before grouping, so a hidden call can neither become a group's kept call nor add its notes
     * to it.
     */
    private fun buildPureCalls(
        sort: CallSort,
        start: Int,
        length: Int,
        notShow: Boolean?,
    ) = Single.fromCallable { simCardPureSource() }
        .doOnSubscribe { logPureCallsSubscribe(sort, start, length, it) }
        .flatMap { fetchPureCalls(sort, start, length, notShow, it) }
        .map { filterHiddenPureCalls(it) }
        .map { aggregateByNumber(it) }

    private fun simCardPureSource() =
        simCardManager.getSimCardInfos()
    /**
     * Runs from doOnSubscribe, so it logs once per subscription, which includes every extra page
     * that buildCallsUntilMin requests.
     */
    private fun logPureCallsSubscribe(
        sort: CallSort,
        start: Int,
        length: Int,
        disposable: Disposable,
    ) {
        DebugLog.log(ScreenKey.CALLS) { "getPureCalls doOnSubscribe sort: $sort, start: $start, length: $length" }
    }

    private fun fetchPureCalls(
        sort: CallSort,
        start: Int,
        length: Int,
        notShow: Boolean?,
        pair: Pair<SimCardManager.SimCardInfo, SimCardManager.SimCardInfo>,
    ) = callRepository.filterCalls(
        query = when (sort) {
            // Default and Newest build the same query, bounded only by offset, length, notShow and
            // the SIM fields; no sort field is passed.
            CallSort.CallSortDefault, CallSort.CallSortNewest -> CallFilterQuery(
                offset = start, limit = length,
                isIncoming = notShow,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
            )
            is CallSort.CallSortByDateRange -> CallFilterQuery(
                offset = start, limit = length, startTime = sort.start.time, endTime = sort.end.time,
                isIncoming = notShow,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
            )
            is CallSort.CallSortByType -> when (sort.callType) {
                // Type NONE means no type filter and yields the same query as the default sort;
                // any other type adds callType. The date-range case above bounds the query by the
                // time of sort.start and sort.end.
                CallType.NONE -> CallFilterQuery(
                    offset = start, limit = length,
                    isIncoming = notShow,
                    sim1SubscriptionIds = pair.first.subscriptionIds,
                    sim1NormalizedPhone = pair.first.simNormalizedPhones,
                    sim2SubscriptionIds = pair.second.subscriptionIds,
                    sim2NormalizedPhone = pair.second.simNormalizedPhones,
                )
                else -> CallFilterQuery(
                    offset = start, limit = length,
                    callType = sort.callType, isIncoming = notShow,
                    sim1SubscriptionIds = pair.first.subscriptionIds,
                    sim1NormalizedPhone = pair.first.simNormalizedPhones,
                    sim2SubscriptionIds = pair.second.subscriptionIds,
                    sim2NormalizedPhone = pair.second.simNormalizedPhones,
                )
            }
        },
        workspaceId = workspaceManager.workspaceId
    ).doOnSuccess {
        // Logs the page size as returned by the DAO, before hidden calls are removed and before
        // grouping.
        DebugLog.log(ScreenKey.CALLS) { "callRepository.getCalls ${it.size}" }
    }

    /**
     * Loads the calls between startTime and endTime; no offset or limit is passed, so the result
     * size depends only on the window. It is filtered and grouped the same way as a paged load.
     */
    private fun buildCallsByType(
        startTime: Long,
        endTime: Long,
        callType: CallType,
        notShow: Boolean?,
    ) = Single.fromCallable { simCardCallsByTypeSource() }
        .flatMap { fetchCallsByType(startTime, endTime, callType, notShow, it) }
        .map { filterHiddenCallsByType(it) }
        .map { aggregateByNumber(it) }

    private fun simCardCallsByTypeSource() =
        simCardManager.getSimCardInfos()
    private fun fetchCallsByType(
        startTime: Long,
        endTime: Long,
        callType: CallType,
        notShow: Boolean?,
        pair: Pair<SimCardManager.SimCardInfo, SimCardManager.SimCardInfo>,
    ) = when (callType) {
        // NONE leaves callType unset rather than filtering on a NONE value.
        CallType.NONE -> callRepository.filterCalls(
            query = CallFilterQuery(
                startTime = startTime, endTime = endTime,
                isIncoming = notShow,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
            ),
            workspaceId = workspaceManager.workspaceId
        )
        else -> callRepository.filterCalls(
            query = CallFilterQuery(
                startTime = startTime, endTime = endTime,
                callType = callType, isIncoming = notShow,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
            ),
            workspaceId = workspaceManager.workspaceId
        )
    }

    /**
     * Recursively accumulates pages into callList until it holds at least minLength calls or a
     * page comes back empty. Example: length 20, minLength 30; rows 0 to 19 group down to 12
     * calls, so rows 20 to 39 are requested; if they add 15 with no seam join, 27 is still short
     * and rows 40 to 59 follow. mergePageToEnd is called without reachedEnd, so the default
     * declared by CallPageSource applies.
     */
    private fun buildCallsUntilMin(
        sort: CallSort,
        start: Int,
        length: Int,
        callList: List<LocalCall>,
        minLength: Int,
        notShow: Boolean?,
    ): Single<List<LocalCall>> =
        buildPureCalls(sort, start, length, notShow)
            .flatMap { nextPage ->
                val mergedList = callList.toMutableList()
                    .apply { mergePageToEnd(this, nextPage) }
                // The offset advances by the requested length, not by how many calls came back,
                // because filtering and grouping shrink pages. nextPage is already filtered and
                // grouped, so a page that is empty after that ends the loop.
                if (mergedList.size < minLength && nextPage.isNotEmpty()) {
                    buildCallsUntilMin(sort, start + length, length, mergedList, minLength, notShow)
                } else {
                    // The cast makes this branch a Single<List<LocalCall>>, so both branches of
                    // the flatMap share one type.
                    Single.just(mergedList as List<LocalCall>)
                }
            }

    /**
     * Time-anchored load of up to length calls through getPastCalls, followed by the same
     * hidden-call filter and grouping as a paged load.
     */
    private fun buildCallsSince(
        sort: CallSort,
        startTime: Long,
        length: Int,
        notShow: Boolean?,
    ) = Single.fromCallable { simCardCallsSinceSource() }
        .flatMap { fetchCallsSince(sort, startTime, length, notShow, it) }
        .map { filterHiddenCallsSince(it) }
        .map { aggregateByNumber(it) }

    private fun simCardCallsSinceSource() =
        simCardManager.getSimCardInfos()
    private fun fetchCallsSince(
        sort: CallSort,
        startTime: Long,
        length: Int,
        notShow: Boolean?,
        pair: Pair<SimCardManager.SimCardInfo, SimCardManager.SimCardInfo>,
    ) = when (sort) {
        // Default, Newest and type NONE send identical arguments; another type adds callType. The
        // date-range case sets maxTimestamp to the time of sort.start, whereas fetchCallsBefore
        // uses sort.end.
        CallSort.CallSortDefault, CallSort.CallSortNewest -> callRepository.getPastCalls(
            timestamp = startTime,
            limit = length,
            sim1SubscriptionIds = pair.first.subscriptionIds,
            sim1NormalizedPhone = pair.first.simNormalizedPhones,
            sim2SubscriptionIds = pair.second.subscriptionIds,
            sim2NormalizedPhone = pair.second.simNormalizedPhones,
            isIncoming = notShow,
            workspaceId = workspaceManager.workspaceId,
        )
        is CallSort.CallSortByType -> when (sort.callType) {
            // NONE is treated as no type filter, as in fetchPureCalls.
            CallType.NONE -> callRepository.getPastCalls(
                timestamp = startTime, limit = length,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
                isIncoming = notShow,
                workspaceId = workspaceManager.workspaceId,
            )
            else -> callRepository.getPastCalls(
                timestamp = startTime, limit = length, callType = sort.callType,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
                isIncoming = notShow,
                workspaceId = workspaceManager.workspaceId,
            )
        }
        is CallSort.CallSortByDateRange -> callRepository.getPastCalls(
            timestamp = startTime, maxTimestamp = sort.start.time, limit = length,
            sim1SubscriptionIds = pair.first.subscriptionIds,
            sim1NormalizedPhone = pair.first.simNormalizedPhones,
            sim2SubscriptionIds = pair.second.subscriptionIds,
            sim2NormalizedPhone = pair.second.simNormalizedPhones,
            isIncoming = notShow,
            workspaceId = workspaceManager.workspaceId,
        )
    }

    /**
     * Same shape as buildCallsSince but through getPreviousCalls.
     */
    private fun buildCallsBefore(
        sort: CallSort,
        startTime: Long,
        length: Int,
        notShow: Boolean?,
    ) = Single.fromCallable { simCardCallsBeforeSource() }
        .flatMap { fetchCallsBefore(sort, startTime, length, notShow, it) }
        .map { filterHiddenCallsBefore(it) }
        .map { aggregateByNumber(it) }

    private fun simCardCallsBeforeSource() =
        simCardManager.getSimCardInfos()
    private fun fetchCallsBefore(
        sort: CallSort,
        startTime: Long,
        length: Int,
        notShow: Boolean?,
        pair: Pair<SimCardManager.SimCardInfo, SimCardManager.SimCardInfo>,
    ) = when (sort) {
        // Branching matches fetchCallsSince, except that the date-range case passes the time of
        // sort.end as maxTimestamp.
        CallSort.CallSortDefault, CallSort.CallSortNewest -> callRepository.getPreviousCalls(
            timestamp = startTime,
            limit = length,
            sim1SubscriptionIds = pair.first.subscriptionIds,
            sim1NormalizedPhone = pair.first.simNormalizedPhones,
            sim2SubscriptionIds = pair.second.subscriptionIds,
            sim2NormalizedPhone = pair.second.simNormalizedPhones,
            isIncoming = notShow,
            workspaceId = workspaceManager.workspaceId,
        )
        is CallSort.CallSortByType -> when (sort.callType) {
            CallType.NONE -> callRepository.getPreviousCalls(
                timestamp = startTime, limit = length,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
                isIncoming = notShow,
                workspaceId = workspaceManager.workspaceId,
            )
            else -> callRepository.getPreviousCalls(
                timestamp = startTime, limit = length, callType = sort.callType,
                sim1SubscriptionIds = pair.first.subscriptionIds,
                sim1NormalizedPhone = pair.first.simNormalizedPhones,
                sim2SubscriptionIds = pair.second.subscriptionIds,
                sim2NormalizedPhone = pair.second.simNormalizedPhones,
                isIncoming = notShow,
                workspaceId = workspaceManager.workspaceId,
            )
        }
        is CallSort.CallSortByDateRange -> callRepository.getPreviousCalls(
            timestamp = startTime, maxTimestamp = sort.end.time, limit = length,
            sim1SubscriptionIds = pair.first.subscriptionIds,
            sim1NormalizedPhone = pair.first.simNormalizedPhones,
            sim2SubscriptionIds = pair.second.subscriptionIds,
            sim2NormalizedPhone = pair.second.simNormalizedPhones,
            isIncoming = notShow,
            workspaceId = workspaceManager.workspaceId,
        )
    }

    /**
     * Single.defer postpones collecting contact ids and building the chunk queries until
     * subscription, and repeats that work on each subscription.
     */
    private fun getTasksForCalls(calls: List<LocalCall>): Single<List<Task>> =
        Single.defer {  loadTasks(calls)  }

    private fun loadTasks(calls: List<LocalCall>): Single<List<Task>> {
        // Dedupe the contact ids before querying their tasks in chunks.
        val contactUuids = calls
            .map { it.contactUuid }
            .distinct()

        // With no ids, an empty task list is returned without touching the repository.
        if (contactUuids.isEmpty()) return Single.just(emptyList())

        // Ids are sent in chunks of 989; 2,000 ids make three queries of 989, 989 and 22. flatMap
        // merges chunk results as they arrive, so task order across chunks is not fixed, and
        // reduce concatenates them only once every chunk stream completes; toSingle supplies the
        // empty list if nothing is emitted.
        return Observable.fromIterable(contactUuids.chunked(989))
            .flatMap { chunk ->
                taskRepository.observeTasksForContacts(chunk)
                    .toObservable()
            }
            .reduce { a: List<Task>, b: List<Task> -> a + b }
            .toSingle(emptyList())
    }

    /**
     * Runs after the calls Single succeeds: it loads tasks for those calls through
     * subscribeSingleOnIo, then replaces each call with a copy carrying its latest task. A failed
     * task load fails the whole call load.
     */
    private fun Single<List<LocalCall>>.attachTasks(): Single<List<LocalCall>> {
        return flatMap { calls ->
                getTasksForCalls(calls)
                    .subscribeSingleOnIo()
                    .map { tasks ->
                        calls
                                        .assignLatestTask(tasks)
                    }
        }
    }

    /**
     * Seam test for the merge methods: the same normalized phone and the same calendar day of
     * callDate after clearTimeOfDay. It matches by phone, whereas aggregateByNumber keys by
     * contact uuid first.
     */
    private fun isSameContactGroup(call1: LocalCall, call2: LocalCall?): Boolean {
        return call2 != null &&
                call1.normalizedPhone == call2.normalizedPhone &&
                call1.callDate.toCalendar().clearTimeOfDay() == call2.callDate.toCalendar().clearTimeOfDay()
    }

    /**
     * Each call gets the task whose relation id equals its contactUuid and whose updatedAt is
     * greatest, or null when none match; a task with a null relation never matches. Every call
     * scans the whole task list.
     */
    private fun List<LocalCall>.assignLatestTask(tasks: List<Task>): List<LocalCall> =
        map {
            // The copies, not the grouped originals, are what callers receive and what the merge
            // methods later mutate.
            it.copy(task = tasks
                .filter { t -> t.relation?.relationId == it.contactUuid }
                .maxByOrNull { it.updatedAt })
        }

    // ---- CallPageSource implementation ----

    override fun loadRecentCalls(limit: Int, notShow: Boolean?): Single<List<LocalCall>> =
        Single.fromCallable { simCardSource() }
            .flatMap { fetchFirstCalls(limit, notShow, it) }
            .map { filterHiddenRecent(it) }
            .attachTasks()

    /**
     * Prepends page to list, where the page's last call meets the list's first. Mutates list, and
     * on a seam match also mutates the list's first call in place.
     */
    override fun mergePageToStart(list: MutableList<LocalCall>, page: List<LocalCall>, reachedEnd: Boolean) {
        val a = page.lastOrNull()       // last item of the loaded page
        val b = list.firstOrNull()      // first item of the current list

        // The check needs both ends present; an empty page or empty list takes the else branch,
        // where adding an empty page changes nothing.
        if (a != null && b != null && isSameContactGroup(a, b)) {

            // Same number on the same day: carry the page item's call date over to the list's first item.
            b.callDate = a.callDate

            // Insert the page without its last item.
            if (page.size > 1) {
                // Example: a page of 5 inserts its items 0 to 3. A page of 1 inserts
                // nothing.
                list.addAll(0, page.subList(0, page.size - 1))
            }
        } else {
            list.addAll(0, page)
        }

        // Keep at most 200 items by dropping from the end.
        if (!reachedEnd) {
            // repeat does nothing when its count is zero or negative, so a list of 180 is kept
            // whole, while one of 215 loses its last 15. With reachedEnd true the list may grow
            // past 200.
            repeat(list.size - 200) { list.removeAt(list.size - 1) }
        }
    }

    /**
     * Forward load anchored at startTime with a single query and no minimum-length top-up.
     */
    override fun loadCallsStartingAt(startTime: Long, length: Int, sort: CallSort, notShow: Boolean?): Single<List<LocalCall>> =
        buildCallsSince(sort, startTime, length, notShow).attachTasks()

    /**
     * Counterpart of mergePageToStart, used by buildCallsUntilMin as well as by callers; it
     * mutates list and, on a seam match, the list's last call.
     */
    override fun mergePageToEnd(list: MutableList<LocalCall>, page: List<LocalCall>, reachedEnd: Boolean) {
        val a = list.lastOrNull()          // last item of the current list
        val b = page.firstOrNull()         // first item of the loaded page

        if (a != null && b != null && isSameContactGroup(a, b)) {

            // Same number on the same day: carry the page item's first call date over to the list's last item.
            a.firstCallDate = b.firstCallDate

            // Append the page without its first item.
            if (page.size > 1) {
                // Example: a page of 5 appends its items 1 to 4. A page of 1 appends
                // nothing.
                list.addAll(page.subList(1, page.size))
            }
        } else {
            list.addAll(page)
        }

        // Keep at most 200 items by dropping from the start.
        if (!reachedEnd) {
            // Trimming from the start keeps the most recently appended items; 230 items lose their
            // first 30.
            repeat(list.size - 200) { list.removeAt(0) }
        }
    }

    /**
     * Starts the top-up loop from an empty list, so a minLength of 0 or 1 stops after the first
     * page.
     */
    override fun loadCallsPage(start: Int, length: Int, sort: CallSort, minLength: Int, notShow: Boolean?): Single<List<LocalCall>> =
        buildCallsUntilMin(sort, start, length, emptyList(), minLength, notShow).attachTasks()

    /**
     * Same as loadCallsStartingAt but through buildCallsBefore and getPreviousCalls.
     */
    override fun loadCallsEndingAt(startTime: Long, length: Int, sort: CallSort, notShow: Boolean?): Single<List<LocalCall>> =
        buildCallsBefore(sort, startTime, length, notShow).attachTasks()

    /**
     * Loads a whole time window with an optional type filter and no paging; NONE loads every type.
     */
    override fun loadCallsInRange(startTime: Long, endTime: Long, callType: CallType, notShow: Boolean?): Single<List<LocalCall>> =
        buildCallsByType(startTime, endTime, callType, notShow).attachTasks()

    companion object
}
