/*
 * Clears all stored user data through the contact cleaner when dispatched. The work runs only on
 * subscription, and the workspace id and params are ignored.
 */
package app.sync

import app.contacts.lookup.ContactCleaner as ClearUserDataUseCase
import app.sync4.WorkspaceActionSource
import io.reactivex.Completable

class ClearUserDataHandler(
    private val clearUserDataUseCase: ClearUserDataUseCase
) : WorkspaceActionSource {
    override fun dispatchAction(workspaceId: String?, params: Any?): Completable {
        return Completable.fromAction { clearUserDataUseCase.clearAllData() }
    }

}
