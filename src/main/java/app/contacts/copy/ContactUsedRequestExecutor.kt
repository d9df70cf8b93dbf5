/*
 * Runs one contact request through the use case and returns a Single that does not fail:
 * onErrorReturn turns a failure into an error result. Each result carries its request, so whoever
 * receives it can reach that request's data. A UseContactRequest maps to one uuid, a BatchRequest
 * to a list of uuids, and any other request type throws.
 */
package app.contacts.copy

import io.reactivex.Single

class ContactUsedRequestExecutor(
    private val contactUsedUseCase: ContactUseCase
) {

    /**
     * The casts here are unchecked; execute calls each helper only from the branch that matched
     * the same type.
     */
    private fun toContactsListError(
        request: ContactRequest,
        error: Throwable
    ): BatchResult =
        BatchResult.BatchError(request as BatchRequest, error)

    private fun asContactsListResult(result: BatchResult): ContactRequestResult = result

    private fun toContactsListResponse(
        request: ContactRequest,
        uuids: List<String>
    ): BatchResult =
        BatchResult.BatchSuccess(request as BatchRequest, uuids)

    private fun toUseContactError(
        request: ContactRequest,
        error: Throwable
    ): ContactResult =
        ContactResult.ContactError(request as UseContactRequest, error)

    private fun toUseContactResponse(
        request: ContactRequest,
        uuid: String
    ): ContactResult {
        return ContactResult.ContactSuccess(request as UseContactRequest, uuid)
    }

    private fun asContactUsedResult(result: ContactResult): ContactRequestResult = result

    fun execute(request: ContactRequest): Single<ContactRequestResult> {
        return when (request) {
            is UseContactRequest -> {
                // The uuid is wrapped with no workspace id, since FullContactId defaults it to
                // null.
                contactUsedUseCase
                    .useContactId(request.uuid.let(::FullContactId), request.mode)
                    .map { toUseContactResponse(request, it) }
                    .onErrorReturn { toUseContactError(request, it) }
                    .map(::asContactUsedResult)
            }
            is BatchRequest -> {
                contactUsedUseCase
                    .useContactIds(request.uuids.map(::FullContactId), request.mode)
                    .map { toContactsListResponse(request, it) }
                    .onErrorReturn { toContactsListError(request, it) }
                    .map(::asContactsListResult)
            }
            else -> throw IllegalStateException()
        }
    }
}
