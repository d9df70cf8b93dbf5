/*
 * Drives a multi-view-type RecyclerView list whose content is replaced by diffing. submitData
 * computes a DiffUtil result between the incoming and current lists, then replaces the backing
 * items and dispatches fine-grained updates. The Builder gives each delegate adapter a view type
 * in insertion order.
 */
package ui.recycler

import adapter.diff.CallType as DiffCallback
import android.util.SparseArray
import androidx.recyclerview.widget.DiffUtil
import app.util2.subscribeSingle
import ai.sync.base.delegate.adapter.AdapterDelegate as DelegateAdapter
import ai.sync.base.delegate.adapter.DelegateAdapter as MultiTypeAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.Single

class DiffListAdapter(
    typeToAdapterMap: SparseArray<DelegateAdapter<*, *>>
) : MultiTypeAdapter(typeToAdapterMap) {

    /**
     * Holds the pending diff subscription so that a newer submission can cancel it.
     */
    private var disposable: Disposable? = null

    private val data: MutableList<Any> get() = items

    fun submitData(newData: List<Any>) {
        // Cancels an unfinished earlier diff so its result cannot overwrite data from this newer
        // call.
        disposable?.let {
            it.dispose()
        }

        // Diffs the new list against the current data, then swaps the data and dispatches the changes
        val diffResult = Single.fromCallable {
            DiffUtil.calculateDiff(DiffCallback(newData, this.data))
        }
        disposable = diffResult.subscribeSingle { result ->
            data.clear()
            // The items must equal newData before dispatch, since the dispatched notifications
            // refer to positions in the new list.
            data.addAll(newData)
            result.dispatchUpdatesTo(this)
        }
    }

    class Builder {
        private val adapterMap = SparseArray<DelegateAdapter<*, *>>()
        private var nextType = 0

        fun add(delegateAdapter: DelegateAdapter<*, *>): Builder {
            // View types count up from 0, so the first delegate added gets type 0, the second gets
            // 1, and so on.
            adapterMap.put(nextType++, delegateAdapter)
            return this
        }

        fun build(): DiffListAdapter {
            return DiffListAdapter(
                adapterMap
            )
        }
    }
}
