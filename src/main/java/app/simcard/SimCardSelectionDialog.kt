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

    /**
     * Built once on first use; the renderer reads phoneNumberHelper only at bind time, after
     * injection.
     */
    private val bindCallback: (SelectableViewHolder<SimCard>, Int) -> Unit by newLazy { SimCardItemRenderer(this) }

    override fun getInitialSelection(): Int = layoutRes

    @Inject
    lateinit var phoneNumberHelper: PhoneFormatter

    override fun getBindCallback(): (SelectableViewHolder<SimCard>, Int) -> Unit = bindCallback

    override fun getTitleResId(): Int = titleRes

    companion object SimCardSelectionDialogFactory {
        fun newInstance(state: List<CardState>): SimCardSelectionDialog =
            SimCardSelectionDialog().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList accepts only that
                    // type.
                    putParcelableArrayList("KEY_STATE", ArrayList(state))
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection runs before super.onCreateDialog so phoneNumberHelper is set before rows bind;
        // reading it earlier throws UninitializedPropertyAccessException.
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
        val state = holder.adapter.getItems().get(position)

        // Slots are numbered from 1 by list position, so position 0 shows "SIM 1"; the
        // subscription id is not used.
        view.findViewById<TextView>(R.id.sim_card_title).text =
            "SIM ${position + 1}"

        view.findViewById<TextView>(R.id.sim_card_provider).text =
            state.displayName

        // A null number sets the text to null, leaving the row empty instead of showing a recycled
        // view's old number.
        view.findViewById<TextView>(R.id.sim_card_number).text =
            state.number?.let {
                dialog.phoneNumberHelper.formatForDisplay(it)
            }
    }
}
