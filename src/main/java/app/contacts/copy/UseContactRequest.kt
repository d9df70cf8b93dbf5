package app.contacts.copy

import java.lang.ref.WeakReference

data class UseContactRequest(
    val uuid: String,
    override val mode: ContactUseCase.ContactUseMode,
    val callback: WeakReference<(String, String) -> Unit>,
    val errorCallback: WeakReference<(String, Throwable) -> Unit>
) : ContactRequest {
    /**
     * The callbacks appear as their WeakReference wrappers, not the lambdas they hold.
     */
    override fun toString(): String =
        "Request(uuid=$uuid, mode=$mode, callback=$callback, errorCallback=$errorCallback)"
}
