/*
 * Drives ViewVisibilityAnimator on a plain view set as an activity's content. After each call the
 * main looper runs 500 ms so the animations finish before visibility, alpha, the end callback and
 * the animator's state are checked. One test hides the view and shows it again; the other starts
 * from a hidden view and expects hide to do nothing.
 */
package app.inject.viewmodel

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewVisibilityAnimatorTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val button = View(activity).also { activity.setContentView(it) }
    private val animator = ViewVisibilityAnimator(button)

    /**
     * Advances the main looper by 500 ms, so the animations run to their end before the asserts.
     */
    private fun finishAnimations() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun theActionButtonHidesWhenScrollingDownAndComesBackOnScrollingUp() {
        var hidden = false
        animator.hide { hidden = true }
        finishAnimations()
        assertEquals(View.GONE, button.visibility)
        assertEquals(0f, button.alpha)
        assertEquals(true, hidden)
        // state is null once the hide has finished.
        assertNull(animator.state)

        animator.show()
        finishAnimations()
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(1f, button.alpha)
        // state is also null once the show has finished.
        assertNull(animator.state)
    }

    @Test
    fun hidingAHiddenButtonDoesNothing() {
        // The view starts GONE with alpha 0, the state that hide leaves behind, so no callback is
        // expected.
        button.visibility = View.GONE
        button.alpha = 0f
        var called = false
        animator.hide { called = true }
        finishAnimations()
        assertEquals(false, called)
    }
}
