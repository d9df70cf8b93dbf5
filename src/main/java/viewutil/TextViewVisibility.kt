/*
 * Hides a TextView with GONE when the given text is null or empty, or also whitespace-only in the
 * blank variant; otherwise shows it.
 */
package viewutil

import android.view.View
import android.widget.TextView

fun TextView.setVisibleIfNotBlank(text: String?) {
    visibility = if (text.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun TextView.setVisibleIfNotEmpty(text: String?) {
    visibility = if (text.isNullOrEmpty()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
