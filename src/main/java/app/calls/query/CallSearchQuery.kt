package app.calls.query

/**
 * One page of calls grouped by contact (CallDao.searchCalls), with the do-not-show flag and the
 * SIM filter (the chosen SIMs, then all SIMs). A null field filters nothing.
 */
data class CallSearchQuery(
    val page: Int,
    val limit: Int,
    val isIncoming: Boolean? = null,
    val sim1SubscriptionIds: List<Int>? = null,
    val sim1NormalizedPhone: List<String>? = null,
    val sim2SubscriptionIds: List<Int>? = null,
    val sim2NormalizedPhone: List<String>? = null,
)
