/*
 * Records a user's choice on a row in place, setting its mapped value, the text shown for it and
 * the color used for mapped rows.
 */
package app.evvato

import ai.sync.call.R
import android.content.Context
import androidx.core.content.ContextCompat

class FieldMapper(private val context: Context) {

    fun applySelection(
        old: CsvFieldItem,
        selectedItem: DisplayableItem
    ) {
        old.mappedValue = selectedItem
        old.mappedValueText = selectedItem.describe(context)
        old.mappedValueColor = ContextCompat.getColor(context, R.color.sim_number)
    }

}
