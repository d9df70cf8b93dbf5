/*
 * Shows a contact event as a row in the shared item_contact layout. The title is the event type's
 * label, the content the formatted day, month and year, with an event icon. Tapping the row opens
 * the router's calendar at that day and month.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.base.ui.bindingContext
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.eventTypeLabel
import app.account2.setViewVisible
import app.di.services2.DateLabelFormatter
import app.dialer.ContactActionRouter
import contact2.ContactExtendedData
import java.util.Calendar
import viewutil.setRootClickListener

class EventItemDelegate(
    private val activityNavigation: ContactActionRouter,
) : BaseDelegateAdapter<ContactExtendedData.Event>() {

    override val layoutId: Int = R.layout.item_contact
    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    /**
     * Matches only Event items, so each row goes to the delegate for its data type.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ContactExtendedData.Event
    }

    override fun bindItem(position: Int, item: ContactExtendedData.Event, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            titleText.text = item.type.eventTypeLabel(bindingContext(), true)
            viewContent.text = DateLabelFormatter.formatDate(item.day, item.month, item.year)
            viewCall.setViewVisible(true)
            viewCall.setImageResource(R.drawable.ic_event)

            // The calendar starts from the current moment, so the time of day is kept and the year
            // is always this one, whatever item.year holds. For example, day 5 and month 3 stored
            // with year 1990 open day 5, month field 3, of the current year.
            setRootClickListener {
                val cal = Calendar.getInstance()
                val thisYear = Calendar.getInstance().get(Calendar.YEAR)
                cal.set(Calendar.DAY_OF_MONTH, item.day)
                cal.set(Calendar.MONTH, item.month)
                cal.set(Calendar.YEAR, thisYear)
                activityNavigation.openCalendarDate(cal.time)
            }
        }
    }
}
