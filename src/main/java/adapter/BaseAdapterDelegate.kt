/*
 * Gives subclasses a row delegate that inflates getLayoutId() into a plain holder and hands onBind
 * the item at the bound position. A bind with payloads falls back to a full bind. The recycle,
 * clear and detach hooks do nothing, and isForViewType is left to subclasses.
 */
package adapter

import ai.sync.base.delegate.adapter.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list row made from a layout, whose delegate binds each item into the inflated view. */
abstract class BaseAdapterDelegate<T> : AdapterDelegate<BaseAdapterDelegate.ViewHolder, T> {

    abstract fun getLayoutId(): Int

    abstract fun onBind(position: Int, item: T, viewHolder: ViewHolder)

    /**
     * Inflates with attachToRoot false: the parent supplies the layout params, and the
     * RecyclerView attaches the view itself later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, items: List<T>, position: Int) =
        onBind(position, items[position], holder)

    /**
     * Payloads are dropped, so a partial change rebinds the whole row through onBind.
     */
    override fun onBindViewHolder(holder: ViewHolder, items: List<T>, position: Int, payloads: List<Any?>) =
        onBindViewHolder(holder, items, position)

    override fun onRecycled(holder: ViewHolder) {
    }

    override fun clear() {
    }

    override fun onDetachedFromRecyclerView() {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
