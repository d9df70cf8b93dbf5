/*
 * Single-choice list adapter for a MaterialDialog; each row's ItemViewHolder routes a tap to
 * selectItem. If no positive button is being waited on, the tap delivers the choice at once and
 * may dismiss the dialog. Otherwise the tapped index is stored in dialog.config under
 * TAG_ACTIVATED_INDEX, and onBindViewHolder reads it to highlight that row.
 * invokeActivatedSelection later delivers the stored index and removes it, so this config entry is
 * the state shared by tapping, binding and confirming.
 */
package app.dialog.input

import ai.sync.call.R
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.actions.hasActionButton
import com.afollestad.materialdialogs.actions.hasActionButtons
import com.afollestad.materialdialogs.list.getItemSelector
import com.afollestad.materialdialogs.utils.MDUtil.inflate
import com.afollestad.materialdialogs.utils.MDUtil.maybeSetTextColor
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

internal class ListDialogAdapter(
    private var dialog: MaterialDialog,
    private var items: List<CharSequence>,
    private var waitForPositiveButton: Boolean,
    private var selection: ((dialog: MaterialDialog, index: Int, text: CharSequence) -> Unit)?
) : RecyclerView.Adapter<ListDialogAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val view = parent.inflate<View>(dialog.windowContext, R.layout.md_listitem)
        return ItemViewHolder(view, this).also {
            it.textView.maybeSetTextColor(dialog.windowContext, R.attr.md_color_content)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        holder.textView.text = items[position]
        holder.itemView.background = dialog.getItemSelector()

        // A row is activated only when its position equals the stored index; with no stored index,
        // no row is activated.
        val previousSelection = dialog.config[TAG_ACTIVATED_INDEX] as? Int
        holder.itemView.isActivated = previousSelection?.let { it == position } ?: false
        dialog.bodyFont?.let { typeface -> holder.textView.typeface = typeface }

    }

    fun selectItem(index: Int) {
        // The choice is also delivered at once when waiting is requested but the dialog has no
        // positive button.
        if (!waitForPositiveButton || !dialog.hasActionButton(WhichButton.POSITIVE)) {
            selection?.invoke(dialog, index, items[index])
            // The dialog dismisses itself only when auto-dismiss is on and it has no action
            // buttons at all.
            if (dialog.autoDismissEnabled &&
                !dialog.hasActionButtons()
            ) {
                dialog.dismiss()
            }
        } else {
            // Only mark the item; the selection is delivered when the positive button is pressed
            val previous: Int? = dialog.config[TAG_ACTIVATED_INDEX] as? Int
            dialog.config[TAG_ACTIVATED_INDEX] = index
            // Both the old and the new row are rebound so the highlight moves; notifying only the
            // new index would leave the old row still activated.
            previous?.let { notifyItemChanged(it) }
            notifyItemChanged(index)
        }

    }

    class ItemViewHolder(itemView: View, private val adapter: ListDialogAdapter) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * The row layout must have a TextView as its first child, or this cast throws.
         */
        val textView = (itemView as ViewGroup).getChildAt(0) as TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            adapter.selectItem(adapterPosition)
        }
    }



    fun invokeActivatedSelection() {
        // With no stored index, the call returns without invoking the callback.
        val index = dialog.config[TAG_ACTIVATED_INDEX] as? Int ?: return
        selection?.invoke(dialog, index, items[index])
        // Removed after delivery, so a second call does nothing until another row is tapped.
        dialog.config.remove(TAG_ACTIVATED_INDEX)
    }

    companion object {
        internal const val TAG_ACTIVATED_INDEX = "activated_index"
    }
}
