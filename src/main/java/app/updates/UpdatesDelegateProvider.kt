/*
 * Chooses the updates delegate by scope: a non-null workspace ID gets the workspace delegate, and
 * null gets the personal one.
 */
package app.updates

import javax.inject.Provider
import io.reactivex.Single

/**
 * Provides the correct delegate given a workspace ID
 */
class UpdatesDelegateProvider(
    private val personalUpdatesDelegate: Provider<PersonalUpdatesDelegate>,
    private val workspaceUpdatesDelegate: Provider<WorkspaceUpdatesDelegate>
) {
    /**
     * Provider.get() runs inside fromCallable, so the delegate is obtained at subscription.
     */
    fun getDelegate(workspaceId: String?): Single<UpdatesApi> = Single.fromCallable {
        (if (workspaceId != null) workspaceUpdatesDelegate else personalUpdatesDelegate).get()
    }
}
