/*
 * Room access to the contact_number table: full reads, lookups by phone string, replacing inserts,
 * and deletes by row, by contact or of the whole table. The methods that return List or nothing
 * run on the calling thread, while those returning Single or Completable run when subscribed.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface ContactNumberDao {

    @Query("SELECT * FROM contact_number")
    fun getAllNumbers(): List<ContactNumberDTO>

    @Query("SELECT * FROM contact_number")
    fun getAllNumbersObservable(): Single<List<ContactNumberDTO>>

    /**
     * Binds one parameter per phone, so callers with long lists go through
     * getContactNumbersChunked.
     */
    @Query("SELECT * FROM contact_number WHERE phone in (:phones)")
    fun findByPhones(phones: List<String>): Single<List<ContactNumberDTO>>

    @Query("SELECT count(*) FROM contact_number WHERE phone=:phone")
    fun countByPhone(phone: String): Single<Int>

    /**
     * REPLACE means an insert whose key already exists removes the old row and writes the new one
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(numbers: List<ContactNumberDTO>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNumbers(numbers: List<ContactNumberDTO>): Single<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNumber(number: ContactNumberDTO): Completable

    @Delete
    fun deleteNumbers(numbers: List<ContactNumberDTO>)

    @Query("DELETE FROM contact_number")
    fun deleteAll()

    @Query("DELETE FROM contact_number WHERE contact_uuid = :contactUuid")
    fun deleteByContactUuid(contactUuid: String): Completable

}
