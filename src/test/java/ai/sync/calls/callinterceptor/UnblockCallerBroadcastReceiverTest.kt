/*
 * Checks that the unblock action clears the spammer flag only on contacts that own the unblocked
 * number. Two flagged contacts with different numbers are written straight through the DAOs. The
 * receiver is then fed the intent built for the first number, and both flags are read back. The io
 * scheduler is swapped for a trampoline before any work starts, and each test resets the Rx
 * plugins and closes the database afterwards.
 */
package ai.sync.calls.callinterceptor

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** The blocked-call notification's "unblock" action. */
@RunWith(RobolectricTestRunner::class)
class UnblockCallerBroadcastReceiverTest {

    /**
     * Taken from App.component when the test instance is built, so this is the same database the
     * receiver works on.
     */
    private val database = App.component.database

    @After
    fun tearDown() {
        // Drops the trampoline handler so a later test gets the real io scheduler again.
        RxJavaPlugins.reset()
        onIo { database.close() }
    }

    @Test
    fun unblockClearsTheSpammerMarkOfTheNumbersContactsOnly() {
        // app.util2 keeps the io scheduler that it meets first for good: it meets the real one, not this test's.
        Class.forName("app.util2.RxExtensionsKt")
        // From here on Schedulers.io() hands out the trampoline, so work scheduled on it runs at
        // once on the calling thread and has finished before the asserts read the database.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = App.instance
        onIo {
            database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Caller", attrSpammer = true))
            database.contactDao().insertContact(ContactDTO(uuid = "c-2", name = "Other", attrSpammer = true))
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", "+100"), ContactNumberDTO("c-2", "+200")))

            // onReceive is called directly with the app as its context, which skips broadcast
            // dispatch; createUnblockIntent puts "+100" into the intent the receiver reads.
            UnblockCallerBroadcastReceiver().onReceive(app, UnblockCallerBroadcastReceiver.createUnblockIntent("+100", app))

            assertFalse(database.contactDao().observeContactDto("c-1").blockingGet().attrSpammer)
            // c-2 only owns "+200", so it must stay flagged; this shows the receiver clears
            // contacts by matched number and does not clear every contact.
            assertTrue(database.contactDao().observeContactDto("c-2").blockingGet().attrSpammer)
        }
    }
}
