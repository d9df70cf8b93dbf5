/*
 * Replaces the local personal notes with a server copy in one reactive chain. The session id is
 * read when the chain is subscribed, not when sync() is called, and is passed to the API as the
 * auth header. The fetched list is mapped to entities, then to DTOs, and written through the DAO.
 * Only the network fetch sits under the retry operator, so a mapping or database failure ends the
 * Completable with an error at once.
 */
package app.notes.sync

import android.content.Context
import app.account2.retrySingleOnNetworkError
import app.contactnote.PersonalNoteDao
import app.context.di.UserStorage
import app.sync.notes.PersonalNoteApi
import io.reactivex.Completable
import io.reactivex.Single

class PersonalNotesSyncer(
    private val context: Context,
    private val api: PersonalNoteApi,
    private val dao: PersonalNoteDao,
    private val userSettings: UserStorage
) : PersonalNotesSync {

    private fun getAuthHeader(): String = userSettings.sessionId

    private fun fetchAllNotes(authHeader: String): Single<List<app.sync.notes.PersonalNoteDC>> =
        api.getPersonalNotes(authHeader)

    private fun mapApiNotesToEntities(notes: List<app.sync.notes.PersonalNoteDC>): List<app.notes.model.PersonalNote> =
        notes.map {
            app.sync.notes.PersonalNoteMapper.toEntity(it)
        }

    /**
     * This uses a different PersonalNoteMapper from the one in mapApiNotesToEntities.
     */
    private fun mapEntitiesToDTOs(notes: List<app.notes.model.PersonalNote>): List<ai.sync.calls.common.data.note.local.PersonalNoteDTO> =
        notes.map { app.note.mapper.PersonalNoteMapper.toPersonalNoteDTO(it) }

    /**
     * fromAction waits for a subscriber before writing. The Completable completes after insertAll
     * returns and errors if it throws.
     */
    private fun saveNotesToDatabase(dtos: List<ai.sync.calls.common.data.note.local.PersonalNoteDTO>): Completable =
        Completable.fromAction {
            insertNotesIntoDao(dtos)
        }

    private fun insertNotesIntoDao(dtos: List<ai.sync.calls.common.data.note.local.PersonalNoteDTO>) {
        dao.insertAll(dtos)

    }

    override fun sync(): Completable {

        // fromCallable turns an exception while reading the session id into an error signal
        // instead of a throw from sync().
        val fetch = Single.fromCallable {
            getAuthHeader()
        }.flatMap { authHeader ->
            fetchAllNotes(authHeader)
        }

        // The retry wraps only this Single. The maps and the database write after it run once per
        // successful fetch.
        return fetch.retrySingleOnNetworkError(context, 1)
            .map { sessions ->
                mapApiNotesToEntities(sessions)
            }
            .map { notes ->
                mapEntitiesToDTOs(notes)
            }
            .flatMapCompletable { dtos ->
                saveNotesToDatabase(dtos)
            }
    }
}
