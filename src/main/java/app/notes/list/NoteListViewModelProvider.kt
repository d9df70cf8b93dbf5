/*
 * Builds the note-list ViewModel through a factory that takes it from an injected Provider.
 */
package app.notes.list

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.note.list.NoteListFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.providers.FragmentContextProvider
import javax.inject.Provider

internal class NoteListViewModelProvider : FragmentContextProvider<NoteListFragment>() {

    fun createViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<NoteListViewModel>,
    ): NoteListContract {
        val factory = ViewModelFactory { viewModelProvider.get() }
        // ViewModelProvider reuses an existing instance for this fragment, so the Provider is only
        // asked when none exists yet.
        return ViewModelProvider(fragment, factory)[NoteListViewModel::class.java]
    }
}
