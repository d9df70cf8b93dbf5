package ai.sync.calls.callinterceptor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.contacts.dao.ContactDao
import app.log.DebugLog
import dagger.android.AndroidInjection
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers

/**
 * The "unblock" action of the blocked-call notification (BlockNotificationHelper): the contacts
 * with the blocked number are no longer marked as spammers, and the notification goes away.
 */
class UnblockCallerBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var contactDao: ContactDao

    override fun onReceive(context: Context, intent: Intent) {
        val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: return
        AndroidInjection.inject(this, context)
        // The notification's id is the number's hash (BlockNotificationHelper.showBlockedNotification).
        NotificationManagerCompat.from(context).cancel(phoneNumber.hashCode())
        val pendingResult = goAsync()
        contactDao.findByPhones(listOf(phoneNumber))
            .flatMapCompletable { contacts -> contactDao.setSpammerAttributes(contacts.map { it.contact.uuid }, false) }
            .subscribeOn(Schedulers.io())
            .doFinally { pendingResult?.finish() }
            .subscribe({}, { DebugLog.logError("UnblockCaller", { "unblock $phoneNumber" }, it) })
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "phone_number"

        fun createUnblockIntent(phoneNumber: String, context: Context): Intent =
            Intent(context, UnblockCallerBroadcastReceiver::class.java).putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
    }
}
