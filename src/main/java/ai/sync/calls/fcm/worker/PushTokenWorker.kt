package ai.sync.calls.fcm.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.account4.PushTokenApi
import app.account4.TokenRemoteDTO
import app.context.di.UserStorage
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import java.util.Date
import java.util.TimeZone
import worker.inject.WorkerInjector

/**
 * Sends this device's push token to the server for the signed-in user; scheduled by
 * WorkManagerPushTokenScheduler. Signed out, it ends without a call; a failed call is retried.
 */
class PushTokenWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var tokenApi: PushTokenApi
    lateinit var storage: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        if (!storage.isLoggedIn()) {
            return Single.just(Result.success())
        }
        return pushToken()
            .flatMapCompletable { token ->
                tokenApi.registerPushToken(storage.sessionId, TokenRemoteDTO(token, TOKEN_TYPE, utcOffsetMinutes()))
            }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    // The token that Firebase Messaging holds for this install.
    private fun pushToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    private fun utcOffsetMinutes(): Int = TimeZone.getDefault().getOffset(Date().time) / (1000 * 60)

    companion object {
        private const val TOKEN_TYPE = "android"
    }
}
