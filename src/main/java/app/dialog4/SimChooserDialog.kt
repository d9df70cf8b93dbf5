/*
 * Shows a dialog listing SIM cards so the user can pick one for a call. showSimChooser inflates a
 * titled list layout, attaches a SimCardAdapter over the given items and puts the view into the
 * dialog. Each row reports the dialog, its index and its SimCardInfo to the caller's callback, and
 * may then close the dialog.
 */
package app.dialog4

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.inflater
import app.account2.setBackgroundTintColorRes
import app.dialog.input.setOverlay
import app.di.ui2.SimCardPickerMapper
import app.sim.SimCardInfo
import app.ui.binding.ItemSimCardBinding
import app.ui.binding.ListWithTitleBinding
import app.util2.PhoneFormatter
import com.afollestad.materialdialogs.MaterialDialog as BottomSheetDialog
import com.afollestad.materialdialogs.actions.hasActionButtons
import com.afollestad.materialdialogs.customview.customView
import viewutil.setRootDebouncedClickListener

object SimChooserDialog {

    /**
     * Holds the dialog so a row click can pass it to onClicked and dismiss it afterwards.
     */
    private class SimCardAdapter(
        private val dialog: BottomSheetDialog,
        private val phoneNumberHelper: PhoneFormatter,
        private val items: List<SimCardInfo>,
        private val onClicked: (Dialog, index: Int, SimCardInfo) -> Unit
    ) : RecyclerView.Adapter<SimCardAdapter.SimCardViewHolder>() {

        class SimCardViewHolder(
            val binding: ItemSimCardBinding
        ) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = items.size

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: SimCardViewHolder, position: Int) {
            val binding = holder.binding
            val item = items[position]
            // The colour is chosen by row position, so a slot keeps the same colour as long as the
            // list order stays the same.
            binding.simIconImage.setBackgroundTintColorRes(SimCardPickerMapper.colorAt(position))
            // The label is one-based: position 0 shows "SIM 1".
            binding.simNameText.text = "SIM ${position + 1}"
            binding.simCardProvider.apply {
                visibility =
                    if (item.displayName.isNullOrBlank()) View.GONE else View.VISIBLE
                text = item.displayName
            }
            // A null number leaves null as the text, so the field shows nothing.
            binding.numberText.text = item.number?.let {
                phoneNumberHelper.formatForDisplay(it)
            }

            // The callback always runs first; the dialog then closes itself only when auto-dismiss
            // is on and it has no action buttons, otherwise closing is left to the callback or the
            // buttons.
            binding.setRootDebouncedClickListener {
                onClicked(dialog, position, item)
                if (dialog.autoDismissEnabled && !dialog.hasActionButtons()) dialog.dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimCardViewHolder {
            val viewBinding = ItemSimCardBinding.inflate(parent.context.inflater, parent, false)
            return SimCardViewHolder(viewBinding)
        }
    }
    

    @SuppressLint("InflateParams")
    fun showSimChooser(
        context: Context,
        phoneNumberHelper: PhoneFormatter,
        items: List<SimCardInfo>,
        overlay: Boolean,
        onSelected: (Dialog, index: Int, SimCardInfo) -> Unit,
    ): Dialog {
        val d = BottomSheetDialog(context)
        // Inflated without a parent; customView below adds it to the dialog with vertical padding
        // turned off.
        val contentView = context.inflater.inflate(R.layout.dialog_choose_sim_card, null)
        val listWithTitleBinding = ListWithTitleBinding.bind(contentView)
        val adapter = SimCardAdapter(d, phoneNumberHelper, items, onSelected)
        listWithTitleBinding.titleText.text =
            StringResources.getString(context, R.string.choose_sim_for_this_call)
        listWithTitleBinding.list.layoutManager = LinearLayoutManager(context)
        listWithTitleBinding.list.adapter = adapter
        d.customView(
            view = contentView,
            noVerticalPadding = true
        )
        return d.setOverlay(overlay)
    }
}
