/*
 * Decides when to remind a logged-out user to log in, from the stored show count, the last-shown
 * time and the app's last update time, and schedules exact alarm broadcasts for later checks. The
 * public lifecycle hooks run shouldShowNotification, then schedule a check or show the
 * notification. A show is recorded in the counter, which switches later delays from one hour to 24
 * hours. Login cancels the alarm, and logout resets the counter.
 */
package app.login.notification

import ai.sync.calls.welcome.login.notification.LoginNotificationBroadcastReceiver
import analytics.EventSink
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.account2.ActivityTracker
import app.account2.isCreated
import app.account2.now
import app.account2.updateCurrentFlags
import javax.inject.Provider
import logging.Logger
import app.context.di.UserStorage
import app.util2.AlarmScheduler
import app.util2.currentTimeMillis
import java.util.concurrent.TimeUnit

class LoginNotificationHandler(
  private val context: Context,
  private val userSettings: UserStorage,
  private val alarmManager: AlarmScheduler,
  private val counter: LoginNotificationCounter,
  private val notification: Provider<LoginNotificationPresenter>,
  private val activeActivity: ActivityTracker,
  private val analyticsTracker: EventSink,
) {

  data class InstallTime(val firstInstallTime: Long, val lastUpdateTime: Long)

  private fun cancelAlarm() {
    alarmManager.cancel(createAlarmIntent())
  }

  /**
   * The fixed action and request code 1 give a matching PendingIntent on every call, so
   * cancelAlarm finds the one that scheduleExact registered.
   */
  private fun createAlarmIntent(): PendingIntent {
    val intent = Intent(LoginNotificationBroadcastReceiver.getAction(context))
    return PendingIntent.getBroadcast(context, 1, intent, updateCurrentFlags())
  }

  /**
   * Yields -1 for both times if the package lookup throws, which makes shouldShowNotification skip
   * its age cutoff.
   */
  private fun readInstallTime(): InstallTime = try {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    InstallTime(packageInfo.firstInstallTime, packageInfo.lastUpdateTime)
  } catch (e: Throwable) {
    Logger.Default.error("Error", "Error", e)
    InstallTime(-1, -1)
  }

  private fun getRepeatDelay(): Long =
    if (counter.shownCount == 0) {
      SHORT_NOTIFICATION_INTERVAL_MS
    } else {
      LONG_NOTIFICATION_INTERVAL_MS
    }

  /**
   * True when the current activity is a LifecycleOwner whose isCreated holds, or when its class
   * name contains "com.google" and "signin" in any case; with no current activity it is false.
   */
  private fun isLoginFlowActive(): Boolean {
    val activity = activeActivity.getCurrentActivity() ?: return false
    val activeLifecycleOwner = activity as? LifecycleOwner
    val isCreated = activeLifecycleOwner != null && activeLifecycleOwner.isCreated
    val activityName = activity::class.java.name
    val isGoogleSignIn = activityName.contains("com.google") && activityName.contains("signin", ignoreCase = true)
    Logger.Default.warning(
      "LoginNotificationHandler",
      "$activityName :: isGoogleSignIn: $isGoogleSignIn :: isCreated: $isCreated :: $activity"
    )
    return isCreated || isGoogleSignIn
  }

  private fun isLoggedIn(): Boolean = userSettings.isLoggedIn()

  private fun onNotificationShowed() {
    Logger.Default.debug("LoginNotificationHandler", "onNotificationShowed")
    // Runs before the increment below, so both the check and getRepeatDelay see the previous count
    // and last-shown time.
    if (shouldShowNotification()) {
      scheduleLoginCheck()
    }
    analyticsTracker.trackEventWithValue("notification_to_login", currentTimeMillis().toString())
    counter.incrementCounter()
  }

  private fun scheduleLoginCheck(delayMs: Long = getRepeatDelay()) {
    Logger.Default.debug("LoginNotificationHandler", "scheduleCheckLogin :: $delayMs")
    cancelAlarm()
    alarmManager.scheduleExact(createAlarmIntent(), now() + delayMs)
  }

  private fun shouldShowNotification(): Boolean {
    val time = now()

    if (isLoggedIn()) return false

    val shownCount = counter.shownCount

    if (shownCount >= MAX_NOTIFICATION_COUNT) return false

    val installTime = readInstallTime().lastUpdateTime

    val longIntervalMs = LONG_NOTIFICATION_INTERVAL_MS

    // Stops after seven long intervals (168 hours) since the last install or update; for example,
    // an app updated 8 days ago gets no more reminders.
    if (installTime > 0 && time - installTime >= 7 * longIntervalMs) return false

    val lastShownTime = counter.lastShownTime

    // After a reset lastShownTime is 0, so the first one-hour check passes at once; later shows
    // need 24 hours, and counts 0 to 7 allow 8 shows in all.
    return if (shownCount == 0 && time - lastShownTime >= SHORT_NOTIFICATION_INTERVAL_MS) {
      true
    } else {
      shownCount >= 1 && time - lastShownTime >= longIntervalMs
    }
  }

  private fun showLoginNotification() {
    Logger.Default.debug("LoginNotificationHandler", "showLoginNotification")
    notification.get().showNotification(context)
    onNotificationShowed()
  }

  fun onAppLaunched() {
    Logger.Default.debug("LoginNotificationHandler", "installTime: ${readInstallTime()} :: isLoggedIn: ${isLoggedIn()} ")
    if (shouldShowNotification()) {
      scheduleLoginCheck()
    }
  }

  fun onLoggedIn() {
    Logger.Default.debug("LoginNotificationHandler", "onLoggedIn")
    cancelAlarm()
  }

  fun onLoggedOut() {
    Logger.Default.debug("LoginNotificationHandler", "onLoggedOut")
    // Resetting first lets the check and the delay below see a zero count.
    counter.resetCounter()
    if (shouldShowNotification()) {
      scheduleLoginCheck()
    }
  }

  fun onResume() {
    // While a login screen is in front, the check is postponed by one hour; otherwise the
    // notification is shown immediately.
    if (isLoginFlowActive() && shouldShowNotification()) {
      scheduleLoginCheck(SHORT_NOTIFICATION_INTERVAL_MS)
    } else if (shouldShowNotification()) {
      showLoginNotification()
    }
  }

  companion object {
    private val SHORT_NOTIFICATION_INTERVAL_MS = TimeUnit.HOURS.toMillis(1)
    private val LONG_NOTIFICATION_INTERVAL_MS = TimeUnit.HOURS.toMillis(24)
    private const val MAX_NOTIFICATION_COUNT = 8
  }
}
