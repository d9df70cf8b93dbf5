/*
 * Starts a selection action mode on a toolbar: the adapter and listener go into a
 * SelectableActionMode, the started mode goes to the adapter's selection delegate, then the
 * adapter's onSelectionClosed runs; the wrapper is returned.
 */
package app.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import actionmode.SelectableActionMode
import sylano.adapter.Identifiable
import sylano.adapter.BaseSelectableAdapter

fun <T : Identifiable, VH : BaseSelectableAdapter.BindableViewHolder, RVH : RecyclerView.ViewHolder> Toolbar.startMultiSelectActionMode(
        adapter: BaseSelectableAdapter<T, VH, RVH>,
        actionModeCallback: ActionModeListener): SelectableActionMode<T, VH, RVH> {
    val selectableActionMode = SelectableActionMode(context, adapter, actionModeCallback)
    val actionMode = startActionMode(selectableActionMode)
    adapter.getSelectionDelegate().setActionMode(actionMode)
    adapter.onSelectionClosed()
    return selectableActionMode
}
