/*
 * Callback invoked when the user picks a search result item.
 */
package app.search

interface ItemSelectionListener {
    fun onItemSelected(item: SearchResultItem)
}
