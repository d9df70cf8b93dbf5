package ai.sync.calls.businesscard.feature.share

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import app.di4.DebugLogger
import dagger.android.AndroidInjection

/**
 * Told by the share chooser which app the user picked (the chooser's IntentSender); logs it.
 */
class ShareReceiver : BroadcastReceiver() {

    lateinit var handler: ShareBusinessCardHandler

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        DebugLogger.log("ShareReceiver", "shared with ${chosen?.packageName}")
    }

    companion object PendingIntentFactory {

        fun createIntentSender(context: Context): IntentSender =
            PendingIntent.getBroadcast(context, 0, Intent(context, ShareReceiver::class.java),
                // Mutable, so that the system can add the chosen component when it reports the choice.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender
    }
}
