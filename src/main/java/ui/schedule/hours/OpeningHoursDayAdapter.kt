/*
 * Binds the header row for one day of opening hours, with the day's full name, an enable checkbox
 * and the first time range. The time fields and dash show only while the day is enabled. Taps on
 * the time fields send TimeChangeParam events and the add icon sends CreateItem for that day, both
 * through the shared click listener. Checkbox changes go to a separate CheckableItemListener along
 * with the bound item.
 */
package ui.schedule.hours

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.CreateItem
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.DayScheduleBinding as ItemTimeOpeningHoursDayBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.businesscard.CheckableItemListener
import app.schedule.model.DateType
import app.schedule.model.DayHeaderTimeSlot
import app.schedule.model.TimeChangeParam
import viewutil.setDebouncedClickListener

class OpeningHoursDayAdapter(
        private val itemCheckedChangeListener: CheckableItemListener<DayHeaderTimeSlot>,
        val listener: ItemClickListener<Any>
) : LambdaBindingAdapter<DayHeaderTimeSlot>() {

    override val bindingFactory: (View) -> ViewBinding = ItemTimeOpeningHoursDayBinding::bind
    override val layoutId: Int = R.layout.item_time_opening_hours_day

    override fun onBind(
            position: Int,
            item: DayHeaderTimeSlot,
            viewHolder: BindingViewHolder
    ) = with(viewHolder) {
        layout<ItemTimeOpeningHoursDayBinding> {
            startTimeEditText.setText(
                    item.timeItem.time?.startTime.toString()
            )
            endTimeEditText.setText(
                    item.timeItem.time?.endTime.toString()
            )
            endTimeEditText.setDebouncedClickListener {
                listener.onItemClicked(
                        TimeChangeParam(item.timeItem.day, item.timeItem.time, DateType.END)
                )
            }
            startTimeEditText.setDebouncedClickListener {
                listener.onItemClicked(
                        TimeChangeParam(item.timeItem.day, item.timeItem.time, DateType.START)
                )
            }
            // Only asks for a new slot on this header's day; the adapter itself adds nothing to
            // the list.
            ivAdd.setDebouncedClickListener {
                listener.onItemClicked(
                        CreateItem(item.timeItem.day)
                )
            }
            tvDay.setText(item.timeItem.day.getDayFullName(context))
            // GONE rather than INVISIBLE, so a disabled day removes the time fields and dash from
            // the layout.
            startTimeEditText.setVisibility(if (item.enabled) View.VISIBLE else View.GONE)
            endTimeEditText.setVisibility(if (item.enabled) View.VISIBLE else View.GONE)
            tvDash.setVisibility(if (item.enabled) View.VISIBLE else View.GONE)
            // A recycled row still holds the listener of the item it showed before. Without
            // clearing it, setChecked would report a change for that earlier item.
            cbEnable.setOnCheckedChangeListener(null)
            cbEnable.setChecked(item.enabled)
            cbEnable.setOnCheckedChangeListener { _, isChecked ->
                itemCheckedChangeListener.onItemChecked(item, isChecked)
            }
        }
    }

    /**
     * Claims a list position only when the item there is a DayHeaderTimeSlot.
     */
    override fun isForViewType(items: List<*>, position: Int) =
            items[position] is DayHeaderTimeSlot
}
