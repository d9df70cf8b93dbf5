/*
 * Binds contact rows of a selectable contact list, pulling items from a shared data holder and
 * tracking selection through a shared selection delegate. Each bind sets the row's activated
 * state, photo, name and name color. A click on an enabled row runs the base class's onItemClick,
 * then calls the view model to select or deselect based on the state read before the click. A
 * click on a disabled row only shows a toast.
 */
package app.contacts7

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactItemBinding as ItemContactListContactBinding
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.account2.showToastOptional
import app.inject.data.ContactPickerWithSelection
import app.log.DebugLog
import app.navigation.ScreenKey
import javax.inject.Provider
import sylano.adapter.BaseCardAdapter
import sylano.adapter.DataHolder
import sylano.adapter.BaseSelectableAdapter
import sylano.adapter.SelectionDelegate
import viewutil.setRootDebouncedClickListener

/**
 * The same data holder and delegate passed to the base constructor are returned by the getters
 * below, so the base class and this adapter share one selection state.
 */
open class ContactListAdapter(
    private val isMultipleSelection: Boolean,
    private val viewModel: ContactPickerWithSelection,
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<ContactListItem.Contact>,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>
) : BaseCardAdapter<ContactListItem.Contact, ContactListAdapter.ContactViewHolder, RecyclerView.ViewHolder>(adapter, adapterDataHolder, delegate) {

    override fun getDataHolder(): DataHolder<ContactListItem.Contact> = adapterDataHolder
    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate

    override val layoutId: Int = R.layout.item_contact_list_contact
    override val bindingFactory: (View) -> ViewBinding = ItemContactListContactBinding::bind
    override fun isSelectionActive(): Boolean = isMultipleSelection

    override fun onBind(
        position: Int,
        item: ContactListItem.Contact,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        viewHolder.layout<ItemContactListContactBinding> {
            root.setBackgroundResource(R.drawable.bg_contact_list_selectable)
            // Marks the row view as activated when its position is currently selected.
            viewHolder.itemView.isActivated = isSelected(position)
            // The second argument is true only when the device is not in dark mode.
            contactImage.setPhoto(item.photo, !context.isDarkMode())
            contactName.setTextColor(itemColor(context, item))
            contactName.text = item.name
            setRootDebouncedClickListener {
                if (item.isEnabled) {
                    // selection state before the toggle decides which callback runs
                    val wasSelected = isSelected(position)
                    DebugLog.log(
                        ScreenKey.SUBSCRIPTION,
                        {
                            "new selected ${viewModel.selectionStream.getSelectedList().size}"
                        }
                    )
                    // The base class handles the click, and its callback passes the item to the
                    // view model's onContactClicked.
                    onItemClick(position) {
                        viewModel.onContactClicked(item)
                    }
                    // For example, a row that was unselected when tapped calls onSelectContact.
                    if (!wasSelected) {
                        viewModel.onSelectContact(item.uuid, item)
                    } else {
                        viewModel.onDeselectContact(item.uuid, item)
                    }
                } else {
                    context.showToastOptional(R.string.max_tag_amount_error)
                }

            }
            bindFlipState(viewHolder, position)
        }
    }

    /**
     * Disabled rows get brown_grey; enabled rows get base_gray in light mode and contact_title in
     * dark mode.
     */
    private fun itemColor(context: Context, item: ContactListItem.Contact): Int {

        val roleColor = ContextCompat.getColor(
            context,
            if (item.isEnabled) {
                if (context.isDarkMode().not()) {
                    R.color.base_gray
                } else {
                    R.color.contact_title
                }
            } else {
                R.color.brown_grey
            }
        )
        // A big-spammer item is always warning_red, whether or not it is enabled.
        return if (item.isBigSpammer) {
            ContextCompat.getColor(context, R.color.warning_red)
        } else {
            roleColor
        }
    }

    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder {
        return ContactViewHolder(bindingFactory(parent))
    }

    /**
     * This delegate claims a position only when the item there is a ContactListItem.Contact; the
     * position must be a valid index into items.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ContactListItem.Contact
    }

    class ContactViewHolder(binding: ViewBinding) :
        BaseSelectableAdapter.BindableViewHolder(binding)
}
