package ai.sync.calls.welcome.login.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.login.notification.LoginNotificationHandler
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Hears the alarm that [LoginNotificationHandler] sets ([getAction]) and lets the handler show the
 * login reminder, or put it off while the login screen is in front.
 */
class LoginNotificationBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var loginNotificationHandler: LoginNotificationHandler

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != getAction(context)) return
        AndroidInjection.inject(this, context)
        loginNotificationHandler.onResume()
    }

    companion object {
        fun getAction(context: Context): String = "${context.packageName}.LOGIN_NOTIFICATION"
    }
}
