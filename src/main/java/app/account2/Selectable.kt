/*
 * Describes items identified by a uuid and carrying a selection flag; withSelected returns a
 * Selectable holding the given flag.
 */
package app.account2

interface Selectable {
    val uuid : String
    val isSelected: Boolean
    fun withSelected(selected: Boolean) : Selectable
}
