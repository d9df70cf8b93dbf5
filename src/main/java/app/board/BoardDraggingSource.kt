/*
 * Declares one query that reports whether a board is being dragged.
 */
package app.board

interface BoardDraggingSource {
    fun isBoardDragging(): Boolean
}
