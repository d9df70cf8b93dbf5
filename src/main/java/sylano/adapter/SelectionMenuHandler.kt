/*
 * Turns action-mode menu ids into ContactsView calls, passing along the adapter's currently
 * selected items.
 */
package sylano.adapter

import ai.sync.call.R
import sylano.adapter.ContactEntry as ISelectableContactItem

class SelectionMenuHandler(
    private val adapter: SelectableAdapter<*, *, *>,
    private val viewModel: ContactsView
) : SelectionChecker {

    /**
     * Casts every selected item to ContactEntry. A selected item of any other type throws
     * ClassCastException.
     */
    private fun collectSelectedItems() =
        adapter.getSelectedItems().map { it as ISelectableContactItem }

    /**
     * Despite its name, this dispatches rather than checks. Three ids trigger a view-model call
     * and return true, and any other id returns false.
     */
    override fun isSelected(id: Int): Boolean {
        return when (id) {
            R.id.id_email -> {
                viewModel.showContacts(collectSelectedItems())
                return true
            }
            R.id.id_message -> {
                viewModel.showSuggestions(collectSelectedItems())
                return true
            }
            R.id.id_send_business_card -> {
                viewModel.showInvites(collectSelectedItems())
                return true
            }
            else -> false
        }
    }
}
