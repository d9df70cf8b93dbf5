package app.calls.query

import app.lanvorix.CallType

/**
 * The filters of one call list read (CallDao.filterCalls): a page (offset, limit), a time range,
 * a call type, the do-not-show flag and the SIM filter (the chosen SIMs, then all SIMs). A null
 * field filters nothing.
 */
data class CallFilterQuery(
    val offset: Int? = null,
    val limit: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val callType: CallType? = null,
    val isIncoming: Boolean? = null,
    val sim1SubscriptionIds: List<Int>? = null,
    val sim1NormalizedPhone: List<String>? = null,
    val sim2SubscriptionIds: List<Int>? = null,
    val sim2NormalizedPhone: List<String>? = null,
)
