/*
 * Exposes the observable tab position and a tab selector, and can be cleared.
 */
package duringcall.task

import app.fullreport.di2.Clearable
import app.livedata.HolderLiveData

interface TaskTabViewModelContract : Clearable {
    fun getPosition(): HolderLiveData<Int>
    fun selectTab(position: Int)
}
