/*
 * String lookups for the app: a formatting getString that the top-level string helpers below route
 * through, and named resource ids for the strings that shared helpers show. Each lookup takes the
 * plain or the formatted platform call depending on whether it was given format arguments.
 */
package ai.sync.base.ui

import ai.sync.call.R
import android.content.Context
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

/**
 * Reads the app's strings, and names the ones that shared helpers (date formatting, intents,
 * camera) show.
 */
object StringResources {

    /**
     * An empty vararg takes the plain lookup; otherwise the arguments fill the string's format
     * specifiers, e.g. one %d with the argument 5 becomes 5.
     */
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context.getString(resId) else context.getString(resId, *formatArgs)

    /** `StringResources[context, R.string.x]`: the same as [getString] with no arguments. */
    operator fun get(context: Context, @StringRes resId: Int): String = context.getString(resId)

    /**
     * These hold resource ids, not texts; pass them to getString to read the text.
     */
    val base_today = R.string.today
    val base_yesterday = R.string.yesterday
    val base_tomorrow = R.string.tomorrow
    val base_2d_ago = R.string.base_2d_ago
    val base_3d_ago = R.string.base_3d_ago
    val base_4d_ago = R.string.base_4d_ago
    val base_5d_ago = R.string.base_5d_ago
    val base_6d_ago = R.string.base_6d_ago
    val base_week_ago = R.string.base_week_ago
    val justNow = R.string.base_just_now
    val minutesAgo = R.string.base_minutes_ago
    val hoursAgo = R.string.base_hours_ago
    /**
     * Holds the same id as base_yesterday.
     */
    val yesterday = R.string.yesterday
    val daysAgo = R.string.base_days_ago
    val fileCreationError = R.string.base_file_creation_error
    val noCameraActivityError = R.string.base_no_camera_activity_error
    val mapChooserTitle = R.string.base_map_chooser_title
}

typealias StringLoader = StringResources

fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
    StringResources.getString(context, resId, *formatArgs)

fun Context.format(@StringRes resId: Int, vararg formatArgs: Any?): String =
    StringResources.getString(this, resId, *formatArgs)

/**
 * Passes quantity as the only format argument of an ordinary string lookup, e.g. a %d in the text
 * becomes the quantity.
 */
fun Context.getQuantityString(@StringRes resId: Int, quantity: Int): String =
    StringResources.getString(this, resId, quantity)

fun Context.getResourceString(@StringRes resId: Int): String = StringResources.getString(this, resId)

fun Context.localizedString(@StringRes resId: Int): String = StringResources.getString(this, resId)

val ViewBinding.context: Context
    get() = root.context
