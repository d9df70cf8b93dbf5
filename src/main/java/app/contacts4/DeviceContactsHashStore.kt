/*
 * Keeps the last seen device contacts hash as an Int preference with default 0, and tells callers
 * whether a new hash differs from it. Every accessor is synchronized on the instance, so the read
 * and write inside updateIfChanged happen under one lock.
 */
package app.contacts4

import android.content.SharedPreferences
import app.di4.DebugLogger
import preference.IntConverter
import preference.PreferenceValue as Preference
import preference.SharedPreference

class DeviceContactsHashStore(prefs: SharedPreferences) {

    private val deviceContactsHash: Preference<Int> = SharedPreference<Int>(prefs, KEY_DEVICE_CONTACTS_HASH, IntConverter(), 0)

    private fun readHash(): Int = deviceContactsHash.get()

    private fun writeHash(value: Int) { deviceContactsHash.set(value) }

    /**
     * Writing 0 makes the next updateIfChanged with a non-zero hash return true.
     */
    @Synchronized
    fun reset() {
        writeHash(0)
    }

    /**
     * Equal non-zero hashes return false, and equal zero hashes return ifDefault without writing.
     * Any other value is stored and returns true. For example, with 42 stored, a new 42 gives
     * false, and a new 7 stores 7 and gives true.
     */
    @Synchronized
    fun updateIfChanged(newHash: Int, ifDefault : Boolean = true): Boolean {
        val previousHash = getHash()
        DebugLogger.instance.logWarning(TAG, "DeviceContactsHash: $newHash vs $previousHash equals = ${newHash == previousHash} ")

        if (previousHash == newHash) {
            if (previousHash == 0) {
                DebugLogger.instance.logWarning(TAG, "Default : 0")
                return ifDefault
            }
            return false
        }

        setHash(newHash)

        return true
    }

    @Synchronized
    fun getHash(): Int = readHash()

    @Synchronized
    fun setHash(value: Int) { writeHash(value) }

    companion object {
        private const val KEY_DEVICE_CONTACTS_HASH = "device_contacts_hash"

        private const val TAG = "Import"
    }
}
