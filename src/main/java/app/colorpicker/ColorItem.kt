/*
 * Holds one palette entry: its color string and whether it is currently selected.
 */
package app.colorpicker

data class ColorItem(val color: String, val isSelected: Boolean)
