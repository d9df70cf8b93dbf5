@file:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)

package viewbinding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding

/**
 * One shared instance serves every binding type through the unchecked cast in getNoOpCallback.
 */
private val noOpCallback: (ViewBinding) -> Unit = {}

/** Ensures the code is running on the main thread. */
fun ensureMainThread() {
    // Throws on any other thread, including one with no looper, whose myLooper is null.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalStateException("The method must be called on the main thread")
    }
}

/** Ensures the code is running on the main thread. */
fun ensureMainThreadWithReason(reason: String) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalStateException(
            "The method must be called on the main thread. Reason: $reason."
        )
    }
}

/** Returns a callback that does nothing with the given binding. */
@Suppress("UNCHECKED_CAST")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <T : ViewBinding> getNoOpCallback(): (T) -> Unit = noOpCallback as (T) -> Unit

/** Finds root view for the given activity without view id. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun findContentRoot(activity: Activity): View {
    // This is the frame that holds the layout given to setContentView.
    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        ?: error("Activity has no content view")

    val childCount = contentView.childCount

    if (childCount == 0) {
        error("Content view has no children. Provide root view explicitly")
    }

    // Exactly one child is required; with several, the root view would be ambiguous.
    return if (childCount == 1) {
        contentView.getChildAt(0)
    } else {
        error("More than one child view found in Activity content view")
    }
}
