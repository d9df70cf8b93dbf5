/*
 * Wraps an owner's lifecycle as an Observable. Subscribing adds an observer that emits each event,
 * and disposing removes that observer. The add and the remove are both moved to the main thread.
 */
package ai.sync.base.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The lifecycle events of an owner as a stream; it completes after ON_DESTROY.
 */
class LifecycleObservable private constructor() {

    fun observe(owner: LifecycleOwner): Observable<Lifecycle.Event> =
        Observable.create<Lifecycle.Event> { emitter ->
            val observer = LifecycleEventObserver { _, event ->
                emitter.onNext(event)
                // ON_DESTROY is emitted before the completion, so subscribers still receive it.
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onComplete()
            }
            owner.lifecycle.addObserver(observer)
            // The cancellable runs on dispose and also after onComplete, so the observer is
            // removed once ON_DESTROY has passed.
            emitter.setCancellable { owner.lifecycle.removeObserver(observer) }
        }.subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())

    companion object {
        // The constructor is private, so this shared instance is the only way to reach observe.
        val instance = LifecycleObservable()
    }
}
