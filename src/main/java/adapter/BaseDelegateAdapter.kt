package adapter

import ai.sync.base.delegate.adapter.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list row of one item type, inflated from [layoutId] and bound through the view binding that
 * [binder] makes of it.
 */
abstract class BaseDelegateAdapter<T> : AdapterDelegate<BaseDelegateAdapter.ViewHolder, T> {

    abstract val layoutId: Int

    abstract val binder: (View) -> ViewBinding

    abstract fun bindItem(position: Int, item: T, viewHolder: ViewHolder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(binder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, items: List<T>, position: Int) =
        bindItem(position, items[position], holder)

    override fun onBindViewHolder(holder: ViewHolder, items: List<T>, position: Int, payloads: List<Any?>) =
        onBindViewHolder(holder, items, position)

    override fun onRecycled(holder: ViewHolder) {
    }

    override fun clear() {
    }

    override fun onDetachedFromRecyclerView() {
    }

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /** Runs [block] on this row's binding, which [binder] made as a [B]. */
        fun <B : ViewBinding> layout(block: B.() -> Unit) {
            @Suppress("UNCHECKED_CAST")
            (binding as B).block()
        }
    }
}
