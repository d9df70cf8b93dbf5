/*
 * Declares Single-based reads of local calls: by count, by offset page, from or up to a time
 * anchor, or by time range and call type. It also declares two operations that merge a fetched
 * page into the front or back of a caller-held mutable list.
 */
package app.injection.sync

import app.lanvorix.CallType
import app.lanvorix.LocalCall
import io.reactivex.Single

interface CallPageSource {
    fun loadRecentCalls(limit: Int, notShow: Boolean?): Single<List<LocalCall>>

    /**
     * Merge results go into existing itself; isComplete defaults to false when omitted.
     */
    fun mergePageToStart(existing: MutableList<LocalCall>, incoming: List<LocalCall>, isComplete: Boolean = false): Unit

    fun loadCallsStartingAt(
        startTime: Long, length: Int, sort: CallSort, notShow: Boolean?,
    ): Single<List<LocalCall>>

    fun mergePageToEnd(existing: MutableList<LocalCall>, incoming: List<LocalCall>, isComplete: Boolean = false): Unit

    fun loadCallsPage(
        start: Int, length: Int, sort: CallSort, minLength: Int, notShow: Boolean?,
    ): Single<List<LocalCall>>

    fun loadCallsEndingAt(
        startTime: Long, length: Int, sort: CallSort, notShow: Boolean?,
    ): Single<List<LocalCall>>

    fun loadCallsInRange(
        startTime: Long, endTime: Long, callType: CallType, notShow: Boolean?,
    ): Single<List<LocalCall>>
}
