/*
 * Declares the LiveData state and one-shot events the after-call reminder view observes, plus the
 * single callback for taps on a reminder entry.
 */
package app.reminder

import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent
import app.time.TimeChoice

interface AfterCallRemindViewModelContract {
    val title: MutableLiveData<String>
    val reminders: MutableLiveData<List<TimeChoice>>
    val pastTimeEvent : UnitLiveEvent
    val reminderSetEvent: UnitLiveEvent
    fun onReminderAction(reminderItem: TimeChoice)
}
