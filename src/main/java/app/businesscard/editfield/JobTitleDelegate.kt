/*
 * Sets up the job title row as a plain-text field capped at 200 characters. It matches only
 * EditItem.JobTitle entries and forwards each text change to onJobTitleChanged; it keeps the base
 * isRequired.
 */
package app.businesscard.editfield

import android.text.InputType
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import app.businesscard.editstate.EditViewModel

class JobTitleDelegate(viewModel: EditViewModel) :
    BaseEditFieldDelegate<EditItem.JobTitle>(viewModel) {

    override fun getHintResId(): Int = R.string.business_card_job_title
    override fun getInputTypeValue(): Int = InputType.TYPE_CLASS_TEXT
    override fun getMaxLength(): Int = 200

    override fun isForViewType(items: List<*>, position: Int) = items[position] is EditItem.JobTitle

    override fun onTextChanged(text: String?) {
        viewModel.onJobTitleChanged(text)
    }
}
