/*
 * Pairs a parcelable value with whether it starts selected, so both fit in a Bundle.
 */
package app.dialog.input

import android.os.Parcelable

interface SelectableItem<T: Parcelable>: Parcelable {
    val item: T
    val isSelected: Boolean
}
