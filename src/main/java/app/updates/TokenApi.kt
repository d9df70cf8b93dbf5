package app.updates

import io.reactivex.Completable
import io.reactivex.Single
import com.gojuno.koptional.Optional

/**
 * API for Token related Tasks, implemented separately for Personal and Workspace Tokens.
 */
interface TokenApi {
    /**
     * A null workspaceId selects the personal token; the workspace delegate rejects null.
     */
    fun getOptionalToken(workspaceId: String?): Single<Optional<String>>
    fun setToken(workspaceId: String?, token: String): Completable
}
