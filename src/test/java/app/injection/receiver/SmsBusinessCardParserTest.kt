/*
 * Checks what SmsBusinessCardParser takes from an SMS, namely the card link, the text with the
 * link cut out and the receipt time, and checks that it returns null when no card link is found.
 */
package app.injection.receiver

import android.preference.PreferenceManager
import app.di.purchases.DebugPurchasesSettings
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmsBusinessCardParserTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The parser gets debug purchase settings backed by the default shared preferences.
     */
    private val parser = SmsBusinessCardParser(
        DebugPurchasesSettings(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context)), context)
    )

    @Test
    fun anSmsWithABusinessCardLinkGivesTheLinkTheTextAndTheTimeInSeconds() {
        val info = parser.parse("Hi, my card: https://cards.example/bc/jane_doe-1 see you", 1_700_000_123_456L)!!

        assertEquals("https://cards.example/bc/jane_doe-1", info.link)
        // The link is cut out but the spaces on both sides stay, which leaves two spaces.
        assertEquals("Hi, my card:  see you", info.msg)
        // Milliseconds become seconds by integer division: 1_700_000_123_456 / 1000 =
        // 1_700_000_123, with the 456 dropped.
        assertEquals(1_700_000_123L, info.receivedAt)
    }

    @Test
    fun anSmsWithoutACardLinkIsNotACard() {
        // A /bc/ path on a different host gives null.
        assertNull(parser.parse("Call me at https://example.com/bc/x", 0L))
        assertNull("a card name needs two characters", parser.parse("https://cards.example/bc/x", 0L))
    }
}
