/*
 * An item with a title and a selection flag that withSelected copies.
 */
package calls.common

interface Selectable {
    val title: String

    val isSelected: Boolean
    fun withSelected(isSelected: Boolean): Selectable
}
