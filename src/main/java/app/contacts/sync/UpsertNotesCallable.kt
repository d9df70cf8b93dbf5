/*
 * Builds, on subscription, the Maybe that upserts the ContactNote entities in a sync batch. The
 * repository's fetch and pull methods both use it through Maybe.defer.
 */
package app.contacts.sync

import app.notes.model.ContactNote
import app.sync4.ISyncEntity
import app.sync4.SyncNetworkResult
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import java.util.concurrent.Callable

class UpsertNotesCallable(
    private val entities: List<ISyncEntity>,
    private val repository: ContactNoteNetworkRepository,
    private val workspaceId: String
) : Callable<MaybeSource<out SyncNetworkResult>> {
    override fun call(): MaybeSource<out SyncNetworkResult> {
        val notes = entities.filterIsInstance<ContactNote>()
        // With no notes the Maybe completes empty, so callers get no SyncNetworkResult at all
        // rather than an empty one.
        if (notes.isEmpty()) return Maybe.empty()
        return repository.upsertNotes(notes, workspaceId)
    }
}
