package ai.sync.calls.ads

/**
 * Use this ad unit to attach to the end of the waterfall.
 */
object NoAdAttachment : AdType("")
