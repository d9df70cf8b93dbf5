/*
 * Binds the opening-hours row of the edit list and keeps it in step with the view model. onBind
 * draws the row from the list item and then observes viewModel.openingHours, calling bindItem
 * again with each new value. The row's two click targets are forwarded to the view model. A tap on
 * the clear control calls onRemoveOpeningHours and a tap on the row calls onOpeningHoursClick.
 */
package ui.businesscard

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.ClearableEditBinding as ItemBusinessDetailsOpeningHoursBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.animateLayoutChange
import app.account2.setTimeSlots
import app.businesscard.editstate.EditViewModel
import viewutil.setDebouncedClickListener
import viewutil.setRootDebouncedClickListener

class OpeningHoursDelegate(
    val viewModel: EditViewModel,
) : BindingAdapter<EditItem.OpeningHours>() {

    override val layoutId: Int = R.layout.item_business_details_opening_hours
    override val bindingFactory: (view: View) -> ViewBinding = OpeningHoursBindingFactory

    /**
     * animate is never passed from onBind, so every bind here uses the default false.
     */
    private fun bindItem(item: EditItem.OpeningHours, viewHolder: BindingViewHolder, animate: Boolean = false) {
        viewHolder.layout<ItemBusinessDetailsOpeningHoursBinding> {
            root.animateLayoutChange(animate)
            editData.setTimeSlots(item.displayTimeSlots)
            // INVISIBLE rather than GONE keeps the clear control's space, so the row's layout does
            // not shift when the slots become empty or filled.
            clearData.visibility = if (item.displayTimeSlots.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onBind(position: Int, item: EditItem.OpeningHours, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.layout<ItemBusinessDetailsOpeningHoursBinding> {
            bindItem(item, viewHolder)
            // Each emission rebinds this same view holder, so the row follows later updates. Only
            // the last bound holder observes; it gets the latest opening hours at once.
            viewModel.openingHours.removeObservers(lifecycleOwner)
            viewModel.openingHours.observeWith { updatedItem ->
                bindItem(updatedItem, viewHolder)
            }

            clearData.setDebouncedClickListener { viewModel.onRemoveOpeningHours() }
            setRootDebouncedClickListener { viewModel.onOpeningHoursClick() }
        }
    }

    /**
     * Picks this delegate purely by the element's runtime type at that position.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.OpeningHours

    /**
     * A single stateless object serves as the binding factory for every holder this delegate
     * creates.
     */
    private object OpeningHoursBindingFactory : Function1<View, ViewBinding> {
        override fun invoke(v: View): ViewBinding = ItemBusinessDetailsOpeningHoursBinding.bind(v)
    }
}
