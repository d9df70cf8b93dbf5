/*
 * Adapts PersonalNoteService to the note use case for PersonalNoteItem: reads go straight through
 * the repository and are mapped to items, while save, update and delete ask SyncLocalCallsUseCase
 * to sync all data after the change succeeds.
 */
package app.di.ui

import app.lanvorix.PersonalNoteItem
import ai.sync.calls.note.domain.NoteUseCase as PersonalNoteDataSource
import io.reactivex.Completable
import io.reactivex.Single
import app.notes.model.PersonalNote
import app.di.database.PersonalNoteService
import app.contacts.di.SyncLocalCallsUseCase

/**
 * Maps stored [PersonalNote] entities to [PersonalNoteItem] and
 * requests a full data sync after every change.
 */
class PersonalNoteSource(
    private val personalNoteRepository: PersonalNoteService,
    private val syncUseCase: SyncLocalCallsUseCase
) : PersonalNoteDataSource<PersonalNoteItem> {

    /**
     * The sync runs only after the repository call succeeds; a failed save, update or delete
     * triggers no sync, and getNote never syncs.
     */
    fun saveNote(content: String): Single<PersonalNoteItem> {
        return personalNoteRepository.addPersonalNote(content).map { it.toPersonalNoteItem() }
            .doOnSuccess { syncUseCase.syncAllData() }
    }

    override fun updateNote(uuid: String, content: String): Completable {
        return personalNoteRepository.updatePersonalNote(uuid, content).doOnComplete { syncUseCase.syncAllData() }
    }

    override fun deleteNote(uuid: String): Completable {
        return personalNoteRepository.deletePersonalNote(uuid).doOnComplete { syncUseCase.syncAllData() }
    }

    override fun getNote(uuid: String): Single<PersonalNoteItem> {
        return personalNoteRepository.getPersonalNote(uuid).map { it.toPersonalNoteItem() }
    }

    /**
     * A null note content becomes an empty string in the item.
     */
    private fun PersonalNote.toPersonalNoteItem() = PersonalNoteItem(
        uuid,
        content.orEmpty(),
        updatedAt,
        createdAt
    )

}
