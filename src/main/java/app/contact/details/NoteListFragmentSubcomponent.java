/*
 * Dagger Android injector for NoteListFragment; the nested Builder is the factory that creates it.
 */
package app.contact.details;

import ai.sync.calls.note.list.NoteListFragment;

import dagger.android.AndroidInjector;

public interface NoteListFragmentSubcomponent extends AndroidInjector<NoteListFragment> {
    interface Builder extends AndroidInjector.Factory<NoteListFragment> {}
}
