/*
 * Implements database maintenance against the remote calls API, sending the stored session id as
 * the Authorization header.
 */
package app.provider.service

import app.database.DatabaseMaintenanceDao
import io.reactivex.Completable
import io.reactivex.Single
import app.context.di.UserStorage
import app.calls.sync2.CallsLengthDTO
import app.util2.ignoreNotFound

class CallRepository(private val callApi: CallApi,
                     private val userSettings: UserStorage)
    : DatabaseMaintenanceDao {

    override fun clearAll(isDebug: Boolean): Completable {
        // The debug flag goes straight to the delete endpoint's query.
        return callApi.deleteCalls(userSettings.sessionId, isDebug)
                .ignoreNotFound()
    }

    override fun countRows(): Single<Int> {
        // The row count is the length field of the server's CallsLengthDTO.
        return callApi.getLength(userSettings.sessionId)
            .map(::mapToLength)
    }

    private fun mapToLength(dto: CallsLengthDTO): Int {
        return dto.length
    }
}
