package app.di.helpers

import app.auth.api.VerificationApi
import app.auth.model.Login
import app.context.di.UserStorage
import app.push.PushTokenManager
import io.reactivex.Single

/**
 * Signs in with a Microsoft sign-in's code: the server's session and profile are stored, and the
 * device's push token goes to the server.
 */
class MicrosoftAuthUseCase(
    private val verificationApi: VerificationApi,
    private val userStorage: UserStorage,
    private val pushTokenManager: PushTokenManager,
) {
    fun signIn(code: String, email: String): Single<Login> =
        verificationApi.verifyCode(code, email).doOnSuccess { login ->
            userStorage.setSubscription(login)
            pushTokenManager.enqueueImmediate()
        }
}
