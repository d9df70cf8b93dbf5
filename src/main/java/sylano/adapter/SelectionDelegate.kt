/*
 * Holds RecyclerView selection state as sparse position maps and keeps an optional ActionMode and
 * the adapter's views in step with it. The selected keys drive isSelected, the count and the
 * position list; a pending map changes only in toggle and endSelectAll. Bulk mutators rewrite the
 * keys, usually retitle any action mode and notify the adapter so bound views re-read isSelected.
 * The action mode arrives through setActionMode, and while it is null, title work is skipped.
 */
package sylano.adapter

import android.annotation.SuppressLint
import android.util.SparseBooleanArray
import android.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Provider

@SuppressLint("NotifyDataSetChanged")
open class SelectionDelegate<VH : RecyclerView.ViewHolder>(
    private val adapterProvider: Provider<RecyclerView.Adapter<VH>>
) {
    private val selectedKeys = SparseBooleanArray()
    private val pendingSelection = SparseBooleanArray()

    // Resolved on every use, the provider is not cached
    private val adapter: RecyclerView.Adapter<VH>
        get() = adapterProvider.get()

    var allSelected = false
        private set
    private var actionMode: ActionMode? = null
    private var lastPosition = RecyclerView.NO_POSITION

    open val selectionEnabled = false

    /**
     * Absent keys read as false, so a deleted key counts as unselected.
     */
    fun isSelected(position: Int) = selectedKeys[position, false]

    fun selectAll() {
        allSelected = true
        // Only the keys are cleared; pending toggles survive until endSelectAll.
        selectedKeys.clear()
        adapter.notifyDataSetChanged()
    }

    fun endSelectAll() {
        allSelected = false
        pendingSelection.clear()
    }

    /**
     * Clearing first means the action rebuilds the selection from nothing, and the title is then
     * computed from what it stored, e.g. three putSelected calls give "3".
     */
    fun updateSelection(action: () -> Unit) {
        allSelected = true
        selectedKeys.clear()
        action()
        actionMode?.run {
            title = formatCount(selectedCount)
            invalidate()
        }
        adapter.notifyDataSetChanged()
    }

    val selectedCount: Int
        get() = selectedKeys.size()

    val selectedPositions: List<Int>
        get() {
            val positions = ArrayList<Int>(selectedKeys.size())
            for (i in 0 until selectedKeys.size()) {
                positions.add(selectedKeys.keyAt(i))
            }
            return positions
        }

    val isActionModeActive: Boolean
        get() = actionMode != null

    fun updateActionModeTitle() {
        if (actionMode == null) return
        val count = selectedCount
        // An empty selection ends the action mode instead of showing a zero count.
        if (count == 0) {
            actionMode?.finish()
        } else {
            actionMode?.title = formatCount(count)
            actionMode?.invalidate()
        }
    }

    /**
     * Zero gives a null title instead of "0".
     */
    open fun formatCount(count: Int): String? = if (count > 0) count.toString() else null

    fun finishActionMode() {
        actionMode?.finish()
    }

    fun setActionMode(actionMode: ActionMode?) {
        this.actionMode = actionMode
    }

    fun putSelected(key: Int, value: Boolean) {
        selectedKeys.put(key, value)
    }

    fun toggle(position: Int) {
        lastPosition = position
        if (isSelected(position)) {
            selectedKeys.delete(position)
            pendingSelection.delete(position)
        } else {
            selectedKeys.put(position, true)
            pendingSelection.put(position, true)
        }
        // With selectionEnabled true and no action mode yet, every row is redrawn; otherwise only
        // the toggled row is rebound.
        if (!isActionModeActive && selectionEnabled) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(position)
        }
    }

    fun clearSelection() {
        allSelected = true
        selectedKeys.clear()
        updateActionModeTitle()
        adapter.notifyDataSetChanged()
    }

    fun setSelected(
        selectedPositions: List<Int>,
        selected: Boolean,
        notify: Boolean
    ) {
        allSelected = true
        selectedKeys.clear()
        selectedPositions.forEach {
            selectedKeys.put(it, selected)
        }

        actionMode?.let {
            it.title = formatCount(selectedCount)
            it.invalidate()
        }
        // With notify false the caller must refresh the adapter itself for the views to match the
        // new keys.
        if (notify) adapter.notifyDataSetChanged()
    }

    fun resetLastPosition() {
        lastPosition = RecyclerView.NO_POSITION
    }

    /**
     * Returns the live map rather than a copy, so callers see later toggles.
     */
    fun getPendingSelection(): SparseBooleanArray = pendingSelection
    fun getLastPosition(): Int = lastPosition
}
