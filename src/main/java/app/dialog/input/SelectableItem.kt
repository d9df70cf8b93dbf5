package app.dialog.input

import android.os.Parcelable

/**
 * Pairs an item with its starting selection state. It is Parcelable so it can travel in fragment
 * arguments.
 */
interface SelectableItem<T: Parcelable>: Parcelable {
    fun getItem(): T
    fun isSelected(): Boolean
}
