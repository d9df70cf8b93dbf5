/*
 * Combines event tracking, track-event handling and purchase logging, and adds trackFullEvent,
 * which packs its three arguments into one TrackEvent.
 */
package analytics

interface EventSink : EventTracker, TrackEventListener, PurchaseLogger {
    fun trackFullEvent(event: String, value: String?, params: Map<String, String>?) {
        logTrackEvent(TrackEvent(event, value, params))
    }
}
