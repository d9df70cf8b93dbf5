/*
 * Shows the device's SIM cards in a dialog built on the generic item-select dialog, with a
 * separate renderer filling in each row. The factory puts the given card states into the fragment
 * arguments. Injection runs when the dialog is created, before the base class builds it, so the
 * renderer can reach the phone formatter when rows are bound.
 */
package app.simcard

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import ai.sync.call.R
import app.dialog.input.ItemSelectDialog
import app.dialog.input.SelectableViewHolder
import dagger.android.support.AndroidSupportInjection
import app.sim.SimCard
import app.util2.PhoneFormatter
import app.util2.newLazy
import javax.inject.Inject

class SimCardSelectionDialog : ItemSelectDialog<SimCard>() {

    private val titleRes = R.string.settings_sim_card
    private val layoutRes = R.layout.item_sim_card_selection

    private val itemRenderer: (SelectableViewHolder<SimCard>, Int) -> Unit by newLazy { SimCardItemRenderer(this) }

    override val initialSelection: Int? get() = layoutRes

    @Inject
    lateinit var phoneNumberHelper: PhoneFormatter

    override val bindCallback: ((SelectableViewHolder<SimCard>, Int) -> Unit)? get() = itemRenderer

    override val titleResId: Int? get() = titleRes

    companion object SimCardSelectionDialogFactory {
        fun newInstance(state: List<CardState>): SimCardSelectionDialog =
            SimCardSelectionDialog().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because the bundle method only accepts
                    // that type.
                    putParcelableArrayList("KEY_STATE", ArrayList(state))
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must come before super so phoneNumberHelper is set before any row is bound.
        AndroidSupportInjection.inject(this)
        return super.onCreateDialog(savedInstanceState)
    }
}

internal class SimCardItemRenderer (
    private val dialog: SimCardSelectionDialog,
) : (SelectableViewHolder<SimCard>, Int) -> Unit
{
    @SuppressLint("SetTextI18n")
    override fun invoke(holder: SelectableViewHolder<SimCard>, position: Int) {
        val view = holder.itemView
        val state = holder.adapter.items[position]

        // Titles are 1-based, so position 0 shows "SIM 1".
        view.findViewById<TextView>(R.id.sim_card_title).text =
            "SIM ${position + 1}"

        view.findViewById<TextView>(R.id.sim_card_provider).text =
            state.displayName

        // When the card has no number, the text is set to null and the field shows nothing.
        view.findViewById<TextView>(R.id.sim_card_number).text =
            state.number?.let {
                dialog.phoneNumberHelper.formatForDisplay(it)
            }
    }
}
