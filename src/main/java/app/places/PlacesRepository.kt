/*
 * Wraps Google Places SDK calls in RxJava Observables. fetchPlaceById loads one place's id, name,
 * address and coordinates, and getPlacePredictions returns autocomplete suggestions for a query.
 * Each request is built and sent inside Observable.create, so nothing runs until subscription, and
 * each new subscription sends a new request. Results come back through Task listeners, and neither
 * Observable calls onComplete: a subscriber gets one value or an error, and the stream stays open
 * until disposed.
 */
package app.places

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import app.logging.Logging
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class PlacesRepository(private val placesClient: PlacesClient) {
    fun fetchPlaceById(placeId: String): Observable<Place> {
        return Observable.create<Place> { emitter: ObservableEmitter<Place> ->
            val fetchPlaceRequest = FetchPlaceRequest.builder(placeId, placeFields).build()
            // On success the place is emitted once. On failure, tryOnError drops the error if the
            // subscriber has already disposed, so it never reaches RxJava's global error handler.
            placesClient.fetchPlace(fetchPlaceRequest)
                .addOnSuccessListener { fetchPlaceResponse ->
                    emitter.onNext(fetchPlaceResponse.place)
                }.addOnFailureListener { exception -> emitter.tryOnError(exception) }
            // Disposal only logs. The Places task keeps running, and a disposed emitter ignores
            // its late result.
            emitter.setCancellable {
                Logging.DebugLogger.logDebug("Places", "getPlaceById: Unsubscribed")
            }
        }
    }

    fun getPlacePredictions(query: String): Observable<List<AutocompletePrediction>> {
        return Observable.create<List<AutocompletePrediction>> { emitter: ObservableEmitter<List<AutocompletePrediction>> ->
            val request: FindAutocompletePredictionsRequest =
                FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(AutocompleteSessionToken.newInstance()).setQuery(query).build()
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response -> emitter.onNext(response.autocompletePredictions) }
                .addOnFailureListener { exception -> emitter.tryOnError(exception) }
            emitter.setCancellable {
                Logging.DebugLogger.logDebug(
                    "Places",
                    "getPlacePredictions: Unsubscribed"
                )
            }
        }
    }

    companion object {
        private val placeFields: List<Place.Field> =
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
    }
}
