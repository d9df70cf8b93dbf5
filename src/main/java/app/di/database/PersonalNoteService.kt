/*
 * Declares the reactive contract for the user's own notes, which carry no contact or workspace.
 * Reads return a Single or an Observable, and writes return a Completable.
 */
package app.di.database

import app.notes.model.PersonalNote
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface PersonalNoteService {
    fun observePersonalNotes(): Observable<List<PersonalNote>>

    fun deletePersonalNote(noteId: String): Completable

    fun updatePersonalNote(id: String, content: String?): Completable

    fun addPersonalNote(content: String): Single<PersonalNote>

    fun getPersonalNote(uuid: String): Single<PersonalNote>
}
