package ai.sync.calls.main

import ai.sync.call.R
import ai.sync.calls.App
import android.graphics.Bitmap
import android.graphics.Canvas
import app.inject.viewmodel.DrawerController
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun appStartsAndMainActivityShowsTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.binding.bottomNavigationPanel.menu
        assertEquals(4, menu.size())
        assertEquals(R.id.id_calls_nav, activity.binding.bottomNavigationPanel.selectedItemId)
        assertSame(activity.binding.container, activity.findViewById(R.id.container))
        assertSame(activity.drawerBinding.mainContainer, activity.binding.root.parent)
    }

    @Test
    fun drawerControllerOpensTheNavigationDrawer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DrawerController(activity).openDrawer2()
        // The drawer slides in as it is drawn, frame by frame.
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        repeat(30) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            activity.window.decorView.draw(canvas)
        }
        assertTrue(activity.drawerBinding.drawer.isDrawerOpen(activity.drawerBinding.navView))
    }
}
