/*
 * Binds suggested-note rows: each SuggestNoteItem fills an avatar, a title, content and an
 * optional divider. A tap on the row passes noteUuid to NoteActions. A tap on the more button
 * hides the keyboard, then builds a popup menu whose call and view entries send contactUuid and
 * phoneNumber to ContactActions.
 */
package suggestion

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.SearchNoteItemBinding as ListItemSuggestNoteBinding
import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.animateView
import app.account2.isDarkMode
import app.util2.KeyboardUtils
import viewutil.MenuPopupWindow
import viewutil.setRootDebouncedClickListener
import suggest.ContactActions
import suggest.NoteActions

class SuggestNoteAdapter(
  private val noteListener: NoteActions,
  private val noteMenuListener: ContactActions
) : LambdaBindingAdapter<SuggestNoteItem>() {

  override val layoutId: Int = R.layout.list_item_suggest_note
  override val bindingFactory: (View) -> ViewBinding = ListItemSuggestNoteBinding::bind

  override fun onBind(position: Int, item: SuggestNoteItem, viewHolder: BindingViewHolder) {
    viewHolder.layout<ListItemSuggestNoteBinding> {
      searchImg.setAvatar(item.icon, !context.isDarkMode())
      searchTitle.text = item.title
      searchNoteContent.text = item.content
      // GONE rather than INVISIBLE, so a hidden divider takes no space.
      noteDivider.visibility = if (item.isDividerVisible) View.VISIBLE else View.GONE
      more.setOnClickListener {
        KeyboardUtils.hideKeyboardForView(viewHolder.itemView)
        // Posting defers building and showing the menu until after the current event, once the
        // keyboard hide has been requested.
        viewHolder.itemView.post {
          // A new menu is built on every tap; nothing is cached.
          val noteMenu = createNoteMenu(context, item.contactUuid, item.phoneNumber)
          noteMenu.animateView(more, 2)
        }
      }
      setRootDebouncedClickListener {
        noteListener.onNoteClick(item.noteUuid)
      }
    }
  }

  /**
   * Both menu actions pass phoneNumber on unchanged.
   */
  private fun createNoteMenu(context: Context, contactUuid: String, phoneNumber: String): MenuPopupWindow {
    return MenuPopupWindow(context, R.layout.layout_menu_search_note).apply {
      setItemClickAction(R.id.menu_call) {
        noteMenuListener.onCallClick(contactUuid, phoneNumber)
      }
      setItemClickAction(R.id.menu_view) {
        noteMenuListener.onSmsClick(contactUuid, phoneNumber)
      }
    }
  }

  /**
   * Claims a position only when a SuggestNoteItem sits there.
   */
  override fun isForViewType(items: List<*>, position: Int): Boolean {
    return items[position] is SuggestNoteItem
  }
}
