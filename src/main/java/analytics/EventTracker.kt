/*
 * Each convenience overload builds a TrackEvent, leaving any field it does not take at its null
 * default, and passes it to logTrackEvent, which is the only method an implementer must supply.
 */
package analytics

interface EventTracker {
    fun logTrackEvent(event: TrackEvent)
    fun trackEvent(name: String) {
        logTrackEvent(event = TrackEvent(name = name))
    }

    fun trackEventWithValue(name: String, value: String?) {
        logTrackEvent(event = TrackEvent(name = name, value = value))
    }

    fun trackEventWithValue(name: String, value: String?, params: Map<String, String>?) {
        logTrackEvent(event = TrackEvent(name = name, value = value, params = params))
    }

    fun trackEvent(name: String, params: Map<String, String>?) {
        logTrackEvent(event = TrackEvent(name = name, params = params))
    }
}
