// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here
// serves: a config service. No config server is reached from here, so the values are the in-app
// defaults (an XML defaults map), and a fetch activates nothing new.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()

    var configSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun ensureInitialized(): Task<Void?> = Tasks.forResult(null)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Reads a defaults map: `<defaultsMap><entry><key>k</key><value>v</value></entry>...`. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        val read = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text.trim()
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) read[key] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        synchronized(defaults) { defaults.putAll(read) }
        return Tasks.forResult(null)
    }

    /** Answers false: there is nothing fetched to activate. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: ""

    /** True for "1", "true", "t", "yes", "y" and "on" in any case; false for anything else. */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    /** Zero for a missing key; a value that is not a number throws, like the library. */
    fun getLong(key: String): Long {
        val value = getString(key)
        return if (value.isEmpty()) 0L else value.toLongOrNull()
            ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(ActivityThread.currentApplication()).also { instance = it }
        }
    }
}
