/*
 * Binds the device-contact rows of a mixed contact list; it is one delegate among several, and
 * isForViewType picks it by the item's type. onBind resets the background and activated state,
 * fills photo and name, and attaches a debounced click that ends in viewModel.onContactClick and a
 * long click from createSelectionHandler. It finishes with bindFlipState. The constructor values
 * go to SelectableAdapter and are also returned by the getter overrides, so both sides share one
 * toolbar, view model, data holder and selection delegate.
 */
package contact.model

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactItemBinding as ItemContactListContactBinding
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.contacts.ui.ShareViewModel
import javax.inject.Provider
import sylano.adapter.DataHolder
import sylano.adapter.SelectableAdapter
import sylano.adapter.BaseSelectableAdapter
import sylano.adapter.SelectionDelegate
import viewutil.isDarkMode
import viewutil.setRootDebouncedClickListener
import viewutil.setRootLongClickListener

class ContactAdapter(
    private val toolbar: Toolbar,
    private val viewModel: ShareViewModel,
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<ListItem.DeviceContact>,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>
) : SelectableAdapter<ListItem.DeviceContact, ContactAdapter.ContactViewHolder, RecyclerView.ViewHolder>(
    adapter,
    adapterDataHolder,
    delegate,
    viewModel,
    toolbar
) {

    companion object {}

    override fun isNotifyOnBind() = false
    /**
     * Claims a position only when the item there is a DeviceContact; items[position] throws if the
     * position is outside the list.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ListItem.DeviceContact

    class ContactViewHolder(binding: ViewBinding) :
        BaseSelectableAdapter.BindableViewHolder(binding)

    override val layoutId = R.layout.item_contact_list_contact
    /**
     * createViewHolder passes its view argument straight through this factory.
     */
    override val bindingFactory: (View) -> ViewBinding = ItemContactListContactBinding::bind

    override fun onBind(
        position: Int,
        item: ListItem.DeviceContact,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) =
        viewHolder.applyBinding<ItemContactListContactBinding> {

            root.setBackgroundResource(R.drawable.bg_contact_list_selectable)

            // Set on every bind, true or false, so a recycled holder never keeps the activated
            // state of another position.
            viewHolder.itemView.isActivated = isSelected(position)

            // The binding's own context decides the avatar style and the name color
            contactImage.setPhoto(item.photo, !this.context.isDarkMode())

            val name = item.name

            // Always the plain text color; unlike ContactWithTagsAdapter there is no spammer color
            // here.
            contactName.setTextColor(ContextCompat.getColor(this.context, R.color.text))

            contactName.text = name

            // Built anew on each bind, so the captured item is the one now shown by this holder.
            val onClick = this@ContactAdapter.createClickHandler(viewHolder) {
                viewModel.onContactClick(item)
            }
            val onLongClick = this@ContactAdapter.createSelectionHandler(viewHolder)

            // The debounced listener damps rapid repeated taps before onClick runs.
            setRootDebouncedClickListener {
                onClick()
            }

            setRootLongClickListener { onLongClick() }

            // Runs last, after the selection state and listeners are in place.
            bindFlipState(viewHolder, position)
        }

    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder =
        ContactViewHolder(bindingFactory.invoke(parent))

    /**
     * Each getter returns the same instance given to the superclass constructor.
     */
    override fun getDataHolder() = adapterDataHolder

    override fun getToolbar(): Toolbar = toolbar

    override fun getViewModel(): ShareViewModel = viewModel

    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate
}
