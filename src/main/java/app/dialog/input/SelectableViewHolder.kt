/*
 * Holds one row of a multi-choice list. A click anywhere on the row asks the owning adapter to
 * toggle that position, and the row, checkbox and title can be enabled or disabled together.
 */
package app.dialog.input

import ai.sync.call.R
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

class SelectableViewHolder<T>(itemView: View, val adapter: MultiChoiceAdapter<T>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    init {
        itemView.setOnClickListener(this)
    }

    /**
     * These are null if the inflated layout lacks these ids, so every use goes through safe calls.
     */
    val checkBox: AppCompatCheckBox? = itemView.findViewById(R.id.md_control)
    val titleView: TextView? = itemView.findViewById(R.id.md_title)

    override fun onClick(view: View) {
        // A negative position means the row has no adapter position, for example while it is being
        // removed, so the click is ignored.
        if (adapterPosition < 0) {
            return
        }
        adapter.toggleSelection(adapterPosition)
    }

    fun setItemsEnabled(enabled: Boolean) {
        itemView.isEnabled = enabled
        checkBox?.isEnabled = enabled
        titleView?.isEnabled = enabled
    }
}
