/*
 * Tests FloatingDelegate through MenuDelegate, whose fields record the delegate's hooks, and reads
 * Robolectric's window-manager shadow to see which views are attached. Each test shows a floating
 * view from an intent carrying a caller phone, then follows one path. The paths are the collapsed
 * view with its menu and pager pages, a missing overlay permission, a dismiss that honours the
 * collapsed-only extra, and touch drags that redock or exit. The overlay permission is granted
 * before every test, and one test takes it away again.
 */
package floating

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import org.robolectric.RuntimeEnvironment
import app.calls2.FloatingViewState
import app.fullreport.di2.ContactFloatingPagerAdapter
import app.ui.binding.DuringCallBinding
import app.ui.binding.DuringCallTabsBinding
import app.ui.binding.ViewDuringCallActivityBinding
import duringcall.contentView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import position.PositionConfig

@RunWith(RobolectricTestRunner::class)
class FloatingDelegateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val delegate = MenuDelegate(context)
    private val intent = Intent().putExtra("EXTRA_CALLER_PHONE", "+15550100")

    /**
     * Casting to ShadowWindowManagerImpl exposes the list of views currently added to the window
     * manager.
     */
    private fun windowViews(): List<View> = (shadowOf(windowManager) as ShadowWindowManagerImpl).views

    @Before
    fun grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true)
    }

    @Test
    fun showAddsTheCollapsedViewWithItsMenuToTheWindow() {
        // show returns true once the view is added, and MenuDelegate's onFloatingViewShown stores
        // that view in delegate.view.
        assertTrue(delegate.show(intent))

        val view = delegate.view!!
        assertTrue(view in windowViews())
        assertTrue(view.canDock())
        assertNotNull(view.findViewById<View>(R.id.during_call_caller_icon))
        // The content holds the during-call screen, and its pager's pages bind.
        val screen = DuringCallBinding.bind(view.contentView.findViewById(R.id.during_call_content))
        val pages = ContactFloatingPagerAdapter(context)
        (0 until pages.count).forEach { pages.instantiateItem(screen.duringCallPager, it) }
        assertTrue(pages.getBinding(0) is DuringCallTabsBinding)
        assertTrue(pages.getBinding(1) is ViewDuringCallActivityBinding)
        // A second show keeps the one view.
        assertTrue(delegate.show(intent))
        // Only FloatingView instances are counted, so a repeated show must not add a second one.
        assertEquals(1, windowViews().count { it is FloatingView })
    }

    @Test
    fun withoutTheOverlayPermissionNothingIsShown() {
        ShadowSettings.setCanDrawOverlays(false)

        assertFalse(delegate.show(intent))
        assertTrue(delegate.denied)
        assertTrue(windowViews().none { it is FloatingView })
    }

    @Test
    fun anExpandedViewIsDismissedOnlyWhenAskedRegardlessOfItsState() {
        delegate.show(intent)
        val view = delegate.view!!
        val states = view.viewStateObservable().test()

        view.expand()
        // Without the EXTRA_REQUEST_DISMISS_ONLY_IF_COLLAPSED extra, dismissing an expanded view
        // is refused, as if the extra were true. With the extra set to false, the view is removed
        // and its states run from expanding to closed in that order.
        assertFalse(delegate.dismiss(intent))
        assertTrue(delegate.dismiss(Intent(intent).putExtra("EXTRA_REQUEST_DISMISS_ONLY_IF_COLLAPSED", false)))

        assertTrue(delegate.removed)
        assertTrue(windowViews().none { it is FloatingView })
        states.assertValues(
            FloatingViewState.EXPANDING, FloatingViewState.EXPANDED,
            FloatingViewState.CLOSING, FloatingViewState.CLOSED
        )
    }

    @Test
    fun theCollapsedTabDocksWhereDroppedAndExitsFromTheBottom() {
        delegate.show(intent)
        val view = delegate.view!!
        val metrics = context.resources.displayMetrics
        // A freshly shown collapsed tab docks on the right.
        assertEquals(PositionConfig.Side.RIGHT, view.collapsedDock?.side)

        // Worked drag: the tab is picked up 10 px from the right edge at mid-height and dropped at
        // x 10, a quarter of the way down. A drop near the left edge redocks it on the LEFT, and
        // the view stays attached.
        drag(view.collapsed, metrics.widthPixels - 10f, metrics.heightPixels / 2f, 10f, metrics.heightPixels / 4f)
        assertEquals(PositionConfig.Side.LEFT, view.collapsedDock?.side)
        assertTrue(view in windowViews())

        // A drop at the horizontal centre, one pixel above the bottom, exits: onExit fires and the
        // view leaves the window.
        drag(view.collapsed, 10f, metrics.heightPixels / 4f, metrics.widthPixels / 2f, metrics.heightPixels - 1f)
        assertTrue(delegate.exited)
        assertTrue(windowViews().none { it is FloatingView })
    }

    /**
     * Sends one down, one move and one up event straight to the listener, 50 ms apart, with a
     * blank view standing in as the touched view.
     */
    private fun drag(target: View.OnTouchListener, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val tab = View(context)
        val time = SystemClock.uptimeMillis()
        listOf(
            MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0),
            MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, toY, 0),
            MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0),
        ).forEach { target.onTouch(tab, it) }
    }
}
