/*
 * Builds raw 3GPP SMS-DELIVER PDUs by hand, passes them straight to the receiver's onReceive, then
 * reads what the business-card message DAO stored for a seeded contact. The contact and its
 * number, normalized by the app's phone formatter, are written first so the receiver can match the
 * sender. Three SMS cover a plain text from the contact, a card link from an unknown number and a
 * card link from the contact; the test expects only the last to leave a message.
 */
package ai.sync.calls.assistant

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import android.content.Intent
import android.provider.Telephony
import app.database.ProvideBusinessCardMessageDaoFactory
import app.database.DatabaseModule
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.idleUntil
import testing.onIo

/** A business card that a contact sends by SMS is kept as the contact's card message. */
@RunWith(RobolectricTestRunner::class)
class IncomingSmsBroadcastReceiverTest {

    private val database = App.component.database

    @After
    fun tearDown() = onIo { database.close() }

    /** An SMS-DELIVER PDU from [from] (digits after "+") with [text] in UCS-2. */
    fun smsReceived(from: String, text: String): Intent {
        val pdu = ByteArrayOutputStream().apply {
            write(0x00) // no service centre
            write(0x04) // SMS-DELIVER
            write(from.length)
            write(0x91) // international number
            // An odd number of digits is padded with F so the digits fill whole bytes in pairs.
            val digits = if (from.length % 2 == 1) "${from}F" else from
            // Each pair is stored with its first digit in the low nibble: "12" becomes 0x21, and
            // the padded tail "3F" becomes 0xF3.
            for (i in digits.indices step 2) write((digits[i + 1].digitToInt(16) shl 4) or digits[i].digitToInt(16))
            write(0x00) // protocol
            write(0x08) // UCS-2
            write(byteArrayOf(0x42, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00)) // 2024-12-15 12:00
            val body = text.toByteArray(Charsets.UTF_16BE)
            // The user-data length is the body's byte count, two per UCS-2 character; write keeps
            // only the low eight bits, so bodies of up to 127 characters fit.
            write(body.size)
            write(body)
        }.toByteArray()
        // The PDU is wrapped in the platform's SMS_RECEIVED intent with the "pdus" and "format"
        // extras that the platform's message parser reads.
        return Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", arrayOf<Any>(pdu)).putExtra("format", "3gpp")
    }

    @Test
    fun aCardLinkFromAContactIsKeptAsItsMessageAndOtherSmsAreNot() {
        val app = App.instance
        // The DAO is made over the same database instance the app uses, so its reads see what the
        // receiver stored.
        val messages = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), database)
        onIo {
            database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ann"))
            // The number is stored in the formatter's normalized form, so the sender "12025550123"
            // can be matched to contact c-1.
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", App.component.phoneFormatter.normalizeNumber("+12025550123"))))
        }

        // On the main thread, as the system delivers it; the receiver stores off it.
        IncomingSmsBroadcastReceiver().onReceive(app, smsReceived("12025550123", "No card here"))
        IncomingSmsBroadcastReceiver().onReceive(app, smsReceived("12025550199", "https://cards.example/bc/bob-2"))
        IncomingSmsBroadcastReceiver().onReceive(app, smsReceived("12025550123", "Hi https://cards.example/bc/ann-1"))

        // A lambda, so each poll queries again; at most 10 messages of c-1 are fetched.
        val stored = { onIo { messages.getMessagesForContact("c-1", 10).blockingGet().map { it.message } } }
        idleUntil { stored().isNotEmpty() }
        // Only the contact's SMS with a link leaves a message, and what is kept is the text beside
        // the link; the plain SMS and the unknown sender's link leave nothing for c-1.
        assertEquals(listOf("Hi"), stored())
    }
}
