package ai.sync.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.util2.TaskCallbacks

/**
 * Watches the system's close-system-dialogs broadcast, which tells why the system closes windows
 * over the screen: the home key (onStart), the recent-apps key (onReset) or the global actions
 * menu (onStop).
 */
class CloseSystemDialogsWatcher(private val context: Context) {

    private var receiver: BroadcastReceiver? = null

    internal fun register(callbacks: TaskCallbacks) {
        unregister()
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getStringExtra(EXTRA_REASON)) {
                    REASON_HOME_KEY -> callbacks.onStart()
                    REASON_RECENT_APPS -> callbacks.onReset()
                    REASON_GLOBAL_ACTIONS -> callbacks.onStop()
                }
            }
        }
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // The broadcast comes from the system, so the receiver takes broadcasts from outside.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(newReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(newReceiver, filter)
        }
        receiver = newReceiver
    }

    fun unregister() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    private companion object {
        const val EXTRA_REASON = "reason"
        const val REASON_HOME_KEY = "homekey"
        const val REASON_RECENT_APPS = "recentapps"
        const val REASON_GLOBAL_ACTIONS = "globalactions"
    }
}
