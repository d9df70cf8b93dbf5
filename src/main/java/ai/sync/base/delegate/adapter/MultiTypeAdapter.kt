/*
 * Hosts several AdapterDelegates in one RecyclerView, each registered under an integer view type.
 * For each position, the first delegate that claims the item sets the type, creates the holder and
 * binds it. The list lives in an AsyncListDiffer, so updateData only submits it; the diff runs off
 * the main thread before currentList and the notifications change. A shared item callback matches
 * items by class plus id or equality and turns ItemTransformer results into change payloads.
 */
package ai.sync.base.delegate.adapter

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import adapter.diff.Identifiable
import adapter.diff.ItemTransformer
import app.log.LogCategory
import logging.log

class MultiTypeAdapter(
    private val typeToAdapterMap: SparseArray<AdapterDelegate<RecyclerView.ViewHolder, Any>>,
    hasStableIds: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads go through differ.currentList, which changes only after a submitted list has been
     * diffed.
     */
    private val differ: AsyncListDiffer<Any> = AsyncListDiffer(this, diffCallback)

    init {
        setHasStableIds(hasStableIds)
    }

    fun updateData(data: List<Any>) {
        log(LogCategory.BAS_VIEW_MODEL, {
            "updateData"
        })
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemId(position: Int): Long {
        // Identifiable items use their own id, so an item keeps its id across moves. Other items
        // fall back to RecyclerView.NO_ID.
        if (hasStableIds()) {
            val id = differ.currentList[position] as? Identifiable
            return id?.id?.toLong() ?: super.getItemId(position)
        }
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        // SparseArray indexes follow ascending keys, and Builder hands those out in addAdapter
        // order, so the earliest added delegate wins ties. If delegates 0 and 1 both accept an
        // item, its type is 0.
        for (i in 0 until typeToAdapterMap.size()) {
            if (typeToAdapterMap.valueAt(i).isForViewType(
                    differ.currentList,
                    position
                )
            ) {
                return typeToAdapterMap.keyAt(i)
            }
        }
        // An item that no delegate accepts fails here, and the message names the item's class.
        throw NullPointerException("Can not get viewType for position $position ${differ.currentList[position].javaClass}")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position rather than read from the holder.
        val delegate = typeToAdapterMap.get(getItemViewType(position))
            ?: throw NullPointerException("can not find adapter for position $position")
        delegate.onBindViewHolder(holder, differ.currentList, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return typeToAdapterMap.get(viewType).onCreateViewHolder(parent, viewType)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Uses the type the holder was created with, so the delegate that created a holder also
        // recycles it.
        typeToAdapterMap.get(holder.itemViewType).onRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val delegate = typeToAdapterMap.get(getItemViewType(position))
            ?: throw NullPointerException("can not find adapter for position $position")
        delegate.onBindViewHolder(holder, differ.currentList, position, payloads)
    }

    class Builder {
        private var nextViewType = 0
        private var stableIds = false
        private val adapterMap = SparseArray<AdapterDelegate<RecyclerView.ViewHolder, Any>>()

        fun addAdapter(delegateAdapter: AdapterDelegate<*, *>): Builder {
            // Keys run 0, 1, 2 in call order, so adding the same delegate twice gives it two
            // types.
            adapterMap.put(
                nextViewType++,
                @Suppress("UNCHECKED_CAST") (delegateAdapter as AdapterDelegate<RecyclerView.ViewHolder, Any>)
            )
            return this
        }

        fun build(): MultiTypeAdapter {
            return MultiTypeAdapter(adapterMap, stableIds)
        }
    }

    companion object {

        private val diffCallback: DiffUtil.ItemCallback<Any> =
            object : DiffUtil.ItemCallback<Any>() {

                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    // The classes must match first. Two Identifiable items with id 5 but different
                    // classes count as different items, so they are removed and inserted rather
                    // than changed.
                    val result = oldItem.javaClass == newItem.javaClass && if (oldItem is Identifiable && newItem is Identifiable) {
                        oldItem.id == newItem.id
                    } else {
                        oldItem == newItem
                    }
                    log(LogCategory.BAS_VIEW_MODEL, {
                        "areItemsTheSame $result"
                    })
                    return result
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    // Relies on equals, so data classes compare field by field. Identifiable types
                    // without an equals override report a change whenever a new instance is
                    // submitted.
                    val result = oldItem == newItem
                    log(LogCategory.BAS_VIEW_MODEL, {
                        "areContentsTheSame $result"
                    })
                    return result
                }

                // Items without a transformer report Unit as their payload
                override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                    // DiffUtil asks for a payload only for items that are the same but whose
                    // contents changed. The old item's transform of the new one becomes the
                    // payload passed to the delegate's payload bind.
                    val payload = if (oldItem is ItemTransformer<*>) {
                        @Suppress("UNCHECKED_CAST")
                        (oldItem as ItemTransformer<Any>).transform(newItem)
                    } else {
                        Unit
                    }
                    log(LogCategory.BAS_VIEW_MODEL, {
                        "getChangePayload $payload"
                    })
                    return payload
                }
            }
    }
}
