package app.notes.search;

import ai.sync.calls.activity.search.note.NoteSearchActivity;

import androidx.fragment.app.FragmentActivity;

import pp.d_2;
import pp.f_2;

public final class NoteSearchActivityFactory implements d_2<FragmentActivity> {
    /**
     * Exposes the NoteSearchActivity as a FragmentActivity through the module, passing the result
     * through f_2.f.
     */
    public static FragmentActivity provideActivity(NoteSearchActivityModule noteSearchActivityModule, NoteSearchActivity noteSearchActivity) {
        return f_2.f(noteSearchActivityModule.provideActivity(noteSearchActivity));
    }
}
