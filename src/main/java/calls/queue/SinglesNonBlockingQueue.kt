package calls.queue

import app.network.RxResult
import app.util2.materializeSingle
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import hu.akarnokd.rxjava2.operators.FlowableTransformers

/**
 * Each submitted single closes the valve while it runs and reopens it after its result is emitted.
 * Results are published tagged with the submitting single's id, so each caller can pick out its
 * own.
 */
class SinglesNonBlockingQueue {

    private val pending = PublishSubject.create<Single<*>>()
    private val outputs = PublishSubject.create<Pair<RxResult<*>, Int>>()
    private val valve = io.reactivex.processors.PublishProcessor.create<Boolean>()

    init {
        pending.toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.newThread())
            .compose(FlowableTransformers.valve(valve))
            .flatMapSingle(::processSingle)
            .toObservable()
            .subscribe(outputs)
    }

    private fun processSingle(single: Single<*>): Single<Pair<RxResult<*>, Int>> {
        return single.guardWithValve(valve)
    }

    // Identifies a submitted single in the output stream
    private fun Single<*>.idOf() = hashCode()

    // Closes the valve on subscribe and reopens it once the result has been emitted
    private fun Single<*>.guardWithValve(valveSource: io.reactivex.processors.PublishProcessor<Boolean>): Single<Pair<RxResult<*>, Int>> {
        return this
            .doOnSubscribe {
                valveSource.onNext(false)
            }
            .materializeSingle()
            .map {
                // Pairs the materialized result with the id of the single that produced it.
                it.to(idOf())
            }
            .doOnSuccess {
                valveSource.onNext(true)
            }
    }

    fun submitCompletable(completable: Completable): Completable {
        // The completable becomes a single of Unit so it can use the same queue. An Absent result
        // is reported as an IllegalStateException.
        return submit(completable.toSingle { Unit })
            .flatMapCompletable {
                when (it) {
                    is RxResult.Error -> Completable.error(it.getError())
                    is RxResult.Value -> Completable.complete()
                    is RxResult.Absent -> Completable.error(IllegalStateException("NotDisposableActionsHandler"))
                }
            }
    }

    fun <T> submit(single: Single<T>): Single<RxResult<T>> {
        // The id comes from this single object, so the filter below only accepts results tagged by
        // this same object. The result is listened for and cached before the single is queued.
        val singleId = single.idOf()
        val result = outputs
            .filter { it.second == singleId }
            .map { it.first as RxResult<T> }
            .take(1)
            .firstOrError().cache()
        result.subscribe({}, {})
        pending.onNext(single)
        return result
    }
}
