package app.di.factory

import app.results.ResultSelection

import do_.c_2
import do_.d_2

import io.reactivex.Observable

class TabChangeHolder : TabChangeSource {
    private val tabChangedRelay: d_2<ResultSelection> = c_2.s1()

    /**
     * Only the read side is exposed; selections enter through changeTab.
     */
    override val tabChanged: Observable<ResultSelection> = tabChangedRelay.hide()

    override fun changeTab(tabType: ResultSelection) {
        tabChangedRelay.accept(tabType)
    }
}
