/*
 * Extension shortcuts that read system bar and keyboard insets from WindowInsetsCompat for the
 * fragment, plus a code:description text for a WebResourceError.
 */
package web

import android.webkit.WebResourceError
import androidx.core.view.WindowInsetsCompat

val WindowInsetsCompat.systemBottomInset get() = systemWindowInsets.bottom

val WindowInsetsCompat.imeHeight get() = getInsets(WindowInsetsCompat.Type.ime()).bottom

val WindowInsetsCompat.isImeVisible get() = isVisible(WindowInsetsCompat.Type.ime())

val WindowInsetsCompat.systemTopInset get() = systemWindowInsets.top

fun WebResourceError.describeError() = "$errorCode:${description?: ""}"
