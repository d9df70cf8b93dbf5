/*
 * Extends a board with its list of column tags and a way to replace them.
 */
package app.boards

import contacts.tags.Tag

interface FullBoardInfo : BoardInfo {

    val columns: List<Tag>

    fun withColumns(columns: List<Tag>): FullBoardInfo
}
