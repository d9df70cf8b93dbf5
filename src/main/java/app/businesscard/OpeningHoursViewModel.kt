/*
 * Decides whether an edited schedule is reported to the registered listener as a change or as a
 * cancel.
 */
package app.businesscard

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import app.livedata.UnitLiveEvent
import app.schedule.model.SelectableTimes
import java.util.EnumMap

class OpeningHoursViewModel(private val args: OpeningHoursActivity.Args?) : BaseViewModel(), WorkingHoursEditor {

    private val disposables = UnitLiveEvent()
    var view: WorkingHoursListener? = null
        private set

    override fun showHours(selectedTimeSlots: EnumMap<DayOfWeek, SelectableTimes>){
        when {
            // Map equality against the schedule the screen opened with: unchanged hours are
            // reported as a cancel, anything else as a change. With no listener set, nothing
            // happens.
            args?.selectedTimeSlots == selectedTimeSlots -> view?.onCancel()
            else -> view?.onHoursChanged(selectedTimeSlots)
        }
    }

    override fun setHoursListener(view: WorkingHoursListener?) {
        this.view = view
    }


}
