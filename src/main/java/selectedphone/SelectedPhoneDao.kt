/*
 * Room access to the selected_phone table, one row per contact_uuid. get emits nothing when no row
 * matches.
 */
package selectedphone

import ai.sync.calls.dialer.feature.phonechooser.data.SelectedPhoneDTO
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.room.dao.GenericDao
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface SelectedPhoneDao : GenericDao<SelectedPhoneDTO> {
    /**
     * Deferred: the upsert runs only when the Completable is subscribed, and on the subscriber's
     * thread.
     */
    fun upsertPhone(phone: SelectedPhoneDTO): Completable {
        return Completable.fromAction { insertOrUpdate(phone) }
    }

    // Runs the inherited upsert inside a single transaction.
    @Transaction
    override fun insertOrUpdate(obj: SelectedPhoneDTO): Long {
        return super.insertOrUpdate(obj)
    }

    @Query("SELECT * FROM selected_phone WHERE contact_uuid=:contactUuid")
    fun get(contactUuid: String): Maybe<SelectedPhoneDTO>

    @Query("DELETE FROM selected_phone WHERE contact_uuid=:contactUuid")
    fun delete(contactUuid: String): Completable

    /**
     * Returns no Rx type, so it runs directly on the calling thread.
     */
    @Query("DELETE FROM selected_phone")
    fun deleteAll()
}
