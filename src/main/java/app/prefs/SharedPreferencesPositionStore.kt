/*
 * Keeps both screen positions in the default SharedPreferences. Reads return 0 when a value is
 * unset, and each write is applied asynchronously through its own editor.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

open class SharedPreferencesPositionStore(context: Context) : ScreenPositionStore {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override var positionScreenOn: Int
        get() = preferences.getInt("positionScreenOn", 0)
        set(value) = preferences.edit().putInt("positionScreenOn", value).apply()

    override var positionScreenOff: Int
        get() = preferences.getInt("positionScreenOff", 0)
        set(value) = preferences.edit().putInt("positionScreenOff", value).apply()
}
