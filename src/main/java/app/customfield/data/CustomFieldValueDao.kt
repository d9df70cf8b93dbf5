/*
 * Room DAO for the custom_field_value table that extends GenericDao. The reads by contact skip
 * rows with sync_status 2, which is the value markAsUnsynced sets along with is_synced = 0.
 * markAsSynced sets both columns to 1, and getUnsyncedByWorkspace selects rows with is_synced = 0.
 * Insert and upsert go through GenericDao helper extensions.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import androidx.room.Dao
import androidx.room.Query
import app.room.dao.GenericDao
import app.room.dao.insertIgnoreThenUpdateAll
import app.room.dao.upsertAll as upsertAllItems
import app.room.dao.upsertSafe
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface CustomFieldValueDao : GenericDao<CustomFieldValueDTO> {

    /**
     * Rows are returned as CustomFieldWithValue, not plain DTOs.
     */
    @Query("SELECT * FROM custom_field_value WHERE contact_uuid=:contactUuid AND sync_status != 2")
    fun getByContactUuid(contactUuid: String): Single<List<CustomFieldWithValue>>

    @Query("SELECT * FROM custom_field_value WHERE contact_uuid IN (:contactUuids) AND sync_status != 2")
    fun getByContactUuids(contactUuids: List<String>): Single<List<CustomFieldWithValue>>

    @Query("SELECT * FROM custom_field_value WHERE uuid IN (:uuids)")
    fun getByUuids(uuids: List<String>): Single<List<CustomFieldValueDTO>>

    @Query("UPDATE custom_field_value SET sync_status=1, is_synced = 1 WHERE uuid IN (:uuids)")
    fun markAsSynced(uuids: List<String>): Completable

    @Query("DELETE FROM custom_field_value")
    fun deleteAll()

    /**
     * Unlike markAsSynced, this runs synchronously, so Room requires it to be called off the main
     * thread.
     */
    @Query("UPDATE custom_field_value SET is_synced = 0, sync_status = 2 WHERE uuid IN (:uuids)")
    fun markAsUnsynced(uuids: List<String>)

    @Query("SELECT * FROM custom_field_value WHERE is_synced = 0 AND workspace_id = :workspaceId")
    fun getUnsyncedByWorkspace(workspaceId: String): Single<List<CustomFieldValueDTO>>

    /**
     * Routes GenericDao's upsert through the upsertSafe helper.
     */
    override fun upsert(item: CustomFieldValueDTO): Long {
        return upsertSafe(item)
    }

    @Query("SELECT * FROM custom_field_value WHERE contact_uuid=:contactUuid AND sync_status != 2")
    fun observeByContactUuid(contactUuid: String): Observable<List<CustomFieldWithValue>>

    @Query("DELETE FROM custom_field_value WHERE uuid IN (:uuids)")
    fun deleteByUuids(uuids: List<String>): Completable

    fun insertAll(items: List<CustomFieldValueDTO>) {
        insertIgnoreThenUpdateAll(items)
    }

    /**
     * Inside this interface the member upsertAll would win over a same-named extension, so the
     * import alias is what keeps this call from recursing into itself.
     */
    fun upsertAll(items: List<CustomFieldValueDTO>) {
        upsertAllItems(items)
    }
}
