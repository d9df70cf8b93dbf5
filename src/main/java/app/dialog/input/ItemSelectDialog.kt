/*
 * Shows a list of parcelable items, read from the fragment arguments, in a material list dialog
 * with some entries preselected, and reports the outcome to a listener. onCreateDialog unwraps
 * each SelectableItem into its value and collects the indices of the entries marked selected. A
 * list selection sends all items plus the chosen ones to the listener and closes the dialog.
 * Cancel and dismiss events go to the same listener, which is looked up afresh on each event.
 * Subclasses change the title, row binding and button labels by overriding the open properties.
 */
package app.dialog.input

import ai.sync.call.R
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import app.dialog.setButtonColor
import com.afollestad.materialdialogs.MaterialDialog as BottomSheetDialog
import com.afollestad.materialdialogs.WhichButton as ButtonType

open class ItemSelectDialog<T : Parcelable> : DialogFragment() {
    open val titleResId: Int? = null
    open val bindCallback: ((SelectableViewHolder<T>, Int) -> Unit)? = null
    open val initialSelection: Int? = null
    open val positiveLabelRes: Int = R.string.done
    open val negativeLabelRes: Int = R.string.cancel_action

    interface SelectionListener<T> {
        fun onConfirmed(dialog: DialogFragment, allItems: List<T>, selectedItems: List<T>)
        fun onCancelled(dialog: DialogFragment)
        fun onDismissed(dialog: DialogFragment)
    }

    /**
     * Both button actions only close the dialog, so neither button reports a confirmation itself.
     */
    object PositiveDismissAction : (BottomSheetDialog) -> Unit {
        override fun invoke(dialog: BottomSheetDialog) {
            dialog.dismiss()
        }
    }

    object NegativeDismissAction : (BottomSheetDialog) -> Unit {
        override fun invoke(dialog: BottomSheetDialog) {
            dialog.dismiss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireActivity()
        val dialog = BottomSheetDialog(ctx)
        dialog.title(titleResId)

        val items = selectableItems()
        // Example: selection flags [false, true, true] map to [-1, 1, 2], and filtering leaves [1,
        // 2].
        val selectedIndices = items.mapIndexed { index, item ->
            if (item.isSelected) index else -1
        }.filter { it >= 0 }.toIntArray()

        // This list is sent to the listener as allItems, next to the chosen subset.
        val originalItems = items.map { item -> item.item }
        val dialogItems = items.map { item -> item.item }

        dialog.listItems(
            items = dialogItems,
            initialSelection = selectedIndices, // Array of pre-selected indices
            customLayoutId = initialSelection,
            onBind = { viewHolder, index -> bindCallback?.invoke(viewHolder, index) },
            selection = { selectDialog, _, selection ->
                findListener()?.onConfirmed(this, originalItems, selection)
                selectDialog.dismiss()
            }
        )
        dialog.positiveButton(positiveLabelRes, click = PositiveDismissAction)
        dialog.negativeButton(negativeLabelRes, click = NegativeDismissAction)
        dialog.setButtonColor(ButtonType.NEGATIVE, R.color.blue_grey)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This calls findListener at event time rather than caching it, so it reaches whichever
        // parent fragment or activity is current.
        findListener()?.onCancelled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        findListener()?.onDismissed(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun findListener(): SelectionListener<T>? {
        // The parent fragment wins over the activity. The cast is unchecked, so a listener with a
        // different item type fails only when it receives the items.
        return (parentFragment as? SelectionListener<T>) ?: activity as? SelectionListener<T>
    }

    private fun selectableItems(): List<SelectableItem<T>> {
        // The arguments must hold a list under KEY_SELECTED_ITEMS. If it is missing, the !! throws
        // while the dialog is being created.
        return arguments?.getParcelableArrayList<SelectableItem<T>>(KEY_SELECTED_ITEMS)!!
    }

    companion object {
        const val KEY_SELECTED_ITEMS = "KEY_STATE"
    }
}
