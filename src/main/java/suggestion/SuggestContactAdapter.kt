/*
 * Binds suggested-contact rows for a list adapter: each SuggestContactItem fills an avatar and a
 * name, and a debounced tap on the row passes its contactUuid to SuggestActions.
 */
package suggestion

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ListItemSuggestContactBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import viewutil.setRootDebouncedClickListener
import suggest.SuggestActions

class SuggestContactAdapter(
  private val viewModel: SuggestActions
) : LambdaBindingAdapter<SuggestContactItem>() {

  override val layoutId: Int = R.layout.list_item_suggest_contact
  override val bindingFactory: (View) -> ViewBinding = ListItemSuggestContactBinding::bind

  override fun onBind(position: Int, item: SuggestContactItem, viewHolder: BindingViewHolder) {
    viewHolder.layout<ListItemSuggestContactBinding> {
      // The second argument is true when the context is not in dark mode.
      contactImage.setAvatar(item.icon, !context.isDarkMode())
      nameText.text = item.name
      setRootDebouncedClickListener {
        viewModel.onContactClick(item.contactUuid)
      }
    }
  }

  /**
   * Claims a position only when a SuggestContactItem sits there.
   */
  override fun isForViewType(items: List<*>, position: Int): Boolean {
    return items[position] is SuggestContactItem
  }
}
