/*
 * Contract for the address search screen: list items, a searching flag, an error event and result
 * actions.
 */
package app.search.address

import androidx.lifecycle.LiveData
import app.list.ItemListViewModel
import app.livedata.UnitLiveEvent

interface SearchAddressViewModel : ItemListViewModel<SearchItem> {

    val errorHandler: UnitLiveEvent

    val searching: LiveData<Boolean>

    fun onDoneClicked(search: String)

    fun selectPlace(placeId: String)

    fun setListener(listener: SearchAddressCallback?)
}
