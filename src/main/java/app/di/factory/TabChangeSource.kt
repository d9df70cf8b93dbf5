/*
 * Contract for requesting a result-tab change and observing each change.
 */
package app.di.factory

import app.results.ResultSelection

import io.reactivex.Observable

interface TabChangeSource {
    val tabChanged: Observable<ResultSelection>

    fun changeTab(tabType: ResultSelection)
}
