/*
 * Ties PersonalNotesFragment to NotesListViewModel, which it exposes as PersonalNotesSource, and
 * gets the host activity from the fragment.
 */
package app.di.ui

import androidx.fragment.app.FragmentActivity
import app.di.providers.FragmentViewModelDelegate

class PersonalNotesViewModelFactory(
) : FragmentViewModelDelegate<PersonalNotesFragment, NotesListViewModel, PersonalNotesSource>() {

    override val viewModelClass: Class<NotesListViewModel> = NotesListViewModel::class.java

    /**
     * requireActivity throws if the fragment is not attached.
     */
    fun getActivity(fragment: PersonalNotesFragment): FragmentActivity {
        return fragment.requireActivity()
    }
}
