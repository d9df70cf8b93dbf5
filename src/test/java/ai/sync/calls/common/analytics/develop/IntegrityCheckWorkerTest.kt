/*
 * Runs IntegrityCheckWorker on a contact written straight through the DAOs with only a name and a
 * number, then checks that the contact's extended data holds the number after the run.
 */
package ai.sync.calls.common.analytics.develop

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** The weekly contact data check, as WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
class IntegrityCheckWorkerTest {

    private val database = App.component.database

    @Test
    fun aContactStoredWithoutItsDetailsHasThemAfterTheCheck() {
        onIo {
            // Writing through the DAOs leaves the contact without the extended data that the check
            // should fill in.
            database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ann"))
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", "+12025550123")))
        }

        val worker = TestListenableWorkerBuilder.from(App.instance, IntegrityCheckWorker::class.java).build()

        // Run off the main thread, as WorkManager runs it.
        assertEquals(Result.success(), worker.createWork().subscribeOn(Schedulers.io()).blockingGet())
        val contact = onIo { App.component.contactRepository.getContact("c-1").blockingGet() }
        // extendedData is compared as text; it is also the failure message, so a failure shows
        // what was stored.
        assertTrue(contact.extendedData, contact.extendedData.contains("+12025550123"))
    }
}
