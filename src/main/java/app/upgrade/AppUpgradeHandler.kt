/*
 * Keeps the stored app version code in step with the installed version and can post an upgrade
 * notification that opens MainActivity. handleUpgrade parses the installed version name into a
 * number, compares it with the code in user storage and writes the installed code only when it is
 * higher. showUpgradeNotification is independent of that path. It registers the upgrade channel
 * first, then builds a notification that opens the app when tapped and hands it to the notifier
 * under an id fixed for the process.
 */
package app.upgrade

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import accountsettings2.LocalSettingsRepository
import app.assistant.AssistantMessageManager
import app.auth.AppVersionProvider
import app.backup.BackupScheduler
import app.account2.pendingIntentFlags
import app.context.di.AppPreferences
import app.context.di.UserStorage
import app.contacts4.RemoveFailedPhonesUseCase
import app.inject.services.PermissionAwareNotifier
import app.di4.NetworkInterceptors.DebugLogger
import app.workspace2.WorkspacePreferences
import kotlin.math.absoluteValue

class AppUpgradeHandler(private val context: Context,
                        private val appSettingsRepository: AppPreferences,
                        private val userSettings: UserStorage,
                        private val workManager: WorkManager,
                        private val systemRepository: AppVersionProvider,
                        private val backupManager: BackupScheduler,
                        private val assistantMessageUseCase: AssistantMessageManager,
                        private val userSettingsRepo: LocalSettingsRepository,
                        private val contactEmptyIntegrityFix: RemoveFailedPhonesUseCase,
                        private val statePrefs: SharedPreferences,
                        private val workspaceManager: WorkspacePreferences,
                        private val notification: PermissionAwareNotifier) {

    /**
     * @return current app version code
     */
    private val systemVersion: Int
        get() = parseVersionCode(systemRepository.getVersionName())

    /**
     * @return version code kept in user settings (kept as the code that [parseVersionCode] gives)
     */
    private val userSettingsVersion: Int
        get() = userSettings.getSyncVersion()

    /**
     * Each read parses the version name again; nothing is cached, so both values reflect storage
     * and the provider at the moment of the call.
     */
    private val currentVersion: Int
        get() = systemVersion

    private val storedVersion: Int
        get() = userSettingsVersion

    private fun createUpgradeChannel(context: Context) {
        // Notification channels exist only from API 26, so older devices skip registration and
        // post without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = CHANNEL_ID_UPGRADE
            val channelName = StringResources.getString(context, R.string.channel_name_upgrade, StringResources.getString(context, R.string.app_name_root))
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                enableLights(true)
                enableVibration(true)
                this.importance = NotificationManager.IMPORTANCE_HIGH
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }

            // Register the channel with the system
            val notificationManager: NotificationManager =
                  context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Both values are read once into locals so the log line and the comparison use the same
     * numbers. An equal or lower installed code leaves storage untouched, so the stored code only
     * grows.
     */
    private fun updateStoredVersion() {
        val currentVersion = currentVersion
        val storedVersion = storedVersion
        DebugLogger.logWarning(TAG_UPGRADE, "updateFromVersion: $storedVersion -> $currentVersion")

        // An unparseable current name becomes Int.MAX_VALUE and is not written.
        if (currentVersion != Int.MAX_VALUE && storedVersion < currentVersion) {
            userSettings.setSyncVersionValue(currentVersion)
        }
    }

    /**
     * Turns the first three parts of a version name ("1.2.3") into a number (10203);
     * Int.MAX_VALUE if that fails.
     */
    private fun parseVersionCode(version: String): Int {
        // Starting at Int.MAX_VALUE means any exception below leaves that marker as the result,
        // which updateStoredVersion treats as unknown.
        var versionCode = Int.MAX_VALUE
        try {
            // "1.9.9" yields 10909 and "1.10.2" 11002, so each part orders as a number. Names with
            // fewer than three parts throw here.
            val (major, minor, patch) = version.split(".").map { it.takeWhile(Char::isDigit).toInt() }
            // Each part keeps only its leading digits, so "1.2.3-beta" gives 1*10000 + 2*100 + 3 =
            // 10203. A part with no leading digit, such as "x", throws and yields Int.MAX_VALUE.
            // Parts after the third are ignored.
            versionCode = major * 10000 + minor * 100 + patch
        } catch (e: Exception) {
        }
        return versionCode
    }

    /**
     * Upgrade handling here only consists of refreshing the stored version code.
     */
    fun handleUpgrade() {
        updateStoredVersion()
    }

    fun showUpgradeNotification() {
        // Create an explicit intent for an Activity in your app
        createUpgradeChannel(context)
        val intent = Intent(context, MainActivity::class.java).apply {
            // These flags bring an existing MainActivity to the top instead of stacking a new copy
            // when the notification is tapped.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 1 is fixed, so every upgrade notification shares the same PendingIntent
        // identity.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 1, intent, pendingIntentFlags())

        val builder = NotificationCompat.Builder(context, CHANNEL_ID_UPGRADE)
              .setSmallIcon(R.drawable.ic_notification)
              .setColor(ContextCompat.getColor(context, R.color.colorAccent))
              .setContentTitle(StringResources.getString(context, R.string.upgrade_notification_title))
              .setContentText(StringResources.getString(context, R.string.upgrade_notification_description))
              .setPriority(NotificationCompat.PRIORITY_DEFAULT)
              .setAutoCancel(true)
              .setContentIntent(pendingIntent)
        // Posting goes through the notifier rather than NotificationManager directly. A second
        // post in the same process reuses NOTIFICATION_ID and so updates the shown notification
        // instead of adding one.
        notification.showNotification(NOTIFICATION_ID, builder)
    }

    /**
     * The channel id ties the builder to the channel registered in createUpgradeChannel, so both
     * must use the same constant.
     */
    companion object {
        private const val TAG_UPGRADE = "UPGRADE"
        private const val CHANNEL_ID_UPGRADE = "channel_id__upgrade"

        // Chosen once per process from the current time
        private val NOTIFICATION_ID = System.currentTimeMillis().absoluteValue.hashCode()
    }
}
