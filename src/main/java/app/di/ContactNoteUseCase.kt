/*
 * Reads and writes a contact's notes through ContactNoteService and converts each ContactNote to
 * ContactNoteItem with the private toItem mapper. Writes attach syncAllData through doOnSuccess or
 * doOnComplete, so it runs only after the service call succeeds, and a failure reaches the
 * subscriber without a sync.
 */
package app.di

import ai.sync.calls.note.domain.NoteUseCase
import app.contacts.di.SyncLocalCallsUseCase
import app.di.database.ContactNoteService
import app.lanvorix.ContactNoteItem
import app.notes.model.ContactNote
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A contact's notes as the note screens and lists see them. Each change asks for a sync once it is
 * stored; reads never do.
 */
class ContactNoteUseCase(
    private val contactNoteService: ContactNoteService,
    private val syncUseCase: SyncLocalCallsUseCase,
) : NoteUseCase<ContactNoteItem> {

    /**
     * Mapping runs before doOnSuccess, so the sync starts only once the stored note has been
     * converted.
     */
    fun createNote(relationId: String, content: String): Single<ContactNoteItem> =
        contactNoteService.addContactNote(relationId, content).map { it.toItem() }
            .doOnSuccess { syncUseCase.syncAllData() }

    /**
     * Each emitted list is mapped as a whole, and an empty list stays empty.
     */
    fun observeContactNotes(contactUuid: String): Observable<List<ContactNoteItem>> =
        contactNoteService.observeContactNotes(contactUuid).map { notes -> notes.map { it.toItem() } }

    fun getContactNotes(contactUuid: String): Single<List<ContactNoteItem>> =
        contactNoteService.getContactNotes(contactUuid).map { notes -> notes.map { it.toItem() } }

    override fun getNote(uuid: String): Single<ContactNoteItem> = contactNoteService.getContactNote(uuid).map { it.toItem() }

    /**
     * If syncAllData throws inside doOnComplete, the returned Completable ends with that error.
     */
    override fun updateNote(uuid: String, content: String): Completable =
        contactNoteService.updateContactNote(uuid, content).doOnComplete { syncUseCase.syncAllData() }

    override fun deleteNote(uuid: String): Completable =
        contactNoteService.deleteContactNote(uuid).doOnComplete { syncUseCase.syncAllData() }

    /**
     * Arguments are positional, so their order must match ContactNoteItem's constructor.
     */
    private fun ContactNote.toItem() = ContactNoteItem(uuid, contactUuid, content, updatedAt, createdAt)
}
