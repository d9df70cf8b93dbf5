/*
 * Room DAO for the enrichment table: one-shot reads by one or many ids, a live read that Room
 * re-emits whenever the table changes, a replacing insert, and deletes.
 */
package app.enrichment

import ai.sync.calls.report.data.local.EnrichmentDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class EnrichmentDao {
    /**
     * One string bound to IN matches only rows whose id equals it, and the list is empty when none
     * match.
     */
    @Query("SELECT * FROM enrichment WHERE id IN (:id)")
    abstract fun findById(id: String): Single<List<EnrichmentDTO>>

    @Query("SELECT * FROM enrichment WHERE id IN (:ids)")
    abstract fun findByIds(ids: List<String>): Single<List<EnrichmentDTO>>

    @Query("SELECT * FROM enrichment WHERE id IN (:id)")
    abstract fun observeById(id: String): Observable<List<EnrichmentDTO>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(enrichment: EnrichmentDTO): Long

    @Query("DELETE FROM enrichment")
    abstract fun deleteAll()

    @Query("DELETE FROM enrichment where id =:id")
    abstract fun deleteById(id: String)
}
