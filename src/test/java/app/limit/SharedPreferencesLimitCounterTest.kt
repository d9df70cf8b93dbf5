/*
 * Checks SharedPreferencesLimitCounter with a limit of 2: when the limit is reached, the stored
 * count is read by new instances, and each key is counted on its own.
 */
package app.limit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesLimitCounterTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theLimitIsReachedAfterTheAllowedAttemptsAndOutlivesTheCounter() {
        val counter = SharedPreferencesLimitCounter(context, "limits", 2, "promo")

        // At the start, with nothing counted, false is returned.
        assertFalse(counter.consumeAttempt(false))
        val attempts = (1..2).map { counter.consumeAttempt(true) }
        assertEquals(listOf(false, false), attempts)
        // Two attempts returned false, and the third reports that the limit is reached.
        assertTrue(counter.consumeAttempt(true))

        // A new instance with the same name and key reads the stored count and also reports the
        // limit reached.
        assertTrue(SharedPreferencesLimitCounter(context, "limits", 2, "promo").consumeAttempt(false))
        assertFalse("each key counts apart", SharedPreferencesLimitCounter(context, "limits", 2, "other").consumeAttempt(false))
    }
}
