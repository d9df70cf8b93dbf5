/*
 * Calls setChecked only when the requested state differs from the current one.
 */
package simcard.picker

import android.widget.CheckBox

fun CheckBox.setCheckedSafely(isChecked: Boolean) {
    if (isChecked && !this.isChecked) {
        setChecked(true)
    } else if (!isChecked && this.isChecked) {
        setChecked(false)
    }
}
