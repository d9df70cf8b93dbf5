/*
 * Runs four contact data checks one after another as a single Completable and logs how each one
 * ends. Each step's error is logged and then turned into completion, so a failing check does not
 * stop the checks after it, and the returned Completable does not pass that error to its
 * subscriber. Completion messages go through log with a lazily built text, while errors go to the
 * debug logger together with the throwable.
 */
package integrity.check

import app.contacts4.AnchorIntegrityChecker
import app.contacts4.CheckExtendedDataIntegrityUseCase
import app.contacts4.ContactInfoLoader
import app.contacts4.DuplicateContactChecker
import app.di4.NetworkInterceptors
import app.log.log
import app.navigation.ScreenKey
import io.reactivex.Completable

class IntegrityCheckRunner(
    private val checkAnchorIdWorkspaceIdIntegrityUseCase: AnchorIntegrityChecker,
    private val checkContactDuplicatesUseCase: DuplicateContactChecker,
    private val checkExtendedDataIntegrityUseCase: CheckExtendedDataIntegrityUseCase,
    private val syncContactsWithoutExtendedDataUseCase: ContactInfoLoader
) {

    /**
     * The four use-case methods are called while this chain is built, but andThen subscribes to
     * each returned Completable only after the one before it has completed. This keeps the order:
     * anchor check, then duplicates, then extended data, then clean-up.
     */
    fun checkIntegrity(): Completable {
        return checkAnchorIdWorkspaceIdIntegrityUseCase.checkIntegrity(false)
            .doOnComplete { logAnchorIdIntegrityComplete() }
            .doOnError { e1 -> logAnchorIdIntegrityError(e1) }
            .onErrorComplete()
        .andThen(
            checkContactDuplicatesUseCase.checkDuplicates(false)
                .doOnComplete { logContactDuplicatesComplete() }
                .doOnError { e1 -> logContactDuplicatesError(e1) }
                .onErrorComplete()
        ).andThen(
            checkExtendedDataIntegrityUseCase.check(false)
                .doOnComplete { logExtendedDataComplete() }
                .doOnError { e1 -> logExtendedDataError(e1) }
                .onErrorComplete()
        ).andThen(
            syncContactsWithoutExtendedDataUseCase.cleanUpEmptyExtendedData()
                .doOnComplete { logSyncContactsComplete() }
                .doOnError { e1 -> logSyncContactsError(e1) }
                .onErrorComplete()
        )
    }

    private fun logAnchorIdIntegrityComplete() {
        log(ScreenKey.INTEGRITY.name, { "checkAnchorIdWorkspaceIdIntegrityUseCase complete" })
    }

    /**
     * Every error helper tags its entry with the INTEGRITY screen key name and the step's name, so
     * entries from the four steps can be told apart.
     */
    private fun logAnchorIdIntegrityError(e: Throwable) {
        NetworkInterceptors.DebugLogger.logError(
            ScreenKey.INTEGRITY.name,
            "checkAnchorIdWorkspaceIdIntegrityUseCase error",
            e
        )
    }

    private fun logContactDuplicatesComplete() {
        log(ScreenKey.INTEGRITY.name, { "checkContactDuplicatesUseCase complete" })
    }

    private fun logContactDuplicatesError(e: Throwable) {
        NetworkInterceptors.DebugLogger.logError(
            ScreenKey.INTEGRITY.name,
            "checkContactDuplicatesUseCase error",
            e
        )
    }

    private fun logExtendedDataComplete() {
        log(ScreenKey.INTEGRITY.name, { "checkExtendedDataIntegrityUseCase complete" })
    }

    private fun logExtendedDataError(e: Throwable) {
        NetworkInterceptors.DebugLogger.logError(
            ScreenKey.INTEGRITY.name,
            "checkExtendedDataIntegrityUseCase error",
            e
        )
    }

    private fun logSyncContactsComplete() {
        log(ScreenKey.INTEGRITY.name, { "syncContactsWithoutExtendedDataUseCase complete" })
    }

    private fun logSyncContactsError(e: Throwable) {
        NetworkInterceptors.DebugLogger.logError(
            ScreenKey.INTEGRITY.name,
            "syncContactsWithoutExtendedDataUseCase error",
            e
        )
    }

}
