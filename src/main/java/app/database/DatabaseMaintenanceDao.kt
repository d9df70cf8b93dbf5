/*
 * Declares a reactive row count and a reactive clear of all data, with an isDebug flag.
 */
package app.database

import io.reactivex.Completable
import io.reactivex.Single

interface DatabaseMaintenanceDao {
    fun countRows(): Single<Int>

    fun clearAll(isDebug: Boolean): Completable
}
