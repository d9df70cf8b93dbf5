/*
 * Lets anything that needs a FragmentActivity receive the note search activity instance itself.
 */
package app.notes.search

import ai.sync.calls.activity.search.note.NoteSearchActivity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides

/**
 * Provides [NoteSearchActivity] as a [FragmentActivity].
 */
@Module
class NoteSearchActivityModule {

    @Provides
    fun provideActivity(activity: NoteSearchActivity): FragmentActivity {
        return activity
    }
}
