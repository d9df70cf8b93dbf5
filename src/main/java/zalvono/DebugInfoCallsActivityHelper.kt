/*
 * Exposes the debug calls activity to dependency wiring as a FragmentActivity.
 */
package zalvono

import ai.sync.calls.activity.debug.call.DebugInfoCallsActivity
import androidx.fragment.app.FragmentActivity
import app.di.providers.ActivityContextProvider

class DebugInfoCallsActivityHelper : ActivityContextProvider<DebugInfoCallsActivity>() {
    /**
     * Returns the same instance, typed as its FragmentActivity supertype.
     */
    fun provideFragmentActivity(activity: DebugInfoCallsActivity): FragmentActivity = activity
}
