package app.contact.details;

import dagger.android.AndroidInjector;

import app.screen.NoteFragment;

/**
 * Injector for NoteFragment; its Builder is the factory that creates it.
 */
public interface NoteFragmentSubcomponent extends AndroidInjector<NoteFragment> {
    interface Builder extends AndroidInjector.Factory<NoteFragment> {}
}
