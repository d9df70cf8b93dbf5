/*
 * Handles a notification tap in two steps: it starts the activity intent carried in the broadcast,
 * then calls ignoreNotification on an IO thread, with goAsync keeping the broadcast alive until
 * doFinally finishes it.
 */
package ai.sync.calls.notifications_history.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.contacts.di.SyncLocalCallsUseCase
import app.log.DebugLog
import app.sync.presenter.NotificationsInteractor
import dagger.android.AndroidInjection
import io.reactivex.schedulers.Schedulers
import logtag.LogTag

/**
 * Hears the tap on a notification that SystemNotificationManager shows: opens the screen that its
 * "activity_intent" extra names and marks the notification ("notification_id") as seen.
 */
class OnClickBroadcastReceiver : BroadcastReceiver() {

    lateinit var notificationsInteractor: NotificationsInteractor

    lateinit var syncLocalCallsUseCase: SyncLocalCallsUseCase

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        intent.getParcelableExtra<Intent>("activity_intent")?.let {
            // A receiver's context has no task of its own, so NEW_TASK is needed to start an
            // activity from it.
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Without a notification id the receiver stops here, after the screen has been opened.
        val notificationId = intent.getStringExtra("notification_id") ?: return
        val pendingResult = goAsync()
        notificationsInteractor.ignoreNotification(notificationId)
            .subscribeOn(Schedulers.io())
            .doFinally { pendingResult?.finish() }
            .subscribe({}, { DebugLog.logError(LogTag.NOTIFICATIONS, { "notification $notificationId" }, it) })
    }
}
