package app.address

import app.location.Address
import com.google.android.libraries.places.api.model.Place

/** The card's address that a place found by the address search stands for. */
object PlaceResults {

    fun fromPlace(place: Place): Address = Address(place.address ?: place.name.orEmpty())
}
