package preference

import android.content.SharedPreferences

/** One stored value that can be read and replaced. */
interface PreferenceValue<T> {
    fun get(): T
    fun set(value: T)
}

/** How a value of type T is read from and written to SharedPreferences. */
interface Converter<T> {
    fun read(preferences: SharedPreferences, key: String, defaultValue: T): T
    fun write(editor: SharedPreferences.Editor, key: String, value: T)
}

/**
 * The value under [key] in [preferences]; [defaultValue] while nothing is stored. Writes are
 * applied at once to later reads.
 */
class SharedPreference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val converter: Converter<T>,
    private val defaultValue: T,
) : PreferenceValue<T> {

    override fun get(): T = converter.read(preferences, key, defaultValue)

    override fun set(value: T) {
        preferences.edit().also { converter.write(it, key, value) }.apply()
    }
}

class IntConverter : Converter<Int> {
    override fun read(preferences: SharedPreferences, key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)
    override fun write(editor: SharedPreferences.Editor, key: String, value: Int) {
        editor.putInt(key, value)
    }
}

class BooleanConverter : Converter<Boolean> {
    override fun read(preferences: SharedPreferences, key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)
    override fun write(editor: SharedPreferences.Editor, key: String, value: Boolean) {
        editor.putBoolean(key, value)
    }
}

/** A null value removes the key. */
class StringConverter : Converter<String?> {
    override fun read(preferences: SharedPreferences, key: String, defaultValue: String?) = preferences.getString(key, defaultValue)
    override fun write(editor: SharedPreferences.Editor, key: String, value: String?) {
        if (value == null) editor.remove(key) else editor.putString(key, value)
    }
}
