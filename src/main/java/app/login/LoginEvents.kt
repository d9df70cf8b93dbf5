/*
 * Login screen events: auth callbacks, loading state and a login-success signal.
 */
package app.login

import androidx.lifecycle.LiveData

interface LoginEvents : AuthCallback, LoadingView {
    val loginSuccessEvent: LiveData<Unit>
}
