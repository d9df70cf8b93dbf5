/*
 * Renders phone rows in the business card edit list. It claims rows holding EditItem.Phone and
 * offers the four PhoneType labels as choices. Typed values and chosen types go to the
 * EditViewModel by row position. The overrides here supply the base adapter with the hint, the
 * phone keyboard type and the mandatory flag.
 */
package app.businesscard.edit2

import ai.sync.call.R
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.content.Context
import android.text.InputType
import app.account2.getStringRes
import app.businesscard.editstate.EditViewModel
import app.logging.AppLogger

class PhoneTypeSelectorAdapter(
    private val context: Context,
    viewModel: EditViewModel
) : BaseMultiChoiceTypeEditAdapter<PhoneType, EditItem.Phone>(viewModel) {
    override fun getHintText() = R.string.phone

    override fun getInputType() = InputType.TYPE_CLASS_PHONE

    val defaultCount = 3

    private fun PhoneType.labelRes(): Int {
        return when (this) {
            PhoneType.Mobile -> R.string.mobile
            PhoneType.Landline -> R.string.land_line
            PhoneType.Fax -> R.string.fax
            PhoneType.Other -> R.string.other_label
        }
    }

    /**
     * Choices follow PhoneType declaration order, so a choice index matches the PhoneType position
     * used by getDefaultSelection.
     */
    override fun getChoices(context: Context): List<String> =
        PhoneType.values().map { it.labelRes().getStringRes(context) }

    override fun isMandatoryHighlightingEnabled(position: Int) = viewModel.isFirstPhone(position)
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is EditItem.Phone
    }

    override fun setChoice(position: Int, choice: PhoneType) {
        viewModel.onPhoneTypeChanged(choice, position)
    }

    override fun setFieldValue(value: String?, position: Int) {
        AppLogger.Default.logDebug("BC", "onDataChanged : $value on $position")
        viewModel.onPhoneValueChanged(value, position)
    }

    /**
     * For the mandatory first phone the result is the choice count, 4, one past the last label
     * index. Otherwise it is the position of Mobile in PhoneType order.
     */
    override fun getDefaultSelection(position: Int, includeMandatory: Boolean): Int {
        if (includeMandatory && isMandatoryHighlightingEnabled(position)) {
            return getChoices(context).size
        }
        return PhoneType.values()
            .indexOf(PhoneType.Mobile)
    }
}
