/*
 * Drives a RecyclerView adapter whose rows live in the inherited item list. New lists are diffed
 * with DiffUtil inside an RxJava Single, then the rows are swapped in and the computed changes are
 * dispatched. Single-row removals and moves arrive through ListChangeListener and edit the list in
 * place before notifying. Only one diff subscription is kept in disposable, and each update
 * disposes the previous one first, while Builder registers delegates under view-type keys counted
 * up from zero.
 */
package adapter.diff

import ai.sync.base.delegate.adapter.AdapterDelegate
import ai.sync.base.delegate.adapter.DelegateAdapter
import android.util.SparseArray
import androidx.recyclerview.widget.DiffUtil
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Collections

open class DiffListAdapter(typeToAdapterMap: SparseArray<AdapterDelegate<*, *>>) : DelegateAdapter(typeToAdapterMap), ListChangeListener {

    /**
     * Holds the latest diff subscription; it is disposed before each new diff starts so an older
     * pending result is not applied.
     */
    var disposable: Disposable? = null

    // The rows are the items that DelegateAdapter holds.
    val data: MutableList<Any?> get() = items

    fun getIndices() = data.indices.toList()

    fun getAllIndices(): List<Int> {
        val delegatesSize = delegates.size()
        // Yields 0 until the count from delegates.size(), and an empty list when that count is
        // zero.
        return if (delegatesSize > 0) (0 until delegatesSize)
                .toList()
        else emptyList()
    }

    fun getPositionsForAdapter(adapter: AdapterDelegate<*, *>) = arrayListOf<Int>().apply {
        data.indices.forEach {
            // Collects every position this delegate claims, for example rows [A, B, A] with a
            // delegate for A give [0, 2].
            if (adapter.isForViewType(data, it)) add(it)
        }
    }

    override fun onItemRemoved(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Bubbles the item one step at a time so the rows in between shift by one; moving 1 to
            // 3 swaps (1,2) then (2,3).
            for (i in fromPosition until toPosition) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    open fun updateWithDiff(newData: List<Any?>, callback: DiffUtil.Callback = CallType(newData, data), afterDispatch: () -> Unit = {}) {
        disposable?.dispose()
        val single = Single.fromCallable { DiffUtil.calculateDiff(callback) }
        disposable = single.subscribeBy { result ->
            data.clear()
            data.addAll(newData)
            result.dispatchUpdatesTo(this)
            afterDispatch()
        }
    }

    open fun update(newData: List<Any?>, afterDispatch: () -> Unit = {}) {
        disposable?.dispose()
        val single = Single.fromCallable { DiffUtil.calculateDiff(CallType(newData, data)) }
        disposable = single.subscribeBy { result ->
            data.clear()
            data.addAll(newData)
            result.dispatchUpdatesTo(this)
            afterDispatch()
        }
    }

    fun submitData(newData: List<Any?>) = update(newData)

    class Builder() {

        private var index = 0

        private val adapters = SparseArray<AdapterDelegate<*, *>>()

        fun add(delegateAdapter: AdapterDelegate<*, *>): Builder {
            // Keys come from a counter, so delegates get view types 0, 1, 2 in the order added,
            // and adding the same delegate twice registers it under two keys.
            adapters.put(index++, delegateAdapter)
            return this
        }

        fun build() = DiffListAdapter(adapters)
    }

}
