/*
 * Extends the plain blocked-contact row with a popup menu whose item unblocks that contact through
 * the view model.
 */
package app.di.facade

import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactCardBinding as ListItemBlockUserBinding
import app.contacts3.ContactDisplayFormatter
import popup.ActionPopup
import contact2.Contact
import adapter.BaseDelegateAdapter

class BlockedUserDelegate(
    private val viewModel: BlockListViewModel,
    callerUtils: ContactDisplayFormatter
) : BlockUserItemDelegate(callerUtils) {
    override fun bindItem(index: Int, item: Contact, viewHolder: BaseDelegateAdapter.ViewHolder) {
        // Runs the base binding first so that the text and avatar are set before the menu is
        // attached.
        super.bindItem(index, item, viewHolder)
        viewHolder.layout<ListItemBlockUserBinding> {
            // A new popup is built on every bind, so each menu captures the contact of its current
            // row.
            val menu = ActionPopup(context, R.layout.menu_item_unblock).apply {
                clickListener = { viewModel.unblock(item) }
            }
            more.setOnClickListener { menu.showAsDropDown(more) }
        }
    }
}
