/*
 * Binds CSV field rows in a list adapter. Each CsvFieldItem fills the row's field name, example
 * value, and the text and colour of its mapping. Tapping the mapping text passes the item to the
 * given click listener.
 */
package app.evvato

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.MapFieldItemBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.log.DebugLog
import app.navigation.ScreenKey
import viewutil.setDebouncedClickListener

class CsvFieldDelegate(private val clickListener: ItemClickListener<CsvFieldItem>) : LambdaBindingAdapter<CsvFieldItem>() {

    override val layoutId: Int = R.layout.item_csv_field

    override val bindingFactory: (view: View) -> ViewBinding = MapFieldItemBinding::bind

    override fun onBind(position: Int, item: CsvFieldItem, viewHolder: BindingViewHolder) {
        DebugLog.log(ScreenKey.IMPORT_CSV, { "onBind : CSVFieldItem::$item" })
        viewHolder.applyBinding<MapFieldItemBinding> {
            tvFieldName.text = item.fieldName
            tvExValue.text = item.exampleValue
            tvMapTo.text = item.mappedValueText
            tvMapTo.setTextColor(item.mappedValueColor)
            // The listener gets the item captured at this bind, so a reused row reports whichever
            // item it was last bound to.
            tvMapTo.setDebouncedClickListener { clickListener.onItemClicked(item) }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Claims every position holding a CsvFieldItem; position must be a valid index into items.
        return items[position] is CsvFieldItem
    }

}
