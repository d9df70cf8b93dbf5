/*
 * Contract for a sub-tab controller that owns a view model, a floating view, a view binding and a
 * disposable holder. It acts as a LifecycleOwner by exposing the view lifecycle. Subscriptions
 * added through addSubscription are cleared on ON_DESTROY, but only after observeDestroy has been
 * called.
 */
package ai.sync.calls.duringcall.tabs.insights.tabs

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import app.disposables.DisposableHolder
import floating.FloatingView
import io.reactivex.disposables.Disposable
import app.di4.DebugLogger

interface IInsightsSubTabController<ViewModel> : LifecycleOwner {
    val viewModel: ViewModel
    val floatingView: FloatingView
    val viewLifecycle: Lifecycle
    val rootView: View
    val viewBinding: ViewBinding
    val subscriptionHolder: DisposableHolder

    fun clearSubscriptions() {
        subscriptionHolder.disposables.clear()
    }

    /**
     * Returns whatever the holder's collection reports for the add.
     */
    fun addSubscription(subscription: Disposable): Boolean {
        return subscriptionHolder.disposables.add(subscription)
    }

    override fun getLifecycle(): Lifecycle {
        return viewLifecycle
    }

    fun observeDestroy() {
        // Each call adds another observer, so repeated calls clear the subscriptions once per
        // registration.
        viewLifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                DebugLogger.instance.logDebug("Insights", "onDestroy")
                clearSubscriptions()
            }
        })
    }
}
