/*
 * Exposes the call events that a list screen observes as LiveData.
 */
package app.calllog.list

import androidx.lifecycle.LiveData
import app.call.model.CallEvent

interface CallLogLiveDataProvider {

    val callLogs: LiveData<List<CallEvent>>
}
