/*
 * Binds note items into timeline rows inside a delegate-based list adapter. It claims a position
 * only when that item is a NoteItem and inflates R.layout.item_note through TimelineItemBinding.
 * Row taps are forwarded to the replaceable onItemClick callback.
 */
package app.notes.list

import adapter.BaseDelegateAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import android.view.View
import androidx.viewbinding.ViewBinding
import app.lanvorix.NoteItem
import app.content.formatUpdatedLabel
import app.ui.binding.TimelineItemBinding
import viewutil.setRootDebouncedClickListener

class NoteListAdapterDelegate : BaseDelegateAdapter<NoteItem>() {

    /**
     * Defaults to a no-op, so taps before a handler is assigned are ignored.
     */
    var onItemClick: (NoteItem) -> Unit = {}

    override val layoutId: Int get() {
        return R.layout.item_note
    }

    override val binder: (View) -> ViewBinding = TimelineItemBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is NoteItem
    }

    override fun bindItem(position: Int, item: NoteItem, viewHolder: ViewHolder) {
        viewHolder.layout<TimelineItemBinding> {
            // The debounced listener keeps quick repeated taps on one row from firing the callback
            // several times.
            setRootDebouncedClickListener { onItemClick(item) }
            contentText.text = item.content
            // The label is built from both timestamps together.
            timeText.text = formatUpdatedLabel(context, item.createdAt, item.updatedAt)
        }
    }
}
