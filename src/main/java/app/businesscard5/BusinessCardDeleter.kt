/*
 * Deletes a workspace's business card on the server, then removes the local repository copy. The
 * session id comes from user storage, the server result passes through ignoreNotFound, and the
 * repository delete runs only after that completes.
 */
package app.businesscard5

import app.businesscard2.BusinessCardApi
import app.businesscard3.BusinessCardRepository
import app.context.di.UserStorage
import app.util2.ignoreNotFound
import io.reactivex.Completable
import io.reactivex.Single

class BusinessCardDeleter(
    private val userSettings: UserStorage,
    private val api: BusinessCardApi,
    private val repository: BusinessCardRepository
) {

    private fun getDeleteJob(workspaceId: String): Single<Unit> {
        return api
            .deleteBusinessCard(userSettings.sessionId, workspaceId)
            .ignoreNotFound()
            .andThen(repository.deleteBusinessCard(workspaceId))
            .toSingle { Unit }
    }

    fun deleteBusinessCard(workspaceId: String): Completable {
        // Callers see only completion or error; the Unit from getDeleteJob is dropped.
        return getDeleteJob(workspaceId)
            .ignoreElement()
    }

}
