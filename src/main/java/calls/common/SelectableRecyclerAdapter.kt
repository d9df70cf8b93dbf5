/*
 * Shows a list of Selectable items in one layout, where each row's text shows the title and the
 * selected state. Tapping a row marks only that row as selected, redraws the whole list and then
 * passes the tapped item to onClickOnItem.
 */
package calls.common

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ai.sync.call.R
import app.account2.inflateChild
import app.account2.setCheckedIcon
import viewutil.setDebouncedClickListener

open class SelectableRecyclerAdapter<T: Selectable>(
    itemsList: List<T>,
    private val layoutId: Int,
    private val onClick: (Selectable)->Unit
) : RecyclerView.Adapter<SelectableRecyclerAdapter.ItemViewHolder>() {

    private val items = ArrayList<T>()

    init {
        items.addAll(itemsList)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectItem(position: Int) {
        // Builds copies in which only the tapped index is selected; with three items and position
        // 1, the flags become false, true, false.
        val newItems = items.mapIndexed { index, item ->
            item.withSelected(index == position)
        }
        items.clear()
        items.addAll(newItems as Collection<T>)
        notifyDataSetChanged()
    }

    /**
     * The base getter throws NullPointerException, so a subclass must override this for a tap to
     * reach a handler.
     */
    open val onClickOnItem: (Selectable) -> Unit
        get() = throw NullPointerException()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(parent.inflateChild(layoutId))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.title
        holder.textView.isSelected = item.isSelected
        setCheckedIcon(holder.textView, item)
        holder.itemView.setDebouncedClickListener {
            selectItem(position)
            onClickOnItem.invoke(item)
        }
    }

    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open val textView: TextView = view.findViewById(R.id.text)
    }
}
