/*
 * Sends tracked events and purchases to Firebase Analytics, and creates the FirebaseAnalytics
 * instance only on first use. Each event is flattened to a Bundle with toBundle, so its value
 * lands under the "value" key. A debug line then records the event together with that bundle.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.di4.NetworkInterceptors

class FirebaseAnalyticsTracker(private val context: Context) : EventTracker, PurchaseLogger {

    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    /**
     * A purchase goes out as a fixed REVENUE event that carries only the product id.
     */
    override fun logPurchase(productId: String) {
        analytics.logEvent(
            "REVENUE",
            Bundle().apply {
                putString("product", productId)
            }
        )
    }

    override fun logTrackEvent(event: TrackEvent) {
        val params = event.toBundle()

        analytics.logEvent(event.name, params)
        NetworkInterceptors.DebugLogger.logDebug(
            TAG,
            "track Firebase Event $event $params"
        )
    }

    companion object {
        private const val TAG: String = "Analytics"
    }
}
