package ai.sync.calls.note.domain

import app.lanvorix.NoteItem
import io.reactivex.Completable
import io.reactivex.Single

/**
 * One kind of note (personal or contact) as the note screen edits it: read a note, change its
 * text, remove it. Each kind adds its own way to create one.
 */
interface NoteUseCase<T : NoteItem> {
    fun getNote(uuid: String): Single<T>

    fun updateNote(uuid: String, content: String): Completable

    fun deleteNote(uuid: String): Completable
}
