/*
 * Registers DeviceCallLog as the provider for CallLog.AUTHORITY and reads it through the object
 * built by AppContextFactory.create. getRecentCalls must return nothing before READ_CALL_LOG is
 * granted. After that, it must return the newest calls by date, up to the limit, with missing
 * columns given defaults. A second case waits until a content observer is registered on the
 * call-log URI, sends a change, then waits for the analytics log line that reports it.
 */
package app.calllog

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import app.lanvorix.CallType
import org.robolectric.shadows.ShadowLog
import permission.CallPermissions
import testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's call log as the calls feed reads it: newest first, limited, and nothing without the permission; watched from the start. */
@RunWith(RobolectricTestRunner::class)
class CallLogDataSourceTest {

    /** The device's call log provider, holding three calls; it leaves sorting and limits to its reader. */
    class DeviceCallLog : ContentProvider() {
        /**
         * Returning true reports that the provider started.
         */
        override fun onCreate() = true
        /**
         * The uri, selection and sort order are ignored, so each query returns the same three rows
         * in the order listed. Any sorting or limit in the results therefore comes from the
         * reader.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection).apply {
                val rows = listOf(
                    mapOf(CallLog.Calls.NUMBER to "+15550001", CallLog.Calls.DATE to 1_000L, CallLog.Calls.TYPE to 1, CallLog.Calls.DURATION to 30),
                    mapOf(CallLog.Calls.NUMBER to "+15550002", CallLog.Calls.CACHED_NAME to "Ann", CallLog.Calls.DATE to 3_000L, CallLog.Calls.TYPE to 3),
                    mapOf(CallLog.Calls.NUMBER to "+15550003", CallLog.Calls.DATE to 2_000L),
                )
                // Each row is projected onto the requested columns, and a column a row lacks
                // becomes null. For example, the third call has no TYPE or DURATION. projection!!
                // means the reader must pass a projection.
                rows.forEach { row -> addRow(projection!!.map { row[it] }) }
            }
        /**
         * The provider is read-only: type, insert, delete and update return null or zero.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun recentCallsComeNewestFirstUpToTheLimitAndNoneWithoutThePermission() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        val callLog = AppContextFactory.create { app }.get()

        // Without the permission, the result is an empty list rather than an error.
        assertTrue(callLog.getRecentCalls(2).blockingGet().isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG)
        val recent = callLog.getRecentCalls(2).blockingGet()
        // Dates 3_000, 2_000 and 1_000 sorted newest first and cut to 2 give +15550002, then
        // +15550003.
        assertEquals(listOf("+15550002", "+15550003"), recent.map { it.phone })
        assertEquals("Ann", recent[0].name)
        // TYPE 3 is CallLog.Calls.MISSED_TYPE, which maps to MISSED.
        assertEquals(CallType.MISSED, recent[0].type)
        // The third row's null TYPE maps to NONE, and its null DURATION to 0.
        assertEquals(CallType.NONE, recent[1].type)
        assertEquals(0, recent[1].duration)
        // getAllCalls takes no limit, so all three provider rows come back.
        assertEquals(3, callLog.getAllCalls().blockingGet().size)
    }

    @Test
    fun theCallLogIsWatchedFromTheAppsStart() {
        val app = RuntimeEnvironment.getApplication()
        // The watcher is started with the app, so the test only grants the permissions and then
        // waits for its observer.
        shadowOf(app).grantPermissions(*CallPermissions.requiredPermissions())
        // The watching subscribes on a background thread: the change comes once it listens.
        idleUntil { shadowOf(app.contentResolver).getContentObservers(CallLog.Calls.CONTENT_URI).isNotEmpty() }

        // Sends a change on the same URI the observer was found on.
        app.contentResolver.notifyChange(CallLog.Calls.CONTENT_URI, null)
        // A lambda, so each poll reads the log afresh, and the final assert reuses the same check.
        val heard = { ShadowLog.getLogsForTag("Analytics").any { "Debug:CallsWatcher" in it.msg && "Calls changed" in it.msg } }
        idleUntil(done = heard)
        assertTrue(heard())
    }
}
