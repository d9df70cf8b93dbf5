/*
 * Pairs a single-contact request with either the uuid it resolved to or the error that ended it.
 */
package app.contacts.copy

sealed class ContactResult(open val request: UseContactRequest) : ContactRequestResult {
    data class ContactSuccess(override val request: UseContactRequest, val uuid: String) : ContactResult(request)

    data class ContactError(override val request: UseContactRequest, val error: Throwable) : ContactResult(request)
}
