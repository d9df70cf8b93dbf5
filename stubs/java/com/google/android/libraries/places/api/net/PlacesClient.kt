// Stand-in for the Places SDK's client (com.google.android.libraries.places.api.net).
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task

/**
 * Two calls only; the SDK's client also fetches photos.
 */
interface PlacesClient {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse>

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse>
}
