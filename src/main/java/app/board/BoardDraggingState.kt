package app.board

import do_.b_2

class BoardDraggingState : BoardDraggingSource {
    private val isBoardDraggingSubject = b_2.t1(false)

    /**
     * Reads the current value of a subject that was created with false.
     */
    override fun isBoardDragging(): Boolean = isBoardDraggingSubject.u1()

}
