/*
 * Counts attempts as an Int under key in a private SharedPreferences file named prefsKey, starting
 * at 0.
 */
package app.limit

import android.content.Context
import preference.IntConverter
import preference.PreferenceValue
import preference.SharedPreference

class SharedPreferencesLimitCounter(
    private val context: Context,
    private val prefsKey: String,
    val number: Int,
    key: String,
) : LimitCounter {

    private val preferencesLazy = lazy { context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE) }
    /**
     * Reading preferencesLazy.value here opens the preferences file at construction.
     */
    private val counterStorage: PreferenceValue<Int> = SharedPreference(preferencesLazy.value, key, IntConverter(), 0)


    override fun consumeAttempt(change: Boolean): Boolean {
        val index = counterStorage.get()

        // With number 3, stored counts 0, 1 and 2 return false and increment when change is true.
        // At 3 it returns true and writes nothing. With change false, only the check is made.
        if (index >= number)
            return true

        if (change) counterStorage.set(index + 1)
        return false
    }
}
