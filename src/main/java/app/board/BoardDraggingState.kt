/*
 * Keeps the dragging flag in a relay seeded with false, reading false whenever it holds no true
 * value.
 */
package app.board

import com.jakewharton.rxrelay2.BehaviorRelay

class BoardDraggingState : BoardDraggingSource {
    private val isBoardDraggingSubject = BehaviorRelay.createDefault(false)

    override fun isBoardDragging(): Boolean = isBoardDraggingSubject.value == true

}
