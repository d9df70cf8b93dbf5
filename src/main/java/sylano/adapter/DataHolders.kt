/*
 * Builds a DataHolder that asks the provided DiffListAdapter for positions and items on each call.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.AdapterDelegate
import adapter.diff.DiffListAdapter
import javax.inject.Provider

fun <T : Identifiable> createDataHolder(
    adapter: Provider<DiffListAdapter>,
    delegateAdapter: Provider<AdapterDelegate<*, *>>
): DataHolder<T> {
    return object : DataHolder<T> {
        /**
         * Selected positions are whatever getPositionsForAdapter reports for the given delegate
         * adapter.
         */
        override fun getSelectedPositions() = adapter.get()
            .getPositionsForAdapter(delegateAdapter.get())

        override fun getPendingPositions() = adapter.get().getIndices()

        override fun getData(position: Int): T? {
            val item = adapter.get().getItem(position)
            // Items that are not Identifiable give null instead of throwing.
            return if (item is Identifiable) item as T else null
        }
    }
}
