/*
 * Wraps another DiffListAdapter, reusing its delegates, and adds fast-scroller support.
 * getSectionName turns each item's section title into a one-letter uppercase label. The
 * ScrollHelper is linked to a FastScroller through attach, and to the RecyclerView through the
 * attach and detach callbacks. update computes a DiffUtil diff inside a Single, then swaps the
 * data and dispatches the changes. A newer update disposes an unfinished one, so a superseded diff
 * is dropped.
 */
package app.contacts.fastscroll

import adapter.diff.CallType as DiffCallback
import adapter.diff.DiffListAdapter
import ai.sync.calls.common.fastscroll.FastScroller
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.di4.DebugLogger
import app.util2.subscribeSingleLogged
import io.reactivex.Single

class SectionedFastScrollAdapter(
    private val adapter: DiffListAdapter
) : DiffListAdapter(adapter.delegates),
    FastScroller.SectionNameProvider, FastScroller.EnabledListener {
    private val scrollHelper = FastScroller.ScrollHelper()
    private var enabled: Boolean = false
    private var recyclerView: RecyclerView? = null

    fun attach(fastScroller: FastScroller) {
        this.scrollHelper.setFastScroller(fastScroller)
    }

    /**
     * Stores whether the fast scroller is enabled.
     *
     * @param enabled show the fast scroller
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Called to map a position to a section name
     * The section name is the first letter of the item's section title
     *
     * @param position position
     * @return a section name
     */
    override fun getSectionName(position: Int): String {
        // An empty list yields a single space, so the label is never an empty string.
        if (data.isEmpty()) {
            return " "
        }
        // Example: a title of "  bob " trims to "bob" and returns "B". A blank title also returns
        // a space, and so does an item that is not a FastScrollAdapterItem, because its cast
        // throws and the catch returns a space.
        return try {
            (getItem(position) as FastScrollAdapterItem).sectionTitle
                .trim()
                .let { title ->
                    if (title.isNotEmpty()) title.first().toString().uppercase() else " "
                }
        } catch (e: java.lang.Exception) {
            DebugLogger.instance.logError("Error", "Error", e)
            " "
        }
    }

    override fun clearDelegates() {
        super.clearDelegates()
        // Clears the wrapped adapter's delegates too, since this instance was constructed from
        // them.
        adapter.clearDelegates()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.scrollHelper.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.scrollHelper.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun update(newData: List<Any?>, afterDispatch: () -> Unit) {
        // Disposes any in-flight diff so its callback cannot overwrite data with an older list.
        this.disposable?.dispose()
        val calculateDiff = Single.fromCallable {
            val diffResult = DiffUtil.calculateDiff(
                DiffCallback(newData, this.data)
            )
            diffResult
        }
        this.disposable = (
            calculateDiff.subscribeSingleLogged(
                onSuccess = { result: DiffUtil.DiffResult ->
                    data.clear()
                    data.addAll(newData)
                    result.dispatchUpdatesTo(this)
                    afterDispatch()
                }
            )
        )
    }
}
