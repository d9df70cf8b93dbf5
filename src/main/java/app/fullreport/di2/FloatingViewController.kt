/*
 * Contract for a floating controller: it takes tab events and exposes the tab state as LiveData.
 */
package app.fullreport.di2

import androidx.lifecycle.MutableLiveData
import app.duringcall.tabs.TabType
import app.duringcall.tabs.DuringCallTabState

interface FloatingViewController {
    fun onEvent(tab: TabType)

    val state: MutableLiveData<DuringCallTabState>
}
