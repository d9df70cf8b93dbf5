/*
 * Renders ContactMessage items in a list adapter by claiming positions that hold a ContactMessage,
 * binding the message item layout, filling in the text and a localized received-on label, and
 * passing row clicks to the view model by message id.
 */
package contact

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.MessageItemBinding as ItemViewContactBusinessCardMessageBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.injection.contactdetails.ContactMessageListViewModelContract
import app.util.date.DateFormatter
import viewutil.setRootDebouncedClickListener

class ContactMessageDelegate(
    private val viewModel: ContactMessageListViewModelContract
) : LambdaBindingAdapter<ContactMessage>() {

    override val bindingFactory: (View) -> ViewBinding = ItemViewContactBusinessCardMessageBinding::bind

    override val layoutId: Int = R.layout.item_view_contact_business_card_message

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ContactMessage

    override fun onBind(
        position: Int,
        item: ContactMessage,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) = viewHolder.layout<ItemViewContactBusinessCardMessageBinding> {
        // Formats receivedAt with DateFormatter and inserts the result into the received_on string
        // resource.
        val message = DateFormatter.formatDate(item.receivedAt)
        messageContent.text = item.message
        messageReceivedAt.text =
            context.getString(R.string.received_on, message)

        // Clicks on the whole row report only the message id to the view model, not the item
        // itself.
        setRootDebouncedClickListener {
            viewModel.onMessageClick(item.id)
        }
    }
}
