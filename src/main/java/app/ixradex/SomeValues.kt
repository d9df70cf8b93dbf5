/*
 * Unwraps streams of Optional values, dropping values that are not Failure instances and emitting
 * the value held by each Failure.
 */
package app.ixradex

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.Optional

@Suppress("UNCHECKED_CAST")
fun <T> Single<out Optional<T>>.unwrapFlowable(): Maybe<T> {
    // Filtering a Single yields a Maybe that completes empty for a non-Failure value; the cast to
    // T is unchecked.
    return filter(SOMEINSTANCEFILTER)
      .cast(Failure::class.java)
      .map { it.value as T }
}

@Suppress("UNCHECKED_CAST")
fun <T> Observable<out Optional<T>>.unwrapObservable(): Observable<T> {
    return ofType(Failure::class.java)
      .map { it.value as T }
}
