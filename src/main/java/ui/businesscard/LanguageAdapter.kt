/*
 * Binds the language row of the business card editor. The text field first shows the item's
 * display name and then follows viewModel.language updates. A tap on the row goes to the view
 * model.
 */
package ui.businesscard

import android.view.View
import androidx.viewbinding.ViewBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import ai.sync.call.R
import app.businesscard.editstate.EditViewModel
import app.ui.binding.DataTypeBinding
import viewutil.setRootDebouncedClickListener

class LanguageAdapter(val viewModel: EditViewModel) : BindingAdapter<EditItem.Language>() {

    override val bindingFactory: (View) -> ViewBinding = DataTypeBinding::bind

    override val layoutId: Int = R.layout.item_business_card_language

    override fun onBind(position: Int, item: EditItem.Language, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.applyBinding<DataTypeBinding> {
            editData.setText(item.displayName)
            // The owner is shared by every row and every bind, so earlier observers are removed
            // first; otherwise each rebind would add another observer that writes to old views.
            viewModel.language.removeObservers(lifecycleOwner)
            viewModel.language.observeWith {
                editData.setText(it.displayName)
            }
            // A tap anywhere on the row calls onLanguageClick, not only a tap on the text field.
            setRootDebouncedClickListener { viewModel.onLanguageClick() }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is EditItem.Language
    }
}
