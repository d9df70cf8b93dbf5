/*
 * Extension helpers that attach or refresh a multi-choice list inside a MaterialDialog. When the
 * dialog's recycler already has an adapter, listItems hands off to updateListItems. Otherwise it
 * enables the positive button according to the selection rules, builds an anonymous
 * MultiChoiceAdapter and installs it with customListAdapter. recyclerAdapter reads the current
 * adapter from the dialog's content layout, and both paths use it to detect existing state.
 */
package app.dialog.input

import androidx.annotation.CheckResult
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

/**
 * Public wrapper over selectedItems; any index outside items throws IndexOutOfBoundsException.
 */
fun <T> itemsAt(
    items: List<T>,
    indices: IntArray
): List<T> {
    return selectedItems(items, indices)
}

fun <T> MaterialDialog.listItems(
    items: List<T>? = null,
    disabledIndices: IntArray? = null,
    initialSelection: IntArray = intArrayOf(),
    waitForPositiveButton: Boolean = true,
    allowEmptySelection: Boolean = false,
    customLayoutId: Int? = null,
    onBind: ((SelectableViewHolder<T>, Int) -> Unit)? = null,
    selection: ((MaterialDialog, IntArray, List<T>) -> Unit)? = null
): MaterialDialog {
    val data = items ?: emptyList()
    // A list is already attached: update it instead of creating a new adapter
    if (recyclerAdapter != null) {
        return updateListItems(items, disabledIndices, selection)
    }
    // The positive button stays disabled until something is selected, unless empty selection is
    // allowed; for example, an empty initialSelection with allowEmptySelection false starts it
    // disabled.
    this.setActionButtonEnabled(WhichButton.POSITIVE,
        allowEmptySelection || initialSelection.isNotEmpty())

    val adapter = object : MultiChoiceAdapter<T>(
        this,
        data,
        disabledIndices,
        initialSelection,
        waitForPositiveButton,
        allowEmptySelection,
        selection
    ) {
        // customLayoutId replaces the row layout, and null keeps the adapter's default layout.
        override val layoutId: Int = customLayoutId ?: super.layoutId
        override fun onBindViewHolder(holder: SelectableViewHolder<T>, position: Int) {
            super.onBindViewHolder(holder, position)
            onBind?.invoke(holder, position)
        }
    }

    // The choice is handed over when the positive button is tapped, before its own listeners
    // dismiss the dialog.
    if (waitForPositiveButton) this.positiveButton(click = { adapter.notifySelectionChanged() })
    return this.customListAdapter(adapter)
}

val MaterialDialog.recyclerAdapter: RecyclerView.Adapter<*>?
    @CheckResult get() = view.contentLayout
        .recyclerView
        ?.adapter

private fun <T> selectedItems(
    items: List<T>,
    indices: IntArray
): List<T> {
    val selectedItems = mutableListOf<T>()
    // Order and duplicates in indices are kept: indices [2, 0] over [a, b, c] give [c, a].
    for (index in indices) {
        selectedItems.add(items[index])
    }
    return selectedItems
}

/**
 * Delegates to MDUtil.resolveColors with the dialog's window context, so the result holds the
 * resolved colors of the given attributes in the same order.
 */
@CheckResult
internal fun MaterialDialog.mapIndices(
    indices: IntArray,
    map: ((index: Int) -> Int)? = null
): IntArray = MDUtil.resolveColors(windowContext, indices, map)

fun <T> MaterialDialog.updateListItems(
    items: List<T>?,
    disabledIndices: IntArray?,
    selection: ((MaterialDialog, IntArray, List<T>) -> Unit)?
): MaterialDialog {
    val data = items ?: emptyList()
    // If the attached adapter is not a MultiChoiceAdapter, the cast yields null and both following
    // calls do nothing.
    val adapter = this.recyclerAdapter as? MultiChoiceAdapter<T>
    adapter?.updateItems(data, selection)
    // A null disabledIndices keeps the current disabled set instead of clearing it.
    if (disabledIndices != null) adapter?.setDisabledIndices(disabledIndices)
    return this
}
