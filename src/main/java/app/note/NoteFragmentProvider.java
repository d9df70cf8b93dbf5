/*
 * Obtains NoteArgs for a NoteActivity through a NoteModule. get() reads the activity Provider once
 * per call and hands the activity, together with the module fixed at construction, to the static
 * provideNoteComponent. That method calls module.getNoteArgs, so a null result ends in a
 * NullPointerException instead of reaching the caller.
 */
package app.note;

import ai.sync.calls.activity.note.NoteActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteFragmentProvider implements Factory<NoteArgs> {
    private final NoteModule module;
    private final Provider<NoteActivity> activityProvider;

    public NoteFragmentProvider(NoteModule module, Provider<NoteActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public NoteArgs get() {
        return provideNoteComponent(this.module, this.activityProvider.get());
    }

    public static NoteFragmentProvider create(NoteModule module, Provider<NoteActivity> activityProvider) {
        return new NoteFragmentProvider(module, activityProvider);
    }

    public static NoteArgs provideNoteComponent(NoteModule module, NoteActivity activity) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.getNoteArgs(activity));
    }
}
