/*
 * Contract for a searchable list screen: observable items, a query that may be null, and
 * back-press handling.
 */
package app.list

import androidx.lifecycle.LiveData

interface ItemListViewModel<T> {
    fun getItems(): LiveData<List<T>>
    fun search(query: String?)
    fun onBackPressed()
}
