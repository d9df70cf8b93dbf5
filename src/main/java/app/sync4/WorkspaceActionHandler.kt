/*
 * Lets a handler that needs a non-null workspace id serve WorkspaceActionSource, whose
 * dispatchAction accepts null.
 */
package app.sync4

import io.reactivex.Completable

interface WorkspaceActionHandler : WorkspaceActionSource {
    fun dispatchActionWithDefaults(workspaceId: String, params: Any?): Completable

    override fun dispatchAction(workspaceId: String?, params: Any?): Completable =
        Defaults.dispatchActionWithDefaults(this, workspaceId, params)

    object Defaults {
        fun dispatchActionWithDefaults(
            handler: WorkspaceActionHandler,
            workspaceId: String?,
            params: Any?
        ): Completable {
            // The id is checked on each subscription: a null id completes at once without calling
            // the handler, and params are passed through unchanged.
            return Completable.defer {
                if (workspaceId == null) Completable.complete()
                else handler.dispatchActionWithDefaults(workspaceId, params)
            }
        }
    }
}
