/*
 * Renders PersonalNoteItem rows with the item_personal_note layout through SubtitleTextBinding.
 * The subtitle is shown or hidden depending on whether the item has one, and debounced taps on the
 * whole row go to the injected click listener.
 */
package app.di.ui

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.SubtitleTextBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import viewutil.setRootDebouncedClickListener

class PersonalNoteDelegate(
    private val clickListener: ItemClickListener<PersonalNoteItem>
) : LambdaBindingAdapter<PersonalNoteItem>() {

    override val bindingFactory: (View) -> ViewBinding = SubtitleTextBinding::bind

    override val layoutId: Int = R.layout.item_personal_note

    /**
     * Claims a position only when its element is a PersonalNoteItem, so a multi-type adapter can
     * send other item kinds to other delegates.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PersonalNoteItem
    }

    override fun onBind(
        position: Int,
        item: PersonalNoteItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        viewHolder.applyBinding<SubtitleTextBinding> {
            text.text = item.title
            // Visibility is set in both branches, so a reused holder never keeps the subtitle
            // state from an earlier bind.
            if (item.subtitle != null) {
                subtitle.visibility = View.VISIBLE
                subtitle.text = item.subtitle
            } else {
                subtitle.visibility = View.GONE
            }
            // The listener is set again on every bind, so a tap always reports the item currently
            // bound.
            setRootDebouncedClickListener {
                clickListener.onItemClicked(item)
            }
        }
    }
}
