/*
 * Checks that NotificationChannelId keeps one id per name and key across instances, prefixed with
 * the name and a dot, and makes a different id after clear().
 */
package app.notification3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationChannelIdTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theChannelIdStaysUntilClearedThenANewOneIsMade() {
        val id = NotificationChannelId(context, "reminders", "reminders_id").getOrCreateChannelId()
        assertTrue(id.startsWith("reminders."))
        // A new instance with the same arguments reads back the stored id.
        assertEquals(id, NotificationChannelId(context, "reminders", "reminders_id").getOrCreateChannelId())

        val channelId = NotificationChannelId(context, "reminders", "reminders_id")
        // clear drops the stored id, so the next call has to make a new one.
        channelId.clear()
        // Sleeps 2 ms before the new id is made, and that id must differ from the first.
        Thread.sleep(2)
        assertNotEquals(id, channelId.getOrCreateChannelId())
    }
}
