/*
 * Room data access for a table holding one row per contact uuid that has meetings. Writes return
 * Completable, getAll reads synchronously, and the companion seeds the table during a migration
 * from the contact table's has_meetings column.
 */
package app.contacts.meetings

import ai.sync.calls.common.data.contacts.meeting.HasMeetingsContactUuidDTO
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.sqlite.db.SupportSQLiteDatabase
import app.room.dao.GenericDao
import io.reactivex.Completable

@Dao
interface HasMeetingsDao : GenericDao<HasMeetingsContactUuidDTO> {

    @Query("DELETE FROM has_meetings_contact_uuid WHERE contact_uuid=:uuid")
    fun deleteByContactUuid(uuid: String): Completable

    @Delete
    fun removeEntry(dto: HasMeetingsContactUuidDTO): Completable

    /**
     * REPLACE makes adding an already stored uuid overwrite its row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addEntry(dto: HasMeetingsContactUuidDTO): Completable

    /**
     * Runs synchronously and blocks the calling thread.
     */
    @Query("SELECT * FROM has_meetings_contact_uuid")
    fun getAll(): List<HasMeetingsContactUuidDTO>

    companion object Migrations {
        fun populateFromContacts(db: SupportSQLiteDatabase) {
            // DISTINCT stops contact rows that share a uuid from inserting it twice.
            db.execSQL("INSERT INTO has_meetings_contact_uuid SELECT DISTINCT contact.uuid AS contact_uuid FROM contact WHERE contact.has_meetings = 1")
        }
    }
}
