package ai.sync.calls.businesscard.feature.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di4.DebugLogger

/**
 * A vertical LinearLayoutManager for lists whose items change while a layout is running: the
 * inconsistency that RecyclerView then reports is logged and the layout is left to the next pass.
 */
class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            DebugLogger.logError("WrapContentLinearLayoutManager", "inconsistent layout", e)
        }
    }
}
