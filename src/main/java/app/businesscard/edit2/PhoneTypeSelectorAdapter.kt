package app.businesscard.edit2

import ai.sync.call.R
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.content.Context
import app.account2.getStringRes
import app.businesscard.editstate.EditViewModel
import app.logging.AppLogger

internal class PhoneTypeSelectorAdapter(
    private val context: Context,
    viewModel: EditViewModel
) : BaseMultiChoiceTypeEditAdapter<PhoneType, EditItem.Phone>(viewModel) {
    override val titleRes = R.string.phone

    override val defaultCount = 3

    private fun PhoneType.labelRes(): Int {
        return when (this) {
            PhoneType.Mobile -> R.string.mobile
            PhoneType.Landline -> R.string.land_line
            PhoneType.Fax -> R.string.fax
            PhoneType.Other -> R.string.other_label
        }
    }

    /**
     * Labels follow PhoneType declaration order, so a choice index is also an index into
     * PhoneType.values().
     */
    override fun getChoices(context: Context): List<String> =
        PhoneType.values().map { it.labelRes().getStringRes(context) }

    override fun isHighlighted(position: Int) = viewModel.isFirstPhone(position)
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is EditItem.Phone
    }

    override fun onTypeChanged(position: Int, type: PhoneType) {
        viewModel.onPhoneTypeChanged(type, position)
    }

    override fun setFieldValue(value: String?, position: Int) {
        AppLogger.Debug.log("BC", "onDataChanged : $value on $position")
        viewModel.onPhoneValueChanged(value, position)
    }

    /**
     * When mandatory rows count and this row is highlighted, the index is one past the last label
     * (4 with four phone types); otherwise it defaults to Mobile's index.
     */
    override fun getSelectionIndex(position: Int, includeMandatory: Boolean): Int {
        if (includeMandatory && isHighlighted(position)) {
            return getChoices(context).size
        }
        return PhoneType.values()
            .indexOf(PhoneType.Mobile)
    }
}
