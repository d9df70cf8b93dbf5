package app.log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with every element, the error and the end logged under [key] with the text [tag].
 */
fun <T : Any> Observable<T>.subscribeToObservable(key: Any, tag: String, onNext: (T) -> Unit): Disposable =
    logObservableConsumer(key, tag, onNext)
