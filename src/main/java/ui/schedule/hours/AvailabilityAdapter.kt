/*
 * Binds one time-slot row of a day's availability, showing its start and end times and turning
 * taps into events for one shared click listener. Each tap sends an object that describes the
 * intent, so the listener tells the cases apart by type. The two time fields send a
 * TimeChangeParam marked START or END, and the remove icon sends a RemoveItem wrapping the slot.
 */
package ui.schedule.hours

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.RemoveItem
import ai.sync.call.R
import app.ui.binding.TimeRangeBinding as ItemTimeAvailabilityBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.schedule.model.DateType
import app.schedule.model.DayTimeSlot
import app.schedule.model.TimeChangeParam
import viewutil.setDebouncedClickListener

class AvailabilityAdapter(
        val listener: ItemClickListener<Any>
) : LambdaBindingAdapter<DayTimeSlot>() {

    override val bindingFactory: (View) -> ViewBinding = ItemTimeAvailabilityBinding::bind
    override val layoutId: Int = R.layout.item_time_availability

    override fun onBind(
            position: Int,
            item: DayTimeSlot,
            viewHolder: BindingViewHolder
    ) = with(viewHolder) {
        layout<ItemTimeAvailabilityBinding> {
            startTimeEditText.setText(
                    item.time?.startTime.toString()
            )
            endTimeEditText.setText(
                    item.time?.endTime.toString()
            )
            // The payload carries the slot's day, its current time range and the END marker, so
            // the receiver knows which bound to edit.
            endTimeEditText.setDebouncedClickListener {
                listener.onItemClicked(
                        TimeChangeParam(item.day, item.time, DateType.END)
                )
            }
            startTimeEditText.setDebouncedClickListener {
                listener.onItemClicked(
                        TimeChangeParam(item.day, item.time, DateType.START)
                )
            }
            ivRemove.setDebouncedClickListener {
                listener.onItemClicked(
                        RemoveItem(item)
                )
            }
        }
    }

    /**
     * Claims a list position only when the item there is a DayTimeSlot.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is DayTimeSlot

}
