/*
 * Links the card adapter to a toolbar action mode and a view model: each selection update reports
 * isSelectionActive to the view model, and for ContactsView models the toolbar's multi-select
 * action mode can be started. selectionChecker is rebuilt on each call from getViewModel, so it
 * follows whichever view model is returned at that moment.
 */
package sylano.adapter

import app.toolbar.startMultiSelectActionMode
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.tags.ui.setActionModeCloseDrawable
import actionmode.ActionModeListener as ToolbarActionModeListener

abstract class SelectableAdapter<T : Identifiable, VH : BaseSelectableAdapter.BindableViewHolder, RVH : RecyclerView.ViewHolder>(
    private val adapterProvider2: javax.inject.Provider<RecyclerView.Adapter<RVH>>,
    private val dataHolder3: DataHolder<T>,
    private val delegate2: SelectionDelegate<RVH>,
    private val viewModel: ActionModeListener,
    private val toolbar: Toolbar?
) : BaseCardAdapter<T, VH, RVH>(adapterProvider2, dataHolder3, delegate2) {

    private var pendingBackground: Drawable? = null

    /**
     * A row counts as selectable if the checker reports it or the base rule allows it; with the
     * no-op checker only the base rule applies.
     */
    override fun isItemSelectable(id: Int): Boolean = selectionChecker().isSelected(id) || super.isItemSelectable(id)

    override fun onSelectionCleared() {
        // Starts the toolbar action mode only while selection is not yet active and only for
        // ContactsView models; a null toolbar skips it.
        if (!isSelectionActive() && getViewModel() is ContactsView) getToolbar()?.startMultiSelectActionMode(this, actionModeCallback)
    }

    abstract fun getToolbar(): Toolbar?
    abstract fun getViewModel(): ActionModeListener
    open val actionModeCallback: ToolbarActionModeListener = ActionModeCallback()

    fun selectionChecker(): SelectionChecker {
        val currentViewModel = getViewModel()
        return if (currentViewModel is ContactsView) {
            SelectionMenuHandler(this, currentViewModel)
        } else {
            SelectionChecker.noOpChecker
        }
    }

    override fun finishActionMode() {
        pendingBackground?.let {
            getToolbar()?.setActionModeCloseDrawable(it) {}
            pendingBackground = null
        }
        super.finishActionMode()
    }

    override fun updateActionMode() {
        getViewModel().onActionModeChanged(isSelectionActive())
    }

    private class ActionModeCallback : ToolbarActionModeListener
}
