/*
 * Extensions that turn a ViewHost's nullable view into a non-null PermissionView, Fragment,
 * Context or FragmentActivity. They throw IllegalStateException through error() when no view is
 * attached or the view is not a Fragment.
 */
package permission.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun PermissionScreen.requireView(): PermissionView = view ?: error("View isn't bounded")

fun ViewHost<*>.requireFragment(): Fragment {
    return view as? Fragment ?: error("Fragment $this not attached.")
}

fun ViewHost<*>.requireContext(): Context {
    return (view as? Fragment)?.requireContext() ?: error("Fragment $this not attached to a context.")
}

fun ViewHost<*>.requireActivity(): FragmentActivity {
    return (view as? Fragment)?.requireActivity() ?: error("Fragment $this not attached to an activity.")
}
