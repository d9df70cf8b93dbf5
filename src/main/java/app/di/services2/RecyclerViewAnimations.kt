package app.di.services2

import androidx.recyclerview.widget.RecyclerView

/** Runs an action once a list's item animations have ended. */
object RecyclerViewAnimations {

    /**
     * Posted, so the animations of the change just handed to the adapter have started; the item
     * animator then calls back at once if none runs, else when the last one ends.
     */
    fun whenAnimationEnds(list: RecyclerView, action: () -> Unit) {
        list.post {
            val animator = list.itemAnimator
            if (animator == null) action() else animator.isRunning { action() }
        }
    }
}
