/*
 * Routes a finished contact or batch result to the callback on its originating request, handing
 * over both the requested uuids and the outcome.
 */
package app.contacts.copy

class ResultDispatcher {

    private fun handleBatchResult(result: BatchResult) {
        val request = result.request
        val uuids = request.uuids
        when (result) {
            is BatchResult.BatchError -> {
                // Batch callbacks are weak references, so a collected listener makes the result
                // drop silently.
                val errorCallback = request.errorCallback.get() ?: return
                errorCallback(uuids, result.error)
            }

            is BatchResult.BatchSuccess -> {
                val callback = request.callback.get() ?: return
                // The callback receives the requested uuids alongside the resulting ones.
                callback(uuids, result.uuids)
            }
        }
    }


    private fun handleContactResult(result: ContactResult) {
        val request = result.request
        val uuid = request.uuid
        when (result) {
            is ContactResult.ContactError -> {
                // Single-contact callbacks are invoked directly with the requested uuid, with no
                // reference check.
                request.errorCallback(uuid, result.error)
            }

            is ContactResult.ContactSuccess -> {
                request.callback(uuid, result.uuid)
            }
        }
    }

    /**
     * Routes by result kind; results of any other ContactRequestResult type match no branch and are
     * ignored.
     */
    fun dispatch(result: ContactRequestResult) {
        when (result) {
            is ContactResult -> handleContactResult(result)
            is BatchResult -> handleBatchResult(result)
        }
    }

}
