/*
 * Singleton AdType marker with no distinct ad unit, compared by identity.
 */
package ai.sync.calls.ads

object ErrorAd : AdType("")
