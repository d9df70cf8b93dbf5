/*
 * Base for view models that collects Rx subscriptions in one CompositeDisposable and caches
 * observables by tag. getOrCreateHotObservable builds an observable once per tag and starts a
 * background subscription to it. onCleared marks the model cleared and disposes everything that
 * was collected.
 */
package ai.sync.base.ui.mvvm

import androidx.lifecycle.ViewModel
import co.HotObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.log.DebugLog
import app.log.LogCategory
import app.log.logObservable

abstract class BaseViewModel : ViewModel() {

    /**
     * Set to true in onCleared before the disposables are cleared.
     */
    protected var isCleared: Boolean = false

    protected val compositeDisposable = CompositeDisposable()

    fun Disposable.addToCompositeDisposable(): Disposable {
        compositeDisposable.add(this)
        return this
    }

    @JvmName("addDisposable")
    fun addToCompositeDisposable(disposable: Disposable): Disposable = disposable.addToCompositeDisposable()

    /** The same as [disposeOnCleared] on the disposable, called with it as the argument. */
    @JvmName("disposeWhenCleared")
    fun disposeOnCleared(disposable: Disposable): Disposable = disposable.disposeOnCleared()

    fun Disposable.disposeOnCleared(): Disposable {
        compositeDisposable.add(this)
        return this
    }

    /**
     * Keyed by the tag given to getOrCreateHotObservable; onCleared does not remove entries.
     */
    private val hotObservables = HashMap<String, Observable<*>>()

    // Keeps the shared observable subscribed until the view model is cleared
    private fun <T> makeHot(source: Observable<T>): Observable<T> {
        val observer = source.compose(HotObservableTransformer.create())
        // Only this subscribeOn copy is subscribed, on the io scheduler, and its disposable is
        // tracked; the caller gets the composed observable without subscribeOn.
        val hot = observer.subscribeOn(Schedulers.io())
        hot.logObservable(LogCategory.BAS_VIEW_MODEL, "subscribe hot ${this::class.java.name}").disposeOnCleared()
        return observer
    }

    fun <T> getOrCreateHotObservable(tag: String, createObservable: () -> Observable<T>): Observable<T> {
        // Unchecked cast: reusing a tag with a different element type still compiles, and the
        // mismatch only shows up when items are read.
        val current = hotObservables[tag] as Observable<T>?
        DebugLog.log(LogCategory.BAS_VIEW_MODEL, { " ${this::class.java.name} getOrCreateHotObservable current is $current " })
        // createObservable runs only on a cache miss, so a second call with the same tag returns
        // the stored instance.
        return current ?: makeHot(createObservable()).also { hotObservables[tag] = it }
    }

    public override fun onCleared() {
        super.onCleared()
        DebugLog.log(LogCategory.BAS_VIEW_MODEL, { "onCleared ${this::class.java.name}" })
        hotObservables.also {
            it.values.also { values ->
                if (values.isNotEmpty()) {
                    values.first().also { obs ->
                        DebugLog.log(LogCategory.BAS_VIEW_MODEL, { "hot $obs" })
                    }
                }
            }
        }
        isCleared = true
        compositeDisposable.clear()
    }
}
