/*
 * A dagger.android injector for NoteFragment. The nested Builder is the factory type that creates
 * it.
 */
package app.note;

import ai.sync.calls.note.NoteFragment;

import dagger.android.AndroidInjector;

public interface NoteFragmentSubcomponent extends AndroidInjector<NoteFragment> {
    public interface Builder extends AndroidInjector.Factory<NoteFragment> {
    }
}
