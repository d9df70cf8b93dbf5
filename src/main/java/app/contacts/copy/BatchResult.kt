/*
 * Pairs a batch request with either the uuids it produced or the error that ended it.
 */
package app.contacts.copy

sealed class BatchResult(open val request: BatchRequest) : ContactRequestResult {
    data class BatchSuccess(override val request: BatchRequest, val uuids: List<String>) : BatchResult(request)
    data class BatchError(override val request: BatchRequest, val error: Throwable) : BatchResult(request)
}
