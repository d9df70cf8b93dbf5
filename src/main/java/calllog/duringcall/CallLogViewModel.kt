/*
 * Declares the call log state, a list and a count, that the during-call screen observes.
 */
package calllog.duringcall

import androidx.lifecycle.LiveData
import app.call.model.CallEvent
import app.fullreport.di2.Clearable

interface CallLogViewModel : Clearable {
    val callLogItems: LiveData<List<CallEvent>>
    val callCount: LiveData<Int>
}
