/*
 * Room queries for SMS send times looked up by phone number; deleteAll runs synchronously, unlike
 * the reactive insert and lookup.
 */
package app.sms.data

import ai.sync.calls.assistant.data.sms_time.SmsSendTimeLocalDTO

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface SmsSendTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(smsTime: SmsSendTimeLocalDTO): Completable

    /**
     * Room's Single signals an error when no row matches, instead of emitting null.
     */
    @Query("SELECT * FROM sms_send_time WHERE phone_number=:phoneNumber")
    fun getByNumber(phoneNumber: String): Single<SmsSendTimeLocalDTO>

    @Query("DELETE FROM sms_send_time")
    fun deleteAll()
}
