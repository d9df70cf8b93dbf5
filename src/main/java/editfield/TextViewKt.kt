/*
 * Sets a TextView's text only when it differs from the current text.
 */
package editfield

import android.widget.TextView
import androidx.annotation.StringRes

fun TextView.setTextRes(@StringRes resId: Int) {
    setTextIfChanged(context.getString(resId))
}

fun TextView.setTextIfChanged(text: String?) {
    if (this.text != text) {
        this.text = text
    }
}
