/*
 * Turns the stored personal notes stream into list items through the mapper, emitting again only
 * when the mapped list differs from the previous one.
 */
package app.di.ui

import ai.sync.base.ui.mvvm.BaseViewModel
import io.reactivex.Observable
import app.di.database.PersonalNoteService

/**
 * Exposes the user's personal notes as list items.
 */
class NotesListViewModel(
    private val notesRepo: PersonalNoteService,
    private val mapper: PersonalNoteMapper
) : BaseViewModel(), PersonalNotesSource {

    override fun getUserNotes(): Observable<List<PersonalNoteItem>> {
        return notesRepo.observePersonalNotes()
            .map { notes -> notes.map { note -> mapper.toPersonalNoteItem(note) } }
            .distinctUntilChanged()
    }

}
