/*
 * Stores contact notes through the DAO and tracks unsynced local edits with a pending action
 * string on each record: "create" for new notes, "update" after edits and "remove" for deletions.
 * Reads hide "remove" records. clearPendingChanges and deleteContactNotes reset or purge records
 * by uuid in batches of at most 989.
 */
package app.di.database

import ai.sync.calls.calls.data.AppDatabase
import app.notes.model.ContactNote
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import app.account2.randomUuid
import app.contactnote.ContactNoteDao
import app.context.di.UserStorage
import app.context.di.getEmail
import app.log.DebugLog
import app.navigation.ScreenKey
import app.util2.currentTimeMillis
import app.util2.mapObservableList
import app.util2.mapSingleList
import app.workspace2.WorkspacePreferences
import app.workspace2.getCurrentActiveWorkspaceId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.security.InvalidParameterException

class ContactNoteServiceImpl(
    private val database: AppDatabase,
    private val contactNoteDAO: ContactNoteDao,
    private val mapper: ContactNoteMapper,
    private val userSettings: UserStorage,
    private val workspaceManager: WorkspacePreferences,
) : ContactNoteService {
    override fun observeContactNotes(contactId: String): Observable<List<ContactNote>> {
        return contactNoteDAO.findNotesForContact(contactId).map {
                // Removed notes stay in the table until purged, so they are filtered out before
                // mapping.
                it.filter { note -> note.pendingAction != "remove" }
            }
            .mapObservableList(mapper::map)
    }

    override fun saveContactNotes(items: List<ContactNote>, workspaceId: String) = Completable.fromAction {
        items
            .map { mapper.toDto(it, workspaceId) }
            .chunked(989)
            .forEach { contactNoteDAO.insertNotes(it) }
    }

    override fun deleteContactNote(noteId: String): Completable {
        return contactNoteDAO.observeNoteByUuid(noteId).flatMapCompletable { noteDto ->
            Completable.fromAction {
                // A note still marked "create" is deleted outright. Any other note is kept and
                // marked "remove", which the read methods filter out.
                if (noteDto.pendingAction != "create") {
                    contactNoteDAO.markPendingRemove(noteId)
                } else {
                    contactNoteDAO.deleteByUuid(noteId)
                }
            }
        }
    }

    override fun getLastContactNote(phone: String): Single<ContactNote> {
        return contactNoteDAO.observeNoteByPhone(phone).map { mapper.map(it) }
    }

    override fun getWorkspaceNotes(workspaceId: String): Single<List<ContactNote>> {
        return contactNoteDAO.observePendingNotes(workspaceId).mapSingleList(mapper::map)
    }

    override fun deleteContactNotes(uuids: List<String>) = Completable.fromCallable {
        // All batches run inside one database transaction, so a failing batch undoes the ones
        // before it.
        database.runInTransaction {
            uuids.chunked(989).forEach(contactNoteDAO::deleteNotesByUuids)
        }
    }

    override fun getContactNotes(contactId: String): Single<List<ContactNote>> {
        return contactNoteDAO.observeNotesOfContact(contactId).map { notes ->
                notes.filter { note -> note.pendingAction != "remove" }
            }
            .mapSingleList(mapper::map)
    }

    override fun addContactNote(contactId: String, content: String): Single<ContactNote> {
        return when {
            // Blank content such as "   " fails the Single with InvalidParameterException, and
            // nothing is inserted.
            content.isBlank() -> Single.error(InvalidParameterException("Empty content"))
            else -> {
                DebugLog.d(ScreenKey.NOTE, { "addContactNote " })
                // These values are computed when the method is called, not on subscription.
                // Resubscribing therefore reuses the same uuid and timestamp.
                val now = currentTimeMillis()
                val noteUuid = randomUuid()
                val currentUserId = currentUserId()
                val workspaceId = currentWorkspaceId()
                val noteDto = ContactNoteDTO(
                    noteUuid,
                    contactId,
                    content,
                    now,
                    now,
                    "create",
                    workspaceId,
                    currentUserId,
                    currentUserId,
                )

                // toSingleDefault emits the inserted DTO once the insert completes, and it is then
                // mapped to the model.
                contactNoteDAO.insertNote(noteDto).toSingleDefault(noteDto).map { mapper.map(it) }
            }
        }
    }

    /**
     * Each batch of up to 989 uuids becomes one clearPendingActions call. flatMapCompletable
     * completes after all of them, and an empty list completes at once.
     */
    override fun clearPendingChanges(uuids: List<String>) = Observable.fromIterable(
        uuids.chunked(
            989,
        ),
    ).flatMapCompletable { contactNoteDAO.clearPendingActions(it) }

    override fun updateContactNote(id: String, content: String?): Completable {
        return contactNoteDAO.observeNoteByUuid(id).flatMapCompletable { noteDto ->
            when (noteDto.pendingAction) {
                "create", "remove" -> {
                    contactNoteDAO.updateContactNote(
                        noteDto.uuid,
                        content ?: "",
                        noteDto.pendingAction,
                        currentUserId(),
                    )
                }

                else -> {
                    contactNoteDAO.updateContactNote(
                        noteDto.uuid,
                        content ?: "",
                        "update",
                        currentUserId(),
                    )
                }
            }
        }
    }

    override fun getContactNote(uuid: String): Single<ContactNote> {
        return contactNoteDAO.observeNoteByUuid(uuid).map { mapper.map(it) }
    }

    private fun currentUserId(): String {
        // The stored email serves as the user id, and !! throws NullPointerException if none is
        // stored.
        return userSettings.getEmail()!!
    }

    private fun currentWorkspaceId(): String {
        return workspaceManager.getCurrentActiveWorkspaceId()
    }
}
