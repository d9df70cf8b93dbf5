package app.board.view

import callerinfo.CallerInfo

/**
 * Interface for board-specific item action handling
 */
interface BoardEventHandler {

    /**
     * Handle item actions in the board
     */
    fun handleItemAction(item: CallerInfo, onActionCompleted: (CallerInfo) -> Unit)
}
