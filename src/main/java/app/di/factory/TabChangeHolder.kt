/*
 * Broadcasts result-tab selections: changeTab forwards a ResultSelection to current tabChanged
 * subscribers, and late subscribers miss earlier changes because nothing is replayed.
 */
package app.di.factory

import app.results.ResultSelection

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

class TabChangeHolder : TabChangeSource {
    private val tabChangedRelay: Relay<ResultSelection> = PublishRelay.create()

    override val tabChanged: Observable<ResultSelection> = tabChangedRelay.hide()

    override fun changeTab(tabType: ResultSelection) {
        tabChangedRelay.accept(tabType)
    }
}
