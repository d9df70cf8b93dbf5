package ai.sync.fullreport.organization.organization_details

import android.app.Activity
import androidx.lifecycle.LifecycleObserver

/**
 * The ads of a report screen: follows the screen's lifecycle, tells whether an ad is ready, and
 * shows it.
 */
interface IAdsDelegate : LifecycleObserver {

    enum class State { AD_LOADED, NO_AD, ERROR, NO_CONSENT }

    enum class CallbackResult { REWARDED, DISMISSED }

    fun preloadAd(callback: (State) -> Unit)

    fun showAd(activity: Activity, callback: (CallbackResult) -> Unit)
}
