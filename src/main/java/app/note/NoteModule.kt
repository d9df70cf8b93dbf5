/*
 * Builds the note screen's parts: it reads NoteArgs from the activity's intent, picks a note use
 * case from the note type, and gets the edit view model.
 */
package app.note

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.activity.note.NoteActivity
import androidx.lifecycle.ViewModelProvider
import app.content.NoteEditViewModel
import ai.sync.calls.note.domain.NoteUseCase as CallWithContacts
import app.di.ContactNoteUseCase as ContactNoteSource
import app.di.ui.PersonalNoteSource
import javax.inject.Provider as InstanceProvider
import tasknote.TaskNoteViewModel

class NoteModule {

    fun getNoteArgs(activity: NoteActivity): NoteArgs {
        // Throws if the intent has no "note_info" extra.
        return activity.intent.getParcelableExtra<NoteArgs>("note_info")!!
    }

    fun selectUseCase(
        noteArgs: NoteArgs,
        contactNoteUseCase: ContactNoteSource,
        personalNotesUseCase: PersonalNoteSource
    ): CallWithContacts<*> {
        // CALL and any other type throw IllegalStateException, so only CONTACT and PERSONAL notes
        // get a use case.
        return when (noteArgs.type) {
            NoteType.CONTACT -> contactNoteUseCase
            NoteType.PERSONAL -> personalNotesUseCase
            else -> throw IllegalStateException()
        }
    }

    fun createViewModel(
        activity: NoteActivity,
        provider: InstanceProvider<NoteEditViewModel>
    ): TaskNoteViewModel {
        // The factory calls provider.get() only when this activity has no NoteEditViewModel yet,
        // so the instance survives configuration changes.
        return ViewModelProvider(
            activity,
            ViewModelFactory { provider.get() }
        ).get(NoteEditViewModel::class.java)
    }
}
