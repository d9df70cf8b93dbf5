/*
 * Contract for requesting a tab switch and observing requested tabs.
 */
package app.di.singletons

import app.duringcall.tabs.TabType
import io.reactivex.Observable

interface TabChangeSource {
    fun tabChanges(): Observable<TabType>
    fun changeTab(tabType: TabType)
}
