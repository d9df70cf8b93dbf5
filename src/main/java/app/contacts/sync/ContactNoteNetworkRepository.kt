/*
 * Sends contact-note changes for one workspace to the notes API. Push deletes the ContactNote
 * entities it is given, and fetch and pull both upsert them. Each entry point defers to a Callable
 * that filters the entity list when subscribed and then calls back into removeNotes or
 * upsertNotes. Upserts go out in pages of 250, and their results are merged into one
 * SyncNetworkResult. Deletes send one request per note.
 */
package app.contacts.sync

import app.util2.subscribeOnIo
import app.util2.subscribeOnIo as subscribeOnIoCompletable
import app.context.di.UserStorage
import app.di4.DebugLogger
import app.notes.model.ContactNote
import app.sync.notes.ContactNoteApi
import app.sync.notes.ContactNoteDC
import app.sync4.ISyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import app.sync4.merge
import app.sync4.partitionResults
import app.util2.ignoreNotFound
import app.util2.retryCompletable
import app.util2.retrySingle
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class ContactNoteNetworkRepository(
    private val notesApi: ContactNoteApi,
    private val userSettings: UserStorage,
    private val mapper: NoteMapper
) : WorkspaceSyncService {

    override fun pushWorkspaceEntities(entities: List<ISyncEntity>, workspaceId: String): Completable {
        return Completable.defer(RemoveNotesCallable(entities, this, workspaceId))
    }

    override fun fetchWorkspaceEntities(entities: List<ISyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return deferUpsert(entities, workspaceId)
    }

    override fun pullWorkspaceEntities(entities: List<ISyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return deferUpsert(entities, workspaceId)
    }

    private fun deferUpsert(
        entities: List<ISyncEntity>,
        workspaceId: String
    ) =
        Maybe.defer(UpsertNotesCallable(entities, this, workspaceId))

    internal fun upsertNotes(
        notes: List<ContactNote>,
        workspaceId: String
    ) = upsertNotesPaged( notes, workspaceId)

    private fun upsertContactNotes(
        notes: List<ContactNoteDC>,
        workspaceId: String
    ) = notesApi
        .createNotes(authToken, workspaceId, notes)
        .map {
            // partitionResults receives the sent page and a converter that casts each returned
            // item to ContactNoteDC and maps it back to a ContactNote.
            it.partitionResults(notes) { mapper.toDomain(it as ContactNoteDC) }
        }

    private fun upsertNotesPaged(
        notes: List<ContactNote>,
        workspaceId: String
    ) = Single
        .fromCallable {
            // Paging and mapping run inside fromCallable, so they happen on subscription. For
            // example, 600 notes become pages of 250, 250 and 100, and each page is sent as its
            // own createNotes call.
            notes.chunked(250)
                .map { mapper.toEntities(it) }
        }
        .toObservable()
        .flatMapIterable { it }
        .flatMapSingle { page ->
            if (page.isNotEmpty()) {
                // flatMapSingle subscribes to every page together on the IO scheduler, so results
                // can arrive in any order. reduce then folds them pairwise with merge, and because
                // it yields a Maybe, that Maybe is what UpsertNotesCallable returns.
                upsertContactNotes(page, workspaceId)
                    .doOnSubscribe { DebugLogger.logDebug("ContactNoteNetworkRepository", "upsertNotes page: ${page.size}") }
                    .subscribeOnIo()
                    .retrySingle(maxAttempts = 2)
            } else {
                Single.just(SyncNetworkResult.empty())
            }
        }
        .reduce { acc: SyncNetworkResult, next: SyncNetworkResult ->
            acc.merge(next)
        }
        .doOnSuccess { DebugLogger.logDebug("ContactNoteNetworkRepository", "SYNC: upsertContactNotesPaged ALL DONE") }

    /**
     * The token is read on each request, and a null access token is sent as an empty string.
     */
    private val authToken get() = userSettings.accessToken.orEmpty()

    internal fun removeNotes(notes: List<ContactNote>, workspaceId: String): Completable {
        // Each note becomes its own delete request, and all of them are subscribed together. The
        // Completable completes after every delete completes and fails if any one still fails
        // after its retries.
        return Observable.fromIterable(notes)
            .flatMapCompletable { note -> removeNoteWithRetry(workspaceId, note) }
    }

    private fun removeNoteWithRetry(workspaceId: String, note: ContactNote): Completable {
        return removeContactNote(note, workspaceId)
            .doOnSubscribe { DebugLogger.logDebug("ContactNoteNetworkRepository","SYNC: removeNotes REMOVE ") }
            .subscribeOnIoCompletable()
            .retryCompletable(maxAttempts = 2)
    }

    private fun removeContactNote(note: ContactNote, workspaceId: String): Completable {
        return notesApi
            .deleteNote(note.uuid, authToken)
            .ignoreNotFound()
            .doOnComplete { DebugLogger.logDebug("ContactNoteNetworkRepository","removeContactNote DONE ") }
    }
}
