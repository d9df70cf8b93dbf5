package app.note;

import ai.sync.calls.activity.note.NoteActivity;

import app.content.NoteEditViewModel;

import bq.a_2;

import pp.d_2;
import pp.f_2;

import tasknote.TaskNoteViewModel;

public final class NoteComponentFactory implements d_2<TaskNoteViewModel> {
    /**
     * creator is handed to the module as is. This method obtains no NoteEditViewModel itself.
     */
    public static TaskNoteViewModel provideNoteHandler(NoteModule module, NoteActivity activity, a_2<NoteEditViewModel> creator) {
        return f_2.f(module.createViewModel(activity, creator));
    }
}
