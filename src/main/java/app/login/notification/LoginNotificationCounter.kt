/*
 * Persists in SharedPreferences how many times the login notification was shown and when it last
 * was, reading zero for both when nothing is stored.
 */
package app.login.notification

import android.content.SharedPreferences

class LoginNotificationCounter(private val prefs: SharedPreferences) {

  var shownCount: Int
    get() = prefs.getInt(NUMBER_OF_TIMES_NOTIFICATION_SHOWED, 0)
    set(value) {
      prefs.edit().putInt(NUMBER_OF_TIMES_NOTIFICATION_SHOWED, value).apply()
    }

  var lastShownTime: Long
    get() = prefs.getLong(LAST_TIME_NOTIFICATION_SHOWED, 0)
    set(value) {
      prefs.edit().putLong(LAST_TIME_NOTIFICATION_SHOWED, value).apply()
    }

  fun resetCounter() {
    shownCount = 0
    lastShownTime = 0
  }

  /**
   * Stamps the current wall-clock time with each increment, so the next interval check measures
   * from this call.
   */
  fun incrementCounter() {
    shownCount += 1
    lastShownTime = System.currentTimeMillis()
  }

  companion object {
    private const val NUMBER_OF_TIMES_NOTIFICATION_SHOWED = "num_of_times_login_notification_showed"
    private const val LAST_TIME_NOTIFICATION_SHOWED = "login_notification_last_time_showed_at"
  }
}
