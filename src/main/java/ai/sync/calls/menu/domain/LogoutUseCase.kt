package ai.sync.calls.menu.domain

import account.AccountApi
import analytics.AmplitudeTracker
import android.content.Context
import androidx.work.WorkManager
import app.account.AccountDeletionGateway
import app.account2.ActivityTracker
import app.contacts.lookup.ContactLookup
import app.context.di.UserStorage
import app.inject.viewmodel.LocaleManager
import app.login.notification.LoginNotificationHandler
import app.sync.presenter.NotificationsInteractor
import app.workspace2.WorkspacePreferences
import io.reactivex.Completable
import javax.inject.Provider
import retrofit2.HttpException

/**
 * Signs the user out: ends the session on the server, then drops what this device holds for the
 * account (scheduled work, notifications, the chosen workspace, the app's locale and the user's
 * settings) and asks the login reminder to start again.
 */
class LogoutUseCase(
    private val context: Context,
    private val accountApi: AccountApi,
    private val contactLookup: ContactLookup,
    private val userSettings: UserStorage,
    private val workManager: WorkManager,
    private val amplitudeTracker: AmplitudeTracker,
    private val notificationsInteractor: NotificationsInteractor,
    private val workspacePreferences: WorkspacePreferences,
    private val localeManager: LocaleManager,
    private val activityTracker: ActivityTracker,
    private val loginNotificationHandler: Provider<LoginNotificationHandler>,
) : AccountDeletionGateway {

    fun execute(): Completable = logoutThrough { accountApi.logout(userSettings.sessionId) }

    override fun requestDeletion(): Completable = execute()

    /** The same logout, with the session ended at the given full address (the debug server switch). */
    override fun requestByUrl(url: String): Completable =
        logoutThrough { accountApi.sendToUrl(userSettings.sessionId, url) }

    private fun logoutThrough(endSessionCall: () -> Completable): Completable =
        endSession(endSessionCall)
            .andThen(notificationsInteractor.deleteAllNotifications(false))
            .andThen(Completable.fromAction { clearLocalState() })

    /**
     * A session the server no longer knows (401, 404) counts as ended.
     */
    private fun endSession(endSessionCall: () -> Completable): Completable =
        Completable.defer { endSessionCall() }
            .onErrorResumeNext { e ->
                if (e is HttpException && (e.code() == 401 || e.code() == 404)) Completable.complete()
                else Completable.error(e)
            }

    private fun clearLocalState() {
        workManager.cancelAllWork()
        amplitudeTracker.flush()
        workspacePreferences.clearWorkspace()
        localeManager.resetLocale()
        userSettings.logOut()
        loginNotificationHandler.get().onLoggedOut()
    }
}
