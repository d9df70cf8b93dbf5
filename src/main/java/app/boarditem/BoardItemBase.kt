package app.boarditem

/**
 * An entry of a board: the board it belongs to and the entry that follows it.
 */
interface BoardItemBase {
    val boardId: Int
    val nextUuid: String?
}
