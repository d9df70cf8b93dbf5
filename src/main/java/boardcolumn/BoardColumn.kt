package boardcolumn

/**
 * A column of a tag board as its views show it: the columns of a board form a linked list, each
 * naming the column that follows it.
 */
import board.TagBoardItem

interface BoardColumn : TagBoardItem {
    override val uuid: String
    val parentUuid: String?
    override val nextUuid: String? get() = parentUuid
}
