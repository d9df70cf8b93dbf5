/*
 * Contract for dispatching an action with parameters, optionally scoped to a workspace.
 */
package app.sync4

import io.reactivex.Completable

interface WorkspaceActionSource {
    fun dispatchAction(workspaceId: String?, params: Any?): Completable
}
