/*
 * Recycler delegate for call records in the full call log, showing the call type icon and text,
 * the date relative to now and a duration in minutes and seconds.
 */
package app.provider.helper

import ai.sync.base.ui.BindingContext
import ai.sync.call.R
import app.ui.binding.NoteItemBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import adapter.BaseDelegateAdapter
import java.util.concurrent.TimeUnit
import app.call.model.CallEvent
import app.util2.RelativeDateFormatter
import app.account2.setCallTypeIcon
import app.account2.setCallTypeText

class FullCallLogAdapter(private val sinceTimeHelper: RelativeDateFormatter) : BaseDelegateAdapter<CallEvent.CallRecord>() {

    override val layoutId: Int
        get() = R.layout.item_full_call_log_item
    override val binder: (View) -> ViewBinding
        get() = NoteItemBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is CallEvent.CallRecord
    }

    override fun bindItem(position: Int, item: CallEvent.CallRecord, holder: ViewHolder) {
        holder.layout<NoteItemBinding> {
            typeImage.setCallTypeIcon(item.callType)
            // Measured against the moment of binding, so the text only refreshes when the row is
            // bound again.
            dateText.text = sinceTimeHelper.formatRelativeTime(
                item.date,
                System.currentTimeMillis()
            )

            val callDuration = TimeUnit.MILLISECONDS.toMinutes(item.duration)
            // Seconds left after whole minutes: 125000 ms gives 2 minutes and 125 - 120 = 5
            // seconds.
            val callSeconds = TimeUnit.MILLISECONDS.toSeconds(item.duration) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(item.duration))

            // Durations under one second print nothing, under a minute they print like "45 sec",
            // and longer ones like "2 min 5 sec"; String.format uses the default locale.
            durationText.text = when {
                callDuration == 0L && callSeconds == 0L -> ""
                callDuration == 0L -> String.format("%d sec", callSeconds)
                else -> String.format("%d min %d sec", callDuration, callSeconds)
            }
            typeText.setCallTypeText(item.callType, BindingContext.of(this))
        }
    }

}
