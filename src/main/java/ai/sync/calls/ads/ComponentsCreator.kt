package ai.sync.calls.ads

/**
 * Stand-in for the ad placements' set-up from remote config: no ads are served in this build, so
 * it gives no placement an ad chain, and AdsManager makes no waterfall for a consenting user.
 */
class ComponentsCreator {
    fun createComponents() {}
}
