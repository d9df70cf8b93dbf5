package board

/** A board's heading in its linked order, as the order repair relinks it (gardator.relinkItem). */
data class TagBoardHeader(
    override val uuid: String,
    override val nextUuid: String?,
) : TagBoardItem
