/*
 * Binds list items and shows their selection by setting each item view's isActivated from a
 * SelectionDelegate, to which every selection command is forwarded. Select-all and the
 * all-selected check take their positions from the DataHolder, choosing its selected or pending
 * positions by a flag. Subclasses supply the delegate, and several default hooks here answer false
 * or do nothing.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import javax.inject.Provider

abstract class BaseSelectableAdapter<
    T : Identifiable,
    VH : BaseSelectableAdapter.BindableViewHolder,
    RVH : RecyclerView.ViewHolder
    >(
    adapter: Provider<RecyclerView.Adapter<RVH>>,
    private val dataHolder: DataHolder<T>,
    delegate: SelectionDelegate<RVH>
) : LambdaBindingAdapter<T>() {

    private val selectionDelegate: SelectionDelegate<RVH> = delegate

    open val isSelectionLocked: Boolean
        get() = false
    open val isSelectAllAllowed: Boolean
        get() = false

    // Every selection method in this class resolves the delegate through this call, so the
    // subclass decides which instance holds the state.
    abstract fun getSelectionDelegate(): SelectionDelegate<RVH>

    open fun isItemSelectable(position: Int): Boolean = false
    open fun onSelectionCleared() {}

    fun toggleSelection(position: Int) {
        getSelectionDelegate().toggle(position)
    }

    fun clearSelectionState() {
        getSelectionDelegate().clearSelection()
    }

    fun beginSelectAll() {
        getSelectionDelegate().selectAll()
    }

    fun resetSelectAll() {
        getSelectionDelegate().endSelectAll()
    }

    // The delegate clears its keys before running the action, so the result holds only the data
    // holder's positions; includePending picks getPendingPositions over getSelectedPositions.
    fun selectAll(includePending: Boolean = false) {
        getSelectionDelegate().updateSelection(SelectAllAction(includePending, parent = this))
    }

    open fun finishActionMode() {
        getSelectionDelegate().finishActionMode()
    }

    open fun isSelected(position: Int) = getSelectionDelegate().isSelected(position)

    open fun isSelectionActive() = getSelectionDelegate().isActionModeActive

    open fun onSelectionClosed() {}

    abstract class BindableViewHolder(
        itemView: ViewBinding
    ) : LambdaBindingAdapter.BindingViewHolder(itemView, EmptyBindingAction) {
        object EmptyBindingAction : (ViewBinding) -> Unit {
            override fun invoke(binding: ViewBinding) {
            }
        }
    }

    open fun isSelectionAllowed(): Boolean {
        return false
    }

    fun getSelectedPositions(): List<Int> {
        return getSelectionDelegate().selectedPositions
    }

    open fun updateActionMode() {
        getSelectionDelegate().updateActionModeTitle()
    }

    open fun bindSelectionState(
        position: Int,
        item: T,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        // Applies the same activated-state rule as onBindViewHolder, for callers that rebind only
        // the selection.
        viewHolder.itemView.isActivated = isSelected(position)
    }

    open fun isNotifyOnBind() = true

    // True when every position offered by the data holder is currently selected
    open fun areAllSelected(): Boolean {
        // Overriding isNotifyOnBind to false makes this return false whatever is selected.
        if (!isNotifyOnBind()) return false

        // When isSelectionAllowed() is true the pending positions are checked, otherwise the
        // selected ones; an empty list gives true because no position is unselected.
        val positions = if (!isSelectionAllowed())
            dataHolder.getSelectedPositions()
        else
            dataHolder.getPendingPositions()
        return !positions.any {
            !isSelected(it)
        }
    }

    override fun onBindViewHolder(
        holder: LambdaBindingAdapter.BindingViewHolder,
        items: List<T>,
        position: Int
    ) {
        super.onBindViewHolder(holder, items, position)
        // Runs after the superclass bind, and the delegate's notifyItemChanged or
        // notifyDataSetChanged calls re-run it so the view follows the state.
        holder.itemView.isActivated = isSelected(position)
    }

    // Runs inside SelectionDelegate.updateSelection after the keys are cleared, marking each
    // chosen data-holder position selected in that same delegate.
    private class SelectAllAction<T : Identifiable, VH : BindableViewHolder, RVH : RecyclerView.ViewHolder>
    (
        private val includePending: Boolean,
        val parent: BaseSelectableAdapter<T, VH, RVH>
    ) : () -> Unit {
        override fun invoke() {
            val selectedPositions = if (!includePending)
                parent.dataHolder.getSelectedPositions()
            else
                parent.dataHolder.getPendingPositions()
            selectedPositions.forEach {
                parent.getSelectionDelegate().putSelected(it, true)
            }
        }
    }
}
