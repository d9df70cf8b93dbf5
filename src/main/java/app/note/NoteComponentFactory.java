/*
 * provideNoteHandler asks NoteModule.createViewModel for a TaskNoteViewModel, passing the activity
 * and the NoteEditViewModel Provider without calling get() on it. A null result makes
 * Preconditions.checkNotNullFromProvides throw.
 */
package app.note;

import ai.sync.calls.activity.note.NoteActivity;

import app.content.NoteEditViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tasknote.TaskNoteViewModel;

public final class NoteComponentFactory implements Factory<TaskNoteViewModel> {
    @Override
    public TaskNoteViewModel get() {
        throw new UnsupportedOperationException();
    }

    public static TaskNoteViewModel provideNoteHandler(NoteModule module, NoteActivity activity, Provider<NoteEditViewModel> creator) {
        return Preconditions.checkNotNullFromProvides(module.createViewModel(activity, creator));
    }
}
