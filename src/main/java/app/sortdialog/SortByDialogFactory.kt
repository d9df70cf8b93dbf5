/*
 * Builds the sort-by picker dialog: a MaterialDialog whose custom view holds a RecyclerView of
 * selectable options. The view's tag is the state shared by two callbacks. The adapter's click
 * callback writes the last clicked option, and the Done button reads it and passes it to
 * onSelected with the dialog. Cancel has no callback of its own.
 */
package app.sortdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ai.sync.call.R
import app.account2.inflater
import app.account2.inflateChild
import app.dialog.setButtonColor
import calls.common.Selectable
import calls.common.SelectableRecyclerAdapter
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

object SortByDialogFactory {

    @SuppressLint("InflateParams")
    fun createSortByDialog(
        context: Context,
        items: List<SortByType>,
        onSelected: (Dialog, SortByType?) -> Unit
    ): Dialog {
        val builder = MaterialDialog(context)
        val dialogView = context.inflater.inflate(R.layout.dialog_sort_by_list, null)
        // The tag is set only by a click, so pressing Done before any click passes null.
        val sortByAdapter = SortByAdapter(items) {
            dialogView.tag = it as? SortByType
        }
        val sortByList = dialogView.findViewById<RecyclerView>(R.id.sort_by_list)
        sortByList.layoutManager = LinearLayoutManager(context)
        sortByList.adapter = sortByAdapter
        builder.customView(null, dialogView, false, true)
        builder.positiveButton(R.string.done, null) {
            onSelected(it, dialogView.tag as? SortByType)
        }
        builder.negativeButton(R.string.cancel_action)
        builder.setButtonColor(WhichButton.NEGATIVE, R.color.blue_grey)
        return builder
    }

    /**
     * Reuses SelectableRecyclerAdapter's item handling but creates view holders from layoutId,
     * which defaults to the sort-by row layout.
     */
    private class SortByAdapter<T : Selectable>(
        itemsList: List<T>,
        private val layoutId: Int = R.layout.item_sort_by_dialog,
        override val onClickOnItem: (Selectable) -> Unit
    ) : SelectableRecyclerAdapter<T>(itemsList, layoutId, onClickOnItem) {

        open class SortByViewHolder(view: View) : ItemViewHolder(view)

        fun getLayoutId() = layoutId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortByViewHolder {
            return SortByViewHolder(
                parent.inflateChild(
                    getLayoutId()
                )
            )
        }
    }
}
