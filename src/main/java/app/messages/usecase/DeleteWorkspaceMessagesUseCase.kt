/*
 * Deletes a workspace's messages on the server with the session token, passes that call through
 * ignoreNotFound, and only after it completes calls repository.clearAll() locally.
 */
package app.messages.usecase

import app.businesscard2.BusinessCardMessageApi
import app.businesscard3.BusinessCardMessageRepository
import app.context.di.UserStorage
import app.util2.ignoreNotFound
import io.reactivex.Completable

class DeleteWorkspaceMessagesUseCase(
    private val userSettings: UserStorage,
    private val api: BusinessCardMessageApi,
    private val repository: BusinessCardMessageRepository
) {

    fun deleteMessages(workspaceId: String): Completable =
        api.deleteMessages(
            token = userSettings.sessionId,
            workspaceId = workspaceId
        )
            .ignoreNotFound()
            .andThen(repository.clearAll())
}
