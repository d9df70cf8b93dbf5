/*
 * Checks the helpers the sync job applies to data read from the server, using CustomFieldDC from
 * field() as the sample entity. Stream keys and status names are matched exactly, with case
 * counted, and anything unknown ends as null or INVALID. Server results are matched to local items
 * by uuid. Incoming items lose only to a local copy that is strictly newer.
 */
package app.sync4

import android.os.Parcel
import app.factory.CustomFieldDC
import app.sync3.filterUpToDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sync job reads the server's stream: entity keys, status names and per-entity results. */
@RunWith(RobolectricTestRunner::class)
class SyncStreamTest {

    /**
     * A minimal EntityResult that pairs a returned entity, or null, with an HTTP status and the
     * uuid it refers to.
     */
    private class Result(
        override val result: CustomFieldDC?,
        override val status: Int,
        override val entityUuid: String?
    ) : EntityResult<CustomFieldDC>

    /**
     * createdAt is 1 and updatedAt defaults to 2, so a test only passes updatedAt when it compares
     * timestamps.
     */
    private fun field(uuid: String, updatedAt: Long = 2L) = CustomFieldDC(uuid, "Birthday", "date", 1L, updatedAt)

    @Test
    fun streamKeysNameTheirEntityTypes() {
        assertEquals(SyncEntityType.TAG_BOARD_ITEM, SyncEntityType.fromKey("tag_link"))
        assertEquals(SyncEntityType.CUSTOM_FIELD_VALUE, SyncEntityType.fromKey("custom_field_value"))
        /**
         * The key lookup is case sensitive, so "Contact" finds nothing, just like an unknown key
         * or null.
         */
        assertNull(SyncEntityType.fromKey("Contact"))
        assertNull(SyncEntityType.fromKey("unknown"))
        assertNull(SyncEntityType.fromKey(null))
    }

    @Test
    fun statusNamesAndCodesGiveActions() {
        assertEquals(SyncAction.DELETE, SyncStatus.createFromName(1, 2, "deleted").state)
        // The status name is matched with case counted: "deleted" gives DELETE, but "Deleted"
        // gives INVALID, as does the unknown code 99.
        assertEquals(SyncAction.INVALID, SyncStatus.createFromName(1, 2, "Deleted").state)
        assertEquals(SyncAction.INVALID, SyncStatus.create(1, 2, 99).state)
        assertEquals(SyncAction.UPDATE, field("f1").syncStatus.state)
    }

    @Test
    fun statusSurvivesAParcel() {
        val status = SyncStatus(SyncAction.UPDATE, 10L, 20L, synced = false)
        val parcel = Parcel.obtain()
        try {
            status.writeToParcel(parcel, 0)
            // The parcel's read position must go back to 0 after writing, or createFromParcel
            // would start reading at the end.
            parcel.setDataPosition(0)
            assertEquals(status, SyncStatus.CREATOR.createFromParcel(parcel))
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun resultsSplitIntoSuccessAndWrongWithTheirCodes() {
        val local = listOf(field("a"), field("b"))
        val results = listOf(
            Result(field("a"), 200, "a"),
            Result(null, 409, "b"),
            Result(null, 200, "missing"),
            Result(field("c"), 201, "c")
        )
        // "a" with 200 and a local match is a success. "b" with 409 is wrong and comes from its
        // local copy, since the result is null. "c" with 201 is wrong and comes from the returned
        // item. "missing" with 200 has neither a result nor a local copy, so it is in neither
        // list.
        val split = results.partitionResults(local)
        assertEquals(listOf("a"), split.success.map { it.uuid })
        assertEquals(listOf("b", "c"), split.wrong.map { it.uuid })
        assertEquals(listOf(409, 201), split.wrongCodes)
    }

    @Test
    fun serverItemsOlderThanTheLocalCopyAreSkipped() {
        val local = listOf(field("a", updatedAt = 50), field("b", updatedAt = 50))
        val incoming = listOf(field("a", updatedAt = 40), field("b", updatedAt = 50), field("c", updatedAt = 1))
        // "a" at 40 is older than the local 50 and is dropped. "b" at 50 ties with the local copy
        // and is kept. "c" has no local copy and is kept.
        assertEquals(listOf("b", "c"), incoming.filterUpToDate(local).map { it.uuid })
    }
}
