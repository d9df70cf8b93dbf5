/*
 * Room access to the assistant_disable_caller table: it observes all rows, deletes all or one row,
 * bulk-inserts rows and looks a row up by phone_number.
 */
package app.assistant2

import ai.sync.calls.assistant.data.disable_caller.AssistantDisableCallerLocalDTO
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface DisableCallerDao {
	@Query("SELECT * FROM assistant_disable_caller")
	fun getAll(): Observable<List<AssistantDisableCallerLocalDTO>>

	/**
	 * Blocking and not reactive, so callers must schedule it themselves.
	 */
	@Query("DELETE FROM assistant_disable_caller")
	fun deleteAll()

	/**
	 * Conflicting rows are overwritten, and the result holds one row id per inserted item.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertAll(list: List<AssistantDisableCallerLocalDTO>): List<Long>

	@Delete
	fun delete(disableCaller: AssistantDisableCallerLocalDTO): Completable

	/**
	 * When no row matches, Room signals an error rather than an empty result.
	 */
	@Query("SELECT * FROM assistant_disable_caller where phone_number=:number")
	fun findByNumber(number: String): Single<AssistantDisableCallerLocalDTO>
}
