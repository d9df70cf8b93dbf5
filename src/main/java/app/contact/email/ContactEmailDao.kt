/*
 * Room data access for the contact_email table: reads every row, bulk-inserts with replacement,
 * deletes listed rows or the whole table, and upserts a list, optionally wrapped in an RxJava
 * Completable.
 */
package app.contact.email

import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.room.dao.GenericDao
import app.room.dao.insertIgnoreThenUpdateAll
import io.reactivex.Completable

@Dao
interface ContactEmailDao : GenericDao<ContactEmailDTO> {

    @Query("SELECT * FROM contact_email")
    fun getAll(): List<ContactEmailDTO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(emails: List<ContactEmailDTO>)

    @Delete
    fun deleteList(emails: List<ContactEmailDTO>)

    // Inserts new rows and updates existing ones in a single transaction
    @Transaction
    fun upsert(objList: List<ContactEmailDTO>) {
        insertIgnoreThenUpdateAll(objList)
    }

    @Query("DELETE FROM contact_email")
    fun deleteAll()

    /**
     * The upsert runs only when the Completable is subscribed, on the subscriber's scheduler, and
     * a database error reaches onError.
     */
    fun upsertCompletable(emails: List<ContactEmailDTO>): Completable =
        Completable.fromAction { upsert(emails) }
}
