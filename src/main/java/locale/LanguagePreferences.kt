/*
 * Keeps the user's chosen language code in the default shared preferences under a single key,
 * implementing LanguageStore. Writes use apply, so they are asynchronous, and a missing value
 * reads back as "sys".
 */
package locale

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class LanguagePreferences(context: Context): LanguageStore {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun setLanguage(language: String) {
        preferences.edit().putString(KEY_USER_LANGUAGE, language).apply()
    }

    override fun getLanguage(): String? {
        return preferences.getString(KEY_USER_LANGUAGE, "sys") ?: "sys"
    }

    companion object {
        const val KEY_USER_LANGUAGE = "userLanguage"
    }
}
