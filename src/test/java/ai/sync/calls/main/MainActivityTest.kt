package ai.sync.calls.main

import ai.sync.call.R
import ai.sync.calls.App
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
    }
}
