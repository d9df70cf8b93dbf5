/*
 * Turns a ShowWhatsApp edit item into a row with a switch. The delegate claims list positions
 * holding a ShowWhatsApp and binds them through the generated view binding. Binding runs
 * BindLayoutAction, which sets the switch from the item and installs a debounced click listener
 * that sends the new checked value to the view model.
 */
package app.businesscard.editfield

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.ShowWhatsAppBinding as ItemBusinessCardShowWhatsappBinding
import ai.sync.calls.businesscard.feature.edit.EditItem.ShowWhatsApp
import android.view.View
import androidx.viewbinding.ViewBinding
import app.businesscard.editstate.EditViewModel
import ui.businesscard.BindingAdapter
import viewutil.setDebouncedClickListener

class ShowWhatsAppItemDelegate(val viewModel: EditViewModel) : BindingAdapter<ShowWhatsApp>() {
    override val layoutId: Int
        get() = R.layout.item_business_card_show_whatsapp

    override fun onBind(position: Int, item: ShowWhatsApp, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.applyBinding(BindLayoutAction(item, viewModel))
    }

    override val bindingFactory: (View) -> ViewBinding
        get() = { ItemBusinessCardShowWhatsappBinding.bind(it) }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Only the runtime type of the element decides, so a null element or any other type
        // returns false.
        return items[position] is ShowWhatsApp
    }

    private class BindLayoutAction(private val item: ShowWhatsApp, private val viewModel: EditViewModel) :
            (ItemBusinessCardShowWhatsappBinding) -> Unit {
        override fun invoke(layout: ItemBusinessCardShowWhatsappBinding) {
            // The switch is set on every bind, so a reused row never keeps the previous item's
            // state.
            layout.showWhatsAppSwitch.isChecked = item.isShow
            // The listener reads the switch itself rather than item.isShow, so it reports the
            // value the click has just toggled to.
            layout.showWhatsAppSwitch.setDebouncedClickListener(SwitchChangeListener(viewModel, layout))
        }


        // Reads the switch state after the click and passes it to the view model.
        private class SwitchChangeListener(
                private val viewModel: EditViewModel,
                private val binding: ItemBusinessCardShowWhatsappBinding,
        ) : (View) -> Unit {
            override fun invoke(viewInner: View) {
                viewModel.onPhoneVisibilityChanged(binding.showWhatsAppSwitch.isChecked)
            }
        }
    }

}
