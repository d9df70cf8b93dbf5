package ai.sync.base.ui

import android.content.Context
import androidx.annotation.StringRes

/**
 * The string [resId] of this context, formatted with [formatArgs] when there are any.
 */
fun Context.resolveString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) getString(resId) else getString(resId, *formatArgs)

@JvmName("resolveStringOf")
fun resolveString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
    context.resolveString(resId, *formatArgs)
