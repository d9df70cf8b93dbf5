/*
 * Binds task search results into a reminder-style row, toggling icons and separator dots from the
 * item's flags and passing debounced row clicks to the selection listener.
 */
package search2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.ReminderRowBinding as ItemSearchTaskBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.setViewVisible
import app.search.ItemSelectionListener
import app.search.SearchResultItem
import viewutil.setRootDebouncedClickListener

class SearchTaskAdapter(
    val openListener: ItemSelectionListener
) : LambdaBindingAdapter<SearchResultItem.TaskItem>() {

    override val bindingFactory: (View) -> ViewBinding = ItemSearchTaskBinding::bind

    override val layoutId: Int = R.layout.item_search_task

    override fun onBind(
        position: Int,
        item: SearchResultItem.TaskItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        viewHolder.layout<ItemSearchTaskBinding> {
            dueText.text = item.dueDate

            viewTitle.text = item.title

            iconDue.setViewVisible(item.dueDate.isNotEmpty())
            dueText.setViewVisible(item.dueDate.isNotEmpty())
            // Dots separate icons and show only when something comes before them, e.g. no due date
            // with reminder and note shows iconReminder, dotNote and iconNote but hides
            // dotReminder.
            dotReminder.setViewVisible(item.isReminderExist && item.dueDate.isNotEmpty())
            iconReminder.setViewVisible(item.isReminderExist)
            dotNote.setViewVisible(item.isNoteExist && (item.dueDate.isNotEmpty() || item.isReminderExist))
            iconNote.setViewVisible(item.isNoteExist)
            // The recurring dot follows only isRecurringExist, not whether any earlier icon is
            // visible.
            dotRecurring.setVisibility(if (item.isRecurringExist) View.VISIBLE else View.GONE)
            iconRecurring.setVisibility(if (item.isRecurringExist) View.VISIBLE else View.GONE)

            setRootDebouncedClickListener {
                openListener.onItemSelected(item)
            }
        }
    }

    override fun onBindViewHolder(
        holder: LambdaBindingAdapter.BindingViewHolder,
        items: List<SearchResultItem.TaskItem>,
        position: Int,
        payloads: List<Any?>
    ) {
        // Payloads are ignored, so a partial update performs a full bind.
        onBindViewHolder(holder, items, position)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Claims a position only when the item there is a TaskItem.
        return items[position] is SearchResultItem.TaskItem
    }
}
