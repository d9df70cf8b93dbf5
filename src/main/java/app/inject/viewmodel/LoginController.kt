/*
 * Drives Google sign-in for MainActivity. autoLogin tries a silent sign-in with the last signed-in
 * Google account and otherwise shows the login screen. Silent sign-in exchanges the account's code
 * or token with the auth repository. A SIGN_IN_REQUIRED failure falls back to an interactive
 * sign-in, whose callbacks are installed on the activity's Google auth before it starts. Each path
 * ends either in onLoginSuccess, which schedules background work and opens the main screen, or in
 * the login-failed view.
 */
package app.inject.viewmodel

import ai.sync.calls.main.MainActivity
import app.account2.GoogleAccountInfo
import app.account2.hasSignInInfo
import app.account2.lastSignedInAccount
import app.account2.requireSingleResult
import app.account2.showMessageToastOptional
import app.account2.signInType
import app.account2.toAccountInfo
import app.auth.model.Login
import app.di.helpers.GoogleCodeType
import logtag.LogTag as LogFeature
import app.log.logSingle
import app.logging.Logger
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.Optional as Optional2
import app.util2.observeOnMainSingle
import app.util2.retrySingleWithBackoff
import app.util2.subscribeSingleOnIo
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io

class LoginController(private val activity: MainActivity) {

    /**
     * Holds silent and interactive sign-in subscriptions so clearDisposables can cancel them
     * together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns the silent sign-in Disposable when one is started, otherwise Unit.
     */
    fun autoLogin(): Any {
        val tillNowUserLoggedIn = activity.userSettings.isLoggedIn()

        val lastSignedInAccount = lastSignedInAccount(activity)
        updateAccount(lastSignedInAccount)
        val lastLoggedInAccount = lastSignedInAccount?.toAccountInfo()

        // A user not recorded as logged in but with a verified email is sent straight to the
        // login-failed view, before auto-login is disabled.
        if (tillNowUserLoggedIn.not() && activity.userStorage.isEmailVerified()) {
            activity.loginView.showLoginFailed()
            return Unit
        }
        activity.userSettings.setAutoLoginEnabled(false)

        // Silent sign-in needs the Google account, its converted info and sign-in info on that
        // info; otherwise the normal login screen is shown.
        return if (lastSignedInAccount != null &&
            lastLoggedInAccount != null &&
            lastLoggedInAccount.hasSignInInfo()
        ) {
            trySilentSignIn(lastSignedInAccount)
        } else {
            activity.loginView.showLogin()
            Unit
        }
    }

    fun clearDisposables() {
        // clear disposes pending sign-ins but leaves the composite usable for later ones.
        disposables.clear()
    }

    private fun onLoginSuccess() {
        Logger.Default.logDebug(TAG, "onLoginSuccess")
        activity.analytics.trackEvent("login_success", mapOf("provider" to "Google"))
        activity.backupScheduler.schedulePeriodicBackup()
        activity.integrityCheckScheduler.schedulePeriodic()
        activity.purchasesManager.observeServerPurchaseState()
            .subscribeOn(io())
            .logSingle(
                LogFeature.PURCHASES,
                "restorePurchases on login"
            )
        // Pending changes are cleared only for users whose email is not verified.
        val isNeedVerifyEmail = activity.userStorage.isEmailVerified().not()
        if (isNeedVerifyEmail) {
            activity.userStorage.clearPendingChanges()
        }
        activity.mainNavigator.showCallScreen()
        activity.showMainScreen()
    }

    private fun requestAuthentication(token: String, email: String, type: GoogleCodeType): Single<Login> {
        // Shared by silent and interactive sign-in, so both get the same scheduling, result check
        // and backoff retry.
        return activity.authRepository.signIn(token, email, type)
            .subscribeSingleOnIo()
            .requireSingleResult()
            .retrySingleWithBackoff(2)
    }

    private fun trySilentSignIn(lastAccount: GoogleSignInAccount): Disposable {
        // Falls back from display name to email to the account's string form for the analytics
        // label.
        val accountId = lastAccount.displayName ?: lastAccount.email ?: lastAccount.toString()
        activity.analytics.trackEvent("try_silent_login", mapOf("lastAccount" to accountId))

        val signIn = activity.googleAuth.silentSignIn(lastAccount)
            .map { account -> account.toAccountInfo() }
            .doOnError { error -> onSilentSignInFailed(error) }
            .flatMap { account -> authenticateSilently(account) }

        return signIn.observeOnMainSingle().subscribeBy(
            onError = { error ->
                if (error is ApiException && error.statusCode == 4) {
                    // SIGN_IN_REQUIRED, silent sign in failed, we should show sign in dialog
                    showSignInDialog(error)
                } else {
                    // Any other error, including one from the auth repository call, shows the
                    // login-failed view.
                    activity.analytics.trackEvent("login_failed")
                    Logger.Default.logError("GOOGLE", "signIn: error on connect", error)
                    activity.loginView.showLoginFailed()
                }
            },
            onSuccess = { onLoginSuccess() }
        ).addTo(disposables)
    }

    private fun onSilentSignInFailed(error: Throwable) {
        activity.analytics.trackEvent("login_failed")
        Logger.Default.logWarning("SilentSignIn", throwable = error)
    }

    private fun authenticateSilently(account: GoogleAccountInfo): Single<Login> {
        return requestAuthentication(
            token = account.serverAuthCode ?: account.idToken!!,
            type = account.signInType()!!,
            email = account.email!!
        )
    }

    private fun showSignInDialog(signInError: Throwable) {
        // Callbacks are set before startSignIn so the result of this sign-in reaches them.
        activity.googleAuth.onAuthResult = { code, email, type ->
            requestAuthentication(code, email, type)
                .observeOnMainSingle()
                .subscribeBy(
                    onError = { error ->
                        activity.analytics.trackEvent("login_failed")
                        Logger.Default.logError("GOOGLE", "signIn: error on connect", error)
                        activity.loginView.showLoginFailed()
                    },
                    onSuccess = { onLoginSuccess() }
                ).addTo(disposables)
        }
        activity.googleAuth.onError = { error: Optional2<Throwable> ->
            activity.analytics.trackEvent("login_failed")
            Logger.Default.logError("GOOGLE", "googleAuth: error", error.toNullable())
            if (error is Failure<*>) {
                val errMsg = (error.value as Throwable).message
                    ?: "Error ${signInError::class}"
                showMessageToastOptional(activity, errMsg)
            }
            activity.loginView.showLoginFailed()
        }
        activity.googleAuth.startSignIn()
    }

    companion object {

        private const val TAG = "LoginFragment"

        private fun updateAccount(account: GoogleSignInAccount?) {
        }
    }

}
