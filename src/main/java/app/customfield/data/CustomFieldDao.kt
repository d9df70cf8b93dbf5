/*
 * Room DAO for custom_field definitions, with generic write helpers inherited from GenericDao.
 * Both workspace reads exclude rows whose sync_status is 2. The observing variant re-emits on
 * table changes.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldDTO
import androidx.room.Dao
import androidx.room.Query
import app.room.dao.GenericDao
import app.room.dao.insertIgnoreThenUpdateAll
import app.room.dao.upsertSafe
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface CustomFieldDao : GenericDao<CustomFieldDTO> {

    @Query("DELETE FROM custom_field WHERE uuid IN (:uuids)")
    fun deleteByUuids(uuids: List<String>): Completable

    @Query("SELECT * FROM custom_field WHERE workspace_id=:workspaceId AND sync_status != 2")
    fun getByWorkspace(workspaceId: String): Single<List<CustomFieldDTO>>

    @Query("SELECT * FROM custom_field WHERE workspace_id=:workspaceId AND sync_status != 2")
    fun observeByWorkspace(workspaceId: String): Observable<List<CustomFieldDTO>>

    @Query("DELETE FROM custom_field")
    fun deleteAll()

    /**
     * Single-row save delegates to the upsertSafe extension.
     */
    fun insertField(item: CustomFieldDTO) = upsertSafe(item)

    @Query("SELECT * FROM custom_field WHERE uuid IN (:uuids)")
    fun getByUuids(uuids: List<String>): Single<List<CustomFieldDTO>>

    /**
     * Batch save delegates to the insertIgnoreThenUpdateAll extension.
     */
    fun insertFields(items: List<CustomFieldDTO>) {
        insertIgnoreThenUpdateAll(items)
    }

    @Query("SELECT * from custom_field")
    fun getAll(): Single<List<CustomFieldDTO>>
}
