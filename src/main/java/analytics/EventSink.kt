package analytics

interface EventSink : EventTracker, TrackEventListener, PurchaseTracker2 {
    /**
     * Builds the event positionally as name, value, params.
     */
    fun trackFullEvent(event: String, value: String?, params: Map<String, String>?) {
        logTrackEvent(TrackEvent(event, value, params))
    }
}
