/*
 * Shows every item of a RecyclerView.Adapter as a direct child of this LinearLayout, with no
 * recycling or scrolling of its own. Setting adapter moves the one observer from the old adapter
 * to the new one and rebuilds; after that, every change the adapter reports rebuilds all children
 * through populate().
 */
package ai.sync.calls.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A short list that does not scroll on its own: one child a item of [adapter], made and bound by
 * the adapter, and made again whenever the adapter's data changes.
 */
open class AdapterLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Ranges are ignored: a one-item change removes and recreates every child, the same as
     * onChanged().
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = populate()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = populate()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populate()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populate()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = populate()
    }

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            // Unregistering first keeps the replaced adapter from rebuilding this view later on.
            field?.unregisterAdapterDataObserver(observer)
            field = value
            value?.registerAdapterDataObserver(observer)
            populate()
        }

    @Suppress("UNCHECKED_CAST")
    private fun populate() {
        removeAllViews()
        val items = adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        for (position in 0 until items.itemCount) {
            val holder = items.createViewHolder(this, items.getItemViewType(position))
            items.bindViewHolder(holder, position)
            addView(holder.itemView)
        }
    }
}
