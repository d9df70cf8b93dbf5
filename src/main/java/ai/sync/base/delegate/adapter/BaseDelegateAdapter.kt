/*
 * Inflates each item layout, wraps it in a holder the subclass builds, and sends binding to one
 * abstract method that receives position, item view, item and holder. Bind calls that carry
 * payloads take the same route and, by default, drop the payloads.
 */
package ai.sync.base.delegate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDelegateAdapter<VH : DelegateViewHolder, T> : AdapterDelegate<VH, T> {

    @get:LayoutRes
    protected abstract val layoutId: Int

    protected abstract fun createViewHolder(parent: View): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        val holder = createViewHolder(itemView)
        // The binder captures this holder and casts the item to T with no runtime check. The item
        // must therefore be of the type this delegate was chosen for.
        holder.setBinder { pos, item, view ->
            onBindViewHolder(pos, view, item as T, holder)
        }
        return holder
    }

    override fun onRecycled(holder: VH) {
    }

    override fun clear() {
    }

    override fun onDetachedFromRecyclerView() {

    }

    protected abstract fun onBindViewHolder(position: Int, view: View, item: T, viewHolder: VH)

    override fun onBindViewHolder(holder: VH, items: List<T>, position: Int) {
        // Plain binds go through the holder's bind, while payload binds below call the abstract
        // method directly.
        holder.bind(position, items[position])
    }

    override fun onBindViewHolder(
        holder: VH,
        items: List<T>,
        position: Int,
        payloads: List<Any?>
    ) {
        onBindViewHolder(position, items[position], holder, payloads)
    }

    /**
     * Override this to use payloads. The default ignores them and rebinds from the item view.
     */
    open fun onBindViewHolder(position: Int, item: T, viewHolder: VH, payloads: List<Any?>) {
        val view = viewHolder.itemView
        onBindViewHolder(position, view, item, viewHolder)
    }
}
