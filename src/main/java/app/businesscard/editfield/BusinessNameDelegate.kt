/*
 * Sets up the business name row as a required plain-text field capped at 200 characters. It
 * matches only EditItem.BusinessName entries and passes every text change to the view model's
 * company handler.
 */
package app.businesscard.editfield

import android.text.InputType
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import app.businesscard.editstate.EditViewModel

class BusinessNameDelegate(viewModel: EditViewModel) :
    BaseEditFieldDelegate<EditItem.BusinessName>(viewModel) {

    override fun getHintResId(): Int = R.string.business_card_business_name
    override fun getInputTypeValue(): Int = InputType.TYPE_CLASS_TEXT
    override fun getMaxLength(): Int = 200

    override fun isForViewType(items: List<*>, position: Int) = items[position] is EditItem.BusinessName

    override fun isRequired(): Boolean = true

    override fun onTextChanged(text: String?) {
        viewModel.onCompanyChanged(text)
    }
}
