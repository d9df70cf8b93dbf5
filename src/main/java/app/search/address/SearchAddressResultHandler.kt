/*
 * Closes the search activity with an outcome. A chosen place or typed text becomes an Address
 * returned with RESULT_OK under "key-selected-place". Cancelling returns RESULT_CANCELED with no
 * data.
 */
package app.search.address

import ai.sync.calls.businesscard.feature.searchaddress.SearchAddressActivity
import android.app.Activity
import android.content.Intent
import app.location.Address
import app.address.PlaceResults
import com.google.android.libraries.places.api.model.Place

class SearchAddressResultHandler(
    private val activity: SearchAddressActivity
) : SearchAddressCallback {

    private fun finishWithResult(address: Address) {
        val result = Intent()
        result.putExtra("key-selected-place", address)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    override fun onPlaceSelected(place: Place) {
        finishWithResult(PlaceResults.fromPlace(place))
    }

    override fun onTextEntered(text: String) {
        finishWithResult(Address(text))
    }

    override fun onCancelled() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
