/*
 * Builds, on subscription, the Completable that deletes the ContactNote entities in a sync batch.
 * ContactNoteNetworkRepository.pushWorkspaceEntities uses it through Completable.defer.
 */
package app.contacts.sync

import app.notes.model.ContactNote
import app.sync4.ISyncEntity
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

class RemoveNotesCallable(
    private val entities: List<ISyncEntity>,
    private val repository: ContactNoteNetworkRepository,
    private val workspaceId: String
) : Callable<CompletableSource> {
    override fun call(): CompletableSource {
        val notes = entities.filterIsInstance<ContactNote>()
        // A batch with no notes completes at once without a network call.
        if (notes.isEmpty()) return Completable.complete()
        return repository.removeNotes(notes, workspaceId)
    }
}
