/*
 * Serves updates and the sync token for the personal scope, where no workspace applies. Updates
 * come from the workspace-less stream endpoint, and the token is kept in user storage through
 * PersonalUpdateToken. The workspaceId argument is ignored by every method.
 */
package app.updates

import app.analytics.logEndOnObservable
import app.calls.sync.GlobalSyncParams
import app.calls.sync.getSyncIdFromParams
import app.context.di.UserStorage
import app.sync4.SyncEntity
import io.reactivex.Completable
import io.reactivex.Single
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import stream.updates.StreamResponse
import stream.updates.StreamUpdatesApi

/**
 * Provides methods to interact with the Personal Streams of the Updates API
 */
class PersonalUpdatesDelegate(
    private val userSettings: UserStorage,
    private val streamApi: StreamUpdatesApi,
    private val personalUpdateToken: PersonalUpdateToken
) : UpdatesApi {

    override fun getUpdates(
        workspaceId: String?,
        token: String?,
        params: GlobalSyncParams<SyncEntity>?
    ): Single<StreamResponse> {
        // Requests pages of at most 1000 entries; the given token is passed through unchanged and
        // also shows up in the logged task name.
        return streamApi.fetchStreamUpdatesWithoutWorkspace(
            userSettings.sessionId,
            getSyncIdFromParams(params),
            // page limit
            1000,
            token
        ).logEndOnObservable(taskName = "PersonalUpdatesDelegate:getUpdates:$token")
    }

    override fun getOptionalToken(workspaceId: String?): Single<Optional<String>> {
        // Wrapped in fromCallable, so the stored token is read when the Single is subscribed, not
        // when it is built; a null token becomes an empty Optional.
        return Single.fromCallable { personalUpdateToken.get().toOptional() }
    }

    override fun setToken(workspaceId: String?, token: String): Completable {
        return Completable.fromAction { personalUpdateToken.set(token) }
    }
}
