/*
 * Ends the host activity of the opening-hours fragment, returning the edited schedule with
 * RESULT_OK or returning RESULT_CANCELED with no data.
 */
package app.businesscard

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment
import android.app.Activity
import android.content.Intent
import app.schedule.model.SelectableTimes
import java.util.EnumMap

class OpeningHoursResultNavigator(private val fragment: OpeningsHoursFragment) : WorkingHoursListener {
    override fun onHoursChanged(hours: EnumMap<DayOfWeek, SelectableTimes>?) {
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.requireActivity().apply {
           setResult(Activity.RESULT_OK, Intent().apply {
                // The extra is put even when hours is null.
                putExtra("key-selected-time-slots", hours)
            })
            finish()
        }
    }

    override fun onCancel() {
        fragment.requireActivity().apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
