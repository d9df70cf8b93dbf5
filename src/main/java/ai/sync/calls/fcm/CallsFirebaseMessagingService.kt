package ai.sync.calls.fcm

import app.push.PushTokenManager
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The app's Firebase Cloud Messaging service: each new push token of this device is sent to the
 * server (PushTokenWorker, scheduled through the PushTokenManager).
 */
class CallsFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var pushTokenManager: PushTokenManager

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onNewToken(token: String) {
        pushTokenManager.enqueueImmediate()
    }
}
