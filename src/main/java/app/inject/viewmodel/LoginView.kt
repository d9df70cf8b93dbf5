package app.inject.viewmodel

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import app.account2.showMessageToastOptional

/** LoginController's login screens on MainActivity: the welcome screen's sign-in (WelcomeActivity), after a toast when a sign-in failed. */
class LoginView(private val activity: MainActivity) {

    fun showLogin() {
        activity.delegate.openWelcomeWithLogin()
    }

    fun showLoginFailed() {
        showMessageToastOptional(activity, activity.getString(R.string.login_failed))
        showLogin()
    }
}
