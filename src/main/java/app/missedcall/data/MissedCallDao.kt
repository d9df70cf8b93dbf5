/*
 * Room access to the missed_call table by phone number, with reactive return types on all but the
 * full wipe.
 */
package app.missedcall.data

import ai.sync.calls.assistant.data.missed_call.MissedCallLocalDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface MissedCallDao {

    @Query("SELECT * FROM missed_call WHERE phone_number=:phoneNumber")
    fun findByPhoneNumber(phoneNumber: String): Single<MissedCallLocalDTO>

    /**
     * REPLACE overwrites a conflicting row; the Single emits the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(missedCall: MissedCallLocalDTO) : Single<Long>

    @Query("DELETE FROM missed_call WHERE phone_number=:phoneNumber")
    fun delete(phoneNumber: String) : Completable

    @Query("DELETE FROM missed_call")
    fun deleteAll()

}
