package ai.sync.fullreport.common

import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The cache leads; when it has nothing, or what it has has expired, [fetch] asks the server once and
 * its answer, cached, comes through the same stream.
 */
fun <T : Any> Observable<Optional<T>>.fetchedWhenExpired(
    timeProvider: ITimeProvider?,
    expiryTime: (T) -> Long?,
    fetch: () -> Completable
): Observable<Optional<T>> =
    publish { cached ->
        Observable.merge(
            cached,
            cached.take(1)
                .filter { isExpired(it.toNullable()?.let(expiryTime), timeProvider) }
                .flatMapCompletable { fetch() }
                .toObservable()
        )
    }

/** Expiry is in seconds; with no trusted time known, the device's clock judges it. */
private fun isExpired(expirySeconds: Long?, timeProvider: ITimeProvider?): Boolean {
    val expiry = expirySeconds ?: return true
    return expiry * 1000 <= (timeProvider?.now() ?: System.currentTimeMillis())
}
