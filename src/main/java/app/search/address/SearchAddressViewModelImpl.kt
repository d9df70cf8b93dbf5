/*
 * Runs the address search screen as Rx pipelines built in init, each added to the composite
 * disposable. Typed queries are debounced and turned into Places predictions, which are mapped
 * into the list items. selectPlace() fetches a Place and onDoneClicked() passes raw text, and each
 * of these reports only its first result to the listener. searchingRelay is fed by the query
 * pipeline and its error paths, and it drives the debounced searching flag. Nothing reaches the
 * listener until setListener() has supplied one.
 */
package app.search.address

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ai.sync.base.ui.mvvm.BaseViewModel
import app.account2.observeOnline
import app.account2.postToMainThread
import app.account2.retryObservableWhenOnline
import app.livedata.UnitLiveEvent
import app.logging.Logger.DebugLogger
import app.network.RxResult
import app.places.PlacesRepository
import app.util2.hasActiveNetwork
import app.util2.isIoException
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import app.util2.subscribeObservableOnMain
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The class keeps a Context for network checks and for watching connectivity.
 */
@SuppressLint("StaticFieldLeak")
class SearchAddressViewModelImpl(
    private val context: Context,
    private val predictionUseCase: PlacesRepository,
    mapper: PredictionMapper
) : BaseViewModel(), SearchAddressViewModel {

    override val errorHandler = UnitLiveEvent()

    private val items = MutableLiveData<List<SearchItem>>()

    override fun getItems(): LiveData<List<SearchItem>> = items

    override val searching = MutableLiveData<Boolean>()

    private var listener: SearchAddressCallback? = null

    private val queryRelay = BehaviorSubject.create<String>()

    private val placeIdRelay = PublishSubject.create<String>()

    private val searchTextRelay = PublishSubject.create<String>()

    private val searchingRelay = BehaviorSubject.create<Boolean>()

    /**
     * publish().refCount() shares one connectivity subscription between the logger below and the
     * retry in searchPredictions. distinctUntilChanged drops repeated states.
     */
    private val isOnline = context.observeOnline()
        .distinctUntilChanged()
        .publish()
        .refCount()

    init {
        addToCompositeDisposable(isOnline.subscribe {
            logNetworkState(it)
        })

        // Typing "a", "ab", "abc" within 300 ms searches only "abc". switchMap drops an older
        // search still in flight when a newer query arrives. Because startWith comes after
        // switchMap, the list starts as the PoweredByGoogle-only row and searching is set to
        // false.
        addToCompositeDisposable(
            queryRelay
                .debounce(300, TimeUnit.MILLISECONDS)
                .doOnNext(::onQueryStarted)
                .switchMap(::searchPredictions)
                .startWith(emptyList<AutocompletePrediction>())
                .map(mapper::toItems)
                .doOnNext(::onPredictionsReceived)
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribe(items::setValue)
        )

        // Fetch errors become error results instead of ending the stream, and the filter discards
        // them. take(1) completes after the first place is found, so later selections are ignored.
        addToCompositeDisposable(
            placeIdRelay
                .switchMap { placeId -> fetchPlace(placeId) }
                .filter { result -> result.getOrNull() != null }
                .map { result -> result.getOrThrow() }
                .take(1)
                .subscribeObservableOnMain { place ->
                    listener?.onPlaceSelected(place)
                }
        )

        // Only the first Done press is reported.
        addToCompositeDisposable(
            searchTextRelay
                .take(1)
                .subscribeObservableOnMain { text ->
                    listener?.onTextEntered(text)
                }
        )

        // The 200 ms debounce hides quick flips. For example, a query answered in 150 ms emits
        // true and then false, only false survives the debounce, and distinctUntilChanged then
        // drops it because false is already shown.
        addToCompositeDisposable(
            searchingRelay
                .startWith(false)
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOnMainObservable()
                .subscribe(searching::setValue)
        )
    }

    override fun onBackPressed() {
        // With no listener set, back does nothing here.
        listener?.onCancelled()
    }

    override fun search(query: String?) {
        // A null query is searched as an empty string.
        queryRelay.onNext(query ?: "")
    }

    override fun onDoneClicked(search: String) {
        searchTextRelay.onNext(search)
    }

    override fun selectPlace(placeId: String) {
        placeIdRelay.onNext(placeId)
    }

    override fun setListener(listener: SearchAddressCallback?) {
        this.listener = listener
    }

    /**
     * doOnError runs on every failure, including ones that are later retried. Errors matching
     * errorFilter go to retryObservableWhenOnline with the shared isOnline stream, and beforeRetry
     * shows searching again. Anything left over becomes an empty list, so the query pipeline never
     * terminates on error.
     */
    private fun searchPredictions(query: String) =
        predictionUseCase.getPlacePredictions(query)
            .doOnNext { predictions -> logPredictions(query, predictions) }
            .doOnError { error -> onSearchError(error) }
            .retryObservableWhenOnline(
                isOnline = isOnline,
                errorFilter = { error -> isPlacesApiExceptionWithOffline(error) || isIoException(error) },
                beforeRetry = { searchingRelay.onNext(true) }
            )
            .onErrorReturnItem(emptyList())

    /**
     * Success is wrapped in RxResult.of and any error in RxResult.error, so the selection stream
     * keeps running.
     */
    private fun fetchPlace(placeId: String) =
        predictionUseCase.fetchPlaceById(placeId)
            .doOnError(::onPlaceError)
            .map(::toPlaceResult)
            .onErrorReturn(::toErrorResult)

    private fun logPredictions(query: String, predictions: List<AutocompletePrediction>) {
        DebugLogger.logDebug(TAG_PLACES, "Got prediction: query: $query :: $predictions")
    }

    /**
     * The error event fires only when no network is active. It is posted to the main thread rather
     * than triggered on the stream's thread.
     */
    private fun onSearchError(error: Throwable) {
        DebugLogger.logError(TAG_PLACES, "Error", error)
        searchingRelay.onNext(false)
        if (context.hasActiveNetwork().not()) {
            postToMainThread { errorHandler.trigger() }
        }
    }

    private fun onPlaceError(error: Throwable) {
        DebugLogger.logError(TAG_PLACES, "Error", error)
        if (context.hasActiveNetwork().not()) {
            postToMainThread { errorHandler.trigger() }
        }
    }

    private fun onQueryStarted(query: String) {
        searchingRelay.onNext(true)
    }

    private fun onPredictionsReceived(predictions: List<SearchItem>) {
        searchingRelay.onNext(false)
    }

    /**
     * The cause is wrapped in a new Exception.
     */
    private fun toErrorResult(error: Throwable) =
        RxResult.error<Place>(Exception(error))

    private fun toPlaceResult(place: Place) =
        RxResult.of(place)

    private fun logNetworkState(isOnline: Boolean) {
        DebugLogger.logDebug(TAG_NETWORK, "Is connected: $isOnline")
    }

    /**
     * An ApiException is retryable only while no network is active, and every other type is not.
     */
    private fun isPlacesApiExceptionWithOffline(error: Throwable): Boolean =
        if (error is ApiException) {
            !context.hasActiveNetwork()
        } else {
            false
        }

    companion object {
        private const val TAG_PLACES = "Places"
        private const val TAG_NETWORK = "Network"
    }
}
