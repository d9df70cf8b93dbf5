/*
 * Holds one contact uuid and its use mode, together with the success and error callbacks passed in
 * by the caller.
 */
package app.contacts.copy

data class UseContactRequest(
    val uuid: String,
    override val mode: ContactUseCase.ContactUseMode,
    val callback: (String, String) -> Unit,
    val errorCallback: (String, Throwable) -> Unit
) : ContactRequest {
    override fun toString(): String =
        "Request(uuid=$uuid, mode=$mode, callback=$callback, errorCallback=$errorCallback)"
}
