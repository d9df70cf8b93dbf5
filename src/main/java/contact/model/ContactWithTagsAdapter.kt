/*
 * Binds contact rows that carry tags in the same mixed list, and is chosen by isForViewType when
 * the item is a ContactWithTags. onBind follows the same order as the plain contact delegate:
 * background, activated state, photo, name, listeners, then bindFlipState. It adds two steps: the
 * name turns warning red for big spammers, and the tag strip shows the list returned by
 * tagsUtils.limitTags. A tap reaches viewModel.onContactClick through createClickHandler, and a
 * long press goes through createSelectionHandler. The getters return the constructor values that
 * were also handed to SelectableAdapter.
 */
package contact.model

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.ContactTagsItemBinding as ItemContactListContactWithTagsBinding
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.contacts.ui.ShareViewModel
import javax.inject.Provider
import app.util2.PhoneFormatter
import sylano.adapter.DataHolder
import sylano.adapter.SelectableAdapter
import sylano.adapter.BaseSelectableAdapter
import sylano.adapter.SelectionDelegate
import app.tags.TagLimiter
import viewutil.isDarkMode
import viewutil.setRootDebouncedClickListener
import viewutil.setRootLongClickListener

class ContactWithTagsAdapter(
    val context: Context,
    private val viewModel: ShareViewModel,
    private val phoneNumberHelper: PhoneFormatter,
    val tagsUtils: TagLimiter,
    private val toolbar: Toolbar,
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<ListItem.ContactWithTags>,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>
) : SelectableAdapter<ListItem.ContactWithTags, ContactWithTagsAdapter.ContactWithTagsViewHolder, RecyclerView.ViewHolder>(
    adapter,
    adapterDataHolder,
    delegate,
    viewModel,
    toolbar
) {

    companion object {}

    override fun isNotifyOnBind() = false
    /**
     * Matches on type alone; an index outside the list throws instead of returning false.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ListItem.ContactWithTags

    class ContactWithTagsViewHolder(binding: ViewBinding) :
        BaseSelectableAdapter.BindableViewHolder(binding)

    override val layoutId = R.layout.item_contact_list_contact_with_tags
    override val bindingFactory: (View) -> ViewBinding = ItemContactListContactWithTagsBinding::bind

    override fun onBind(
        position: Int,
        item: ListItem.ContactWithTags,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) =
        viewHolder.applyBinding<ItemContactListContactWithTagsBinding> {

            root.setBackgroundResource(R.drawable.bg_contact_list_selectable)

            // Written on every bind so a reused holder drops the activated state of its earlier
            // position.
            viewHolder.itemView.isActivated = isSelected(position)

            // No binding context extension is imported here, so context is the adapter's
            // constructor Context, and dark mode is read from it.
            contactImage.setPhoto(item.photo, !context.isDarkMode())

            val isBigSpammer = item.isBigSpammer
            // For example, isBigSpammer true gives R.color.warning_red and false gives
            // R.color.text, resolved against the adapter's Context.
            val contactNameColor =
                ContextCompat.getColor(context, if (isBigSpammer) R.color.warning_red else R.color.text)
            contactName.setTextColor(contactNameColor)
            contactName.text = item.name
            // Passes the full tag list and the limit 4 to limitTags, and the row shows whatever
            // list comes back.
            contactTags.setTags(tagsUtils.limitTags(item.tagList, 4))
            // The click lambda captures this bind's item, so a recycled holder reports the contact
            // it now shows.
            val onClick = this@ContactWithTagsAdapter.createClickHandler(viewHolder) {
                viewModel.onContactClick(item)
            }
            val onLongClick = this@ContactWithTagsAdapter.createSelectionHandler(viewHolder)

            setRootDebouncedClickListener {
                onClick()
            }
            setRootLongClickListener {
                onLongClick()
            }

            // Called after the listeners and isActivated are set, as the last step of the bind.
            bindFlipState(viewHolder, position)
        }

    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder =
        ContactWithTagsViewHolder(bindingFactory.invoke(parent))

    /**
     * Returns the same data holder that the superclass received.
     */
    override fun getDataHolder() = adapterDataHolder

    override fun getToolbar(): Toolbar = toolbar

    override fun getViewModel(): ShareViewModel = viewModel

    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate
}
