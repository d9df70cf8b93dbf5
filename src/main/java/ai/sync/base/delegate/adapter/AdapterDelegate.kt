package ai.sync.base.delegate.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a delegating adapter: it says which items it shows, makes their holders and
 * binds them.
 */
interface AdapterDelegate<VH : RecyclerView.ViewHolder, T> {

    fun isForViewType(items: List<*>, position: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: VH, items: List<T>, position: Int)

    fun onBindViewHolder(holder: VH, items: List<T>, position: Int, payloads: List<Any?>)

    fun onRecycled(holder: VH)

    fun clear()

    fun onDetachedFromRecyclerView()
}
