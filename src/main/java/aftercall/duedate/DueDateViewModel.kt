/*
 * State and actions the due-date screen needs: description text, chip list, a time picker launcher
 * that may be null, and a date-set event.
 */
package aftercall.duedate

import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent
import app.timepicker.TimePickerLauncher

interface DueDateViewModel: DueDateListener {

    val dueDateText: MutableLiveData<String>
    val dueDateItems: MutableLiveData<List<DueDateItem>>

    fun setNavigation(pickDateTimeNavigation: TimePickerLauncher?)
    fun onResume()

    val dateSetEvents: UnitLiveEvent
}
