package app.analytics

import app.analytics.events.AnalyticsCategory

/**
 * Stand-in for the analytics services (none is connected here): each event is written to the
 * Android log under "Analytics", with the value that params gives.
 */
object Analytics {
    fun logEvent(category: AnalyticsCategory, params: () -> Any?) {
        android.util.Log.d("Analytics", "$category ${params()}")
    }
}
