/*
 * Returns the host's context as a FragmentActivity. The host must be a View. If it is not a View,
 * or its context is not a FragmentActivity, error throws IllegalStateException.
 */
package app.inject.permission

import android.view.View
import androidx.fragment.app.FragmentActivity

fun PermissionHost.resolveActivity(): FragmentActivity = (this as? View)
    ?.context as? FragmentActivity
    ?: error("View $this not attached to an activity.")
