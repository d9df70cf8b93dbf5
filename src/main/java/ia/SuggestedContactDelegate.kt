/*
 * Binds a contact suggestion row with a photo, a name and a formatted phone, plus a debounced tap
 * that reports the contact to the listener. It accepts only Contact items from the mixed list, and
 * it is open so other classes can extend it.
 */
package ia

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ItemDialerSuggestedContactBinding
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import viewutil.isDarkMode
import app.account2.setPlaceholderVisibility
import viewutil.setRootDebouncedClickListener

open class SuggestedContactDelegate(private val delegate: SuggestedContactListener) :
    LambdaBindingAdapter<SuggestionItem.Contact>() {

    override val layoutId: Int = R.layout.item_dialer_suggested_contact

    override val bindingFactory: (View) -> ViewBinding = ItemDialerSuggestedContactBinding::bind

    override fun onBind(position: Int, item: SuggestionItem.Contact, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<ItemDialerSuggestedContactBinding> {
            root.setBackgroundResource(R.drawable.bg_card_selectable)
            // The flag passed is true only when the app is not in dark mode.
            contactImage.setPhoto(item.photo, !context.isDarkMode())
            // Both branches set a color, so a recycled row never keeps the warning red from an
            // earlier spammer item.
            contactNameText.setTextColor(
                ContextCompat.getColor(context, if (item.isBigSpammer) R.color.warning_red else R.color.text)
            )
            contactNameText.text = item.name
            contactPhoneText.text = item.formattedPhone
            contactPhoneText.setPlaceholderVisibility(item.phone)
            setRootDebouncedClickListener {
                // toString flattens the Spanned phone to plain text, dropping its styling before
                // it reaches the listener.
                delegate.onContactClicked(item, item.formattedPhone.toString())
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SuggestionItem.Contact
    }
}
