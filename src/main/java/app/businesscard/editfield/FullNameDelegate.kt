/*
 * Sets up the full name row as a required plain-text field capped at 100 characters. It matches
 * only EditItem.FullName entries and passes each text change to the view model's name handler.
 */
package app.businesscard.editfield

import android.text.InputType
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import app.businesscard.editstate.EditViewModel

class FullNameDelegate(viewModel: EditViewModel) :
    BaseEditFieldDelegate<EditItem.FullName>(viewModel) {

    override fun getHintResId(): Int = R.string.business_card_full_name
    override fun getInputTypeValue(): Int = InputType.TYPE_CLASS_TEXT
    override fun getMaxLength(): Int = 100

    override fun isForViewType(items: List<*>, position: Int) = items[position] is EditItem.FullName

    override fun isRequired(): Boolean = true

    override fun onTextChanged(text: String?) {
        viewModel.onNameChanged(text)
    }
}
