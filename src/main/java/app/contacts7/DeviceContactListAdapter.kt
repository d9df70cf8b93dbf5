/*
 * Binds device-contact rows in a contact picker list, showing each contact's photo and name along
 * with a highlight for selection. Selection state comes from the base adapter through isSelected.
 * Clicks go first to the base adapter's onItemClick and then to the view model as either a select
 * or a deselect. The adapter reports selection as active only when it was constructed for multiple
 * selection.
 */
package app.contacts7

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactItemBinding as ItemContactListContactBinding
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.inject.data.ContactPickerWithSelection
import sylano.adapter.BaseCardAdapter
import sylano.adapter.DataHolder
import sylano.adapter.BaseSelectableAdapter
import sylano.adapter.SelectionDelegate
import viewutil.setRootDebouncedClickListener

open class DeviceContactListAdapter(
    private val isMultipleSelection: Boolean,
    private val viewModel: ContactPickerWithSelection,
    adapter: javax.inject.Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<ContactListItem.DeviceContact>,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>
) : BaseCardAdapter<ContactListItem.DeviceContact, DeviceContactListAdapter.ContactViewHolder, RecyclerView.ViewHolder>(
    adapter,
    adapterDataHolder,
    delegate
) {
    override fun onBind(
        position: Int,
        item: ContactListItem.DeviceContact,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) = viewHolder.applyBinding<ItemContactListContactBinding> {
        root.setBackgroundResource(R.drawable.bg_contact_list_selectable)
        // Recomputed on every bind, so a recycled view never keeps the highlight of the row it
        // showed before.
        viewHolder.itemView.isActivated = isSelected(position)

        // The second argument is the negation of dark mode for the current context.
        contactImage.setPhoto(item.photo, !context.isDarkMode())
        contactName.setTextColor(ContextCompat.getColor(context, R.color.text))
        contactName.text = item.name
        setRootDebouncedClickListener {
            // Selection state is read before the click toggles it
            val wasSelected = isSelected(position)
            // onItemClick may change selection, so the branch below relies on wasSelected. For
            // example, if wasSelected is false, onSelectContact runs even though isSelected is now
            // true.
            onItemClick(position) { viewModel.onContactClicked(item) }
            if (!wasSelected) viewModel.onSelectContact(item.uuid, item)
            else viewModel.onDeselectContact(item.uuid, item)
        }

        // Runs last, after the highlight and content for this position have been set.
        bindFlipState(viewHolder, position)
    }

    override fun isSelectionActive() = isMultipleSelection
    /**
     * Claims only DeviceContact entries; dividers and other item kinds in the same list go to
     * their own delegates.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ContactListItem.DeviceContact
    override val layoutId = R.layout.item_contact_list_contact

    override fun getDataHolder(): DataHolder<ContactListItem.DeviceContact> = adapterDataHolder

    /**
     * Wraps the view from bindingFactory in ContactViewHolder so that rows use the selectable
     * holder type.
     */
    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder =
        ContactViewHolder(bindingFactory(parent))

    override val bindingFactory: (View) -> ViewBinding = ItemContactListContactBinding::bind
    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate

    class ContactViewHolder(binding: ViewBinding) : BaseSelectableAdapter.BindableViewHolder(binding)
}
