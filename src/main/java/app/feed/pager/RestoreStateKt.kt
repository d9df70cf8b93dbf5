/*
 * Adds a quick check for whether the current restore work is running.
 */
package app.feed.pager

val PagerController.inProgress: Boolean get() = getCurrentState().isRunning()
