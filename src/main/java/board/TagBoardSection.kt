package board

/** A section of a board in its linked order, as the order repair relinks it (gardator.relinkItem). */
data class TagBoardSection(
    override val uuid: String,
    override val nextUuid: String?,
) : TagBoardItem
