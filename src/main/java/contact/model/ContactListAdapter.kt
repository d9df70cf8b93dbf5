/*
 * Binds contact rows in a selectable RecyclerView list. Each row shows a photo, a name and a spam
 * warning colour, a tap goes to the shared view model, and a long press selects the row. The data
 * holder, selection delegate, view model and toolbar are passed to the SelectableAdapter
 * constructor and also returned by the override getters, so both paths see the same objects. Click
 * handlers are rebuilt on each bind and capture that bind's item.
 */
package contact.model

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import javax.inject.Provider
import app.contacts.ui.ShareViewModel
import contact.model.ListItem as ContactListItem
import app.ui.binding.ContactItemBinding
import viewutil.isDarkMode
import app.util2.PhoneFormatter
import sylano.adapter.DataHolder
import sylano.adapter.SelectableAdapter
import sylano.adapter.SelectionDelegate
import viewutil.setRootDebouncedClickListener
import viewutil.setRootLongClickListener

class ContactListAdapter(
    val context: Context,
    private val viewModel: ShareViewModel,
    private val phoneNumberHelper: PhoneFormatter,
    private val toolbar: Toolbar,
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<ContactListItem.Contact>,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>,
) : SelectableAdapter<ContactListItem.Contact, ContactListAdapter.ContactViewHolder, RecyclerView.ViewHolder>(
    adapter,
    adapterDataHolder,
    delegate,
    viewModel,
    toolbar,
) {
    override fun getDataHolder(): DataHolder<ContactListItem.Contact> = adapterDataHolder
    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate
    override fun getViewModel(): ShareViewModel = viewModel
    override fun getToolbar(): Toolbar = toolbar
    override val bindingFactory: (View) -> ViewBinding = ContactItemBinding::bind
    override val layoutId: Int = R.layout.item_contact_list_contact
    private var selectionEnabled = false

    /**
     * This claims only Contact items, and position must lie inside items or the lookup throws.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ContactListItem.Contact
    }

    class ContactViewHolder(binding: ViewBinding) : BindableViewHolder(binding)

    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder {
        return ContactViewHolder(bindingFactory(parent))
    }

    override fun isNotifyOnBind(): Boolean = selectionEnabled

    override fun onBind(
        position: Int,
        item: ContactListItem.Contact,
        viewHolder: LambdaBindingAdapter.BindingViewHolder,
    ) {
        viewHolder.applyBinding<ContactItemBinding> {
            root.setBackgroundResource(R.drawable.bg_contact_list_selectable)
            // The activated state mirrors selection so the selectable background can show it, and
            // it is set on every bind because holders are reused.
            viewHolder.itemView.isActivated = isSelected(position)

            // The flag passed is true in light mode and false in dark mode.
            contactImage.setImage(item.photo, !context.isDarkMode())
            // Spam-flagged contacts get the warning red name colour, and others are set back to
            // the normal text colour, which matters for recycled rows.
            contactName.setTextColor(ContextCompat.getColor(context, if (item.isBigSpammer) R.color.warning_red else R.color.text))
            contactName.text = item.name
            // The click reports this bind's item, while the position check inside the handler
            // happens at click time.
            val onClickBlock = this@ContactListAdapter.createClickHandler(viewHolder) {
                viewModel.onContactClick(item)
            }

            val onLongClickBlock = this@ContactListAdapter.createSelectionHandler(viewHolder)
            setRootDebouncedClickListener { onClickBlock() }

            setRootLongClickListener { onLongClickBlock() }
            bindFlipState(viewHolder, position)
        }
    }

    companion object
}
