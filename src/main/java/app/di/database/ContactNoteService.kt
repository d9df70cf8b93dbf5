/*
 * Declares the reactive contract for contact notes. Lookups return a Single or an Observable of
 * domain notes, and every write returns a Completable. Notes are addressed by uuid, by contact id
 * or by workspace id, and the latest note by phone.
 */
package app.di.database

import app.notes.model.ContactNote
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ContactNoteService {
    fun deleteContactNote(noteId: String): Completable

    fun clearPendingChanges(uuids: List<String>): Completable

    fun deleteContactNotes(uuids: List<String>): Completable

    fun observeContactNotes(contactId: String): Observable<List<ContactNote>>

    fun addContactNote(contactId: String, content: String): Single<ContactNote>

    fun getWorkspaceNotes(workspaceId: String): Single<List<ContactNote>>

    fun updateContactNote(id: String, content: String?): Completable

    fun getContactNote(uuid: String): Single<ContactNote>

    fun getContactNotes(contactId: String): Single<List<ContactNote>>

    fun saveContactNotes(items: List<ContactNote>, workspaceId: String): Completable

    fun getLastContactNote(phone: String): Single<ContactNote>
}
