/*
 * Reads and writes business_card rows keyed by workspace id. The lookup returns a Maybe, the keyed
 * deletes and column updates return Completable, and inserts go through GenericDao.insertOrUpdate.
 * The type converter lets Mode values be stored in and read from a column.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardDTO
import ai.sync.calls.businesscard.data.local.model.dto.converter.ModeConverter
import app.room.dao.GenericDao
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
@TypeConverters(
    ModeConverter::class)
interface BusinessCardDao : GenericDao<BusinessCardDTO> {

    /**
     * LIMIT 1 returns at most one card per workspace, and the Maybe completes empty when none
     * exists.
     */
    @Query("SELECT * FROM business_card WHERE workspace_id = :workspaceId LIMIT 1")
    fun findByWorkspaceId(workspaceId: String): Maybe<BusinessCardDTO>

    @Query("DELETE FROM business_card WHERE workspace_id = :workspaceId")
    fun delete(workspaceId: String): Completable

    /**
     * Returns nothing, so unlike the keyed delete it runs synchronously on the calling thread.
     */
    @Query("DELETE FROM business_card")
    fun deleteAll()

    @Query(value = "UPDATE business_card SET token = :token, mode = :mode WHERE workspace_id = :workspaceId")
    @Transaction
    fun updateTokenAndMode(workspaceId: String, token: String?, mode: Mode): Completable

    /**
     * Touches only the token, leaving the stored mode as it is. A workspace with no row completes
     * without any change.
     */
    @Query(value = "UPDATE business_card SET token = :token WHERE workspace_id = :workspaceId")
    @Transaction
    fun updateToken(workspaceId: String, token: String?): Completable

    @Query("UPDATE business_card SET logo_uri = :url WHERE workspace_id = :workspaceId")
    @Transaction
    fun updateLogoUri(workspaceId: String, url: String?): Completable

    @Query("UPDATE business_card SET background_uri = :url WHERE workspace_id = :workspaceId")
    @Transaction
    fun updateBackgroundUri(workspaceId: String, url: String?): Completable

    @Transaction
    fun insertDefault(card: BusinessCardDTO): Long {
        return insertOrUpdate(card)
    }
}
