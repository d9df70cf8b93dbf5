/*
 * Fans each tracked event out to the Amplitude, Firebase and AppsFlyer trackers, in that order,
 * and each purchase to the Firebase and Amplitude trackers. Before forwarding, every event goes to
 * EventCounter, which keeps persistent counts and can emit a follow-up event back through this
 * tracker. Activities and fragments are reported as screen_shown events. dismiss asks Amplitude to
 * resend user properties.
 */
package analytics

import ai.sync.base.ui.ActivityLauncher
import ai.sync.base.ui.mvvm.FlowLogger
import android.app.Activity
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.di.purchases.DebugPurchasesSettings

class AnalyticsTracker(
    firebaseTracker: FirebaseAnalyticsTracker,
    appsFlyerTracker: AppsFlyerTracker,
    private val debugSettings: DebugPurchasesSettings,
    private val checkTrackEventUseCase: EventCounter,
    private val amplitudeTracker: AmplitudeTracker,
    private val prefs: SharedPreferences,
) : EventSink, FlowLogger, Dismissible {

    private val trackers: List<EventTracker> = listOf(
        amplitudeTracker,
        firebaseTracker,
        appsFlyerTracker
    )
    private val purchaseTrackers: List<PurchaseLogger> = listOf(firebaseTracker, amplitudeTracker)

    override fun handleTrackEvent(event: TrackEvent) {
    }

    private fun checkTrackEvent(event: TrackEvent) {
        checkTrackEventUseCase.trackTagAdded(event.name, this)
        checkTrackEventUseCase.trackNoteAdded(event.name, this)
        checkTrackEventUseCase.trackTaskAdded(event.name, this)
    }

    override fun logTrackEvent(event: TrackEvent) {
        // Counting runs for every event, even when forwarding below is skipped.
        checkTrackEvent(event)

        // Events are forwarded only while debugSettingsEnabled is true.
        if (debugSettings.debugSettingsEnabled) {
            trackers.forEach { it.logTrackEvent(event) }
        }
    }

    override fun logPurchase(productId: String) {
        purchaseTrackers.forEach { it.logPurchase(productId) }
    }

    override fun logActivity(activity: Activity) {
        // ActivityLauncher screens supply their own name. Any other screen is reported by its
        // class simple name.
        if (activity is ActivityLauncher) {
            trackEvent("screen_shown", mapOf("screen" to activity.getScreenName()))
        } else {
            trackEvent("screen_shown", mapOf("screen" to activity::class.java.simpleName))
        }
    }

    override fun logFragment(fragment: Fragment) {
        if (fragment is ActivityLauncher) {
            trackEvent("screen_shown", mapOf("screen" to fragment.getScreenName()))
        } else {
            trackEvent("screen_shown", mapOf("screen" to fragment::class.java.simpleName))
        }
    }

    override fun dismiss() {
        // Dismissing this tracker triggers a fresh user-property send to Amplitude.
        amplitudeTracker.requestSendProperties()
    }

    companion object
}
