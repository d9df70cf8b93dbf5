/*
 * Connects the platform action mode to a selectable adapter. It inflates and tints the edit menu,
 * sends every menu tap to the adapter and forwards lifecycle events to the listener.
 */
package app.tags.ui

import ai.sync.call.R
import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.account2.tintMenuItems
import app.toolbar.ActionModeListener

class ActionModeController<T> (
    private val context: Context,
    private val adapter: SelectableAdapter<T>,
    private val callback: ActionModeListener
): ActionMode.Callback {

    /**
     * Set by startSelectionActionMode once the platform returns the mode; finishSelection ends the
     * mode through this field.
     */
    var actionMode: ActionMode? = null

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            else -> adapter.onMenuItemClicked(item.itemId)
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.editable_list_menu, menu)
        menu.tintMenuItems(
            context,
            R.color.edit_labels_toolbar_action_icon,
            R.id.id_done
        )
        callback.onCreateActionMode(mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onPrepareActionMode(mode, menu)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        callback.onDestroyActionMode(mode)
        // On destroy, the adapter's setter leaves selection mode; if the adapter is already out of
        // selection mode, the setter returns without doing anything.
        adapter.isInSelectionMode = false
    }
}
