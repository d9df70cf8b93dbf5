/*
 * Maps the names that relative-date labels, file errors and the map chooser use to R.string IDs,
 * with several names sharing one ID.
 */
package app.resourceids

import ai.sync.call.R

/**
 * The string resources of the date, file and map helpers, under the names that their callers use.
 */
object StringResources {
    val base_today = R.string.base_today
    val base_yesterday = R.string.base_yesterday
    val base_tomorrow = R.string.base_tomorrow
    val base_2d_ago = R.string.base_2d_ago
    val base_3d_ago = R.string.base_3d_ago
    val base_4d_ago = R.string.base_4d_ago
    val base_5d_ago = R.string.base_5d_ago
    val base_6d_ago = R.string.base_6d_ago
    val base_week_ago = R.string.base_week_ago
    /**
     * From here to daysAgo, camelCase names alias base_ resources under other names.
     */
    val justNow = R.string.base_just_now
    val minutesAgo = R.string.base_minutes_ago
    val hoursAgo = R.string.base_hours_ago
    /**
     * Same ID as base_yesterday, so editing that string changes both.
     */
    val yesterday = R.string.base_yesterday
    val daysAgo = R.string.base_days_ago
    val fileCreationError = R.string.base_file_creation_error
    val noCameraActivityError = R.string.base_no_camera_activity_error
    val mapChooserTitle = R.string.base_map_chooser_title
}
