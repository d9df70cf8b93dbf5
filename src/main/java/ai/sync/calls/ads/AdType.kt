/*
 * Sealed root of all ad kinds; each keeps its ad unit private.
 */
package ai.sync.calls.ads

sealed class AdType(private val adUnit: String)
