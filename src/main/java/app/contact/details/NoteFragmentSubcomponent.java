/*
 * Dagger Android injector for NoteFragment, created through the nested Builder factory.
 */
package app.contact.details;

import dagger.android.AndroidInjector;

import ai.sync.calls.note.NoteFragment;

public interface NoteFragmentSubcomponent extends AndroidInjector<NoteFragment> {
    interface Builder extends AndroidInjector.Factory<NoteFragment> {}
}
