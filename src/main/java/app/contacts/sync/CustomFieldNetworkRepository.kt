/*
 * Implements WorkspaceSyncService without doing any network work. Each of the three operations
 * defers a call to operationNotSupported until subscription, so calling a method alone runs
 * nothing.
 */
package app.contacts.sync

import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import io.reactivex.Completable
import io.reactivex.Maybe

class CustomFieldNetworkRepository() : WorkspaceSyncService {
    override fun pushWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        return Completable.fromAction { operationNotSupported("CustomFieldNetworkRepository", "deleteByWorkspaceId") }
    }

    override fun pullWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        // Maybe.fromAction emits no item, so the flatMap to an empty Maybe is never reached.
        // Subscribers see either completion or the error the action raises.
        return Maybe.fromAction<SyncNetworkResult> { operationNotSupported("CustomFieldNetworkRepository", "updateByWorkspaceId") }.flatMap { Maybe.empty<SyncNetworkResult>() }
    }

    override fun fetchWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return  Maybe.fromAction<SyncNetworkResult> { operationNotSupported("CustomFieldNetworkRepository", "createByWorkspaceId") }.flatMap { Maybe.empty<SyncNetworkResult>() }
    }
}
