/*
 * Callbacks a sign-in flow uses to report cancellation or a failure.
 */
package app.login

interface AuthCallback {
    fun onCancel()
    fun onLoginError(throwable: Throwable?)
}
