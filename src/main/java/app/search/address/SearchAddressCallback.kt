/*
 * Receives the outcome of an address search.
 */
package app.search.address

import com.google.android.libraries.places.api.model.Place

interface SearchAddressCallback {
    fun onPlaceSelected(place: Place)
    fun onTextEntered(text: String)
    fun onCancelled()
}
