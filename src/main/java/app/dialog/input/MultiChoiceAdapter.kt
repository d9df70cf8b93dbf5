/*
 * Multi-choice list adapter for a MaterialDialog that keeps the checked positions in
 * currentSelection, an IntArray of item indices. toggleSelection adds or removes one index and
 * swaps in a new array through updateSelection. updateSelection sends PAYLOAD_CHECK_ON or
 * PAYLOAD_CHECK_OFF only for rows whose state changed, and the payload overload of
 * onBindViewHolder flips just that row's checkbox. Depending on waitForActionButton, the selection
 * is either held until notifySelectionChanged runs or reported on every toggle. updateItems and
 * setDisabledIndices replace their data and redraw every row.
 */
package app.dialog.input

import ai.sync.call.R
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.actions.hasActionButtons
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.list.getItemSelector
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.utils.MDUtil.inflate
import com.afollestad.materialdialogs.utils.MDUtil.maybeSetTextColor
import adapters.SelectionAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

open class MultiChoiceAdapter<T>(
    private var dialog: MaterialDialog,
    items: List<T>,
    disabledItems: IntArray?,
    initialSelection: IntArray,
    private val waitForActionButton: Boolean,
    private val allowEmptySelection: Boolean,
    private var selectionCallback: ((dialog: MaterialDialog, indices: IntArray, items: List<T>) -> Unit)?
) :
    RecyclerView.Adapter<SelectableViewHolder<T>>(),
    SelectionAdapter<T, (dialog: MaterialDialog, indices: IntArray, items: List<T>) -> Unit> {
    /**
     * Readable from outside but replaced only through updateItems.
     */
    var items = items
        private set

    /**
     * A null argument means no row is disabled.
     */
    private var disabledItems = disabledItems ?: intArrayOf()
    open val layoutId: Int
        get() = R.layout.md_listitem_multichoice
    /**
     * Checked positions in the order they were added; each change replaces the array rather than
     * mutating it.
     */
    private var currentSelection = initialSelection

    override fun notifySelectionChanged() {
        val indices = currentSelection
        // When empty selection is not allowed, an empty choice is never reported; for example, []
        // with allowEmptySelection false skips the callback.
        if (allowEmptySelection || indices.isNotEmpty()) {
            val selectedItems = itemsAt(items, indices)
            selectionCallback?.invoke(dialog, indices, selectedItems)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setDisabledIndices(indices: IntArray) {
        disabledItems = indices
        notifyDataSetChanged()
    }

    @Suppress("DEPRECATION")
    override fun getItemCount(): Int = items.size

    /**
     * Open hook for subclasses; the default inflates layoutId, which listItems can override
     * through customLayoutId.
     */
    open fun createItemView(
        parent: ViewGroup,
        viewType: Int
    ): View {
        return parent.inflate(dialog.windowContext, layoutId)
    }

    fun toggleSelection(index: Int) {
        val previousSelection = currentSelection
        val selectionList = previousSelection.toMutableList()

        // Tapping an index that is already checked unchecks it; for example, [1, 3] toggled at 3
        // becomes [1], and toggled at 2 becomes [1, 3, 2].
        if (previousSelection.contains(index)) selectionList.remove(index)
        else selectionList.add(index)

        updateSelection(selectionList.toIntArray())
        // While waiting for the positive button, only that button's enabled state follows the
        // selection. Otherwise each toggle reports the full selection immediately and may dismiss
        // the dialog.
        if (waitForActionButton && dialog.hasActionButtons()) {
            dialog.setActionButtonEnabled(WhichButton.POSITIVE,
                allowEmptySelection || currentSelection.isNotEmpty())
        } else {
            val selectedItems = itemsAt(items, currentSelection)
            selectionCallback?.invoke(dialog, currentSelection, selectedItems)
            if (dialog.autoDismissEnabled && !dialog.hasActionButtons()) {
                dialog.dismiss()
            }
        }
    }

    override fun onBindViewHolder(
        holder: SelectableViewHolder<T>,
        position: Int
    ) {
        // Disabled positions are drawn disabled, but their checked state is still shown.
        holder.setItemsEnabled(!this.disabledItems.contains(position))
        holder.checkBox?.isChecked = currentSelection.contains(position)
        holder.titleView?.text = items[position].toString()
        holder.itemView.background = dialog.getItemSelector()
        dialog.bodyFont?.let { typeface -> holder.titleView?.typeface = typeface }
    }

    override fun onBindViewHolder(
        holder: SelectableViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; any other payload, or none, falls through to a full
        // bind.
        val lastPayload = payloads.firstOrNull()
        if (lastPayload == PAYLOAD_CHECK_ON) {
            holder.checkBox?.isChecked = true
            return
        } else if (lastPayload == PAYLOAD_CHECK_OFF) {
            holder.checkBox?.isChecked = false
            return
        }

        super.onBindViewHolder(holder, position, payloads)
        super.onBindViewHolder(
            holder,
            position,
            payloads
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableViewHolder<T> {
        val view = createItemView(parent, viewType)
        return SelectableViewHolder<T>(view, this).also {
            it.titleView.maybeSetTextColor(dialog.windowContext, R.attr.md_color_content)
            // Index 0 holds the resolved md_color_widget and index 1 the resolved
            // md_color_widget_unchecked; they are passed to createColorSelector in reverse order
            // to build the checkbox tint.
            val attrsBorderRes = intArrayOf(R.attr.md_color_widget, R.attr.md_color_widget_unchecked)
                .let(dialog::mapIndices)
            it.checkBox?.let { checkbox ->
                CompoundButtonCompat.setButtonTintList(
                    checkbox,
                    MDUtil.createColorSelector(dialog.windowContext, attrsBorderRes[1], attrsBorderRes[0])
                )
            }
        }
    }

    // Rebinds only the rows whose checked state changed
    private fun updateSelection(newSelection: IntArray) {
        val prevSelection = currentSelection
        currentSelection = newSelection
        // Rows that left the selection get CHECK_OFF and newly added rows get CHECK_ON. For
        // example, going from [1, 3] to [3, 4] notifies 1 off and 4 on, and leaves 3 untouched.
        for (previouslySelected in prevSelection) {
            if (!newSelection.contains(previouslySelected)) {
                val previous =
                    PAYLOAD_CHECK_OFF
                notifyItemChanged(previouslySelected, previous)
            }
        }
        for (nowSelected in newSelection) {
            if (!prevSelection.contains(nowSelected)) {
                val previous =
                    PAYLOAD_CHECK_ON
                notifyItemChanged(nowSelected, previous)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun updateItems(
        items: List<T>,
        callback: ((dialog: MaterialDialog, indices: IntArray, items: List<T>) -> Unit)?
    ) {
        this.items = items
        // A null callback keeps the existing one.
        callback?.let { this.selectionCallback = it }
        // currentSelection is not reset, so the checked indices keep pointing at the same
        // positions in the new list.
        notifyDataSetChanged()
    }
}

/** The payloads that only flip a row's checkbox, without a full rebind. */
internal const val PAYLOAD_CHECK_ON = "check_on"
internal const val PAYLOAD_CHECK_OFF = "check_off"
