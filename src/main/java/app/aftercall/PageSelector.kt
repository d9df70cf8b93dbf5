/*
 * Contract for a view model that drives a pager: an observable page index and a setter for the
 * position the user selected.
 */
package app.aftercall

import app.livedata.HolderLiveData

interface PageSelector {
    val page: HolderLiveData<Int>

    fun setPage(position: Int)
}
