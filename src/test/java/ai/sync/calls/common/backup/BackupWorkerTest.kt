/*
 * Runs BackupWorker for a user with a session token and unzips the single upload the stub server
 * received under that token. The upload must contain at least the "leader_db" and "preferences"
 * entries.
 */
package ai.sync.calls.common.backup

import ai.sync.calls.App
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import io.reactivex.schedulers.Schedulers
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** The backup that BackupScheduler schedules: a signed-in user's database and settings reach the server as one zip. */
@RunWith(RobolectricTestRunner::class)
class BackupWorkerTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun aSignedInUsersDatabaseReachesTheServer() {
        val component = App.instance.appComponent
        // The token is stored with its "Bearer " prefix, and the stub server's uploads are looked
        // up under that same string.
        component.userStorage.sessionId = "Bearer token-backup"
        // Opening the writable database makes sure the database file exists before the worker
        // backs it up.
        component.database.openHelper.writableDatabase

        val worker = TestListenableWorkerBuilder.from(App.instance, BackupWorker::class.java).build()
        assertEquals(Result.success(), worker.createWork().subscribeOn(Schedulers.io()).blockingGet())

        // single() also asserts that exactly one backup reached the server.
        val zip = ZipInputStream(stubServer.server.backups("Bearer token-backup").single().inputStream())
        // Reads entry names until nextEntry returns null at the end of the archive.
        val entries = generateSequence { zip.nextEntry?.name }.toList()
        // containsAll lets the archive hold further entries.
        assertTrue(entries.toString(), entries.containsAll(listOf("leader_db", "preferences")))
    }
}
