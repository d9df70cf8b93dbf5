package app.locale.config

import android.content.res.Configuration
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Base class for configuration change observers.
 *
 * This class allows clients to observe changes to [Configuration] properties, such as locale or
 * layout direction.  Each observer is responsible for converting a [Configuration] instance into
 * a value of type [T].  Clients can then subscribe to the [observable] property to receive
 * notifications whenever the configuration changes, with the new value already extracted from the
 * configuration instance.
 *
 * To use this class, subclass it and implement the [valueFor] and [currentValue] methods, which are
 * responsible for obtaining the property value from a [Configuration] instance and the current device
 * state, respectively.  Call [emit] whenever the configuration changes to emit a new value to
 * subscribers.
 *
 * @see Configuration
 * @see Observable
 *
 * @param T The type of value observed by this configuration observer.
 */
abstract class ConfigurationObserver<T : Any> {

    /**
     * Extracts the relevant value from a [Configuration] instance.
     *
     * This method is called by [emit] to obtain the new value to be emitted to subscribers.
     *
     * @param newConfig The new [Configuration] instance to extract the value from.
     * @return The extracted value.
     */
    abstract fun valueFor(newConfig: Configuration): T

    /**
     * Obtains the current value of the observed property from the device state.
     *
     * This method is called by [observable] to obtain the initial value to be emitted to subscribers.
     *
     * @return The current value of the observed property.
     */
    abstract fun currentValue(): T

    /**
     * currentValue() runs each time the shared chain is connected, never during construction,
     * when subclass properties such as context are still unset. Lazy also defers reading subject,
     * which is declared below and would still be null here. The chain is built once and every read
     * returns the same instance.
     */
    private val lazyObservable: Lazy<Observable<T>> = lazy {
        subject.startWith(Observable.fromCallable { currentValue() }).distinctUntilChanged().replay(1).refCount()
    }

    /**
     * The observable stream of value changes.
     *
     * Clients can subscribe to this observable to receive notifications whenever the configuration
     * changes, with the new value already extracted from the configuration instance.
     *
     * @see Observable.startWith
     */
    val observable
        get() = lazyObservable.value

    /**
     * The [PublishSubject] used to emit new values to [observable].
     *
     * Use the [emit] function to send new values to the observable.
     *
     * @see Observable
     * @see emit
     */
    private val subject = PublishSubject.create<T>()

    /**
     * Emits a new value to the observable based on a [Configuration] instance.
     *
     * This method should be called whenever the observed configuration property changes.  It
     * extracts the relevant value from the configuration instance and sends it to all subscribers
     * of [observable].
     *
     * @param newConfig The new [Configuration] instance.
     */
    open fun emit(newConfig: Configuration) {
        // valueFor runs on the caller's thread before the value reaches the subject, so an
        // exception from it means nothing is emitted.
        subject.onNext(valueFor(newConfig))
    }

}
