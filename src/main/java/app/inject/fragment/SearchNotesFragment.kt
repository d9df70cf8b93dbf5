/*
 * Turns the view model's contact events into navigation: a primary-contact event opens the
 * contact, and a secondary one places a call. Both observers are bound to the view lifecycle.
 */
package app.inject.fragment

import android.os.Bundle
import android.view.View
import app.livedata.observeOnce
import app.search.ContactShortcuts
import app.search4.ContactListFragment

class SearchNotesFragment : ContactListFragment() {

    /**
     * Casts on each read, so it throws if the view model is not a ContactShortcuts.
     */
    private val searchViewModel: ContactShortcuts
        get() = viewModel as ContactShortcuts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel.primaryContact.observeOnce(viewLifecycleOwner) {
            searchNavigation.openContact(it.contactUuid, it.phone)
        }
        searchViewModel.secondaryContact.observeOnce(viewLifecycleOwner) {
            searchNavigation.callPhone(it.contactUuid, it.phone!!)
        }
    }
}
