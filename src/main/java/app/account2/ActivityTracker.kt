/*
 * Remembers the most recently started activity without keeping it alive. The constructor registers
 * lifecycle callbacks on the application, and each onActivityStarted swaps in a fresh weak
 * reference that getCurrentActivity reads.
 */
package app.account2

import ai.sync.calls.App
import android.app.Activity
import android.content.Context
import app.log.DebugLog
import app.navigation.ScreenKey
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class ActivityTracker(private val context: Context) {
    private val activityRef: AtomicReference<WeakReference<Activity>> = AtomicReference(WeakReference(null))

    init {
        (context.applicationContext as App).registerActivityLifecycleCallbacks(
            object : ActivityLifecycleAdapter() {
                override fun onActivityStarted(activity: Activity) {
                    activityRef.set(WeakReference(activity))
                    DebugLog.log(ScreenKey.STREAM_TAG, { "onActivityStarted $activity" })
                }
            }
        )
    }

    fun getCurrentActivity(): Activity? {
        // Null before any activity has started, or once the referenced activity has been garbage
        // collected.
        return activityRef.get().get()
    }
}
