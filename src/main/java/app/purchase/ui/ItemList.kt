/*
 * One benefit row; if highlighted is not given, the row is drawn plain.
 */
package app.purchase.ui

data class ItemList(val text: String, val highlighted: Boolean = false)
