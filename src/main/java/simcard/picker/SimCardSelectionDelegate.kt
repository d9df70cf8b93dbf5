/*
 * Binds each SimCardItem of the picker list to a card row and turns taps on a row into selection
 * calls on the view model. It passes the adapter provider, data holder and selection delegate to
 * BaseCardAdapter and returns the same delegate and holder from its overrides, so the base class's
 * selection checks and click handling work on that shared state. Each bind reads the selection for
 * its position and shows it through the activated state and the checkbox. It also fills the slot
 * title, the provider name and the formatted number.
 */
package simcard.picker

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account2.setBackgroundTintColorRes
import app.di.ui2.SimCardPickerViewModel
import app.ui.binding.SimCardItemBinding
import app.util2.PhoneFormatter
import javax.inject.Provider
import sylano.adapter.BaseCardAdapter
import sylano.adapter.DataHolder
import sylano.adapter.BaseSelectableAdapter
import sylano.adapter.SelectionDelegate
import viewutil.setRootDebouncedClickListener

class SimCardSelectionDelegate(
    private val isMultipleSelection: Boolean,
    private val viewModel: SimCardPickerViewModel,
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<SimCardListItem.SimCardItem>,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>,
    private val phoneNumberHelper: PhoneFormatter
) :
    BaseCardAdapter<SimCardListItem.SimCardItem, SimCardSelectionDelegate.SimCardViewHolder, RecyclerView.ViewHolder>(
        adapter,
        adapterDataHolder,
        delegate
    ) {

    private val viewBindingFactory: (View) -> ViewBinding = SimCardItemBinding::bind

    class SimCardViewHolder(binding: ViewBinding) : BaseSelectableAdapter.BindableViewHolder(binding)

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is SimCardListItem.SimCardItem
    /**
     * Selection mode is active only when the picker was built with isMultipleSelection.
     */
    override fun isSelectionActive(): Boolean = isMultipleSelection

    override val layoutId: Int = R.layout.item_sim_card_picker_selection

    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder =
        SimCardViewHolder(bindingFactory.invoke(parent))

    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate

    override val bindingFactory: (View) -> ViewBinding = viewBindingFactory

    override fun getDataHolder(): DataHolder<SimCardListItem.SimCardItem> {
        return adapterDataHolder
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(
        position: Int,
        item: SimCardListItem.SimCardItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        viewHolder.applyBinding<app.ui.binding.SimCardItemBinding> {
            root.setBackgroundResource(R.drawable.bg_card_selectable)
            val isSelected = isSelected(position)
            viewHolder.itemView.isActivated = isSelected
            simIconImage.setBackgroundTintColorRes(item.cardColor)
            // simSlotIndex counts from zero here, so slot 0 is shown as SIM 1.
            simCardTitle.text = "SIM ${item.simCard.simSlotIndex + 1}"
            simCardProvider.text = item.simCard.displayName
            // A null number leaves the text null, which leaves the number line empty.
            simCardNumber.text = item.simCard.number?.let { phoneNumberHelper.formatForDisplay(it) }
            selectedMarker.setCheckedSafely(isSelected)
            // The checkbox ignores taps, so every click goes through the root listener below, and
            // that listener sets the checkbox itself.
            selectedMarker.isClickable = false
            setRootDebouncedClickListener {
                // onItemClick comes from the base class and receives onCardSelected as a callback.
                // The checkbox flip and the view model call below run on every tap in any case.
                onItemClick(position, {
                    viewModel.onCardSelected(item)
                })
                // isSelected is the value read when this row was last bound, so the new checkbox
                // state and the choice between deselect and toggle depend on it until the row is
                // bound again.
                selectedMarker.isChecked = !isSelected
                if (isSelected) {
                    viewModel.onCardDeselected(item)
                } else {
                    viewModel.onCardToggled(item)
                }
            }
        }
    }
}
