package app.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import actionmode.SelectableActionMode
import sylano.adapter.Identifiable
import sylano.adapter.SelectableAdapter2

/**
 * Attaches the new action mode to the adapter's selection delegate before calling
 * onSelectionClosed.
 */
fun <T : Identifiable, VH : SelectableAdapter2.BindableViewHolder, RVH : RecyclerView.ViewHolder> Toolbar.startMultiSelectActionMode(
        adapter: SelectableAdapter2<T, VH, RVH>,
        actionModeCallback: ActionModeListener): SelectableActionMode<T, VH, RVH> {
    val selectableActionMode = SelectableActionMode(context, adapter, actionModeCallback)
    // startActionMode returns null when no mode starts; that value is passed on unchanged.
    val actionMode = startActionMode(selectableActionMode)
    adapter.getSelectionDelegate().setActionMode(actionMode)
    adapter.onSelectionClosed()
    return selectableActionMode
}
