/*
 * Binds Google sign-in outcomes to the login view model. login() signs out, then registers
 * handlers: errors are logged, shown as a toast when wrapped, and reported after progress is
 * hidden; cancellation hides progress and calls onCancel; auth results go to loginWithCode.
 * logout() starts sign-in.
 */
package app.login2

import android.content.Context
import app.account2.showMessageToastOptional
import app.di4.NetworkInterceptors.DebugLogger
import app.login.GoogleSignInHelper
import app.login.LoginViewModel
import app.util2.unwrapValue
import com.gojuno.koptional.Some as Failure

class GoogleLoginHandler(
    val context: Context,
    val viewModel: LoginViewModel,
    private val googleAuth: GoogleSignInHelper
) {
    
    fun login() {
        googleAuth.signOut()
        googleAuth.onError = { error ->
            DebugLogger.instance.logError("LoginFragment", "googleAuth: error", error.unwrapValue())
            if (error is Failure<*>) {
                // A Throwable with a null message falls back to "Error " followed by its class
                // name.
                val msg = (error.value as Throwable).message ?: ("Error " + (error.value as Throwable)::class.toString())
                context.showMessageToastOptional(msg)
            }
            viewModel.hideProgress()
            viewModel.onLoginError(error.unwrapValue())
        }
        googleAuth.setOnResultCancelled {
            DebugLogger.instance.logDebug("LoginFragment", "googleAuth: canceled")
            viewModel.hideProgress()
            viewModel.onCancel()
        }
        googleAuth.onAuthResult = viewModel::loginWithCode
    }
    
    fun logout() {
        googleAuth.startSignIn()
    }
    
    companion object
}
