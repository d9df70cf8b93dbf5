/*
 * Exposes the NoteSearchActivity as a FragmentActivity only through the static provideActivity.
 * Calling get() on an instance always throws UnsupportedOperationException, so the value cannot
 * come from an instance of this factory.
 */
package app.notes.search;

import ai.sync.calls.activity.search.note.NoteSearchActivity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteSearchActivityFactory implements Factory<FragmentActivity> {
    @Override
    public FragmentActivity get() {
        throw new UnsupportedOperationException();
    }

    /**
     * Exposes the NoteSearchActivity as a FragmentActivity through the module, passing the result
     * through Preconditions.checkNotNullFromProvides.
     */
    public static FragmentActivity provideActivity(NoteSearchActivityModule noteSearchActivityModule, NoteSearchActivity noteSearchActivity) {
        return Preconditions.checkNotNullFromProvides(noteSearchActivityModule.provideActivity(noteSearchActivity));
    }
}
