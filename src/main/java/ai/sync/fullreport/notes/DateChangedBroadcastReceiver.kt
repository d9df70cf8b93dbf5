/*
 * Tracks the calendar day and calls the abstract onDateChanged when LocalDate.now() moves to
 * another day. register sets the starting date and subscribes to time, date and timezone change
 * broadcasts, and onReceive compares each broadcast against the stored date. registerOnResume
 * registers at once and unregisters on the first ON_PAUSE of the fragment's lifecycle, or of the
 * activity's lifecycle when no fragment is given.
 */
package ai.sync.fullreport.notes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import org.threeten.bp.LocalDate

abstract class DateChangedBroadcastReceiver : BroadcastReceiver() {
    /**
     * Holds the last LocalDate.now() reading; onDateChanged fires only when a new reading differs.
     */
    private var curDate: LocalDate = LocalDate.now()

    override fun onReceive(context: Context, intent: Intent) {
        // Time or timezone changes that stay within the same day leave curDate as it is and fire
        // nothing.
        val newDate = LocalDate.now()
        if (newDate != curDate) {
            val oldDate = curDate
            curDate = newDate

            onDateChanged(oldDate, newDate)
        }
    }

    fun register(context: Context, date: LocalDate) {
        curDate = date

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)

        context.registerReceiver(this, intentFilter)

        // Catches a day change that happened before registration: registering with yesterday's
        // date calls onDateChanged(yesterday, today) right away.
        val newDate = LocalDate.now()
        if (newDate != curDate) {
            curDate = newDate

            onDateChanged(date, newDate)
        }
    }

    fun registerOnResume(
        activity: AppCompatActivity,
        date: LocalDate,
        fragment: Fragment? = null
    ) {
        register(activity, date)
        (fragment?.lifecycle ?: activity.lifecycle).addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                (fragment?.lifecycle ?: activity.lifecycle).removeObserver(this)
                activity.unregisterReceiver(this@DateChangedBroadcastReceiver)
            }
        })
    }

    abstract fun onDateChanged(oldDate: LocalDate, newDate: LocalDate)
}
