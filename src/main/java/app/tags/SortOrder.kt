/*
 * Tag sort orders, each carrying the integer code that sortOrderFromInt matches.
 */
package app.tags

enum class SortOrder(val value: Int) {
    ALPHABETICAL(0),
    CONTACTED(1),
    ADDED(2),
    CUSTOM(-1)
}
