/*
 * Room access to contact_address rows: a transactional bulk upsert, also offered as an RxJava
 * Completable, plus replacing insert and deletes.
 */
package app.calls.address

import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO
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
interface ContactAddressDao : GenericDao<ContactAddressDTO> {
    /**
     * The upsert runs only when the Completable is subscribed, on the subscribing thread;
     * exceptions reach onError.
     */
    fun upsertRx(addresses: List<ContactAddressDTO>): Completable {
        return Completable.fromAction { upsert(addresses) }
    }

    /**
     * One transaction, so a failure partway through rolls back the whole list.
     */
    @Transaction
    fun upsert(objList: List<ContactAddressDTO>) {
        insertIgnoreThenUpdateAll(objList)
    }

    @Query("DELETE FROM contact_address")
    abstract fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertReplace(addresses: List<ContactAddressDTO>)

    @Delete
    abstract fun deleteList(addresses: List<ContactAddressDTO>)
}
