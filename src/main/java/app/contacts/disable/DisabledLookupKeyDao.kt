/*
 * Declares the Room access to the contact_disable_lookup_key table: a reactive stream of all rows,
 * replace-on-conflict inserts of one or many rows, and deletes of one row or the whole table.
 */
package app.contacts.disable

import ai.sync.calls.common.data.contacts.remove.DisabledLookupKeyLocalDTO
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.room.dao.GenericDao
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Dao for disabled contact lookup keys
 */
@Dao
interface DisabledLookupKeyDao : GenericDao<DisabledLookupKeyLocalDTO> {

    @Query("DELETE FROM contact_disable_lookup_key")
    fun deleteAll()

    /**
     * Room re-emits this query whenever the table changes, so subscribers see every later insert
     * or delete.
     */
    @Query("SELECT * FROM contact_disable_lookup_key")
    fun observeAllDisabledKeys(): Observable<List<DisabledLookupKeyLocalDTO>>


    /**
     * REPLACE means inserting a key that is already stored overwrites its row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllDisabledLookupKeys(disabled: List<DisabledLookupKeyLocalDTO>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDisabledLookupKey(disabled: DisabledLookupKeyLocalDTO): Completable

    @Delete
    fun deleteDisabledLookupKey(disabled: DisabledLookupKeyLocalDTO): Completable

    @Delete
    fun removeDisabledLookupKey(contact: DisabledLookupKeyLocalDTO)
}
