/*
 * Actions and observable state for the delete-calls debug screen; DeleteCallsViewModel implements
 * them.
 */
package zalvono

import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent

interface DeleteCallsView {
    fun deleteAllCalls()
    fun syncContacts()
    fun getLoadingState(): UnitLiveEvent
    fun getCompleteMessage(): MutableLiveData<String>
    fun getError(): MutableLiveData<String>
    fun enableRemoteDelete()
}
