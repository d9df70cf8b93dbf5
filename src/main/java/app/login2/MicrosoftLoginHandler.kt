/*
 * Hands Microsoft login to MicrosoftAuthLauncher: login() attaches a MicrosoftLoginCallback, which
 * reads this handler's context and viewModel, and logout() starts the launcher's login flow.
 */
package app.login2

import android.content.Context
import app.login.LoginActions
import app.login.MicrosoftAuthLauncher
import app.util2.newLazy

class MicrosoftLoginHandler(
    val context: Context,
    val viewModel: LoginActions,
    private val microsoftAuth: MicrosoftAuthLauncher
) {
    private val callback by newLazy { MicrosoftLoginCallback(this) }
    
    fun login() {
        microsoftAuth.setListener(callback)
    }
    
    fun logout() {
        microsoftAuth.startLogin()
    }
    
    companion object
}
