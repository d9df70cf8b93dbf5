/*
 * Reads the business card stored for a workspace and derives two yes/no answers from it: whether a
 * card exists and whether it is in publish mode. The three observe methods first resolve the
 * current workspace id from WorkspacePreferences and then delegate to the per-workspace methods.
 * Those methods all go through getBusinessCard to the repository. Only the observe methods replace
 * failures with a default; the per-workspace methods pass errors through.
 */
package app.businesscard5

import ai.sync.calls.businesscard.data.Mode
import app.account2.observeOnIo
import app.workspace2.WorkspacePreferences
import app.workspace2.observeCurrentWorkspaceId
import io.reactivex.Single
import app.businesscard2.BusinessCard
import app.businesscard3.BusinessCardRepository
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some

class BusinessCardReader(
    private val repository: BusinessCardRepository,
    private val workspaceManager: WorkspacePreferences
) {
    /**
     * Any error, whether from the workspace lookup or the repository read, becomes None, so a
     * caller sees a failed read the same way as a workspace with no card.
     */
    fun observeBusinessCard(): Single<Optional<BusinessCard>> {
        return workspaceManager
            .observeCurrentWorkspaceId()
            .flatMap(::getBusinessCardForWorkspace)
            .observeOnIo()
            .onErrorReturn(::noneOnError)
    }

    fun observeHasBusinessCard(): Single<Boolean> {
        return workspaceManager
            .observeCurrentWorkspaceId()
            .flatMap(::hasBusinessCardForWorkspace)
            .observeOnIo()
            .onErrorReturn(::falseOnHasCardError)
    }

    /**
     * Emits true only for a stored card whose mode is PUBLISH; no card, another mode or any error
     * all give false.
     */
    fun observePublishedBusinessCard(): Single<Boolean> {
        return workspaceManager
            .observeCurrentWorkspaceId()
            .flatMap(::isPublishedForWorkspace)
            .observeOnIo()
            .onErrorReturn(::falseOnPublishedError)
    }

    /**
     * There is no error fallback here: a repository failure reaches the subscriber.
     */
    fun getBusinessCard(workspaceId: String): Single<Optional<BusinessCard>> {
        return repository.observeBusinessCard(workspaceId)
    }

    fun hasBusinessCard(workspaceId: String): Single<Boolean> {
        return getBusinessCard(workspaceId).map(::isSome)
    }

    fun isPublishedBusinessCard(workspaceId: String): Single<Boolean> {
        return getBusinessCard(workspaceId).map(::isPublishMode)
    }

    private fun getBusinessCardForWorkspace(workspaceId: String): Single<Optional<BusinessCard>> {
        return getBusinessCard(workspaceId)
    }

    private fun hasBusinessCardForWorkspace(workspaceId: String): Single<Boolean> {
        return hasBusinessCard(workspaceId)
    }

    private fun isPublishedForWorkspace(workspaceId: String): Single<Boolean> {
        return isPublishedBusinessCard(workspaceId)
    }

    private fun noneOnError(it: Throwable): Optional<BusinessCard> {
        return None
    }

    private fun falseOnHasCardError(it: Throwable): Boolean {
        return false
    }

    private fun isSome(it: Optional<BusinessCard>): Boolean {
        return it is Some
    }

    private fun falseOnPublishedError(it: Throwable): Boolean {
        return false
    }

    private fun isPublishMode(it: Optional<BusinessCard>): Boolean {
        return (it as? Some)?.value?.mode == Mode.PUBLISH
    }
}
