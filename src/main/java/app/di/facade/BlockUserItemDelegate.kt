/*
 * Binds a contact row showing the primary phone, the job title and the avatar. The class is open
 * so that subclasses can call this binding first and then add their own views.
 */
package app.di.facade

import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactCardBinding as ListItemBlockUserBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.contacts3.ContactDisplayFormatter
import contact2.Contact
import adapter.BaseDelegateAdapter
import viewutil.setVisibleIfNotEmpty

open class BlockUserItemDelegate(
    private val contactDisplayUtils: ContactDisplayFormatter
) : BaseDelegateAdapter<Contact>() {
    override val layoutId = R.layout.list_item_block_user
    override val binder: (View) -> ViewBinding = ListItemBlockUserBinding::bind
    /**
     * Accepts only items that are Contact instances.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is Contact
    override fun bindItem(index: Int, item: Contact, viewHolder: ViewHolder) {
        viewHolder.layout<ListItemBlockUserBinding> {
            // The name field shows the formatted primary phone.
            contactNameText.text = contactDisplayUtils.getPrimaryPhone(item)
            contactPositionText.run {
                val position = item.fullJobTitle
                text = position
                // The job-title line is hidden when the title is empty.
                setVisibleIfNotEmpty(position)
            }
            // The second argument is true only when the app is not in dark mode.
            contactImage.setAvatar(contactDisplayUtils.getAvatar(item), !context.isDarkMode())
        }
    }
}
