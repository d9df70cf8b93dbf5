/*
 * Analytics event with a required name plus an optional value and optional string parameters.
 */
package analytics

data class TrackEvent(
    val name: String,
    val value : String? = null,
    val params: Map<String, String>? = null,
)
