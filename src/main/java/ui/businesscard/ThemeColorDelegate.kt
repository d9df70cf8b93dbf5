/*
 * Shows the business card's theme colour row and forwards taps on it to the view model. The row's
 * label is the colour's name, or its hex string when there is no name, and the colour value is
 * passed with it. onBind draws the list item first, then observes viewModel.themeColor and redraws
 * the same holder on each emission. A tap anywhere on the row calls onThemeColorClick.
 */
package ui.businesscard

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.ItemBusinessCardThemeColorBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.setTextAndColor
import app.businesscard.editstate.EditViewModel
import viewutil.setRootDebouncedClickListener

class ThemeColorDelegate(val viewModel: EditViewModel) : BindingAdapter<EditItem.ThemeColor>() {

    override val layoutId: Int = R.layout.item_business_card_theme_color
    override val bindingFactory: (view: View) -> ViewBinding = ThemeColorBindingFactory

    /**
     * Both the initial item and later view-model values go through here, so the label fallback is
     * the same in each case. For example, a null name with colour 0xFF00AA00 shows "#ff00aa00".
     */
    private fun bindThemeItem(colorValue: Int, colorName: String?, viewHolder: BindingViewHolder) {
        viewHolder.layout<ItemBusinessCardThemeColorBinding> {
            editData.setTextAndColor(
                colorName ?: colorValue.toHexColor(),
                12,
                16,
                12,
                colorValue
            )
        }
    }

    override fun onBind(position: Int, item: EditItem.ThemeColor, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        bindThemeItem(
            colorValue = item.color,
            colorName = item.colorName,
            viewHolder = viewHolder
        )
        // The item's colour is bound first. Each later emission of viewModel.themeColor redraws the
        // same holder.
        observeData(viewModel.themeColor, lifecycleOwner) {
            bindThemeItem(
                colorValue = it.color,
                colorName = it.colorName,
                viewHolder = viewHolder
            )
        }
        // The root click listener is set on each bind and routes the tap only to the view model.
        viewHolder.layout<ItemBusinessCardThemeColorBinding> {
            setRootDebouncedClickListener { viewModel.onThemeColorClick() }
        }
    }

    /**
     * Picks this delegate by the element's runtime type at the given position.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.ThemeColor

    /**
     * One shared stateless factory turns each inflated view into its theme-colour binding.
     */
    private object ThemeColorBindingFactory : Function1<View, ViewBinding> {
        override fun invoke(v: View): ViewBinding = ItemBusinessCardThemeColorBinding.bind(v)
    }
}
