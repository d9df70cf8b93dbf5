/*
 * Keeps one boolean in the default SharedPreferences, opened lazily from App.context on first use
 * and read as true until written.
 */
package app.calls.util

import ai.sync.calls.App
import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object RequeryPrefs {
    private const val KEY_USE_SQLITE = "USE_SQLITE_REQUERY_PREFS"
    private const val DEFAULT_USE_SQLITE = true

    private val requeryPrefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(App.context)
    }

    private fun getUseSqlite(): Boolean =
        requeryPrefs.getBoolean(KEY_USE_SQLITE, DEFAULT_USE_SQLITE)

    @SuppressLint("CommitPrefEdits", "ApplySharedPref")
    private fun setUseSqlite(v: Boolean) {
        // Skips the write when the stored value already matches; commit writes synchronously,
        // blocking the calling thread on disk.
        if (isUsingSqlite() != v) {
            requeryPrefs.edit().putBoolean(KEY_USE_SQLITE, v).commit()
        }
    }

    fun isUsingSqlite(): Boolean = getUseSqlite()
    fun setUsingSqlite(value: Boolean) = setUseSqlite(value)
}
