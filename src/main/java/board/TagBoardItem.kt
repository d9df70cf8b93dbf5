package board

/**
 * An entry of a board's linked order (a column of a board, a card of a column): its uuid and the
 * uuid of the entry after it, null for the last one.
 */
interface TagBoardItem {
    val uuid: String
    val nextUuid: String?
}
