/*
 * Listens for system connectivity broadcasts and forwards only changes of the connected state to
 * onConnectionChanged. The companion registers a receiver either directly or together with a
 * lifecycle observer that unregisters it on ON_DESTROY, wrapping a plain lambda in an anonymous
 * subclass.
 */
package ai.sync.base.utils.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class ConnectionBroadcastReceiver : BroadcastReceiver() {

    abstract fun onConnectionChanged(connected: Boolean)

    /**
     * Null until the first broadcast, so the first one always reaches onConnectionChanged; after
     * that, broadcasts repeating the same state are dropped.
     */
    private var lastConnected: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {

        // A missing extra counts as connected, because the default false is negated to true.
        val connected = intent.getBooleanExtra(
            ConnectivityManager.EXTRA_NO_CONNECTIVITY,
            false
        ).not()

        if (connected != lastConnected) {

            lastConnected = connected

            onConnectionChanged(connected)
        }
    }

    companion object {

        fun registerReceiver(context: Context, connectionBroadcastReceiver: ConnectionBroadcastReceiver) {
            context.registerReceiver(
                connectionBroadcastReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }

        /**
         * Both lateinit fields must be assigned before ON_DESTROY fires, or onDestroy throws
         * UninitializedPropertyAccessException.
         */
        private class RegisterToActivityAndAutoUnregister : LifecycleObserver {

            lateinit var activity: AppCompatActivity

            lateinit var receiver: ConnectionBroadcastReceiver

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                activity.unregisterReceiver(receiver)
            }
        }

        fun registerWithLifeCycleAndAutoUnregister(
            context: Context,
            lifecycle: Lifecycle,
            onConnectionChanged: (connected: Boolean) -> Unit
        ) {

            val connectionBroadcastReceiver =
                object : ConnectionBroadcastReceiver() {
                    override fun onConnectionChanged(connected: Boolean) {
                        onConnectionChanged.invoke(connected)
                    }
                }

            // Registration and unregistration both use this application context, because
            // unregisterReceiver must be called on the same context the receiver was registered
            // with.
            val applicationContext = context.applicationContext

            registerReceiver(applicationContext, connectionBroadcastReceiver)

            val autoUnregister =
                object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        applicationContext.unregisterReceiver(
                            connectionBroadcastReceiver
                        )
                    }
                }

            lifecycle.addObserver(autoUnregister)
        }

        fun registerWithFragmentAndAutoUnregister(
            context: Context,
            fragment: Fragment,
            onConnectionChanged: (connected: Boolean) -> Unit
        ) {
            // Uses the fragment's own lifecycle rather than its view lifecycle, so the receiver
            // stays registered until the fragment itself is destroyed.
            registerWithLifeCycleAndAutoUnregister(context, fragment.lifecycle, onConnectionChanged)
        }
    }
}
