/*
 * Configures the shared Firebase Remote Config instance on construction and reads boolean and long
 * values from it. Construction only starts an asynchronous fetch and activate, so reads made soon
 * after may still return defaults or earlier activated values.
 */
package app.config.remote

import ai.sync.call.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfigManager {
    companion object;

    init {
        val remoteConfig = Firebase.remoteConfig

        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = 60
            },
        )

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
    }

    fun getFlag(key: String): Boolean =
        try {
            Firebase.remoteConfig.getBoolean(key)
        } catch (_: Exception) {
            // Any exception reads as false, the same result as a flag that is set to false.
            false
        }

    fun getLong2(key: String): Long? {
        return try {
            Firebase.remoteConfig.getLong(key)
        } catch (_: Exception) {
            null
        }
    }
}
