package co

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Makes an observable hot: one shared subscription upstream, and each new subscriber gets the
 * latest item at once.
 */
class HotObservableTransformer<T> private constructor() : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): Observable<T> = upstream.replay(1).refCount()

    companion object {
        fun <T> create(): HotObservableTransformer<T> = HotObservableTransformer()
    }
}
