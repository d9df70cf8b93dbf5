/*
 * Defines a caller picker's observable state (callers, search text and activity, loading, back
 * event) and its search, back and clear commands.
 */
package app.zalnotor

import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent
import callerinfo.CallerInfo

interface TaskRelationPicker {
    val callers: MutableLiveData<List<CallerInfo>>
    val searchActive: MutableLiveData<Boolean>
    val backHandler: UnitLiveEvent
    val searchText: MutableLiveData<String>
    val loading: MutableLiveData<Boolean>
    fun search(search: String)
    fun onBackPressed()
    fun clearSearch()
}
