/*
 * Creates an in-memory SQLite database with call, contact and contact_number tables. It fills them
 * with two contacts in different workspaces and six calls, then runs the SQL that
 * CallQueryBuilder.buildCallHistoryQuery builds for workspace "w1". history() passes only the
 * filters a case sets and collects the call_uuid column in result order. The cases cover workspace
 * and deletion filtering with newest-first order, type with an inclusive date range, SIM
 * filtering, and paging.
 */
package app.calls.dao

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.lanvorix.CallType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The call log's history query, run against the call, contact and contact_number tables. */
@RunWith(RobolectricTestRunner::class)
class CallQueryBuilderTest {

    /**
     * Opened in createTables before each test and closed in close after it.
     */
    private lateinit var db: SupportSQLiteDatabase

    @Before
    fun createTables() {
        // name(null) makes the open helper use an in-memory database, so each test starts from
        // empty tables.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "CREATE TABLE call (uuid TEXT PRIMARY KEY, thumbnail TEXT, job_title TEXT, duration INTEGER, name TEXT," +
                            " formatte_phone TEXT, normalized_phone TEXT, phone_number TEXT, type TEXT, call_date INTEGER," +
                            " attr_not_show INTEGER, deleted INTEGER, sim_subscription_id INTEGER, sim_number TEXT," +
                            " created_at INTEGER, updated_at INTEGER, sync_status INTEGER, is_synced INTEGER)"
                    )
                    db.execSQL(
                        "CREATE TABLE contact (uuid TEXT PRIMARY KEY, anchor_contact_id TEXT, workspace_id TEXT, pending_action TEXT," +
                            " job_title TEXT, name TEXT, attr_not_show INTEGER, is_archived INTEGER, thumbnail TEXT, big_spammer INTEGER," +
                            " spam INTEGER, suggestion_name TEXT, suggestion_job_title TEXT, attrs_spammer INTEGER)"
                    )
                    db.execSQL("CREATE TABLE contact_number (contact_uuid TEXT, phone TEXT)")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        // ann's +100 is in w1 and bob's +200 is in w2, so calls on +200 fall outside the queried
        // workspace.
        contact("ann", "+100", workspace = "w1")
        contact("bob", "+200", workspace = "w2")
        call("c1", "+100", CallType.INCOMING, date = 100)
        call("c2", "+100", CallType.MISSED, date = 200)
        call("c3", "+100", CallType.INCOMING, date = 300, simId = 2, simNumber = "+900")
        call("c4", "+100", CallType.INCOMING, date = 400, simId = 1, simNumber = "+800")
        call("c5", "+200", CallType.INCOMING, date = 500)
        // c6 has the newest date but is marked deleted, so it is expected in no result.
        call("c6", "+100", CallType.INCOMING, date = 600, deleted = true)
    }

    @After
    fun close() = db.close()

    private fun contact(uuid: String, phone: String, workspace: String) {
        // All flag columns are 0, so neither contact carries a hidden, archived or spam mark.
        db.execSQL(
            "INSERT INTO contact (uuid, workspace_id, name, attr_not_show, is_archived, big_spammer, spam, attrs_spammer)" +
                " VALUES (?, ?, ?, 0, 0, 0, 0, 0)", arrayOf(uuid, workspace, uuid)
        )
        db.execSQL("INSERT INTO contact_number (contact_uuid, phone) VALUES (?, ?)", arrayOf(uuid, phone))
    }

    private fun call(
        uuid: String, phone: String, type: CallType, date: Long,
        simId: Int? = null, simNumber: String? = null, deleted: Boolean = false,
    ) {
        // type is stored as CallType.toString(), deleted as 1 or 0, and an absent SIM as NULL in
        // both SIM columns.
        db.execSQL(
            "INSERT INTO call (uuid, normalized_phone, type, call_date, attr_not_show, deleted, sim_subscription_id, sim_number," +
                " duration, created_at, updated_at, sync_status, is_synced) VALUES (?, ?, ?, ?, 0, ?, ?, ?, 0, 0, 0, 0, 0)",
            arrayOf(uuid, phone, type.toString(), date, if (deleted) 1 else 0, simId, simNumber)
        )
    }

    private fun history(
        type: CallType? = null, startMillis: Long? = null, endMillis: Long? = null,
        simSubIds: List<Int>? = null, allSimSubIds: List<Int>? = null, limit: Int? = null, offset: Int? = null,
    ): List<String> {
        // Arguments are positional. The nulls besides the named filters stay null in every case,
        // and the workspace is always "w1".
        val query = CallQueryBuilder.buildCallHistoryQuery(
            offset, limit, startMillis, endMillis, type, null, simSubIds, null, allSimSubIds, null, "w1"
        )
        // generateSequence stops at the first null, which comes when moveToNext returns false. use
        // closes the cursor afterwards.
        return db.query(query).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("call_uuid")) else null }
                .toList()
        }
    }

    @Test
    fun historyShowsTheWorkspaceContactsCallsNewestFirstWithoutDeletedOnes() {
        // c4 (400), c3 (300), c2 (200), c1 (100). c5 is in the other workspace and c6 is deleted.
        assertEquals(listOf("c4", "c3", "c2", "c1"), history())
    }

    @Test
    fun typeAndDateRangeNarrowTheHistoryWithBothBoundsIncluded() {
        // call_date holds seconds, so 100_000 to 300_000 ms covers dates 100 to 300. This keeps c1
        // and c3 on both bounds, drops c4 at 400, and drops c2 as MISSED.
        assertEquals(listOf("c3", "c1"), history(type = CallType.INCOMING, startMillis = 100_000, endMillis = 300_000))
        // One bound alone does not filter.
        assertEquals(4, history(startMillis = 250_000).size)
    }

    @Test
    fun simFilterKeepsTheChosenSimAndCallsWithoutSim() {
        // SIM 1 is chosen from SIMs 1 and 2: c3 on SIM 2 is dropped, c4 on SIM 1 stays, and c1 and
        // c2 with no SIM stay.
        assertEquals(listOf("c4", "c2", "c1"), history(simSubIds = listOf(1), allSimSubIds = listOf(1, 2)))
    }

    @Test
    fun limitAndOffsetPageTheHistory() {
        // From c4, c3, c2, c1, offset 1 skips c4 and limit 2 takes c3 and c2.
        assertEquals(listOf("c3", "c2"), history(limit = 2, offset = 1))
    }
}
