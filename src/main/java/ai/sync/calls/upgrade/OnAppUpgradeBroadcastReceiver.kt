package ai.sync.calls.upgrade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.upgrade.AppUpgradeHandler
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Hears the app's own update (MY_PACKAGE_REPLACED) and hands it to the upgrade handler, which
 * keeps the new version in the user's settings.
 */
class OnAppUpgradeBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var upgradeHandler: AppUpgradeHandler

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        AndroidInjection.inject(this, context)
        upgradeHandler.handleUpgrade()
    }
}
