package app.di.singletons

import app.duringcall.tabs.TabType
import do_.c_2
import do_.d_2
import io.reactivex.Observable

class TabChangeRelay : TabChangeSource {
    private val tabChangedRelay: d_2<TabType> = c_2.create<TabType>()
    /**
     * hide() keeps subscribers from casting back to the source and pushing tabs.
     */
    private val tabChangedObservable: Observable<TabType> = tabChangedRelay.hide()
    override fun tabChanges(): Observable<TabType> = tabChangedObservable
    override fun changeTab(tabType: TabType) = tabChangedRelay.accept(tabType)

}
