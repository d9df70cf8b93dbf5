/*
 * Adapter for website rows with URI input. Each trimmed edit, or null when blank, goes to
 * onPersonUrlChanged along with the row's adapter position.
 */
package editfield

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputType
import android.view.View
import androidx.annotation.StringRes
import app.businesscard.editstate.EditViewModel

class WebsiteFieldAdapter(viewModel: EditViewModel) :
    BusinessCardFieldAdapter<EditItem.PersonUrl>(viewModel) {

    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI

    @StringRes
    override val hintRes: Int = R.string.website_field

    override fun onValueChanged(view: View, item: String?, adapterPosition: Int) {
        viewModel.onPersonUrlChanged(item, adapterPosition)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.PersonUrl
}
