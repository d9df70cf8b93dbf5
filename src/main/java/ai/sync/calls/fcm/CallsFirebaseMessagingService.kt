package ai.sync.calls.fcm

import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.defaultWorkspaceId
import app.messaging.PushMessage
import app.missedcall.BusinessCardPushSender
import app.push.PushTokenManager
import app.util2.ErrorLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The app's Firebase Cloud Messaging service: each new push token of this device is sent to the
 * server (PushTokenWorker, scheduled through the PushTokenManager). A push that names a phone and a
 * message sends the business card to that contact (BusinessCardPushSender); any other asks for a
 * sync of its workspace, or of the active one.
 */
class CallsFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var pushTokenManager: PushTokenManager

    lateinit var businessCardPushSender: BusinessCardPushSender

    lateinit var syncUseCase: SyncLocalCallsUseCase

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onNewToken(token: String) {
        pushTokenManager.enqueueImmediate()
    }

    /** Runs on the messaging service's own thread, which may wait for the card to be sent. */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = PushMessage(message).dataBundle
        val phone = data.getString("phone")
        val msg = data.getString("msg")
        val workspaceId = data.getString("workspaceId")
        if (phone != null && msg != null) {
            businessCardPushSender.sendBusinessCard(phone, msg, workspaceId).subscribeOn(Schedulers.io())
                .doOnError(ErrorLogger::logError).onErrorComplete().blockingAwait()
        } else {
            syncUseCase.syncLocalCalls(workspaceId ?: defaultWorkspaceId())
        }
    }
}
