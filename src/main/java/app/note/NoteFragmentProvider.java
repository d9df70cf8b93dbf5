package app.note;

import ai.sync.calls.activity.note.NoteActivity;

import bq.a_2;

import pp.d_2;
import pp.f_2;

public final class NoteFragmentProvider implements d_2<NoteArgs> {
    private final NoteModule module;
    private final a_2<NoteActivity> activityProvider;

    public NoteFragmentProvider(NoteModule module, a_2<NoteActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public NoteArgs get() {
        // The activity is fetched on every get(), so the args come from whatever activityProvider
        // returns at that call.
        return provideNoteComponent(this.module, this.activityProvider.get());
    }

    public static NoteFragmentProvider create(NoteModule module, a_2<NoteActivity> activityProvider) {
        return new NoteFragmentProvider(module, activityProvider);
    }

    public static NoteArgs provideNoteComponent(NoteModule module, NoteActivity activity) {
        // The module's result goes through f_2.f before it is returned.
        return f_2.f(module.getNoteArgs(activity));
    }
}
