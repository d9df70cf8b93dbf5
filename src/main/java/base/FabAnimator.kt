package base

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Shows and hides a floating action button with its own animation; [hide] runs its callback once
 * the button is hidden.
 */
class FabAnimator(private val fab: FloatingActionButton) {

    fun show() = fab.show()

    fun hide(onHidden: () -> Unit = {}) = fab.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton) = onHidden()
    })
}
