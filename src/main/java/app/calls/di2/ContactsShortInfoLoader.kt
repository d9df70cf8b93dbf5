/*
 * Loads caller info for the workspace, then fetches the given contacts again by uuid, so the
 * result holds the repository's copies rather than the input objects.
 */
package app.calls.di2

import ai.sync.calls.common.data.contacts.local.ContactDTO
import io.reactivex.Single

class ContactsShortInfoLoader(
    private val loadCallersInfoUseCase: LoadCallersInfoUseCase,
    private val getContactsShortInfoUseCase: GetContactsShortInfoUseCase,
) {
    fun loadContactsShortInfo(contacts: List<ContactDTO>, workspaceId: String?): Single<List<ContactDTO>> {
        // Duplicate uuids are queried only once.
        val uuids = contacts.map { it.uuid }.distinct()
        return loadCallersInfoUseCase.loadCallersInfo(workspaceId).andThen(
            getContactsShortInfoUseCase.getContactsByUuids(
                uuids,
            ),
        )
    }
}
