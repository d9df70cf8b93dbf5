package app.logout

import ai.sync.calls.menu.domain.LogoutUseCase
import app.account2.postToMainThread
import app.account2.retryOnNetworkError
import app.context.di.UserStorage
import app.di4.NetworkInterceptors
import app.log.DebugLog
import app.navigation.ScreenKey
import io.reactivex.Completable

/**
 * Handles logout operations and error responses in the sync system.
 *
 * This class provides methods for handling HTTP client errors that can occur
 * during sync operations and managing user logout flow. It maps HTTP error codes to
 * actions like showing notifications or logging out the user.
 */
class LogoutHandler(
    private val logoutUseCase: LogoutUseCase,
    private val userSettings: UserStorage,
    private val router: SyncErrorRouter,
    private val errorNotificationRepository: ErrorNotifier
) {

    /**
     * Handles error scenarios by determining if the error is an HTTP client error
     * and routing to the appropriate handler.
     *
     * For HTTP client errors (400-499), delegates to [handleHttpError].
     * For all other errors, returns `Completable.error(th)`.
     */
    fun handleError(th: Throwable): Completable =
        Completable.defer {
            // Integer division maps 400..499 to 4; non-HTTP errors and other codes are re-emitted
            // unchanged, so the caller still sees them.
            if (th.isHttp() && (th.httpCode / 100) == 4) {
                handleHttpError(th.httpCode)
            } else {
                Completable.error(th)
            }
        }

    /**
     * Handles HTTP errors based on the response code.
     *
     * Maps HTTP status codes to specific actions:
     * - 410: Logs out the user
     * - 421, 403: Shows the permissions notification
     * - Any other code completes without further action
     *
     * @param code The HTTP error code to handle
     */
    private fun handleHttpError(code: Int): Completable =
        Completable.defer {
            val tag = ScreenKey.STREAM_TAG
            DebugLog.log(tag) { "handleBadRequestError $code" }
            NetworkInterceptors.DebugLogger.logDebug(ScreenKey.SYNC.name, "handleHttpError: $code")
            // Only 410, 403 and 421 trigger an action; 400, 404 and every other 4xx complete
            // normally, so the error is swallowed.
            when (code) {
                400 -> { Completable.complete() }
                410 -> handleGoneError()
                421, 403 -> showNotifications()
                404 -> {
                    Completable.complete()
                }

                else -> { Completable.complete() }
            }
        }

    /**
     * A 410 response ends the session with the full logout flow.
     */
    private fun handleGoneError(): Completable = logout()

    /**
     * Performs the actual logout operation.
     *
     * This method handles the logout process by:
     * 1. Checking if user is logged in
     * 2. Executing the logout use case
     * 3. Showing a notification indicating user is logged out
     * 4. Updating the user settings
     * 5. Navigating to the login screen
     *
     * @return Completable that completes when logout is done or immediately if user isn't logged in
     */
    fun logout(): Completable =
        Completable.defer {
            NetworkInterceptors.DebugLogger.logDebug(ScreenKey.SYNC.name, "logout")
            // When no user is logged in, nothing runs and the call completes at once.
            if (userSettings.isLoggedIn()) {
                logoutUseCase.execute()
                    .retryOnNetworkError()
                    .doOnComplete {
                        // These steps run only after the use case completes; if it still fails
                        // after the network retries, the error propagates and none of them run.
                        errorNotificationRepository.showReloginNotification()
                        userSettings.setNotificationsEnabled(value = true)
                        // doOnComplete runs on whatever thread the use case finished on, so
                        // navigation is posted to the main thread.
                        postToMainThread { router.showLogin() }
                    }
            } else {
                Completable.complete()
            }
        }

    /**
     * Shows notifications about permission issues.
     *
     * Uses the error notification repository to display a permission notification.
     */
    private fun showNotifications(): Completable =
        Completable.fromCallable {
            // Runs on each subscription, not when the Completable is built.
            errorNotificationRepository.showPermissionNotification()
        }
}
