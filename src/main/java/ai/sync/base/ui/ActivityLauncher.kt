package ai.sync.base.ui

/**
 * A screen that gives its own name to the analytics.
 */
interface ActivityLauncher {
    fun getScreenName(): String
}
