/*
 * Callback receiving an item and whether it is now checked.
 */
package app.businesscard

interface CheckableItemListener<T> {
    fun onItemChecked(item: T, checked: Boolean)
}
