package app.di.helpers

import app.auth.api.VerificationApi
import app.auth.model.Login
import app.context.di.UserStorage
import app.push.PushTokenManager
import io.reactivex.Single

/**
 * Signs in with what a Google sign-in handed back (a server auth code or an ID token, [GoogleCodeType]):
 * the server's session and profile are stored, and the device's push token goes to the server.
 */
class GoogleAuthUseCase(
    private val verificationApi: VerificationApi,
    private val userStorage: UserStorage,
    private val pushTokenManager: PushTokenManager,
) {
    fun signIn(code: String, email: String, type: GoogleCodeType): Single<Login> =
        verificationApi.verifyCodeWithType(code, email, type).doOnSuccess { login ->
            userStorage.setSubscription(login)
            pushTokenManager.enqueueImmediate()
        }
}
