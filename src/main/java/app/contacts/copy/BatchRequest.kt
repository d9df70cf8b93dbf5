/*
 * Holds a batch of contact uuids with a use mode and weakly held callbacks, so a collected
 * listener is skipped.
 */
package app.contacts.copy

import java.lang.ref.WeakReference

data class BatchRequest(
        val uuids: List<String>,
        override val mode: ContactUseCase.ContactUseMode,
        val callback: WeakReference<(List<String>, List<String>) -> Unit>,
        val errorCallback: WeakReference<(List<String>, Throwable) -> Unit>,
) : ContactRequest
