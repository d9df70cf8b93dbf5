package app.core

import app.network.RxResult
import app.util2.materializeSingle
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

// Runs submitted work on a subscription owned by this handler, so it keeps running
// when the caller disposes; results are matched back by the submitted source's hash code.
class NotDisposableActionsHandler private constructor() {
    private val singleSubject = PublishSubject.create<Single<*>>().toSerialized()

    private val resultSubject =
        PublishSubject.create<Pair<RxResult<*>, Int>>().also {
            // Subscribed once, at construction, and never disposed. flatMapSingle runs the singles
            // concurrently, so results may arrive out of order.
            singleSubject.flatMapSingle { sa -> sa.toOutputSingle() }.subscribe(it)
        }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Single<*>.toOutputSingle() = this.materializeSingle().map { it to hashCode() }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Pair<RxResult<*>, Int>.matchesHash(hash: Int): Boolean = second == hash

    @Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
    private inline fun <T> Pair<RxResult<*>, Int>.unwrapResult(): RxResult<T> = first as RxResult<T>

    @Suppress("NOTHING_TO_INLINE")
    private inline fun unitValue() = Unit

    fun <T> submit(single: Single<T>, scheduler: Scheduler = Schedulers.io()): Single<RxResult<T>> {
        val scheduled = single.subscribeOn(scheduler)
        // The hash is taken before onNext. The subject does not replay, so the result is
        // listened for and cached before the work is submitted.
        val hash = scheduled.hashCode()
        val result = resultSubject.filter { it.matchesHash(hash) }
                .map<RxResult<T>> { it.unwrapResult<T>() }
                .take(1L).firstOrError().cache()
        result.subscribe({}, {})
        singleSubject.onNext(scheduled)
        return result
    }

    fun submit(
            completable: Completable,
            scheduler: Scheduler = Schedulers.io()
    ): Single<RxResult<Unit>> = completable.toSingle { unitValue() }.let { submit(it, scheduler) }

    companion object {
        /**
         * Shared instance. Its subscription lasts for the life of the process.
         */
        val instance = NotDisposableActionsHandler()
    }
}
