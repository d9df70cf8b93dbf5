/*
 * Contract for the due-date tab: header and chip LiveData, an event, a title refresh hook and a
 * settable picker launcher.
 */
package app.calls.duedate

import androidx.lifecycle.MutableLiveData
import app.fullreport.di2.Clearable
import app.livedata.UnitLiveEvent
import app.timepicker.TimePickerLauncher

interface DueDateViewModel : ActionListener, Clearable {

    val title: MutableLiveData<String>
    val items: MutableLiveData<List<SelectionEvent>>
    val pickDateErrors: UnitLiveEvent

    fun onResume()
    var navigation: TimePickerLauncher?
}
