/*
 * Binds SearchResultItem.NoteItem rows through SearchResultBinding, showing the avatar, the title
 * and the note content. When the note belongs to a contact, the "more" button opens a popup menu.
 * That menu's actions call noteMenuListener with the contact's UUID and phone number. Tapping the
 * row itself goes to openListener.
 */
package search2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.contextOf
import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.animateView
import app.account2.loadAvatar
import app.search.ContactActionListener
import app.search.ItemSelectionListener
import app.search.SearchResultItem
import app.ui.binding.SearchResultBinding
import app.util2.KeyboardUtils
import viewutil.MenuPopupWindow
import viewutil.setRootDebouncedClickListener

class SearchNoteAdapter(
    private val openListener: ItemSelectionListener,
    private val noteMenuListener: ContactActionListener,
) : LambdaBindingAdapter<SearchResultItem.NoteItem>() {

    override val bindingFactory: (View) -> ViewBinding = SearchResultBinding::bind
    override val layoutId = R.layout.item_search_note

    override fun onBind(
        position: Int,
        item: SearchResultItem.NoteItem,
        viewHolder: BindingViewHolder,
    ) {
        viewHolder.layout<SearchResultBinding> {
            searchImage.loadAvatar(item.photo)

            searchTitle.setText(item.title)
            searchNoteContent.text = item.content

            // Notes without a contact get no menu. INVISIBLE is used rather than GONE, so the
            // button keeps its space and the row layout stays the same.
            if (item.contactUuid != null) {
                more.visibility = View.VISIBLE
                more.setOnClickListener {
                    // The keyboard is hidden before the popup is shown.
                    KeyboardUtils.hideKeyboardForView(viewHolder.itemView)
                    // A new menu is built on each click with the view's context, so it captures
                    // this item's UUID and phone.
                    val menu = createMenu(contextOf(), item.contactUuid, item.phoneNumber)

                    menu.animateView(more, 2)
                }
            } else {
                more.visibility = View.INVISIBLE
            }

            setRootDebouncedClickListener {
                openListener.onItemSelected(item)
            }
        }
    }

    /**
     * Payloads are ignored, so every update rebinds the whole note row.
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder,
        items: List<SearchResultItem.NoteItem>,
        position: Int,
        payloads: List<Any?>,
    ) {
        onBindViewHolder(holder, items, position)
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is SearchResultItem.NoteItem

    /**
     * The menu_call item goes to onCall and the menu_view item goes to onSendMessage, each with
     * the same contact UUID and a phone number that may be null.
     */
    private fun createMenu(context: Context, contactUuid: String, phoneNumber: String?) =
        MenuPopupWindow(context, R.layout.layout_menu_search_note).apply {
            setItemClickAction(R.id.menu_call) { noteMenuListener.onCall(contactUuid, phoneNumber) }
            setItemClickAction(R.id.menu_view) {
                noteMenuListener.onSendMessage(
                    contactUuid,
                    phoneNumber
                )
            }
        }
}
