/*
 * Base lifecycle observer that ties a screen's ad placement to the Waterfall a subclass supplies.
 * Callers subscribe through loadAd, observeAdLoaded, preloadAd or showAd; each reacts to waterfall
 * state emissions on the main thread and is collected in one CompositeDisposable. Lifecycle pause,
 * resume and destroy are forwarded to AdsManager, and destroy also clears every subscription.
 * adsManager must be assigned before preloadAd or any pause, resume or destroy callback, since
 * those read it directly.
 */
package ai.sync.calls.ads

import ai.sync.call.R
import ai.sync.calls.ads.proxy.FullScreenAd
import ai.sync.fullreport.organization.organization_details.IAdsDelegate
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout.LayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.di4.DebugLogger
import app.util2.observeOnMainObservable
import waterfall.Waterfall
import waterfall.WaterfallState

open abstract class BaseAdsDelegate : DefaultLifecycleObserver, IAdsDelegate {
    protected val containerId = R.id.full_report_promo
    private val disposables = CompositeDisposable()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adsManager: AdsManager
    abstract val component: AdPlacement
    /**
     * Read on each use, so each method sees the subclass's current waterfall; when it is null,
     * each method does nothing or reports NO_AD.
     */
    protected abstract val waterfallState: Waterfall?

    private fun attachView(
        container: ViewGroup,
        lifecycle: Lifecycle,
        view: View,
        onViewAttached: (View) -> Unit
    ) {
        // Skips attaching while the lifecycle is below CREATED, for example after destruction.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        // A repeated Loaded emission for a view that is already attached does nothing, so show and
        // onViewAttached run once per view.
        if (container.indexOfChild(view) != -1) return

        // Add the view if it hasn't been added yet
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER
        }
        container.addView(view, lp)
        // The container starts transparent and fades to fully opaque.
        container.alpha = 0f
        container.visibility = View.VISIBLE

        container.animate().alpha(1f).start()
        // show is called only after the view is in the hierarchy.
        waterfallState?.show()
        onViewAttached(view)
    }


    fun loadAd(
        container: ViewGroup,
        lifecycle: Lifecycle,
        onViewAttached: (View) -> Unit,
        onFailed: (() -> Unit)? = null
    ) {
        val waterfall = waterfallState ?: return
        // Each call adds another subscription, which stays live until onDestroy clears it. A
        // Loading emission calls cancel on this same waterfall.
        waterfall.observeState()
            .observeOnMainObservable()
            .subscribe { state ->
                when (state) {
                    is WaterfallState.Loading -> waterfall.cancel()
                    is WaterfallState.Loaded -> {
                        // Asserts that the loaded ad has a view; a null view throws
                        // NullPointerException.
                        val view = state.ad().view!!
                        attachView(container, lifecycle, view, onViewAttached)
                    }

                    is WaterfallState.Failed -> {
                        // Failure is reported only when the caller passed onFailed.
                        onFailed?.invoke()
                    }
                }
            }
            .addTo(disposables)
    }

    /**
     * Reports true on each Loaded emission and false on each Failed one, so the callback may fire
     * several times.
     */
    fun observeAdLoaded(adLoadedCallback: (Boolean) -> Unit) {
        val waterfall = waterfallState ?: return
        waterfall.observeState()
            .observeOnMainObservable()
            .subscribe { state ->
                when (state) {
                    is WaterfallState.Loading -> waterfall.cancel()
                    is WaterfallState.Loaded -> adLoadedCallback(true)
                    is WaterfallState.Failed -> adLoadedCallback(false)
                    else -> {}
                }
            }
            .addTo(disposables)
    }

    fun showAd2(activity: Activity, callback: (IAdsDelegate.CallbackResult) -> Unit) {
        val waterfall = waterfallState ?: return
        // Every Loaded emission calls showAd again on the current ad.
        waterfall.observeState()
            .observeOnMainObservable()
            .subscribe { state ->
                when (state) {
                    is WaterfallState.Loaded -> {

                        val ad = state.ad()
                        // Only FullScreenAd results are shown; other loaded ad kinds are ignored.
                        when (ad) {
                            is FullScreenAd -> {
                                ad.showAd(activity, callback)
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
            .addTo(disposables)

    }


    override fun preloadAd(callback: (IAdsDelegate.State) -> Unit) {
        // Consent is checked before the waterfall, so missing consent reports NO_CONSENT even when
        // no waterfall exists.
        if (!adsManager.hasConsent) return callback(IAdsDelegate.State.NO_CONSENT)
        // A null waterfall reports NO_AD at once; otherwise, later Loaded and Failed emissions
        // each invoke the callback.
        val waterfall = waterfallState ?: return callback(IAdsDelegate.State.NO_AD)
        waterfall.observeState()
            .observeOnMainObservable()
            .subscribe { state ->
                when (state) {
                    is WaterfallState.Loaded -> callback(IAdsDelegate.State.AD_LOADED)
                    is WaterfallState.Failed -> callback(IAdsDelegate.State.NO_AD)
                    else -> {}
                }
            }
            .addTo(disposables)
    }

    override fun showAd(activity: Activity, callback: (IAdsDelegate.CallbackResult) -> Unit) = showAd2(activity, callback)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DebugLogger.logInfo("appAds", "component destroyed = ${component.name} ")
        val waterfall = waterfallState
        // Destroys through the manager, which also removes the map entry when it matches this
        // waterfall.
        adsManager.destroyWaterfall(component, waterfall)
        // clear disposes the current subscriptions but leaves the composite usable for later
        // calls.
        disposables.clear()
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val waterfall = waterfallState
        // The manager pauses the passed waterfall or, if it is null, the stored one; resume below
        // works the same way.
        adsManager.pauseWaterfall(component, waterfall)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val waterfall = waterfallState
        adsManager.resumeWaterfall(component, waterfall)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
