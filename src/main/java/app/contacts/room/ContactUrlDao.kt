/*
 * Room DAO for contact_url rows: replace-inserts, deletes, a full wipe, an upsert that runs
 * insertIgnoreThenUpdateAll inside one transaction, and an Rx wrapper around that upsert.
 */
package app.contacts.room

import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO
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
interface ContactUrlDao : GenericDao<ContactUrlDTO> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUrls(t: List<ContactUrlDTO>)

    @Transaction
    fun upsert(objList: kotlin.collections.List<ContactUrlDTO>) {
        insertIgnoreThenUpdateAll(objList)
    }

    @Delete
    fun deleteUrls(t: List<ContactUrlDTO>)

    @Query("DELETE FROM contact_url")
    fun deleteAll()

    /**
     * Nothing runs until the Completable is subscribed, and the upsert then executes on whichever
     * thread subscribes.
     */
    fun upsertUrlsAsync(urls: kotlin.collections.List<ContactUrlDTO>): Completable =
        Completable.fromAction { upsert(urls) }
}
