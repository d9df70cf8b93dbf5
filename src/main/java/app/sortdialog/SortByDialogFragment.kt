/*
 * Hosts the sort-by picker as a DialogFragment, so the dialog is rebuilt from its argument bundle
 * when the fragment is recreated. show stores the column id and the preselected index in
 * arguments, and onCreateDialog reads them to build the dialog and report the chosen option. The
 * listener is looked up on each event, first from the parent fragment and then from the activity,
 * rather than held in a field.
 */
package app.sortdialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class SortByDialogFragment : DialogFragment() {

    interface SortByDialogListener {

        fun onSortByOptionSelected(dialog: DialogFragment, boardId: String, sortByType: SortByType)

        fun onCancelled(dialog: DialogFragment)

        fun onDismissed(dialog: DialogFragment)
    }

    companion object {
        private const val KEY_BOARD_COLUMN_ID = "board-column-id"
        private const val KEY_SELECTED = "key-selected"

        private fun getColumnId(fragment: SortByDialogFragment): String {
            return fragment.readColumnId()
        }

        private fun getListener(fragment: SortByDialogFragment): SortByDialogListener? {
            return fragment.findListener()
        }

        fun show(
            fm: FragmentManager,
            columnId: String,
            selectedIndex: Int
        ) = SortByDialogFragment().apply {
            this.arguments = Bundle().apply {
                this.putInt(KEY_SELECTED, selectedIndex)
                this.putString(KEY_BOARD_COLUMN_ID, columnId)
            }
        }.show(fm, "SortByDialogFragment")
    }

    /**
     * Throws if the arguments lack the column id, so instances must come from show.
     */
    private fun readColumnId() = arguments?.getString(KEY_BOARD_COLUMN_ID)!!

    private fun findListener() = (parentFragment as? SortByDialogListener)
        ?: (activity as? SortByDialogListener)

    /**
     * Falls back to -1 when no arguments or no index were stored.
     */
    private fun readSelectedIndex() = arguments?.getInt(KEY_SELECTED, -1) ?: -1

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        findListener()?.onCancelled(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = requireContext().let { ctx ->
        val items = getSortByTypes(ctx, readSelectedIndex())
        val self = this
        SortByDialogFactory.createSortByDialog(ctx, items) { dialog, item ->
            if (item != null) {
                getListener(self)?.onSortByOptionSelected(
                    self,
                    getColumnId(self),
                    item
                )
            }
            dialog.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        findListener()?.onDismissed(this)
    }
}
