/*
 * Single-method callback that receives a TrackEvent; as a fun interface, it can be given as a
 * lambda.
 */
package analytics

fun interface TrackEventListener {
    fun handleTrackEvent(event: TrackEvent)
}
