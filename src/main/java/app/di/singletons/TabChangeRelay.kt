/*
 * Broadcasts tab switches: changeTab pushes a TabType to subscribers of tabChanges at that moment.
 * A value pushed with no subscriber is dropped, not replayed.
 */
package app.di.singletons

import app.duringcall.tabs.TabType
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class TabChangeRelay : TabChangeSource {
    private val tabChangedRelay: Relay<TabType> = PublishRelay.create<TabType>()
    private val tabChangedObservable: Observable<TabType> = tabChangedRelay.hide()
    override fun tabChanges(): Observable<TabType> = tabChangedObservable
    override fun changeTab(tabType: TabType) = tabChangedRelay.accept(tabType)

}
