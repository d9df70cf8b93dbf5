package app.di.services2

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.whenAnimationEnds(
    action: (RecyclerView) -> Unit
) {
    // The listener runs once running animations finish, or right away if none are running.
    itemAnimator?.isRunning {
        action(this)
    } ?: action(this)
}
