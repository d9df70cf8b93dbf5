package app.zalreren

import androidx.lifecycle.MutableLiveData
import app.fullreport.di2.Clearable
import app.livedata.UnitLiveEvent
import app.time.TimeChoice

interface ReminderViewModelApi : Clearable {

    val reminderSetEvent: UnitLiveEvent

    val remindersMessage: MutableLiveData<String>

    // Fired when a custom time picked by the user lies in the past
    val navigationEvent: UnitLiveEvent

    fun onReminderItemClicked(reminderItem: TimeChoice)

    val remindersLiveData: MutableLiveData<List<TimeChoice>>
}
