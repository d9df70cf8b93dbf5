/*
 * Forwards the action mode's create and prepare calls to the listener and keeps the mode open.
 * Menu clicks are left unhandled. On destroy, the adapter is asked to clear its selection before
 * the listener hears that the mode has ended.
 */
package actionmode

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import sylano.adapter.Identifiable
import sylano.adapter.BaseSelectableAdapter

/**
 * The action mode of a list's multiple selection: the listener hears its life, and closing it
 * clears the adapter's selection.
 */
class SelectableActionMode<T : Identifiable, VH : BaseSelectableAdapter.BindableViewHolder, RVH : RecyclerView.ViewHolder>(
    private val context: Context,
    private val adapter: BaseSelectableAdapter<T, VH, RVH>,
    private val listener: ActionModeListener
) : ActionMode.Callback {

    /**
     * Returning false here would cancel the action mode, so true is returned once the listener has
     * filled the menu.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        listener.onCreateActionMode(mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        listener.onPrepareActionMode(mode, menu)
        return true
    }

    /**
     * Returns false for every menu click, so none is handled by this callback.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        // The clear comes before the listener call, so the adapter has been asked to clear its
        // selection by the time the listener hears of the destroy.
        adapter.clearSelectionState()
        listener.onDestroyActionMode(mode)
    }
}
