/*
 * Loads messages by asking BusinessCardLoader for the workspace's card. onErrorComplete turns any
 * error into completion, so callers never see a failure.
 */
package app.di.repository

import app.businesscard4.BusinessCardLoader
import io.reactivex.Completable

class RepositoryMessageLoader(private val repository: BusinessCardLoader) : MessageLoader {
    override fun loadMessages(workspaceId: String): Completable =
        repository.loadCard(workspaceId).onErrorComplete()
}
